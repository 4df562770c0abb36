/*
 * Holds an order's e-commerce tracking figures as strings: transaction id, store, totals, tax,
 * shipping, location and customer. Gson fills it from the JSON keys named by @SerializedName, and
 * TrackingData writes it into a Parcel as a nested Parcelable. A round trip through a Parcel
 * depends on writeToParcel and the Parcel constructor walking all ten fields in one shared order,
 * and that order differs from the order of the field declarations.
 */
package com.galvilia.galvilia.model.create_order_model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EcommerceTracking implements Serializable, Parcelable {

    public static final Creator<EcommerceTracking> CREATOR = new Creator<EcommerceTracking>() {
        @Override
        public EcommerceTracking createFromParcel(Parcel in) {
            return new EcommerceTracking(in);
        }

        @Override
        public EcommerceTracking[] newArray(int size) {
            return new EcommerceTracking[size];
        }
    };

    @SerializedName("city")
    private String city;

    @SerializedName("country_id")
    private String countryId;

    @SerializedName("customer_id")
    private String customerId;

    /**
     * grand_total and total come from separate keys, nothing here relates them, and both are
     * strings copied as received.
     */
    @SerializedName("grand_total")
    private String grand_total;

    @SerializedName("shipping")
    private String shipping;

    @SerializedName("state")
    private String state;


    @SerializedName("store_name")
    private String storeName;

    @SerializedName("tax")
    private String tax;

    @SerializedName("total")
    private String total;

    @SerializedName("transaction_id")
    private String transactionId;

    /**
     * Reads the ten strings in writeToParcel's order: transactionId, storeName, total, tax,
     * shipping, city, state, grand_total, countryId, customerId. Adding a field means inserting
     * its read and its write at the same position. A new write after tax with no matching read
     * would hand shipping the new value and shift each later field by one. With no no-argument
     * constructor, Gson creates instances without calling this one.
     */
    protected EcommerceTracking(Parcel in) {
        transactionId = in.readString();
        storeName = in.readString();
        total = in.readString();
        tax = in.readString();
        shipping = in.readString();
        city = in.readString();
        state = in.readString();
        grand_total = in.readString();
        countryId = in.readString();
        customerId = in.readString();
    }

    public String getCity() {
        return city;
    }

    public String getCountryId() {
        return countryId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getGrand_total() {
        return grand_total;
    }

    public String getShipping() {
        return shipping;
    }

    public String getState() {
        return state;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getTax() {
        return tax;
    }

    public String getTotal() {
        return total;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setGrand_total(String grand_total) {
        this.grand_total = grand_total;
    }

    public void setShipping(String shipping) {
        this.shipping = shipping;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setTax(String tax) {
        this.tax = tax;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeString accepts null and readString returns it as null, so fields missing from the JSON
     * survive a Parcel round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(transactionId);
        dest.writeString(storeName);
        dest.writeString(total);
        dest.writeString(tax);
        dest.writeString(shipping);
        dest.writeString(city);
        dest.writeString(state);
        dest.writeString(grand_total);
        dest.writeString(countryId);
        dest.writeString(customerId);
    }
}
