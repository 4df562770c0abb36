/*
 * Shows gadget models as RecyclerView cards with an image, a name and a price in rupees, and opens
 * a detail screen for the tapped model. onCreateViewHolder inflates model_card and creates the
 * PreferenceHelper that the click handler reads. RecyclerView creates a holder before it binds
 * one, so the helper already exists by the time a card can be tapped. The click handler chooses
 * between the mobile and laptop detail activities from a stored category code and passes the
 * model's product id as the "product_id" extra.
 */
package com.galvilia.galvilia.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvilia.galvilia.R;
import com.galvilia.galvilia.activity.SellYourGadgetDetailLaptopActivity;
import com.galvilia.galvilia.activity.SellYourGadgetDetailMobileActivity;
import com.galvilia.galvilia.model.SellYourGadgetModel;
import com.galvilia.galvilia.ui.NumberAdjustment;
import com.galvilia.galvilia.utils.ConstantValues;
import com.galvilia.galvilia.utils.PreferenceHelper;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ModelAdapter extends RecyclerView.Adapter<ModelAdapter.ImageHolder> {

    PreferenceHelper preferenceHelper;
    Context mContext;
    ArrayList<SellYourGadgetModel> modelList;
    private int option_price_first = 0;

    /**
     * Takes an Activity, so startActivity in the click handler runs from an activity context and
     * needs no new-task flag.
     */
    public ModelAdapter(Activity mContext, ArrayList<SellYourGadgetModel> modelList) {
        this.mContext = mContext;
        this.modelList = modelList;

    }


    @Override
    public int getItemCount() {
        return modelList.size();
    }


    @Override
    public void onBindViewHolder(ImageHolder holder, final int position) {
        Picasso.with(mContext).load(modelList.get(position).getImage()).into(holder.model_img);
        holder.name.setText(modelList.get(position).getName());
        // The price text is the rupee sign and a space, followed by the model's price after
        // NumberAdjustment.removeDecimalPart.
        String price = "₹ " + NumberAdjustment.removeDecimalPart(modelList.get(position).getPrice());
        holder.price.setText(price);

        // The listener is set again on every bind, so it always uses the position of the model
        // currently shown.
        holder.card.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // the detail screen depends on the selected gadget category
                if (preferenceHelper.getString(ConstantValues.SellYourGadgetPref.PREF_CODE).equalsIgnoreCase("mobile")) {
                    // The comparison ignores case, so any casing of mobile leads here. Every other
                    // stored code falls through to the laptop screen.
                    String product_id = modelList.get(position).getProduct_id();
                    Intent intent = new Intent(mContext, SellYourGadgetDetailMobileActivity.class);
                    intent.putExtra("product_id", product_id);
                    mContext.startActivity(intent);
                } else {
                    String product_id = modelList.get(position).getProduct_id();
                    Intent intent = new Intent(mContext, SellYourGadgetDetailLaptopActivity.class);
                    intent.putExtra("product_id", product_id);
                    mContext.startActivity(intent);
                }
            }
        });




    }


    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.model_card, parent, false);
        // Each inflated holder builds a fresh helper from mContext, which replaces the previous
        // one. The click handlers read whichever helper was created last.
        preferenceHelper = new PreferenceHelper(mContext);
        return new ImageHolder(view);

    }

    /**
     * Caches the card's views once per inflated card, so binding needs no lookups.
     */
    public static class ImageHolder extends RecyclerView.ViewHolder {
        ImageView model_img;
        TextView name;
        TextView price;
        RadioButton radioButton1;
        RadioButton radioButton2;
        RadioButton radioButton3;
        RadioButton radioButton4;
        RadioGroup radioGroup;
        RelativeLayout card;

        public ImageHolder(View itemView) {
            super(itemView);
            model_img = (ImageView) itemView.findViewById(R.id.model_img);
            name = (TextView) itemView.findViewById(R.id.name);
            price = (TextView) itemView.findViewById(R.id.price);
            radioButton1 = (RadioButton) itemView.findViewById(R.id.radioButton1);
            radioButton2 = (RadioButton) itemView.findViewById(R.id.radioButton2);
            radioButton3 = (RadioButton) itemView.findViewById(R.id.radioButton3);
            radioButton4 = (RadioButton) itemView.findViewById(R.id.radioButton4);
            radioGroup = (RadioGroup) itemView.findViewById(R.id.radioGroup);
            card = (RelativeLayout) itemView.findViewById(R.id.card);
        }
    }
}
