/*
 * Shows wish-list entries as swipeable rows and turns taps on each row's delete and cart icons
 * into web-service requests, whose results come back through the CartAndWishListListener
 * callbacks. generateView inflates a row and turns off left swipe. fillValues fills the row from
 * arraylist by position and tags both icons with that position. onClick reads the tag back to find
 * the entry. After a successful add-to-cart or removal, the adapter restarts MyAccountActivity.
 */
package com.galvilia.galvilia.swiplistviewadapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvilia.galvilia.R;
import com.galvilia.galvilia.activity.MyAccountActivity;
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

public class WishListAdapter extends BaseSwipeAdapter implements View.OnClickListener, CartAndWishListListener {
    /**
     * Holds the caller's list by reference, so removals made in removeFRomWishList change the
     * caller's list too.
     */
    ArrayList<Datum> arraylist;
    Context context;
    PreferenceHelper preferenceHelper;
    MyAccountActivity myAccountActivity;

    public WishListAdapter(MyAccountActivity myAccountActivity, ArrayList<Datum> mListData) {

        this.myAccountActivity = myAccountActivity;
        arraylist = mListData;
        // The application context is used to inflate rows, load images, show toasts and start
        // activities, so every activity start needs FLAG_ACTIVITY_NEW_TASK.
        context = myAccountActivity.getApplicationContext();
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Every row uses the same swipe layout id, whatever its position.
        return R.id.swipe;
    }

    @Override
    public View generateView(final int position, ViewGroup parent) {
        preferenceHelper = new PreferenceHelper(context);
        View v = LayoutInflater.from(context).inflate(R.layout.row_swipe_list, null);

        SwipeLayout swipeLayout = (SwipeLayout) v.findViewById(getSwipeLayoutResourceId(position));
        // Left swipe is turned off for each generated row.
        swipeLayout.setLeftSwipeEnabled(false);
        swipeLayout.addSwipeListener(new SimpleSwipeListener() {
            @Override
            public void onOpen(SwipeLayout layout) {
                super.onOpen(layout);
            }
        });

        return v;
    }

    @Override
    public void fillValues(int position, View convertView) {
        TextView txtDetails = (TextView) convertView.findViewById(R.id.txtDetails);
        TextView txtPrice = (TextView) convertView.findViewById(R.id.txtPrice);
        TextView txtoldPrice = (TextView) convertView.findViewById(R.id.txtoldPrice);
        ImageView imgProduct = (ImageView) convertView.findViewById(R.id.imgProduct);
        ImageView imgDel = (ImageView) convertView.findViewById(R.id.imgDelete);
        ImageView imgCart = (ImageView) convertView.findViewById(R.id.imgCart);
        ImageView imgOutOfStock = (ImageView) convertView.findViewById(R.id.imgOutOfStock);
        imgCart.setOnClickListener(this);
        // The position is stored again on every fill, so a recycled row's icons point at the entry
        // now shown rather than an earlier one.
        imgCart.setTag(position);

        imgDel.setOnClickListener(this);
        imgDel.setTag(position);

        if (arraylist != null) {

            // The out-of-stock badge shows only when getIs_instock is false.
            if (arraylist.get(position).getIs_instock()) {
                imgOutOfStock.setVisibility(View.GONE);
            } else {
                imgOutOfStock.setVisibility(View.VISIBLE);
            }
            txtDetails.setText("" + arraylist.get(position).getName());
            txtPrice.setText("Rs." + NumberAdjustment.removeDecimalPart(arraylist.get(position).getPrice()));
            // With a special price, the regular price is struck through and the special price is
            // shown in txtoldPrice. Otherwise the strike flag is cleared, because a recycled row
            // may still carry it from an earlier entry.
            if (arraylist.get(position).getSpecial_price() != null) {
                txtPrice.setPaintFlags(txtPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                txtoldPrice.setVisibility(View.VISIBLE);
                txtoldPrice.setText("Rs." + NumberAdjustment.removeDecimalPart(arraylist.get(position).getSpecial_price()));
            } else {
                txtoldPrice.setVisibility(View.GONE);
                txtPrice.setPaintFlags(txtPrice.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
            }

            // The empty-string prefix makes a null image value the text "null" rather than a null
            // argument.
            Picasso.with(context).load("" + arraylist.get(position).getImage()).into(imgProduct);

        }


    }

    @Override
    public int getCount() {
        return arraylist.size();
    }

    @Override
    public Object getItem(int position) {
        return arraylist.get(position);

    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position.
        return position;
    }

    @Override
    public void onClick(View view) {
        // Both icons share this listener and are told apart by view id. Each branch checks
        // connectivity first and shows a toast when offline.
        switch (view.getId()) {
            case R.id.imgDelete:
                if (NetworkHelper.isOnline(context)) {
                    // The tag is parsed back to the list index. The request sends the product id
                    // and this adapter as listener, so the result arrives in removeFRomWishList.
                    new WebServiceHelper().removeFromWishList(myAccountActivity, arraylist.get(Integer.parseInt(view.getTag().toString())).getProductId(), this);
                } else {
                    Methods.toastLong(context.getString(R.string.check_internet_connection), context);

                }
                break;
            case R.id.imgCart:
                if (NetworkHelper.isOnline(context)) {
                    // Out-of-stock entries are never sent to the cart; a toast is shown instead.
                    if (arraylist.get(Integer.parseInt(view.getTag().toString())).getIs_instock()) {
                        HashMap<String, String> hashMapFilterValue = EBazarApplication.getInstance().getFilterValue();

                        // Requests quantity "1" of the product, passing its wishlist item id and
                        // the app-wide filter values. The result returns through addtoCartList.
                        new WebServiceHelper().addToCart(myAccountActivity, arraylist.get(Integer.parseInt(view.getTag().toString())).getProductId(), this, arraylist.get(Integer.parseInt(view.getTag().toString())).getWishlist_item_id(), "1", hashMapFilterValue);
                    } else {
                        Methods.toastLong(context.getString(R.string.out_of_stock), context);

                    }
                } else {
                    Methods.toastLong(context.getString(R.string.check_internet_connection), context);

                }
                break;

        }


    }

    @Override
    public void updateCart(boolean success, String productId, String productIdCart, String wishlistId) {

    }

    @Override
    public void addtoCartList(boolean success, String message) {
        // Only success is acted on; the message is not used.
        if (success) {
            if (NetworkHelper.isOnline(context)) {
                Intent i = new Intent(context, MyAccountActivity.class);
                // NEW_TASK is required to start an activity from a non-activity context. CLEAR_TOP
                // closes any activities above an existing MyAccountActivity in that task.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(i);
            } else {
                Methods.toastLong(context.getResources().getString(R.string.check_internet_connection), context);

            }
        }
    }

    @Override
    public void removeFRomWishList(boolean success, String wish_item_id) {
        if (success) {
            // Matches the returned id against product ids, ignoring case, because the removal was
            // requested by product id.
            for (Datum d : arraylist) {
                if (d.getProductId().equalsIgnoreCase(wish_item_id)) {
                    arraylist.remove(d);
                    notifyDataSetChanged();
                    if (NetworkHelper.isOnline(context)) {
                        Intent i = new Intent(context, MyAccountActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(i);
                    } else {
                        Methods.toastLong(context.getResources().getString(R.string.check_internet_connection), context);

                    }
                    // Stops at the first match, so the for-each loop does not go on over the list
                    // it has just changed.
                    break;
                }
            }

        }
    }

    @Override
    public void removeFromCartList(boolean success, String itemId, String productId, String wishList) {

    }

    @Override
    public void addtowishList(boolean success, String itemId) {

    }
}
