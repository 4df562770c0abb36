/*
 * Feeds an ExpandableListView with tracking entries. Each group row shows its date and city joined
 * by a comma, and each child row shows the date and status of one sub-entry. Every time a group
 * row is built, getGroupView asks the parent list view to expand that group, so groups are shown
 * expanded.
 */
package com.galvilia.galvilia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.galvilia.galvilia.R;
import com.galvilia.galvilia.model.drawermodel.SubTrackerList;
import com.galvilia.galvilia.model.drawermodel.TrackerList;

import java.util.ArrayList;

public class ExpandableListTrackingAdapter extends BaseExpandableListAdapter {

    private Context _context;
    private ArrayList<TrackerList> _listDataHeader;

    public ExpandableListTrackingAdapter(Context context, ArrayList<TrackerList> listDataHeader) {
        this._context = context;
        this._listDataHeader=listDataHeader;
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        return this._listDataHeader.get(groupPosition).getSubcat().get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        // Children are read straight from the group's sub-list. The list view asks only for
        // positions below getChildrenCount.
        final SubTrackerList header = this._listDataHeader.get(groupPosition).getSubcat().get(childPosition);

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.tracker_list_item, null);
        }

        TextView tvSubText1 = (TextView) convertView.findViewById(R.id.sub_text1);
        TextView tvSubText2 = (TextView) convertView.findViewById(R.id.sub_text2);

        // Concatenating with an empty string turns a null date or status into the text "null"
        // instead of throwing.
        tvSubText1.setText("" + (header.getDate()));
        tvSubText2.setText("" + (header.getStatus()));

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null sub-list is reported as zero children.
        if( this._listDataHeader.get(groupPosition).getSubcat()!=null)
            return this._listDataHeader.get(groupPosition).getSubcat().size();
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this._listDataHeader.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this._listDataHeader.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, consistent with hasStableIds returning false.
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.tracker_list_header, null);
        }

        TextView tvTitle = (TextView) convertView.findViewById(R.id.title);
        // The title is the date, a comma and a space, then the city; a null part prints as "null".
        tvTitle.setText(""+ (this._listDataHeader.get(groupPosition).getDate()) + ", "+ (this._listDataHeader.get(groupPosition).getCity()));

        ExpandableListView mExpandableListView = (ExpandableListView) parent;
        // Expansion is requested on every draw, not only the first. A group collapsed by the user
        // is expanded again the next time its row is built.
        mExpandableListView.expandGroup(groupPosition);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
