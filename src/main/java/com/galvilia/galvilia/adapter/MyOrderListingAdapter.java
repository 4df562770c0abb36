/*
 * Renders orders from the order-listing model into my_order_list_item rows with the order number,
 * creation date and total, and opens order details for the tapped row. A ViewHolder caches the
 * three text views per recycled row. Every bind rewrites all three texts, reapplies the underline
 * on the order number, and replaces the click listener.
 */
package com.galvilia.galvilia.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvilia.galvilia.R;
import com.galvilia.galvilia.activity.OrderDetailsActivity;
import com.galvilia.galvilia.model.myorder_model.RecentOrder;
import com.galvilia.galvilia.ui.NumberAdjustment;

import java.util.ArrayList;
import java.util.List;

public class MyOrderListingAdapter extends ArrayAdapter {

    ArrayList<RecentOrder> recentOrderList;
    Context context;

    public MyOrderListingAdapter(Context context, int resourceId,
                                 List<RecentOrder> items) {
        super(context, resourceId, items);
        this.context = context;
        // The caller must pass an ArrayList, otherwise this cast fails.
        recentOrderList = (ArrayList<RecentOrder>) items;
    }

    /* view holder class */
    static class ViewHolder {
        TextView txtOrderId, txtOrderDate, txtTotalAmount;
        LinearLayout llOrderProductListing;
    }


    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        LayoutInflater mInflater = (LayoutInflater) context.getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.my_order_list_item, parent,
                    false);
            holder.txtOrderId = (TextView) convertView.findViewById(R.id.txtOrderId);
            holder.txtOrderDate = (TextView) convertView.findViewById(R.id.txtOrderDate);
            holder.txtTotalAmount = (TextView) convertView.findViewById(R.id.txtTotalAmount);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The underline is a paint flag ORed in on every bind. The OR leaves it set if it is
        // already present and keeps the view's other flags.
        holder.txtOrderId.setPaintFlags(holder.txtOrderId.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // Concatenating with an empty string turns the values into text, and a null value shows as
        // null.
        holder.txtOrderId.setText("" + recentOrderList.get(position).getIncrementId());
        holder.txtOrderDate.setText("" + recentOrderList.get(position).getCreatedAt());
        // The total is "MRP Rs. " followed by the grand total after NumberAdjustment removes its
        // decimal part.
        holder.txtTotalAmount.setText("MRP Rs. " + NumberAdjustment.removeDecimalPart(recentOrderList.get(position).getGrandTotal()));

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(context, OrderDetailsActivity.class);
                // This listing sends getOrderId as the ORDER_ID extra for the order detail screen.
                i.putExtra("ORDER_ID", "" + recentOrderList.get(position).getOrderId());
                context.startActivity(i);
            }
        });

        return convertView;

    }
}
