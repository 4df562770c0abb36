/*
 * Flat Gson model for one entry of the warranty response's "data" list. It holds an id, a type, a
 * name, contact details, an address, a city, a mail id and a pincode, all as strings. There is no
 * logic; each getter or setter reads or writes a single field, and any key missing from the JSON
 * leaves its field null.
 */
package com.galvilia.galvilia.model.ebWarrantyModel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WarrantyDataModel implements Serializable {

  @SerializedName("id")
  private String id;
  @SerializedName("type")
  private String type;
  @SerializedName("asp_name")
  private String asp_name;
  @SerializedName("contact_person")
  private String contact_person;
  /**
   * Kept as text rather than a number, so formatting such as spaces or a leading plus sign
   * survives exactly as received.
   */
  @SerializedName("contact_number")
  private String contact_number;
  @SerializedName("address")
  private String address;
  @SerializedName("city")
  private String city;
  @SerializedName("mail_id")
  private String mail_id;
  /**
   * A string, so a value like "040001" keeps its leading zero, which a numeric field would drop.
   */
  @SerializedName("pincode")
  private String pincode;

  public String getAddress() {
    return address;
  }

  public String getAsp_name() {
    return asp_name;
  }

  public String getCity() {
    return city;
  }

  public String getContact_number() {
    return contact_number;
  }

  public String getContact_person() {
    return contact_person;
  }

  public String getId() {
    return id;
  }

  public String getMail_id() {
    return mail_id;
  }

  public String getPincode() {
    return pincode;
  }

  public String getType() {
    return type;
  }

  public void setAddress(String address) {
    this.address = address;
  }

  public void setAsp_name(String asp_name) {
    this.asp_name = asp_name;
  }

  public void setCity(String city) {
    this.city = city;
  }

  public void setContact_number(String contact_number) {
    this.contact_number = contact_number;
  }

  public void setContact_person(String contact_person) {
    this.contact_person = contact_person;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setMail_id(String mail_id) {
    this.mail_id = mail_id;
  }

  public void setPincode(String pincode) {
    this.pincode = pincode;
  }

  public void setType(String type) {
    this.type = type;
  }
}
