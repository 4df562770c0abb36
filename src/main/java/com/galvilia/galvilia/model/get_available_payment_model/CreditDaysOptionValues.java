/*
 * Holds one label and value pair that Gson fills from a JSON object with keys label and value;
 * Payment keeps a list of these, and the class is Serializable so it can go along inside a
 * serialized Payment.
 */
package com.galvilia.galvilia.model.get_available_payment_model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CreditDaysOptionValues implements Serializable {

    @SerializedName("label")
    private String creditDaysLabel;

    @SerializedName("value")
    private String creditDaysValue;

    public String getCreditDaysLabel() {
        return creditDaysLabel;
    }

    public String getCreditDaysValue() {
        return creditDaysValue;
    }

    public void setCreditDaysLabel(String creditDaysLabel) {
        this.creditDaysLabel = creditDaysLabel;
    }

    public void setCreditDaysValue(String creditDaysValue) {
        this.creditDaysValue = creditDaysValue;
    }
}
