/*
 * Holds two date strings and a product list that Gson reads from the JSON keys current_date,
 * expiry_date and product_collection. The dates are kept as raw strings and are never parsed here.
 */
package com.galvilia.galvilia.model.viewallmodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Data implements Serializable{

    @SerializedName("current_date")
    String current_date;
    @SerializedName("expiry_date")
    String expiry_date;

    /**
     * Starts empty, so a response without this key gives an empty list rather than null.
     */
    @SerializedName("product_collection")
    private List<ProductCollection> productCollection = new ArrayList<ProductCollection>();

    public String getCurrent_date() {
        return current_date;
    }

    public String getExpiry_date() {
        return expiry_date;
    }

    /**
     * Returns the live list, so changes made by a caller show up in this object.
     */
    public List<ProductCollection> getProductCollection() {
        return productCollection;
    }

    public void setCurrent_date(String current_date) {
        this.current_date = current_date;
    }

    public void setExpiry_date(String expiry_date) {
        this.expiry_date = expiry_date;
    }

    public void setProductCollection(List<ProductCollection> productCollection) {
        this.productCollection = productCollection;
    }
}
