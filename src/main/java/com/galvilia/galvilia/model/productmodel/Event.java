/*
 * Immutable holder of one specification entry, made of a title, a key and a value. All three are
 * annotated non-null and can only be read through getters, since there are no setters.
 */
package com.galvilia.galvilia.model.productmodel;

import androidx.annotation.NonNull;

public class Event {

    private String title;
    private String specificationKey;
    private String specificationValue;

    public Event(@NonNull String title, @NonNull String specificationKey, @NonNull String specificationValue) {
        this.title = title;
        this.specificationKey = specificationKey;
        this.specificationValue = specificationValue;
    }

    public String getSpecificationKey() {
        return specificationKey;
    }

    public String getSpecificationValue() {
        return specificationValue;
    }

    public String getTitle() {
        return title;
    }
}
