/*
 * Carries one entry of a JSON list: a title, a type, and the target fields url_type, link_url,
 * product_id, category_id and category_name, all filled by Gson and exposed through getters only.
 */
package com.galvilia.galvilia.model.notification_model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Datum implements Serializable {

    @SerializedName("title")
    private String title;
    @SerializedName("type")
    private String type;
    /**
     * Gson sets only the keys present in the reply, so any target field an entry lacks stays null
     * and readers must check it.
     */
    @SerializedName("url_type")
    private String urlType;
    @SerializedName("link_url")
    private String linkUrl;
    @SerializedName("product_id")
    private String productId;
    @SerializedName("category_id")
    private String categoryId;
    @SerializedName("category_name")
    private String categoryName;

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUrlType() {
        return urlType;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getProductId() {
        return productId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }
}
