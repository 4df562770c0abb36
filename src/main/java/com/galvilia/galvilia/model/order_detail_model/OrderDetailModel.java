/*
 * Top-level order-detail response: Gson reads the status code and the nested Data object, which
 * stays null when the data key is absent.
 */
package com.galvilia.galvilia.model.order_detail_model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderDetailModel implements Serializable {

@SerializedName("data")
private Data data;

@SerializedName("status")
private Integer status;

public Data getData() {
return data;
}

public Integer getStatus() {
return status;
}

public void setData(Data data) {
this.data = data;
}

public void setStatus(Integer status) {
this.status = status;
}

}
