/*
 * Binds each BulkOrderData to a row_bulk_order view. It reuses the recycled view when the list
 * offers one and inflates only when none is offered. The price gets the "Rs. " prefix, and both
 * price and stock pass through NumberAdjustment.removeDecimalPart before they are shown.
 */
package com.galvilia.galvilia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.galvilia.galvilia.R;
import com.galvilia.galvilia.model.BulkOrderData;
import com.galvilia.galvilia.ui.NumberAdjustment;

import java.util.ArrayList;

/**
 * Bulk-order stock rows under the Product / Price / Quantity header of BulkOrderActivity.
 */
public class BulkOrderListingAdapter extends ArrayAdapter<BulkOrderData> {

    public BulkOrderListingAdapter(Context context, ArrayList<BulkOrderData> dataList) {
        // Resource id 0 goes to the superclass because getView below inflates its own row layout.
        super(context, 0, dataList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.row_bulk_order, parent, false);
        }
        BulkOrderData item = getItem(position);
        ((TextView) view.findViewById(R.id.txtProductName)).setText(item.getName());
        ((TextView) view.findViewById(R.id.txtPrice)).setText("Rs. " + NumberAdjustment.removeDecimalPart(item.getPrice()));
        ((TextView) view.findViewById(R.id.txtQuantity)).setText(NumberAdjustment.removeDecimalPart(item.getQty()));
        return view;
    }
}
