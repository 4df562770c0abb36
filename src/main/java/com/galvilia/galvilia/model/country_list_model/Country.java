/*
 * One country entry as a value and label pair, read by Gson from the "value" and "label" keys.
 */
package com.galvilia.galvilia.model.country_list_model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Country implements Serializable {

    @SerializedName("value")
    private String value;
    @SerializedName("label")
    private String label;

    public String getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }
}
