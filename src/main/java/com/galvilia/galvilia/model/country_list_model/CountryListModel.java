/*
 * Wraps a country list reply in which Gson fills the countries list and status from JSON. The list
 * starts empty, so a reply that lacks countries yields an empty list rather than null.
 */
package com.galvilia.galvilia.model.country_list_model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CountryListModel implements Serializable {

    @SerializedName("countries")
    private List<Country> countries = new ArrayList<>();

    @SerializedName("status")
    private Integer status;

    public List<Country> getCountries() {
        return countries;
    }

    public Integer getStatus() {
        return status;
    }

    public void setCountries(List<Country> countries) {
        this.countries = countries;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

}
