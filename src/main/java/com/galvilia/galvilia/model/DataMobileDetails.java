/*
 * Wrapper that maps the JSON key "products" onto a SellYourGadgetModelDetails, exposed as
 * products_obj.
 */
package com.galvilia.galvilia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DataMobileDetails implements Serializable {

    @SerializedName("products")
    private SellYourGadgetModelDetails products_obj;

    public SellYourGadgetModelDetails getProducts_obj() {
        return products_obj;
    }

    public void setProducts_obj(SellYourGadgetModelDetails products_obj) {
        this.products_obj = products_obj;
    }
}
