/*
 * Lists products from a view-all collection in a ListView, with image, name, stock badge,
 * favourite icon and prices. When a special price exists, the regular price is struck through.
 * Tapping the heart asks WebServiceHelper to add or remove the product from the wish list, with
 * this adapter as the listener. addtowishList and removeFRomWishList then set the matching
 * ProductCollection's favourite flag and refresh the rows. Logged-out users are sent to
 * LoginActivity instead, and tapping a row records it as recent and opens ItemDetailActivity.
 */
package com.galvilia.galvilia.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvilia.galvilia.R;
import com.galvilia.galvilia.activity.ItemDetailActivity;
import com.galvilia.galvilia.activity.LoginActivity;
import com.galvilia.galvilia.app.EBazarApplication;
import com.galvilia.galvilia.model.RecentViewedModel;
import com.galvilia.galvilia.model.viewallmodel.ProductCollection;
import com.galvilia.galvilia.ui.NumberAdjustment;
import com.galvilia.galvilia.utils.CartAndWishListListener;
import com.galvilia.galvilia.utils.EntityUtils;
import com.galvilia.galvilia.utils.Methods;
import com.galvilia.galvilia.utils.NetworkHelper;
import com.galvilia.galvilia.utils.WebServiceHelper;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ViewAllListViewAdapter extends ArrayAdapter implements CartAndWishListListener {
    ArrayList<ProductCollection> viewitemsList;
    Context context;


    /**
     * The list is shared with ArrayAdapter by reference; the cast requires an ArrayList, otherwise
     * a ClassCastException is thrown.
     */
    public ViewAllListViewAdapter(Context context, int resource, List<ProductCollection> objects) {
        super(context, resource, objects);
        this.context = context;
        viewitemsList = (ArrayList<ProductCollection>) objects;
    }

    @Override
    public void addtoCartList(boolean success, String itemid) {

    }

    @Override
    public void addtowishList(boolean success, String itemid) {

        // On success, the first product whose id matches, ignoring case, is marked favourite and
        // the rows redraw. On failure, nothing changes and no message is shown.
        if (success) {
            for (ProductCollection collection : viewitemsList) {
                if (collection.getProductId().equalsIgnoreCase(itemid)) {
                    collection.setIsFavourite(true);
                    notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    @Override
    public void removeFromCartList(boolean success, String message, String maxAllowedQty, String itemId) {

    }

    @Override
    public void removeFRomWishList(boolean success, String itemid) {
        // The mirror of addtowishList: a successful removal clears the favourite flag on the first
        // matching product.
        if (success) {
            for (ProductCollection collection : viewitemsList) {
                if (collection.getProductId().equalsIgnoreCase(itemid)) {
                    collection.setIsFavourite(false);
                    notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    @Override
    public void updateCart(boolean success, String message, String qty, String productId) {

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ViewHolder viewHolder;

        // A new row is inflated only when no recycled view is given; otherwise the cached
        // ViewHolder is read back from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) context.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.viewall_list_item, parent, false);

            viewHolder.imgOutOfStock = convertView.findViewById(R.id.imgOutOfStock);
            viewHolder.imgWishList = convertView.findViewById(R.id.imgWishList);
            viewHolder.imgListItem = convertView.findViewById(R.id.imgListItem);
            viewHolder.txtProductName = convertView.findViewById(R.id.txtProductName);
            viewHolder.txtNewPrice = convertView.findViewById(R.id.txtNewPrice);
            viewHolder.txtoldPrice = convertView.findViewById(R.id.txtoldPrice);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The badge visibility is set on both paths so a recycled row does not keep the previous
        // item's state.
        if (viewitemsList.get(position).getIs_instock()) {
            viewHolder.imgOutOfStock.setVisibility(View.GONE);
        } else {
            viewHolder.imgOutOfStock.setVisibility(View.VISIBLE);
        }

        Picasso.with(context)
                .load(viewitemsList.get(position).getImage() + "")
                .into(viewHolder.imgListItem);

        viewHolder.txtProductName.setText(viewitemsList.get(position).getName() + "");
        // txtoldPrice always carries the regular price with an "Rs." prefix; the special-price
        // check below decides whether it is struck through.
        viewHolder.txtoldPrice.setText("Rs." + NumberAdjustment.removeDecimalPart(viewitemsList.get(position).getPrice()));

        // The icon reflects the model flag, which the wish-list callbacks change, so a refresh
        // after a callback redraws it.
        if (viewitemsList.get(position).getIsFavourite()) {
            viewHolder.imgWishList.setImageResource(R.drawable.favorate_icon_selected);
        } else {
            viewHolder.imgWishList.setImageResource(R.drawable.favorate_icon);
        }

        // A non-null special price strikes through the regular price and shows the special one.
        // Otherwise the strike flag is cleared with AND NOT, because a recycled TextView keeps the
        // paint flags set for an earlier row.
        if (viewitemsList.get(position).getSpecial_price() != null) {
            viewHolder.txtoldPrice.setPaintFlags(viewHolder.txtoldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            viewHolder.txtNewPrice.setVisibility(View.VISIBLE);
            viewHolder.txtNewPrice.setText("Rs." + NumberAdjustment.removeDecimalPart(viewitemsList.get(position).getSpecial_price()));
        } else {
            // INVISIBLE rather than GONE keeps the space the new price takes, so the row layout
            // does not shift.
            viewHolder.txtNewPrice.setVisibility(View.INVISIBLE);
            viewHolder.txtoldPrice.setPaintFlags(viewHolder.txtoldPrice.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }

        // Inside the lambda, this refers to the adapter, so the web call's result comes back to
        // the callbacks above. The favourite flag is read at tap time to choose between removing
        // and adding.
        viewHolder.imgWishList.setOnClickListener((view) -> {
            if (NetworkHelper.isOnline(context)) {
                if (EBazarApplication.getInstance().isUserLoggedIn()) {
                    if (viewitemsList.get(position).getIsFavourite()) {
                        WebServiceHelper webServiceHelper = new WebServiceHelper();
                        webServiceHelper.removeFromWishList(context, viewitemsList.get(position).getProductId(), this);
                    } else {
                        WebServiceHelper webServiceHelper = new WebServiceHelper();
                        webServiceHelper.addToWishList(context, viewitemsList.get(position).getProductId(), this);
                    }
                } else {
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                }
            } else {
                Methods.toastLong(context.getResources().getString(R.string.check_internet_connection), context);
            }
        });
        // The recent-product record is only saved when the product id is non-null; the detail
        // screen opens either way, with the id as "ITEMID".
        convertView.setOnClickListener((view) -> {
            Intent detailIntent = new Intent(context, ItemDetailActivity.class);
            detailIntent.putExtra("ITEMID", "" + viewitemsList.get(position).getProductId());
            if (viewitemsList.get(position).getProductId() != null) {
                EntityUtils.saveRecentProduct(new RecentViewedModel.Builder()
                        .setProductId("" + viewitemsList.get(position).getProductId())
                        .setProductName("" + viewitemsList.get(position).getName())
                        .setProductImage("" + viewitemsList.get(position).getImage()));
            }
            context.startActivity(detailIntent);
        });

        return convertView;
    }

    static class ViewHolder {
        TextView txtProductName;
        TextView txtoldPrice;
        TextView txtNewPrice;
        ImageView imgWishList;
        ImageView imgOutOfStock;
        ImageView imgListItem;
    }
}
