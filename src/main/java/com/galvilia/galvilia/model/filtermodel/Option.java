package com.galvilia.galvilia.model.filtermodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One value of a filter attribute; isSelected is the user's choice, kept with the option.
 */
public class Option implements Serializable {

    @SerializedName("value")
    private String value;
    @SerializedName("label")
    private String label;
    @SerializedName("count")
    private Integer count;
    private boolean isSelected;

    public String getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }

    public Integer getCount() {
        return count;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
