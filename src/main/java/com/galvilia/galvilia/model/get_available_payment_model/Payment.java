/*
 * One payment option from the payment response: a code, a title, a cc_types value whose shape is
 * not fixed, a list of credit-day options and a credit limit kept as text.
 */
package com.galvilia.galvilia.model.get_available_payment_model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Payment implements Serializable {

    @SerializedName("code")
    private String code;
    @SerializedName("title")
    private String title;

    /**
     * Declared as Object, so Gson picks the shape from the JSON itself, such as a map for an
     * object or a list for an array; callers must check the runtime type before casting.
     */
    @SerializedName("cc_types")
    private Object ccTypes;

    private List<CreditDaysOptionValues> op_values = new ArrayList<>();

    @SerializedName("credit_limit")
    private String credit_limit;

    public Object getCcTypes() {
        return ccTypes;
    }

    public String getCode() {
        return code;
    }

    public String getCredit_limit() {
        return credit_limit;
    }

    /**
     * getOpValues and getOp_values return the same list, and setOpValues and setOp_values write
     * the same field.
     */
    public List<CreditDaysOptionValues> getOpValues() {
        return op_values;
    }

    public List<CreditDaysOptionValues> getOp_values() {
        return op_values;
    }

    public String getTitle() {
        return title;
    }

    public void setCcTypes(Object ccTypes) {
        this.ccTypes = ccTypes;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCredit_limit(String credit_limit) {
        this.credit_limit = credit_limit;
    }

    public void setOpValues(List<CreditDaysOptionValues> opValues) {
        this.op_values = opValues;
    }

    public void setOp_values(List<CreditDaysOptionValues> op_values) {
        this.op_values = op_values;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
