/*
 * Renders search results as product rows and keeps each row's wishlist heart in step with the
 * server. getView binds one Datum per row: stock badges, a coming-soon label, prices with an
 * optional strike-through, a category badge and the product image. It also attaches click handlers
 * for login, wishlist and item detail. The heart click calls WebServiceHelper with this adapter as
 * the CartAndWishListListener, and the wishlist callbacks then flip the matching item's favourite
 * flag and refresh the list; the cart callbacks are empty, so cart results change nothing here.
 */
package com.galvilia.galvilia.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvilia.galvilia.R;
import com.galvilia.galvilia.activity.ItemDetailActivity;
import com.galvilia.galvilia.activity.LoginActivity;
import com.galvilia.galvilia.activity.SearchActivity;
import com.galvilia.galvilia.app.EBazarApplication;
import com.galvilia.galvilia.model.searchmodel.Datum;
import com.galvilia.galvilia.ui.NumberAdjustment;
import com.galvilia.galvilia.utils.CartAndWishListListener;
import com.galvilia.galvilia.utils.Methods;
import com.galvilia.galvilia.utils.NetworkHelper;
import com.galvilia.galvilia.utils.WebServiceHelper;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Raw ArrayAdapter whose backing list is the same object that viewitemsList holds, so a change
 * made through either reference shows in both.
 */
public class SearchListAdapter extends ArrayAdapter implements CartAndWishListListener {

    Context context;
    ArrayList<Datum> viewitemsList;
    SearchActivity activity;

    /**
     * The list must be an ArrayList and the context a SearchActivity, or the casts below throw
     * ClassCastException; activity supplies the current search keyword for the log line and the
     * login handoff.
     */
    public SearchListAdapter(Context context, int resource,
                                   List<Datum> viewitems) {

        super(context, resource, viewitems);
        this.context = context;
        viewitemsList = (ArrayList<Datum>) viewitems;
        activity = (SearchActivity) context;

    }

    /**
     * Receives the outcome of an add-to-wishlist request. On success it marks the first item whose
     * product id matches, ignoring case, as favourite and redraws; on failure or with no match
     * nothing changes. Example: productid "ab12" matches an item with id "AB12".
     */
    @Override
    public void addtowishList(boolean success, String productid) {

        if (success) {
            for (Datum d : viewitemsList) {
                if (d.getProductId().equalsIgnoreCase(productid)) {
                    d.setIsFavourite(true);
                    notifyDataSetChanged();
                    break;
                }
            }
        }

    }

    @Override
    public void addtoCartList(boolean success, String cartId) {

    }

    /**
     * Counterpart of addtowishList: on success it clears the favourite flag of the first
     * case-insensitive id match and redraws.
     */
    @Override
    public void removeFRomWishList(boolean success, String productid) {

        if (success) {
            for (Datum d : viewitemsList) {
                if (d.getProductId().equalsIgnoreCase(productid)) {
                    d.setIsFavourite(false);
                    notifyDataSetChanged();
                    break;
                }

            }
        }
    }

    @Override
    public void removeFromCartList(boolean success, String cartId, String cartCount, String substractValue) {

    }

    @Override
    public void updateCart(boolean success, String qty, String cartId, String added) {

    }

    /**
     * Caches a row's child views so recycled rows skip findViewById; getView stores it as the
     * row's tag.
     */
    static class ViewHolder {
        ImageView imgOutOfStock;
        ImageView imgWishList;
        ImageView imgListItem;
        TextView txtProductName;
        TextView txtoldPrice;
        TextView txtNewPrice;
        TextView txtStockLeft;
        Button view_priceToLogin;
        ImageView category_type;
        Button txtAddToCart;
        TextView txtComingSoon;
    }

    /**
     * Binds one row. Rows are recycled, so most visibility and paint settings are made in both
     * branches of each check, so that state from an earlier item does not linger on the reused
     * view.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View v = convertView;
        ViewHolder holder;


        // A null convertView means there is no row to reuse: inflate viewall_list_item and cache
        // its children in a new holder.
        if (v == null) {

            holder = new ViewHolder();
            LayoutInflater vi = (LayoutInflater) context.getApplicationContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.viewall_list_item, parent, false);
            holder.category_type = (ImageView) v.findViewById(R.id.category_type);
            holder.imgOutOfStock = (ImageView) v.findViewById(R.id.imgOutOfStock);
            holder.imgWishList = (ImageView) v.findViewById(R.id.imgWishList);
            holder.imgListItem = (ImageView) v.findViewById(R.id.imgListItem);
            holder.txtProductName = (TextView) v.findViewById(R.id.txtProductName);
            holder.txtoldPrice = (TextView) v.findViewById(R.id.txtoldPrice);
            holder.txtNewPrice = (TextView) v.findViewById(R.id.txtNewPrice);
            holder.txtStockLeft = (TextView) v.findViewById(R.id.txtStockLeft);
            holder.view_priceToLogin = (Button) v.findViewById(R.id.view_priceToLogin);
            holder.txtAddToCart = (Button) v.findViewById(R.id.txtAddToCart);
            holder.txtComingSoon = (TextView) v.findViewById(R.id.txtComingSoon);
            v.setTag(holder);

        } else {
            holder = (ViewHolder) v.getTag();
        }


        // The out-of-stock badge shows only when getIs_instock is false.
        if (viewitemsList.get(position).getIs_instock()) {
            holder.imgOutOfStock.setVisibility(View.GONE);
        } else {
            holder.imgOutOfStock.setVisibility(View.VISIBLE);
        }

        // Coming-soon label: a null new_launch hides it, 1 shows it and hides the stock line, any
        // other value hides it, and any exception while reading falls back to hidden. This must
        // run before the stock check below, which reads the label's visibility.
        try {
            if (viewitemsList.get(position).getNew_launch() == null) {
                holder.txtComingSoon.setVisibility(View.GONE);
            } else if (viewitemsList.get(position).getNew_launch() == 1) {
                holder.txtComingSoon.setVisibility(View.VISIBLE);
                holder.txtStockLeft.setVisibility(View.GONE);
            } else {
                holder.txtComingSoon.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            holder.txtComingSoon.setVisibility(View.GONE);
        }

        Log.e("search", "keyword:" + activity.getSearchKeyword());
        // The listener reads the keyword at click time, not bind time, and hands it to
        // LoginActivity together with the "sell_your" extra set to "search".
        holder.view_priceToLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(context, LoginActivity.class);
                in.putExtra("sell_your", "search");
                in.putExtra("keyword", activity.getSearchKeyword());
                in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(in);
            }
        });


        // The category badge is hidden for a null or empty image URL and otherwise loaded by
        // Picasso.
        if (viewitemsList.get(position).getCategory_type_img() == null || viewitemsList.get(position).getCategory_type_img().length() == 0) {
            holder.category_type.setVisibility(View.GONE);
        } else {
            holder.category_type.setVisibility(View.VISIBLE);
            Picasso.with(context)
                    .load(viewitemsList.get(position).getCategory_type_img())
                    .into(holder.category_type);
        }

        Picasso.with(context)
                .load(viewitemsList.get(position).getImage())
                .into(holder.imgListItem);

        holder.txtProductName.setText("" + viewitemsList.get(position).getName());

        int stock = viewitemsList.get(position).getQty();
        int max_qty = viewitemsList.get(position).getMax_qty();
        int min_qty = viewitemsList.get(position).getMin_qty();

        // The shown stock is the quantity capped at max_qty. Example: qty 25 with max_qty 8 gives
        // stock 8.
        if (stock > max_qty) {
            stock = max_qty;
        }

        // The "Hurry" line appears only for a capped stock from 1 to 10 while coming-soon is
        // hidden. Example: stock 8 shows "Hurry, Only 8 left!", while stock 0 or 15 hides the
        // line.
        if (stock < 1 || stock > 10 || holder.txtComingSoon.getVisibility() == View.VISIBLE) {
            holder.txtStockLeft.setVisibility(View.GONE);
        } else {
            holder.txtStockLeft.setText("Hurry, Only " + stock + " left!");
            holder.txtStockLeft.setVisibility(View.VISIBLE);
        }

        // With a special price, the list price is struck through and the special price is shown
        // beside it. Without one, the strike flag is cleared with a bitwise AND so a recycled row
        // that showed a discount loses it, and the second price view becomes INVISIBLE, keeping
        // its space in the layout.
        if (viewitemsList.get(position).getSpecial_price() != null) {
            holder.txtoldPrice.setPaintFlags(holder.txtoldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.txtoldPrice.setText("MRP Rs. " + NumberAdjustment.removeDecimalPart((String.valueOf(viewitemsList.get(position).getPrice()))) + " " + context.getResources().getString(R.string.incl_gst));
            holder.txtNewPrice.setVisibility(View.VISIBLE);
            holder.txtoldPrice.setTextSize(17);
            holder.txtNewPrice.setTextSize(17);
            holder.txtNewPrice.setPadding(0, 0, 10, 0);
            holder.txtNewPrice.setText("MRP Rs. " + NumberAdjustment.removeDecimalPart(viewitemsList.get(position).getSpecial_price()) + " " + context.getResources().getString(R.string.incl_gst));
        } else {
            holder.txtoldPrice.setTextSize(17);
            holder.txtNewPrice.setTextSize(17);
            holder.txtNewPrice.setVisibility(View.INVISIBLE);
            holder.txtoldPrice.setPaintFlags(holder.txtoldPrice.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            holder.txtoldPrice.setTextColor(Color.parseColor("#13447e"));
            holder.txtoldPrice.setText("MRP Rs. " + NumberAdjustment.removeDecimalPart((String.valueOf(viewitemsList.get(position).getPrice()))) + " " + context.getResources().getString(R.string.incl_gst));
        }

        // Whichever the login state, the login button and add-to-cart are hidden, the list price
        // is visible, the second price is visible only with a special price, and a top padding of
        // 10 replaces the zero set above.
        if (EBazarApplication.getInstance().isUserLoggedIn()) {
            holder.view_priceToLogin.setVisibility(View.GONE);
            holder.txtoldPrice.setVisibility(View.VISIBLE);
            holder.txtNewPrice.setVisibility(viewitemsList.get(position).getSpecial_price() != null ? View.VISIBLE : View.INVISIBLE);
            holder.txtNewPrice.setPadding(0, 10, 10, 0);
            holder.txtAddToCart.setVisibility(View.GONE);
        } else {
            holder.view_priceToLogin.setVisibility(View.GONE);
            holder.txtoldPrice.setVisibility(View.VISIBLE);
            holder.txtNewPrice.setVisibility(viewitemsList.get(position).getSpecial_price() != null ? View.VISIBLE : View.INVISIBLE);
            holder.txtNewPrice.setPadding(0, 10, 10, 0);
            holder.txtAddToCart.setVisibility(View.GONE);
        }

        // The heart icon reflects the item's current favourite flag, which the wishlist callbacks
        // update.
        if (viewitemsList.get(position).getIsFavourite())
            holder.imgWishList.setImageResource(R.drawable.favorate_icon_selected);
        else
            holder.imgWishList.setImageResource(R.drawable.favorate_icon);

        // Heart click: offline shows a connection toast and logged out shows a login toast;
        // otherwise it removes or adds depending on the current flag, and the result returns
        // through this adapter's wishlist callbacks.
        holder.imgWishList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetworkHelper.isOnline(context)) {
                    if (EBazarApplication.getInstance().isUserLoggedIn()) {
                        if (viewitemsList.get(position).getIsFavourite()) {
                            new WebServiceHelper().removeFromWishList(context, viewitemsList.get(position).getProductId(), SearchListAdapter.this);

                        } else {
                            new WebServiceHelper().addToWishList(context, viewitemsList.get(position).getProductId(), SearchListAdapter.this);
                        }
                    } else

                        Methods.toastLong("Please login to add to wishlist", context);

                } else {
                    Methods.toastLong(context.getResources().getString(R.string.check_internet_connection), context);
                }

            }
        });

        // Tapping elsewhere on the row opens ItemDetailActivity with the product id as the
        // "ITEMID" string extra.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                Intent in = new Intent(context, ItemDetailActivity.class);
                in.putExtra("ITEMID", "" + viewitemsList.get(position).getProductId());
                context.startActivity(in);
            }
        });

        return v;
    }
}
