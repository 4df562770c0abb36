/*
 * Gson maps a JSON object with keys data and status into this class, and data descends into this
 * package's Data, Payment and Summary types.
 */
package com.galvilia.galvilia.model.coupon_listing_model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CouponListingModel implements Serializable {

    @SerializedName("data")
    private Data data;
    /**
     * status is a boxed Integer, so it stays null when the key is absent, and unboxing it to an
     * int then throws.
     */
    @SerializedName("status")
    private Integer status;

    public Data getData() {
        return data;
    }

    public Integer getStatus() {
        return status;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

}
