/*
 * Gson maps the cart and wishlist replies onto these fields by their @SerializedName keys. Every
 * field is a String or a boxed Integer, so a key missing from a reply leaves its field null.
 */
package com.galvilia.galvilia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Reply of add-to-cart, update-cart, remove-from-cart and remove-from-wishlist.
 */
public class AddToCartModel implements Serializable {

    @SerializedName("status")
    private Integer status;
    @SerializedName("message")
    private String message;
    @SerializedName("category")
    private String category;
    @SerializedName("quote_id")
    private String quoteId;
    @SerializedName("qty")
    private String qty;
    @SerializedName("product_id")
    private String productId;
    /**
     * Boxed, so a reply that leaves out the cart total gives null, and callers must check before
     * unboxing.
     */
    @SerializedName("cart_total_qty")
    private Integer cart_total_qty;

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getCategory() {
        return category;
    }

    public String getQuoteId() {
        return quoteId;
    }

    public String getQty() {
        return qty;
    }

    public String getProductId() {
        return productId;
    }

    public Integer getCart_total_qty() {
        return cart_total_qty;
    }
}
