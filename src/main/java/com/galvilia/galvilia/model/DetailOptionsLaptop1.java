/*
 * Gson-mapped laptop options with numeric prices. There are lists for storage, charger, condition,
 * model, generation, processor and RAM; all use Charger1 except condition, which uses Condition1.
 * Each list starts empty, so getters never return null on a fresh object. The getters hand out the
 * live lists, and the setters store the caller's list without copying.
 */
package com.galvilia.galvilia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DetailOptionsLaptop1 implements Serializable {

    /**
     * Storage uses Charger1 here, whereas DetailOptionsLaptop reads the same "Storage" key into
     * Storage entries.
     */
    @SerializedName("Storage")
    private List<Charger1> storageList= new ArrayList<>();

    @SerializedName("Arethecompatiblechargerandbatteryincluded?")
    private List<Charger1> chargerList= new ArrayList<>();

    @SerializedName("Whatistheconditionoftheitem?")
    private List<Condition1> conditionList= new ArrayList<>();
    @SerializedName("Model")
    private List<Charger1> modelList= new ArrayList<>();

    /**
     * Generation, Processor and RAM appear only in this class among the option classes shown. A
     * response missing any of them leaves that list empty.
     */
    @SerializedName("Generation")
    private List<Charger1> generationList= new ArrayList<>();

    @SerializedName("Processor")
    private List<Charger1> processorList= new ArrayList<>();

    /**
     * The key is the upper-case "RAM". Gson matching is case-sensitive, so "ram" would not fill
     * this list.
     */
    @SerializedName("RAM")
    private List<Charger1> ramList= new ArrayList<>();

    public List<Charger1> getChargerList() {
        return chargerList;
    }

    public List<Condition1> getConditionList() {
        return conditionList;
    }

    public List<Charger1> getGenerationList() {
        return generationList;
    }

    public List<Charger1> getModelList() {
        return modelList;
    }

    public List<Charger1> getProcessorList() {
        return processorList;
    }

    public List<Charger1> getRamList() {
        return ramList;
    }

    /**
     * Returns the live list, so callers that add or remove entries change this object's state.
     */
    public List<Charger1> getStorageList() {
        return storageList;
    }
    public void setChargerList(List<Charger1> chargerList) {
        this.chargerList = chargerList;
    }

    public void setConditionList(List<Condition1> conditionList) {
        this.conditionList = conditionList;
    }

    public void setGenerationList(List<Charger1> generationList) {
        this.generationList = generationList;
    }

    public void setModelList(List<Charger1> modelList) {
        this.modelList = modelList;
    }

    public void setProcessorList(List<Charger1> processorList) {
        this.processorList = processorList;
    }

    public void setRamList(List<Charger1> ramList) {
        this.ramList = ramList;
    }

    public void setStorageList(List<Charger1> storageList) {
        this.storageList = storageList;
    }
}
