/*
 * Gson fills an option group's code, title and configurator list, and Parcelable lets the same
 * object be written to and rebuilt from a Parcel.
 */
package com.galvilia.galvilia.model.productmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A configurable option group of a product (code, title and its choices).
 */
public class Items implements Serializable, Parcelable {

    @SerializedName("code")
    private String code;
    @SerializedName("title")
    private String title;
    @SerializedName("configurators")
    private List<Configurator> configurators = new ArrayList<>();

    /**
     * Reads fields in exactly the order writeToParcel writes them (code, title, then the typed
     * list); changing one side without the other misaligns every later read.
     */
    protected Items(Parcel in) {
        code = in.readString();
        title = in.readString();
        configurators = in.createTypedArrayList(Configurator.CREATOR);
    }

    public static final Creator<Items> CREATOR = new Creator<Items>() {
        @Override
        public Items createFromParcel(Parcel in) {
            return new Items(in);
        }

        @Override
        public Items[] newArray(int size) {
            return new Items[size];
        }
    };

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public List<Configurator> getConfigurators() {
        return configurators;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(title);
        // writeTypedList calls each Configurator's own writeToParcel; a null list is written as a
        // -1 count and comes back as null from createTypedArrayList.
        dest.writeTypedList(configurators);
    }
}
