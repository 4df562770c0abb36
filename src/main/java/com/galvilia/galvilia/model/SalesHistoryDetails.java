/*
 * Gson-parsed reply shared by several calls, so any one reply may fill only some fields: status
 * and message, a DataSalesHistory payload and two label lists.
 */
package com.galvilia.galvilia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Reply of the sales-history ticket detail, the return reasons, IMEI validation and the Vow-Delight submit.
 */
public class SalesHistoryDetails implements Serializable {

    @SerializedName("status")
    private Integer status;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private DataSalesHistory data;
    /**
     * Both lists hold Reason labels and start empty, so a reply without them yields empty lists
     * rather than null.
     */
    @SerializedName("reason")
    private List<Reason> reason = new ArrayList<>();
    @SerializedName("action")
    private List<Reason> action = new ArrayList<>();

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public DataSalesHistory getData() {
        return data;
    }

    public List<Reason> getReason() {
        return reason;
    }

    public List<Reason> getAction() {
        return action;
    }
}
