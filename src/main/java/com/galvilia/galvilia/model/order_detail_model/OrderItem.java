/*
 * Gson fills this product line of an order with its name, image, price, quantity and category
 * image, plus a list of imei strings and a return_replace value.
 */
package com.galvilia.galvilia.model.order_detail_model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One ordered product; return_status runs parallel to imei.
 */
public class OrderItem implements Serializable {

    @SerializedName("name")
    private String name;
    @SerializedName("image")
    private String image;
    @SerializedName("price")
    private String price;
    @SerializedName("qty")
    private String qty;
    @SerializedName("category_type_img")
    private String category_type_img;
    /**
     * Starts as an empty list, but an explicit JSON null for imei replaces it with null.
     */
    @SerializedName("imei")
    private List<String> imei = new ArrayList<>();
    @SerializedName("return_replace")
    private String return_replace;
    /**
     * Like imei, this stays empty when the key is absent, so callers can iterate without a null
     * check in that case.
     */
    @SerializedName("return_status")
    private List<String> return_status = new ArrayList<>();

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getPrice() {
        return price;
    }

    public String getQty() {
        return qty;
    }

    public String getCategory_type_img() {
        return category_type_img;
    }

    public List<String> getImei() {
        return imei;
    }

    public String getReturn_replace() {
        return return_replace;
    }

    public List<String> getReturn_status() {
        return return_status;
    }
}
