/*
 * Top-level reply holding a status code, a count and one Data object; all three stay null when
 * their keys are absent, as none has a default.
 */
package com.galvilia.galvilia.model.viewallmodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ViewAllListModel implements Serializable {

    @SerializedName("status")
    private Integer status;
    @SerializedName("count")
    private Integer count;
    @SerializedName("data")
    private Data data;

    public Integer getStatus() {
        return status;
    }

    public Integer getCount() {
        return count;
    }

    public Data getData() {
        return data;
    }
}
