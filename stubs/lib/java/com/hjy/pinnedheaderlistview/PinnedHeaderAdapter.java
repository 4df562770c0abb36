// Stand-in for hjy's PinnedHeaderAdapter (not served by any registry): a sectioned ListAdapter, each section a header row then its item rows.
package com.hjy.pinnedheaderlistview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class PinnedHeaderAdapter extends BaseAdapter {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    public abstract int getSectionCount();

    public abstract int getCountForSection(int section);

    public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

    public abstract View getSectionItemView(int section, int position, View convertView, ViewGroup parent);

    @Override
    public int getCount() {
        int count = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            count += getCountForSection(section) + 1;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] < 0 ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return locate(position)[1] >= 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int[] place = locate(position);
        return place[1] < 0 ? getSectionHeaderView(place[0], convertView, parent)
                : getSectionItemView(place[0], place[1], convertView, parent);
    }

    /** {section, position in section}; the position is -1 for the section's header row. */
    private int[] locate(int flatPosition) {
        int start = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            int rows = getCountForSection(section) + 1;
            if (flatPosition < start + rows) {
                return new int[]{section, flatPosition - start - 1};
            }
            start += rows;
        }
        throw new IndexOutOfBoundsException("position " + flatPosition);
    }
}
