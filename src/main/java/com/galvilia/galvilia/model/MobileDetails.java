/*
 * Reply wrapper read by Gson: a numeric status and a single DataMobileDetails payload, each null
 * if the JSON leaves it out.
 */
package com.galvilia.galvilia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MobileDetails implements Serializable {

    @SerializedName("status")
    private Integer status;
    @SerializedName("data")
    private DataMobileDetails data;

    public Integer getStatus() {
        return status;
    }

    public DataMobileDetails getData() {
        return data;
    }
}
