/*
 * One payment method, known only by the image address in payment_img.
 */
package com.galvilia.galvilia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PaymentMethod implements Serializable {

    @SerializedName("payment_img")
    private String payment_img;

    public String getPayment_img() {
        return payment_img;
    }
}
