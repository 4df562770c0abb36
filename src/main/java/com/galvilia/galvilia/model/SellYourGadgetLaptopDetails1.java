/*
 * Shorter counterpart of SellYourGadgetLaptopDetails with no name or image; the price is a boxed
 * Integer, so the JSON price must be a whole number and is null if absent.
 */
package com.galvilia.galvilia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SellYourGadgetLaptopDetails1 implements Serializable {

    @SerializedName("product_id")
    private String product_id;
    @SerializedName("price")
    private Integer price;
    @SerializedName("options")
    private DetailOptionsLaptop1 options;

    public String getProduct_id() {
        return product_id;
    }

    public Integer getPrice() {
        return price;
    }

    public DetailOptionsLaptop1 getOptions() {
        return options;
    }
}
