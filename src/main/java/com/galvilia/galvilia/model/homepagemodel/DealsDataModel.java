/*
 * Plain holder, not mapped from JSON, pairing a header title with a map from a string key to a
 * list of deals; unlike the JSON models it is not Serializable.
 */
package com.galvilia.galvilia.model.homepagemodel;

import java.util.ArrayList;
import java.util.HashMap;

public class DealsDataModel {

    private String headerTitle;
    /**
     * Package-private and kept by reference: both the constructor and the setter store the
     * caller's map, not a copy.
     */
    HashMap<String, ArrayList<DealsDetails>> allItemsInSection;

    public DealsDataModel() {

    }

    public HashMap<String, ArrayList<DealsDetails>> getAllNew1ItemsInSection() {
        return allItemsInSection;
    }

    public String getHeaderTitle() {
        return headerTitle;
    }

    public void setAllNew1ItemsInSection(HashMap<String, ArrayList<DealsDetails>> allItemsInSection) {
        this.allItemsInSection = allItemsInSection;
    }

    public void setHeaderTitle(String headerTitle) {
        this.headerTitle = headerTitle;
    }

    public DealsDataModel(String headerTitle, HashMap<String, ArrayList<DealsDetails>> allItemsInSection) {
        this.headerTitle = headerTitle;
        this.allItemsInSection = allItemsInSection;

    }
}
