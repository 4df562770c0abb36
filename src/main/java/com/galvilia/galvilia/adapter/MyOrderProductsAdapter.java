/*
 * Plain ArrayAdapter subclass that only forwards the context and row layout resource to its
 * superclass.
 */
package com.galvilia.galvilia.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

public class MyOrderProductsAdapter extends ArrayAdapter {

    public MyOrderProductsAdapter(Context context, int resource) {
        super(context, resource);
    }
}
