/*
 * Wraps the drawer payload: the categories under "menu_item" and the entries under "static_links",
 * both filled by Gson and parcelled as typed lists. There is no public constructor; the only one
 * reads from a Parcel, and the setters replace either list wholesale.
 */
package com.galvilia.galvilia.model.drawermodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NavigationDrawerModel implements Serializable, Parcelable {

  @SerializedName("menu_item")
  private ArrayList<CategoryList> categoryList = new ArrayList<>();
  @SerializedName("static_links")
  private List<StaticLink> staticLinks = new ArrayList<>();


  /**
   * Reads the two lists in the same order writeToParcel writes them. CategoryList.CREATOR rebuilds
   * each category together with its sub-categories.
   */
  protected NavigationDrawerModel(Parcel in) {
    categoryList = in.createTypedArrayList(CategoryList.CREATOR);
    staticLinks = in.createTypedArrayList(StaticLink.CREATOR);
  }

  public ArrayList<CategoryList> getCategoryList() {
    return categoryList;
  }

  public List<StaticLink> getStaticLinks() {
    return staticLinks;
  }

  public void setCategoryList(ArrayList<CategoryList> categoryList) {
    this.categoryList = categoryList;
  }

  public void setStaticLinks(List<StaticLink> staticLinks) {
    this.staticLinks = staticLinks;
  }


  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int i) {
    // Writes the category list first and the static links second. Swapping these without changing
    // the constructor would decode each list from the other's bytes.
    parcel.writeTypedList(categoryList);
    parcel.writeTypedList(staticLinks);
  }

  public static final Creator<NavigationDrawerModel> CREATOR = new Creator<NavigationDrawerModel>() {
    @Override
    public NavigationDrawerModel createFromParcel(Parcel in) {
      return new NavigationDrawerModel(in);
    }

    @Override
    public NavigationDrawerModel[] newArray(int size) {
      return new NavigationDrawerModel[size];
    }
  };
}
