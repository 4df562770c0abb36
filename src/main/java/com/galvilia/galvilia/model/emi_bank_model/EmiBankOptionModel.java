/*
 * Gson envelope for the EMI bank options response: a status and the list of Datum entries under
 * "data".
 */
package com.galvilia.galvilia.model.emi_bank_model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EmiBankOptionModel implements Serializable {

  /**
   * Unlike the Integer status in the warranty and filter responses, this status is read as a
   * String, so it must be compared as text.
   */
  @SerializedName("status")
  private String status;
  @SerializedName("data")
  private List<Datum> data = new ArrayList<Datum>();

  public List<Datum> getData() {
    return data;
  }

  public String getStatus() {
    return status;
  }

  public void setData(List<Datum> data) {
    this.data = data;
  }

  public void setStatus(String status) {
    this.status = status;
  }
}
