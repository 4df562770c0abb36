/*
 * Holds the address fields that Gson reads from the address_data object of a pincode lookup, as
 * nested in CountryRgionByPincodeModel. Every value stays a string, including the region id.
 */
package com.galvilia.galvilia.model.country_region_model_by_pincode;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AddressData implements Serializable{
    @SerializedName("city")
    private String city;
    /**
     * The field names are camel case while the JSON keys use underscores, so country_code,
     * default_name and region_id reach these fields only through their annotations.
     */
    @SerializedName("country_code")
    private String countryCode;
    @SerializedName("default_name")
    private String defaultName;
    @SerializedName("region_id")
    private String regionId;

    public String getCity() {
        return city;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getDefaultName() {
        return defaultName;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setDefaultName(String defaultName) {
        this.defaultName = defaultName;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }
}
