/*
 * Top-level payment result that Gson builds from a JSON object with keys payment, summary, status
 * and feedback_status: a list of Payment options plus one Summary of amounts. Both status values
 * stay raw strings, and nothing here checks them.
 */
package com.galvilia.galvilia.model.get_available_payment_model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GetAvailablePaymentModel implements Serializable {

    /**
     * Starts as an empty list, so a response without a payment key still gives a non-null list; an
     * explicit JSON null or setPayment(null) leaves it null.
     */
    @SerializedName("payment")
    private List<Payment> payment = new ArrayList<>();
    @SerializedName("summary")
    private Summary summary;
    @SerializedName("status")
    private String status;
    @SerializedName("feedback_status")
    private String feedback_status;

    public String getFeedback_status() {
        return feedback_status;
    }

    public List<Payment> getPayment() {
        return payment;
    }

    public String getStatus() {
        return status;
    }

    public Summary getSummary() {
        return summary;
    }

    public void setFeedback_status(String feedback_status) {
        this.feedback_status = feedback_status;
    }

    public void setPayment(List<Payment> payment) {
        this.payment = payment;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSummary(Summary summary) {
        this.summary = summary;
    }
}
