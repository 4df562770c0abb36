/*
 * Gson envelope for a warranty-by-city response: an integer status plus the list of entries under
 * "data".
 */
package com.galvilia.galvilia.model.ebWarrantyModel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class EBWarrantyByCityModel implements Serializable {

  @SerializedName("status")
  private Integer status;
  /**
   * Has no initial value, so it stays null when the response lacks "data"; it needs a null check
   * before iterating.
   */
  @SerializedName("data")
  private ArrayList<WarrantyDataModel> data;

  public ArrayList<WarrantyDataModel> getData() {
    return data;
  }

  public Integer getStatus() {
    return status;
  }

  public void setData(ArrayList<WarrantyDataModel> data) {
    this.data = data;
  }

  public void setStatus(Integer status) {
    this.status = status;
  }
}
