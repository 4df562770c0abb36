/*
 * Envelope for the deals response: Gson puts the data object into a DealsData and reads message
 * and a numeric status beside it. status is an Integer, so it is null when the key is missing and
 * must not be unboxed unchecked.
 */
package com.galvilia.galvilia.model.homepagemodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HomeBannerDealsModel implements Serializable {

    @SerializedName("data")
    private DealsData dealsData;
    @SerializedName("message")
    private String message;
    @SerializedName("status")
    private Integer status;


    public DealsData getDealsData() {
        return dealsData;
    }



    public String getMessage() {
        return message;
    }

    public Integer getStatus() {
        return status;
    }

    public void setDealsData(DealsData dealsData) {
        this.dealsData = dealsData;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
