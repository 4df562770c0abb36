/*
 * Read-only pair of asm_id and asm_name strings, filled by Gson from the matching JSON keys and
 * listed inside CustomerMasterData.
 */
package com.galvilia.galvilia.model.signupmodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CustomerReferredBy implements Serializable {

    @SerializedName("asm_id")
    private String asm_id;
    @SerializedName("asm_name")
    private String asm_name;

    public String getAsm_id() {
        return asm_id;
    }

    public String getAsm_name() {
        return asm_name;
    }
}
