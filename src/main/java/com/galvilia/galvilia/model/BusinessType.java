/*
 * A business type read from JSON, with an id and a display label, both strings; absent keys stay
 * null.
 */
package com.galvilia.galvilia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BusinessType implements Serializable {

    @SerializedName("id")
    private String id;
    @SerializedName("label")
    private String label;

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }
}
