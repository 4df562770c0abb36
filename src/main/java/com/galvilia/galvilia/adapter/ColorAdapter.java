/*
 * Shows image cards as a single-choice list in which the tapped card is highlighted.
 * selectedPosition holds the chosen position, starting at -1 so that no card is highlighted. Each
 * bind gives the selected card the uae_size_box_bg background and every other card spinner_bg. A
 * tap stores the card's position and calls notifyDataSetChanged, so every visible card is rebound
 * and the previously selected one loses its highlight.
 */
package com.galvilia.galvilia.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.galvilia.galvilia.R;
import com.galvilia.galvilia.app.EBazarApplication;
import com.galvilia.galvilia.model.SellYourGadgetCategory;
import com.galvilia.galvilia.utils.PreferenceHelper;
import com.google.android.gms.analytics.Tracker;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ImageHolder>{

    PreferenceHelper preferenceHelper;
    Context mContext;
    /**
     * -1 matches no position, so no card is selected until the first tap.
     */
    int selectedPosition = -1;
    ArrayList<SellYourGadgetCategory> categoryList;
    Tracker tracker;

    public ColorAdapter(Activity applicationContext, ArrayList<SellYourGadgetCategory> categoryList) {
        this.mContext=applicationContext;
        this.categoryList = categoryList;
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }


    @Override
    public void onBindViewHolder(ColorAdapter.ImageHolder holder, final int position) {
        Picasso.with(mContext).load(categoryList.get(position).getImg_url()).into(holder.category_img);
        holder.itemView.setBackgroundResource(R.drawable.uae_size_box_bg);
        // The background is set on both branches, so a recycled view never keeps the highlight
        // from an earlier binding.
        if (selectedPosition == position) {
            holder.itemView.setBackgroundResource(R.drawable.uae_size_box_bg);
        } else {
            holder.itemView.setBackgroundResource(R.drawable.spinner_bg);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time is stored, so the selection points at the
                // card that was showing when it was tapped.
                selectedPosition = position;
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public ColorAdapter.ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.uae_size_card, parent, false);
        // The preference helper and tracker are created for each new holder, but nothing in this
        // adapter reads them.
        preferenceHelper = new PreferenceHelper(mContext);
        tracker = EBazarApplication.getInstance().getTracker();
        return new ImageHolder(view);
    }

    public static class ImageHolder extends RecyclerView.ViewHolder{
        ImageView category_img;
        LinearLayout card_view;

        public ImageHolder(View itemView) {
            super(itemView);
            category_img = (ImageView) itemView.findViewById(R.id.category_img);
            card_view = (LinearLayout) itemView.findViewById(R.id.card_view);
        }
    }
}
