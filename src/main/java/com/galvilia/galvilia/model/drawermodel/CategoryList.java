/*
 * Holds one navigation-drawer category read from JSON by Gson, including its nested
 * sub-categories, and lets it pass between Android components as either a Serializable or a
 * Parcelable. Two Parcel methods must stay in step: writeToParcel and the protected Parcel
 * constructor handle the same fields in the same order, because a Parcel is read back strictly in
 * sequence.
 */
package com.galvilia.galvilia.model.drawermodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CategoryList implements Serializable, Parcelable {

  @SerializedName("id")
  private String id;
  @SerializedName("is_ibm")
  private String is_ibm;
  @SerializedName("name")
  private String name;
  @SerializedName("url")
  private String url;
  /**
   * Read from the "sub_cat" key. The public constructor replaces this initial empty list with
   * whatever list it is given, null included.
   */
  @SerializedName("sub_cat")
  private List<Subcat> subcat = new ArrayList<Subcat>();

  public CategoryList(String id, String is_ibm, String name, String url, List<Subcat> subcat) {
    this.id = id;
    this.is_ibm = is_ibm;
    this.name = name;
    this.url = url;
    this.subcat = subcat;
  }

  public String getId() {
    return id;
  }

  public String getIs_ibm() {
    return is_ibm;
  }

  public String getName() {
    return name;
  }

  public List<Subcat> getSubcat() {
    return subcat;
  }

  public String getUrl() {
    return url;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setIs_ibm(String is_ibm) {
    this.is_ibm = is_ibm;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setSubcat(List<Subcat> subcat) {
    this.subcat = subcat;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int i) {
    parcel.writeString(id);
    parcel.writeString(is_ibm);
    parcel.writeString(name);
    parcel.writeString(url);
    parcel.writeTypedList(subcat);
  }

  /**
   * The Parcelable machinery finds this public static field by name to rebuild categories, for
   * example when NavigationDrawerModel reads its typed list; newArray only allocates an empty
   * array of the requested size.
   */
  public static final Creator<CategoryList> CREATOR = new Creator<CategoryList>() {
    @Override
    public CategoryList createFromParcel(Parcel in) {
      return new CategoryList(in);
    }

    @Override
    public CategoryList[] newArray(int size) {
      return new CategoryList[size];
    }
  };

  /**
   * Rebuilds the sub-category list through Subcat.CREATOR, so each Subcat is restored by its own
   * Parcel code.
   */
  protected CategoryList(Parcel in) {
    id = in.readString();
    is_ibm = in.readString();
    name = in.readString();
    url = in.readString();
    subcat = in.createTypedArrayList(Subcat.CREATOR);
  }

}
