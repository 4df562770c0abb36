/*
 * Maps an account reply: status and message around a Data object that pairs a Customer with a list
 * of RecentOrder entries. Customer and Data are both static nested here, so Gson can create each
 * without an outer instance, and all of them are Serializable together.
 */
package com.galvilia.galvilia.model.my_account_model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyaccountModel implements Serializable {

    /**
     * Integer, so this is null when the reply omits "status".
     */
    @SerializedName("status")
    private Integer status;
    @SerializedName("message")
    private String message;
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

    public static class Data implements Serializable {

        @SerializedName("customer")
        private Customer customer;
        /**
         * Starts empty, so a reply without "recent_orders" gives an empty list rather than null.
         */
        @SerializedName("recent_orders")
        private List<RecentOrder> recentOrders = new ArrayList<>();

        public Customer getCustomer() {
            return customer;
        }

        public List<RecentOrder> getRecentOrders() {
            return recentOrders;
        }
    }

    /**
     * Declared beside Data rather than inside it; within this class it is reached through Data's
     * customer field.
     */
    public static class Customer implements Serializable {

        @SerializedName("store_name")
        private String store_name;
        @SerializedName("email")
        private String email;
        @SerializedName("mobile")
        private String mobile;
        /**
         * The contact fields are all strings kept as received, with key names matching those in
         * LoginModel.User.
         */
        @SerializedName("manager1")
        private String manager1;
        @SerializedName("manager2")
        private String manager2;
        @SerializedName("whatsapp1")
        private String whatsapp1;
        @SerializedName("whatsapp2")
        private String whatsapp2;

        public String getStore_name() {
            return store_name;
        }

        public String getEmail() {
            return email;
        }

        public String getMobile() {
            return mobile;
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
