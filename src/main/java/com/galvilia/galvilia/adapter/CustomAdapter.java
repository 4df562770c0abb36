/*
 * Backs a spinner with one string per row, shown in the textView of the spinner_text layout. The
 * row count is the size of namesList.
 */
package com.galvilia.galvilia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvilia.galvilia.R;

import java.util.List;

public class CustomAdapter extends BaseAdapter {
    Context context;
    private List<String> namesList;
    LayoutInflater inflter;

    public CustomAdapter(Context applicationContext,List<String>namesList) {
        this.context = applicationContext;
        inflter = (LayoutInflater.from(applicationContext));
        this.namesList=namesList;
    }

    @Override
    public int getCount() {
        return namesList.size();
    }

    /**
     * getItem always returns null and getItemId always returns 0, so callers can tell rows apart
     * only by position.
     */
    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new view is inflated on every call and convertView is ignored, so rows are never
        // recycled.
        view = inflter.inflate(R.layout.spinner_text, null);
        TextView mTextView = (TextView) view.findViewById(R.id.textView);
        mTextView.setText(namesList.get(i));
        return view;
    }
}
