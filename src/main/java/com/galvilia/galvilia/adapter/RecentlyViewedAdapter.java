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
import com.galvilia.galvilia.ui.HorizontalViewHolder;
import com.galvilia.galvilia.ui.NumberAdjustment;
import com.galvilia.galvilia.utils.CartAndWishListListener;
import com.galvilia.galvilia.utils.Methods;
import com.galvilia.galvilia.utils.NetworkHelper;
import com.galvilia.galvilia.utils.WebServiceHelper;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Adapter for showing the recently viewed products
 */

public class RecentlyViewedAdapter extends RecyclerView.Adapter<HorizontalViewHolder> implements CartAndWishListListener {

    /**
     * Replaced with the RecyclerView's context in onCreateViewHolder. Click handlers and Picasso
     * therefore use that context once the first row has been created.
     */
    Context context;
    /**
     * Layout resource inflated for every row. It must contain the views that HorizontalViewHolder
     * looks up.
     */
    int viewId;
    /**
     * The caller's list itself, not a copy. The adapter changes its entries in addtowishList.
     */
    ArrayList<RecentViewedModel> recentlyViewedList;
    boolean fromWideScreen;

    /**
     * Constructor of RecentlyViewedAdapter
     */
    public RecentlyViewedAdapter(Context context, int viewId, ArrayList<RecentViewedModel> recentlyViewedList, boolean fromWideScreen) {
        this.viewId = viewId;
        this.recentlyViewedList = recentlyViewedList;
        this.fromWideScreen = fromWideScreen;
        this.context = context;
    }


    /**
     * Call Back listener when add to wishlist is fired; marks the matching product as favorite
     *
     * @param isSuccess
     * @param errorMsg  id of the product that was added
     */
    @Override
    public void addtowishList(boolean isSuccess, String errorMsg) {
        // Only a successful call changes anything. The second argument is compared with product
        // ids, ignoring case.
        if (isSuccess) {

            // Stops at the first matching product, so a duplicate id further down stays unmarked.
            // notifyDataSetChanged rebinds every row so the icon follows the flag.
            for (RecentViewedModel recentViewedModel: recentlyViewedList) {
                if(recentViewedModel.getProductId().equalsIgnoreCase(errorMsg)){
                    recentViewedModel.setIsfavorite(true);
                    notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * Call Back Listener when remove from wish list is fired; not handled here
     */
    @Override
    public void removeFRomWishList(boolean isSuccess, String errorMsg) {
    }

    /**
     * Call Back listener when Add to cart is fired; not handled here
     */
    @Override
    public void addtoCartList(boolean isSuccess, String errorMsg) {
    }

    /**
     * Call Back Listener when remove from cart list is fired; not handled here
     */
    @Override
    public void removeFromCartList(boolean isSuccess, String errorMsg, String response, String message) {

    }

    /**
     * Call Back Listener when update cart is fired; not handled here
     */
    @Override
    public void updateCart(boolean isSuccess, String errorMsg, String response, String message) {

    }

    /**
     * Returns number of recently viewed item
     *
     * @return
     */
    @Override
    public int getItemCount() {
        // The list must not be null. An empty list shows no rows.
        return recentlyViewedList.size();
    }

    /**
     * Called to display the data at the specified position.
     *
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(HorizontalViewHolder holder, final int position) {

        // Both branches set the icon, so a recycled holder never keeps the previous row's state.
        if (recentlyViewedList.get(position).isfavorite()) {
            holder.imgFavorite.setImageResource(R.drawable.favorate_icon_selected);
        } else {
            holder.imgFavorite.setImageResource(R.drawable.favorate_icon);
        }
        // The out-of-stock badge is set both ways for the same reason.
        if (recentlyViewedList.get(position).getIs_instock()) {
            holder.imgOutofStok.setVisibility(View.GONE);
        } else {
            holder.imgOutofStok.setVisibility(View.VISIBLE);
        }

        // The favorite flag is read again at click time to choose between remove and add. The
        // network is checked first, then login. Logged-out users are sent to LoginActivity.
        holder.imgFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkHelper.isOnline(context)) {
                    if (EBazarApplication.getInstance().isUserLoggedIn()) {
                        if (recentlyViewedList.get(position).isfavorite()) {
                            new WebServiceHelper().removeFromWishList(context, recentlyViewedList.get(position).getProductId(), RecentlyViewedAdapter.this);
                        } else {
                            new WebServiceHelper().addToWishList(context, recentlyViewedList.get(position).getProductId(), RecentlyViewedAdapter.this);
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
        holder.txtPrice.setText("Rs." + NumberAdjustment.removeDecimalPart(recentlyViewedList.get(position).getProductPrice()));
        // This call replaces the text set on the line above. The shown price is built from
        // String.valueOf of the price.
        holder.txtPrice.setText("Rs."+ NumberAdjustment.removeDecimalPart(String.valueOf(recentlyViewedList.get(position).getProductPrice())));
        // The strike flag is added or removed on every bind, because recycled holders keep their
        // paint flags.
        if (recentlyViewedList.get(position).getSpecialPrice() != null) {
            // strike through the regular price when a special price exists
            holder.txtPrice.setPaintFlags(holder.txtPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            holder.txtSpecialprice.setVisibility(View.VISIBLE);
            holder.txtSpecialprice.setText("Rs."+ NumberAdjustment.removeDecimalPart(String.valueOf(recentlyViewedList.get(position).getSpecialPrice())));

        } else {
            // INVISIBLE keeps the special price's layout space, unlike GONE.
            holder.txtSpecialprice.setVisibility(View.INVISIBLE);
            holder.txtPrice.setPaintFlags(holder.txtPrice.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));

        }

        // With a null image nothing is loaded, and a recycled image view is cleared.
        if (recentlyViewedList.get(position).getProductImage() != null) {
            Picasso.with(context).load("" + recentlyViewedList.get(position).getProductImage()).fit().into(holder.headerImageView);
        } else {
            Picasso.with(context).cancelRequest(holder.headerImageView);
            holder.headerImageView.setImageDrawable(null);
        }

        holder.llView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ItemDetailActivity.class);
                // The product id is sent as a string under the "ITEMID" key.
                intent.putExtra("ITEMID", "" + recentlyViewedList.get(position).getProductId());
                context.startActivity(intent);
            }
        });
    }

    /**
     * Inflates the item layout given in the constructor
     *
     * @param parent
     * @param viewType
     * @return
     */
    @Override
    public HorizontalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        this.context = parent.getContext();
        // Inflated with a null root, so the inflater applies no layout params from the parent.
        View view = LayoutInflater.from(parent.getContext()).inflate(viewId, null);
        HorizontalViewHolder horizontalViewHolde = new HorizontalViewHolder(view);
        return horizontalViewHolde;
    }
}
