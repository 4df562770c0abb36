/*
 * Envelope whose data key holds an array of Banner rather than an object, read into the banners
 * field, which starts as an empty ArrayList; status is a nullable Integer beside it.
 */
package com.galvilia.galvilia.model.homepagemodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class HomePageBannerModel  implements Serializable {

    @SerializedName("data")
    private ArrayList<Banner> banners = new ArrayList<>();
    @SerializedName("status")
    private Integer status;


    public ArrayList<Banner> getBanners() {
        return banners;
    }

    public Integer getStatus() {
        return status;
    }

    public void setBanners(ArrayList<Banner> banners) {
        this.banners = banners;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
