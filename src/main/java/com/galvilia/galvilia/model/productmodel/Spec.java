/*
 * Holds one key/value specification line, filled by Gson and parcelable so lists of it can be
 * nested inside Specification's parcel form.
 */
package com.galvilia.galvilia.model.productmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Spec implements Serializable, Parcelable {

    @SerializedName("key")
    private String key;
    @SerializedName("value")
    private String value;

    /**
     * Reads key then value, the order writeToParcel uses; Parcel strings can carry null, so a
     * missing key or value survives the round trip as null.
     */
    protected Spec(Parcel in) {
        key = in.readString();
        value = in.readString();
    }

    public static final Creator<Spec> CREATOR = new Creator<Spec>() {
        @Override
        public Spec createFromParcel(Parcel in) {
            return new Spec(in);
        }

        @Override
        public Spec[] newArray(int size) {
            return new Spec[size];
        }
    };

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(value);
    }
}
