/*
 * Gson-mapped record of one sales-history entry. It carries the customer's name and address,
 * product details such as brand, model, memory, generation, imei_no and image, the order status
 * and confirmation flag, the confrm_by_retailer_* fields, a promo code and an awb value. Every
 * field is a String, including price and is_order_confirmed, so callers receive the raw JSON text
 * and must parse or compare it themselves. Plain getters and setters expose each field one to one.
 */
package com.galvilia.galvilia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Only String fields are stored, so Java serialization of this object needs no extra handling per
 * field.
 */
public class DataSalesHistory implements Serializable {

    @SerializedName("city")
    private String city;
    @SerializedName("region")
    private String region;
    @SerializedName("postcode")
    private String postcode;
    @SerializedName("address")
    private String address;
    @SerializedName("firstname")
    private String firstname;
    @SerializedName("street")
    private String street;
    /**
     * Status text exactly as the server sends it. No mapping to an enum or a code happens in this
     * class.
     */
    @SerializedName("status")
    private String status;
    /**
     * Kept as text, so sorting or summing prices needs parsing first.
     */
    @SerializedName("price")
    private String price;
    @SerializedName("proname")
    private String proname;
    @SerializedName("brand")
    private String brand;
    @SerializedName("increment_id")
    private String increment_id;
    /**
     * id, increment_id and entity_id are three separate keys. Nothing in this class links or
     * derives one from another.
     */
    @SerializedName("id")
    private String id;
    @SerializedName("model")
    private String model;
    @SerializedName("memory")
    private String memory;
    /**
     * A String, not a boolean. Checks must compare against the exact text the server uses.
     */
    @SerializedName("is_order_confirmed")
    private String is_order_confirmed;
    @SerializedName("image")
    private String image;
    @SerializedName("imei_no")
    private String imei_no;
    @SerializedName("entity_id")
    private String entity_id;
    @SerializedName("generation")
    private String generation;
    @SerializedName("retailers_sellback_at")
    private String retailers_sellback_at;
    @SerializedName("confrm_by_retailer_bank_name")
    private String confrm_by_retailer_bank_name;
    @SerializedName("confrm_by_retailer_ifsc_code")
    private String confrm_by_retailer_ifsc_code;
    @SerializedName("confrm_by_retailer_address_id")
    private String confrm_by_retailer_address_id;
    @SerializedName("confrm_by_retailer_acct_number")
    private String confrm_by_retailer_acct_number;
    @SerializedName("confrm_by_retailer_name_in_bank")
    private String confrm_by_retailer_name_in_bank;
    @SerializedName("confirmed_by_user_id")
    private String confirmed_by_user_id;
    @SerializedName("promo_code")
    private String promo_code;
    /**
     * The capitalised field names Charger, Condition and Processor match keys of the same case.
     * Here each holds a single string, unlike the Charger and Condition option classes.
     */
    @SerializedName("Charger")
    private String Charger;
    @SerializedName("Condition")
    private String Condition;
    @SerializedName("Processor")
    private String Processor;
    /**
     * The JSON key is "awb", but the field and its accessors are named awb_number. Search for both
     * names when tracing this value.
     */
    @SerializedName("awb")
    private String awb_number;

    /**
     * Each getter returns the stored string as is, which is null for any key missing from the
     * response.
     */
    public String getAddress() {
        return address;
    }

    public String getAwb_number() {
        return awb_number;
    }

    public String getBrand() {
        return brand;
    }

    public String getCharger() {
        return Charger;
    }

    public String getCity() {
        return city;
    }

    public String getCondition() {
        return Condition;
    }

    public String getConfirmed_by_user_id() {
        return confirmed_by_user_id;
    }

    public String getConfrm_by_retailer_acct_number() {
        return confrm_by_retailer_acct_number;
    }

    public String getConfrm_by_retailer_address_id() {
        return confrm_by_retailer_address_id;
    }

    public String getConfrm_by_retailer_bank_name() {
        return confrm_by_retailer_bank_name;
    }

    public String getConfrm_by_retailer_ifsc_code() {
        return confrm_by_retailer_ifsc_code;
    }

    public String getConfrm_by_retailer_name_in_bank() {
        return confrm_by_retailer_name_in_bank;
    }

    public String getEntity_id() {
        return entity_id;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getGeneration() {
        return generation;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getImei_no() {
        return imei_no;
    }

    public String getIncrement_id() {
        return increment_id;
    }

    public String getIs_order_confirmed() {
        return is_order_confirmed;
    }

    public String getMemory() {
        return memory;
    }

    public String getModel() {
        return model;
    }

    public String getPostcode() {
        return postcode;
    }

    public String getPrice() {
        return price;
    }

    public String getProcessor() {
        return Processor;
    }

    public String getPromo_code() {
        return promo_code;
    }

    public String getProname() {
        return proname;
    }

    public String getRegion() {
        return region;
    }

    public String getRetailers_sellback_at() {
        return retailers_sellback_at;
    }

    public String getStatus() {
        return status;
    }

    public String getStreet() {
        return street;
    }

    /**
     * Gson fills the fields directly by reflection, not through these setters, so logic added to a
     * setter would not run during parsing.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public void setAwb_number(String awb_number) {
        this.awb_number = awb_number;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    /**
     * The parameter differs from the field only in case, so no "this." is needed. Charger here
     * resolves to the field, not to the Charger class.
     */
    public void setCharger(String charger) {
        Charger = charger;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * Same case-only difference as setCharger. Condition refers to the field, not the class of
     * that name.
     */
    public void setCondition(String condition) {
        Condition = condition;
    }

    public void setConfirmed_by_user_id(String confirmed_by_user_id) {
        this.confirmed_by_user_id = confirmed_by_user_id;
    }

    public void setConfrm_by_retailer_acct_number(String confrm_by_retailer_acct_number) {
        this.confrm_by_retailer_acct_number = confrm_by_retailer_acct_number;
    }

    public void setConfrm_by_retailer_address_id(String confrm_by_retailer_address_id) {
        this.confrm_by_retailer_address_id = confrm_by_retailer_address_id;
    }

    public void setConfrm_by_retailer_bank_name(String confrm_by_retailer_bank_name) {
        this.confrm_by_retailer_bank_name = confrm_by_retailer_bank_name;
    }

    public void setConfrm_by_retailer_ifsc_code(String confrm_by_retailer_ifsc_code) {
        this.confrm_by_retailer_ifsc_code = confrm_by_retailer_ifsc_code;
    }

    public void setConfrm_by_retailer_name_in_bank(String confrm_by_retailer_name_in_bank) {
        this.confrm_by_retailer_name_in_bank = confrm_by_retailer_name_in_bank;
    }

    public void setEntity_id(String entity_id) {
        this.entity_id = entity_id;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public void setGeneration(String generation) {
        this.generation = generation;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImei_no(String imei_no) {
        this.imei_no = imei_no;
    }

    public void setIncrement_id(String increment_id) {
        this.increment_id = increment_id;
    }

    public void setIs_order_confirmed(String is_order_confirmed) {
        this.is_order_confirmed = is_order_confirmed;
    }

    public void setMemory(String memory) {
        this.memory = memory;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Assigns the capitalised Processor field, whose name matches the "Processor" JSON key.
     */
    public void setProcessor(String processor) {
        Processor = processor;
    }

    public void setPromo_code(String promo_code) {
        this.promo_code = promo_code;
    }

    public void setProname(String proname) {
        this.proname = proname;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setRetailers_sellback_at(String retailers_sellback_at) {
        this.retailers_sellback_at = retailers_sellback_at;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStreet(String street) {
        this.street = street;
    }
}
