/*
 * One order line with name, qty and price kept as raw strings from JSON; there are no setters, so
 * it is read-only after Gson fills it.
 */
package com.galvilia.galvilia.model.review_order_model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Item implements Serializable {

    @SerializedName("name")
    private String name;
    @SerializedName("qty")
    private String qty;
    @SerializedName("price")
    private String price;

    public String getName() {
        return name;
    }

    public String getQty() {
        return qty;
    }

    public String getPrice() {
        return price;
    }
}
