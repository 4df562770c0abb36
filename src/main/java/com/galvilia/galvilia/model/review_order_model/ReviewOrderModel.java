/*
 * Top-level reply with a status code, a message and a list of Item lines; items starts empty, so a
 * reply without that key still gives callers an iterable list.
 */
package com.galvilia.galvilia.model.review_order_model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ReviewOrderModel implements Serializable {

    @SerializedName("status")
    private Integer status;
    @SerializedName("message")
    private String message;
    @SerializedName("items")
    private List<Item> items = new ArrayList<>();

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<Item> getItems() {
        return items;
    }
}
