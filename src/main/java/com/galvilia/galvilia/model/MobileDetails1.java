/*
 * Same shape as MobileDetails but carrying DataMobileDetails1; being Serializable, a parsed reply
 * can travel in an Intent or Bundle.
 */
package com.galvilia.galvilia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MobileDetails1 implements Serializable {

    @SerializedName("status")
    private Integer status;
    @SerializedName("data")
    private DataMobileDetails1 data;

    public Integer getStatus() {
        return status;
    }

    public DataMobileDetails1 getData() {
        return data;
    }
}
