/*
 * Gson-parsed reply pairing a numeric status with one DataLaptopDetails1 object; each field is
 * null when its key is absent.
 */
package com.galvilia.galvilia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LaptopDetails1 implements Serializable {

    @SerializedName("status")
    private Integer status;
    @SerializedName("data")
    private DataLaptopDetails1 data;

    public Integer getStatus() {
        return status;
    }

    public DataLaptopDetails1 getData() {
        return data;
    }
}
