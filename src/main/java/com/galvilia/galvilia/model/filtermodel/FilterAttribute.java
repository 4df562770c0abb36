/*
 * Gson model for one filter group in a product listing response: a code, a title and the options
 * read from "options".
 */
package com.galvilia.galvilia.model.filtermodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FilterAttribute implements Serializable {

  @SerializedName("code")
  private String code;
  @SerializedName("title")
  private String title;
  /**
   * Starts empty, so an attribute sent without "options" gives an empty list, and loops over it
   * run zero times.
   */
  @SerializedName("options")
  private List<Option> options = new ArrayList<Option>();

  public String getCode() {
    return code;
  }

  public List<Option> getOptions() {
    return options;
  }

  public String getTitle() {
    return title;
  }

  public void setCode(String code) {
    this.code = code;
  }

  public void setOptions(List<Option> options) {
    this.options = options;
  }

  public void setTitle(String title) {
    this.title = title;
  }
}
