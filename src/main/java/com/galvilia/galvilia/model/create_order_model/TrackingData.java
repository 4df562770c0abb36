/*
 * Pairs an order's e-commerce tracking block with its product list, rebuilt from JSON by Gson or
 * from a Parcel. The Parcel form writes ecommerceTracking first and products second, and the
 * constructor reads them back in that order.
 */
package com.galvilia.galvilia.model.create_order_model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TrackingData implements Serializable, Parcelable {

    public static final Creator<TrackingData> CREATOR = new Creator<TrackingData>() {
        @Override
        public TrackingData createFromParcel(Parcel in) {
            return new TrackingData(in);
        }

        @Override
        public TrackingData[] newArray(int size) {
            return new TrackingData[size];
        }
    };

    @SerializedName("ecommerce_tracking")
    private EcommerceTracking ecommerceTracking;

    @SerializedName("products")
    private List<Product> products;

    /**
     * createTypedArrayList rebuilds each element through Product.CREATOR, so Product's own write
     * and read orders must agree too. A null list comes back as null, and an empty list comes back
     * as an empty ArrayList.
     */
    protected TrackingData(Parcel in) {
        ecommerceTracking = in.readParcelable(EcommerceTracking.class.getClassLoader());
        products = in.createTypedArrayList(Product.CREATOR);
    }

    public EcommerceTracking getEcommerceTracking() {
        return ecommerceTracking;
    }

    public List<Product> getProducts() {
        return products;
    }

    public void setEcommerceTracking(EcommerceTracking ecommerceTracking) {
        this.ecommerceTracking = ecommerceTracking;
    }

    public void setProducts(List<Product> products) {
        this.products = products;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(ecommerceTracking, flags);
        // Writes the element count followed by each Product's data. Every element must be a
        // Product so that Product.CREATOR can read it back.
        dest.writeTypedList(products);
    }
}
