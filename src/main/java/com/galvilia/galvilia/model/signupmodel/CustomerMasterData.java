/*
 * Gson fills a status code and two lists, business_type and customer_referred_by, each starting
 * empty so a missing key gives an empty list, not null.
 */
package com.galvilia.galvilia.model.signupmodel;

import com.galvilia.galvilia.model.BusinessType;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CustomerMasterData implements Serializable {

    @SerializedName("status")
    private Integer status;
    @SerializedName("business_type")
    private List<BusinessType> business_type = new ArrayList<>();
    /**
     * The annotation, not the field name, binds this list to customer_referred_by.
     */
    @SerializedName("customer_referred_by")
    private List<CustomerReferredBy> customerReferredBies = new ArrayList<>();

    public Integer getStatus() {
        return status;
    }

    public List<BusinessType> getBusiness_type() {
        return business_type;
    }

    public List<CustomerReferredBy> getCustomerReferredBies() {
        return customerReferredBies;
    }
}
