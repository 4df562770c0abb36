/*
 * One category entry parsed by Gson, with id, name and image address plus banner-style fields:
 * code, value, banner type, click label and banner image. Data uses it for both categories and
 * categoriesBanners, so one class serves two JSON lists, and any field whose key is absent stays
 * null.
 */
package com.galvilia.galvilia.model.homepagemodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Category implements Serializable {

    @SerializedName("category_id")
    private String categoryId;
    @SerializedName("category_name")
    private String categoryName;
    /**
     * Mapped from img_url, distinct from the banner_image key further down; nothing here relates
     * the two.
     */
    @SerializedName("img_url")
    private String imgUrl;

    @SerializedName("code")
    private String code;

    @SerializedName("value")
    private String value;

    @SerializedName("banner_type")
    private String banner_type;

    /**
     * Field names here mix camel case and underscores; Gson goes by the annotation keys, while the
     * getter and setter names follow the Java field names.
     */
    @SerializedName("event_click_label")
    private String event_click_label;

    @SerializedName("banner_image")
    private String banner_image;

    public String getBanner_image() {
        return banner_image;
    }

    public String getBanner_type() {
        return banner_type;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCode() {
        return code;
    }

    public String getEvent_click_label() {
        return event_click_label;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getValue() {
        return value;
    }

    public void setBanner_image(String banner_image) {
        this.banner_image = banner_image;
    }

    public void setBanner_type(String banner_type) {
        this.banner_type = banner_type;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setEvent_click_label(String event_click_label) {
        this.event_click_label = event_click_label;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
