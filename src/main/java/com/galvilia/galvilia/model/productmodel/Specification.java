/*
 * Groups a title with its list of Spec lines; Gson fills both, and the Parcelable methods copy the
 * title and then the whole list in one pass.
 */
package com.galvilia.galvilia.model.productmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Specification implements Serializable, Parcelable {

    @SerializedName("title")
    private String title;
    @SerializedName("specs")
    private List<Spec> specs;

    protected Specification(Parcel in) {
        title = in.readString();
        // createTypedArrayList rebuilds each Spec through Spec.CREATOR, so it depends on Spec's
        // read order matching its write order; a list written as null comes back null.
        specs = in.createTypedArrayList(Spec.CREATOR);
    }

    public static final Creator<Specification> CREATOR = new Creator<Specification>() {
        @Override
        public Specification createFromParcel(Parcel in) {
            return new Specification(in);
        }

        @Override
        public Specification[] newArray(int size) {
            return new Specification[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public List<Spec> getSpecs() {
        return specs;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeTypedList(specs);
    }
}
