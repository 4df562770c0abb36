/*
 * Wrapper that maps the JSON key "products" onto a SellYourGadgetModelDetails1, exposed as
 * products_obj.
 */
package com.galvilia.galvilia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DataMobileDetails1 implements Serializable {

    @SerializedName("products")
    private SellYourGadgetModelDetails1 products_obj;

    public SellYourGadgetModelDetails1 getProducts_obj() {
        return products_obj;
    }

    public void setProducts_obj(SellYourGadgetModelDetails1 products_obj) {
        this.products_obj = products_obj;
    }
}
