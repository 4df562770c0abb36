package com.galvilia.galvilia.model.myorder_model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Reply of the order list and of the guest order lookup (which fills userid).
 */
public class OrderListingModel implements Serializable {

    @SerializedName("status")
    private Integer status;
    @SerializedName("message")
    private String message;
    @SerializedName("userid")
    private String userid;
    @SerializedName("data")
    private Data data;

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getUserid() {
        return userid;
    }

    public Data getData() {
        return data;
    }
}
