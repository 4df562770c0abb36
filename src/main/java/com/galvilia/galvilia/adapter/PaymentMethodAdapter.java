/*
 * Feeds a RecyclerView of payment method banners, one image per PaymentMethod, loaded with Picasso
 * from each entry's image URL. onCreateViewHolder inflates the banner layout, the holder caches
 * its single ImageView, and onBindViewHolder fills that view for the bound position. The list is
 * kept by reference, so the count and the images follow later changes to it once the adapter is
 * notified.
 */
package com.galvilia.galvilia.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvilia.galvilia.R;
import com.galvilia.galvilia.app.EBazarApplication;
import com.galvilia.galvilia.model.PaymentMethod;
import com.galvilia.galvilia.utils.PreferenceHelper;
import com.google.android.gms.analytics.Tracker;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class PaymentMethodAdapter extends RecyclerView.Adapter<PaymentMethodAdapter.ImageHolder> {

    Context mContext;
    ArrayList<PaymentMethod> paymentMethodList;
    PreferenceHelper preferenceHelper;
    Tracker tracker;

    // Constructor of the class
    public PaymentMethodAdapter(Activity context, ArrayList<PaymentMethod> list) {
        mContext = context;
        paymentMethodList = list;
    }

    // get the size of the list
    @Override
    public int getItemCount() {
        return paymentMethodList.size();
    }

    // load the payment image for each row
    @Override
    public void onBindViewHolder(final ImageHolder holder, final int position) {
        // The image is fetched from the URL of the entry at this position and placed into the
        // holder's view after it loads.
        Picasso.with(mContext).load(paymentMethodList.get(position).getPayment_img()).into(holder.category_img);
    }

    // Create view holder for recycler view.
    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.payment_banners, parent, false);
        // Every holder creation builds a new PreferenceHelper and fetches the application tracker
        // into shared fields, and each call replaces the previous values.
        preferenceHelper = new PreferenceHelper(mContext);
        tracker = EBazarApplication.getInstance().getTracker();
        return new ImageHolder(itemView);
    }

    // get the widgets reference from xml layout
    public static class ImageHolder extends RecyclerView.ViewHolder {
        ImageView category_img;

        public ImageHolder(View itemView) {
            super(itemView);
            category_img = (ImageView) itemView.findViewById(R.id.category_img);
        }
    }
}
