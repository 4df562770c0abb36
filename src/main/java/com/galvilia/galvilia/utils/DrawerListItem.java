package com.galvilia.galvilia.utils;

/**
 * A navigation drawer row: title, icon and whether its counter shows.
 */
public class DrawerListItem {

    private String title;
    private int icon;
    private boolean counterVisibility;

    public DrawerListItem(String title, int icon) {
        this.title = title;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }

    public boolean getCounterVisibility() {
        return counterVisibility;
    }
}
