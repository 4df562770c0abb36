/*
 * Menu data with two lists read from JSON, other_categories and topmenu_item, typed as
 * OtherCategory and TopMenuItem. Neither list is initialised, so either one is null when its key
 * is absent, and the setters store the given list as is.
 */
package com.galvilia.galvilia.model.homepagemodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FlipkartMenuModel implements Serializable {

    @SerializedName("other_categories")
    private List<OtherCategory> otherCategories;
    @SerializedName("topmenu_item")
    private List<TopMenuItem> topmenuItem;

    public List<OtherCategory> getOtherCategories() {
        return otherCategories;
    }

    public List<TopMenuItem> getTopmenuItem() {
        return topmenuItem;
    }

    public void setOtherCategories(List<OtherCategory> otherCategories) {
        this.otherCategories = otherCategories;
    }

    public void setTopmenuItem(List<TopMenuItem> topmenuItem) {
        this.topmenuItem = topmenuItem;
    }
}
