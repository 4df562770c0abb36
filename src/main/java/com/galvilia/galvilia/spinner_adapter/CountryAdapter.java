package com.galvilia.galvilia.spinner_adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.galvilia.galvilia.model.country_list_model.Country;

import java.util.List;

/**
 * Spinner of countries, each shown by its label. The resource argument is not used: rows are the
 * platform's spinner rows. The list is kept by reference, so notifyDataSetChanged shows its
 * changes.
 */
public class CountryAdapter extends ArrayAdapter<Country> {

    public CountryAdapter(Context context, int resource, List<Country> items) {
        super(context, android.R.layout.simple_spinner_item, items);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setText(getItem(position).getLabel());
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getDropDownView(position, convertView, parent);
        view.setText(getItem(position).getLabel());
        return view;
    }
}
