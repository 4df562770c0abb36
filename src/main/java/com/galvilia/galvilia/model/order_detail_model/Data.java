/*
 * Holds the detail of a single order as Gson reads it: billing and shipping addresses as single
 * strings, the grand total, ids, state and status, a cancel value with its message, a download
 * value and the list of order items. The item type is the OrderItem of this package, a different
 * type from the one the recent-order model uses. Fields are only stored and returned, and no rule
 * here ties the cancel value to the other fields.
 */
package com.galvilia.galvilia.model.order_detail_model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Data implements Serializable {

/**
 * Each address arrives as one string rather than as the structured records the address types use,
 * so it can't be split into fields here.
 */
@SerializedName("billing_address")
private String billing_address;


@SerializedName("shipping_address")
private String shipping_address;

/**
 * can_cancel is an Integer, not a Boolean, and is null when the key is absent; callers decide
 * which values allow cancelling, and the message in can_cancel_msg comes alongside it.
 */
@SerializedName("can_cancel")
private Integer can_cancel;


@SerializedName("can_cancel_msg")
private String can_cancel_msg;

@SerializedName("created_at")
private String createdAt;

@SerializedName("download")
private Integer download;

@SerializedName("entity_id")
private String entityId;


@SerializedName("grand_total")
private String grandTotal;

@SerializedName("increment_id")
private String incrementId;

/**
 * Starts empty, so a missing key gives zero items; the getter returns this same list, not a copy.
 */
@SerializedName("order_items")
private List<OrderItem> orderItems = new ArrayList<>();

@SerializedName("state")
private String state;

@SerializedName("status")
private String status;

public String getBilling_address() {
        return billing_address;
        }

public String getShipping_address() {
        return shipping_address;
        }

public Integer getCan_cancel() {
        return can_cancel;
        }

public void setCan_cancel(Integer can_cancel) {
        this.can_cancel = can_cancel;
        }

public String getCan_cancel_msg() {
        return can_cancel_msg;
        }

public void setCan_cancel_msg(String can_cancel_msg) {
        this.can_cancel_msg = can_cancel_msg;
        }

public String getCreatedAt() {
return createdAt;
}

public Integer getDownload() {
return download;
}

public String getEntityId() {
return entityId;
}

public String getGrandTotal() {
return grandTotal;
}

public String getIncrementId() {
return incrementId;
}

public List<OrderItem> getOrderItems() {
return orderItems;
}

public String getState() {
return state;
}

public String getStatus() {
return status;
}

public void setBilling_address(String billing_address) {
        this.billing_address = billing_address;
        }

public void setShipping_address(String shipping_address) {
        this.shipping_address = shipping_address;
        }




public void setCreatedAt(String createdAt) {
this.createdAt = createdAt;
}

public void setDownload(Integer download) {
this.download = download;
}

public void setEntityId(String entityId) {
this.entityId = entityId;
}

public void setGrandTotal(String grandTotal) {
this.grandTotal = grandTotal;
}

public void setIncrementId(String incrementId) {
this.incrementId = incrementId;
}

public void setOrderItems(List<OrderItem> orderItems) {
this.orderItems = orderItems;
}

public void setState(String state) {
this.state = state;
}

public void setStatus(String status) {
this.status = status;
}

}
