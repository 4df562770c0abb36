/*
 * Holds one recommended accessory. Gson fills it from the JSON keys named in the SerializedName
 * annotations, and it can move between Android components as a Parcelable or through Java
 * serialization. It keeps five text fields and two nullable flags. The Parcel constructor and
 * writeToParcel must handle them in exactly the same order, strings first and then the two flags;
 * otherwise every later field is read from the wrong position.
 */
package com.galvilia.galvilia.model.productmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AccessoriesRecommended implements Serializable, Parcelable {

    @SerializedName("product_id")
    private String productId;
    @SerializedName("name")
    private String name;
    @SerializedName("image")
    private String image;
    @SerializedName("price")
    private String price;
    @SerializedName("description")
    private String description;
    @SerializedName("is_instock")
    private Boolean is_instock;
    @SerializedName("is_favourite")
    private Boolean isFavourite;

    protected AccessoriesRecommended(Parcel in) {
        productId = in.readString();
        name = in.readString();
        image = in.readString();
        price = in.readString();
        description = in.readString();
        // Each flag is one byte with three states: 0 is null, 1 is true and 2 is false. Any other
        // nonzero byte also reads back as false.
        byte tmpIs_instock = in.readByte();
        is_instock = tmpIs_instock == 0 ? null : tmpIs_instock == 1;
        byte tmpIsFavourite = in.readByte();
        isFavourite = tmpIsFavourite == 0 ? null : tmpIsFavourite == 1;
    }

    /**
     * Lets Android rebuild instances from a parcel, including lists rebuilt with
     * createTypedArrayList. newArray only allocates an empty array of the requested size.
     */
    public static final Creator<AccessoriesRecommended> CREATOR = new Creator<AccessoriesRecommended>() {
        @Override
        public AccessoriesRecommended createFromParcel(Parcel in) {
            return new AccessoriesRecommended(in);
        }

        @Override
        public AccessoriesRecommended[] newArray(int size) {
            return new AccessoriesRecommended[size];
        }
    };

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public Boolean getIsFavourite() {
        return isFavourite;
    }

    public Boolean getIs_instock() {
        return is_instock;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getProductId() {
        return productId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIsFavourite(Boolean isFavourite) {
        this.isFavourite = isFavourite;
    }

    public void setIs_instock(Boolean is_instock) {
        this.is_instock = is_instock;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(productId);
        dest.writeString(name);
        dest.writeString(image);
        dest.writeString(price);
        dest.writeString(description);
        // Writes the same three-state encoding the constructor reads, so false becomes 2 and null
        // becomes 0.
        dest.writeByte((byte) (is_instock == null ? 0 : is_instock ? 1 : 2));
        dest.writeByte((byte) (isFavourite == null ? 0 : isFavourite ? 1 : 2));
    }
}
