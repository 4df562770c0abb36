/*
 * Mirrors a JSON payment record key for key, with one getter and one setter per field and no logic
 * of its own. Each field carries @SerializedName for its JSON key and @Expose, so a Gson built
 * with excludeFieldsWithoutExposeAnnotation still reads and writes every field. Fields typed
 * Object take whatever JSON type arrives, not one fixed Java type, so callers must inspect them
 * before use.
 */
package com.galvilia.galvilia.model.coupon_listing_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class Payment implements Serializable {

    /**
     * Because the field is typed Object, Gson stores a JSON object here as a LinkedTreeMap, a
     * number as a Double, a string as a String and a JSON null as null. Callers must check the
     * runtime type before casting.
     */
    @SerializedName("additional_data")
    @Expose
    private Object additionalData;
    /**
     * Starts as an empty ArrayList, and the implicit no-argument constructor runs when Gson
     * creates the object. A response without this key therefore leaves the list empty, not null,
     * but an explicit JSON null still replaces it with null. Elements arrive as the same generic
     * Gson types described for additionalData.
     */
    @SerializedName("additional_information")
    @Expose
    private List<Object> additionalInformation = new ArrayList<Object>();
    @SerializedName("bank_branch_name")
    @Expose
    private String bankBranchName;
    @SerializedName("bank_name")
    @Expose
    private String bankName;
    @SerializedName("cc_cid_enc")
    @Expose
    private Object ccCidEnc;
    /**
     * The expiry month and year are kept as strings exactly as sent, so a value such as "07" keeps
     * its leading zero. Comparing dates needs parsing first.
     */
    @SerializedName("cc_exp_month")
    @Expose
    private String ccExpMonth;
    @SerializedName("cc_exp_year")
    @Expose
    private String ccExpYear;
    /**
     * This is typed Object, not String, so a JSON number such as 1234 arrives as the Double
     * 1234.0. Turning it back into four digits needs a cast and a conversion.
     */
    @SerializedName("cc_last4")
    @Expose
    private Object ccLast4;
    @SerializedName("cc_number_enc")
    @Expose
    private Object ccNumberEnc;
    @SerializedName("cc_owner")
    @Expose
    private Object ccOwner;
    @SerializedName("cc_ss_issue")
    @Expose
    private Object ccSsIssue;
    @SerializedName("cc_ss_owner")
    @Expose
    private Object ccSsOwner;
    /**
     * The start month and year are plain strings like the expiry fields, and nothing here
     * validates their range.
     */
    @SerializedName("cc_ss_start_month")
    @Expose
    private String ccSsStartMonth;
    @SerializedName("cc_ss_start_year")
    @Expose
    private String ccSsStartYear;
    @SerializedName("cc_type")
    @Expose
    private Object ccType;
    @SerializedName("cheque_no")
    @Expose
    private String chequeNo;
    /**
     * createdAt and updatedAt stay raw strings, and no date parsing happens in this class.
     */
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("method")
    @Expose
    private String method;
    /**
     * paymentId is typed Object, so equals against a String id fails when the JSON sends the id as
     * a number.
     */
    @SerializedName("payment_id")
    @Expose
    private Object paymentId;
    @SerializedName("paypal_correlation_id")
    @Expose
    private Object paypalCorrelationId;
    @SerializedName("paypal_payer_id")
    @Expose
    private Object paypalPayerId;
    @SerializedName("paypal_payer_status")
    @Expose
    private Object paypalPayerStatus;
    @SerializedName("po_number")
    @Expose
    private Object poNumber;
    /**
     * quoteId is declared String. A numeric JSON value is still accepted, because Gson's String
     * adapter returns a JSON number as its text.
     */
    @SerializedName("quote_id")
    @Expose
    private String quoteId;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;

    public Object getAdditionalData() {
        return additionalData;
    }

    /**
     * Returns the live list, not a copy, so changes a caller makes to it alter this Payment.
     */
    public List<Object> getAdditionalInformation() {
        return additionalInformation;
    }

    public String getBankBranchName() {
        return bankBranchName;
    }

    public String getBankName() {
        return bankName;
    }

    public Object getCcCidEnc() {
        return ccCidEnc;
    }

    public String getCcExpMonth() {
        return ccExpMonth;
    }

    public String getCcExpYear() {
        return ccExpYear;
    }

    public Object getCcLast4() {
        return ccLast4;
    }

    public Object getCcNumberEnc() {
        return ccNumberEnc;
    }

    public Object getCcOwner() {
        return ccOwner;
    }

    public Object getCcSsIssue() {
        return ccSsIssue;
    }

    public Object getCcSsOwner() {
        return ccSsOwner;
    }

    public String getCcSsStartMonth() {
        return ccSsStartMonth;
    }

    public String getCcSsStartYear() {
        return ccSsStartYear;
    }

    public Object getCcType() {
        return ccType;
    }

    public String getChequeNo() {
        return chequeNo;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getMethod() {
        return method;
    }

    public Object getPaymentId() {
        return paymentId;
    }

    public Object getPaypalCorrelationId() {
        return paypalCorrelationId;
    }

    public Object getPaypalPayerId() {
        return paypalPayerId;
    }

    public Object getPaypalPayerStatus() {
        return paypalPayerStatus;
    }

    public Object getPoNumber() {
        return poNumber;
    }

    public String getQuoteId() {
        return quoteId;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setAdditionalData(Object additionalData) {
        this.additionalData = additionalData;
    }

    /**
     * Stores the caller's list reference as given, so the caller's later changes show through the
     * getter. Passing null makes getAdditionalInformation return null.
     */
    public void setAdditionalInformation(List<Object> additionalInformation) {
        this.additionalInformation = additionalInformation;
    }

    public void setBankBranchName(String bankBranchName) {
        this.bankBranchName = bankBranchName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setCcCidEnc(Object ccCidEnc) {
        this.ccCidEnc = ccCidEnc;
    }

    public void setCcExpMonth(String ccExpMonth) {
        this.ccExpMonth = ccExpMonth;
    }

    public void setCcExpYear(String ccExpYear) {
        this.ccExpYear = ccExpYear;
    }

    public void setCcLast4(Object ccLast4) {
        this.ccLast4 = ccLast4;
    }

    public void setCcNumberEnc(Object ccNumberEnc) {
        this.ccNumberEnc = ccNumberEnc;
    }

    public void setCcOwner(Object ccOwner) {
        this.ccOwner = ccOwner;
    }

    public void setCcSsIssue(Object ccSsIssue) {
        this.ccSsIssue = ccSsIssue;
    }

    public void setCcSsOwner(Object ccSsOwner) {
        this.ccSsOwner = ccSsOwner;
    }

    public void setCcSsStartMonth(String ccSsStartMonth) {
        this.ccSsStartMonth = ccSsStartMonth;
    }

    public void setCcSsStartYear(String ccSsStartYear) {
        this.ccSsStartYear = ccSsStartYear;
    }

    public void setCcType(Object ccType) {
        this.ccType = ccType;
    }

    public void setChequeNo(String chequeNo) {
        this.chequeNo = chequeNo;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setPaymentId(Object paymentId) {
        this.paymentId = paymentId;
    }

    public void setPaypalCorrelationId(Object paypalCorrelationId) {
        this.paypalCorrelationId = paypalCorrelationId;
    }

    public void setPaypalPayerId(Object paypalPayerId) {
        this.paypalPayerId = paypalPayerId;
    }

    public void setPaypalPayerStatus(Object paypalPayerStatus) {
        this.paypalPayerStatus = paypalPayerStatus;
    }

    public void setPoNumber(Object poNumber) {
        this.poNumber = poNumber;
    }

    public void setQuoteId(String quoteId) {
        this.quoteId = quoteId;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

}
