/*
 * Binds a horizontal list of featured products to HorizontalViewHolderHome rows. Each row shows
 * stock state, name, price lines, a favourite heart, a category badge, an image, and an
 * add-to-cart button whose label depends on the launch flag. Taps on the heart and the cart button
 * go through NetworkHelper and WebServiceHelper, passing the adapter itself as the
 * CartAndWishListListener. The wishlist callbacks flip the favourite flag on the matching product
 * in the shared list and refresh the whole adapter. Tapping a row opens ItemDetailActivity with
 * the product id. Bind code resets strike-through, visibility and images so a reused holder does
 * not keep the previous product's look.
 */
package com.galvilia.galvilia.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvilia.galvilia.R;
import com.galvilia.galvilia.activity.ItemDetailActivity;
import com.galvilia.galvilia.activity.LoginActivity;
import com.galvilia.galvilia.app.EBazarApplication;
import com.galvilia.galvilia.model.homepagemodel.ProductCollection__;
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

public class FeaturedProductsHomeAdapter extends RecyclerView.Adapter<HorizontalViewHolderHome> implements CartAndWishListListener {

    /**
     * Layout resource inflated for every holder in onCreateViewHolder.
     */
    int viewId;
    /**
     * Product list shared with the caller by reference. Bind positions index into it, and the
     * wishlist callbacks change its items in place.
     */
    ArrayList<ProductCollection__> recentlyViewedList;
    /**
     * Replaced in onCreateViewHolder by the RecyclerView's context. Later binds use it for
     * resources, Picasso and starting activities.
     */
    Context context;
    boolean fromWideScreen;
    PreferenceHelper preferenceHelper;
    private ImageView imgFavorite;

    public FeaturedProductsHomeAdapter(Context context, int viewId, ArrayList<ProductCollection__> categorizeImages, boolean fromWideScreen) {
        super();
        this.viewId = viewId;
        this.recentlyViewedList = categorizeImages;
        this.fromWideScreen = fromWideScreen;
        this.context = context;
        preferenceHelper = new PreferenceHelper(context);
    }

    @Override
    public void addtoCartList(boolean addToCart, String productId) {

    }

    @Override
    public void addtowishList(boolean isFavorite, String productId) {
        // Only a true flag does anything. The first product whose id matches ignoring case is
        // marked favourite, the whole list is redrawn, and the loop stops. Products with a null id
        // are skipped.
        if (isFavorite)
            for (ProductCollection__ product : recentlyViewedList) {
                if (product.getProductId() != null && product.getProductId().equalsIgnoreCase(productId)) {
                    product.setIsFavourite(true);
                    notifyDataSetChanged();
                    break;
                }
            }
    }

    @Override
    public int getItemCount() {
        return recentlyViewedList.size();
    }

    @Override
    public void removeFRomWishList(boolean isFavorite, String productId) {
        // Uses the same lookup as addtowishList and is also gated on a true flag, but it clears
        // the favourite mark.
        if (isFavorite)
            for (ProductCollection__ product : recentlyViewedList) {
                if (product.getProductId() != null && product.getProductId().equalsIgnoreCase(productId)) {
                    product.setIsFavourite(false);
                    notifyDataSetChanged();
                    break;
                }
            }
    }


    @Override
    public void onBindViewHolder(final HorizontalViewHolderHome viewHolder, final int i) {

        // The out-of-stock badge shows only when the product is not in stock.
        if (recentlyViewedList.get(i).getIs_instock()) {
            viewHolder.imgOutofStok.setVisibility(View.GONE);
        } else {
            viewHolder.imgOutofStok.setVisibility(View.VISIBLE);
        }
        viewHolder.txtProductName.setText("" + recentlyViewedList.get(i).getName());

        // Price is rendered in two passes, and this first pass keys only on special price. With a
        // special price, the regular price is struck through and the special price is shown beside
        // it. Without one, the strike-through bit is cleared and the special line hidden, because
        // a recycled holder may still carry both from an earlier product.
        if (recentlyViewedList.get(i).getSpecial_price() != null)
        {
            viewHolder.txtPrice.setPaintFlags(viewHolder.txtPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            viewHolder.txtSpecialprice.setVisibility(View.VISIBLE);
            viewHolder.txtPrice.setTextSize(17);
            viewHolder.txtSpecialprice.setTextSize(17);
            viewHolder.txtPrice.setText("MRP Rs. " + NumberAdjustment.removeDecimalPart(String.valueOf(recentlyViewedList.get(i).getPrice())) + " "+context.getResources().getString(R.string.incl_gst));
            viewHolder.txtSpecialprice.setText("MRP Rs. " + NumberAdjustment.removeDecimalPart(String.valueOf(recentlyViewedList.get(i).getSpecial_price())) + " "+context.getResources().getString(R.string.incl_gst));
        } else {
             viewHolder.txtPrice.setTextSize(17);
            viewHolder.txtSpecialprice.setTextSize(17);
            viewHolder.txtSpecialprice.setVisibility(View.GONE);
            viewHolder.txtPrice.setPaintFlags(viewHolder.txtPrice.getPaintFlags() &~ Paint.STRIKE_THRU_TEXT_FLAG);
            viewHolder.txtPrice.setText("MRP Rs. " + NumberAdjustment.removeDecimalPart(String.valueOf(recentlyViewedList.get(i).getPrice())) + " "+context.getResources().getString(R.string.incl_gst));
            viewHolder.txtPrice.setTextColor(Color.parseColor("#13447e"));
        }

        // The second pass can override the first. With no special price but a group price, the
        // regular price is greyed and struck and the group price fills the special line. Example:
        // price 1000, group price 900 and no special price give a struck line built from 1000 and
        // a visible second line built from 900, each followed by the incl_gst string. A special
        // price skips both branches and keeps the first pass.
        if (recentlyViewedList.get(i).getSpecial_price() == null && recentlyViewedList.get(i).getGroup_price() !=null)
        {
            viewHolder.txtPrice.setTextColor(Color.parseColor("#898888"));
            viewHolder.txtPrice.setPaintFlags(viewHolder.txtPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            viewHolder.txtSpecialprice.setVisibility(View.VISIBLE);
            viewHolder.txtPrice.setTextSize(17);
            viewHolder.txtSpecialprice.setTextSize(17);
            viewHolder.txtPrice.setText("MRP Rs. " + NumberAdjustment.removeDecimalPart(String.valueOf(recentlyViewedList.get(i).getPrice())) + " "+context.getResources().getString(R.string.incl_gst));
            viewHolder.txtSpecialprice.setText("MRP Rs. " + NumberAdjustment.removeDecimalPart(String.valueOf(recentlyViewedList.get(i).getGroup_price())) + " "+context.getResources().getString(R.string.incl_gst));
        }
        else if (recentlyViewedList.get(i).getSpecial_price() == null) {
            // only reset when no special price was rendered above
            viewHolder.txtPrice.setTextSize(17);
            viewHolder.txtSpecialprice.setTextSize(17);
            viewHolder.txtSpecialprice.setVisibility(View.GONE);
            viewHolder.txtPrice.setPaintFlags(viewHolder.txtPrice.getPaintFlags() &~ Paint.STRIKE_THRU_TEXT_FLAG);
            viewHolder.txtPrice.setText("MRP Rs. " + NumberAdjustment.removeDecimalPart(String.valueOf(recentlyViewedList.get(i).getPrice())) + " "+context.getResources().getString(R.string.incl_gst));
            viewHolder.txtPrice.setTextColor(Color.parseColor("#13447e"));
        }


        // A null favourite flag leaves the heart icon as the holder last had it.
        if (recentlyViewedList.get(i).getIsFavourite() != null) {
            if (recentlyViewedList.get(i).getIsFavourite()) {
                viewHolder.imgFavorite.setImageResource(R.drawable.favorate_icon_selected);

            } else {
                viewHolder.imgFavorite.setImageResource(R.drawable.favorate_icon);
            }
        }


        // The category badge is hidden for a null or empty image URL; otherwise Picasso loads that
        // URL into the badge view.
        if (((recentlyViewedList.get(i).getCategory_type_img()) == null) || (recentlyViewedList.get(i).getCategory_type_img().length()==0)) {
            viewHolder.category_type.setVisibility(View.GONE);
        }else {
            viewHolder.category_type.setVisibility(View.VISIBLE);
            Picasso.with(context).load(recentlyViewedList.get(i).getCategory_type_img()).into(viewHolder.category_type);
        }


        // The click listeners capture the bind position i, so they act on the product at that
        // position when the holder was last bound. Offline or logged-out taps only show a toast.
        viewHolder.imgFavorite.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (NetworkHelper.isOnline(context)) {
                    if (EBazarApplication.getInstance().isUserLoggedIn()) {
                        // Boolean.TRUE.equals treats a null favourite flag as not favourite, so
                        // tapping such a product adds it to the wishlist.
                        if (Boolean.TRUE.equals(recentlyViewedList.get(i).getIsFavourite())) {
                            new WebServiceHelper().removeFromWishList(context, recentlyViewedList.get(i).getProductId(), FeaturedProductsHomeAdapter.this);
                        } else {
                            new WebServiceHelper().addToWishList(context, recentlyViewedList.get(i).getProductId(), FeaturedProductsHomeAdapter.this);
                        }
                    } else {
                        Methods.toastLong("Please login to add to wishlist", context);
                    }

                } else {
                    Methods.toastLong(context.getResources()
                            .getString(R.string.check_internet_connection), context);
                }
            }
        });


        if (recentlyViewedList.get(i).getImage() != null) {

            Picasso.with(context)
                    .load("" + recentlyViewedList.get(i).getImage())


                    .into(viewHolder.headerImageView);
        } else {
            // With no image URL, any pending Picasso load for this view is cancelled and the
            // drawable is cleared. A recycled holder then neither keeps the previous product's
            // picture nor receives it late.
            Picasso.with(context).cancelRequest(viewHolder.headerImageView);
            viewHolder.headerImageView.setImageDrawable(null);
        }

        viewHolder.llView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent itemDetailIntent = new Intent(context, ItemDetailActivity.class);
                // The product id is sent as a string under ITEMID; a null id becomes the text
                // "null".
                itemDetailIntent.putExtra("ITEMID", recentlyViewedList.get(i).getProductId() + "");
                context.startActivity(itemDetailIntent);

            }
        });

        try {

            // The launch flag picks the button state. Null, or any value other than 1, gives an
            // enabled Add to Cart button; 1 gives a disabled Coming Soon button. Any exception in
            // this block falls back to the Add to Cart state.
            if (recentlyViewedList.get(i).getNew_launch() == null) {

                viewHolder.imgAddtoCart.setEnabled(true);
                viewHolder.imgAddtoCart.setText("Add to Cart");
                viewHolder.imgAddtoCart.setTextColor(context.getResources().getColor(R.color.white));
                viewHolder.imgAddtoCart.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.oval_btn_shape));

            } else if (recentlyViewedList.get(i).getNew_launch() == 1) {

                viewHolder.imgAddtoCart.setEnabled(false);
                viewHolder.imgAddtoCart.setText("Coming Soon");
                viewHolder.imgAddtoCart.setTextColor(context.getResources().getColor(R.color.black));
                viewHolder.imgAddtoCart.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.oval_btn_shape_com_soon));

            } else {

                viewHolder.imgAddtoCart.setEnabled(true);
                viewHolder.imgAddtoCart.setText("Add to Cart");
                viewHolder.imgAddtoCart.setTextColor(context.getResources().getColor(R.color.white));
                viewHolder.imgAddtoCart.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.oval_btn_shape));
            }
        } catch (Exception e) {
            viewHolder.imgAddtoCart.setEnabled(true);
            viewHolder.imgAddtoCart.setText("Add to Cart");
            viewHolder.imgAddtoCart.setTextColor(context.getResources().getColor(R.color.white));
            viewHolder.imgAddtoCart.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.oval_btn_shape));
        }


        viewHolder.imgAddtoCart.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (NetworkHelper.isOnline(context)) {

                    // Only in-stock products reach addToCart. It receives the product id, this
                    // adapter as listener, an empty string, "1" and the application's current
                    // filter map. Out-of-stock taps show a toast instead.
                    if (recentlyViewedList.get(i).getIs_instock()) {

                        HashMap<String, String> filter = EBazarApplication.getInstance().getFilterValue();
                        new WebServiceHelper().addToCart(context, recentlyViewedList.get(i).getProductId(), FeaturedProductsHomeAdapter.this, "", "1", filter);

                    } else {
                        Methods.toastLong(context.getString(R.string.out_of_stock), context);
                    }

                } else {
                    Methods.toastLong(context.getResources()
                            .getString(R.string.check_internet_connection), context);
                }
            }
        });

        // This runs after the price branches and sets the same visibility for logged-in and
        // logged-out users. txtSpecialprice keeps the visibility the branches above gave it.
        if (EBazarApplication.getInstance().isUserLoggedIn()) {
            viewHolder.view_priceToLogin.setVisibility(View.GONE);
            viewHolder.txtPrice.setVisibility(View.VISIBLE);
            viewHolder.imgAddtoCart.setVisibility(View.VISIBLE);
        } else {
            viewHolder.view_priceToLogin.setVisibility(View.GONE);
            viewHolder.txtPrice.setVisibility(View.VISIBLE);
            viewHolder.imgAddtoCart.setVisibility(View.VISIBLE);
        }

        // Tapping the price-to-login view opens LoginActivity.
        viewHolder.view_priceToLogin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, LoginActivity.class);
                context.startActivity(intent);
            }
        });

    }

    @Override
    public HorizontalViewHolderHome onCreateViewHolder(ViewGroup viewGroup, int i) {

        // The context is refreshed from the parent each time a holder is created. The layout is
        // inflated without a parent view, and RecyclerView attaches it afterwards.
        context = viewGroup.getContext();
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(viewId, null);

        return new HorizontalViewHolderHome(view);
    }


    @Override
    public void updateCart(boolean isItemLImitExede, String productId, String qty, String description) {

    }

    @Override
    public void removeFromCartList(boolean isItemLImitExede, String productId, String qty, String description) {

    }

}
