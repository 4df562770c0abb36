/*
 * Renders wish-list products as rows in a list adapter, showing a stock badge, name, regular price
 * with an optional struck-through special price, a coming-soon label, and product and category
 * images. The cart and delete icons call WebServiceHelper with the adapter itself as the
 * CartAndWishListListener. The addtoCartList and removeFRomWishList callbacks then restart
 * MyAccountActivity with CLEAR_TOP on success. Tapping a row opens ItemDetailActivity with the
 * product id. The list given to the constructor is the same object held by ArrayAdapter, so
 * removing from wishlist also changes the superclass data.
 */
package com.galvilia.galvilia.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvilia.galvilia.R;
import com.galvilia.galvilia.activity.ItemDetailActivity;
import com.galvilia.galvilia.activity.MyAccountActivity;
import com.galvilia.galvilia.activity.WishListActivity;
import com.galvilia.galvilia.app.EBazarApplication;
import com.galvilia.galvilia.model.wishlistmodel.Datum;
import com.galvilia.galvilia.ui.NumberAdjustment;
import com.galvilia.galvilia.utils.CartAndWishListListener;
import com.galvilia.galvilia.utils.Methods;
import com.galvilia.galvilia.utils.NetworkHelper;
import com.galvilia.galvilia.utils.PreferenceHelper;
import com.galvilia.galvilia.utils.WebServiceHelper;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WishAdapter extends ArrayAdapter implements CartAndWishListListener {
    /**
     * Caches a row's child views in the row's tag, so findViewById runs only when a row is freshly
     * inflated.
     */
    static class ViewHolder {

        ImageView imgOutOfStock, imgCart, imgDelete, imgListItem,category_type;

        TextView txtProductName, txtDescription, txtoldPrice,
                txtNewPrice, txtComingSoon;

    }
    Context context;
    WishListActivity wishListActivity = new WishListActivity();
    MyAccountActivity myAccountActivity ;
    /**
     * Shared across getView calls and reassigned on every call to the holder of the row currently
     * being bound.
     */
    ViewHolder viewHolder;
    ArrayList<Datum> wishlist;
    PreferenceHelper preferenceHelper;

    public WishAdapter(MyAccountActivity myAccountActivity, int resource,List<Datum> productLists) {
        super(myAccountActivity, resource, productLists);
        this.myAccountActivity = myAccountActivity;
        this.context = myAccountActivity.getApplicationContext();
        // The caller must pass an ArrayList or this cast throws ClassCastException.
        wishlist = (ArrayList<Datum>) productLists;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        preferenceHelper = new PreferenceHelper(context);

        // A null convertView means there is no recycled row to reuse, so a new one is inflated and
        // its holder stored.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) context
                    .getApplicationContext().getSystemService(
                            Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.wishlist_row,
                    parent, false);

            viewHolder.imgOutOfStock = (ImageView) convertView
                    .findViewById(R.id.imgOutOfStock);
            viewHolder.imgCart = (ImageView) convertView
                    .findViewById(R.id.imgCart);
            viewHolder.imgDelete = (ImageView) convertView
                    .findViewById(R.id.imgDelete);
            viewHolder.category_type = (ImageView) convertView
                    .findViewById(R.id.category_type);
            viewHolder.imgListItem = (ImageView) convertView
                    .findViewById(R.id.imgListItem);

            viewHolder.txtProductName = (TextView) convertView
                    .findViewById(R.id.txtProductName);
            viewHolder.txtDescription = (TextView) convertView
                    .findViewById(R.id.txtDescription);
            viewHolder.txtoldPrice = (TextView) convertView
                    .findViewById(R.id.txtoldPrice);
            viewHolder.txtNewPrice = (TextView) convertView
                    .findViewById(R.id.txtNewPrice);
            viewHolder.txtComingSoon = (TextView) convertView
                    .findViewById(R.id.txtComingSoon);


            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (wishlist != null) {
            if (wishlist.get(position).getIs_instock()) {
                viewHolder.imgOutOfStock.setVisibility(View.GONE);
            } else {
                viewHolder.imgOutOfStock.setVisibility(View.VISIBLE);

            }
            viewHolder.txtProductName
                    .setText(wishlist.get(position).getName()
                            + "");

            viewHolder.txtoldPrice
                    .setText("MRP Rs. "
                            + NumberAdjustment
                            .removeDecimalPart(wishlist.get(position).getPrice()));

            // With a special price, both prices show and the regular one is struck through.
            // Without one, the strike flag is cleared and the second price is hidden. Both
            // branches must reset these settings because rows are recycled.
            if (wishlist.get(position).getSpecial_price() != null) {
                viewHolder.txtoldPrice.setTextSize(17);
                viewHolder.txtNewPrice.setTextSize(17);

                // The paint flags are read from txtNewPrice and have STRIKE_THRU added before
                // being set on txtoldPrice.
                viewHolder.txtoldPrice.setPaintFlags(viewHolder.txtNewPrice
                        .getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                viewHolder.txtNewPrice.setVisibility(View.VISIBLE);
                viewHolder.txtNewPrice.setText("MRP Rs. "
                        + NumberAdjustment
                        .removeDecimalPart(wishlist.get(position).getSpecial_price()));
            } else {
                viewHolder.txtoldPrice.setTextSize(17);
                viewHolder.txtNewPrice.setTextSize(17);

                viewHolder.txtoldPrice.setPaintFlags(viewHolder.txtNewPrice
                        .getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                viewHolder.txtoldPrice.setTextColor(Color
                        .parseColor("#13447e"));
                viewHolder.txtNewPrice.setVisibility(View.GONE);
            }

            // Reset on every bind because the coming-soon case below hides the cart icon, and a
            // recycled row would otherwise keep it hidden.
            viewHolder.imgCart.setVisibility(View.VISIBLE);
            try {
                // Only a new_launch value of 1 shows the coming-soon label and hides the cart. A
                // null or any other value hides the label, and so does any exception while reading
                // the value.
                if (wishlist.get(position).getNew_launch() == null) {
                    viewHolder.txtComingSoon.setVisibility(View.GONE);

                } else if (wishlist.get(position).getNew_launch() == 1) {
                    viewHolder.txtComingSoon.setVisibility(View.VISIBLE);
                    viewHolder.imgCart.setVisibility(View.GONE);
                } else {
                    viewHolder.txtComingSoon.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                viewHolder.txtComingSoon.setVisibility(View.GONE);
            }
            // Appending an empty string means a null image URL reaches Picasso as the text null,
            // not as null.
            Picasso.with(context)
                    .load(wishlist.get(position).getImage() + "")
                    .into(viewHolder.imgListItem);
        }
        // The category badge is hidden for a null or empty URL and loaded otherwise. Both branches
        // set visibility, so recycled rows never keep a stale badge.
        if (wishlist.get(position).getCategory_type_img() == null || wishlist.get(position).getCategory_type_img().length()==0){
            viewHolder.category_type.setVisibility(View.GONE);
        }
        else
        {
            viewHolder.category_type.setVisibility(View.VISIBLE);
            Picasso.with(context)
                    .load(wishlist.get(position).getCategory_type_img())
                    .into(viewHolder.category_type);
        }
        // Listeners are rebuilt on every bind so each one refers to the position of the row it
        // belongs to.
        viewHolder.imgCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The connection is checked first. An out-of-stock item only shows a toast and
                // never calls the service. Otherwise it is sent with quantity "1", its wish-list
                // item id and the app-wide filter values.
                if (NetworkHelper.isOnline(context)) {
                    if (wishlist.get(position).getIs_instock()) {
                        HashMap<String, String> FilterValue = EBazarApplication.getInstance().getFilterValue();
                        WebServiceHelper webServiceHelper = new WebServiceHelper();
                        webServiceHelper.addToCart(myAccountActivity, wishlist.get(position).getProductId(),WishAdapter.this,wishlist.get(position).getWishlist_item_id(),"1",FilterValue);
                    }
                    else
                    {
                        Methods.toastLong(context.getString(R.string.out_of_stock),context);
                    }
                } else {
                    Methods.toastLong(
                            context.getString(R.string.check_internet_connection),context);
                }
            }
        });

        viewHolder.imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkHelper.isOnline(context)) {
                    WebServiceHelper webServiceHelper = new WebServiceHelper();
                    // Only the product id is sent. removeFRomWishList later matches its string
                    // argument against product ids to find the row.
                    webServiceHelper.removeFromWishList(myAccountActivity,wishlist.get(position).getProductId(),WishAdapter.this);
                } else {
                    Methods.toastLong(
                            context.getString(R.string.check_internet_connection),context);
                }
            }
        });



        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent is built with the application context but started from
                // myAccountActivity, so no NEW_TASK flag is needed here.
                Intent intent = new Intent(context,ItemDetailActivity.class);
                intent.putExtra("ITEMID", "" + wishlist.get(position).getProductId());
                myAccountActivity.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * When b is true and the device is online, MyAccountActivity is restarted. NEW_TASK is needed
     * because startActivity runs on the application context, and CLEAR_TOP drops activities above
     * an existing instance. The s argument is ignored, and a false b does nothing.
     */
    @Override
    public void addtoCartList(boolean b, String s) {
        if (b) {
            if (NetworkHelper.isOnline(context)) {
                Intent intent = new Intent(context, MyAccountActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                Methods.toastLong(context.getResources().getString(R.string.check_internet_connection),context);
            }
        }
    }

    @Override
    public void addtowishList(boolean b, String s) {

    }

    /**
     * When b is true, the first item whose product id equals s, ignoring case, is removed and the
     * list refreshed. No match leaves everything unchanged.
     */
    @Override
    public void removeFRomWishList(boolean b, String s) {
        if (b) {
            // Only reload when the removed product was in this list
            for (Datum list : wishlist) {
                if (list.getProductId()
                        .equalsIgnoreCase(s)) {
                    wishlist.remove(list);
                    notifyDataSetChanged();
                    // The removal has already been shown locally, so going offline only skips the
                    // activity restart and shows a toast.
                    if (NetworkHelper.isOnline(context)) {
                        Intent intent = new Intent(context, MyAccountActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                    else
                    {
                        Methods.toastLong(context.getResources().getString(R.string.check_internet_connection),context);
                    }
                    // Returning right after the removal leaves the for-each loop before its
                    // iterator advances, which would otherwise throw
                    // ConcurrentModificationException.
                    return;
                }
            }
        }
    }

    @Override
    public void updateCart(boolean b, String s, String s1, String s2) {

    }

    @Override
    public void removeFromCartList(boolean b, String s, String s1, String s2) {

    }
}
