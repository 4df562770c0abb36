/*
 * One home-service banner parsed by Gson; it holds only the image address from img_url.
 */
package com.galvilia.galvilia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HomeServiceBannerModel implements Serializable {

    @SerializedName("img_url")
    private String img_url;

    public String getImg_url() {
        return img_url;
    }
}
