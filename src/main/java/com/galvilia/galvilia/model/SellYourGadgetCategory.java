/*
 * Gson fills the four string fields from the tile's JSON; BrandAdapter shows name beside the
 * img_url image and, on a tap, stores code as the chosen brand.
 */
package com.galvilia.galvilia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A sell-your-gadget category or brand tile.
 */
public class SellYourGadgetCategory implements Serializable {

    @SerializedName("name")
    private String name;
    @SerializedName("code")
    private String code;
    @SerializedName("img_url")
    private String img_url;
    @SerializedName("banner_img")
    private String banner_img;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getBanner_img() {
        return banner_img;
    }
}
