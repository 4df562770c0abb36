/*
 * Lists each Items entry's title in a filter_values_item row. It reuses
 * FilterValuesAdapter.ViewHolder to cache the row's TextView, so recycled rows skip the
 * findViewById lookup.
 */
package com.galvilia.galvilia.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.galvilia.galvilia.R;
import com.galvilia.galvilia.model.productmodel.Items;

import java.util.ArrayList;
import java.util.List;

public class ConfiguratorAdapter extends ArrayAdapter {
    ArrayList<Items> viewitemsList;
    Context context;

    public ConfiguratorAdapter(Context context, int resource, List<Items> objects) {
        super(context, resource, objects);
        this.context = context;
        // The objects list must be an ArrayList at runtime, because the cast throws
        // ClassCastException for any other List type.
        viewitemsList = (ArrayList<Items>) objects;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        FilterValuesAdapter.ViewHolder viewHolder = null;
        View rowview = convertView;
        if (rowview == null) {
            viewHolder = new FilterValuesAdapter.ViewHolder();
            LayoutInflater inflater = (LayoutInflater) context.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowview = inflater.inflate(R.layout.filter_values_item, parent, false);
            viewHolder.txtName = (TextView) rowview.findViewById(R.id.txtName);
            rowview.setTag(viewHolder);
        } else {
            // A recycled row's tag must be a FilterValuesAdapter.ViewHolder, since that is the
            // type this method stores when it inflates a row.
            viewHolder = (FilterValuesAdapter.ViewHolder) rowview.getTag();
        }
        // Concatenating with an empty string turns the title into text whatever its type.
        viewHolder.txtName.setText("" + viewitemsList.get(position).getTitle());
        return rowview;
    }

    static class ViewHolder {
        TextView txtName;

    }
}
