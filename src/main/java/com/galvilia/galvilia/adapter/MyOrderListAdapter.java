/*
 * Renders recent orders from the account model as rows with an underlined order number, a creation
 * date and a total, and opens order details when a row is tapped. A ViewHolder caches the three
 * text views per recycled row, and all three texts are reset on each bind.
 */
package com.galvilia.galvilia.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.galvilia.galvilia.R;
import com.galvilia.galvilia.activity.OrderDetailsActivity;
import com.galvilia.galvilia.model.my_account_model.RecentOrder;
import com.galvilia.galvilia.ui.NumberAdjustment;

import java.util.ArrayList;
import java.util.List;

public class MyOrderListAdapter extends ArrayAdapter {

    ArrayList<RecentOrder> recentOrderList;
    Context context;

    public MyOrderListAdapter(Context context, int resourceId,
                              List<RecentOrder> items) {
        super(context, resourceId, items);
        this.context = context;
        // The caller must pass an ArrayList, otherwise this cast fails.
        recentOrderList = (ArrayList<RecentOrder>) items;
    }

    /* view holder class */
    static class ViewHolder {
        TextView txtOrderId, txtOrderDate, txtTotalAmount;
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

        String spannedId = recentOrderList.get(position).getIncrementId();
        // The underline is a span over the whole id, from 0 to its length. It belongs to this text
        // only, so it cannot linger on a recycled row that shows another id.
        SpannableString content = new SpannableString(spannedId);
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);


        holder.txtOrderId.setText(content);
        holder.txtOrderDate.setText(String.format("%s", recentOrderList.get(position).getCreatedAt()));
        // The total reads "MRP Rs. " followed by the grand total after NumberAdjustment removes
        // its decimal part.
        holder.txtTotalAmount.setText(String.format("MRP Rs. %s", NumberAdjustment.removeDecimalPart(recentOrderList.get(position).getGrandTotal())));

        // Details are opened by the order's entity id, sent as the ORDER_ID extra, not by the
        // increment id shown in the row.
        convertView.setOnClickListener(e -> {
            Intent i = new Intent(context, OrderDetailsActivity.class);
            i.putExtra("ORDER_ID", "" + recentOrderList.get(position).getEntityId());
            context.startActivity(i);
        });
        return convertView;

    }
}
