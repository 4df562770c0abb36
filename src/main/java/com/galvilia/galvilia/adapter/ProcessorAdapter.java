/*
 * A spinner adapter over Processor options that uses one custom row layout for both the closed
 * spinner and its drop-down list. getView and getDropDownView both go through getCustomView. That
 * method inflates a row only when none is recycled, caches its text view in the tag, and shows the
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
import com.galvilia.galvilia.model.Processor;

import java.util.ArrayList;
import java.util.List;

public class ProcessorAdapter extends ArrayAdapter {
    ArrayList<Processor> list;
    Context context;

    public ProcessorAdapter(Context context, int resource, List objects) {
        super(context, resource, objects);
        this.context = context;
        // The caller must pass an ArrayList, or this cast fails at once. Because the list is raw,
        // an element that is not a Processor fails only when its row is drawn.
        this.list = (ArrayList<Processor>) objects;
    }

    static class ViewHolder {
        TextView txtSpinner;
    }

    /**
     * Both spinner views are built here, so the selected item and the open list look the same, and
     * a change to this layout affects both.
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
        // Recycled rows keep their old text until this line overwrites it with the option at the
        // given position.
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
