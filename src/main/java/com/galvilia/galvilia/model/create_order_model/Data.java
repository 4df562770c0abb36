/*
 * Carries an order's two identifiers and its tracking data, which Gson fills from JSON and which
 * Parcelable lets pass through a Parcel. writeToParcel and the Parcel constructor handle the same
 * three fields in the same order, trackingData first and then the two ids.
 */
package com.galvilia.galvilia.model.create_order_model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Data implements Serializable, Parcelable {

    /**
     * Android looks up this static field to rebuild Data from a Parcel, and it delegates to the
     * protected constructor.
     */
    public static final Creator<Data> CREATOR = new Creator<Data>() {
        @Override
        public Data createFromParcel(Parcel in) {
            return new Data(in);
        }

        @Override
        public Data[] newArray(int size) {
            return new Data[size];
        }
    };

    @SerializedName("increment_id")
    private String incrementId;

    @SerializedName("order_id")
    private String orderId;

    @SerializedName("tracking_data")
    private TrackingData trackingData;

    /**
     * Reads fields in exactly the order writeToParcel wrote them, so swapping the two readString
     * calls would silently exchange orderId and incrementId. The TrackingData class loader lets
     * readParcelable resolve the nested type, and a null trackingData comes back as null. Since
     * this is the only constructor, Gson finds no no-argument one and allocates instances without
     * running any constructor.
     */
    protected Data(Parcel in) {
        trackingData = in.readParcelable(TrackingData.class.getClassLoader());
        orderId = in.readString();
        incrementId = in.readString();
    }

    public String getIncrementId() {
        return incrementId;
    }

    public String getOrderId() {
        return orderId;
    }

    public TrackingData getTrackingData() {
        return trackingData;
    }

    public void setIncrementId(String incrementId) {
        this.incrementId = incrementId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setTrackingData(TrackingData trackingData) {
        this.trackingData = trackingData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(trackingData, flags);
        dest.writeString(orderId);
        dest.writeString(incrementId);
    }
}
