/*
 * Wrapper that maps the JSON key "products" onto a SellYourGadgetLaptopDetails. LaptopDetails
 * holds this wrapper under "data".
 */
package com.galvilia.galvilia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DataLaptopDetails implements Serializable {

    @SerializedName("products")
    private SellYourGadgetLaptopDetails products_obj;

    public SellYourGadgetLaptopDetails getProducts_obj() {
        return products_obj;
    }

    public void setProducts_obj(SellYourGadgetLaptopDetails products_obj) {
        this.products_obj = products_obj;
    }
}
