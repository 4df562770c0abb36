/*
 * Gson envelope for a product listing response. It carries a status, message, banner and count,
 * the Result items, and the filter and sort attributes that go with them. Each list starts empty,
 * so a missing key yields an empty list, while missing scalars stay null. The model does no
 * processing; callers read the lists and pass Result items on.
 */
package com.galvilia.galvilia.model.filtermodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FilterModel implements Serializable {

  /**
   * Boxed Integer, so a response without "status" leaves it null, and comparing it with == against
   * an int would then throw on unboxing.
   */
  @SerializedName("status")
  private Integer status;
  @SerializedName("message")
  private String message;
  @SerializedName("banner")
  private String banner;
  /**
   * Taken from the response as sent; nothing here keeps it equal to result.size().
   */
  @SerializedName("count")
  private Integer count;
  /**
   * Each item is a Result, which is also Parcelable, so a single product can be put into an Intent
   * or Bundle without the rest of this envelope.
   */
  @SerializedName("result")
  private List<Result> result = new ArrayList<Result>();
  @SerializedName("filter_attributes")
  private List<FilterAttribute> filterAttributes = new ArrayList<FilterAttribute>();
  @SerializedName("sort_attributes")
  private List<SortAttributes> sortAttributes = new ArrayList<SortAttributes>();

  public String getBanner() {
    return banner;
  }

  public Integer getCount() {
    return count;
  }

  public List<FilterAttribute> getFilterAttributes() {
    return filterAttributes;
  }

  public String getMessage() {
    return message;
  }

  public List<Result> getResult() {
    return result;
  }

  public List<SortAttributes> getSortAttributes() {
    return sortAttributes;
  }

  public Integer getStatus() {
    return status;
  }

  public void setBanner(String banner) {
    this.banner = banner;
  }

  public void setCount(Integer count) {
    this.count = count;
  }

  public void setFilterAttributes(List<FilterAttribute> filterAttributes) {
    this.filterAttributes = filterAttributes;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public void setResult(List<Result> result) {
    this.result = result;
  }

  public void setSortAttributes(List<SortAttributes> sortAttributes) {
    this.sortAttributes = sortAttributes;
  }

  public void setStatus(Integer status) {
    this.status = status;
  }
}
