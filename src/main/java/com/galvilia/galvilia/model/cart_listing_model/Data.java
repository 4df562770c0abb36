/*
 * Groups one cart listing reply: a CreditLimit from the credit key, the Item list, a quote id and
 * a Summary. Gson binds each by its JSON key, and plain accessors expose them.
 */
package com.galvilia.galvilia.model.cart_listing_model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Data implements Serializable {
    @SerializedName("credit")
    private CreditLimit creditLimit;
    /**
     * Starts as an empty list, so a reply without an items key still gives callers a list to loop
     * over. setItems can replace it with any list, including null.
     */
    @SerializedName("items")
    private List<Item> items = new ArrayList<>();
    @SerializedName("quoteId")
    private String quoteId;
    @SerializedName("summary")
    private Summary summary;


    public CreditLimit getCreditLimit() {
        return creditLimit;
    }

    public List<Item> getItems() {
        return items;
    }

    public String getQuoteId() {
        return quoteId;
    }

    public Summary getSummary() {
        return summary;
    }

    public void setCreditLimit(CreditLimit creditLimit) {
        this.creditLimit = creditLimit;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    public void setQuoteId(String quoteId) {
        this.quoteId = quoteId;
    }

    public void setSummary(Summary summary) {
        this.summary = summary;
    }
}
