/*
 * Carries a server reply as Gson builds it: a numeric status, a message, two price strings and a
 * nested data object, each exposed through a read-only getter.
 */
package com.galvilia.galvilia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Reply of the sell-your-gadget checkout, sell-back, promo-code and price calls.
 */
public class SucessModel implements Serializable {

    /**
     * Boxed Integer, so a reply without "status" leaves it null rather than 0, and unboxing it
     * without a check throws.
     */
    @SerializedName("status")
    private Integer status;
    @SerializedName("message")
    private String message;
    @SerializedName("price")
    private String price;
    @SerializedName("new_price")
    private String new_price;
    @SerializedName("data")
    private DataSuccessCheckout data;

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getPrice() {
        return price;
    }

    public String getNew_price() {
        return new_price;
    }

    public DataSuccessCheckout getData() {
        return data;
    }
}
