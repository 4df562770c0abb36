/*
 * Forms the top level of a pincode lookup reply: Gson maps address_data into an AddressData and
 * copies message and status. Callers read the nested AddressData through getAddressData, which
 * returns null when the reply has no address_data key.
 */
package com.galvilia.galvilia.model.country_region_model_by_pincode;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CountryRgionByPincodeModel implements Serializable {
    @SerializedName("address_data")
    private AddressData addressData;
    @SerializedName("message")
    private String message;
    @SerializedName("status")
    private Integer status;

    public AddressData getAddressData() {
        return addressData;
    }

    public String getMessage() {
        return message;
    }

    public Integer getStatus() {
        return status;
    }

    public void setAddressData(AddressData addressData) {
        this.addressData = addressData;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
