/*
 * Shows a horizontal row of hot-deal products, one list entry per row item, and keeps each entry's
 * favourite flag in step with the server. onBindViewHolder fills the price, discount, stock and
 * image views and attaches two click listeners. The heart icon sends an add or remove wish-list
 * request through WebServiceHelper with this adapter as the listener. The server's answer comes
 * back through addtowishList or removeFRomWishList, which flip the matching entry's flag and
 * redraw the list. Tapping the row records the product as recently viewed and opens the detail
 * screen.
 */
package com.galvilia.galvilia.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.galvilia.galvilia.R;
import com.galvilia.galvilia.activity.ItemDetailActivity;
import com.galvilia.galvilia.activity.LoginActivity;
import com.galvilia.galvilia.app.EBazarApplication;
import com.galvilia.galvilia.model.RecentViewedModel;
import com.galvilia.galvilia.model.homepagemodel.ProductCollection;
import com.galvilia.galvilia.ui.HorizontalViewHolder;
import com.galvilia.galvilia.ui.NumberAdjustment;
import com.galvilia.galvilia.utils.CartAndWishListListener;
import com.galvilia.galvilia.utils.EntityUtils;
import com.galvilia.galvilia.utils.Methods;
import com.galvilia.galvilia.utils.NetworkHelper;
import com.galvilia.galvilia.utils.PreferenceHelper;
import com.galvilia.galvilia.utils.WebServiceHelper;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * The cart callbacks required by CartAndWishListListener are left empty here, because this row
 * only issues wish-list requests.
 */
public class HorizontalRecyclerViewAdapterHotDeals extends RecyclerView.Adapter<HorizontalViewHolder> implements CartAndWishListListener{
    /**
     * Layout resource inflated for every row; it must contain the views HorizontalViewHolder looks
     * up.
     */
    int viewId;
    boolean fromWideScreen;
    PreferenceHelper preferenceHelper;
    Context context;
    /**
     * The adapter reads and mutates this list in place (favourite flags), so the caller's entries
     * change too.
     */
    ArrayList<ProductCollection> hotDealist;

    /**
     * preferenceHelper is not set here; it is created once the first view holder is made.
     */
    public HorizontalRecyclerViewAdapterHotDeals(Context context, int layoutResourceID, ArrayList<ProductCollection> hotDealist,boolean fromWideScreen){
        this.viewId=layoutResourceID;
        this.hotDealist=hotDealist;
        this.fromWideScreen=fromWideScreen;
        this.context = context;
    }



    /**
     * Called back by WebServiceHelper after an add-to-wish-list request. On failure nothing
     * changes, so the heart keeps its old state.
     */
    @Override
    public void addtowishList(boolean isSuccess, String productId) {

        if(isSuccess){
            // Only the first entry whose id matches, ignoring case, is updated. A full redraw then
            // rebinds the heart icon from the new flag.
            for (ProductCollection product: hotDealist) {
                if (product.getProductId().equalsIgnoreCase( productId) ) {
                    product.setIsFavourite(true);
                    this.notifyDataSetChanged();
                    break;
                }
            }
    }
    }

    /**
     * Mirror of addtowishList: on success, the first matching entry is marked not favourite and
     * the list is redrawn.
     */
    @Override
    public void removeFRomWishList(boolean isSuccess, String productId) {
        if(isSuccess){
            for (ProductCollection product: hotDealist) {
                if (product.getProductId().equalsIgnoreCase( productId) ) {
                    product.setIsFavourite(false);
                    notifyDataSetChanged();
                    break;
                }
            }
        }

    }

    @Override
    public void addtoCartList(boolean isSuccess, String productId) {

    }

    @Override
    public void removeFromCartList(boolean isSuccess, String productId, String cartId, String quantity) {

    }

    @Override
    public void updateCart(boolean isSuccess, String productId, String cartId, String quantity) {

    }

    @Override
    public HorizontalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Replaces the constructor's context with the parent's, so later clicks start activities
        // from the hosting view's context.
        context=parent.getContext();
        preferenceHelper=new PreferenceHelper(context);
        //inflate your layout and pass it to view holder
        View view=LayoutInflater.from(parent.getContext()).inflate(viewId, null);
        return new HorizontalViewHolder(view);

    }
    @Override
    public void onBindViewHolder( HorizontalViewHolder holder, int position) {
        // Every view is set in both states because holders are recycled; otherwise a previous
        // item's icon or visibility would carry over.
        if(hotDealist.get(position).getIsFavourite()){
            holder.imgFavorite.setImageResource(R.drawable.favorate_icon_selected);
        }else {
            holder.imgFavorite.setImageResource(R.drawable.favorate_icon);
        }


        if(hotDealist.get(position).getDiscount()!=null)
        {
            holder.txtDiscount.setVisibility(View.VISIBLE);
            // A discount of "20" shows as "20% Off". INVISIBLE rather than GONE keeps the row
            // layout the same width when there is no discount.
            holder.txtDiscount.setText(hotDealist.get(position).getDiscount() + "% Off");
        }else{
            holder.txtDiscount.setVisibility(View.INVISIBLE);
        }

        if(hotDealist.get(position).getIs_instock()){
            holder.imgOutofStok.setVisibility(View.GONE);
        }else{
            holder.imgOutofStok.setVisibility(View.VISIBLE);
        }

        holder.txtProductName.setText(""+hotDealist.get(position).getName());
        holder.txtPrice.setText("Rs."+ NumberAdjustment.removeDecimalPart(hotDealist.get(position).getPrice()));
        // A special price strikes through the regular price by OR-ing the flag in. The else branch
        // masks it out again so a recycled row does not keep the strike.
        if(hotDealist.get(position).getSpecialPrice()!=null) {
            holder.txtPrice.setPaintFlags(holder.txtPrice.getPaintFlags()|Paint.STRIKE_THRU_TEXT_FLAG);
            holder.txtSpecialprice.setVisibility(View.VISIBLE);
            holder.txtSpecialprice.setText("Rs."+  NumberAdjustment.removeDecimalPart(hotDealist.get(position).getSpecialPrice()));
        }
        else {
            holder.txtSpecialprice.setVisibility(View.INVISIBLE);
            holder.txtPrice.setPaintFlags(holder.txtPrice.getPaintFlags()&(~Paint.STRIKE_THRU_TEXT_FLAG));
        }

        Picasso.with(this.context).load(""+hotDealist.get(position).getImage()).fit().into(holder.headerImageView);




        // The listener captures the position passed to this bind. A tap works offline as a toast,
        // logged out as a jump to login, and otherwise as a toggle. Whether it adds or removes is
        // decided by the entry's current flag at tap time.
        holder.imgFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(NetworkHelper.isOnline(context)){

                    if(EBazarApplication.getInstance().isUserLoggedIn()) {
                        if(hotDealist.get(position).getIsFavourite()) {
                            WebServiceHelper webServiceHelper = new WebServiceHelper();
                            webServiceHelper.removeFromWishList(context, hotDealist.get(position).getProductId(),HorizontalRecyclerViewAdapterHotDeals.this);

                        }
                        else {
                            WebServiceHelper webServiceHelper = new WebServiceHelper();

                            webServiceHelper.addToWishList(context,hotDealist.get(position).getProductId(),HorizontalRecyclerViewAdapterHotDeals.this);
                        }
                    }
                    else{
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                    }
                }else {
                    Methods.toastLong(context.getResources().getString(R.string.check_internet_connection),context);
                }
            }
        });

        //implementation of the recycler view item click
        holder.llView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, ItemDetailActivity.class);
                // Both branches put the product id under "ITEMID" as a string.
                if(fromWideScreen){
                    intent.putExtra("ITEMID", "" + hotDealist.get(position).getProductId());

                }else{
                    intent.putExtra("ITEMID", ""+hotDealist.get(position).getProductId());
                }

                // A product is saved to the recently viewed store only when it has an id. The
                // builder is filled from the same fields shown in the row and handed to
                // EntityUtils.
                if(hotDealist.get(position).getProductId()!= null){
                    EntityUtils.saveRecentProduct(new RecentViewedModel.Builder().setProductId(""+ hotDealist.get(position).getProductId())
                            .setProductName(""+hotDealist.get(position).getName())
                            .setIs_instock(hotDealist.get(position).getIs_instock())
                            .setIsFavorite(hotDealist.get(position).getIsFavourite())
                            .setProducPrice(hotDealist.get(position).getPrice())
                            .setSpecialPrice(hotDealist.get(position).getSpecialPrice())
                            .setProductImage(""+ hotDealist.get(position).getImage())
                    );
                }
                context.startActivity(intent);
            }
        });
    }
    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of failing.
        if(hotDealist!=null){
            return hotDealist.size();
        }
        else return 0;
    }
}
