/*
 * Wrapper that maps the JSON key "products" onto a SellYourGadgetLaptopDetails1, under the Java
 * name products_obj.
 */
package com.galvilia.galvilia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DataLaptopDetails1 implements Serializable {

    @SerializedName("products")
    private SellYourGadgetLaptopDetails1 products_obj;

    public SellYourGadgetLaptopDetails1 getProducts_obj() {
        return products_obj;
    }

    public void setProducts_obj(SellYourGadgetLaptopDetails1 products_obj) {
        this.products_obj = products_obj;
    }
}
