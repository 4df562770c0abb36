/*
 * Holds a product card from a JSON reply (ids, text prices, flags) and can be written to and
 * rebuilt from a Parcel. writeToParcel and the protected constructor share one fixed order: eight
 * strings, then a presence byte and optional int for new_launch, then one byte per Boolean.
 * isFavourite is the only field with a setter, so it is the only value that can change after the
 * object is built.
 */
package com.galvilia.galvilia.model.productmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RelatedProduct implements Serializable, Parcelable {

    @SerializedName("product_id")
    private String productId;
    @SerializedName("name")
    private String name;
    @SerializedName("image")
    private String image;
    @SerializedName("price")
    private String price;
    @SerializedName("special_price")
    private String specialPrice;
    @SerializedName("discount")
    private String discount;
    @SerializedName("group_price")
    private String group_price;
    @SerializedName("category_type_img")
    private String category_type_img;
    /**
     * Nullable Integer, so the parcel form needs a marker byte to tell null apart from any number.
     */
    @SerializedName("new_launch")
    private Integer new_launch;
    @SerializedName("is_instock")
    private Boolean is_instock;
    @SerializedName("is_favourite")
    private Boolean isFavourite;

    protected RelatedProduct(Parcel in) {
        productId = in.readString();
        name = in.readString();
        image = in.readString();
        price = in.readString();
        specialPrice = in.readString();
        discount = in.readString();
        group_price = in.readString();
        category_type_img = in.readString();
        // A 0 marker means new_launch was null and no int follows; skipping readInt keeps the
        // stream aligned for the Boolean bytes.
        if (in.readByte() == 0) {
            new_launch = null;
        } else {
            new_launch = in.readInt();
        }
        byte tmp_is_instock = in.readByte();
        // Tri-state byte: 0 is null, 1 is true, anything else is false; e.g. a stored 2 is neither
        // 0 nor 1, so is_instock becomes false.
        is_instock = tmp_is_instock == 0 ? null : tmp_is_instock == 1;
        byte tmp_isFavourite = in.readByte();
        isFavourite = tmp_isFavourite == 0 ? null : tmp_isFavourite == 1;
    }

    /**
     * CREATOR is the field Android looks up to rebuild instances, including arrays through
     * newArray.
     */
    public static final Creator<RelatedProduct> CREATOR = new Creator<RelatedProduct>() {
        @Override
        public RelatedProduct createFromParcel(Parcel in) {
            return new RelatedProduct(in);
        }

        @Override
        public RelatedProduct[] newArray(int size) {
            return new RelatedProduct[size];
        }
    };

    public String getProductId() {
        return productId;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getPrice() {
        return price;
    }

    public String getSpecialPrice() {
        return specialPrice;
    }

    public String getDiscount() {
        return discount;
    }

    public String getGroup_price() {
        return group_price;
    }

    public String getCategory_type_img() {
        return category_type_img;
    }

    public Integer getNew_launch() {
        return new_launch;
    }

    public Boolean getIs_instock() {
        return is_instock;
    }

    public Boolean getIsFavourite() {
        return isFavourite;
    }

    public void setIsFavourite(Boolean isFavourite) {
        this.isFavourite = isFavourite;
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
        dest.writeString(specialPrice);
        dest.writeString(discount);
        dest.writeString(group_price);
        dest.writeString(category_type_img);
        if (new_launch == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(new_launch);
        }
        // Encodes each Boolean as 0 for null, 1 for true and 2 for false, matching the
        // constructor's decoding.
        dest.writeByte((byte) (is_instock == null ? 0 : is_instock ? 1 : 2));
        dest.writeByte((byte) (isFavourite == null ? 0 : isFavourite ? 1 : 2));
    }
}
