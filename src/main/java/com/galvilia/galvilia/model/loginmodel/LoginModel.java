/*
 * Maps a reply envelope with status, message, customer and quote ids, cart quantity, several link
 * and popup fields, and a nested User profile. Gson fills it by key, and the getters only read, so
 * values stay as the server sent them. Because one class serves several calls, any field may be
 * absent from a given reply; it then stays null, or 0 for the int fields.
 */
package com.galvilia.galvilia.model.loginmodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Reply of login and signup; maintenance, promo-popup and a few other calls reuse it.
 */
public class LoginModel implements Serializable {

    /**
     * Integer, so this is null when "status" is absent.
     */
    @SerializedName("status")
    private Integer status;
    @SerializedName("message")
    private String message;
    @SerializedName("customer_id")
    private String customer_id;
    /**
     * Kept as the string sent; this class gives no meaning to its values.
     */
    @SerializedName("is_ibm")
    private String is_ibm;
    @SerializedName("login_type")
    private String login_type;
    /**
     * quote_id is mapped twice, here and in User; the two are separate fields, and Gson fills each
     * from its own level of the JSON.
     */
    @SerializedName("quote_id")
    private String quoteId;
    /**
     * Primitive int, so a missing "cart_total_qty" reads as 0, the same as a 0 the server sent.
     */
    @SerializedName("cart_total_qty")
    private int cart_total_qty;
    @SerializedName("url")
    private String url;
    @SerializedName("product_id")
    private String product_id;
    @SerializedName("img_url")
    private String img_url;
    /**
     * Also an int, so an absent "duration" gives 0; this class does not fix its unit.
     */
    @SerializedName("duration")
    private int duration;
    @SerializedName("event_click_label")
    private String event_click_label;
    @SerializedName("user")
    private User user;

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public String getIs_ibm() {
        return is_ibm;
    }

    public String getLogin_type() {
        return login_type;
    }

    public String getQuoteId() {
        return quoteId;
    }

    public int getCart_total_qty() {
        return cart_total_qty;
    }

    public String getUrl() {
        return url;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getImg_url() {
        return img_url;
    }

    public int getDuration() {
        return duration;
    }

    public String getEvent_click_label() {
        return event_click_label;
    }

    public User getUser() {
        return user;
    }

    /**
     * A static nested class that Gson fills from the "user" object; it is Serializable so the
     * outer reply can be serialized along with it.
     */
    public static class User implements Serializable {

        @SerializedName("id")
        private String id;
        @SerializedName("email")
        private String email;
        @SerializedName("firstname")
        private String firstname;
        @SerializedName("lastname")
        private String lastname;
        @SerializedName("mobile")
        private String mobile;
        @SerializedName("pincode")
        private String pincode;
        @SerializedName("store_name")
        private String store_name;
        @SerializedName("business_type")
        private String business_type;
        @SerializedName("referred_by")
        private String referred_by;
        @SerializedName("gstin")
        private String gstin;
        @SerializedName("taxvat")
        private String taxvat;
        /**
         * The field is named isARM but the key is "is_arm"; the annotation keeps them linked, so
         * the field can be renamed freely but the key cannot.
         */
        @SerializedName("is_arm")
        private String isARM;
        @SerializedName("dob")
        private String dob;
        /**
         * A camel-case field mapped to the snake_case "profile_picture" key.
         */
        @SerializedName("profile_picture")
        private String profilePicture;
        @SerializedName("quote_id")
        private String quoteId;
        /**
         * Flags such as is_corporate and is_retailer are strings, not booleans, so checks on them
         * must compare text.
         */
        @SerializedName("is_corporate")
        private String is_corporate;
        @SerializedName("is_retailer")
        private String is_retailer;
        /**
         * Four contact strings; MyaccountModel.Customer has keys of the same names, but the two
         * classes share no code.
         */
        @SerializedName("manager1")
        private String manager1;
        @SerializedName("manager2")
        private String manager2;
        @SerializedName("whatsapp1")
        private String whatsapp1;
        @SerializedName("whatsapp2")
        private String whatsapp2;

        public String getId() {
            return id;
        }

        public String getEmail() {
            return email;
        }

        public String getFirstname() {
            return firstname;
        }

        public String getLastname() {
            return lastname;
        }

        public String getMobile() {
            return mobile;
        }

        public String getPincode() {
            return pincode;
        }

        public String getStore_name() {
            return store_name;
        }

        public String getBusiness_type() {
            return business_type;
        }

        public String getReferred_by() {
            return referred_by;
        }

        public String getGstin() {
            return gstin;
        }

        public String getTaxvat() {
            return taxvat;
        }

        public String getIsARM() {
            return isARM;
        }

        public String getDob() {
            return dob;
        }

        public String getProfilePicture() {
            return profilePicture;
        }

        public String getQuoteId() {
            return quoteId;
        }

        public String getIs_corporate() {
            return is_corporate;
        }

        public String getIs_retailer() {
            return is_retailer;
        }

        public String getManager1() {
            return manager1;
        }

        public String getManager2() {
            return manager2;
        }

        public String getWhatsapp1() {
            return whatsapp1;
        }

        public String getWhatsapp2() {
            return whatsapp2;
        }
    }
}
