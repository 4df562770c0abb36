/*
 * Lists a shipment's tracking events, one row per TrackingStatus, showing its date, status and
 * region. Rows are recycled through a ViewHolder kept in the view's tag, and tapping a row has no
 * effect.
 */
package com.galvilia.galvilia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.galvilia.galvilia.R;
import com.galvilia.galvilia.activity.OrderDetailsActivity;
import com.galvilia.galvilia.model.TrackingStatus;
import com.galvilia.galvilia.utils.PreferenceHelper;

import java.util.ArrayList;

public class ShipmentTrackingAdapter extends ArrayAdapter {

    Context context;
    ArrayList<TrackingStatus> orderItemList;
    int quantity;
    PreferenceHelper preferenceHelper;

    /**
     * Takes an OrderDetailsActivity as context; the list is shared with ArrayAdapter, so later
     * changes to it appear after notifyDataSetChanged.
     */
    public ShipmentTrackingAdapter(OrderDetailsActivity context, int resource, ArrayList<TrackingStatus> orderItemList) {

        super(context, resource, orderItemList);
        this.context = context;
        this.orderItemList = orderItemList;
        preferenceHelper = new PreferenceHelper(context);
    }

    static class ViewHolder {
        TextView txtDate;
        TextView txtStatus;
        TextView txtRegion;


    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        View v = convertView;
        ViewHolder holder;


        // With no recycled row, it inflates tracking_list_item and caches its three text views.
        if (v == null) {

            holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) context.getApplicationContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(R.layout.tracking_list_item, parent, false);
            holder.txtDate = (TextView) v.findViewById(R.id.txtDate);
            holder.txtStatus = (TextView) v.findViewById(R.id.txtStatus);
            holder.txtRegion = (TextView) v.findViewById(R.id.txtRegion);
            v.setTag(holder);

        } else {
            holder = (ViewHolder) v.getTag();
        }

        // Prefixing with "" turns a null date into the text "null" instead of passing null to
        // setText. Status and region get fixed labels, for example "Status: " followed by
        // getStatus.
        holder.txtDate.setText("" + orderItemList.get(position).getDate());
        holder.txtStatus.setText("Status: "+orderItemList.get(position).getStatus());
        holder.txtRegion.setText("Region: "+orderItemList.get(position).getResion());


        // The listener does nothing, but setting it makes the row clickable.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        return v;

    }
}
