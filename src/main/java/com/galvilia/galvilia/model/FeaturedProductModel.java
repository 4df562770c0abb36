/*
 * Gson fills the status code and the product entries from the reply.
 */
package com.galvilia.galvilia.model;

import com.galvilia.galvilia.model.homepagemodel.ProductCollection__;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Reply of the best-seller, accessories and recently-viewed product lists.
 */
public class FeaturedProductModel implements Serializable {

    @SerializedName("status")
    private Integer status;
    @SerializedName("data")
    private List<ProductCollection__> data = new ArrayList<>();

    public Integer getStatus() {
        return status;
    }

    public List<ProductCollection__> getData() {
        return data;
    }
}
