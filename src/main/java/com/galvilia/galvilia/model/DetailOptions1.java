/*
 * Same option groups as DetailOptions, but built from Charger1 and Condition1, so every price is
 * parsed as an Integer. Each list starts empty, and the getters return the live lists, so adding
 * to a returned list changes this object.
 */
package com.galvilia.galvilia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DetailOptions1 implements Serializable {

    @SerializedName("Memory")
    private List<Charger1> memoryList= new ArrayList<>();

    @SerializedName("Model")
    private List<Charger1> modelList= new ArrayList<>();

    /**
     * Gson matches this key exactly, including case and the trailing question mark. Any difference
     * leaves the list at its empty default.
     */
    @SerializedName("Arethecompatiblechargerandbatteryincluded?")
    private List<Charger1> chargerList= new ArrayList<>();

    /**
     * Condition entries use Condition1 so their prices are Integers, like the Charger1 lists
     * above.
     */
    @SerializedName("Whatistheconditionoftheitem?")
    private List<Condition1> conditionList= new ArrayList<>();

    public List<Charger1> getChargerList() {
        return chargerList;
    }

    public List<Condition1> getConditionList() {
        return conditionList;
    }

    public List<Charger1> getMemoryList() {
        return memoryList;
    }

    public List<Charger1> getModelList() {
        return modelList;
    }

    public void setChargerList(List<Charger1> chargerList) {
        this.chargerList = chargerList;
    }

    public void setConditionList(List<Condition1> conditionList) {
        this.conditionList = conditionList;
    }

    public void setMemoryList(List<Charger1> memoryList) {
        this.memoryList = memoryList;
    }

    public void setModelList(List<Charger1> modelList) {
        this.modelList = modelList;
    }
}
