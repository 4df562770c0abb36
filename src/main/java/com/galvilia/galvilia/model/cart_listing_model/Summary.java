/*
 * Holds the cart totals that Gson reads from JSON: discount, subtotal, tax and grand total
 * amounts, each beside its own label string. Amounts arrive and stay as strings, so nothing here
 * parses, adds or checks them. The accessors only read and write the fields.
 */
package com.galvilia.galvilia.model.cart_listing_model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Summary implements Serializable {
    @SerializedName("discount_amount")
    private String discount_amount;
    @SerializedName("discount_label")
    private String discount_label;
    /**
     * grandTotal is bound to the grand_total key, while its label uses grandtotal_label without
     * the underscore. The annotation strings, not the field names, decide which JSON keys are
     * read.
     */
    @SerializedName("grand_total")
    private String grandTotal;
    @SerializedName("grandtotal_label")
    private String grandtotal_label;
    @SerializedName("subtotal")
    private String subtotal;
    @SerializedName("subtotal_label")
    private String subtotal_label;
    /**
     * Comes from tax_amount; the other fields here use their JSON key as the Java name.
     */
    @SerializedName("tax_amount")
    private String taxAmount;
    @SerializedName("tax_label")
    private String tax_label;

    public String getDiscount_amount() {
        return discount_amount;
    }

    public String getDiscount_label() {
        return discount_label;
    }

    public String getGrandTotal() {
        return grandTotal;
    }

    public String getGrandtotal_label() {
        return grandtotal_label;
    }

    public String getSubtotal() {
        return subtotal;
    }

    public String getSubtotal_label() {
        return subtotal_label;
    }

    public String getTaxAmount() {
        return taxAmount;
    }

    public String getTax_label() {
        return tax_label;
    }

    public void setDiscount_amount(String discount_amount) {
        this.discount_amount = discount_amount;
    }

    public void setDiscount_label(String discount_label) {
        this.discount_label = discount_label;
    }

    public void setGrandTotal(String grandTotal) {
        this.grandTotal = grandTotal;
    }

    public void setGrandtotal_label(String grandtotal_label) {
        this.grandtotal_label = grandtotal_label;
    }

    public void setSubtotal(String subtotal) {
        this.subtotal = subtotal;
    }

    public void setSubtotal_label(String subtotal_label) {
        this.subtotal_label = subtotal_label;
    }

    public void setTaxAmount(String taxAmount) {
        this.taxAmount = taxAmount;
    }

    public void setTax_label(String tax_label) {
        this.tax_label = tax_label;
    }
}
