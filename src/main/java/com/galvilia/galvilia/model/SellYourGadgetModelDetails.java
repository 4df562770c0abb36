/*
 * Detail record parsed by Gson, with name, image address and price as strings and a nested
 * DetailOptions object; unlike SellYourGadgetModel it has no product_id field.
 */
package com.galvilia.galvilia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SellYourGadgetModelDetails implements Serializable {

    @SerializedName("name")
    private String name;
    @SerializedName("image")
    private String image;
    @SerializedName("price")
    private String price;
    @SerializedName("options")
    private DetailOptions options;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getPrice() {
        return price;
    }

    public DetailOptions getOptions() {
        return options;
    }
}
