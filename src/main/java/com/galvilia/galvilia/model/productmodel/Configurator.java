/*
 * Describes one configurator option with a price, a title and a nullable product id taken from
 * JSON, plus a selection flag that setIsSelected can toggle. It is parcelled field by field. The
 * constructor must read in the order writeToParcel writes: price, id presence and value, title,
 * flag.
 */
package com.galvilia.galvilia.model.productmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Configurator implements Serializable, Parcelable {

    @SerializedName("Price")
    private String Price;
    @SerializedName("ProductId")
    private Integer ProductId;
    @SerializedName("Title")
    private String Title;
    /**
     * Has no SerializedName annotation. Being a primitive, it defaults to false and is never null.
     */
    boolean isSelected;

    protected Configurator(Parcel in) {
        Price = in.readString();
        // A presence byte comes before the id. 0 means null and no int follows, so no int is read.
        if (in.readByte() == 0) {
            ProductId = null;
        } else {
            ProductId = in.readInt();
        }
        Title = in.readString();
        // Written below as 1 or 0, and any nonzero byte reads back as true.
        isSelected=in.readByte()!=0;

    }

    public static final Creator<Configurator> CREATOR = new Creator<Configurator>() {
        @Override
        public Configurator createFromParcel(Parcel in) {
            return new Configurator(in);
        }

        @Override
        public Configurator[] newArray(int size) {
            return new Configurator[size];
        }
    };

    public String getPrice() {
        return Price;
    }

    public Integer getProductId() {
        return ProductId;
    }

    public String getTitle() {
        return Title;
    }

    public void setPrice(String Price) {
        this.Price = Price;
    }

    public void setProductId(Integer ProductId) {
        this.ProductId = ProductId;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Price);
        if (ProductId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(ProductId);
        }
        dest.writeString(Title);
        dest.writeByte((byte) (isSelected ? 1 : 0));

    }
}
