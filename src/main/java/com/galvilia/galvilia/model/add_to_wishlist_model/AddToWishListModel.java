/*
 * Holds a JSON reply that Gson binds by key into message, product_id and status. The getters and
 * setters only read and write those fields, and a field stays null when its key is absent.
 */
package com.galvilia.galvilia.model.add_to_wishlist_model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AddToWishListModel implements Serializable {

    @SerializedName("message")
    private String message;
    @SerializedName("product_id")
    private String product_id;
    @SerializedName("status")
    private Integer status;

    public String getMessage() {
        return message;
    }

    public String getProduct_id() {
        return product_id;
    }

    public Integer getStatus() {
        return status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
