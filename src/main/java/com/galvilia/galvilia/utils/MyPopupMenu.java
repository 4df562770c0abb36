package com.galvilia.galvilia.utils;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

/**
 * The action-bar popup menus, anchored to a menu item's view.
 */
public class MyPopupMenu extends PopupMenu {

    public MyPopupMenu(Context context, View anchor) {
        super(context, anchor);
    }
}
