/*
 * Wraps a cart-listing reply: a status, a message and a Data object from the same package, all
 * filled by Gson and only read afterwards.
 */
package com.galvilia.galvilia.model.cart_listing_model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CartListingModel implements Serializable {

    @SerializedName("status")
    private Integer status;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private Data data;

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }
}
