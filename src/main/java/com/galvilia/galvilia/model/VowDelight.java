/*
 * Holds one row with order number, IMEI, reason and comments; setters fill it, and Gson writes
 * each field under its annotated key.
 */
package com.galvilia.galvilia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One IMEI row of a Vow-Delight request; the list is sent to the server as JSON.
 */
public class VowDelight implements Serializable {

    /**
     * These keys set the JSON names on output, so a field can be renamed freely, but changing a
     * key changes what the server receives.
     */
    @SerializedName("order_no")
    private String order_no;
    @SerializedName("imei")
    private String imei;
    @SerializedName("reason")
    private String reason;
    @SerializedName("comments")
    private String comments;

    public String getOrder_no() {
        return order_no;
    }

    public String getImei() {
        return imei;
    }

    public String getReason() {
        return reason;
    }

    public String getComments() {
        return comments;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }
}
