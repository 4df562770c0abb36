/*
 * Gson-mapped set of option lists for a device: memory, model and charger choices as Charger
 * entries, and condition choices as Condition entries. Each list starts empty, so a newly
 * constructed object never returns a null list. The setters store the passed list itself, so later
 * changes to that list show through here.
 */
package com.galvilia.galvilia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DetailOptions implements Serializable {

    /**
     * Memory and Model reuse the Charger type because those entries carry the same four option
     * keys.
     */
    @SerializedName("Memory")
    private List<Charger> memoryList= new ArrayList<>();

    @SerializedName("Model")
    private List<Charger> modelList= new ArrayList<>();

    /**
     * This key is a whole question written without spaces, question mark included, so it must
     * match the server's text character for character.
     */
    @SerializedName("Arethecompatiblechargerandbatteryincluded?")
    private List<Charger> chargerList= new ArrayList<>();

    @SerializedName("Whatistheconditionoftheitem?")
    private List<Condition> conditionList= new ArrayList<>();

    public List<Charger> getChargerList() {
        return chargerList;
    }

    public List<Condition> getConditionList() {
        return conditionList;
    }

    public List<Charger> getMemoryList() {
        return memoryList;
    }

    public List<Charger> getModelList() {
        return modelList;
    }

    public void setChargerList(List<Charger> chargerList) {
        this.chargerList = chargerList;
    }

    public void setConditionList(List<Condition> conditionList) {
        this.conditionList = conditionList;
    }

    public void setMemoryList(List<Charger> memoryList) {
        this.memoryList = memoryList;
    }

    public void setModelList(List<Charger> modelList) {
        this.modelList = modelList;
    }
}
