/*
 * Gson-mapped outcome of a request: a message, a status code, an optional cart quantity and a user
 * id.
 */
package com.galvilia.galvilia.model;

import com.google.gson.annotations.SerializedName;

public class CommonStatusModel {

    /**
     * message, status and user_id are package-private, unlike cart_total_qty, so code in the same
     * package can reach them without the getters.
     */
    @SerializedName("message")
    String message;
    /**
     * Primitive int, so a missing "status" reads as 0. cart_total_qty is boxed and reads as null
     * instead.
     */
    @SerializedName("status")
    int status;
    @SerializedName("cart_total_qty")
    private Integer cart_total_qty;
    @SerializedName("user_id")
    String user_id;

    public Integer getCart_total_qty() {
        return cart_total_qty;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setCart_total_qty(Integer cart_total_qty) {
        this.cart_total_qty = cart_total_qty;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
