/*
 * Maps one wishlist entry from JSON through Gson. Prices and ids stay as the strings that were
 * sent, and flags and counts are boxed values. WishListModel holds these entries in its data list.
 */
package com.galvilia.galvilia.model.wishlistmodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Datum implements Serializable {

    @SerializedName("image")
    private String image;
    @SerializedName("wishlist_item_id")
    private String wishlist_item_id;
    @SerializedName("product_id")
    private String productId;
    @SerializedName("name")
    private String name;
    /**
     * Both price fields are strings, so any numeric comparison or formatting must parse them
     * first.
     */
    @SerializedName("price")
    private String price;
    @SerializedName("special_price")
    private String special_price;
    /**
     * Boxed, so a missing key leaves null rather than false, and unboxing it in a condition would
     * then throw a NullPointerException.
     */
    @SerializedName("is_instock")
    private Boolean is_instock;
    @SerializedName("category_type_img")
    private String category_type_img;

    /**
     * Boxed like is_instock, so both counts are null rather than 0 when their keys are absent.
     */
    @SerializedName("qty_sold")
    private Integer qty_sold;
    @SerializedName("new_launch")
    private Integer new_launch;



    public String getCategory_type_img() {
        return category_type_img;
    }

    public String getImage() {
        return image;
    }

    public Boolean getIs_instock() {
        return is_instock;
    }

    public String getName() {
        return name;
    }

    public Integer getNew_launch() {
        return new_launch;
    }

    public String getPrice() {
        return price;
    }

    public String getProductId() {
        return productId;
    }

    public Integer getQty_sold() {
        return qty_sold;
    }


    public String getSpecial_price() {
        return special_price;
    }

    public String getWishlist_item_id() {
        return wishlist_item_id;
    }

    public void setCategory_type_img(String category_type_img) {
        this.category_type_img = category_type_img;
    }


    public void setImage(String image) {
        this.image = image;
    }

    public void setIs_instock(Boolean is_instock) {
        this.is_instock = is_instock;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNew_launch(Integer new_launch) {
        this.new_launch = new_launch;
    }


    public void setPrice(String price) {
        this.price = price;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setQty_sold(Integer qty_sold) {
        this.qty_sold = qty_sold;
    }

    public void setSpecial_price(String special_price) {
        this.special_price = special_price;
    }

    public void setWishlist_item_id(String wishlist_item_id) {
        this.wishlist_item_id = wishlist_item_id;
    }
}
