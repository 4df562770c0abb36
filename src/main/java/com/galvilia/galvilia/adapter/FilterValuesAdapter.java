/*
 * Shows each FilterAttribute's title in a one-line text row, inflating filter_values_item only
 * when no recycled view is passed and otherwise reusing the TextView cached in the view's tag.
 */
package com.galvilia.galvilia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.galvilia.galvilia.R;
import com.galvilia.galvilia.model.filtermodel.FilterAttribute;

import java.util.ArrayList;
import java.util.List;

public class FilterValuesAdapter extends ArrayAdapter {

    ArrayList<FilterAttribute> viewitemsList;
    Context context;

    public FilterValuesAdapter(Context context, int textViewResourceId,
                               List<FilterAttribute> objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
        viewitemsList = (ArrayList<FilterAttribute>) objects;

    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder = null;

        if (view == null) {
            holder = new ViewHolder();

            LayoutInflater vi = (LayoutInflater) context
                    .getApplicationContext().getSystemService(
                            Context.LAYOUT_INFLATER_SERVICE);
            view = vi.inflate(R.layout.filter_values_item, parent, false);

            holder.txtName = (TextView) view.findViewById(R.id.txtName);

            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Prefixing "" turns a null title into the text "null" instead of passing null to setText.
        holder.txtName.setText("" + viewitemsList.get(position).getTitle());

        return view;
    }

    static class ViewHolder {
        TextView txtName;
    }

}
