/*
 * Describes one entry in a list of recent orders: ids, a timestamp, totals, state and status as
 * strings, plus the items it contains. Gson fills the fields by key. Because there is no import,
 * the item type is the OrderItem of this same package.
 */
package com.galvilia.galvilia.model.myorder_model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RecentOrder implements Serializable {

@SerializedName("created_at")
private String createdAt;

/**
 * Starts empty, so an order whose JSON has no order_items key iterates as zero items; an explicit
 * JSON null there replaces the list with null.
 */
@SerializedName("order_items")
private List<OrderItem> orderItems = new ArrayList<>();

/**
 * Money values are strings, so sums or comparisons need parsing first, for example "125.50"
 * through new BigDecimal.
 */
@SerializedName("grand_total")
private String grandTotal;

@SerializedName("id")
private String id;

@SerializedName("increment_id")
private String incrementId;

@SerializedName("order_id")
private String orderId;

@SerializedName("price")
private String price;

@SerializedName("state")
private String state;

@SerializedName("status")
private String status;

public String getCreatedAt() {
return createdAt;
}

public String getGrandTotal() {
return grandTotal;
}

public String getId() {
return id;
}

public String getIncrementId() {
return incrementId;
}

public String getOrderId() {
return orderId;
}

public List<OrderItem> getOrderItems() {
return orderItems;
}

public String getPrice() {
return price;
}

public String getState() {
return state;
}

public String getStatus() {
return status;
}

public void setCreatedAt(String createdAt) {
this.createdAt = createdAt;
}

public void setGrandTotal(String grandTotal) {
this.grandTotal = grandTotal;
}

public void setId(String id) {
this.id = id;
}

public void setIncrementId(String incrementId) {
this.incrementId = incrementId;
}

public void setOrderId(String orderId) {
this.orderId = orderId;
}

public void setOrderItems(List<OrderItem> orderItems) {
this.orderItems = orderItems;
}

public void setPrice(String price) {
this.price = price;
}

public void setState(String state) {
this.state = state;
}

public void setStatus(String status) {
this.status = status;
}

}
