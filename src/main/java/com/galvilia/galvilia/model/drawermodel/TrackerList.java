/*
 * Gson model for one tracker entry: a date and a city as strings, plus the nested list read from
 * the "scans" key, which the code calls subcat. It holds data only, and being Serializable lets it
 * be passed whole.
 */
package com.galvilia.galvilia.model.drawermodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TrackerList implements Serializable {

  @SerializedName("date")
  private String date;
  @SerializedName("city")
  private String city;
  /**
   * Starts as an empty list, so when the response has no "scans" key, Gson's use of the implicit
   * no-arg constructor leaves this empty rather than null.
   */
  @SerializedName("scans")
  private List<SubTrackerList> subcat = new ArrayList<SubTrackerList>();

  public String getCity() {
    return city;
  }

  public String getDate() {
    return date;
  }

  public List<SubTrackerList> getSubcat() {
    return subcat;
  }

  public void setCity(String city) {
    this.city = city;
  }

  public void setDate(String date) {
    this.date = date;
  }

  public void setSubcat(List<SubTrackerList> subcat) {
    this.subcat = subcat;
  }
}
