/*
 * Gson-mapped laptop options: storage choices as Storage entries, plus charger and condition lists
 * shared with the device option classes. Each list starts empty, and a setter keeps the caller's
 * list object rather than copying it.
 */
package com.galvilia.galvilia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DetailOptionsLaptop implements Serializable {

    @SerializedName("Storage")
    private List<Storage> storageList= new ArrayList<>();

    /**
     * Reuses Charger for the charger question, keyed by the same question phrase as in
     * DetailOptions.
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

    public List<Storage> getStorageList() {
        return storageList;
    }
    /**
     * The given list is stored by reference. Passing null makes getChargerList return null
     * afterwards.
     */
    public void setChargerList(List<Charger> chargerList) {
        this.chargerList = chargerList;
    }

    public void setConditionList(List<Condition> conditionList) {
        this.conditionList = conditionList;
    }

    public void setStorageList(List<Storage> storageList) {
        this.storageList = storageList;
    }

}
