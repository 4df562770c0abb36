/*
 * Shows product rows for a brand or search listing: image, category badge, name, prices, a
 * low-stock hint, a coming-soon label and a wishlist heart. Tapping a row opens the item detail.
 * The adapter also acts as the CartAndWishListListener it passes to WebServiceHelper. A heart tap
 * asks the helper to add or remove the item, and the callback sets isFavourite on the matching
 * Datum and redraws the list, which getView shows as the heart icon. The context must be a
 * TopBrandsListActivity, whose search keyword is used for logging and for the login intent.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvilia.galvilia.R;
import com.galvilia.galvilia.activity.ItemDetailActivity;
import com.galvilia.galvilia.activity.LoginActivity;
import com.galvilia.galvilia.activity.TopBrandsListActivity;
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

public class TopBrandsListAdapter extends ArrayAdapter implements CartAndWishListListener {

    Context context;
    ArrayList<Datum> viewitemsList;
    TopBrandsListActivity activity;

    public TopBrandsListAdapter(Context context, int resource, List<Datum> objects) {
        super(context, resource, objects);
        this.context = context;
        viewitemsList = (ArrayList) objects;
        // Any other kind of context throws ClassCastException here, when the adapter is built.
        activity = (TopBrandsListActivity) context;

    }

    @Override
    public void removeFRomWishList(boolean status, String productId) {
        // Runs only when the server call succeeded. Only the first item whose id matches, ignoring
        // case, changes, because break stops the loop. notifyDataSetChanged reruns getView, so the
        // heart icon updates.
        if (status) {
            for (Datum datum : viewitemsList) {
                if (datum.getProductId().equalsIgnoreCase(productId)) {
                    datum.setIsFavourite(false);
                    notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    @Override
    public void addtowishList(boolean status, String productId) {
        // Mirrors removeFRomWishList: the first matching item becomes a favourite and the list
        // redraws.
        if (status) {
            for (Datum datum : viewitemsList) {
                if (datum.getProductId().equalsIgnoreCase(productId)) {
                    datum.setIsFavourite(true);
                    notifyDataSetChanged();
                    break;
                }
            }
        }

    }

    /**
     * Cart callbacks are left empty, so this adapter keeps no cart state.
     */
    @Override
    public void addtoCartList(boolean status, String productId) {

    }


    @Override
    public void removeFromCartList(boolean status, String productId, String itemid, String quantity) {

    }

    @Override
    public void updateCart(boolean status, String productId, String itemid, String quantity) {

    }

    static class ViewHolder {
        ImageView imgListItem,imgWishList,imgOutOfStock,category_type;
        TextView txtProductName, txtoldPrice, txtNewPrice,txtStockLeft,txtComingSoon;
        Button txtAddToCart,view_priceToLogin;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View row = convertView;
        // A final copy of the position, so the click listeners below can read it later.
        final int pos = position;
        ViewHolder holder = null;
        if (row == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) context.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.viewall_list_item, parent, false);
            holder.category_type = (ImageView)row.findViewById(R.id.category_type);
            holder.imgOutOfStock = (ImageView) row.findViewById(R.id.imgOutOfStock);
            holder.imgWishList = (ImageView) row.findViewById(R.id.imgWishList);
            holder.imgListItem = (ImageView) row.findViewById(R.id.imgListItem);
            holder.txtProductName = (TextView) row.findViewById(R.id.txtProductName);
            holder.txtoldPrice = (TextView) row.findViewById(R.id.txtoldPrice);
            holder.txtNewPrice = (TextView) row.findViewById(R.id.txtNewPrice);
            holder.txtStockLeft = (TextView) row.findViewById(R.id.txtStockLeft);
            holder.view_priceToLogin = (Button) row.findViewById(R.id.view_priceToLogin);
            holder.txtAddToCart = (Button) row.findViewById(R.id.txtAddToCart);
            holder.txtComingSoon = (TextView) row.findViewById(R.id.txtComingSoon);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();

        }


        // A recycled row may carry the other state, so both branches set the out-of-stock overlay.
        if (viewitemsList.get(position).getIs_instock()) {
            holder.imgOutOfStock.setVisibility(View.GONE);
        } else {
            holder.imgOutOfStock.setVisibility(View.VISIBLE);
        }

        try {
            // Only a value of 1 shows the coming-soon label; null, any other value or an exception
            // thrown while reading it hides the label.
            if(viewitemsList.get(position).getNew_launch() ==null){
                holder.txtComingSoon.setVisibility(View.GONE);
            }else {
                if (viewitemsList.get(position).getNew_launch() == 1) {
                    holder.txtComingSoon.setVisibility(View.VISIBLE);
                    // The stock block further down leaves txtStockLeft hidden for these items.
                    holder.txtStockLeft.setVisibility(View.GONE);
                } else {
                    holder.txtComingSoon.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            holder.txtComingSoon.setVisibility(View.GONE);
        }




        // Both branches hide the login and add-to-cart buttons and show both price views. The top
        // padding of 10 set here is reset to 0 further down when a special price exists.
        if (EBazarApplication.getInstance().isUserLoggedIn()) {
            holder.view_priceToLogin.setVisibility(View.GONE);
            holder.txtoldPrice.setVisibility(View.VISIBLE);
            holder.txtNewPrice.setVisibility(View.VISIBLE);
            holder.txtNewPrice.setPadding(0, 10, 10, 0);
            holder.txtAddToCart.setVisibility(View.GONE);
        } else {

            holder.view_priceToLogin.setVisibility(View.GONE);
            holder.txtoldPrice.setVisibility(View.VISIBLE);
            holder.txtNewPrice.setVisibility(View.VISIBLE);
            holder.txtNewPrice.setPadding(0, 10, 10, 0);
            holder.txtAddToCart.setVisibility(View.GONE);
        }

        Log.e("search", "keyword:" + activity.getSearchKeyword());

        // Login opens with extras "sell_your" = "top_brands" and the current keyword. CLEAR_TOP
        // removes any activities above an existing LoginActivity instead of stacking a new one.
        holder.view_priceToLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, LoginActivity.class);
                intent.putExtra("sell_your", "top_brands");
                intent.putExtra("keyword", activity.getSearchKeyword());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }
        });

        // The badge shows only for a non-null, non-empty URL; otherwise it is hidden, so a
        // recycled row does not keep an old badge.
        if (viewitemsList.get(position).getCategory_type_img()!=null && viewitemsList.get(position).getCategory_type_img().length()!=0) {
            holder.category_type.setVisibility(View.VISIBLE);
            Picasso.with(context).load(viewitemsList.get(position).getCategory_type_img()).into(holder.category_type);
        }else{
            holder.category_type.setVisibility(View.GONE);
        }

        Picasso.with(context)
                .load(viewitemsList.get(position).getImage())
                .into(holder.imgListItem);

        holder.txtProductName.setText("" + viewitemsList.get(position).getName());

        // Example: qty 25 with max_qty 5 is clamped to 5 and shows "Hurry, Only 5 left!"; qty 12
        // with max_qty 20 stays 12, which is over 10, so the hint is hidden; qty 0 also hides it.
        int avaiqty = viewitemsList.get(position).getQty();
        int maxqty = viewitemsList.get(position).getMax_qty();
        int minqty = viewitemsList.get(position).getMin_qty();

        if(avaiqty>maxqty)
            avaiqty=maxqty;


            // Reads the coming-soon visibility set earlier in this same call, so that block must
            // run first; coming-soon items never show the stock hint.
            if (avaiqty >= 1 && avaiqty <= 10 && holder.txtComingSoon.getVisibility() != View.VISIBLE) {
                holder.txtStockLeft.setText("Hurry, Only " + avaiqty + " left!");
                holder.txtStockLeft.setVisibility(View.VISIBLE);
            }else{
                holder.txtStockLeft.setVisibility(View.GONE);
            }


        // With a special price, the MRP is struck through and the special price shows beside it.
        // Without one, the second view is INVISIBLE, keeping its space, and the strike flag is
        // cleared by AND with its complement, because a recycled row may still carry it.
        if (viewitemsList.get(position).getSpecial_price()!= null) {
            holder.txtoldPrice.setPaintFlags(holder.txtoldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.txtoldPrice.setText("MRP Rs. " + NumberAdjustment.removeDecimalPart(String.valueOf(viewitemsList.get(position).getPrice()))+" "+context.getResources().getString(R.string.incl_gst));
            holder.txtNewPrice.setVisibility(View.VISIBLE);
            holder.txtoldPrice.setTextSize(17);
            holder.txtNewPrice.setTextSize(17);
            holder.txtNewPrice.setPadding(0, 0, 10, 0);
            holder.txtNewPrice.setText("MRP Rs. " + NumberAdjustment.removeDecimalPart(viewitemsList.get(position).getSpecial_price() )+" "+context.getResources().getString(R.string.incl_gst));
        } else {
            holder.txtoldPrice.setTextSize(17);
            holder.txtNewPrice.setTextSize(17);
            holder.txtNewPrice.setVisibility(View.INVISIBLE);
            holder.txtoldPrice.setPaintFlags(holder.txtoldPrice.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
            holder.txtoldPrice.setTextColor(Color.parseColor("#13447e"));
            holder.txtoldPrice.setText("MRP Rs. " + NumberAdjustment.removeDecimalPart(String.valueOf(viewitemsList.get(position).getPrice()))+" "+context.getResources().getString(R.string.incl_gst));
        }


        // The icon is set from the item's current flag on every bind, so wishlist callbacks show
        // up after notifyDataSetChanged.
        if (viewitemsList.get(position).getIsFavourite()) {
            holder.imgWishList.setImageResource(R.drawable.favorate_icon_selected);
        } else {
            holder.imgWishList.setImageResource(R.drawable.favorate_icon);
        }

        // Checks the network first, then login, then reads the item's favourite state at click
        // time to choose remove or add. The result comes back through the wishlist callbacks
        // above.
        holder.imgWishList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkHelper.isOnline(context)) {
                    if (EBazarApplication.getInstance().isUserLoggedIn()) {
                        if (viewitemsList.get(pos).getIsFavourite()) {
                            WebServiceHelper helper = new WebServiceHelper();
                            helper.removeFromWishList(context, viewitemsList.get(pos).getProductId(), TopBrandsListAdapter.this);
                        } else {
                            WebServiceHelper helper = new WebServiceHelper();
                            helper.addToWishList(context, viewitemsList.get(pos).getProductId(), TopBrandsListAdapter.this);
                        }
                    } else {
                        Methods.toastLong("Please login to add to wishlist", context);
                    }
                } else {
                    Methods.toastLong(context.getResources().getString(R.string.check_internet_connection), context);
                }
            }
        });


        // The product id is sent as a string in the ITEMID extra; a null id becomes "null".
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ItemDetailActivity.class);
                intent.putExtra("ITEMID", "" + viewitemsList.get(pos).getProductId());
                context.startActivity(intent);
            }
        });


        return row;
    }


}
