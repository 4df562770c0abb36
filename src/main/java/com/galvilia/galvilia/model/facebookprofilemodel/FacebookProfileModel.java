/*
 * Holds the id, email and first and last names that Gson reads from the profile JSON; a key
 * missing from the reply leaves its field null.
 */
package com.galvilia.galvilia.model.facebookprofilemodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The Facebook Graph "me" profile.
 */
public class FacebookProfileModel implements Serializable {

    @SerializedName("id")
    private String id;
    @SerializedName("email")
    private String email;
    /**
     * The field names differ from the snake_case keys, and the annotation keeps the mapping
     * between them.
     */
    @SerializedName("first_name")
    private String firstName;
    @SerializedName("last_name")
    private String lastName;

    public String getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }
}
