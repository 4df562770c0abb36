/*
 * Holds one storage option as Gson reads it from JSON: a name and a price, both kept as the raw
 * strings the server sends.
 */
package com.galvilia.galvilia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Storage implements Serializable {

    @SerializedName("option_name")
    private String option_name;
    @SerializedName("option_price")
    private String option_price;

    public String getOption_name() {
        return option_name;
    }

    public String getOption_price() {
        return option_price;
    }
}
