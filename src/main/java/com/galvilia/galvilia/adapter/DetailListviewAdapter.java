/*
 * Shows the hot deals collection as one list row holding a horizontal RecyclerView, rebuilt with a
 * fresh layout manager and HorizontalRecyclerViewAdapterHotDeals on every getView call.
 */
package com.galvilia.galvilia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvilia.galvilia.R;
import com.galvilia.galvilia.model.homepagemodel.Data;
import com.galvilia.galvilia.model.homepagemodel.ProductCollection;

import java.util.ArrayList;

public class DetailListviewAdapter extends ArrayAdapter {
private Context mContext;
    private int id;

    Data data;
    private LayoutInflater mLayoutInflater;
    private LinearLayoutManager layoutManager;



    /**
     * No items go to the ArrayAdapter superclass; the row's content comes only from the Data
     * passed here.
     */
    public DetailListviewAdapter(Context context, int textViewResourceId,   Data data) {
        super(context, textViewResourceId);
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext = context;
        id = textViewResourceId;
        this.data = data;


        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

    }
    @Override
    public int getCount() {
        // Returns at least 1, so the single hot-deals row appears even though the superclass list
        // is empty. With no items added, the count is 1.
        return Math.max(1, super.getCount());
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        if (view == null) {
            view = mLayoutInflater.inflate(R.layout.horizontal_recycler, parent, false);
        }
        RecyclerView recyclerView = view.findViewById(R.id.recyclerviewList);
        // Set afresh on every call, so a recycled row gets a new layout manager and a new adapter.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The cast requires the product collection to be an ArrayList; any other List type throws
        // ClassCastException.
        ArrayList<ProductCollection> productCollection = (ArrayList<ProductCollection>) data.getHotdeals().getProductCollection();
        HorizontalRecyclerViewAdapterHotDeals adapter = new HorizontalRecyclerViewAdapterHotDeals(mContext, R.layout.list_large_item_hotdeals, productCollection, false);

        recyclerView.setAdapter(adapter);

        return view;
    }
}
