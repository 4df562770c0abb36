/*
 * One sort choice with a name and a value, both strings read by Gson from the matching keys.
 */
package com.galvilia.galvilia.model.filtermodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SortAttributes implements Serializable {

    @SerializedName("name")
    private String name;
    @SerializedName("value")
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
