/*
 * Payload of the home page response, holding everything Gson reads from its JSON: banners,
 * categories and category banners, three product sections, brand and sell-category lists, product
 * models and four plain strings. Every list starts empty, so absent keys leave non-null lists,
 * while the section objects and strings stay null when absent. Each setter replaces the stored
 * reference outright without copying.
 */
package com.galvilia.galvilia.model.homepagemodel;

import com.galvilia.galvilia.model.SellYourGadgetCategory;
import com.galvilia.galvilia.model.SellYourGadgetModel;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Data implements Serializable {

    /**
     * Each initialised list survives only when its key is missing from the JSON; an explicit JSON
     * null overwrites it with null.
     */
    @SerializedName("banners")
    private List<Banner> banners = new ArrayList<>();
    /**
     * laptop, laptop_corp, mobile and working are single strings, not lists, and stay null when
     * their keys are absent.
     */
    @SerializedName("laptop")
    private String laptop;

    @SerializedName("laptop_corp")
    private String laptop_corp;

    @SerializedName("mobile")
    private String mobile;

    @SerializedName("working")
    private String working;

    @SerializedName("categories")
    private List<Category> categories = new ArrayList<>();

    /**
     * featuredproducts and bestsellers each wrap a product_collection list but with different
     * element types, ProductCollection__ and ProductCollection_; the three section objects are
     * null when their key is missing, so check them before reading.
     */
    @SerializedName("featuredproducts")
    private Featuredproducts featuredproducts;
    @SerializedName("bestsellers")
    private Bestsellers bestsellers;
    @SerializedName("hotdeals")
    private Hotdeals hotdeals;
    /**
     * brands, sell_cats and category_brands share the element type SellYourGadgetCategory but come
     * from three separate JSON keys, so Gson builds a separate list for each.
     */
    @SerializedName("brands")
    private List<SellYourGadgetCategory> brands = new ArrayList<>();
    @SerializedName("products")
    private List<SellYourGadgetModel> products = new ArrayList<>();

    @SerializedName("sell_cats")
    private List<SellYourGadgetCategory> sell_cats = new ArrayList<>();

    /**
     * The JSON key is camel case here, unlike the underscore keys around it; changing the
     * annotation value would stop this list from being filled.
     */
    @SerializedName("categoriesBanners")
    private List<Category> categoriesBanners = new ArrayList<>();

    @SerializedName("category_brands")
    private List<SellYourGadgetCategory> category_brands = new ArrayList<>();


    /**
     * Getters return the stored list itself, so changes a caller makes are seen by every other
     * holder of this Data.
     */
    public List<Banner> getBanners() {
        return banners;
    }

    public Bestsellers getBestsellers() {
        return bestsellers;
    }

    public List<SellYourGadgetCategory> getBrands() {
        return brands;
    }

    public List<Category> getCategories() {
        return categories;
    }

    public List<Category> getCategoriesBanners() {
        return categoriesBanners;
    }

    public List<SellYourGadgetCategory> getCategory_brands() {
        return category_brands;
    }

    public Featuredproducts getFeaturedproducts() {
        return featuredproducts;
    }

    public Hotdeals getHotdeals() {
        return hotdeals;
    }

    public String getLaptop() {
        return laptop;
    }

    public String getLaptop_corp() {
        return laptop_corp;
    }

    public String getMobile() {
        return mobile;
    }

    public List<SellYourGadgetModel> getProducts() {
        return products;
    }

    public List<SellYourGadgetCategory> getSell_cats() {
        return sell_cats;
    }

    public String getWorking() {
        return working;
    }

    public void setBanners(List<Banner> banners) {
        this.banners = banners;
    }

    public void setBestsellers(Bestsellers bestsellers) {
        this.bestsellers = bestsellers;
    }

    public void setBrands(List<SellYourGadgetCategory> brands) {
        this.brands = brands;
    }

    public void setCategories(List<Category> categories) {
        this.categories = categories;
    }

    public void setCategoriesBanners(List<Category> categoriesBanners) {
        this.categoriesBanners = categoriesBanners;
    }

    public void setCategory_brands(List<SellYourGadgetCategory> category_brands) {
        this.category_brands = category_brands;
    }

    public void setFeaturedproducts(Featuredproducts featuredproducts) {
        this.featuredproducts = featuredproducts;
    }

    public void setHotdeals(Hotdeals hotdeals) {
        this.hotdeals = hotdeals;
    }

    public void setLaptop(String laptop) {
        this.laptop = laptop;
    }

    public void setLaptop_corp(String laptop_corp) {
        this.laptop_corp = laptop_corp;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setProducts(List<SellYourGadgetModel> products) {
        this.products = products;
    }

    public void setSell_cats(List<SellYourGadgetCategory> sell_cats) {
        this.sell_cats = sell_cats;
    }

    public void setWorking(String working) {
        this.working = working;
    }
}
