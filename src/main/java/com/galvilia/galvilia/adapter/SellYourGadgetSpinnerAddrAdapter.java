/*
 * Supplies the rows of an address spinner, drawing the closed selection and each dropdown entry
 * the same way through getCustomView. An entry whose id is "new_address" shows its street field as
 * the label; any other entry shows its complete address.
 */
package com.galvilia.galvilia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.galvilia.galvilia.R;
import com.galvilia.galvilia.model.my_address_model.Result;

import java.util.ArrayList;
import java.util.List;

public class SellYourGadgetSpinnerAddrAdapter extends ArrayAdapter {

    Context context;
    ArrayList<Result> addressList;
    /**
     * objects must be an ArrayList of Result, or the cast throws ClassCastException.
     */
    public SellYourGadgetSpinnerAddrAdapter(Context context, int resource, List objects) {
        super(context, resource, objects);
        this.context = context;
        addressList = (ArrayList<Result>) objects;
    }

    /**
     * Reuses convertView when given and otherwise inflates sellyourgadget_address_item. Each entry
     * needs a non-null customer address id, since equals is called on it.
     */
    public View getCustomView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        ViewHolder holder;
        if (v == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) context.getApplicationContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(R.layout.sellyourgadget_address_item, parent, false);
            holder.txtSpinner = (TextView) v.findViewById(R.id.txtSpinner);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        if(addressList.get(position).getCustomerAddressId().equals("new_address")){
            holder.txtSpinner.setText("" + addressList.get(position).getStreet());
        }else {
            // Any exception while reading the complete address leaves the label empty instead of
            // failing the spinner.
            try{
                holder.txtSpinner.setText("" + addressList.get(position).getComplete_address());
            }catch (Exception e) {
                holder.txtSpinner.setText("");
            }
        }

        return v;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    static class ViewHolder {
        TextView txtSpinner;
    }
}
