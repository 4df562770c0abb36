/*
 * Shows a list of banner images, loading each HomeServiceBannerModel's image URL with Picasso into
 * a row inflated from home_page_banner. Tapping a row opens a screen chosen only by the row's
 * adapter position, not by any field of the banner model. Position 1 opens EBWarrantyActivity with
 * no extras. Positions 0 and 2 to 6 open EBAdvantagesActivity with an empty "title" extra and a
 * "URL" extra taken from ConstantValues. Positions 7 and above do nothing when tapped.
 */
package com.galvilia.galvilia.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.galvilia.galvilia.R;
import com.galvilia.galvilia.activity.EBAdvantagesActivity;
import com.galvilia.galvilia.activity.EBWarrantyActivity;
import com.galvilia.galvilia.app.EBazarApplication;
import com.galvilia.galvilia.model.HomeServiceBannerModel;
import com.galvilia.galvilia.utils.ConstantValues;
import com.galvilia.galvilia.utils.PreferenceHelper;
import com.google.android.gms.analytics.Tracker;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class HomePageBannerServiceAdapter  extends RecyclerView.Adapter<HomePageBannerServiceAdapter.ImageHolder>{


    /**
     * Kept as the reference passed to the constructor; its size sets getItemCount, and each index
     * picks both the image shown and the click destination.
     */
    ArrayList<HomeServiceBannerModel> homeServiceBannerModels;


    Context mContext;
    String brand;
    PreferenceHelper preferenceHelper;
    Tracker tracker;



    /**
     * The Activity is stored as a plain Context and later used for Picasso and for startActivity
     * from the click handlers.
     */
    public HomePageBannerServiceAdapter(Activity mContext,ArrayList<HomeServiceBannerModel> homeServiceBannerModel) {
        this.mContext=mContext;

        this.homeServiceBannerModels = homeServiceBannerModel;




    }

    @Override
    public HomePageBannerServiceAdapter.ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_page_banner, parent, false);
        // Both fields are reassigned each time a holder is created, so they end up holding the
        // objects from the latest call.
        preferenceHelper = new PreferenceHelper(mContext);

        tracker = EBazarApplication.getInstance().getTracker();
        return new HomePageBannerServiceAdapter.ImageHolder(v);
    }
    @Override
    public int getItemCount() {
        // The list given to the constructor must not be null, or this size call throws
        // NullPointerException.
        return homeServiceBannerModels.size();
    }
    @Override
    public void onBindViewHolder(HomePageBannerServiceAdapter.ImageHolder holder,final int position) {


        Log.e("dcc","homeServiceBannerModels.get(position).getImg_url()"+homeServiceBannerModels.get(position).getImg_url());
        // Picasso loads the image asynchronously and sets it into category_img once it arrives.
        Picasso.with(mContext).load(homeServiceBannerModels.get(position).getImg_url()).into(holder.category_img);


        // The listener captures the position at bind time, and every branch compares that same
        // value, so at most one activity starts per tap.
        holder.card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The destination follows list order: for example, tapping the third banner
                // (position 2) opens EBAdvantagesActivity with URL set to
                // ConstantValues.EB_BULK_ORDER, whatever that banner's image is.
                if(position==0) {
                    Intent intent=new Intent(mContext,EBAdvantagesActivity.class);
                    intent.putExtra("title","");
                    intent.putExtra("URL", ConstantValues.FREE_SHIPPING);
                    mContext.startActivity(intent);
                }

                if(position==1) {

                    // This is the only branch that opens a different activity and passes no
                    // extras.
                    Intent intent=new Intent(mContext,EBWarrantyActivity.class);

                    mContext.startActivity(intent);
                }


                if(position==2) {

                    Intent intent=new Intent(mContext,EBAdvantagesActivity.class);
                    intent.putExtra("title","");
                    intent.putExtra("URL",ConstantValues.EB_BULK_ORDER);
                    mContext.startActivity(intent);
                }


                if(position==3) {

                    Intent intent=new Intent(mContext,EBAdvantagesActivity.class);
                    intent.putExtra("title","");
                    intent.putExtra("URL",ConstantValues.EB_PREOWNED_PRODUCT_CONTENT);
                    mContext.startActivity(intent);
                }


                if(position==4) {

                    Intent intent=new Intent(mContext,EBAdvantagesActivity.class);
                    intent.putExtra("title","");
                    intent.putExtra("URL",ConstantValues.MAR);
                    mContext.startActivity(intent);
                }


                if(position==5) {

                    Intent intent=new Intent(mContext,EBAdvantagesActivity.class);
                    intent.putExtra("title","");
                    intent.putExtra("URL",ConstantValues.RETURN_POLICY);
                    mContext.startActivity(intent);
                }


                if(position==6) {

                    Intent intent=new Intent(mContext,EBAdvantagesActivity.class);
                    intent.putExtra("title","");
                    intent.putExtra("URL",ConstantValues.ASSURED_BUY_BACK);
                    mContext.startActivity(intent);
                }


            }
        });

    }




    /**
     * Holds the image view and the clickable LinearLayout looked up once from the home_page_banner
     * row.
     */
    public static class ImageHolder extends RecyclerView.ViewHolder {
        ImageView category_img;
        LinearLayout card_view;

        public ImageHolder(View itemView) {
            super(itemView);

            category_img = (ImageView) itemView.findViewById(R.id.category_img);
            card_view=(LinearLayout)itemView.findViewById(R.id.card_view);



        }
    }

}
