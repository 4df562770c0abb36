/*
 * Gson model for one bank in an EMI calculation response: its bank code, its name and the list of
 * tenure options read from "tenure". Nothing is computed here; values are stored as sent.
 */
package com.galvilia.galvilia.model.emi_calculation_model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Data implements Serializable {

  @SerializedName("bankCode")
  private String bankCode;
  @SerializedName("name")
  private String name;
  /**
   * Initialised to an empty list, so a bank sent without a "tenure" key ends up with an empty list
   * rather than null after Gson uses the no-arg constructor.
   */
  @SerializedName("tenure")
  private List<Tenure> tenure = new ArrayList<Tenure>();

  public String getBankCode() {
    return bankCode;
  }

  public String getName() {
    return name;
  }

  public List<Tenure> getTenure() {
    return tenure;
  }

  public void setBankCode(String bankCode) {
    this.bankCode = bankCode;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setTenure(List<Tenure> tenure) {
    this.tenure = tenure;
  }
}
