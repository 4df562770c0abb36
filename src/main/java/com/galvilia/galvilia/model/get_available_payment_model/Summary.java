/*
 * Order amounts from the payment response: grand total, advance amount, subtotal and tax, each
 * under its own JSON key. All four are strings, so any arithmetic needs parsing by the caller, and
 * a missing key leaves the field null.
 */
package com.galvilia.galvilia.model.get_available_payment_model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Summary implements Serializable {

    @SerializedName("grand_total")
    private String grandTotal;
    /**
     * Its Java name keeps the underscore while the other three fields are camel case, so the
     * accessor names differ in style as well.
     */
    @SerializedName("advance_amount")
    private String advance_amount;
    @SerializedName("subtotal")
    private String subtotal;
    @SerializedName("tax_amount")
    private String taxAmount;

    public String getAdvance_amount() {
        return advance_amount;
    }

    public String getGrandTotal() {
        return grandTotal;
    }

    public String getSubtotal() {
        return subtotal;
    }

    public String getTaxAmount() {
        return taxAmount;
    }

    public void setAdvance_amount(String advance_amount) {
        this.advance_amount = advance_amount;
    }

    public void setGrandTotal(String grandTotal) {
        this.grandTotal = grandTotal;
    }

    public void setSubtotal(String subtotal) {
        this.subtotal = subtotal;
    }

    public void setTaxAmount(String taxAmount) {
        this.taxAmount = taxAmount;
    }
}
