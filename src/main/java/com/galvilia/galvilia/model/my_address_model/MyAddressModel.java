/*
 * Holds one parsed response: a status code and message, a list of address records, a list of
 * strings under bank_list, and a nested object under data. Gson fills each field from the JSON key
 * named in its annotation, and callers read the values back through the getters.
 */
package com.galvilia.galvilia.model.my_address_model;

import com.galvilia.galvilia.model.DataSalesHistory;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyAddressModel implements Serializable {

    @SerializedName("data")
    private DataSalesHistory data;

    /**
     * Returns the stored list itself rather than a copy, so a caller's edits change this model.
     */
    public List<String> getBank_list() {
        return bank_list;
    }

    @SerializedName("bank_list")
    private List<String> bank_list = new ArrayList<>();

    @SerializedName("result")
    private List<Result> result = new ArrayList<>();
    /**
     * Stays null when the key is absent, so unboxing it to int would throw.
     */
    @SerializedName("status")
    private Integer status;
    @SerializedName("message")
    private String message;

    public DataSalesHistory getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public List<Result> getResult() {
        return result;
    }

    public Integer getStatus() {
        return status;
    }

    public void setBank_list(List<String> bank_list) {
        this.bank_list = bank_list;
    }

    public void setData(DataSalesHistory data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResult(List<Result> result) {
        this.result = result;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

}
