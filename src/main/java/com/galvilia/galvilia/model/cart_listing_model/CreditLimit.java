/*
 * Carries a credit block that Gson fills from JSON. It holds three amounts, each paired with a
 * label string, plus an Integer bounce value and a message. Every value is kept as delivered, so
 * amounts stay strings and nothing here computes one from another. The accessors are plain reads
 * and writes.
 */
package com.galvilia.galvilia.model.cart_listing_model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CreditLimit implements Serializable {
    /**
     * The Java names drop the _credit suffix of the JSON keys: balance is read from
     * balance_credit, total from total_credit and utilized from utilized_credit. Renaming a field
     * keeps the binding, but changing an annotation string does not.
     */
    @SerializedName("balance_credit")
    private String balance;
    @SerializedName("balance_label")
    private String balance_label;
    @SerializedName("bounce")
    private Integer bounce;
    @SerializedName("message")
    private String message;
    @SerializedName("total_credit")
    private String total;
    @SerializedName("total_label")
    private String total_label;
    @SerializedName("utilized_credit")
    private String utilized;
    @SerializedName("utilized_label")
    private String utilized_label;

    public String getBalance() {
        return balance;
    }

    public String getBalance_label() {
        return balance_label;
    }

    public Integer getBounce() {
        return bounce;
    }

    public String getMessage() {
        return message;
    }

    public String getTotal() {
        return total;
    }

    public String getTotal_label() {
        return total_label;
    }

    public String getUtilized() {
        return utilized;
    }

    public String getUtilized_label() {
        return utilized_label;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setBalance_label(String balance_label) {
        this.balance_label = balance_label;
    }

    public void setBounce(Integer bounce) {
        this.bounce = bounce;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setTotal_label(String total_label) {
        this.total_label = total_label;
    }

    public void setUtilized(String utilized) {
        this.utilized = utilized;
    }

    public void setUtilized_label(String utilized_label) {
        this.utilized_label = utilized_label;
    }
}
