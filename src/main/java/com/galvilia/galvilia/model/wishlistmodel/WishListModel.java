/*
 * Wraps a wishlist JSON response for Gson: a status code, a message, a share value and the list of
 * Datum entries.
 */
package com.galvilia.galvilia.model.wishlistmodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WishListModel implements Serializable {


    @SerializedName("status")
    private Integer status;
    @SerializedName("message")
    private String message;

    /**
     * A primitive int, so it reads as 0 when the key is missing, unlike the boxed status, which
     * reads as null.
     */
    @SerializedName("share")
    int share;
    /**
     * Initialised empty, so an absent data key gives no items instead of null.
     */
    @SerializedName("data")
    private List<Datum> data = new ArrayList<>();

    public List<Datum> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public int getShare() {
        return share;
    }

    public Integer getStatus() {
        return status;
    }
    public void setData(List<Datum> data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setShare(int share) {
        this.share = share;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
