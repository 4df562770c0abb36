/*
 * Gson-mapped response holding a numeric status and a list of BulkOrderData entries under the
 * "data" key.
 */
package com.galvilia.galvilia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class BulkOrder implements Serializable {

    /**
     * Boxed Integer, so the field stays null rather than 0 when the response omits "status".
     */
    @SerializedName("status")
    private Integer status;

    /**
     * There is no initializer, so getData returns null, not an empty list, when "data" is absent.
     */
    @SerializedName("data")
    private ArrayList<BulkOrderData> data;

    public ArrayList<BulkOrderData> getData() {
        return data;
    }

    public Integer getStatus() {
        return status;
    }

    public void setData(ArrayList<BulkOrderData> data) {
        this.data = data;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
