/*
 * Carries one address entry from the checkout response, with the same keys as the address-book
 * record plus gstin. Gson fills each field from the JSON key in its annotation, and the getters
 * and setters only read or replace single fields, with no checking or formatting. It mirrors the
 * other address record field for field but is a separate type, so a value of one must be copied
 * key by key to become the other.
 */
package com.galvilia.galvilia.model.proceed_to_checkout_model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AddressArray implements Serializable {

    @SerializedName("city")
    private String city;
    @SerializedName("company")
    private String company;
    @SerializedName("country_id")
    private String countryId;
    /**
     * created_at and updated_at are kept as raw server text; nothing here parses them into dates.
     */
    @SerializedName("created_at")
    private String createdAt;
    /**
     * complete_address maps to a camel-case field here, so the accessors are getCompleteAddress
     * and setCompleteAddress, unlike getComplete_address in the address-book record.
     */
    @SerializedName("complete_address")
    private String completeAddress;
    /**
     * Ids are strings; compare them with equals and parse them only when a number is needed.
     */
    @SerializedName("customer_address_id")
    private String customerAddressId;
    @SerializedName("fax")
    private String fax;
    @SerializedName("firstname")
    private String firstname;
    /**
     * The default flags are Boolean wrappers that stay null when the key is missing. Using
     * getIsDefaultBilling() directly in a condition would then throw a NullPointerException, so
     * test with Boolean.TRUE.equals(...), which treats null as false.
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
     * region and region_id are independent keys; setting one leaves the other untouched.
     */
    @SerializedName("region")
    private String region;
    @SerializedName("region_id")
    private String regionId;
    @SerializedName("street")
    private String street;
    /**
     * Telephone and postcode are strings, so leading zeros and plus signs are kept exactly as
     * received.
     */
    @SerializedName("telephone")
    private String telephone;
    @SerializedName("updated_at")
    private String updatedAt;
    /**
     * vat_id and gstin are separate keys and separate fields; filling one does not fill the other.
     */
    @SerializedName("vat_id")
    private String vatId;
    /**
     * gstin is the only key this type has beyond the address-book record, so code that copies
     * between the two must handle it separately.
     */
    @SerializedName("gstin")
    private String gstin;

    public String getCity() {
        return city;
    }

    public String getCompany() {
        return company;
    }

    public String getCompleteAddress() {
        return completeAddress;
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

    public String getGstin() {
        return gstin;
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

    public void setCompleteAddress(String completeAddress) {
        this.completeAddress = completeAddress;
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

    public void setGstin(String gstin) {
        this.gstin = gstin;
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
