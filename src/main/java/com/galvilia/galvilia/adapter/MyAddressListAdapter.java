/*
 * Lists saved addresses as one formatted line per row, each with a delete icon, using the
 * my_address_list_item1 layout. A ViewHolder caches the address text and delete icon for each
 * recycled row, and the address line is rebuilt on every bind. Tapping delete while online asks
 * WebServiceHelper to remove that address and then brings MyAddressActivity to the front with the
 * removed id. Offline, the tap only shows a long toast.
 */
package com.galvilia.galvilia.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvilia.galvilia.R;
import com.galvilia.galvilia.activity.MyAddressActivity;
import com.galvilia.galvilia.model.my_address_model.Result;
import com.galvilia.galvilia.utils.Methods;
import com.galvilia.galvilia.utils.NetworkHelper;
import com.galvilia.galvilia.utils.PreferenceHelper;
import com.galvilia.galvilia.utils.WebServiceHelper;

import java.util.ArrayList;
import java.util.List;

public class MyAddressListAdapter extends ArrayAdapter {

    ArrayList<Result> addressList;
    Context context;
    int quantity;
    PreferenceHelper preferenceHelper;

    public MyAddressListAdapter(Context context, int resourceId,
                                List<Result> items) {
        super(context, resourceId, items);
        this.context = context;
        // The caller must pass an ArrayList, otherwise this cast fails.
        addressList = (ArrayList<Result>) items;
        preferenceHelper = new PreferenceHelper(context);
    }

    /* view holder class */
    static class ViewHolder {
        TextView txtHeading, txtAddress;
        ImageView imgDelete;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        LayoutInflater mInflater = (LayoutInflater) context.getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.my_address_list_item1, parent,
                    false);
            holder.txtAddress = (TextView) convertView.findViewById(R.id.txtAddress);
            holder.imgDelete = (ImageView) convertView.findViewById(R.id.imgDelete);
            convertView.setTag(holder);
            notifyDataSetChanged();

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The line format is street, city, a dash, postcode, then region, so the fields S, C, P
        // and R read "S, C - P, R". A null field shows as the text null.
        holder.txtAddress.setText(addressList.get(position).getStreet() + ", " + addressList.get(position).getCity() + " - " + addressList.get(position).getPostcode() + ", "+ addressList.get(position).getRegion());

        // An empty listener makes the row clickable and absorbs taps on the row body without any
        // action.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        holder.imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No request is sent unless the device reports a connection.
                if (NetworkHelper.isOnline(context)) {
                    WebServiceHelper webServiceHelper = new WebServiceHelper();
                    webServiceHelper.removeAddress(context,addressList.get(position).getCustomerAddressId());
                    Intent i = new Intent(context, MyAddressActivity.class);
                    // NEW_TASK permits starting from a non-activity context. CLEAR_TOP reuses an
                    // existing MyAddressActivity in the task and finishes anything above it.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // The deleted address id is passed on as the ITEMID extra.
                    i.putExtra("ITEMID", "" + addressList.get(position).getCustomerAddressId());
                    context.startActivity(i);
                    notifyDataSetChanged();
                } else {
                    Methods.toastLong(context.getString(R.string.check_internet_connection), context);
                }
            }
        });
        return convertView;

    }
}
