/*
 * Shows the "you may be interested" row of related products, each with a favourite toggle, an
 * add-to-cart button and a price block. Wish-list and cart requests go through WebServiceHelper
 * with this adapter as the listener. Only the wish-list callbacks act on the answer: they flip the
 * matching entry's favourite flag and redraw. product_id, the id given to the constructor, is
 * forwarded to the login screen when the login prompt is tapped. Row taps open the detail screen
 * for the tapped related product.
 */
package com.galvilia.galvilia.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.galvilia.galvilia.R;
import com.galvilia.galvilia.activity.ItemDetailActivity;
import com.galvilia.galvilia.activity.LoginActivity;
import com.galvilia.galvilia.app.EBazarApplication;
import com.galvilia.galvilia.model.productmodel.RelatedProduct;
import com.galvilia.galvilia.ui.HorizontalViewHolder;
import com.galvilia.galvilia.ui.NumberAdjustment;
import com.galvilia.galvilia.utils.CartAndWishListListener;
import com.galvilia.galvilia.utils.Methods;
import com.galvilia.galvilia.utils.NetworkHelper;
import com.galvilia.galvilia.utils.PreferenceHelper;
import com.galvilia.galvilia.utils.WebServiceHelper;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

public class HorizontalRecyclerViewAdapterMayInterest extends RecyclerView.Adapter<HorizontalViewHolder> implements CartAndWishListListener {
    ArrayList<RelatedProduct> relatedProductList;
    int viewId;
    /**
     * Passed to LoginActivity as "ITEMID" from the price-to-login prompt, not used for the row
     * items themselves.
     */
    String product_id;

    Context context;
    boolean fromWideScreen;
    /**
     * Built from the constructor's context.
     */
    PreferenceHelper preferenceHelper;

    public HorizontalRecyclerViewAdapterMayInterest(Context context, int layoutResourceID, ArrayList<RelatedProduct> relatedProductList, boolean fromWideScreen,String product_id) {
        this.viewId = layoutResourceID;
        this.relatedProductList = relatedProductList;
        this.fromWideScreen = fromWideScreen;
        this.context = context;
        preferenceHelper=new PreferenceHelper(context);
        this.product_id=product_id;
    }

    /**
     * On a successful add, the first entry whose id matches ignoring case is marked favourite and
     * the whole list rebinds; a failure leaves the icon unchanged.
     */
    @Override
    public void addtowishList(boolean isSuccess, String productId) {
        if(isSuccess){

            for (RelatedProduct product: relatedProductList ) {
                if (product.getProductId().equalsIgnoreCase( productId) ) {
                    product.setIsFavourite(true);
                    this.notifyDataSetChanged();
                    break;
                }
            }

        }
    }

    /**
     * On a successful removal, the first matching entry loses its favourite flag and the list
     * rebinds.
     */
    @Override
    public void removeFRomWishList(boolean isSuccess, String productId) {
        if(isSuccess){

            for (RelatedProduct product: relatedProductList ) {

                if (product.getProductId().equalsIgnoreCase(productId)) {
                    product.setIsFavourite(false);
                    notifyDataSetChanged();
                    break;
                }
            }
        }

    }

    /**
     * Add-to-cart answers from the button below arrive here and cause no change in the row.
     */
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
        // From here on, clicks use the parent view's context instead of the one given to the
        // constructor.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(viewId, null);
        return new HorizontalViewHolder(view);

    }

    @Override
    public void onBindViewHolder(HorizontalViewHolder holder, int position) {

        // Icon, stock badge and discount are set in both states because view holders are recycled
        // between products.
        if (relatedProductList.get(position).getIsFavourite()) {
            holder.imgFavorite.setImageResource(R.drawable.favorate_icon_selected);
        } else {
            holder.imgFavorite.setImageResource(R.drawable.favorate_icon);
        }

        if(relatedProductList.get(position).getIs_instock()){
            holder.imgOutofStok.setVisibility(View.GONE);
        }else {
            holder.imgOutofStok.setVisibility(View.VISIBLE);

        }
        if (relatedProductList.get(position).getDiscount() != null) {

            holder.txtDiscount.setVisibility(View.VISIBLE);
            // For example, a discount of "15" is shown as "15% Off". INVISIBLE keeps the badge's
            // space reserved.
            holder.txtDiscount.setText(relatedProductList.get(position).getDiscount() + "% Off");

        } else {
            holder.txtDiscount.setVisibility(View.INVISIBLE);
        }

        // The captured position picks the entry at tap time. Offline shows a toast, logged out
        // opens login, and logged in removes or adds depending on the entry's current favourite
        // flag.
        holder.imgFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkHelper.isOnline(context)) {

                    if (EBazarApplication.getInstance().isUserLoggedIn()) {
                        if(relatedProductList.get(position).getIsFavourite()){
                            WebServiceHelper webServiceHelper = new WebServiceHelper();
                            webServiceHelper.removeFromWishList(context, relatedProductList.get(position).getProductId(),HorizontalRecyclerViewAdapterMayInterest.this);

                        }
                        else {
                            WebServiceHelper webServiceHelper = new WebServiceHelper();

                            webServiceHelper.addToWishList(context, relatedProductList.get(position).getProductId(),HorizontalRecyclerViewAdapterMayInterest.this);

                        }

                    } else {
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                    }
                } else {
                    Methods.toastLong(context.getResources().getString(R.string.check_internet_connection), context);
                }
            }
        });


        // Either login state hides the login prompt and shows both prices and the cart button.
        if (EBazarApplication.getInstance().isUserLoggedIn()) {
            holder.view_priceToLogin.setVisibility(View.GONE);
            holder.txtPrice.setVisibility(View.VISIBLE);
            holder.txtSpecialprice.setVisibility(View.VISIBLE);
            holder.imgAddtoCart.setVisibility(View.VISIBLE);


        }
        else{
            holder.view_priceToLogin.setVisibility(View.GONE);

            holder.txtPrice.setVisibility(View.VISIBLE);
            holder.txtSpecialprice.setVisibility(View.VISIBLE);
            holder.imgAddtoCart.setVisibility(View.VISIBLE);
        }
        // Opens login with "sell_your" set to "pdp" and the page's product id. NEW_TASK and
        // CLEAR_TOP are added so an existing login screen on the back stack is reused and those
        // above it are cleared.
        holder.view_priceToLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, LoginActivity.class);
                intent.putExtra("sell_your", "pdp");
                intent.putExtra("ITEMID", product_id);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                context.startActivity(intent);
            }
        });
        // The cart button's enabled state, label, text colour and background are all reset on
        // every bind, since a recycled holder may still show "Coming Soon". A null new_launch
        // means a normal product; only the value 1 disables it. Any exception while reading or
        // applying these falls back to the normal Add to Cart look.
        try {
            if (relatedProductList.get(position).getNew_launch() == null) {
                holder.imgAddtoCart.setEnabled(true);
                holder.imgAddtoCart.setText("Add to Cart");
                holder.imgAddtoCart.setTextColor(context.getResources().getColor(R.color.white));
                holder.imgAddtoCart.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.oval_btn_shape));
            } else if (relatedProductList.get(position).getNew_launch()==1) {
                holder.imgAddtoCart.setEnabled(false);
                holder.imgAddtoCart.setText("Coming Soon");
                holder.imgAddtoCart.setTextColor(context.getResources().getColor(R.color.black));
                holder.imgAddtoCart.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.oval_btn_shape_com_soon));
            } else {
                holder.imgAddtoCart.setEnabled(true);
                holder.imgAddtoCart.setText("Add to Cart");
                holder.imgAddtoCart.setTextColor(context.getResources().getColor(R.color.white));
                holder.imgAddtoCart.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.oval_btn_shape));
            }
        }catch(Exception e){
            holder.imgAddtoCart.setEnabled(true);
            holder.imgAddtoCart.setText("Add to Cart");
            holder.imgAddtoCart.setTextColor(context.getResources().getColor(R.color.white));
            holder.imgAddtoCart.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.oval_btn_shape));


        }
        // A disabled "Coming Soon" button does not deliver clicks, so this only runs for enabled
        // buttons. In-stock products are sent to addToCart with the application's filter map and
        // the arguments "" and "1". Out-of-stock or offline taps show a toast instead.
        holder.imgAddtoCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(NetworkHelper.isOnline(context)){
                    if(relatedProductList.get(position).getIs_instock())
                    {
                        HashMap<String, String> filterValue = EBazarApplication.getInstance().getFilterValue();

                        WebServiceHelper webServiceHelper=new WebServiceHelper();
                        webServiceHelper.addToCart(context,relatedProductList.get(position).getProductId(),HorizontalRecyclerViewAdapterMayInterest.this,"","1",filterValue);

                    }
                else{
                    Methods.toastLong(context.getString(R.string.out_of_stock),context);}
                }else {
                    Methods.toastLong(context.getResources().getString(R.string.check_internet_connection),context);
                }

            }
        });


        holder.txtProductName.setText("" + relatedProductList.get(position).getName());
        // This base text is kept for the special-price and plain cases. The group-price branch
        // rewrites it with the GST label appended.
        holder.txtPrice.setText("MRP Rs. " + NumberAdjustment.removeDecimalPart(relatedProductList.get(position).getPrice()));
        // Three cases: a special price strikes the MRP and shows the special price. Without one, a
        // group price strikes the MRP and shows the group price in the second slot. With neither,
        // the second slot is hidden, the strike is masked off and the price is tinted. Text size
        // is set to 17 in all three.
        if (relatedProductList.get(position).getSpecialPrice() != null) {
            holder.txtPrice.setPaintFlags(holder.txtPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.txtSpecialprice.setVisibility(View.VISIBLE);
            holder.txtPrice.setTextSize(17);
            holder.txtSpecialprice.setTextSize(17);
            holder.txtSpecialprice.setText("MRP Rs. " + NumberAdjustment.removeDecimalPart(relatedProductList.get(position).getSpecialPrice()));
        } else if( relatedProductList.get(position).getSpecialPrice() == null && relatedProductList.get(position).getGroup_price()!=null){

            holder.txtPrice.setPaintFlags(holder.txtPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.txtSpecialprice.setVisibility(View.VISIBLE);
            holder.txtPrice.setVisibility(View.VISIBLE);
            holder.txtPrice.setTextSize(17);
            holder.txtSpecialprice.setTextSize(17);
            holder.txtPrice.setText("MRP Rs. "+NumberAdjustment.removeDecimalPart(String.valueOf(relatedProductList.get(position).getPrice()))+" "+context.getResources().getString(R.string.incl_gst));
            holder.txtSpecialprice.setText("MRP Rs. "+NumberAdjustment.removeDecimalPart(relatedProductList.get(position).getGroup_price()));


        } else {
            holder.txtPrice.setTextSize(17);
            holder.txtSpecialprice.setTextSize(17);
            holder.txtSpecialprice.setVisibility(View.INVISIBLE);
            holder.txtPrice.setPaintFlags(holder.txtPrice.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
            holder.txtPrice.setTextColor(Color.parseColor("#13447e"));

        }
        // The category badge shows only for a non-empty image URL; GONE otherwise, so it takes no
        // space.
        if(relatedProductList.get(position).getCategory_type_img()!=null&&
                relatedProductList.get(position).getCategory_type_img().length()!=0){
            holder.category_type.setVisibility(View.VISIBLE);
            Picasso.with(context).load(relatedProductList.get(position).getCategory_type_img()).into(holder.category_type);
        }else{

            holder.category_type.setVisibility(View.GONE);
        }
        if (relatedProductList.get(position).getSpecialPrice() != null) {
            holder.txtSpecialprice.setText("MRP Rs. " + NumberAdjustment.removeDecimalPart(relatedProductList.get(position).getSpecialPrice()));
        }
        Picasso.with(this.context).load(relatedProductList.get(position).getImage()).into(holder.headerImageView);

        //implementation of the recycler view item click
        holder.llView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped related product's id, not product_id, goes under "ITEMID" whatever
                // fromWideScreen is.
                Intent intent = new Intent(context, ItemDetailActivity.class);
                if (fromWideScreen) {
                    intent.putExtra("ITEMID", "" + relatedProductList.get(position).getProductId());

                } else {
                    intent.putExtra("ITEMID", "" + relatedProductList.get(position).getProductId());

                }
                context.startActivity(intent);

            }
        });

    }

    @Override
    public int getItemCount() {

        return relatedProductList.size();


    }

}
