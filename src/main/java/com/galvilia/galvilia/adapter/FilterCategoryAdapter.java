/*
 * Binds product Result rows into list items showing image, name, stock note, prices, description
 * bullets, a wishlist heart and a monthly instalment figure, and opens popups that split a price
 * over 3, 6, 9 and 12 months. getView reads each row from viewitemsList, the same list
 * ArrayAdapter holds. Wishlist taps call WebServiceHelper with this adapter as the
 * CartAndWishListListener, and the wishlist callbacks flip the matching row's flag and redraw.
 * getView overwrites the shared price fields for every row it binds, so onInsideEMIClicked is
 * given the row's own price while onEMIClicked reads whatever row was bound last.
 */
package com.galvilia.galvilia.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galvilia.galvilia.R;
import com.galvilia.galvilia.activity.CategoryActivity;
import com.galvilia.galvilia.activity.ItemDetailActivity;
import com.galvilia.galvilia.activity.LoginActivity;
import com.galvilia.galvilia.app.EBazarApplication;
import com.galvilia.galvilia.model.filtermodel.Result;
import com.galvilia.galvilia.ui.NumberAdjustment;
import com.galvilia.galvilia.utils.CartAndWishListListener;
import com.galvilia.galvilia.utils.Methods;
import com.galvilia.galvilia.utils.NetworkHelper;
import com.galvilia.galvilia.utils.WebServiceHelper;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FilterCategoryAdapter extends ArrayAdapter implements CartAndWishListListener {
    ArrayList<Result> viewitemsList;
    Context context;
    CategoryActivity activity;
    /**
     * These three fields are rewritten by every getView call, so between binds they hold the
     * values of the most recently bound row, not of any row the user tapped.
     */
    String itemPrice = "";
    String priceInt = "";
    int mrpInt = 0;

    /**
     * objects must be an ArrayList, otherwise the cast throws ClassCastException. The category
     * bundle comes from the context when it is a CategoryActivity (the recently viewed list is
     * not). The same list backs ArrayAdapter, so flag changes made through viewitemsList appear
     * on the next redraw.
     */
    public FilterCategoryAdapter(Context context, int resource, List<Result> objects) {
        super(context, resource, objects);
        this.context = context;
        this.viewitemsList = (ArrayList<Result>) objects;
        activity = context instanceof CategoryActivity ? (CategoryActivity) context : null;
    }

    @Override
    public void updateCart(boolean flag, String itemId, String v1, String v2) {

    }

    @Override
    public void removeFromCartList(boolean flag, String itemId, String v1, String v2) {

    }

    /**
     * Acts only when flag is true: it clears the favourite flag on the first row whose product id
     * matches itemId ignoring case, redraws and stops, so a later duplicate id keeps its flag;
     * false or no match changes nothing.
     */
    @Override
    public void removeFRomWishList(boolean flag, String itemId) {

        if (flag) {
            for (Result featuredItem : viewitemsList) {
                if (featuredItem.getProductId().equalsIgnoreCase(itemId)) {
                    featuredItem.setIsFavourite(false);
                    notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    @Override
    public void addtoCartList(boolean flag, String itemId) {

    }

    /**
     * Mirror of removeFRomWishList: on a true flag the first case-insensitive product id match is
     * marked favourite and the list redrawn, so the heart icon updates on the next bind.
     */
    @Override
    public void addtowishList(boolean flag, String itemId) {

        if (flag) {
            for (Result featuredItem : viewitemsList) {
                if (featuredItem.getProductId().equalsIgnoreCase(itemId)) {
                    featuredItem.setIsFavourite(true);
                    notifyDataSetChanged();
                    return;
                }
            }
        }
    }


    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder = null;

        // A view is inflated and its children cached in a ViewHolder kept in the tag only when no
        // recycled view is passed; otherwise the holder comes from the tag. Because a recycled
        // view still shows the previous row, every visibility, paint flag and listener below must
        // be set in both branches.
        if (view == null) {
            holder = new ViewHolder();

            LayoutInflater vi = (LayoutInflater) context
                    .getApplicationContext().getSystemService(
                            Context.LAYOUT_INFLATER_SERVICE);
            view = vi.inflate(R.layout.viewall_list_item, parent, false);

            holder.imgOutOfStock = (ImageView) view.findViewById(R.id.imgOutOfStock);
            holder.category_type = (ImageView) view.findViewById(R.id.category_type);
            holder.imgListItem = (ImageView) view.findViewById(R.id.imgListItem);
            holder.imgWishList = (ImageView) view.findViewById(R.id.imgWishList);
            holder.txtProductName = (TextView) view.findViewById(R.id.txtProductName);
            holder.txtoldPrice = (TextView) view.findViewById(R.id.txtoldPrice);
            holder.txtNewPrice = (TextView) view.findViewById(R.id.txtNewPrice);
            holder.txtStockLeft = (TextView) view.findViewById(R.id.txtStockLeft);
            holder.txtComingSoon = (TextView) view.findViewById(R.id.txtComingSoon);
            holder.txtDescription = (TextView) view.findViewById(R.id.txtDescription);
            holder.view_priceToLogin = (Button) view.findViewById(R.id.view_priceToLogin);
            holder.tvEmiOptions = (TextView) view.findViewById(R.id.tv_emi_list);
            holder.tvEmiClick = (TextView) view.findViewById(R.id.tv_emi_options);


            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }

        if (viewitemsList.get(position).getIs_instock()) {
            holder.imgOutOfStock.setVisibility(View.GONE);
        } else {
            holder.imgOutOfStock.setVisibility(View.VISIBLE);
        }

        // The login button is set GONE further down whether or not the user is logged in, so this
        // listener only runs if that visibility is changed.
        holder.view_priceToLogin.setOnClickListener(view1 -> {
            Intent intent = new Intent(context, LoginActivity.class);
            intent.putExtra("BUNDLE", activity.getCategoryBundle());
            intent.putExtra("sell_your", "category");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        });

        // The category badge is shown only for a non-null, non-empty image URL; otherwise it is
        // hidden so a recycled row doesn't keep the previous row's badge.
        if (viewitemsList.get(position).getCategory_type_img() != null && viewitemsList.get(position).getCategory_type_img().length() != 0) {
            holder.category_type.setVisibility(View.VISIBLE);
            Picasso.with(context).load(viewitemsList.get(position).getCategory_type_img()).into(holder.category_type);
        } else {
            holder.category_type.setVisibility(View.GONE);
        }

        // A new_launch of 1 shows the coming-soon label and hides the stock note; null, any other
        // value or an exception from the getters hides the label. This block must run before the
        // stock check below, which reads the label's visibility.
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

        // Appending "" turns a null image value into the text "null" rather than passing null to
        // Picasso.
        Picasso.with(context).load(viewitemsList.get(position).getImage() + "").into(holder.imgListItem);
        holder.txtProductName.setText(String.format("%s", viewitemsList.get(position).getName()));

        int availableQty = viewitemsList.get(position).getQty();
        int maxQty = viewitemsList.get(position).getMax_qty();
        int minQty = viewitemsList.get(position).getMin_qty();

        // Quantity is clipped to max_qty before the note check: qty 25 with max 8 gives "Hurry,
        // Only 8 left!", while qty 25 with max 30 stays 25, falls outside 1 to 10 and hides the
        // note. A visible coming-soon label also hides it.
        if (availableQty > maxQty) {
            availableQty = maxQty;
        }
        if (availableQty >= 1 && availableQty <= 10 && holder.txtComingSoon.getVisibility() != View.VISIBLE) {
            holder.txtStockLeft.setText(String.format(Locale.getDefault(), "Hurry, Only %d left!", availableQty));
            holder.txtStockLeft.setVisibility(View.VISIBLE);
        } else {
            holder.txtStockLeft.setVisibility(View.GONE);
        }

        // With a special price the list price is struck through and the special price shown next
        // to it; itemPrice takes the special price, so the instalment figure is based on it.
        if (viewitemsList.get(position).getSpecial_price()!=null) {
            holder.txtoldPrice.setPaintFlags(holder.txtoldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.txtNewPrice.setVisibility(View.VISIBLE);

            holder.txtoldPrice.setTextSize(17f);
            holder.txtNewPrice.setTextSize(17f);
            holder.txtNewPrice.setPadding(0,0,10,0);
            holder.txtoldPrice.setText(String.format("MRP Rs. %s %s", NumberAdjustment.removeDecimalPart(viewitemsList.get(position).getPrice()), context.getResources().getString(R.string.incl_gst)));
            holder.txtNewPrice.setText(String.format("MRP Rs. %s %s", NumberAdjustment.removeDecimalPart(viewitemsList.get(position).getSpecial_price()), context.getResources().getString(R.string.incl_gst)));
            itemPrice = NumberAdjustment.removeDecimalPart(viewitemsList.get(position).getSpecial_price());
        } else {
            holder.txtoldPrice.setTextSize(17f);
            holder.txtNewPrice.setTextSize(17f);
            holder.txtNewPrice.setVisibility(View.INVISIBLE);
            // Clearing the strike-through with AND NOT undoes the flag a recycled view may carry
            // from a special-price row; INVISIBLE keeps the new-price view's space in the layout.
            holder.txtoldPrice.setPaintFlags(holder.txtoldPrice.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
            holder.txtoldPrice.setTextColor(Color.parseColor("#13447e"));
            holder.txtoldPrice.setText(String.format("MRP Rs. %s %s", NumberAdjustment.removeDecimalPart(viewitemsList.get(position).getPrice()), context.getResources().getString(R.string.incl_gst)));
            itemPrice = NumberAdjustment.removeDecimalPart(viewitemsList.get(position).getPrice());
        }
        // Commas are stripped so "1,25,000" parses as 125000; Integer.parseInt throws
        // NumberFormatException if what remains is not a plain integer.
        String itemPriceFormat = itemPrice.replace(",","");
        priceInt = itemPriceFormat;
        mrpInt = Integer.parseInt(priceInt);
        int emiNumber = 0;
        // Prices above 100 are split over 12 months with integer division, e.g. 12,599 gives 1049;
        // at 100 or less the figure shown is 0.
        if (mrpInt > 100) {
            emiNumber = this.mrpInt / 12;
        }

        holder.tvEmiOptions.setText(String.valueOf(emiNumber));
        Log.d("EMI", String.valueOf(emiNumber));
        // price of this row, kept for the EMI popup
        final String rowPrice = priceInt;
        // The listener uses rowPrice captured at bind time rather than priceInt at click time,
        // since priceInt by then belongs to whichever row was bound last.
        holder.tvEmiClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onInsideEMIClicked(view,rowPrice);
            }
        });

        // Each description line becomes a bullet on its own line. A null or empty list clears the
        // text.
        if (viewitemsList.get(position).getDescription() != null && viewitemsList.get(position).getDescription().size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (String rowtext : viewitemsList.get(position).getDescription()) {
                stringBuilder.append("• " + rowtext + "\n");
            }
            holder.txtDescription.setText(stringBuilder.toString());
        } else {
            holder.txtDescription.setText("");
        }


        // The heart icon is chosen from the current flag on every bind, which is how the wishlist
        // callbacks' flag changes reach the screen after notifyDataSetChanged.
        if (viewitemsList.get(position).getIsFavourite()) {
            holder.imgWishList.setImageResource(R.drawable.favorate_icon_selected);
        } else {
            holder.imgWishList.setImageResource(R.drawable.favorate_icon);
        }

        // A tap checks connectivity first, then login, and only then calls the web service; the
        // row's current favourite flag picks remove or add, and the outcome arrives through
        // removeFRomWishList or addtowishList above.
        holder.imgWishList.setOnClickListener(view12 -> {

            if (NetworkHelper.isOnline(context)) {
                if (EBazarApplication.getInstance().isUserLoggedIn()) {
                    WebServiceHelper webServiceHelper = new WebServiceHelper();

                    if (viewitemsList.get(position).getIsFavourite()) {
                        webServiceHelper.removeFromWishList(context, viewitemsList.get(position).getProductId(),
                                FilterCategoryAdapter.this);
                    } else {
                        webServiceHelper.addToWishList(context, viewitemsList.get(position).getProductId(),
                                FilterCategoryAdapter.this);
                    }
                } else {
                    Methods.toastLong("Please login to add to wishlist", context);
                }
            } else {
                Methods.toastLong(context.getResources().getString(R.string.check_internet_connection),
                        context);
            }
        });


        // Both branches do the same thing. txtNewPrice stays hidden when there is no special
        // price.
        if (EBazarApplication.getInstance().isUserLoggedIn()) {
            holder.view_priceToLogin.setVisibility(View.GONE);
            holder.txtNewPrice.setVisibility(viewitemsList.get(position).getSpecial_price() != null ? View.VISIBLE : View.INVISIBLE);
            holder.txtoldPrice.setVisibility(View.VISIBLE);
        } else {
            holder.view_priceToLogin.setVisibility(View.GONE);
            holder.txtNewPrice.setVisibility(viewitemsList.get(position).getSpecial_price() != null ? View.VISIBLE : View.INVISIBLE);
            holder.txtoldPrice.setVisibility(View.VISIBLE);
        }

        // The whole row opens the item detail screen with the product id as text under "ITEMID";
        // appending "" makes a null id the string "null". The listener is reset on each bind so it
        // points at the row now shown.
        view.setOnClickListener(view13 -> {
            Intent intent = new Intent(context, ItemDetailActivity.class);
            intent.putExtra("ITEMID", viewitemsList.get(position).getProductId() + "");
            context.startActivity(intent);
        });
        return view;
    }

    static class ViewHolder {
        ImageView imgOutOfStock;
        ImageView imgListItem, imgWishList, category_type;
        TextView txtProductName, txtoldPrice, txtNewPrice, txtStockLeft, txtComingSoon, txtDescription, tvEmiOptions, tvEmiClick;
        Button view_priceToLogin;
    }

    /**
     * Fills the popup from the shared mrpInt and priceInt, i.e. the row last bound by getView, not
     * necessarily the tapped one. For 12,600 it shows 1050 *12, 1400 *9, 2100 *6 and 4200 *3; at
     * 100 or less no label is written and the layout's own text stays.
     */
    public void onEMIClicked(View anchor) {
        LayoutInflater layoutInflater
                = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.emi_popup_window, null);
        final PopupWindow popupWindow = new PopupWindow(
                popupView,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                true);
        popupWindow.setElevation(20);

        TextView totalTv3 = (TextView) popupView.findViewById(R.id.tv_emi_total_3);
        TextView totalTv6 = (TextView) popupView.findViewById(R.id.tv_emi_total_6);
        TextView totalTv9 = (TextView) popupView.findViewById(R.id.tv_emi_total_9);
        TextView totalTv12 = (TextView) popupView.findViewById(R.id.tv_emi_total_12);

        TextView emiTv3 = (TextView) popupView.findViewById(R.id.tv_emi_3);
        TextView emiTv9 = (TextView) popupView.findViewById(R.id.tv_emi_9);
        TextView emiTv6 = (TextView) popupView.findViewById(R.id.tv_emi_6);
        TextView emiTv12 = (TextView) popupView.findViewById(R.id.tv_emi_12);

        Log.d("mrp", String.valueOf(mrpInt));
        if (mrpInt > 100) {
            totalTv3.setText(priceInt);
            totalTv6.setText(priceInt);
            totalTv9.setText(priceInt);
            totalTv12.setText(priceInt);

            int emiNumber = this.mrpInt / 12;
            emiTv12.setText(String.format(Locale.getDefault(), "%d *12", emiNumber));

            emiNumber = this.mrpInt / 9;
            emiTv9.setText(String.format(Locale.getDefault(), "%d *9", emiNumber));

            emiNumber = this.mrpInt / 6;
            emiTv6.setText(String.format(Locale.getDefault(), "%d *6", emiNumber));

            emiNumber = this.mrpInt / 3;
            emiTv3.setText(String.format(Locale.getDefault(), "%d *3", emiNumber));
        }

        // Gravity.CENTER with zero offsets centres the popup in the anchor's window; the popup is
        // focusable and any touch on its content dismisses it.
        popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        popupView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                popupWindow.dismiss();
                return true;
            }
        });
    }


    /**
     * Same popup as onEMIClicked, but driven by the price passed in: totals are always written,
     * instalments only above 100. Integer division rounds down, so for 1000 it shows 83 *12, 111
     * *9, 166 *6 and 333 *3, and 83 × 12 = 996 falls short of the total. A price that isn't a
     * plain integer makes parseInt throw.
     */
    public void onInsideEMIClicked(View anchor,String price) {
        LayoutInflater layoutInflater
                = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.emi_popup_window, null);
        final PopupWindow popupWindow = new PopupWindow(
                popupView,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                true);
        popupWindow.setElevation(20);

        TextView totalTv3 = (TextView) popupView.findViewById(R.id.tv_emi_total_3);
        TextView totalTv6 = (TextView) popupView.findViewById(R.id.tv_emi_total_6);
        TextView totalTv9 = (TextView) popupView.findViewById(R.id.tv_emi_total_9);
        TextView totalTv12 = (TextView) popupView.findViewById(R.id.tv_emi_total_12);

        TextView emiTv3 = (TextView) popupView.findViewById(R.id.tv_emi_3);
        TextView emiTv9 = (TextView) popupView.findViewById(R.id.tv_emi_9);
        TextView emiTv6 = (TextView) popupView.findViewById(R.id.tv_emi_6);
        TextView emiTv12 = (TextView) popupView.findViewById(R.id.tv_emi_12);

        Log.d("onInsideEMIClicked", price);
        int mrpInt2 = Integer.parseInt(price);

        totalTv3.setText(price);
        totalTv6.setText(price);
        totalTv9.setText(price);
        totalTv12.setText(price);
        if (mrpInt2 > 100) {


            int emiNumber = mrpInt2 / 12;
            emiTv12.setText(String.format(Locale.getDefault(), "%d *12", emiNumber));

            emiNumber = mrpInt2 / 9;
            emiTv9.setText(String.format(Locale.getDefault(), "%d *9", emiNumber));

            emiNumber = mrpInt2 / 6;
            emiTv6.setText(String.format(Locale.getDefault(), "%d *6", emiNumber));

            emiNumber = mrpInt2 / 3;
            emiTv3.setText(String.format(Locale.getDefault(), "%d *3", emiNumber));
        }

        popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        popupView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                popupWindow.dismiss();
                return true;
            }
        });
    }
}
