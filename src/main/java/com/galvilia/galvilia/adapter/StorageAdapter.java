/*
 * Adapts a list of Storage entries for a spinner, showing each entry's option_name. The closed
 * view and the drop-down rows use the same layout. Both getView and getDropDownView hand off to
 * getCustomView, which inflates a row and caches a ViewHolder on first use and reuses it for
 * recycled rows.
 */
package com.galvilia.galvilia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvilia.galvilia.R;
import com.galvilia.galvilia.model.Storage;

import java.util.ArrayList;
import java.util.List;

public class StorageAdapter extends ArrayAdapter {

    Context context;
    ArrayList<Storage> list;

    public StorageAdapter(@NonNull Context context, int textViewResourceId, @NonNull List objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
        // The cast needs the passed list to be an ArrayList, or construction throws
        // ClassCastException.
        this.list = (ArrayList) objects;
    }

    static class ViewHolder{
        TextView txtSpinner;
    }

    @NonNull
    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    /**
     * Inflating with attachToRoot false applies the parent's layout params without adding the row,
     * because the adapter view adds it itself.
     */
    public  View getCustomView(int position, View row, ViewGroup parent) {
        ViewHolder holder =null;
        if (row == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) context.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.sellyourgadget_address_item, parent, false);
            holder.txtSpinner = (TextView) row.findViewById(R.id.txtSpinner);
            row.setTag(holder);
        } else {
            holder =(ViewHolder)row.getTag();

        }

        // The text is set on every call, so a recycled row never keeps another entry's label.
        holder.txtSpinner.setText(list.get(position).getOption_name());
        return row;
    }


}
