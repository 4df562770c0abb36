/*
 * Shows featured products as horizontal cards with the same favourite, stock, price and image
 * display as the best-seller adapter. Unlike that adapter, it always hides the discount label and
 * loads images without resizing them to fit. Taps toggle the wish list, add the product to the
 * cart or open the detail screen. The adapter passes itself as the listener to WebServiceHelper,
 * so wish-list results come back through addtowishList and removeFRomWishList. Those methods
 * update the shared list's items and redraw every card. The cart callbacks are empty.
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
import com.galvilia.galvilia.model.homepagemodel.ProductCollection__;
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

public class HorizontalRecyclerViewAdapterFeaturedProducts extends RecyclerView.Adapter<HorizontalViewHolder> implements CartAndWishListListener {
    /**
     * Replaced in onCreateViewHolder with the parent's context; the click handlers read the
     * current value.
     */
    Context context;
    /**
     * Layout resource inflated for every card.
     */
    int viewId;
    boolean fromWideScreen;
    /**
     * Held by reference; the wish-list callbacks change the favourite flags on these objects
     * directly.
     */
    ArrayList<ProductCollection__> featuredProductList;
    PreferenceHelper preferenceHelper;

    public HorizontalRecyclerViewAdapterFeaturedProducts(Context context, int viewId, ArrayList<ProductCollection__> featuredProductList, boolean fromWideScreen) {
        this.viewId = viewId;
        this.featuredProductList = featuredProductList;
        this.fromWideScreen = fromWideScreen;
        this.context = context;
    }

    /**
     * Empty: cart results do not change what the cards show.
     */
    @Override
    public void updateCart(boolean status, String itemId, String itemName, String qty) {

    }

    @Override
    public void addtowishList(boolean status, String productId) {
        // Only a successful result is applied.
        if (status){
            for(ProductCollection__ productCollection :featuredProductList){
                // Items with a null id are skipped before the case-insensitive comparison; the
                // loop stops at the first match.
                if(productCollection.getProductId() != null && productCollection.getProductId().equalsIgnoreCase(productId)){
                    productCollection.setIsFavourite(true);
                    // A full rebind lets onBindViewHolder show the new favourite icon.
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
        // A null list gives zero cards.
        if (featuredProductList != null) {
            return featuredProductList.size();
        }
        return 0;
    }

    @Override
    public void removeFromCartList(boolean status, String itemId, String itemName, String qty) {

    }

    @Override
    public void removeFRomWishList(boolean status, String productId) {
        // Same matching as addtowishList, but it clears the flag after a successful removal.
        if (status){
            for(ProductCollection__ productCollection :featuredProductList){
                if(productCollection.getProductId() != null && productCollection.getProductId().equalsIgnoreCase(productId)){
                    productCollection.setIsFavourite(false);
                    notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(HorizontalViewHolder holder, final int position) {
        if(featuredProductList.get(position).getIsFavourite()){
            holder.imgFavorite.setImageResource(R.drawable.favorate_icon_selected);
        } else {
            holder.imgFavorite.setImageResource(R.drawable.favorate_icon);
        }
        // The out-of-stock badge is removed from the layout for items in stock and shown
        // otherwise.
        if (featuredProductList.get(position).getIs_instock()) {
            holder.imgOutofStok.setVisibility(View.GONE);
        } else {
            holder.imgOutofStok.setVisibility(View.VISIBLE);
        }
        holder.txtPrice.setText("Rs." + NumberAdjustment.removeDecimalPart(featuredProductList.get(position).getPrice()));
        // The discount label is hidden for every featured item, keeping its space in the layout.
        holder.txtDiscount.setVisibility(View.INVISIBLE);
        holder.txtProductName.setText("" + featuredProductList.get(position).getName());
        // No fit() call, so Picasso does not resize the image to the view's bounds.
        Picasso.with(context).load("" + featuredProductList.get(position).getImage()).into(holder.headerImageView);
        // Recycled holders need both branches. For example, a card rebound from an item with a
        // special price to one without it keeps the struck-through price unless the else branch
        // clears the flag.
        if (featuredProductList.get(position).getSpecial_price() != null) {
            holder.txtPrice.setPaintFlags(holder.txtPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.txtSpecialprice.setVisibility(View.VISIBLE);
            holder.txtSpecialprice.setText("Rs." + NumberAdjustment.removeDecimalPart(featuredProductList.get(position).getSpecial_price()));
        } else {
            holder.txtSpecialprice.setVisibility(View.INVISIBLE);
            holder.txtPrice.setPaintFlags(holder.txtPrice.getPaintFlags() & (~ Paint.STRIKE_THRU_TEXT_FLAG));
        }

        holder.imgFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Connectivity is checked first, then login; after that, the current favourite
                // flag picks the remove or add request.
                if(NetworkHelper.isOnline(context)){
                    if(EBazarApplication.getInstance().isUserLoggedIn()){

                        if(featuredProductList.get(position).getIsFavourite()){
                            WebServiceHelper webServiceHelper = new WebServiceHelper();
                            webServiceHelper.removeFromWishList(context, featuredProductList.get(position).getProductId(), HorizontalRecyclerViewAdapterFeaturedProducts.this);
                        } else {
                            WebServiceHelper webServiceHelper = new WebServiceHelper();
                            webServiceHelper.addToWishList(context, featuredProductList.get(position).getProductId(), HorizontalRecyclerViewAdapterFeaturedProducts.this);
                        }
                    } else {
                        // A guest is taken to the login screen instead of sending a request.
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
                    // Stock is checked before the filter values are read; out-of-stock items get a
                    // toast and no request.
                    if (featuredProductList.get(position).getIs_instock()) {
                        HashMap<String, String> filterValuesmap = EBazarApplication.getInstance().getFilterValue();
                        WebServiceHelper webServiceHelper = new WebServiceHelper();
                        // The request carries the app-wide filter values, an empty string and a
                        // quantity of "1".
                        webServiceHelper.addToCart(context, featuredProductList.get(position).getProductId(), HorizontalRecyclerViewAdapterFeaturedProducts.this, "", "1", filterValuesmap);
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
                // The product is recorded as recently viewed only when its id is non-null; the
                // detail screen opens either way.
                if (featuredProductList.get(position).getProductId() != null) {
                    EntityUtils.saveRecentProduct(new RecentViewedModel.Builder()
                            .setProductId("" + featuredProductList.get(position).getProductId())
                            .setProductName("" + featuredProductList.get(position).getName())
                            .setIs_instock(featuredProductList.get(position).getIs_instock())
                            .setIsFavorite(featuredProductList.get(position).getIsFavourite())
                            .setProducPrice(featuredProductList.get(position).getPrice())
                            .setSpecialPrice(featuredProductList.get(position).getSpecial_price())
                            .setProductImage("" + featuredProductList.get(position).getImage()));
                }
                Intent intent = new Intent(context, ItemDetailActivity.class);
                // The raw id is put in the extra, without the "" concatenation the best-seller
                // adapter uses.
                intent.putExtra("ITEMID", featuredProductList.get(position).getProductId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public HorizontalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The constructor's context is overwritten here, and every later click uses it.
        context = parent.getContext();
        preferenceHelper = new PreferenceHelper(context);
        // The card is inflated from viewId without a parent.
        View view= LayoutInflater.from(parent.getContext()).inflate(viewId,null);
        HorizontalViewHolder horizontalViewHolder = new HorizontalViewHolder(view);
        return horizontalViewHolder;
    }

}
