/*
 * A single label; SalesHistoryDetails uses it for both its reason list and its action list.
 */
package com.galvilia.galvilia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Reason implements Serializable {

    @SerializedName("label")
    private String label;

    public String getLabel() {
        return label;
    }
}
