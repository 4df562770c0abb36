/*
 * One item with name, image and price strings, filled by Gson and never changed afterwards, since
 * the class has no setters.
 */
package com.galvilia.galvilia.model.trackordermodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderItem implements Serializable {

    @SerializedName("name")
    private String name;
    @SerializedName("image")
    private String image;
    @SerializedName("price")
    private String price;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getPrice() {
        return price;
    }
}
