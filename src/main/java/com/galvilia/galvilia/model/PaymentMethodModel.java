/*
 * Gson reply holding a status and the list of payment-method images; data starts empty, so a reply
 * without that key yields an empty list rather than null.
 */
package com.galvilia.galvilia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PaymentMethodModel implements Serializable {

    @SerializedName("status")
    private Integer status;
    @SerializedName("data")
    private List<PaymentMethod> data = new ArrayList<>();

    public Integer getStatus() {
        return status;
    }

    public List<PaymentMethod> getData() {
        return data;
    }
}
