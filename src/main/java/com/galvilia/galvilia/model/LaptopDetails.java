/*
 * Top-level Gson response with a status and "data". The data unwraps through
 * DataLaptopDetails.getProducts_obj to a SellYourGadgetLaptopDetails.
 */
package com.galvilia.galvilia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LaptopDetails implements Serializable {

    /**
     * Boxed, so the field is null, not 0, when "status" is absent.
     */
    @SerializedName("status")
    private Integer status;
    @SerializedName("data")
    private DataLaptopDetails data;

    public DataLaptopDetails getData() {
        return data;
    }

    public Integer getStatus() {
        return status;
    }

    public void setData(DataLaptopDetails data) {
        this.data = data;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
