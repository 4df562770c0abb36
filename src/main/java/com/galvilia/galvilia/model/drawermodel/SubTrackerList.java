/*
 * One dated status line read by Gson from the "date" and "status" keys, both kept as strings.
 */
package com.galvilia.galvilia.model.drawermodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SubTrackerList implements Serializable {

    @SerializedName("date")
    private String date;
    @SerializedName("status")
    private String status;

    public String getDate() {
        return date;
    }

    public String getStatus() {
        return status;
    }
}
