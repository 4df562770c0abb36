/*
 * Maps an order-tracking reply. The outer object holds status and message, and the nested Data
 * carries the order, ship and delivery dates, three text lines, a step value and a list of
 * TrackerList entries. Gson fills every field from the matching JSON key, and the getters only
 * read, so the object stays as received.
 */
package com.galvilia.galvilia.model;

import com.galvilia.galvilia.model.drawermodel.TrackerList;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class TrackYourOrderModel implements Serializable {

    /**
     * Integer, so this is null when the reply lacks "status".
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

    /**
     * Static nested, so Gson can create it without an outer instance; it is Serializable because
     * Java serialization of the whole reply needs it to be.
     */
    public static class Data implements Serializable {

        @SerializedName("order_date")
        private String order_date;
        @SerializedName("ship_date")
        private String ship_date;
        @SerializedName("delivery_date")
        private String delivery_date;
        @SerializedName("customer")
        private String customer;
        @SerializedName("message")
        private String message;
        @SerializedName("text1")
        private String text1;
        @SerializedName("text2")
        private String text2;
        @SerializedName("text3")
        private String text3;
        /**
         * Kept as the string the server sends; any numeric use needs parsing by the caller.
         */
        @SerializedName("step")
        private String step;
        /**
         * Starts as an empty list, so a reply without "category_list" yields an empty list instead
         * of null.
         */
        @SerializedName("category_list")
        private ArrayList<TrackerList> categoryList = new ArrayList<>();

        public String getOrder_date() {
            return order_date;
        }

        public String getShip_date() {
            return ship_date;
        }

        public String getDelivery_date() {
            return delivery_date;
        }

        public String getCustomer() {
            return customer;
        }

        public String getMessage() {
            return message;
        }

        public String getText1() {
            return text1;
        }

        public String getText2() {
            return text2;
        }

        public String getText3() {
            return text3;
        }

        public String getStep() {
            return step;
        }

        public ArrayList<TrackerList> getCategoryList() {
            return categoryList;
        }
    }
}
