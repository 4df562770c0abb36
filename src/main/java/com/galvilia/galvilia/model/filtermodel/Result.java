/*
 * Describes one product in a listing: its id, name and image, prices held as strings, a keyword
 * list, favourite and stock flags, quantity limits and extra display values. Gson fills it from
 * JSON, the public constructor builds it directly, and Parcelable support lets it cross Android
 * component boundaries. For that, writeToParcel and the protected Parcel constructor must visit
 * the fields in one matching order. Nullable Boolean and Integer fields travel with a leading
 * marker byte, so null survives the round trip.
 */
package com.galvilia.galvilia.model.filtermodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Result implements Serializable, Parcelable {

  @SerializedName("product_id")
  private String productId;
  @SerializedName("name")
  private String name;
  @SerializedName("image")
  private String image;
  @SerializedName("special_price")
  private String special_price = null;
  /**
   * Named description, but it holds the JSON "keywords" array of strings.
   */
  @SerializedName("keywords")
  private ArrayList<String> description;
  /**
   * A boxed Boolean, so a missing key stays null, and the Parcel encoding keeps that null distinct
   * from false.
   */
  @SerializedName("is_favourite")
  private Boolean isFavourite;
  @SerializedName("is_instock")
  private Boolean is_instock;
  /**
   * price, special_price and group_price are all strings, so any numeric comparison or sum needs
   * parsing first.
   */
  @SerializedName("price")
  private String price;
  /**
   * qty, min_qty and max_qty are boxed and may each be null; nothing in this class checks that qty
   * lies between min_qty and max_qty.
   */
  @SerializedName("qty")
  private Integer qty;

  @SerializedName("min_qty")
  private Integer min_qty;

  @SerializedName("max_qty")
  private Integer max_qty;
  @SerializedName("category_type_img")
  private String category_type_img;

  @SerializedName("new_launch")
  private Integer new_launch;

  @SerializedName("qty_sold")
  private Integer qty_sold;
  @SerializedName("group_price")
  private String group_price;

  /**
   * The arguments come in a different order from the field declarations: price is fourth and
   * special_price eighth. The caller's keyword list is stored itself rather than copied, so later
   * changes to that list show up here.
   */
  public Result(String productId, String name, String image, String price,
      ArrayList<String> description, Boolean isFavourite, Boolean is_instock,
      String special_price, Integer qty, Integer min_qty, Integer max_qty, String category_type_img, Integer new_launch , Integer qty_sold,String group_price) {
    this.productId = productId;
    this.name = name;
    this.image = image;
    this.price = price;
    this.description = description;
    this.isFavourite = isFavourite;
    this.is_instock = is_instock;
    this.special_price = special_price;
    this.qty = qty;
    this.min_qty = min_qty;
    this.max_qty = max_qty;
    this.category_type_img = category_type_img;
    this.new_launch = new_launch;
    this.qty_sold = qty_sold;
    this.group_price = group_price;
  }

  public String getCategory_type_img() {
    return category_type_img;
  }

  public ArrayList<String> getDescription() {
    return description;
  }

  /**
   * getFavourite and getIsFavourite read the same field, just as setFavourite and setIsFavourite
   * both write it, so either pair can be used.
   */
  public Boolean getFavourite() {
    return isFavourite;
  }

  public String getGroup_price() {
    return group_price;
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

  public Integer getMax_qty() {
    return max_qty;
  }

  public Integer getQty() {
    return qty;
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

  public Integer getQty_sold() {
    return qty_sold;
  }

  public String getSpecial_price() {
    return special_price;
  }

  public void setCategory_type_img(String category_type_img) {
    this.category_type_img = category_type_img;
  }

  public void setDescription(ArrayList<String> description) {
    this.description = description;
  }

  public void setFavourite(Boolean favourite) {
    isFavourite = favourite;
  }

  public void setGroup_price(String group_price) {
    this.group_price = group_price;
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

  public void setNew_launch(Integer new_launch) {
    this.new_launch = new_launch;
  }

  public void setMax_qty(Integer max_qty) {
    this.max_qty = max_qty;
  }

  public void setMin_qty(Integer min_qty) {
    this.min_qty = min_qty;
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

  public void setQty_sold(Integer qty_sold) {
    this.qty_sold = qty_sold;
  }

  public void setSpecial_price(String special_price) {
    this.special_price = special_price;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int i) {
    parcel.writeString(productId);
    parcel.writeString(name);
    parcel.writeString(image);
    parcel.writeString(price);
    parcel.writeStringList(description);
    // Encodes a three-state Boolean in one byte: 0 for null, 1 for true, 2 for false. For example,
    // isFavourite false writes 2, and the reader turns that back into false.
    parcel.writeByte((byte) (isFavourite == null ? 0 : isFavourite ? 1 : 2));
    parcel.writeByte((byte) (is_instock == null ? 0 : is_instock ? 1 : 2));
    parcel.writeString(special_price);
    // Writes a presence byte and then the value: qty 5 writes byte 1 followed by int 5, while null
    // writes only byte 0, so the reader knows whether an int follows.
    if (qty == null) {
      parcel.writeByte((byte) 0);
    } else {
      parcel.writeByte((byte) 1);
      parcel.writeInt(qty);
    }
    if (min_qty == null) {
      parcel.writeByte((byte) 0);
    } else {
      parcel.writeByte((byte) 1);
      parcel.writeInt(min_qty);
    }
    if (max_qty == null) {
      parcel.writeByte((byte) 0);
    } else {
      parcel.writeByte((byte) 1);
      parcel.writeInt(max_qty);
    }
    parcel.writeString(category_type_img);
    // Uses the same marker scheme as the quantity fields, so new_launch 0 writes byte 1 then int 0
    // and stays distinct from null.
    if (new_launch == null) {
      parcel.writeByte((byte) 0);
    } else {
      parcel.writeByte((byte) 1);
      parcel.writeInt(new_launch);
    }

    if (qty_sold == null) {
      parcel.writeByte((byte) 0);
    } else {
      parcel.writeByte((byte) 1);
      parcel.writeInt(qty_sold);
    }

    // group_price is written last; any new field must be written at the same position here as it
    // is read in the Parcel constructor.
    parcel.writeString(group_price);
  }

  /**
   * The Parcelable machinery finds this public static field by name to rebuild Result objects;
   * newArray only allocates an empty array of the requested size.
   */
  public static final Creator<Result> CREATOR = new Creator<Result>() {
    @Override
    public Result createFromParcel(Parcel in) {
      return new Result(in);
    }

    @Override
    public Result[] newArray(int size) {
      return new Result[size];
    }
  };

  /**
   * Reads fields back in writeToParcel's order. Reading any field out of turn would make every
   * later value decode from the wrong bytes.
   */
  protected Result(Parcel in) {
    productId = in.readString();
    name = in.readString();
    image = in.readString();
    price = in.readString();
    description = in.createStringArrayList();
    byte tmpIsFavourite = in.readByte();
    // Any byte other than 0 or 1 decodes as false, which is why the 2 written for false
    // round-trips correctly.
    isFavourite = tmpIsFavourite == 0 ? null : tmpIsFavourite == 1;
    byte tmpIs_instock = in.readByte();
    is_instock = tmpIs_instock == 0 ? null : tmpIs_instock == 1;
    special_price = in.readString();
    // Reads the marker first and reads the int only when the marker is non-zero, mirroring the qty
    // branch in writeToParcel.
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
    group_price = in.readString();
  }

}
