/*
 * Gson-mapped product groups under three keys, openbox, preowned and new, each a list of
 * ProductCollection__. Every list starts empty, so a newly constructed object returns empty lists
 * rather than null.
 */
package com.galvilia.galvilia.model;

import com.galvilia.galvilia.model.homepagemodel.ProductCollection__;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class HotSellingData {

    @SerializedName("openbox")
    private List<ProductCollection__> openbox= new ArrayList<>();
    @SerializedName("preowned")
    private List<ProductCollection__> preowned= new ArrayList<>();
    @SerializedName("new")
    private List<ProductCollection__> brandnew= new ArrayList<>();

    public List<ProductCollection__> getBrandnew() {
        return brandnew;
    }

    public List<ProductCollection__> getOpenbox() {
        return openbox;
    }

    public List<ProductCollection__> getPreowned() {
        return preowned;
    }

    public void setBrandnew(List<ProductCollection__> brandnew) {
        this.brandnew = brandnew;
    }

    public void setOpenbox(List<ProductCollection__> openbox) {
        this.openbox = openbox;
    }

    public void setPreowned(List<ProductCollection__> preowned) {
        this.preowned = preowned;
    }
}
