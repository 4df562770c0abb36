/*
 * One code and name pair read by Gson from the "code" and "name" keys, each kept as a string.
 */
package com.galvilia.galvilia.model.emi_bank_model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Datum implements Serializable {

    @SerializedName("code")
    private String code;
    @SerializedName("name")
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
