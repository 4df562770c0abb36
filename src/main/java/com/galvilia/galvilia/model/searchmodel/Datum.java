/*
 * Gson fills a product's identity, text prices, stock and quantity limits and favourite flag; the
 * number and flag fields are wrapper types, so each is null when the reply leaves it out.
 */
package com.galvilia.galvilia.model.searchmodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A product search hit.
 */
public class Datum implements Serializable {

    @SerializedName("product_id")
    private String productId;
    @SerializedName("name")
    private String name;
    @SerializedName("image")
    private String image;
    @SerializedName("price")
    private String price;
    @SerializedName("special_price")
    private String special_price;
    @SerializedName("category_type_img")
    private String category_type_img;
    @SerializedName("new_launch")
    private Integer new_launch;
    /**
     * qty, min_qty and max_qty are Integer; unboxing any of them while null throws
     * NullPointerException, so compare against null first.
     */
    @SerializedName("qty")
    private Integer qty;
    @SerializedName("min_qty")
    private Integer min_qty;
    @SerializedName("max_qty")
    private Integer max_qty;
    @SerializedName("is_instock")
    private Boolean is_instock;
    /**
     * The Java field isFavourite maps to the JSON key is_favourite; its setter is the only way to
     * change any value after parsing.
     */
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

    public String getCategory_type_img() {
        return category_type_img;
    }

    public Integer getNew_launch() {
        return new_launch;
    }

    public Integer getQty() {
        return qty;
    }

    public Integer getMin_qty() {
        return min_qty;
    }

    public Integer getMax_qty() {
        return max_qty;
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
