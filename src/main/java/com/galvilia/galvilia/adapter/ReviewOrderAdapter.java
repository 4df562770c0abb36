/*
 * Lists the items of an order under review, one row per Item showing its name, quantity and price.
 * getView inflates review_order_item only when no recycled row is given and keeps the row's text
 * views in a ViewHolder stored as its tag. The constructor also creates a PreferenceHelper from
 * the context.
 */
package com.galvilia.galvilia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.galvilia.galvilia.R;
import com.galvilia.galvilia.model.review_order_model.Item;
import com.galvilia.galvilia.ui.NumberAdjustment;
import com.galvilia.galvilia.utils.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

public class ReviewOrderAdapter extends ArrayAdapter {

    Context context;
    ArrayList<Item> orderItemList;
    int quantity;
    PreferenceHelper preferenceHelper;

    public ReviewOrderAdapter(Context context, int resource, List<Item> list) {
        super(context, resource, list);
        this.context = context;
        // The cast requires callers to pass an ArrayList; any other List type throws
        // ClassCastException here.
        orderItemList = (ArrayList<Item>) list;
        preferenceHelper = new PreferenceHelper(context);

    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) context.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Passing the parent with false lets the row take its layout params from the ListView
            // without being attached to it, since the ListView adds the row itself.
            row = inflater.inflate(R.layout.review_order_item, parent, false);
            viewHolder.txtItemName = (TextView) row.findViewById(R.id.txtItemName);
            viewHolder.txtQuantity = (TextView) row.findViewById(R.id.txtQuantity);
            viewHolder.txtPrice = (TextView) row.findViewById(R.id.txtPrice);
            row.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) row.getTag();
        }
        viewHolder.txtItemName.setText("" + orderItemList.get(position).getName());
        viewHolder.txtQuantity.setText("" + orderItemList.get(position).getQty());
        // Shows "MRP Rs. " followed by the value that NumberAdjustment.removeDecimalPart returns
        // for the item's price.
        viewHolder.txtPrice.setText("MRP Rs. " + NumberAdjustment.removeDecimalPart(orderItemList.get(position).getPrice()));
        // Setting a listener makes the row clickable, so a tap is taken by the row and leads to no
        // action.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        return row;
    }

    static class ViewHolder {
        TextView txtItemName;
        TextView txtQuantity;
        TextView txtPrice;
    }
}
