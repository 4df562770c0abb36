package com.galvilia.galvilia.model.productmodel;

/**
 * Group header row (the specification title) of the grouped specification list.
 */
public class HeaderItem extends ListItem {

    private String title;

    public HeaderItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int getType() {
        return TYPE_HEADER;
    }
}
