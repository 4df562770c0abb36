/*
 * Gson maps a key/label pair onto this option; the setters also let code build options itself,
 * since the implicit no-argument constructor leaves both fields null until set.
 */
package com.galvilia.galvilia.model.proceed_to_checkout_model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BillingOption implements Serializable {

    @SerializedName("key")
    private String key;
    @SerializedName("label")
    private String label;

    public String getKey() {
        return key;
    }

    public String getLabel() {
        return label;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
