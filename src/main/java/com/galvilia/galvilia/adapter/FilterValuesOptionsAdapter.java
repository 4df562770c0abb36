/*
 * Lists filter Options as checkboxes labelled "label(count)" and records each tick in that
 * Option's isSelected flag in the shared list. The adapter itself is the single change listener
 * for every checkbox; the Option stored as the checkbox's tag tells it which item to update.
 * Several options can be selected at once, and clearAllSelection returns the backing list
 * unchanged for callers to read or reset.
 */
package com.galvilia.galvilia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.galvilia.galvilia.R;
import com.galvilia.galvilia.model.filtermodel.Option;
import com.galvilia.galvilia.utils.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

public class FilterValuesOptionsAdapter extends ArrayAdapter implements CompoundButton.OnCheckedChangeListener {

    ArrayList<Option> viewitemsList;
    Context context;
    PreferenceHelper preferenceHelper;
    private Menu mMenu;
    private CheckBox checkBox;
    boolean setChecked;

    public FilterValuesOptionsAdapter(Context context, int textViewResourceId,
                                      List<Option> objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
        preferenceHelper = new PreferenceHelper(context);
        viewitemsList = (ArrayList<Option>) objects;

    }

    public ArrayList<Option> clearAllSelection() {
        return viewitemsList;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();

            LayoutInflater vi = (LayoutInflater) context
                    .getApplicationContext().getSystemService(
                            Context.LAYOUT_INFLATER_SERVICE);
            convertView = vi.inflate(R.layout.filter_option_value_item, parent, false);
            holder.chkSelectedItem = (CheckBox) convertView.findViewById(R.id.chkSelectedItem);
            holder.txtLable = (TextView) convertView.findViewById(R.id.txtLable);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Tag and listener are set before setChecked, so the change event a recycled checkbox
        // fires writes the current Option's own value back to it; with the tag set afterwards the
        // event would change the previous row's Option.
        holder.chkSelectedItem.setTag(getItem(position));
        holder.chkSelectedItem.setOnCheckedChangeListener(this);

        holder.txtLable.setText(viewitemsList.get(position).getLabel() + "(" +viewitemsList.get(position).getCount() +")");

        holder.chkSelectedItem.setChecked(((Option) getItem(position))
                .isSelected());
        checkBox = holder.chkSelectedItem;
        return convertView;
    }

    static class ViewHolder {
        CheckBox chkSelectedItem;
        TextView txtLable;
    }


    /**
     * Works out the item from the checkbox's tag rather than a position, so one listener instance
     * serves every row, including recycled ones.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView,
                                 boolean isChecked) {
        ((Option) buttonView.getTag()).setIsSelected(isChecked);
    }

}
