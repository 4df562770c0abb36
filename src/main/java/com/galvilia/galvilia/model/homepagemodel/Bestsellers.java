package com.galvilia.galvilia.model.homepagemodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Wraps "product_collection". The list starts empty, so a missing key gives no items rather than
 * null.
 */
public class Bestsellers implements Serializable {

    @SerializedName("product_collection")
    private List<ProductCollection_> productCollection = new ArrayList<>();

    public List<ProductCollection_> getProductCollection() {
        return productCollection;
    }

    public void setProductCollection(List<ProductCollection_> productCollection) {
        this.productCollection = productCollection;
    }

}
