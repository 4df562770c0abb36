/*
 * One processor option, parsed by Gson from its option_name key.
 */
package com.galvilia.galvilia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Processor implements Serializable {

    @SerializedName("option_name")
    private String option_name;

    public String getOption_name() {
        return option_name;
    }
}
