/*
 * A product card read by Gson with prices, group price, images, a launch value and two flags.
 * Unlike ProductCollection, it carries group-price, background and category-type image fields and
 * no discount, and it is not related to that class by inheritance.
 */
package com.galvilia.galvilia.model.homepagemodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A featured, best-seller, accessory, recently-viewed or hot-selling product card.
 */
public class ProductCollection__ implements Serializable {

    @SerializedName("product_id")
    private String productId;
    @SerializedName("name")
    private String name;
    @SerializedName("image")
    private String image;
    @SerializedName("price")
    private String price;
    /**
     * The field names keep the keys' snake_case, so getters read as getSpecial_price and the like;
     * all price values are strings.
     */
    @SerializedName("special_price")
    private String special_price;
    @SerializedName("group_price")
    private String group_price;
    @SerializedName("category_type_img")
    private String category_type_img;
    /**
     * Integer, so a missing "new_launch" gives null, and unboxing it to int without a check
     * throws.
     */
    @SerializedName("new_launch")
    private Integer new_launch;
    @SerializedName("bg_image")
    private String bg_image;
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

    public String getGroup_price() {
        return group_price;
    }

    public String getCategory_type_img() {
        return category_type_img;
    }

    public Integer getNew_launch() {
        return new_launch;
    }

    public String getBg_image() {
        return bg_image;
    }

    public Boolean getIs_instock() {
        return is_instock;
    }

    public Boolean getIsFavourite() {
        return isFavourite;
    }

    /**
     * Setter for the favourite flag, the only field that can change after parsing.
     */
    public void setIsFavourite(Boolean isFavourite) {
        this.isFavourite = isFavourite;
    }
}
