/*
 * Groups the payment and summary objects found under the data key, and Gson leaves either one null
 * when its key is absent from the JSON.
 */
package com.galvilia.galvilia.model.coupon_listing_model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Data implements Serializable {

    @SerializedName("payment")
    private Payment payment;
    @SerializedName("summary")
    private Summary summary;

    public Payment getPayment() {
        return payment;
    }

    public Summary getSummary() {
        return summary;
    }

    public void setPayment(Payment payment) {
        this.payment = payment;
    }

    public void setSummary(Summary summary) {
        this.summary = summary;
    }

}
