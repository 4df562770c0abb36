/*
 * Shows wish-list products as list rows with stock, price, launch and category badges, and ties
 * each row's cart and delete icons to web-service calls. Each call gets this adapter as its
 * CartAndWishListListener, so results come back through addtoCartList or removeFRomWishList, which
 * ask the activity to refetch the wish list when online. The list given to the constructor is also
 * handed to ArrayAdapter, so removals here change what the adapter shows.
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

public class WishListNewAdapter extends ArrayAdapter implements CartAndWishListListener {

    /**
     * Application context, taken from the activity, used for resources, toasts, inflation and
     * Picasso; starting screens goes through wishListActivity instead.
     */
    Context context;
    /**
     * Overwritten on every getView call, so it only refers to the row being bound during that
     * call.
     */
    ViewHolder viewHolder;
    ArrayList<Datum> arraylist;
    WishListActivity wishListActivity;
    PreferenceHelper preferenceHelper;

    public WishListNewAdapter(WishListActivity wishListActivity, int list_row, List<Datum> arraylist) {
        super(wishListActivity, list_row, arraylist);

        this.wishListActivity = wishListActivity;
        this.context = wishListActivity.getApplicationContext();
        // The caller must pass an ArrayList or this cast throws ClassCastException; it is the same
        // list object given to super.
        this.arraylist = (ArrayList<Datum>) arraylist;
    }





    /**
     * This adapter starts no add-to-wish-list, cart-removal or cart-update calls, so these
     * callbacks are left empty.
     */
    @Override
    public void addtowishList(boolean istrue, String mgs) {

    }

    @Override
    public void addtoCartList(boolean istrue, String result) {
        // On success the whole wish list is fetched again through the activity; a failed add gets
        // no message here.
        if (istrue) {

            if (NetworkHelper.isOnline(context)) {
                wishListActivity.getWishListData(wishListActivity);
            } else {
                Methods.toastLong(context.getResources().getString(R.string.check_internet_connection), context);
            }

        }
    }

    @Override
    public void removeFromCartList(boolean istrue, String cartId, String productId, String message) {

    }

    @Override
    public void updateCart(boolean istrue, String result, String productId, String increment) {

    }

    @Override
    public void removeFRomWishList(boolean istrue, String productId) {
        if (istrue) {
            // Only the first item whose product id matches, ignoring case, is removed; returning
            // right after the removal stops the for-each loop before it can throw
            // ConcurrentModificationException.
            for (Datum item : arraylist) {
                if (item.getProductId().equalsIgnoreCase(productId)) {
                    arraylist.remove(item);
                    // Refreshes the row at once, before the activity's refetch brings the server's
                    // list.
                    notifyDataSetChanged();
                    if (NetworkHelper.isOnline(context)) {
                        wishListActivity.getWishListData(wishListActivity);
                    } else {
                        Methods.toastLong(context.getResources().getString(R.string.check_internet_connection), context);
                    }
                    return;
                }
            }
        }


    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        preferenceHelper = new PreferenceHelper(context);
        // Row views are recycled: a row is inflated and its children looked up once, then the
        // holder stored in its tag is reused.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) context.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.wishlist_row, parent, false);

            viewHolder.imgOutOfStock = (ImageView) convertView.findViewById(R.id.imgOutOfStock);
            viewHolder.imgCart = (ImageView) convertView.findViewById(R.id.imgCart);
            viewHolder.imgDelete = (ImageView) convertView.findViewById(R.id.imgDelete);
            viewHolder.category_type = (ImageView) convertView.findViewById(R.id.category_type);
            viewHolder.imgListItem = (ImageView) convertView.findViewById(R.id.imgListItem);
            viewHolder.txtProductName = (TextView) convertView.findViewById(R.id.txtProductName);
            viewHolder.txtDescription = (TextView) convertView.findViewById(R.id.txtDescription);
            viewHolder.txtoldPrice = (TextView) convertView.findViewById(R.id.txtoldPrice);
            viewHolder.txtNewPrice = (TextView) convertView.findViewById(R.id.txtNewPrice);
            viewHolder.txtComingSoon = (TextView) convertView.findViewById(R.id.txtComingSoon);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Every view setting below must be made in both branches, since a recycled row keeps
        // whatever the previous item left on it.
        if (arraylist != null) {
            if (arraylist.get(position).getIs_instock()) {
                viewHolder.imgOutOfStock.setVisibility(View.GONE);
            } else {
                viewHolder.imgOutOfStock.setVisibility(View.VISIBLE);
            }
            viewHolder.txtProductName.setText("" + arraylist.get(position).getName());
            // The base price always goes in the old-price label; it becomes the struck-through
            // figure only when a special price exists.
            viewHolder.txtoldPrice.setText("MRP Rs. " + NumberAdjustment.removeDecimalPart(arraylist.get(position).getPrice()) + " " + context.getResources().getString(R.string.incl_gst));
            if (arraylist.get(position).getSpecial_price() != null) {
                viewHolder.txtoldPrice.setTextSize(17);
                viewHolder.txtNewPrice.setTextSize(17);
                // The strike flag is added here and cleared in the else branch so a recycled row
                // does not keep a strike from an earlier item.
                viewHolder.txtoldPrice.setPaintFlags(viewHolder.txtNewPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                viewHolder.txtNewPrice.setVisibility(View.VISIBLE);
                viewHolder.txtNewPrice.setText("MRP Rs. " + NumberAdjustment.removeDecimalPart(arraylist.get(position).getSpecial_price()) + " " + context.getResources().getString(R.string.incl_gst));
            } else {
                viewHolder.txtoldPrice.setTextSize(17);
                viewHolder.txtNewPrice.setTextSize(17);
                viewHolder.txtoldPrice.setPaintFlags(viewHolder.txtNewPrice.getPaintFlags() &  ~Paint.STRIKE_THRU_TEXT_FLAG);
                viewHolder.txtoldPrice.setTextColor(Color.parseColor("#13447e"));
                viewHolder.txtNewPrice.setVisibility(View.GONE);
            }
            Picasso.with(context).load("" + arraylist.get(position).getImage()).into(viewHolder.imgListItem);
        }
//New Launch
        viewHolder.imgCart.setVisibility(View.VISIBLE);
        // The cart icon is made visible just above so a recycled row does not keep it hidden; a
        // new-launch value of 1 shows the coming-soon label and hides the cart, while null, any
        // other value or any exception hides the label.
        try {
            if (arraylist.get(position).getNew_launch() == null) {
                viewHolder.txtComingSoon.setVisibility(View.GONE);
            } else if (arraylist.get(position).getNew_launch() == 1) {
                viewHolder.txtComingSoon.setVisibility(View.VISIBLE);
                viewHolder.imgCart.setVisibility(View.GONE);
            } else {
                viewHolder.txtComingSoon.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            viewHolder.txtComingSoon.setVisibility(View.GONE);
        }
//Category_Type
        if (arraylist.get(position).getCategory_type_img() != null && arraylist.get(position).getCategory_type_img().length() != 0) {
            // The category badge is shown only for a non-null, non-empty image URL, otherwise
            // hidden.
            viewHolder.category_type.setVisibility(View.VISIBLE);
            Picasso.with(context).load(arraylist.get(position).getCategory_type_img()).into(viewHolder.category_type);
        } else {
            viewHolder.category_type.setVisibility(View.GONE);
        }
        // Listeners are set again on every bind so they capture this row's position rather than
        // one from an earlier use of the view.
        viewHolder.imgCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetworkHelper.isOnline(context)) {
                    if (arraylist.get(position).getIs_instock()) {
                        HashMap<String, String> filterValue = EBazarApplication.getInstance().getFilterValue();
                        // Sends quantity "1" with the wish-list item id and the app-wide filter
                        // values; the result arrives at addtoCartList.
                        new WebServiceHelper().addToCart(wishListActivity, arraylist.get(position).getProductId(), WishListNewAdapter.this, arraylist.get(position).getWishlist_item_id(), "1", filterValue);
                    }else {
                        Methods.toastLong(context.getString(R.string.out_of_stock), context);
                    }
                } else {
                    Methods.toastLong(context.getString(R.string.check_internet_connection), context);
                }
            }
        });
        viewHolder.imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetworkHelper.isOnline(context)) {
                    // The result arrives at removeFRomWishList, which drops the item locally and
                    // refetches.
                    new WebServiceHelper().removeFromWishList(wishListActivity, arraylist.get(position).getProductId(), WishListNewAdapter.this);
                } else {
                    Methods.toastLong(context.getString(R.string.check_internet_connection), context);
                }
            }
        });
//OnItemListenner
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the product detail screen with the product id under the "ITEMID" extra,
                // started from the activity rather than the application context.
                Intent intent = new Intent(context, ItemDetailActivity.class);
                intent.putExtra("ITEMID", "" + arraylist.get(position).getProductId());
                wishListActivity.startActivity(intent);
            }
        });
        return convertView;
    }


    /**
     * Holds the looked-up child views of one row so getView does not search the layout each time
     * the row is recycled.
     */
    static class ViewHolder {
        ImageView imgCart;
        ImageView imgDelete;
        ImageView imgListItem;
        ImageView imgOutOfStock;
        ImageView category_type;
        TextView txtProductName;
        TextView txtDescription;
        TextView txtoldPrice;
        TextView txtNewPrice;
        TextView txtComingSoon;

    }
}
