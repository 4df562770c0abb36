/*
 * Shows category images in a RecyclerView and highlights one tapped entry at a time.
 * selectedPosition holds the chosen index; a tap stores the position and rebinds every row, so the
 * old selection loses its highlight and the new one gains it.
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

public class SizeAdapter extends RecyclerView.Adapter<SizeAdapter.ImageHolder> {
    Context mContext;
    ArrayList<SellYourGadgetCategory> categoryList;
    PreferenceHelper preferenceHelper;
    Tracker tracker;
    /**
     * -1 means nothing is selected, so every row starts with the unselected background.
     */
    int selectedPosition = -1;

    public SizeAdapter(Activity activity, ArrayList<SellYourGadgetCategory> categoryList) {
        mContext = activity;
        this.categoryList = categoryList;
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    /**
     * Loads the image URL with Picasso and sets the row background; the first background call is
     * always replaced by the selection check below.
     */
    @Override
    public void onBindViewHolder(final ImageHolder holder, final int position) {
        Picasso.with(mContext)
                .load(categoryList.get(position).getImg_url())
                .into(holder.category_img);

        holder.itemView.setBackgroundResource(R.drawable.uae_size_box_bg);

        if (selectedPosition == position) {
            //selected
            holder.itemView.setBackgroundResource(R.drawable.uae_size_box_bg);
        } else {
            //not selected
            holder.itemView.setBackgroundResource(R.drawable.spinner_bg);
        }

        // The position is captured when the row is bound; notifyDataSetChanged rebinds all rows,
        // so each row's captured position is refreshed.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedPosition = position;
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Inflates uae_size_card; the PreferenceHelper and Tracker fields are replaced each time a
     * holder is created.
     */
    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.uae_size_card, parent, false);
        preferenceHelper = new PreferenceHelper(mContext);

        tracker = EBazarApplication.getInstance().getTracker();
        return new ImageHolder(v);
    }

    /**
     * Holds the category image and the card layout found in the inflated row.
     */
    public static class ImageHolder extends RecyclerView.ViewHolder {
        ImageView category_img;
        LinearLayout card_view;

        public ImageHolder(View itemView) {
            super(itemView);
            category_img = (ImageView) itemView.findViewById(R.id.category_img);
            card_view = (LinearLayout) itemView.findViewById(R.id.card_view);
        }

    }
}
