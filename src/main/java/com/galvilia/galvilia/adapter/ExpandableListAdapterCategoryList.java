/*
 * Feeds an ExpandableListView with category groups, each holding an optional list of
 * subcategories. Group rows and child rows inflate the same item layout. Groups get a bold name,
 * an icon picked by position from a resource array, and a dropdown arrow whose rotation follows
 * the expanded state. Children show only their name and clear the arrow. Each group position is
 * auto-expanded the first time its row is built, tracked in a set, using the list view passed as
 * the parent to getGroupView.
 */
package com.galvilia.galvilia.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvilia.galvilia.R;
import com.galvilia.galvilia.model.drawermodel.CategoryList;
import com.galvilia.galvilia.model.drawermodel.Subcat;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Adapter for the category expandable list
 *
 */
public class ExpandableListAdapterCategoryList extends BaseExpandableListAdapter {
    ExpandableListView eLV;
    private final Context _context;
    private final ArrayList<CategoryList> _listDataHeader;
    private final int mobile_position = 2;
    /**
     * Holds group positions that have already been auto-expanded once. Entries are positions and
     * are never removed. If the data list is replaced or reordered, a group that lands on a
     * recorded position is not expanded again.
     */
    private final HashSet<Integer> autoExpandedGroups = new HashSet<>();

    /**
     * Public constructor
     * @param context Activity context
     * @param listDataHeader data source
     */
    public ExpandableListAdapterCategoryList(Context context, ArrayList<CategoryList> listDataHeader) {
        _context = context;
        _listDataHeader=listDataHeader;
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        return this._listDataHeader.get(groupPosition).getSubcat().get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }


    @SuppressLint("ResourceAsColor")
    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        // Child rows index straight into the group's subcategory list. The list view asks only for
        // positions below getChildrenCount, which is zero when that list is null.
        final Subcat header = this._listDataHeader.get(groupPosition).getSubcat().get(childPosition);

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.category_list_adapter_item, null);
        }

        TextView tvTitle = (TextView) convertView.findViewById(R.id.title);
        tvTitle.setText("" + (header.getName()));

        ImageView downArrow = (ImageView) convertView.findViewById(R.id.down_arrow);
        // Child rows share the group layout, so the arrow image is cleared here. Resource 0 leaves
        // the ImageView with no drawable.
        downArrow.setImageResource(0);

        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        // A null subcategory list counts as zero children instead of throwing.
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
        return groupPosition;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        eLV = (ExpandableListView) parent ;
        // Every group is asked to expand the first time it is drawn; isExpanded is updated to match.
        if (autoExpandedGroups.add(groupPosition)) {
            isExpanded = eLV.expandGroup(groupPosition) || isExpanded;
        }
        TypedArray icons= _context.getResources().obtainTypedArray(R.array.categorylist_group_image);

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.category_list_adapter_item, null);
        }
        ImageView icon = (ImageView) convertView.findViewById(R.id.icon);
        ImageView downArrow = (ImageView) convertView.findViewById(R.id.down_arrow);

        try {
            // With the -1 default, a missing entry fails inside getDrawable. That exception, like
            // any other in this block, is only logged. The icon and arrow then keep whatever image
            // the inflated or recycled view already had.
            Drawable iconDrawable= _context.getResources().getDrawable(icons.getResourceId(groupPosition,-1));
            if(iconDrawable!=null){
                icon.setImageResource(icons.getResourceId(groupPosition,0));
                downArrow.setImageResource(R.drawable.dropdown);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        TextView tvTitle = (TextView) convertView.findViewById(R.id.title);
        tvTitle.setTypeface(null, Typeface.BOLD);
        tvTitle.setText("" + (this._listDataHeader.get(groupPosition).getName()));

        // Expanded rows rotate the arrow by 180 degrees. Otherwise the group is collapsed
        // explicitly, the arrow rotation is reset to 0, and the row background is painted white;
        // only this branch sets a background.
        if (isExpanded){
            downArrow.setRotation(180);
        }else {
            eLV = (ExpandableListView) parent ;
            eLV.collapseGroup(groupPosition);
            downArrow.setRotation(0);
            convertView.setBackgroundColor(Color.parseColor("#ffffff"));

        }
        // Recycling the TypedArray comes after the try block, so it also runs when the icon lookup
        // throws.
        icons.recycle();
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
