/*
 * Counterpart of Condition with option_price typed as Integer, so Gson converts the price while
 * parsing and rejects text that is not a whole number.
 */
package com.galvilia.galvilia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Condition1 implements Serializable {

    @SerializedName("option_id")
    private String option_id;
    @SerializedName("option_type_id")
    private String option_type_id;
    /**
     * Null when the key is missing. Check it before unboxing to int, or a NullPointerException
     * follows.
     */
    @SerializedName("option_price")
    private Integer option_price;
    @SerializedName("option_name")
    private String option_name;


    public String getOption_id() {
        return option_id;
    }

    public String getOption_name() {
        return option_name;
    }

    public Integer getOption_price() {
        return option_price;
    }

    public String getOption_type_id() {
        return option_type_id;
    }

    public void setOption_id(String option_id) {
        this.option_id = option_id;
    }

    public void setOption_name(String option_name) {
        this.option_name = option_name;
    }

    public void setOption_price(Integer option_price) {
        this.option_price = option_price;
    }

    public void setOption_type_id(String option_type_id) {
        this.option_type_id = option_type_id;
    }
}
