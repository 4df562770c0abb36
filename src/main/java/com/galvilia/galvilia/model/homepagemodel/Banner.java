/*
 * One banner item parsed by Gson: two image keys, a code and value pair, display text, category
 * and product identifiers, a banner type, a click label and a keyword. Every field is a nullable
 * String with a getter and setter and no logic; lists of Banner appear in Data and
 * HomePageBannerModel.
 */
package com.galvilia.galvilia.model.homepagemodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Banner implements Serializable {

    @SerializedName("banner_image")
    private String bannerImage;
    /**
     * Read from its own JSON key, separate from banner_image; nothing in this class picks between
     * the two images.
     */
    @SerializedName("banner_image_corp")
    private String banner_image_corp;
    @SerializedName("code")
    private String code;
    @SerializedName("value")
    private String value;
    @SerializedName("text")
    private String text;

    @SerializedName("category_id")
    private String category_id;
    @SerializedName("category_name")
    private String category_name;

    /**
     * Identifiers are kept as strings, so a numeric id in the JSON is stored by Gson as its text.
     */
    @SerializedName("product_id")
    private String productId;

    @SerializedName("banner_type")
    private String banner_type;
    /**
     * Java name is camel case while the key is event_click_label; the getter and setter follow the
     * Java name.
     */
    @SerializedName("event_click_label")
    private String eventClickLabel;
    @SerializedName("keyword")
    private String keyword;

    public String getBannerImage() {
        return bannerImage;
    }

    public String getBanner_image_corp() {
        return banner_image_corp;
    }

    public String getBanner_type() {
        return banner_type;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getCode() {
        return code;
    }

    public String getEventClickLabel() {
        return eventClickLabel;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getProductId() {
        return productId;
    }

    public String getText() {
        return text;
    }

    public String getValue() {
        return value;
    }

    public void setBannerImage(String bannerImage) {
        this.bannerImage = bannerImage;
    }

    public void setBanner_image_corp(String banner_image_corp) {
        this.banner_image_corp = banner_image_corp;
    }

    public void setBanner_type(String banner_type) {
        this.banner_type = banner_type;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setEventClickLabel(String eventClickLabel) {
        this.eventClickLabel = eventClickLabel;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
