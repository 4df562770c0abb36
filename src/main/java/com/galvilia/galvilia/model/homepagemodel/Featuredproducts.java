/*
 * Wraps the product_collection array of the featured section as a list of ProductCollection__, a
 * type distinct from the one Bestsellers uses; the list starts empty, so an absent key still gives
 * a non-null list.
 */
package com.galvilia.galvilia.model.homepagemodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Featuredproducts implements Serializable {

    @SerializedName("product_collection")
    private List<ProductCollection__> productCollection = new ArrayList<>();

    public List<ProductCollection__> getProductCollection() {
        return productCollection;
    }

    public void setProductCollection(List<ProductCollection__> productCollection) {
        this.productCollection = productCollection;
    }


}
