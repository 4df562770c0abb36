/*
 * Supplies the rows of a navigation drawer list from a list of DrawerListItem entries, each row
 * showing an icon and a title. The constructor keeps the list by reference, so the row count and
 * the rows follow whatever that list holds when the ListView next asks. getView inflates a row
 * only when no recycled view is offered, and it rebinds the icon and title on every call.
 */
package com.galvilia.galvilia.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvilia.galvilia.R;
import com.galvilia.galvilia.utils.DrawerListItem;

import java.util.ArrayList;

/**
 * This Adapter class is used to show navigation drawer item.
 */

public class NavigationDrawerAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<DrawerListItem> navDrawerItems;

    public NavigationDrawerAdapter(Context context, ArrayList<DrawerListItem> navDrawerItems) {
        this.context = context;
        this.navDrawerItems = navDrawerItems;

    }

    @Override
    public int getCount() {
        return navDrawerItems.size();
    }

    @Override
    public Object getItem(int position) {
        return navDrawerItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as the id, so an id stays tied to an entry only while the list
        // order does not change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled row is reused as it is, and only its icon and title are overwritten, so both
        // must be set on every call.
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater)
                    context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.drawer_adapter_item, null);
        }
        ImageView icon = (ImageView) convertView.findViewById(R.id.icon);
        TextView title = (TextView) convertView.findViewById(R.id.title);
        icon.setImageResource(navDrawerItems.get(position).getIcon());
        // Concatenating with an empty string turns a null title into the text "null" instead of
        // throwing.
        title.setText("" + navDrawerItems.get(position).getTitle());

        navDrawerItems.get(position).getCounterVisibility();
        return convertView;
    }
}
