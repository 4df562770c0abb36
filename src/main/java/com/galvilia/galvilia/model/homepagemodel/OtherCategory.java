/*
 * Holds a single name string that Gson reads from the "name" key; nothing else is mapped.
 */
package com.galvilia.galvilia.model.homepagemodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OtherCategory implements Serializable {

    @SerializedName("name")
    private String name;

    public String getName() {
        return name;
    }
}
