/*
 * Gson fills a product's id, name, image, text prices, discount, stock flag and favourite flag;
 * only the favourite flag can be changed afterwards, through its setter.
 */
package com.galvilia.galvilia.model.viewallmodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A view-all or hot-deals list product card.
 */
public class ProductCollection implements Serializable {

    @SerializedName("product_id")
    private String productId;
    @SerializedName("name")
    private String name;
    @SerializedName("image")
    private String image;
    /**
     * Prices and discount are raw strings, so formatting or arithmetic needs parsing first.
     */
    @SerializedName("price")
    private String price;
    @SerializedName("special_price")
    private String special_price;
    @SerializedName("discount")
    private String discount;
    /**
     * is_instock and is_favourite are Boolean wrappers that stay null when their key is missing;
     * unboxing a null one throws NullPointerException.
     */
    @SerializedName("is_instock")
    private Boolean is_instock;
    @SerializedName("is_favourite")
    private Boolean isFavourite;

    public String getProductId() {
        return productId;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getPrice() {
        return price;
    }

    public String getSpecial_price() {
        return special_price;
    }

    public String getDiscount() {
        return discount;
    }

    public Boolean getIs_instock() {
        return is_instock;
    }

    public Boolean getIsFavourite() {
        return isFavourite;
    }

    public void setIsFavourite(Boolean isFavourite) {
        this.isFavourite = isFavourite;
    }
}
