/*
 * Gson-parsed record with a product id, name, image address and price, all kept as strings, plus a
 * nested DetailOptionsLaptop for the options key. Because the price stays text, any arithmetic on
 * it needs parsing first.
 */
package com.galvilia.galvilia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SellYourGadgetLaptopDetails implements Serializable {

    @SerializedName("product_id")
    private String product_id;
    @SerializedName("name")
    private String name;
    @SerializedName("image")
    private String image;
    @SerializedName("price")
    private String price;
    @SerializedName("options")
    private DetailOptionsLaptop options;

    public String getProduct_id() {
        return product_id;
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

    public DetailOptionsLaptop getOptions() {
        return options;
    }
}
