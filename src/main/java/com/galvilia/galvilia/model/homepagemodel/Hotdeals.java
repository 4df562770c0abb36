/*
 * Wraps the "product_collection" array as a list of ProductCollection cards; the list starts
 * empty, so an absent key gives an empty list, not null.
 */
package com.galvilia.galvilia.model.homepagemodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Hotdeals implements Serializable {

    @SerializedName("product_collection")
    private List<ProductCollection> productCollection = new ArrayList<>();

    public List<ProductCollection> getProductCollection() {
        return productCollection;
    }
}
