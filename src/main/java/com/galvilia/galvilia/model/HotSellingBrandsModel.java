/*
 * Gson-parsed reply with a numeric status, a message and a HotSellingData payload; unlike its
 * neighbours it is not Serializable, so it cannot go into an Intent as it is.
 */
package com.galvilia.galvilia.model;

import com.google.gson.annotations.SerializedName;

public class HotSellingBrandsModel {

    @SerializedName("status")
    private Integer status;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private HotSellingData data;

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public HotSellingData getData() {
        return data;
    }
}
