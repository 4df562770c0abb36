/*
 * Carries one address record as Gson reads it from JSON, with one field per key named in the
 * annotations: name parts, company, street, city, region, postcode, country, phone, fax, VAT id,
 * timestamps and two default flags. Nothing is checked or reformatted on the way in, and the
 * getters and setters only read or replace single fields.
 */
package com.galvilia.galvilia.model.my_address_model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Result implements Serializable {

@SerializedName("city")
private String city;

/**
 * Maps the same complete_address key that the checkout address type exposes as completeAddress;
 * here the accessors keep the underscore, as getComplete_address and setComplete_address.
 */
@SerializedName("complete_address")
private String complete_address;

@SerializedName("company")
private String company;

/**
 * Ids are kept as strings, so callers compare them with equals rather than == and parse them
 * themselves when they need a number.
 */
@SerializedName("country_id")
private String countryId;

/**
 * Timestamps are stored as the raw text the server sends; no date parsing happens here.
 */
@SerializedName("created_at")
private String createdAt;

@SerializedName("customer_address_id")
private String customerAddressId;

@SerializedName("fax")
private String fax;

@SerializedName("firstname")
private String firstname;

/**
 * The default flags are Boolean objects, not boolean: a missing key leaves them null, and using
 * that value directly in an if or assigning it to a boolean throws a NullPointerException. Check
 * for null first or test with Boolean.TRUE.equals(...), which treats null as false.
 */
@SerializedName("is_default_billing")
private Boolean isDefaultBilling;

@SerializedName("is_default_shipping")
private Boolean isDefaultShipping;

@SerializedName("lastname")
private String lastname;

@SerializedName("middlename")
private String middlename;

@SerializedName("postcode")
private String postcode;

@SerializedName("prefix")
private String prefix;

/**
 * region and region_id are separate keys set independently; nothing here keeps them in step.
 */
@SerializedName("region")
private String region;

@SerializedName("region_id")
private String regionId;

@SerializedName("street")
private String street;

@SerializedName("telephone")
private String telephone;

@SerializedName("updated_at")
private String updatedAt;

@SerializedName("vat_id")
private String vatId;

public String getCity() {
return city;
}

public String getComplete_address() {
return complete_address;
}

public String getCompany() {
return company;
}

public String getCountryId() {
return countryId;
}

public String getCreatedAt() {
return createdAt;
}

public String getCustomerAddressId() {
return customerAddressId;
}

public String getFax() {
return fax;
}

public String getFirstname() {
return firstname;
}

public Boolean getIsDefaultBilling() {
return isDefaultBilling;
}

public Boolean getIsDefaultShipping() {
return isDefaultShipping;
}

public String getLastname() {
return lastname;
}

public String getMiddlename() {
return middlename;
}

public String getPostcode() {
return postcode;
}

public String getPrefix() {
return prefix;
}

public String getRegion() {
return region;
}

public String getRegionId() {
return regionId;
}

public String getStreet() {
return street;
}

public String getTelephone() {
return telephone;
}

public String getUpdatedAt() {
return updatedAt;
}

public String getVatId() {
return vatId;
}

public void setCity(String city) {
this.city = city;
}

public void setCompany(String company) {
this.company = company;
}

public void setComplete_address(String complete_address) {
    this.complete_address = complete_address;
}

public void setCountryId(String countryId) {
this.countryId = countryId;
}

public void setCreatedAt(String createdAt) {
this.createdAt = createdAt;
}

public void setCustomerAddressId(String customerAddressId) {
this.customerAddressId = customerAddressId;
}

public void setFax(String fax) {
this.fax = fax;
}

public void setFirstname(String firstname) {
this.firstname = firstname;
}

public void setIsDefaultBilling(Boolean isDefaultBilling) {
this.isDefaultBilling = isDefaultBilling;
}

public void setIsDefaultShipping(Boolean isDefaultShipping) {
this.isDefaultShipping = isDefaultShipping;
}

public void setLastname(String lastname) {
this.lastname = lastname;
}

public void setMiddlename(String middlename) {
this.middlename = middlename;
}

public void setPostcode(String postcode) {
this.postcode = postcode;
}

public void setPrefix(String prefix) {
this.prefix = prefix;
}

public void setRegion(String region) {
this.region = region;
}

public void setRegionId(String regionId) {
this.regionId = regionId;
}

public void setStreet(String street) {
this.street = street;
}

public void setTelephone(String telephone) {
this.telephone = telephone;
}

public void setUpdatedAt(String updatedAt) {
this.updatedAt = updatedAt;
}

public void setVatId(String vatId) {
this.vatId = vatId;
}

}
