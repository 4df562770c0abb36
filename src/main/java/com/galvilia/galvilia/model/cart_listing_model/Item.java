/*
 * Describes one cart line that Gson fills from JSON and that can also travel between Android
 * components as a Parcel. writeToParcel flattens the fields in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order, so the two methods
 * must change together. Nullable Booleans and Integers get a leading marker byte so that null
 * survives the trip.
 */
package com.galvilia.galvilia.model.cart_listing_model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Item implements Serializable, Parcelable {
    /**
     * Android calls createFromParcel to rebuild an Item from the bytes that writeToParcel
     * produced, and calls newArray when it needs a typed array of them.
     */
    public static final Creator<Item> CREATOR = new Creator<Item>() {
        @Override
        public Item createFromParcel(Parcel in) {
            return new Item(in);
        }

        @Override
        public Item[] newArray(int size) {
            return new Item[size];
        }
    };
    /**
     * Read from the product_id key; the remaining fields map to JSON keys spelled exactly as their
     * Java names.
     */
    @SerializedName("product_id")
    private String productId;

    @SerializedName("is_os")
    private Boolean is_os;
    @SerializedName("name")
    private String name;

    @SerializedName("price")
    private String price;
    @SerializedName("qty")
    private Integer qty;

    @SerializedName("is_instock")
    private Boolean is_instock;
    @SerializedName("thumbnail")
    private String thumbnail;

    @SerializedName("qty_left")
    private Integer qty_left;
    @SerializedName("min_qty")
    private Integer min_qty;
    @SerializedName("max_qty")
    private Integer max_qty;
    @SerializedName("category_type_img")
    private String category_type_img;


    /**
     * Reads the fields in exactly the order writeToParcel wrote them; reading one out of place
     * would shift every later value.
     */
    protected Item(Parcel in) {
        productId = in.readString();
        // The Boolean marker reads 0 as null, 1 as true and any other value as false, which
        // matches the 0/1/2 bytes that writeToParcel emits.
        byte tmpIs_os = in.readByte();
        is_os = tmpIs_os == 0 ? null : tmpIs_os == 1;
        name = in.readString();
        price = in.readString();
        // An Integer marker of 0 means the value was null and no int follows; otherwise the next
        // int is the value.
        if (in.readByte() == 0) {
            qty = null;
        } else {
            qty = in.readInt();
        }
        byte tmpIs_instock = in.readByte();
        is_instock = tmpIs_instock == 0 ? null : tmpIs_instock == 1;
        thumbnail = in.readString();
        if (in.readByte() == 0) {
            qty_left = null;
        } else {
            qty_left = in.readInt();
        }
        if (in.readByte() == 0) {
            min_qty = null;
        } else {
            min_qty = in.readInt();
        }
        if (in.readByte() == 0) {
            max_qty = null;
        } else {
            max_qty = in.readInt();
        }
        category_type_img = in.readString();
    }

    public String getCategory_type_img() {
        return category_type_img;
    }

    public Boolean getIs_instock() {
        return is_instock;
    }

    public Boolean getIs_os() {
        return is_os;
    }

    public Integer getMax_qty() {
        return max_qty;
    }

    public Integer getMin_qty() {
        return min_qty;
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

    public Integer getQty() {
        return qty;
    }

    public Integer getQty_left() {
        return qty_left;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setCategory_type_img(String category_type_img) {
        this.category_type_img = category_type_img;
    }

    public void setIs_instock(Boolean is_instock) {
        this.is_instock = is_instock;
    }

    public void setIs_os(Boolean is_os) {
        this.is_os = is_os;
    }

    public void setMax_qty(Integer max_qty) {
        this.max_qty = max_qty;
    }

    public void setMin_qty(Integer min_qty) {
        this.min_qty = min_qty;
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

    public void setQty(Integer qty) {
        this.qty = qty;
    }

    public void setQty_left(Integer qty_left) {
        this.qty_left = qty_left;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }


    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(productId);
        // Encodes the Boolean as 0 for null, 1 for true and 2 for false, so true, false and
        // missing stay distinct.
        dest.writeByte((byte) (is_os == null ? 0 : is_os ? 1 : 2));
        dest.writeString(name);
        dest.writeString(price);
        // Writes a presence byte before the int. A qty of 3 becomes byte 1 then int 3, while null
        // becomes a lone byte 0, which is what the constructor checks before it calls readInt.
        if (qty == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(qty);
        }
        dest.writeByte((byte) (is_instock == null ? 0 : is_instock ? 1 : 2));
        dest.writeString(thumbnail);
        if (qty_left == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(qty_left);
        }
        if (min_qty == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(min_qty);
        }
        if (max_qty == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(max_qty);
        }
        dest.writeString(category_type_img);
    }
}
