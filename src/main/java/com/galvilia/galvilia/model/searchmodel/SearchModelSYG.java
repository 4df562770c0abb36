/*
 * Same shape as SearchModel but with DatumSYG hits; the data list starts empty when the reply has
 * no data key, and status stays null.
 */
package com.galvilia.galvilia.model.searchmodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchModelSYG implements Serializable {

    @SerializedName("status")
    private Integer status;
    @SerializedName("data")
    private List<DatumSYG> data = new ArrayList<>();

    public Integer getStatus() {
        return status;
    }

    public List<DatumSYG> getData() {
        return data;
    }
}
