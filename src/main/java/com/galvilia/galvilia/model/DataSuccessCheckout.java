/*
 * Gson-mapped checkout result holding a message and the order id, both as strings.
 */
package com.galvilia.galvilia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DataSuccessCheckout implements Serializable {

    @SerializedName("message")
    private String message;

    /**
     * Stored as a String, so no numeric parsing happens and the id is kept exactly as sent.
     */
    @SerializedName("order_id")
    private String order_id;

    public String getMessage() {
        return message;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }
}
