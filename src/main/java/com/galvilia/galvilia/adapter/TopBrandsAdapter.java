/*
 * Shows brand cards in a RecyclerView, each with a banner image loaded by Picasso and the brand
 * name in upper case. Tapping a card opens TopBrandsListActivity with that name in the "brand"
 * extra. onCreateViewHolder inflates the card and, for each holder it builds, creates a new
 * PreferenceHelper and fetches the tracker. onBindViewHolder fills the holder and attaches a new
 * click listener on every bind.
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
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvilia.galvilia.R;
import com.galvilia.galvilia.activity.TopBrandsListActivity;
import com.galvilia.galvilia.app.EBazarApplication;
import com.galvilia.galvilia.model.SellYourGadgetCategory;
import com.galvilia.galvilia.utils.PreferenceHelper;
import com.google.android.gms.analytics.Tracker;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class TopBrandsAdapter extends RecyclerView.Adapter<TopBrandsAdapter.ImageHolder> {

    Context mContext;
    ArrayList<SellYourGadgetCategory> categoryList;

    /**
     * Written by the click listener just before the activity starts, so it holds the name of the
     * last tapped brand.
     */
    String brand;
    PreferenceHelper preferenceHelper;
    Tracker tracker;

    /**
     * The Activity is stored as a Context, and starting an activity from an Activity needs no
     * new-task flag.
     */
    public TopBrandsAdapter(Activity context, ArrayList<SellYourGadgetCategory> categoryList) {
        this.mContext = context;
        this.categoryList = categoryList;
    }

    public static class ImageHolder extends RecyclerView.ViewHolder {
        ImageView category_img;
        TextView category_name;
        LinearLayout card_view;

        public ImageHolder(View itemView) {
            super(itemView);

            category_img = (ImageView) itemView.findViewById(R.id.category_img);
            card_view = (LinearLayout) itemView.findViewById(R.id.card_view);
            category_name = (TextView) itemView.findViewById(R.id.category_name);
        }
    }


    @Override
    public int getItemCount() {
        // The count comes straight from the list, so categoryList must not be null.
        return categoryList.size();
    }

    @Override
    public void onBindViewHolder(final ImageHolder holder, final int position) {
        Picasso.with(mContext).load(categoryList.get(position).getBanner_img()).into(holder.category_img);

        holder.card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The position is captured at bind time and read again at click time, so the name
                // is whatever sits at that index when the card is tapped.
                brand = categoryList.get(position).getName();

                Intent intent = new Intent(mContext, TopBrandsListActivity.class);
                intent.putExtra("brand", brand);
                mContext.startActivity(intent);
            }
        });

        // The name must be non-null or toUpperCase throws; the upper-casing uses the default
        // locale.
        holder.category_name.setText(categoryList.get(position).getName().toUpperCase());

    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.top_brand_card, parent, false);
        preferenceHelper = new PreferenceHelper(mContext);
        tracker = EBazarApplication.getInstance().getTracker();
        return new ImageHolder(view);
    }


}
