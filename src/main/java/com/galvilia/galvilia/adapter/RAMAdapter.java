/*
 * A spinner adapter over RAM options in which the collapsed selection and every drop-down row
 * share one layout. Both framework callbacks go through getCustomView. That method reuses a
 * recycled row when offered one, keeps the row's text view in the view tag, and sets it to the
 * option's name.
 */
package com.galvilia.galvilia.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.galvilia.galvilia.R;
import com.galvilia.galvilia.model.RAM;

import java.util.ArrayList;
import java.util.List;

public class RAMAdapter extends ArrayAdapter {
    ArrayList<RAM> list;
    Context context;

    public RAMAdapter(Context context, int resource, List objects) {
        super(context, resource, objects);
        this.context = context;
        // The cast requires an ArrayList. With the raw list type, a non-RAM element throws
        // ClassCastException only when its row is bound.
        this.list = (ArrayList<RAM>) objects;
    }

    static class ViewHolder {
        TextView txtSpinner;
    }

    /**
     * Editing this method or its layout changes both the closed spinner and its drop-down list.
     */
    public View getCustomView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) context.getApplicationContext().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.sellyourgadget_address_item, parent, false);
            holder.txtSpinner = (TextView) convertView.findViewById(R.id.txtSpinner);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // This text is written on every call, so a reused row never shows the previous option's
        // name.
        holder.txtSpinner.setText(list.get(position).getOption_name());
        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }
}
