/*
 * Carries the full detail of one product. Gson fills it from the JSON keys in its SerializedName
 * annotations, and it can be passed between Android components as a Parcelable or through Java
 * serialization. Most fields are strings or nullable Integers, alongside two nullable Boolean
 * flags, a list of image strings and a nested WindowsProduct. Getters and setters only read or
 * replace fields. The real coupling is between the Parcel constructor and writeToParcel, which
 * must walk the fields in the same order with the same encoding, because a parcel carries no field
 * names and one mismatch shifts every later read.
 */
package com.galvilia.galvilia.model.productmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Data implements Serializable, Parcelable {

    /**
     * Nullable Integer that stays null when the key is missing. The parcel code keeps null apart
     * from zero.
     */
    @SerializedName("average_rating")
    private Integer averageRating;
    @SerializedName("product_id")
    private String productId;
    @SerializedName("name")
    private String name;
    @SerializedName("sku")
    private String sku;
    /**
     * Prices are kept as text exactly as the JSON gives them, and no parsing or arithmetic happens
     * in this class.
     */
    @SerializedName("price")
    private String price;
    @SerializedName("description")
    private String description;
    @SerializedName("short_description")
    private String shortDescription;
    /**
     * The getter and setter hand over and store this same list object. A caller that changes the
     * returned list changes this model too.
     */
    @SerializedName("product_images")
    private ArrayList<String> productImages;
    @SerializedName("emi")
    private Integer emi;
    @SerializedName("cod")
    private Integer cod;
    @SerializedName("home_delivery")
    private Integer homeDelivery;
    @SerializedName("free_bag")
    private Integer freeBag;
    @SerializedName("verify_ondelivery")
    private Integer verifyOndelivery;
    @SerializedName("is_instock")
    private Boolean is_instock;
    @SerializedName("is_favourite")
    private Boolean isFavourite;
    /**
     * Gson matches on the annotation string, not on the field name. The field can be renamed, but
     * the key text must stay as written.
     */
    @SerializedName("warrenty")
    private String warrenty;
    @SerializedName("remarks")
    private String remarks;

    /**
     * Must be a Parcelable because it is passed to writeParcelable, and it may be null.
     */
    @SerializedName("windows_product")
    private WindowsProduct windowsProduct;

    @SerializedName("special_price")
    private String special_price;

    @SerializedName("service_url")
    private String service_url;

    @SerializedName("service_name")
    private String service_name;

    /**
     * qty, min_qty and max_qty are stored as received. Nothing here checks that qty lies between
     * the other two.
     */
    @SerializedName("qty")
    private Integer qty;

    @SerializedName("min_qty")
    private Integer min_qty;

    @SerializedName("max_qty")
    private Integer max_qty;

    @SerializedName("category_type_img")
    private String category_type_img;

    @SerializedName("brand")
    private String brand;

    @SerializedName("discount_image")
    private String discount_image;

    @SerializedName("new_launch")
    private Integer new_launch;

    @SerializedName("qty_sold")
    private Integer qty_sold;

    @SerializedName("condition")
    private String condition;

    @SerializedName("group_price")
    private String group_price;

    @SerializedName("returnPolicy")
    private String returnPolicy;

    @SerializedName("showexchange")
    private String showexchange;

    public Integer getAverageRating() {
        return averageRating;
    }

    public String getBrand() {
        return brand;
    }

    public String getCategory_type_img() {
        return category_type_img;
    }

    public Integer getCod() {
        return cod;
    }

    public String getCondition() {
        return condition;
    }

    public String getDescription() {
        return description;
    }

    public String getDiscount_image() {
        return discount_image;
    }

    public Integer getEmi() {
        return emi;
    }

    /**
     * Returns the same field as getIsFavourite, and setFavourite writes the same field as
     * setIsFavourite, so either pair reads and writes one value.
     */
    public Boolean getFavourite() {
        return isFavourite;
    }

    public Integer getFreeBag() {
        return freeBag;
    }

    public String getGroup_price() {
        return group_price;
    }

    public Integer getHomeDelivery() {
        return homeDelivery;
    }

    public Boolean getIsFavourite() {
        return isFavourite;
    }

    public Boolean getIs_instock() {
        return is_instock;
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

    public Integer getNew_launch() {
        return new_launch;
    }

    public String getPrice() {
        return price;
    }

    public String getProductId() {
        return productId;
    }

    public ArrayList<String> getProductImages() {
        return productImages;
    }

    public Integer getQty() {
        return qty;
    }

    public Integer getQty_sold() {
        return qty_sold;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getReturnPolicy() {
        return returnPolicy;
    }

    public String getService_name() {
        return service_name;
    }

    public String getService_url() {
        return service_url;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public String getShowexchange() {
        return showexchange;
    }

    public String getSku() {
        return sku;
    }

    public String getSpecial_price() {
        return special_price;
    }

    public Integer getVerifyOndelivery() {
        return verifyOndelivery;
    }

    public String getWarrenty() {
        return warrenty;
    }

    public WindowsProduct getWindowsProduct() {
        return windowsProduct;
    }

    public void setAverageRating(Integer averageRating) {
        this.averageRating = averageRating;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setCategory_type_img(String category_type_img) {
        this.category_type_img = category_type_img;
    }

    public void setCod(Integer cod) {
        this.cod = cod;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDiscount_image(String discount_image) {
        this.discount_image = discount_image;
    }

    public void setEmi(Integer emi) {
        this.emi = emi;
    }

    public void setFavourite(Boolean favourite) {
        isFavourite = favourite;
    }

    public void setFreeBag(Integer freeBag) {
        this.freeBag = freeBag;
    }

    public void setGroup_price(String group_price) {
        this.group_price = group_price;
    }

    public void setHomeDelivery(Integer homeDelivery) {
        this.homeDelivery = homeDelivery;
    }

    public void setIsFavourite(Boolean isFavourite) {
        this.isFavourite = isFavourite;
    }

    public void setIs_instock(Boolean is_instock) {
        this.is_instock = is_instock;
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

    public void setNew_launch(Integer new_launch) {
        this.new_launch = new_launch;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductImages(ArrayList<String> productImages) {
        this.productImages = productImages;
    }

    public void setQty(Integer qty) {
        this.qty = qty;
    }

    public void setQty_sold(Integer qty_sold) {
        this.qty_sold = qty_sold;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setReturnPolicy(String returnPolicy) {
        this.returnPolicy = returnPolicy;
    }

    public void setService_name(String service_name) {
        this.service_name = service_name;
    }

    public void setService_url(String service_url) {
        this.service_url = service_url;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public void setShowexchange(String showexchange) {
        this.showexchange = showexchange;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setSpecial_price(String special_price) {
        this.special_price = special_price;
    }

    public void setVerifyOndelivery(Integer verifyOndelivery) {
        this.verifyOndelivery = verifyOndelivery;
    }

    public void setWarrenty(String warrenty) {
        this.warrenty = warrenty;
    }

    public void setWindowsProduct(WindowsProduct windowsProduct) {
        this.windowsProduct = windowsProduct;
    }

    /**
     * Rebuilds a product from a parcel produced by writeToParcel. Each read below mirrors one
     * write there, at the same position.
     */
    protected Data(Parcel in) {
        // Nullable Integers use a presence byte: 0 means null with no int after it, 1 means an int
        // follows. For example, an averageRating of 4 is read as byte 1 then int 4, while null is
        // a single byte 0.
        if (in.readByte() == 0) {
            averageRating = null;
        } else {
            averageRating = in.readInt();
        }
        productId = in.readString();
        name = in.readString();
        sku = in.readString();
        price = in.readString();
        description = in.readString();
        shortDescription = in.readString();
        // Reads the list written by writeStringList, and a null list comes back as null rather
        // than empty.
        productImages = in.createStringArrayList();
        if (in.readByte() == 0) {
            emi = null;
        } else {
            emi = in.readInt();
        }
        if (in.readByte() == 0) {
            cod = null;
        } else {
            cod = in.readInt();
        }
        if (in.readByte() == 0) {
            homeDelivery = null;
        } else {
            homeDelivery = in.readInt();
        }
        if (in.readByte() == 0) {
            freeBag = null;
        } else {
            freeBag = in.readInt();
        }
        if (in.readByte() == 0) {
            verifyOndelivery = null;
        } else {
            verifyOndelivery = in.readInt();
        }
        // Booleans use three states in one byte: 0 is null, 1 is true, 2 is false.
        byte tmpIs_instock = in.readByte();
        is_instock = tmpIs_instock == 0 ? null : tmpIs_instock == 1;
        byte tmpIsFavourite = in.readByte();
        isFavourite = tmpIsFavourite == 0 ? null : tmpIsFavourite == 1;
        warrenty = in.readString();
        remarks = in.readString();
        // The WindowsProduct class loader lets Android find that type's creator. A null written by
        // writeParcelable reads back as null.
        windowsProduct=in.readParcelable(WindowsProduct.class.getClassLoader());
        special_price = in.readString();
        service_url = in.readString();
        service_name = in.readString();
        if (in.readByte() == 0) {
            qty = null;
        } else {
            qty = in.readInt();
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
        brand = in.readString();
        discount_image = in.readString();
        if (in.readByte() == 0) {
            new_launch = null;
        } else {
            new_launch = in.readInt();
        }
        if (in.readByte() == 0) {
            qty_sold = null;
        } else {
            qty_sold = in.readInt();
        }
        condition = in.readString();
        group_price = in.readString();
        returnPolicy = in.readString();
        showexchange = in.readString();
    }

    /**
     * Factory Android uses to rebuild Data, including when ProductDetailModel reads it with
     * readParcelable.
     */
    public static final Creator<Data> CREATOR = new Creator<Data>() {
        @Override
        public Data createFromParcel(Parcel in) {
            return new Data(in);
        }

        @Override
        public Data[] newArray(int size) {
            return new Data[size];
        }
    };

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This write order defines the parcel layout. A new field needs its write here and its read in
     * the constructor at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        if (averageRating == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(averageRating);
        }
        dest.writeString(productId);
        dest.writeString(name);
        dest.writeString(sku);
        dest.writeString(price);
        dest.writeString(description);
        dest.writeString(shortDescription);
        // Paired with createStringArrayList in the constructor.
        dest.writeStringList(productImages);
        if (emi == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(emi);
        }
        if (cod == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(cod);
        }
        if (homeDelivery == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(homeDelivery);
        }
        if (freeBag == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(freeBag);
        }
        if (verifyOndelivery == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(verifyOndelivery);
        }
        // Null becomes 0, true becomes 1 and false becomes 2. The reader turns any nonzero value
        // other than 1 into false.
        dest.writeByte((byte) (is_instock == null ? 0 : is_instock ? 1 : 2));
        dest.writeByte((byte) (isFavourite == null ? 0 : isFavourite ? 1 : 2));
        dest.writeString(warrenty);
        dest.writeString(remarks);
        // Passes the same write flags on to the nested object.
        dest.writeParcelable(windowsProduct,flags);
        dest.writeString(special_price);
        dest.writeString(service_url);
        dest.writeString(service_name);
        // Uses the same presence-byte layout as the earlier Integers. Removing one of these flag
        // bytes would make the constructor misread everything after it.
        if (qty == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(qty);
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
        dest.writeString(brand);
        dest.writeString(discount_image);
        if (new_launch == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(new_launch);
        }
        if (qty_sold == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(qty_sold);
        }
        dest.writeString(condition);
        dest.writeString(group_price);
        dest.writeString(returnPolicy);
        dest.writeString(showexchange);
    }
}
