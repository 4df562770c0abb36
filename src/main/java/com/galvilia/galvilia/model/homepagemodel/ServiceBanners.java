/*
 * Holds a status and a list of HomeServiceBannerModel banners from the "banners" key; the list
 * begins empty, so a reply lacking that key still yields a list.
 */
package com.galvilia.galvilia.model.homepagemodel;

import com.galvilia.galvilia.model.HomeServiceBannerModel;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ServiceBanners implements Serializable {

    @SerializedName("status")
    private Integer status;
    @SerializedName("banners")
    private List<HomeServiceBannerModel> banners = new ArrayList<>();

    public Integer getStatus() {
        return status;
    }

    public List<HomeServiceBannerModel> getBanners() {
        return banners;
    }
}
