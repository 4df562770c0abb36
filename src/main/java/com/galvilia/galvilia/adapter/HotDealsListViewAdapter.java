/*
 * Binds a list of products into hot-deal rows that show the image, name, discount, stock badge and
 * regular and special price, and updates the matching product when a wishlist result arrives.
 * getView inflates a row once, caches its views in a ViewHolder tag, and rewrites every field on
 * each call, so a recycled row keeps nothing from the product it showed before. Tapping a row
 * records the product as recently viewed and opens the item detail screen with its id. The cart
 * callbacks do nothing. The two wishlist callbacks change products in viewitemsList, which is the
 * same list object handed to the superclass.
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
import com.galvilia.galvilia.model.RecentViewedModel;
import com.galvilia.galvilia.model.viewallmodel.ProductCollection;
import com.galvilia.galvilia.ui.NumberAdjustment;
import com.galvilia.galvilia.utils.CartAndWishListListener;
import com.galvilia.galvilia.utils.EntityUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class HotDealsListViewAdapter extends ArrayAdapter implements CartAndWishListListener {

    /**
     * Shares the list handed to super. The caller must pass an ArrayList, because the
     * constructor's cast fails for any other List implementation.
     */
    ArrayList<ProductCollection> viewitemsList;
    Context context;

    public HotDealsListViewAdapter(Context context, int resourceId,
                                   List<ProductCollection> items) {
        super(context, resourceId, items);
        this.context = context;
        viewitemsList = (ArrayList<ProductCollection>) items;
    }

    /* view holder class */
    static class ViewHolder {
        ImageView imgListItem, imgWishList, imgOutOfStock;
        TextView txtProductName, txtNewPrice, txtoldPrice,txtOfferPercent;

    }

    /**
     * Each displayed field is set in both branches of its condition, because convertView may be a
     * recycled row that still holds the previous product's text, visibility or paint flags.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        LayoutInflater mInflater = (LayoutInflater) context.getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.hotdeals_list_item, parent,
                    false);
            holder.imgOutOfStock = convertView.findViewById(R.id.imgOutOfStock);
            holder.imgListItem = (ImageView) convertView
                    .findViewById(R.id.imgListItem);
            holder.txtProductName = (TextView) convertView
                    .findViewById(R.id.txtProductName);
            holder.txtNewPrice = (TextView) convertView
                    .findViewById(R.id.txtNewPrice);
            holder.txtoldPrice = (TextView) convertView.findViewById(R.id.txtoldPrice);
            holder.txtOfferPercent = convertView.findViewById(R.id.txtOfferPercent);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A discount of 20 is shown as "20% off". A null discount clears the text so that a
        // recycled row does not show an old offer.
        if (viewitemsList.get(position).getDiscount() != null)
            holder.txtOfferPercent.setText(viewitemsList.get(position).getDiscount() + "% off");
        else
            holder.txtOfferPercent.setText("");

        if (viewitemsList.get(position).getIs_instock())
            holder.imgOutOfStock.setVisibility(View.GONE);
        else
            holder.imgOutOfStock.setVisibility(View.VISIBLE);


        // Picasso loads the image in the background and cancels any earlier request aimed at the
        // same ImageView, so a recycled row ends up with this position's image.
        Picasso.with(context).load(viewitemsList.get(position).getImage())
                .into(holder.imgListItem);

        holder.txtProductName.setText(String.format("%s", viewitemsList.get(position).getName()));
        // The regular price always goes into txtoldPrice after NumberAdjustment strips its
        // decimals. Whether it is struck through depends on the special price below.
        holder.txtoldPrice.setText(String.format("Rs.%s", NumberAdjustment.removeDecimalPart(String.valueOf(viewitemsList.get(position).getPrice()))));

        //strike through the old price when a special price exists
        if (viewitemsList.get(position).getSpecial_price() != null) {
            // The OR adds the strike-through bit and keeps the view's other paint flags.
            holder.txtoldPrice.setPaintFlags(holder.txtoldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.txtNewPrice.setVisibility(View.VISIBLE);
            holder.txtNewPrice.setText(String.format("Rs.%s", NumberAdjustment.removeDecimalPart(String.valueOf(viewitemsList.get(position).getSpecial_price()))));

        } else {
            // INVISIBLE keeps the new-price slot's space in the layout. The strike-through bit is
            // masked off below because a recycled row may still have it set.
            holder.txtNewPrice.setVisibility(View.INVISIBLE);
            holder.txtoldPrice.setPaintFlags(holder.txtoldPrice.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
        }

        // The listener is replaced on every bind and captures this call's position, so a recycled
        // row always opens the product it currently shows.
        convertView.setOnClickListener(e -> {
                    Intent intent = new Intent(context, ItemDetailActivity.class);
                    intent.putExtra("ITEMID", "" + viewitemsList.get(position).getProductId());
                    // The product is stored as recently viewed only when it has an id. The detail
                    // screen opens in either case.
                    if (viewitemsList.get(position).getProductId() != null) {
                        EntityUtils.saveRecentProduct(new RecentViewedModel.Builder()
                                .setProductId("" + viewitemsList.get(position).getProductId())
                                .setProductName("" + viewitemsList.get(position).getName())
                                .setIs_instock(viewitemsList.get(position).getIs_instock())
                                .setProductImage("" + viewitemsList.get(position).getImage()));
                    }
                    context.startActivity(intent);
                }
        );

        return convertView;
    }

    /**
     * The cart callbacks leave the list and its rows untouched.
     */
    @Override
    public void addtoCartList(boolean response, String id) {

    }

    @Override
    public void updateCart(boolean response, String id, String itemId, String qty) {

    }

    @Override
    public void removeFromCartList(boolean response, String id, String itemId, String qty) {

    }

    @Override
    public void addtowishList(boolean response, String wishListItemId) {
        // On success, the first product whose id matches case-insensitively is flagged as
        // favourite and the list is redrawn. Products with null ids are skipped and later
        // duplicates are left alone. A failed result or an unknown id changes nothing.
        if (response) {
            for (ProductCollection productCollection : viewitemsList) {
                if (productCollection.getProductId() != null && productCollection.getProductId().equalsIgnoreCase(wishListItemId)) {
                    productCollection.setIsFavourite(true);
                    notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    @Override
    public void removeFRomWishList(boolean response, String wishlistItemId) {
        // Works like addtowishList, but clears the favourite flag on the first matching product.
        if (response) {
            for (ProductCollection productCollection : viewitemsList) {
                if (productCollection.getProductId() != null && productCollection.getProductId().equalsIgnoreCase(wishlistItemId)) {
                    productCollection.setIsFavourite(false);
                    notifyDataSetChanged();
                    break;
                }
            }
        }
    }
}
