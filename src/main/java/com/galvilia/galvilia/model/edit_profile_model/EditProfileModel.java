/*
 * Maps a profile-edit reply: status, message and a nested User holding the saved name, contact,
 * pincode, tax and business fields. Gson fills all of them from their JSON keys, and the getters
 * only read them back.
 */
package com.galvilia.galvilia.model.edit_profile_model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EditProfileModel implements Serializable {

    /**
     * Integer, so this is null when the reply has no "status".
     */
    @SerializedName("status")
    private Integer status;
    @SerializedName("message")
    private String message;
    @SerializedName("user")
    private User user;

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public User getUser() {
        return user;
    }

    /**
     * A static nested class, so Gson can build it on its own; it is Serializable so the outer
     * reply can be serialized along with it.
     */
    public static class User implements Serializable {

        @SerializedName("firstname")
        private String firstname;
        @SerializedName("mobile")
        private String mobile;
        @SerializedName("email")
        private String email;
        /**
         * Every field, pincode included, is a string, so leading zeros and any formatting in the
         * reply are kept.
         */
        @SerializedName("pincode")
        private String pincode;
        @SerializedName("gstin")
        private String gstin;
        @SerializedName("pan_number")
        private String pan_number;
        @SerializedName("business_type")
        private String business_type;
        @SerializedName("referred_by")
        private String referred_by;

        public String getFirstname() {
            return firstname;
        }

        public String getMobile() {
            return mobile;
        }

        public String getEmail() {
            return email;
        }

        public String getPincode() {
            return pincode;
        }

        public String getGstin() {
            return gstin;
        }

        public String getPan_number() {
            return pan_number;
        }

        public String getBusiness_type() {
            return business_type;
        }

        public String getReferred_by() {
            return referred_by;
        }
    }
}
