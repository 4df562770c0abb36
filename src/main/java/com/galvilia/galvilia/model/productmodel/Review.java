/*
 * Holds one review's nickname, title, detail, creation time and numeric rating, filled by Gson and
 * able to travel as a Parcelable.
 */
package com.galvilia.galvilia.model.productmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Review implements Serializable, Parcelable {

    @SerializedName("nickname")
    private String nickname;
    @SerializedName("title")
    private String title;
    @SerializedName("detail")
    private String detail;
    @SerializedName("created_at")
    private String createdAt;
    /**
     * Primitive float, so a reply without a rating leaves 0.0 rather than null.
     */
    @SerializedName("rating")
    private float rating;

    /**
     * Must read the strings and then the float in the order writeToParcel writes them; e.g.
     * swapping title and detail on one side would show each review's detail as its title.
     */
    protected Review(Parcel in) {
        nickname = in.readString();
        title = in.readString();
        detail = in.readString();
        createdAt = in.readString();
        rating = in.readFloat();
    }

    public static final Creator<Review> CREATOR = new Creator<Review>() {
        @Override
        public Review createFromParcel(Parcel in) {
            return new Review(in);
        }

        @Override
        public Review[] newArray(int size) {
            return new Review[size];
        }
    };

    public String getNickname() {
        return nickname;
    }

    public String getTitle() {
        return title;
    }

    public String getDetail() {
        return detail;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public float getRating() {
        return rating;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nickname);
        dest.writeString(title);
        dest.writeString(detail);
        dest.writeString(createdAt);
        // rating goes last as a raw float; no null marker is needed because the field is
        // primitive.
        dest.writeFloat(rating);
    }
}
