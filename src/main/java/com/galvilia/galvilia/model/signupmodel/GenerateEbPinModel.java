package com.galvilia.galvilia.model.signupmodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * status is text: "true" when the PIN was sent, "1"/"0" for the enable-PIN check.
 */
public class GenerateEbPinModel implements Serializable {

    @SerializedName("status")
    private String status;
    @SerializedName("message")
    private String message;
    @SerializedName("eb_pin")
    private String ebPin;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getEbPin() {
        return ebPin;
    }
}
