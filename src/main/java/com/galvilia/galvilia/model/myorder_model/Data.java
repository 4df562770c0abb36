/*
 * Pairs a value read from the JSON key count with the list of recent orders. The list starts
 * empty, so a response without recent_orders gives an empty list instead of null.
 */
package com.galvilia.galvilia.model.myorder_model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Data implements Serializable {

@SerializedName("count")
Integer count;

@SerializedName("recent_orders")
private List<RecentOrder> recentOrders = new ArrayList<>();

public Integer getCount() {
        return count;
        }

public void setCount(Integer count) {
        this.count = count;
        }

public List<RecentOrder> getRecentOrders() {
return recentOrders;
}

public void setRecentOrders(List<RecentOrder> recentOrders) {
this.recentOrders = recentOrders;
}

}
