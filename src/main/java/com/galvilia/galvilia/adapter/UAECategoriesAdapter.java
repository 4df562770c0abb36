/*
 * Shows category banners in a RecyclerView. Each row loads its banner image with Picasso and, when
 * tapped, opens UAEBrandActivity with that category's id in the "category_id" extra.
 * onCreateViewHolder inflates uae_category_banner and refreshes the preference helper and tracker
 * fields before building the holder.
 */
package com.galvilia.galvilia.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.galvilia.galvilia.R;
import com.galvilia.galvilia.activity.UAEBrandActivity;
import com.galvilia.galvilia.app.EBazarApplication;
import com.galvilia.galvilia.model.homepagemodel.Category;
import com.galvilia.galvilia.utils.PreferenceHelper;
import com.google.android.gms.analytics.Tracker;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class UAECategoriesAdapter extends RecyclerView.Adapter<UAECategoriesAdapter.ImageHolder> {

    Tracker tracker;
    ArrayList<Category> categoryList;
    Context mContext;
    PreferenceHelper preferenceHelper;
    String brand;

    /**
     * Requires an Activity, so later startActivity calls run from an activity context and need no
     * new-task flag. The list is kept by reference, not copied.
     */
    public UAECategoriesAdapter(Activity mContext, ArrayList<Category> categoryList) {
        this.mContext = mContext;
        this.categoryList = categoryList;
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    @Override
    public void onBindViewHolder(UAECategoriesAdapter.ImageHolder holder, final int position) {
        // Picasso loads the image asynchronously. A new request into the same ImageView replaces
        // an earlier one, so a recycled holder ends up with the current row's banner.
        Picasso.with(mContext)
                .load(categoryList.get(position).getBanner_image())
                .into(holder.imgBanner);

        // position is captured when the row is bound. If the list changes without a rebind, a tap
        // uses the old index.
        holder.card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(mContext, UAEBrandActivity.class);
                intent.putExtra("category_id",categoryList.get(position).getCategoryId());
                (mContext).startActivity(intent);

            }
        });

    }

    @Override
    public UAECategoriesAdapter.ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.uae_category_banner, parent, false);
        preferenceHelper = new PreferenceHelper(mContext);
        tracker = EBazarApplication.getInstance().getTracker();

        return new UAECategoriesAdapter.ImageHolder(layoutView);

    }


    public static class ImageHolder extends RecyclerView.ViewHolder {
        ImageView imgBanner;
        LinearLayout card_view;

        public ImageHolder(View itemView) {
            super(itemView);
            imgBanner = (ImageView) itemView.findViewById(R.id.imgBanner);
            card_view = (LinearLayout) itemView.findViewById(R.id.card_view);
        }

    }
}
