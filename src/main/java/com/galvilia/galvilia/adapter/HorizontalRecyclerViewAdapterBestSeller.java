/*
 * Shows best-seller products as horizontal cards. Each card shows its favourite state, an
 * out-of-stock badge, a price, an optional discount, an optional special price and an image.
 * Tapping a card can toggle the wish list, add the product to the cart or open its detail screen.
 * The adapter passes itself to WebServiceHelper as the listener, so wish-list results come back
 * through addtowishList and removeFRomWishList. Those methods flip the matching item's flag in the
 * shared list and redraw the cards. The cart callbacks are empty, so a cart result leaves the
 * cards unchanged.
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
import com.galvilia.galvilia.model.homepagemodel.ProductCollection_;
import com.galvilia.galvilia.ui.HorizontalViewHolder;
import com.galvilia.galvilia.ui.NumberAdjustment;
import com.galvilia.galvilia.utils.CartAndWishListListener;
import com.galvilia.galvilia.utils.EntityUtils;
import com.galvilia.galvilia.utils.Methods;
import com.galvilia.galvilia.utils.NetworkHelper;
import com.galvilia.galvilia.utils.PreferenceHelper;
import com.galvilia.galvilia.utils.WebServiceHelper;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

public class HorizontalRecyclerViewAdapterBestSeller extends RecyclerView.Adapter<HorizontalViewHolder> implements CartAndWishListListener {
    /**
     * Set by the constructor, then replaced with the parent's context in onCreateViewHolder; the
     * click handlers use whichever value is current when they fire.
     */
    Context context;
    /**
     * Layout resource inflated for every card, so one adapter can serve different card layouts.
     */
    int viewId;
    boolean fromWideScreen;
    /**
     * Held by reference, not copied; the wish-list callbacks change favourite flags on these same
     * objects.
     */
    ArrayList<ProductCollection_> bestSellerList;
    PreferenceHelper preferenceHelper;

    public HorizontalRecyclerViewAdapterBestSeller(Context context, int viewId, ArrayList<ProductCollection_> bestSellerList, boolean fromWideScreen) {
        this.viewId = viewId;
        this.bestSellerList = bestSellerList;
        this.fromWideScreen = fromWideScreen;
        this.context = context;
    }

    /**
     * Empty: a cart result does not change any card's display.
     */
    @Override
    public void updateCart(boolean success, String cartId, String qty, String productId) {

    }

    @Override
    public void addtowishList(boolean status, String productId) {
        // Only a successful result changes anything; a failed request leaves the icon as it was.
        if (status){
            for(ProductCollection_ productCollection :bestSellerList){
                // Matching ignores case, and the loop returns after the first match, so later
                // entries with the same id are not updated.
                if(productCollection.getProductId().equalsIgnoreCase(productId)){
                    productCollection.setIsFavourite(true);
                    // Rebinding every card makes onBindViewHolder pick the new favourite icon.
                    notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    @Override
    public void addtoCartList(boolean status, String productId) {

    }

    @Override
    public int getItemCount() {
        // A null list is shown as zero cards instead of failing.
        if (bestSellerList != null) {
            return bestSellerList.size();
        }
        return 0;
    }

    @Override
    public void removeFromCartList(boolean status, String itemId, String itemName, String qty) {

    }

    @Override
    public void removeFRomWishList(boolean status, String productId) {
        // Mirrors addtowishList but clears the flag, again only on success and only for the first
        // match.
        if (status){
            for(ProductCollection_ productCollection :bestSellerList){
                if(productCollection.getProductId().equalsIgnoreCase(productId)){
                    productCollection.setIsFavourite(false);
                    notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(HorizontalViewHolder holder, final int position) {

        if(bestSellerList.get(position).getIsFavourite()){
            holder.imgFavorite.setImageResource(R.drawable.favorate_icon_selected);
        } else {
            holder.imgFavorite.setImageResource(R.drawable.favorate_icon);
        }

        // GONE removes the badge from the layout; VISIBLE overlays it on out-of-stock items.
        if (bestSellerList.get(position).getIs_instock()) {
            holder.imgOutofStok.setVisibility(View.GONE);
        } else {
            holder.imgOutofStok.setVisibility(View.VISIBLE);
        }
        holder.txtProductName.setText("" + bestSellerList.get(position).getName());
        holder.txtPrice.setText("Rs." + NumberAdjustment.removeDecimalPart(bestSellerList.get(position).getPrice()));

        // A null discount hides the label with INVISIBLE, so the card keeps its space and stays
        // aligned with the others.
        if (bestSellerList.get(position).getDiscount() != null) {
            holder.txtDiscount.setVisibility(View.VISIBLE);
            holder.txtDiscount.setText(bestSellerList.get(position).getDiscount() + "% Off");
        } else {
            holder.txtDiscount.setVisibility(View.INVISIBLE);
        }

        // fit() makes Picasso resize the image to the bounds of headerImageView.
        Picasso.with(context).load("" + bestSellerList.get(position).getImage()).fit().into(holder.headerImageView);
        // Holders are recycled, so both branches must set the strike-through. For example, a
        // holder that showed a special price and is rebound to an item without one would keep the
        // struck-through price if the else branch did not clear the flag with AND NOT.
        if (bestSellerList.get(position).getSpecialPrice() != null) {
            holder.txtPrice.setPaintFlags(holder.txtPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.txtSpecialprice.setVisibility(View.VISIBLE);
            holder.txtSpecialprice.setText("Rs." + NumberAdjustment.removeDecimalPart(bestSellerList.get(position).getSpecialPrice()));
        } else {
            holder.txtSpecialprice.setVisibility(View.INVISIBLE);
            holder.txtPrice.setPaintFlags(holder.txtPrice.getPaintFlags() & (~ Paint.STRIKE_THRU_TEXT_FLAG));
        }
        holder.imgFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in this order: connectivity first, then login, then the current
                // flag picks remove or add.
                if(NetworkHelper.isOnline(context)){
                    if(EBazarApplication.getInstance().isUserLoggedIn()){
                        if(bestSellerList.get(position).getIsFavourite()){
                            WebServiceHelper webServiceHelper = new WebServiceHelper();
                            webServiceHelper.removeFromWishList(context, bestSellerList.get(position).getProductId(), HorizontalRecyclerViewAdapterBestSeller.this);
                        } else {
                            WebServiceHelper webServiceHelper = new WebServiceHelper();
                            webServiceHelper.addToWishList(context, bestSellerList.get(position).getProductId(), HorizontalRecyclerViewAdapterBestSeller.this);
                        }
                    } else {
                        // A guest is sent to the login screen and no wish-list request is made.
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                    }
                } else {
                    Methods.toastLong(context.getResources().getString(R.string.check_internet_connection), context);
                }
            }
        });

        holder.imgAddtoCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(NetworkHelper.isOnline(context)){
                    // The app-wide filter values are sent with the add-to-cart request, along with
                    // an empty string and a quantity of "1".
                    HashMap<String, String> filterValuesmap = EBazarApplication.getInstance().getFilterValue();
                    // Out-of-stock items only get a toast; no request is sent.
                    if (bestSellerList.get(position).getIs_instock()) {
                        WebServiceHelper webServiceHelper = new WebServiceHelper();
                        webServiceHelper.addToCart(context, bestSellerList.get(position).getProductId(), HorizontalRecyclerViewAdapterBestSeller.this, "", "1", filterValuesmap);
                    } else {
                        Methods.toastLong(context.getString(R.string.out_of_stock), context);
                    }
                } else {
                    Methods.toastLong(context.getResources().getString(R.string.check_internet_connection), context);
                }

            }
        });
        holder.llView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The product is saved to recently viewed only when it has an id, but the detail
                // screen opens in either case.
                if (bestSellerList.get(position).getProductId() != null) {
                    EntityUtils.saveRecentProduct(new RecentViewedModel.Builder()
                            .setProductId("" + bestSellerList.get(position).getProductId())
                            .setProductName("" + bestSellerList.get(position).getName())
                            .setIs_instock(bestSellerList.get(position).getIs_instock())
                            .setIsFavorite(bestSellerList.get(position).getIsFavourite())
                            .setProducPrice(bestSellerList.get(position).getPrice())
                            .setSpecialPrice(bestSellerList.get(position).getSpecialPrice())
                            .setProductImage("" + bestSellerList.get(position).getImage())
                    );
                }
                Intent intent = new Intent(context, ItemDetailActivity.class);
                // The id is concatenated with "" so the extra is always stored as a String.
                intent.putExtra("ITEMID", "" + bestSellerList.get(position).getProductId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public HorizontalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent's context replaces the one passed to the constructor, and the click handlers
        // use it from then on.
        context = parent.getContext();
        preferenceHelper = new PreferenceHelper(context);
        // The card is inflated without a parent.
        View view= LayoutInflater.from(parent.getContext()).inflate(viewId,null);
        HorizontalViewHolder horizontalViewHolder = new HorizontalViewHolder(view);
        return horizontalViewHolder;
    }

}
