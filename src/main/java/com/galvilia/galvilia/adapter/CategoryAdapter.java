/*
 * Shows each sell-your-gadget category as an image card in a RecyclerView and turns a tap into
 * navigation plus an analytics event. A category whose code equals "other" in any case opens
 * SellYourGadgetOthersActivity; any other code is first saved in preferences under PREF_CODE and
 * then SellYourGadgetBrandActivity opens. The analytics label is picked by position alone, not by
 * code. The preference helper and tracker are created in onCreateViewHolder, which RecyclerView
 * runs before any holder is bound, so they exist by the time a click handler runs.
 */
package com.galvilia.galvilia.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvilia.galvilia.R;
import com.galvilia.galvilia.activity.SellYourGadgetBrandActivity;
import com.galvilia.galvilia.activity.SellYourGadgetOthersActivity;
import com.galvilia.galvilia.app.EBazarApplication;
import com.galvilia.galvilia.model.SellYourGadgetCategory;
import com.galvilia.galvilia.utils.ConstantValues;
import com.galvilia.galvilia.utils.PreferenceHelper;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ImageHolder>{

    PreferenceHelper preferenceHelper;
    Context mContext;
    ArrayList<SellYourGadgetCategory> categoryList;
    Tracker tracker;

    /**
     * The context passed here starts both activities, and the category list is kept by reference,
     * so changes to it show up after the adapter is notified.
     */
    public CategoryAdapter(Context applicationContext, ArrayList<SellYourGadgetCategory> categoryList) {
        this.mContext=applicationContext;
        this.categoryList = categoryList;
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }


    @Override
    public void onBindViewHolder(CategoryAdapter.ImageHolder holder, final int position) {
        Picasso.with(mContext).load(categoryList.get(position).getImg_url()).into(holder.category_img);
        holder.category_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code match ignores case, so "Other" and "OTHER" also go to the others
                // screen.
                if(categoryList.get(position).getCode().equalsIgnoreCase("other")){
                    Intent intent = new Intent(mContext, SellYourGadgetOthersActivity.class);
                    mContext.startActivity(intent);
                }
               else {
                    // The code is written to preferences before the brand screen starts, so it is
                    // already saved when that screen opens.
                    preferenceHelper.addString(ConstantValues.SellYourGadgetPref.PREF_CODE, categoryList.get(position).getCode());
                    Intent intent = new Intent(mContext, SellYourGadgetBrandActivity.class);
                    mContext.startActivity(intent);
                }

                // Position 0 is labelled smartphone, position 1 laptop and every later position
                // other-device; if no tracker was obtained, no event is sent.
                if(position==0){
                    if(tracker!=null){
                        tracker.send(new HitBuilders.EventBuilder()
                                .setCategory("home-banner")
                                .setAction("click")
                                .setLabel("sell-your-smartphone")
                                .build());
                    }

                }
                else if(position==1){
                    if(tracker!=null){
                        tracker.send(new HitBuilders.EventBuilder()
                                .setCategory("home-banner")
                                .setAction("click")
                                .setLabel("sell-your-laptop")
                                .build());
                    }

                }
                else{
                    if(tracker!=null){
                        tracker.send(new HitBuilders.EventBuilder()
                                .setCategory("home-banner")
                                .setAction("click")
                                .setLabel("sell-your-other-device")
                                .build());
                    }

                }
            }
        });

    }

    @Override
    public CategoryAdapter.ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_card, parent, false);
        // Both fields are recreated each time a new holder is made, and the latest instance is the
        // one click handlers use.
        preferenceHelper = new PreferenceHelper(mContext);
        tracker = EBazarApplication.getInstance().getTracker();
        return new ImageHolder(view);
    }

    public static class ImageHolder extends RecyclerView.ViewHolder{
        ImageView category_img;

        public ImageHolder(View itemView) {
            super(itemView);
            category_img = (ImageView) itemView.findViewById(R.id.category_img);
        }
    }
}
