/*
 * Binds recommended accessories to rows that show the name, an MRP price with GST text, an image,
 * a favourite icon and an out-of-stock marker. Tapping a row records the product as recently
 * viewed and opens ItemDetailActivity. The favourite and cart buttons call WebServiceHelper with
 * this adapter as the CartAndWishListListener. The wishlist callbacks then flip isFavourite on the
 * matching item and redraw the list, while the cart callbacks do nothing. The caller supplies the
 * row layout resource id.
 */
package com.galvilia.galvilia.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.galvilia.galvilia.R;
import com.galvilia.galvilia.activity.ItemDetailActivity;
import com.galvilia.galvilia.activity.LoginActivity;
import com.galvilia.galvilia.app.EBazarApplication;
import com.galvilia.galvilia.model.RecentViewedModel;
import com.galvilia.galvilia.model.productmodel.AccessoriesRecommended;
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

public class HorizontalRecyclerViewAdapterAccessoriesRecom extends RecyclerView.Adapter<HorizontalViewHolder> implements CartAndWishListListener {
     /**
      * The wishlist callbacks change items in place, matching them by product id without regard to
      * case.
      */
     ArrayList<AccessoriesRecommended> accessoriesRecommendedArrayList;
    /**
     * This is the layout resource inflated for every row in onCreateViewHolder.
     */
    int  viewId;
    boolean fromWideScreen;
    Context context;
    PreferenceHelper preferenceHelper;
    public HorizontalRecyclerViewAdapterAccessoriesRecom(Context context, int viewId, ArrayList<AccessoriesRecommended> accessoriesRecommendedArrayList, boolean fromWideScreen) {
        this.viewId=viewId;
        this.accessoriesRecommendedArrayList=accessoriesRecommendedArrayList;
        this.fromWideScreen=fromWideScreen;
        this.context=context;
        preferenceHelper=new PreferenceHelper(context);
    }


    @Override
    public HorizontalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Replaces the constructor's context with the RecyclerView's context, which is then used
        // for later toasts, intents and Picasso loads.
        this.context=parent.getContext();
        // With a null root, the layout_* attributes on the row's root view are not resolved
        // against the RecyclerView.
        View v = LayoutInflater.from(parent.getContext()).inflate(viewId, null);
        return new HorizontalViewHolder(v);
    }

    /**
     * The cart callbacks are empty, so a cart result does not change anything shown in this list.
     */
    @Override
    public void addtoCartList(boolean success, String productId) {

    }

    @Override
    public void removeFromCartList(boolean success, String productId, String qty, String cartItemId) {

    }

    /**
     * On success, only the first item whose product id matches the one given is marked favourite,
     * and then the whole list is redrawn. For example, "a12" matches an item with id "A12". A
     * failure, or no match, leaves the data untouched.
     */
    @Override
    public void addtowishList(boolean success, String productId) {
        if(success)
        {
            for (AccessoriesRecommended recomme:accessoriesRecommendedArrayList)
            {
                if (recomme.getProductId().equalsIgnoreCase(productId))
                {
                    recomme.setIsFavourite(true);
                    notifyDataSetChanged();
                    break;

                }

            }
        }

    }

    @Override
    public void updateCart(boolean success, String productId, String qty, String cartItemId) {

    }


    @Override
    public int getItemCount() {
        return accessoriesRecommendedArrayList.size();
    }

    /**
     * Works like addtowishList but clears the favourite flag on the first matching item.
     */
    @Override
    public void removeFRomWishList(boolean success, String productId) {
        if(success)
        {
            for (AccessoriesRecommended recomme:accessoriesRecommendedArrayList)
            {
                if (recomme.getProductId().equalsIgnoreCase(productId))
                {
                    recomme.setIsFavourite(false);
                    notifyDataSetChanged();
                    break;

                }

            }
        }

    }

    @Override
    public void onBindViewHolder(HorizontalViewHolder holder, final int position) {

        // The icon is set on every bind from the item's flag, so a recycled holder never keeps the
        // previous item's icon.
        if(accessoriesRecommendedArrayList.get(position).getIsFavourite())
        {
            holder.imgFavorite.setImageResource(R.drawable.favorate_icon_selected);

        }
        else
        {
            holder.imgFavorite.setImageResource(R.drawable.favorate_icon);
        }

        // The out-of-stock marker is shown only when is_instock is false.
        if(accessoriesRecommendedArrayList.get(position).getIs_instock())
        {
            holder.imgOutofStok.setVisibility(View.GONE);
        }
        else
        {
            holder.imgOutofStok.setVisibility(View.VISIBLE);
        }

        // Checks run in order: when offline, only a toast appears; a logged-in user toggles the
        // wishlist; a guest is sent to LoginActivity. The return stops the login screen from
        // opening after a web call.
        holder.imgFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (NetworkHelper.isOnline(context)) {
                    if (EBazarApplication.getInstance().isUserLoggedIn())
                    {

                        // The current flag decides between remove and add; the flag itself changes
                        // only later, in the callback, and only on success.
                        if(accessoriesRecommendedArrayList.get(position).getIsFavourite())
                        {
                            new WebServiceHelper().removeFromWishList(context,accessoriesRecommendedArrayList.get(position).getProductId(),HorizontalRecyclerViewAdapterAccessoriesRecom.this);

                        }
                        else
                        {
                            new WebServiceHelper().addToWishList(context,accessoriesRecommendedArrayList.get(position).getProductId(),HorizontalRecyclerViewAdapterAccessoriesRecom.this);
                        }
                        return;
                    }

                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);



                } else {
                    Methods.toastLong(context.getResources().getString(R.string.check_internet_connection), context);
                }

            }
        });

        // An in-stock item is added with quantity "1", an empty string argument and the
        // application-wide filter map as options; an out-of-stock item only shows a toast and
        // makes no call.
        holder.imgAddtoCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                if (NetworkHelper.isOnline(context)) {
                    if(accessoriesRecommendedArrayList.get(position).getIs_instock()) {
                        HashMap<String, String> optionHasMap = EBazarApplication.getInstance().getFilterValue();
                        new WebServiceHelper().addToCart(context, accessoriesRecommendedArrayList.get(position).getProductId(), HorizontalRecyclerViewAdapterAccessoriesRecom.this, "", "1", optionHasMap);
                    }
                    else
                    {

                        Methods.toastLong(context.getString(R.string.out_of_stock), context);
                    }

                } else {
                    Methods.toastLong(context.getResources().getString(R.string.check_internet_connection), context);
                }




            }
        });

        // Concatenating with "" means a null name is shown as the text "null".
        holder.txtProductName.setText(accessoriesRecommendedArrayList.get(position).getName()+"");

           // The text is "MRP Rs. ", then the price passed through
           // NumberAdjustment.removeDecimalPart, a space, and the incl_gst string. INVISIBLE hides
           // the discount view but keeps its space in the layout.
           holder.txtPrice.setText("MRP Rs. "+ NumberAdjustment.removeDecimalPart(accessoriesRecommendedArrayList.get(position).getPrice())+" "+context.getResources().getString(R.string.incl_gst));
            holder.txtDiscount.setVisibility(View.INVISIBLE);

        // fit() scales the image to the measured size of headerImageView.
        Picasso.with(context).load(accessoriesRecommendedArrayList.get(position).getImage()).fit().into(holder.headerImageView);



        holder.llView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The product is saved as recently viewed before the detail screen opens, with its
                // id, name, image and price each turned into a String by concatenation with "".
                EntityUtils.saveRecentProduct(new RecentViewedModel.Builder().setProductId(accessoriesRecommendedArrayList.get(position).getProductId() + "").setProductName(accessoriesRecommendedArrayList.get(position).getName() + "").setProductImage(accessoriesRecommendedArrayList.get(position).getImage() + "").setProducPrice(accessoriesRecommendedArrayList.get(position).getPrice() + "").setIs_instock(accessoriesRecommendedArrayList.get(position).getIs_instock()).setIsFavorite(accessoriesRecommendedArrayList.get(position).getIsFavourite()));
                Intent intent = new Intent(context, ItemDetailActivity.class);
                // The detail screen receives the product id under the "ITEMID" extra.
                intent.putExtra("ITEMID", accessoriesRecommendedArrayList.get(position).getProductId() + "");
                context.startActivity(intent);
            }
        });

    }
}
