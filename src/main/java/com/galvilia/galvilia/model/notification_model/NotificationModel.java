/*
 * Holds a status code and the Datum list under data, both filled by Gson. Unlike the other
 * response models here, it does not implement Serializable.
 */
package com.galvilia.galvilia.model.notification_model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class NotificationModel {

@SerializedName("status")
private Integer status;

@SerializedName("data")
private List<Datum> data = new ArrayList<>();

public List<Datum> getData() {
return data;
}

public Integer getStatus() {
return status;
}

public void setData(List<Datum> data) {
this.data = data;
}

public void setStatus(Integer status) {
this.status = status;
}

}
