/*
 * Holds only a list of Items; its parcel form is that list alone, and each Items in turn parcels
 * its own configurators, giving three levels of nesting.
 */
package com.galvilia.galvilia.model.productmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The Windows upgrade offered with a product: its configurable option groups.
 */
public class WindowsProduct implements Serializable, Parcelable {

    @SerializedName("items")
    private List<Items> items;

    protected WindowsProduct(Parcel in) {
        // Rebuilds through Items.CREATOR; with no other fields, the list is the first and only
        // value in this object's parcel data.
        items = in.createTypedArrayList(Items.CREATOR);
    }

    public static final Creator<WindowsProduct> CREATOR = new Creator<WindowsProduct>() {
        @Override
        public WindowsProduct createFromParcel(Parcel in) {
            return new WindowsProduct(in);
        }

        @Override
        public WindowsProduct[] newArray(int size) {
            return new WindowsProduct[size];
        }
    };

    public List<Items> getItems() {
        return items;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(items);
    }
}
