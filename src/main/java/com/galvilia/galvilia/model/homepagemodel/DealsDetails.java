/*
 * One product card in a deals list, read by Gson: favourite and stock flags, quantity limits and
 * sold count, a new_launch number, name, id, two prices, image and URL. Flags and counts are
 * Boolean and Integer wrappers, so a missing key gives null rather than false or zero.
 */
package com.galvilia.galvilia.model.homepagemodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DealsDetails implements Serializable {

    /**
     * Unboxing a null Boolean such as this one in an if condition throws NullPointerException, so
     * compare with Boolean.TRUE or check for null first.
     */
    @SerializedName("is_favourite")
    private Boolean is_favourite;

    /**
     * Any arithmetic on these Integer fields unboxes them, and a null from a missing key throws
     * NullPointerException at that point.
     */
    @SerializedName("max_qty")
    private Integer max_qty;

    @SerializedName("min_qty")
    private Integer min_qty;

    @SerializedName("qty_sold")
    private Integer qty_sold;

    @SerializedName("category_type_img")
    private String category_type_img;
    /**
     * Read as an Integer, so the JSON must carry a number or a numeric string here; a boolean
     * would make Gson fail with a syntax error.
     */
    @SerializedName("new_launch")
    private Integer new_launch;
    @SerializedName("is_instock")
    private Boolean is_instock;
    @SerializedName("qty")
    private Integer qty;

    @SerializedName("name")
    private String name;

    @SerializedName("product_id")
    private String product_id;

    /**
     * Both prices are strings, so a numeric price in the JSON is kept as its text and any
     * comparison of price with special_price needs parsing first.
     */
    @SerializedName("price")
    private String price;

    @SerializedName("special_price")
    private String special_price;
    @SerializedName("product_image")
    private String product_image;
    @SerializedName("product_url")
    private String product_url;

    public String getCategory_type_img() {
        return category_type_img;
    }

    public Boolean getIs_favourite() {
        return is_favourite;
    }

    public Boolean getIs_instock() {
        return is_instock;
    }

    public Integer getMax_qty() {
        return max_qty;
    }

    public Integer getMin_qty() {
        return min_qty;
    }

    public String getName() {
        return name;
    }

    public Integer getNew_launch() {
        return new_launch;
    }

    public String getPrice() {
        return price;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getProduct_image() {
        return product_image;
    }

    public String getProduct_url() {
        return product_url;
    }

    public Integer getQty() {
        return qty;
    }

    public Integer getQty_sold() {
        return qty_sold;
    }

    public String getSpecial_price() {
        return special_price;
    }

    public void setCategory_type_img(String category_type_img) {
        this.category_type_img = category_type_img;
    }

    public void setIs_favourite(Boolean is_favourite) {
        this.is_favourite = is_favourite;
    }

    public void setIs_instock(Boolean is_instock) {
        this.is_instock = is_instock;
    }

    public void setMax_qty(Integer max_qty) {
        this.max_qty = max_qty;
    }

    public void setMin_qty(Integer min_qty) {
        this.min_qty = min_qty;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNew_launch(Integer new_launch) {
        this.new_launch = new_launch;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setProduct_image(String product_image) {
        this.product_image = product_image;
    }

    public void setProduct_url(String product_url) {
        this.product_url = product_url;
    }

    public void setQty(Integer qty) {
        this.qty = qty;
    }

    public void setQty_sold(Integer qty_sold) {
        this.qty_sold = qty_sold;
    }

    public void setSpecial_price(String special_price) {
        this.special_price = special_price;
    }
}
