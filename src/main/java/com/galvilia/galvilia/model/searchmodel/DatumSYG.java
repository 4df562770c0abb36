/*
 * Holds a smaller product hit than Datum, with id, name, image, text price and favourite flag;
 * only isFavourite has a setter, and it stays null when the reply omits is_favourite.
 */
package com.galvilia.galvilia.model.searchmodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A sell-your-gadget model search hit.
 */
public class DatumSYG implements Serializable {

    @SerializedName("product_id")
    private String productId;
    @SerializedName("name")
    private String name;
    @SerializedName("image")
    private String image;
    /**
     * price is kept as the raw JSON string, with no numeric parsing here.
     */
    @SerializedName("price")
    private String price;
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

    public Boolean getIsFavourite() {
        return isFavourite;
    }

    public void setIsFavourite(Boolean isFavourite) {
        this.isFavourite = isFavourite;
    }
}
