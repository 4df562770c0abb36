/*
 * Binds a list of SellYourGadgetCategory entries to a RecyclerView, one uae_brand_card per row,
 * and shows each entry's name in it. The constructor keeps the caller's list and logs it.
 * onCreateViewHolder inflates the card and sets the preference helper and tracker fields.
 * onBindViewHolder writes the name for the row's position and attaches a click listener to the
 * card.
 */
package com.galvilia.galvilia.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.activeandroid.util.Log;
import com.galvilia.galvilia.R;
import com.galvilia.galvilia.app.EBazarApplication;
import com.galvilia.galvilia.model.SellYourGadgetCategory;
import com.galvilia.galvilia.utils.PreferenceHelper;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;

public class UAEBrandAdapter extends RecyclerView.Adapter<UAEBrandAdapter.ImageHolder> {

    Tracker tracker;
    ArrayList<SellYourGadgetCategory> categoryList;
    Context mContext;
    PreferenceHelper preferenceHelper;

    /**
     * The list is kept by reference, so later changes the caller makes to it appear after the next
     * notify call. The log call reads categoryList.toString(), so a null list fails here.
     */
    public UAEBrandAdapter(Activity mContext, ArrayList<SellYourGadgetCategory> categoryList) {
        this.mContext = mContext;
        this.categoryList = categoryList;
        Log.e("scacas", "categoryList :" + categoryList.toString());

    }

    @Override
    public int getItemCount() {
        // The row count follows the list size directly, so an empty list shows no rows.
        return categoryList.size();
    }

    @Override
    public void onBindViewHolder(UAEBrandAdapter.ImageHolder holder, final int position) {
        Log.e("addsa", "array:" + categoryList.toString());

        holder.category_name.setText(categoryList.get(position).getName());

        holder.card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


            }
        });

    }

    @Override
    public UAEBrandAdapter.ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.uae_brand_card, parent, false);
        // These fields are replaced each time a holder is created, so they always hold the objects
        // made by the most recent inflation.
        preferenceHelper = new PreferenceHelper(mContext);
        tracker = EBazarApplication.getInstance().getTracker();

        return new UAEBrandAdapter.ImageHolder(layoutView);

    }


    public static class ImageHolder extends RecyclerView.ViewHolder {
        ImageView category_img;
        TextView category_name;
        LinearLayout card_view;

        public ImageHolder(View itemView) {
            super(itemView);
            // Each view is looked up once per holder, so binding a recycled card does not search
            // the view tree again.
            category_img = (ImageView) itemView.findViewById(R.id.category_img);
            category_name = (TextView) itemView.findViewById(R.id.category_name);
            card_view = (LinearLayout) itemView.findViewById(R.id.card_view);
        }

    }
}
