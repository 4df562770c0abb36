/*
 * Deals payload Gson builds from JSON: two image strings plus five product lists, for open-box,
 * pre-owned and seal-packed mobiles, pre-owned laptops and accessories. None of the lists is
 * initialised, so any list whose key is absent stays null and must be checked before iterating.
 */
package com.galvilia.galvilia.model.homepagemodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class DealsData implements Serializable {

    @SerializedName("big_bang_sales_image")
    private String big_bang_sales_image;
    @SerializedName("deals_banner_img")
    private String deals_banner_img;
    /**
     * Java names differ from the keys, for example open_box_mobile becomes openBoxList, so match
     * fields against the JSON by their annotation.
     */
    @SerializedName("open_box_mobile")
    private ArrayList<DealsDetails> openBoxList;
    @SerializedName("pre_owned_mobile")
    private ArrayList<DealsDetails> preOwnedMobileList;
    @SerializedName("seal_packed_mobile")
    private ArrayList<DealsDetails> sealPackedList;
    @SerializedName("pre_owned_laptops")
    private ArrayList<DealsDetails> preOwnedLaptopList;
    /**
     * The declared type is ArrayList rather than List, so Gson creates an ArrayList for each array
     * it reads.
     */
    @SerializedName("accessories")
    private ArrayList<DealsDetails> accessoriesList;

    /**
     * Getters hand back the stored ArrayList itself, so edits by a caller change this object's
     * data.
     */
    public ArrayList<DealsDetails> getAccessoriesList() {
        return accessoriesList;
    }

    public String getBig_bang_sales_image() {
        return big_bang_sales_image;
    }

    public String getDeals_banner_img() {
        return deals_banner_img;
    }

    public ArrayList<DealsDetails> getOpenBoxList() {
        return openBoxList;
    }

    public ArrayList<DealsDetails> getPreOwnedLaptopList() {
        return preOwnedLaptopList;
    }

    public ArrayList<DealsDetails> getPreOwnedMobileList() {
        return preOwnedMobileList;
    }

    public ArrayList<DealsDetails> getSealPackedList() {
        return sealPackedList;
    }

    public void setAccessoriesList(ArrayList<DealsDetails> accessoriesList) {
        this.accessoriesList = accessoriesList;
    }

    public void setBig_bang_sales_image(String big_bang_sales_image) {
        this.big_bang_sales_image = big_bang_sales_image;
    }

    public void setDeals_banner_img(String deals_banner_img) {
        this.deals_banner_img = deals_banner_img;
    }

    public void setOpenBoxList(ArrayList<DealsDetails> openBoxList) {
        this.openBoxList = openBoxList;
    }

    public void setPreOwnedLaptopList(ArrayList<DealsDetails> preOwnedLaptopList) {
        this.preOwnedLaptopList = preOwnedLaptopList;
    }

    public void setPreOwnedMobileList(ArrayList<DealsDetails> preOwnedMobileList) {
        this.preOwnedMobileList = preOwnedMobileList;
    }

    public void setSealPackedList(ArrayList<DealsDetails> sealPackedList) {
        this.sealPackedList = sealPackedList;
    }
}
