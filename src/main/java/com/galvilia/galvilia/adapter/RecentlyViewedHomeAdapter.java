/*
 * Binds recently viewed products into home-screen cards that show a favorite icon, price, special
 * price and image, and that open the product, toggle the wish list or add to the cart when tapped.
 * onCreateViewHolder inflates the layout id given to the constructor, and onBindViewHolder fills
 * each HorizontalViewHolderHome and attaches its click listeners. Wish-list and cart taps go
 * through WebServiceHelper with this adapter as the CartAndWishListListener. Of those callbacks,
 * only addtowishList changes anything: it marks the matching product as favorite and redraws the
 * list. The constructor keeps the caller's list by reference, so the caller and the adapter share
 * its items.
 */
package com.galvilia.galvilia.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.galvilia.galvilia.R;
import com.galvilia.galvilia.activity.ItemDetailActivity;
import com.galvilia.galvilia.activity.LoginActivity;
import com.galvilia.galvilia.app.EBazarApplication;
import com.galvilia.galvilia.model.RecentViewedModel;
import com.galvilia.galvilia.ui.HorizontalViewHolderHome;
import com.galvilia.galvilia.ui.NumberAdjustment;
import com.galvilia.galvilia.utils.CartAndWishListListener;
import com.galvilia.galvilia.utils.Methods;
import com.galvilia.galvilia.utils.NetworkHelper;
import com.galvilia.galvilia.utils.PreferenceHelper;
import com.galvilia.galvilia.utils.WebServiceHelper;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

public class RecentlyViewedHomeAdapter extends RecyclerView.Adapter<HorizontalViewHolderHome> implements CartAndWishListListener {

    /**
     * Replaced by the parent's context in onCreateViewHolder; used for network checks, toasts,
     * Picasso and starting activities.
     */
    Context context;
    int viewId;
    ArrayList<RecentViewedModel> recentlyViewedList;
    boolean fromWideScreen;
    PreferenceHelper preferenceHelper;

    public RecentlyViewedHomeAdapter(Context context, int viewId, ArrayList<RecentViewedModel> recentlyViewedList, boolean fromWideScreen) {
        this.viewId = viewId;
        this.recentlyViewedList = recentlyViewedList;
        this.fromWideScreen = fromWideScreen;
        this.context = context;
    }

    /**
     * msg is compared case-insensitively with each product id, so msg "ab12" matches id "AB12".
     * Only the first match is set as favorite, and notifyDataSetChanged rebinds every card so that
     * card's icon switches to the selected drawable. If sucess is false or no id matches, nothing
     * changes.
     */
    @Override
    public void addtowishList(boolean sucess, String msg) {
        if (sucess) {

            for (RecentViewedModel recentViewedModel: recentlyViewedList) {
                if(recentViewedModel.getProductId().equalsIgnoreCase(msg)){
                    recentViewedModel.setIsfavorite(true);
                    notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * This callback and the cart and update callbacks below leave the list and the views
     * unchanged, so an item's favorite flag stays set after a remove until the list is replaced.
     */
    @Override
    public void removeFRomWishList(boolean sucess, String msg) {

    }

    @Override
    public void addtoCartList(boolean sucess, String msg) {

    }

    @Override
    public void removeFromCartList(boolean sucess, String msg, String response, String message) {

    }

    @Override
    public void updateCart(boolean sucess, String msg, String response, String message) {

    }

    @Override
    public int getItemCount() {
        return recentlyViewedList.size();
    }

    @Override
    public void onBindViewHolder(HorizontalViewHolderHome holder, final int position) {


        // The icon is set in both branches because a recycled holder still shows the icon of the
        // item it showed before.
        if (recentlyViewedList.get(position).isfavorite()) {
            holder.imgFavorite.setImageResource(R.drawable.favorate_icon_selected);
        } else {
            holder.imgFavorite.setImageResource(R.drawable.favorate_icon);
        }

        // The listener uses the position captured at bind time and decides between remove and add
        // by the item's favorite flag at the moment of the tap. When offline it only shows a
        // toast, and a logged-out user is sent to LoginActivity instead.
        holder.imgFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkHelper.isOnline(context)) {
                    if (EBazarApplication.getInstance().isUserLoggedIn()) {
                        if (recentlyViewedList.get(position).isfavorite()) {
                            new WebServiceHelper().removeFromWishList(context, recentlyViewedList.get(position).getProductId(), RecentlyViewedHomeAdapter.this);
                        } else {
                            new WebServiceHelper().addToWishList(context, recentlyViewedList.get(position).getProductId(), RecentlyViewedHomeAdapter.this);
                        }
                    } else {
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                    }
                } else {
                    Methods.toastLong(context.getResources().getString(R.string.check_internet_connection), context);
                }

            }
        });

        holder.txtProductName.setText("" + recentlyViewedList.get(position).getProductName());
        // A null price hides the regular price view. Otherwise the view is shown with "MRP Rs. "
        // before the value that NumberAdjustment.removeDecimalPart returns.
        if(recentlyViewedList.get(position).getProductPrice()!=null) {
            holder.txtPrice.setVisibility(View.VISIBLE);
            holder.txtPrice.setText("MRP Rs. " + NumberAdjustment.removeDecimalPart(String.valueOf(recentlyViewedList.get(position).getProductPrice())));
        }else{
            holder.txtPrice.setVisibility(View.GONE);
        }
        // Both branches set the paint flags and the visibility, so a recycled view never keeps the
        // strike-through of an earlier item. OR adds only the strike-through bit, and AND with its
        // complement clears only that bit, so any other paint flags stay as they were.
        if (recentlyViewedList.get(position).getSpecialPrice() != null) {
            // strike through the regular price when a special price exists
            holder.txtPrice.setPaintFlags(holder.txtPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            holder.txtSpecialprice.setVisibility(View.VISIBLE);
            holder.txtSpecialprice.setText("MRP Rs. " + NumberAdjustment.removeDecimalPart(String.valueOf(recentlyViewedList.get(position).getSpecialPrice())));

        } else {
            // INVISIBLE keeps the space of the special price in the layout, unlike the GONE used
            // for a missing regular price.
            holder.txtSpecialprice.setVisibility(View.INVISIBLE);
            holder.txtPrice.setPaintFlags(holder.txtPrice.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));

        }

        // fit() has Picasso scale the image to the measured size of the view. When the image is
        // null, no request is made.
        if (recentlyViewedList.get(position).getProductImage() != null) {
            Picasso.with(context).load("" + recentlyViewedList.get(position).getProductImage()).fit().into(holder.headerImageView);
        }


        // The product id is sent to ItemDetailActivity under the key "ITEMID". Concatenating it
        // with "" turns it into a String, and a null id into "null".
        holder.llView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ItemDetailActivity.class);
                intent.putExtra("ITEMID", "" + recentlyViewedList.get(position).getProductId());
                context.startActivity(intent);
            }
        });

        // Requests one unit (quantity "1") with an empty fourth argument and the application's
        // current filter values. The reply comes back to addtoCartList, which does nothing here.
        holder.imgAddtoCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkHelper.isOnline(context)) {
                    HashMap<String, String> filterlist = EBazarApplication.getInstance().getFilterValue();
                    new WebServiceHelper().addToCart(context, recentlyViewedList.get(position).getProductId(), RecentlyViewedHomeAdapter.this, "", "1", filterlist);
                } else {
                    Methods.toastLong(context.getResources().getString(R.string.check_internet_connection), context);
                }


            }
        });
    }

    /**
     * Each call replaces the stored context with the parent's and creates a new PreferenceHelper.
     * Inflating with a null root means the layout params of the item's root are not resolved
     * against the RecyclerView.
     */
    @Override
    public HorizontalViewHolderHome onCreateViewHolder(ViewGroup parent, int viewType) {
        this.context = parent.getContext();
        preferenceHelper = new PreferenceHelper(context);
        View view;

        view = LayoutInflater.from(parent.getContext()).inflate(viewId, null);


        HorizontalViewHolderHome horizontalViewHolde = new HorizontalViewHolderHome(view);
        return horizontalViewHolde;
    }
}
