/*
 * Lists bulk-order categories in a RecyclerView, using the platform's one-line list row. Each bind
 * sets the row text to the category name and attaches a click listener. The listener packs the
 * category id and name into a Bundle and starts CategoryActivity with that Bundle as its single
 * extra, rather than as separate intent extras.
 */
package com.galvilia.galvilia.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvilia.galvilia.activity.CategoryActivity;
import com.galvilia.galvilia.model.drawermodel.CategoryList;

import java.util.ArrayList;

/**
 * Bulk-order categories, one name per row. A tap opens the category's product listing.
 */
public class BulkOrderCategoryAdapter extends RecyclerView.Adapter<BulkOrderCategoryAdapter.CategoryHolder> {

    /**
     * Used only to start CategoryActivity; it is the Activity passed in, so the start needs no
     * NEW_TASK flag.
     */
    Context mContext;
    ArrayList<CategoryList> categoryList;

    public BulkOrderCategoryAdapter(Activity mContext, ArrayList<CategoryList> categoryList) {
        this.mContext = mContext;
        this.categoryList = categoryList;
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    @Override
    public void onBindViewHolder(CategoryHolder holder, final int position) {
        holder.name.setText(categoryList.get(position).getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CategoryActivity reads the id and the title from the "BUNDLE" extra.
                Bundle args = new Bundle();
                // These keys must match the ones the receiving screen looks up inside the bundle;
                // a renamed key makes getString there return null.
                args.putString("CATEGORY_ID", categoryList.get(position).getId());
                args.putString("TITLE_NAME", categoryList.get(position).getName());
                Intent intent = new Intent(mContext, CategoryActivity.class);
                intent.putExtra("BUNDLE", args);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public CategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // simple_list_item_1 is a single TextView with the id android.R.id.text1, which is what
        // CategoryHolder looks up.
        View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        return new CategoryHolder(view);
    }

    public static class CategoryHolder extends RecyclerView.ViewHolder {
        TextView name;

        public CategoryHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(android.R.id.text1);
        }
    }
}
