/*
 * Lists Configurator add-ons as checkboxes labelled "Add <title> @ MRP Rs. <price> <incl gst>"
 * with the price part coloured green, storing each tick in the item's isSelected flag in the
 * shared list. Checking one item clears the flag on every other item and redraws, so the rows then
 * show a single tick. Rows reuse the layout and ViewHolder of FilterValuesOptionsAdapter;
 * clearAllSelection returns the backing list as it is, flags included, without changing it.
 */
package com.galvilia.galvilia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.galvilia.galvilia.R;
import com.galvilia.galvilia.model.productmodel.Configurator;
import com.galvilia.galvilia.ui.NumberAdjustment;
import com.galvilia.galvilia.utils.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

public class FilterValueConfiguratorAdapter extends ArrayAdapter {

    ArrayList<Configurator> viewitemsList;
    Integer selected_position = 0;
    Context context;
    PreferenceHelper preferenceHelper;
    private Menu mMenu;
    private CheckBox checkBox;
    boolean setChecked;

    public FilterValueConfiguratorAdapter(Context context, int textViewResourceId,
                                          List<Configurator> objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
        preferenceHelper = new PreferenceHelper(context);
        viewitemsList = (ArrayList<Configurator>) objects;

    }

    public ArrayList<Configurator> clearAllSelection() {
        return viewitemsList;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final FilterValuesOptionsAdapter.ViewHolder holder;

        if (convertView == null) {
            holder = new FilterValuesOptionsAdapter.ViewHolder();

            LayoutInflater vi = (LayoutInflater) context
                    .getApplicationContext().getSystemService(
                            Context.LAYOUT_INFLATER_SERVICE);
            convertView = vi.inflate(R.layout.filter_option_value_item, parent, false);
            holder.chkSelectedItem = (CheckBox) convertView.findViewById(R.id.chkSelectedItem);
            holder.txtLable = (TextView) convertView.findViewById(R.id.txtLable);

            convertView.setTag(holder);

        } else {
            holder = (FilterValuesOptionsAdapter.ViewHolder) convertView.getTag();
        }
        holder.chkSelectedItem.setTag(getItem(position));


        String price = "MRP Rs. " + NumberAdjustment.removeDecimalPart(viewitemsList.get(position).getPrice()) + " ";
        String text = context.getResources().getString(R.string.incl_gst);

        Spannable wordtoSpan = new SpannableString(price + text);

        // The green span covers offsets 0 to price.length(), i.e. "MRP Rs. <price> " including the
        // trailing space, leaving the GST text in the default colour.
        wordtoSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#22bf64")), 0, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        holder.txtLable.setText(
                TextUtils.concat("Add " + viewitemsList.get(position).getTitle() + " @", wordtoSpan));

        checkBox = holder.chkSelectedItem;
        // The listener is removed before setChecked so restoring a recycled checkbox's state
        // doesn't fire the previous row's listener and rewrite that row's flag.
        holder.chkSelectedItem.setOnCheckedChangeListener(null);
        holder.chkSelectedItem.setChecked(((Configurator) getItem(position)).isSelected());
        // only one configurator can be selected at a time
        holder.chkSelectedItem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                Log.d("isChecked", String.valueOf(b));
                Log.d("isCheckedposition", String.valueOf(position));
                Log.d("isChecked2", String.valueOf(checkBox.isChecked()));
                // The listener captures this bind's position; after the flags change,
                // notifyDataSetChanged rebinds every visible row from its flag, which is what
                // unticks the other checkboxes on screen.
                if (b) {
                    viewitemsList.get(position).setIsSelected(true);
                    for (int i = 0; i < viewitemsList.size(); i++) {
                        if (i == position) {


                        } else {
                            viewitemsList.get(i).setIsSelected(false);

                        }
                    }
                } else {
                    viewitemsList.get(position).setIsSelected(false);
                }

                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    static class ViewHolder {
        CheckBox chkSelectedItem;
        TextView txtLable;
    }

}
