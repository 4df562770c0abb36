/*
 * Measures every row an adapter produces and fixes a ListView's height to their sum, so the list
 * shows in full inside a scrolling parent. All seven public entry points delegate to fitHeight and
 * behave alike.
 */
package com.galvilia.galvilia.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Sets a ListView's height to the total of its rows and dividers, so the whole list shows inside
 * a scrolling page. Each screen's list has its own entry point.
 */
public class ListViewSize {

    public static void setListViewHeightBasedOnItems(ListView listView) {
        fitHeight(listView);
    }

    public static void setListViewHeightBasedOnItemsCart(ListView listView) {
        fitHeight(listView);
    }

    public static void setListViewHeightBasedOnItemsMyAccount(ListView listView) {
        fitHeight(listView);
    }

    public static void setListViewHeightBasedOnItemsMyAddress(ListView listView) {
        fitHeight(listView);
    }

    public static void setListViewHeightBasedOnItemsMyWishList(ListView listView) {
        fitHeight(listView);
    }

    public static void setListViewHeightLibraryBasedOnItems(ListView listView) {
        fitHeight(listView);
    }

    public static void setListViewHeightLibraryBasedOnItemsOrder(ListView listView) {
        fitHeight(listView);
    }

    private static void fitHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        // Without an adapter there is nothing to measure, and the height is left as it was.
        if (adapter == null) {
            return;
        }
        int width = listView.getWidth();
        // Once the list is laid out, rows are measured at its exact width so wrapped text gets its
        // true height. Before layout the width is 0 and rows are measured unconstrained.
        int widthSpec = width > 0 ? View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // A new row view is built for each position, with no recycled view passed in.
            View item = adapter.getView(i, null, listView);
            item.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Example: three rows of 100 px with a 2 px divider and 8 px padding top and bottom give
        // 300 + 2 × 2 + 16 = 320 px. The max keeps an empty list from subtracting one divider.
        params.height = totalHeight + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0)
                + listView.getPaddingTop() + listView.getPaddingBottom();
        listView.setLayoutParams(params);
        listView.requestLayout();
    }
}
