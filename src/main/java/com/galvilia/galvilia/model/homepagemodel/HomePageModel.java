/*
 * A Gson envelope with status, message, a Data object, three contact strings, a time value and a
 * cart count; the getters only read it.
 */
package com.galvilia.galvilia.model.homepagemodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Reply of the home pages (India, UAE, sell-your-gadget) and of the calls that reuse its envelope.
 */
public class HomePageModel implements Serializable {

    @SerializedName("status")
    private Integer status;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private Data data;
    /**
     * The three contact fields are plain strings, kept exactly as received.
     */
    @SerializedName("contact_us")
    private String contact_us;
    @SerializedName("support_contacts")
    private String support_contacts;
    @SerializedName("bulk_contact")
    private String bulk_contact;
    /**
     * Boxed Integer, so an absent "time" gives null.
     */
    @SerializedName("time")
    private Integer time;
    /**
     * Primitive int, so an absent "cart_count" reads as 0 and cannot be told apart from a 0 the
     * server sent.
     */
    @SerializedName("cart_count")
    private int cart_count;

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    public String getContact_us() {
        return contact_us;
    }

    public String getSupport_contacts() {
        return support_contacts;
    }

    public String getBulk_contact() {
        return bulk_contact;
    }

    public Integer getTime() {
        return time;
    }

    public int getCart_count() {
        return cart_count;
    }
}
