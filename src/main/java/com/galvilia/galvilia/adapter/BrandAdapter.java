/*
 * Shows sell-your-gadget brands as cards with a logo and a name. The chosen brand travels through
 * PreferenceHelper, not through the Intent, which carries no extras. onClick writes the preference
 * before it calls startActivity, so the next screen can read the value as soon as it opens.
 */
package com.galvilia.galvilia.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvilia.galvilia.R;
import com.galvilia.galvilia.activity.SellYourGadgetModelActivity;
import com.galvilia.galvilia.model.SellYourGadgetCategory;
import com.galvilia.galvilia.utils.ConstantValues;
import com.galvilia.galvilia.utils.PreferenceHelper;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Sell-your-gadget brand cards. A tap stores the brand's code under PREF_BRAND, which
 * SellYourGadgetModelActivity sends to list that brand's models, and opens that screen.
 */
public class BrandAdapter extends RecyclerView.Adapter<BrandAdapter.ImageHolder> {

    Context mContext;
    ArrayList<SellYourGadgetCategory> brandList;
    /**
     * One helper built in the constructor and shared by every row's click listener.
     */
    PreferenceHelper preferenceHelper;

    public BrandAdapter(Activity mContext, ArrayList<SellYourGadgetCategory> brandList) {
        this.mContext = mContext;
        this.brandList = brandList;
        preferenceHelper = new PreferenceHelper(mContext);
    }

    @Override
    public int getItemCount() {
        return brandList.size();
    }

    @Override
    public void onBindViewHolder(ImageHolder holder, final int position) {
        // Picasso loads the logo asynchronously into the recycled ImageView; binding the same view
        // again replaces the earlier request for it.
        Picasso.with(mContext).load(brandList.get(position).getImg_url()).into(holder.category_img);
        holder.category_name.setText(brandList.get(position).getName());
        // The listener keeps the position it had at bind time but reads brandList when clicked, so
        // the list and the adapter must stay in step or a tap can pick another brand.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preferenceHelper.addString(ConstantValues.SellYourGadgetPref.PREF_BRAND, brandList.get(position).getCode());
                mContext.startActivity(new Intent(mContext, SellYourGadgetModelActivity.class));
            }
        });
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the card to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.top_brand_card, parent, false);
        return new ImageHolder(view);
    }

    /**
     * Holds the logo and name views of one top_brand_card, so binding does not call findViewById
     * again.
     */
    public static class ImageHolder extends RecyclerView.ViewHolder {
        ImageView category_img;
        TextView category_name;

        public ImageHolder(View itemView) {
            super(itemView);
            category_img = (ImageView) itemView.findViewById(R.id.category_img);
            category_name = (TextView) itemView.findViewById(R.id.category_name);
        }
    }
}
