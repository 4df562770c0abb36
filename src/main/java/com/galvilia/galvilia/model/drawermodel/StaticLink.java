/*
 * Holds an id and name pair read by Gson; it is also Parcelable, with the two strings written and
 * read in the same order.
 */
package com.galvilia.galvilia.model.drawermodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StaticLink implements Serializable, Parcelable {

    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;

    /**
     * Must read id before name, matching writeToParcel; a different order would swap the two
     * values.
     */
    protected StaticLink(Parcel in) {
        id = in.readString();
        name = in.readString();
    }

    /**
     * Required by Android to rebuild instances from a Parcel and to create arrays of the right
     * type.
     */
    public static final Creator<StaticLink> CREATOR = new Creator<StaticLink>() {
        @Override
        public StaticLink createFromParcel(Parcel in) {
            return new StaticLink(in);
        }

        @Override
        public StaticLink[] newArray(int size) {
            return new StaticLink[size];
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
