/*
 * Maps a look-up reply: an envelope with status and message, and a nested Data of business details
 * such as store, director and contact names, address lines, city, state, postcode, email, mobile
 * and PAN. Gson fills each field by its key, and the getters only read.
 */
package com.galvilia.galvilia.model.gst;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Reply of the GSTIN look-up.
 */
public class GSTIN implements Serializable {

    /**
     * Integer, so a reply without "status" gives null rather than 0.
     */
    @SerializedName("status")
    private Integer status;
    @SerializedName("message")
    private String message;
    /**
     * Null when the reply carries no "data" object, so check it before reading any detail.
     */
    @SerializedName("data")
    private Data data;

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    /**
     * Static nested, so Gson can create it without an outer instance; it must stay Serializable
     * for the outer object to serialize.
     */
    public static class Data implements Serializable {

        @SerializedName("partner_store_name")
        private String partner_store_name;
        @SerializedName("director_name")
        private String director_name;
        @SerializedName("contact_name")
        private String contact_name;
        @SerializedName("address_line_1")
        private String address_line_1;
        @SerializedName("address_line_2")
        private String address_line_2;
        /**
         * Postcode and mobile are strings, so leading zeros and formatting survive.
         */
        @SerializedName("postcode")
        private String postcode;
        @SerializedName("city")
        private String city;
        @SerializedName("state")
        private String state;
        @SerializedName("email")
        private String email;
        @SerializedName("mobile")
        private String mobile;
        @SerializedName("pan")
        private String pan;

        public String getPartner_store_name() {
            return partner_store_name;
        }

        public String getDirector_name() {
            return director_name;
        }

        public String getContact_name() {
            return contact_name;
        }

        public String getAddress_line_1() {
            return address_line_1;
        }

        public String getAddress_line_2() {
            return address_line_2;
        }

        public String getPostcode() {
            return postcode;
        }

        public String getCity() {
            return city;
        }

        public String getState() {
            return state;
        }

        public String getEmail() {
            return email;
        }

        public String getMobile() {
            return mobile;
        }

        public String getPan() {
            return pan;
        }
    }
}
