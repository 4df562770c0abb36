/*
 * Wraps a reply with a status and a Data object from its own package; here the status is a String,
 * not a number.
 */
package com.galvilia.galvilia.model.emi_calculation_model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EmiOptionCalculationModel implements Serializable {

    @SerializedName("status")
    private String status;
    @SerializedName("data")
    private Data data;

    public String getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }
}
