/*
 * Shows DatumSYG search results as simple rows of image, name and price, and opens
 * SellYourGadgetDetailMobileActivity for the tapped item. It implements the same
 * CartAndWishListListener as SearchListAdapter: the wishlist callbacks flip the matching item's
 * favourite flag and refresh the list, though getView draws no heart, and the cart callbacks do
 * nothing.
 */
package com.galvilia.galvilia.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvilia.galvilia.R;
import com.galvilia.galvilia.activity.SellYourGadgetDetailMobileActivity;
import com.galvilia.galvilia.model.searchmodel.DatumSYG;
import com.galvilia.galvilia.ui.NumberAdjustment;
import com.galvilia.galvilia.utils.CartAndWishListListener;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class SearchListSYGAdapter extends ArrayAdapter implements CartAndWishListListener {

    Context context;
    ArrayList<DatumSYG> viewitemsList;


    /**
     * The list must be an ArrayList, or the cast throws ClassCastException; this field and the
     * ArrayAdapter share the same list object.
     */
    public SearchListSYGAdapter(Context context, int resource,
                              List<DatumSYG> viewitems) {

        super(context, resource, viewitems);
        this.context = context;
        viewitemsList = (ArrayList<DatumSYG>) viewitems;

    }

    /**
     * On success it marks the first item whose product id matches, ignoring case, as favourite and
     * redraws; otherwise nothing changes.
     */
    @Override
    public void addtowishList(boolean success, String productid) {

        if (success) {
            for (DatumSYG d : viewitemsList) {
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
     * On success it clears the favourite flag of the first case-insensitive id match and redraws.
     */
    @Override
    public void removeFRomWishList(boolean success, String productid) {

        if (success) {
            for (DatumSYG d : viewitemsList) {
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
     * getView looks up only imgListItem, txtProductName and txtoldPrice; the other fields stay
     * null.
     */
    static class ViewHolder {
        ImageView imgOutOfStock;
        ImageView imgWishList;
        ImageView imgListItem;
        TextView txtProductName;
        TextView txtoldPrice;
        TextView txtNewPrice;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View v = convertView;
        ViewHolder holder;


        // With no recycled row, it inflates search_syg_item and caches the image, name and price
        // views.
        if (v == null) {

            holder = new ViewHolder();
            LayoutInflater vi = (LayoutInflater) context.getApplicationContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.search_syg_item, parent, false);
            holder.imgListItem = (ImageView) v.findViewById(R.id.model_img);
            holder.txtProductName = (TextView) v.findViewById(R.id.name);
            holder.txtoldPrice = (TextView) v.findViewById(R.id.price);
            v.setTag(holder);

        } else {
            holder = (ViewHolder) v.getTag();
        }




        Picasso.with(context)
                .load(viewitemsList.get(position).getImage())
                .into(holder.imgListItem);

        holder.txtProductName.setText(""+viewitemsList.get(position).getName());
        // The price reads "Rs." followed directly by the value passed through
        // NumberAdjustment.removeDecimalPart, with no space between them.
        holder.txtoldPrice.setText("Rs." + NumberAdjustment.removeDecimalPart(String.valueOf(viewitemsList.get(position).getPrice())));


        // Tapping the row opens the detail screen with the item's product id under the
        // "product_id" extra; the position is captured at bind time.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                String product_id = viewitemsList.get(position).getProductId();
                Intent in = new Intent(context, SellYourGadgetDetailMobileActivity.class);
                in.putExtra("product_id", product_id);
                context.startActivity(in);
            }
        });

        return v;
    }
}
