/*
 * A value/label pair that Gson fills from JSON and that code can also build with the setters, as
 * the default constructor leaves both fields null.
 */
package com.galvilia.galvilia.model.region_list_model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Region implements Serializable {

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

    public void setValue(String value) {
        this.value = value;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
