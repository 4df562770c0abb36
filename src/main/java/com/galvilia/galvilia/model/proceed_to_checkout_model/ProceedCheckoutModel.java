/*
 * Holds a checkout response: a status code and message, the AddressArray entries, the billing
 * options, an affiliate status, VAT number and rep code, several label strings and a quote id.
 * Gson fills each field from the JSON key in its annotation. Both lists start empty, so a missing
 * key yields an empty list rather than null.
 */
package com.galvilia.galvilia.model.proceed_to_checkout_model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProceedCheckoutModel implements Serializable {

    @SerializedName("address_array")
    private List<AddressArray> addressArray = new ArrayList<>();

    @SerializedName("affiliate_status")
    private String affiliateStatus;


    @SerializedName("message")
    private String message;
    /**
     * quoteId is typed Object, so Gson picks the Java type from the JSON value: a number such as
     * 42 becomes the Double 42.0, a string stays a String and null stays null. Callers must check
     * the type before casting, and String.valueOf on a number gives "42.0", not "42".
     */
    @SerializedName("quoteId")
    private Object quoteId;
    @SerializedName("repcode")
    private String repcode;
    /**
     * status is an Integer that is null when the key is missing, so unboxing it to int throws.
     */
    @SerializedName("status")
    private Integer status;
    /**
     * The gstin and partner store label keys are stored as received strings, with no defaults, so
     * each is null when its key is absent.
     */
    @SerializedName("gstin_sub_label")
    private String gstin_sub_label;
    @SerializedName("affiliate_vat_no")
    private String affiliate_vat_no;
    @SerializedName("partner_store_label")
    private String partner_store_label;
    @SerializedName("gstin_label")
    private String gstin_label;
    @SerializedName("billing_options")
    private List<BillingOption> billingOptions = new ArrayList<>();

    public List<AddressArray> getAddressArray() {
        return addressArray;
    }

    public String getAffiliateStatus() {
        return affiliateStatus;
    }

    public String getAffiliate_vat_no() {
        return affiliate_vat_no;
    }

    public List<BillingOption> getBillingOptions() {
        return billingOptions;
    }

    public String getGstin_label() {
        return gstin_label;
    }

    public String getGstin_sub_label() {
        return gstin_sub_label;
    }

    public String getMessage() {
        return message;
    }

    public String getPartner_store_label() {
        return partner_store_label;
    }

    public Object getQuoteId() {
        return quoteId;
    }

    public String getRepcode() {
        return repcode;
    }

    public Integer getStatus() {
        return status;
    }

    public void setAddressArray(List<AddressArray> addressArray) {
        this.addressArray = addressArray;
    }

    public void setAffiliateStatus(String affiliateStatus) {
        this.affiliateStatus = affiliateStatus;
    }

    public void setAffiliate_vat_no(String affiliate_vat_no) {
        this.affiliate_vat_no = affiliate_vat_no;
    }

    public void setBillingOptions(List<BillingOption> billingOptions) {
        this.billingOptions = billingOptions;
    }

    public void setGstin_label(String gstin_label) {
        this.gstin_label = gstin_label;
    }

    public void setGstin_sub_label(String gstin_sub_label) {
        this.gstin_sub_label = gstin_sub_label;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPartner_store_label(String partner_store_label) {
        this.partner_store_label = partner_store_label;
    }

    public void setQuoteId(Object quoteId) {
        this.quoteId = quoteId;
    }

    public void setRepcode(String repcode) {
        this.repcode = repcode;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

}
