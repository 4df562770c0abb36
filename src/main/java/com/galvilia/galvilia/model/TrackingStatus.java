/*
 * Holds one tracking entry read by Gson: a date, a status and the value under the JSON key
 * "resion", all as strings.
 */
package com.galvilia.galvilia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TrackingStatus implements Serializable {

    @SerializedName("date")
    private String date;
    @SerializedName("resion")
    private String resion;
    @SerializedName("status")
    private String status;

    public String getDate() {
        return date;
    }

    public String getResion() {
        return resion;
    }

    public String getStatus() {
        return status;
    }
}
