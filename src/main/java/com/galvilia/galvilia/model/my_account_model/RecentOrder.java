/*
 * Holds one order entry from a JSON reply, mapped by Gson from entity_id, increment_id, created_at
 * and grand_total onto read-only fields; every value, the total and the date included, stays a raw
 * string.
 */
package com.galvilia.galvilia.model.my_account_model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RecentOrder implements Serializable {

    @SerializedName("entity_id")
    private String entityId;
    @SerializedName("increment_id")
    private String incrementId;
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("grand_total")
    private String grandTotal;

    public String getEntityId() {
        return entityId;
    }

    public String getIncrementId() {
        return incrementId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getGrandTotal() {
        return grandTotal;
    }
}
