/*
 * Holds an id and a name read by Gson; as a Parcelable it writes id then name, and its Parcel
 * constructor reads them back in that order.
 */
package com.galvilia.galvilia.model.drawermodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Subcat implements Serializable, Parcelable {

    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;

    /**
     * The read order must mirror writeToParcel; reading name first would swap the fields.
     */
    protected Subcat(Parcel in) {
        id = in.readString();
        name = in.readString();
    }

    /**
     * Android uses this CREATOR to rebuild single objects and typed arrays from a Parcel.
     */
    public static final Creator<Subcat> CREATOR = new Creator<Subcat>() {
        @Override
        public Subcat createFromParcel(Parcel in) {
            return new Subcat(in);
        }

        @Override
        public Subcat[] newArray(int size) {
            return new Subcat[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
    }
}
