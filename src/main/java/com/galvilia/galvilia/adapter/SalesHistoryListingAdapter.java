/*
 * Lists past orders, each row showing an underlined order id, a price line ending in the GST note
 * and the order status. getView reuses recycled rows through a ViewHolder stored as the row's tag.
 * Tapping a row opens SalesHistoryDetailsNewActivity for that order's id.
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
import com.galvilia.galvilia.activity.SalesHistoryDetailsNewActivity;
import com.galvilia.galvilia.model.myorder_model.RecentOrder;
import com.galvilia.galvilia.ui.NumberAdjustment;

import java.util.ArrayList;
import java.util.List;

public class SalesHistoryListingAdapter extends ArrayAdapter {

    Context context;
    ArrayList<RecentOrder> recentOrderList;
    public SalesHistoryListingAdapter(Context context, int resource, List<RecentOrder> list) {
        super(context, resource, list);
        this.context = context;
        // The cast requires callers to pass an ArrayList; any other List type throws
        // ClassCastException here.
        recentOrderList=(ArrayList<RecentOrder>)list;


    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) context.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.my_order_list_item, parent, false);
            viewHolder.txtOrderId = (TextView)row.findViewById(R.id.txtOrderId);
            viewHolder.txtOrderDate = (TextView)row.findViewById(R.id.txtOrderDate);
            viewHolder.txtTotalAmount = (TextView)row.findViewById(R.id.txtTotalAmount);

            row.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) row.getTag();
        }
        // OR adds the underline bit and keeps the other paint flags, so applying it again on a
        // recycled row changes nothing.
        viewHolder.txtOrderId.setPaintFlags(viewHolder.txtOrderId.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        viewHolder.txtOrderId.setText(""+recentOrderList.get(position).getId());
        // The view named txtOrderDate receives the price line, for example "MRP Rs. " plus the
        // trimmed price, a space and the incl_gst string.
        viewHolder.txtOrderDate.setText("MRP Rs. " + NumberAdjustment.removeDecimalPart(recentOrderList.get(position).getPrice())+ " "+context.getResources().getString(R.string.incl_gst));
        // The view named txtTotalAmount shows the order status.
        viewHolder.txtTotalAmount.setText(""+recentOrderList.get(position).getStatus());


        // Uses the position captured at bind time and passes the order id as a String under the
        // key "ORDER_ID".
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent=new Intent(context, SalesHistoryDetailsNewActivity.class);
                intent.putExtra("ORDER_ID",""+recentOrderList.get(position).getId());
                context.startActivity(intent);

            }



        });
        return row;
    }
    static class ViewHolder {
        TextView txtOrderId;
        TextView txtOrderDate;
        TextView txtTotalAmount;
        LinearLayout llOrderProductListing;

    }
}
