/*
 * Drives a two-level drawer menu: each CategoryList is a group, and its subcat entries are the
 * children. Group rows take an icon from the profile_group_image array by position, plus a
 * dropdown arrow that turns with expansion. Child rows reuse the same layout with no arrow, a gray
 * background and 17sp text.
 */
package com.galvilia.galvilia.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvilia.galvilia.R;
import com.galvilia.galvilia.model.drawermodel.CategoryList;

import java.util.ArrayList;

public class ExpandableListAdapter extends BaseExpandableListAdapter {

    private Context _context;
    private ArrayList<CategoryList> _listDataHeader; // header titles

    private int mobile_position = 2;

    public ExpandableListAdapter(Context context, ArrayList<CategoryList> listDataHeader) {
        this._context = context;
        this._listDataHeader = listDataHeader;
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        // Reads subcat without a null check. A group whose subcat is null reports zero children,
        // so the list does not ask for them.
        return _listDataHeader.get(groupPosition).getSubcat().get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions; hasStableIds returns false, so they need not survive data
        // changes.
        return childPosition;
    }
    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        View row = convertView;

        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.drawer_adapter_item, null);
        }

        TextView title = (TextView) row.findViewById(R.id.title);
        title.setText(_listDataHeader.get(groupPosition).getSubcat().get(childPosition).getName()+ "");

        ImageView rightsideimage = (ImageView) row.findViewById(R.id.down_arrow);
        // Resource 0 clears the arrow, so child rows show none.
        rightsideimage.setImageResource(0);

        // Background and text size are set on each bind, so recycled rows always look like
        // children.
        row.setBackgroundColor(Color.parseColor("#f2f2f2"));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        return row;
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        if (_listDataHeader.get(groupPosition).getSubcat()!=null){
            return this._listDataHeader.get(groupPosition).getSubcat().size();

        }else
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
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        // The icon array is read on every group bind and must be recycled after use, which happens
        // once the ids have been read.
        TypedArray mobile_images = _context.getResources().obtainTypedArray(R.array.profile_group_image);

        View row = convertView;

        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.drawer_adapter_item, null);
        }

        ImageView icon = (ImageView) row.findViewById(R.id.icon);
        ImageView rightsideimage = (ImageView) row.findViewById(R.id.down_arrow);

        // -1 is the fallback id, so profile_group_image needs an entry for every group position
        // for the drawable lookup to succeed.
        if (_context.getResources().getDrawable(mobile_images.getResourceId(groupPosition, -1)) != null) {
            // the first group has no dropdown arrow
            if (groupPosition == 0) {
                // Group 0 always takes the first icon.
                icon.setImageResource(mobile_images.getResourceId(0, -1));
                rightsideimage.setImageResource(0);
            } else {
                icon.setImageResource(mobile_images.getResourceId(groupPosition, -1));
                rightsideimage.setImageResource(R.drawable.dropdown);
            }
        }

        mobile_images.recycle();

        TextView title = (TextView) row.findViewById(R.id.title);
        title.setText(_listDataHeader.get(groupPosition).getName() + "");


        // Expanded groups turn the arrow 180 degrees and take the child gray. Collapsed ones reset
        // both, which a recycled row needs.
        if (isExpanded) {
            rightsideimage.setRotation(180);
            row.setBackgroundColor(Color.parseColor("#f2f2f2"));
        } else {
            rightsideimage.setRotation(0);
            row.setBackgroundColor(Color.parseColor("#ffffff"));
        }

        return  row;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }
}
