/*
 * Holds one repayment option for a bank exactly as received. The duration, interest and processing
 * fee are text, while the installment, interest amount, transaction amount and including_inr are
 * boxed integers. Nothing is calculated here; Data groups these options per bank.
 */
package com.galvilia.galvilia.model.emi_calculation_model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Tenure implements Serializable {

  @SerializedName("duration")
  private String duration;
  @SerializedName("interest")
  private String interest;
  /**
   * The Integer fields are boxed, so each stays null when its key is missing and must be
   * null-checked before unboxing for arithmetic.
   */
  @SerializedName("installment")
  private Integer installment;
  @SerializedName("interest_amount")
  private Integer interestAmount;
  @SerializedName("transaction_amount")
  private Integer transactionAmount;
  /**
   * Unlike its snake-case neighbours, this JSON key is camel case, "processingFee", so a change to
   * the key spelling must be made here alone.
   */
  @SerializedName("processingFee")
  private String processingFee;
  @SerializedName("including_inr")
  private Integer includingInr;

  public String getDuration() {
    return duration;
  }

  public Integer getIncludingInr() {
    return includingInr;
  }

  public Integer getInstallment() {
    return installment;
  }

  public String getInterest() {
    return interest;
  }

  public Integer getInterestAmount() {
    return interestAmount;
  }

  public String getProcessingFee() {
    return processingFee;
  }

  public Integer getTransactionAmount() {
    return transactionAmount;
  }

  public void setDuration(String duration) {
    this.duration = duration;
  }

  public void setIncludingInr(Integer includingInr) {
    this.includingInr = includingInr;
  }

  public void setInstallment(Integer installment) {
    this.installment = installment;
  }

  public void setInterest(String interest) {
    this.interest = interest;
  }

  public void setInterestAmount(Integer interestAmount) {
    this.interestAmount = interestAmount;
  }

  public void setProcessingFee(String processingFee) {
    this.processingFee = processingFee;
  }

  public void setTransactionAmount(Integer transactionAmount) {
    this.transactionAmount = transactionAmount;
  }
}
