/*
 * Reply wrapper read by Gson: a numeric status plus the Data object from the myorder_model
 * package, reused here for sales history.
 */
package com.galvilia.galvilia.model;

import com.galvilia.galvilia.model.myorder_model.Data;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SalesHistoryModel implements Serializable {

    @SerializedName("status")
    private Integer status;
    @SerializedName("data")
    private Data data;

    public Integer getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }
}
