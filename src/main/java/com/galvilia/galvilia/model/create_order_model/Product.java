/*
 * Describes one ordered product with category name, name, price, quantity and SKU, all as strings
 * read by Gson, and can be written to and rebuilt from a Parcel.
 */
package com.galvilia.galvilia.model.create_order_model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Product implements Serializable, Parcelable {

    @SerializedName("category_name")
    private String categoryName;
    @SerializedName("name")
    private String name;
    /**
     * Price and quantity stay strings as sent, so arithmetic on them needs parsing by the caller.
     */
    @SerializedName("price")
    private String price;
    @SerializedName("qty")
    private String qty;
    @SerializedName("sku")
    private String sku;

    /**
     * Reads the five strings in the exact order writeToParcel writes them; swapping either side
     * shifts every later value into the wrong field.
     */
    protected Product(Parcel in) {
        categoryName = in.readString();
        name = in.readString();
        price = in.readString();
        qty = in.readString();
        sku = in.readString();
    }

    /**
     * Android rebuilds Parcelable objects through this static CREATOR, and newArray supplies
     * arrays of the right type.
     */
    public static final Creator<Product> CREATOR = new Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel in) {
            return new Product(in);
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };

    public String getCategoryName() {
        return categoryName;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getQty() {
        return qty;
    }

    public String getSku() {
        return sku;
    }

    /**
     * Returning 0 declares that the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(categoryName);
        dest.writeString(name);
        dest.writeString(price);
        dest.writeString(qty);
        dest.writeString(sku);
    }
}
