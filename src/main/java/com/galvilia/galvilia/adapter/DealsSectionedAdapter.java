/*
 * Feeds a pinned-header list of deal sections. Each DealsDataModel in the shared list is one
 * section: its header shows the section title, and its rows come from the list stored under the
 * "Deals" key of its item map. A row shows the product image, category badge, stock-left hint,
 * coming-soon label, prices and a wishlist heart, and tapping the row opens ItemDetailActivity.
 * The heart sends add or remove requests through WebServiceHelper with this adapter as callback.
 * Context and data are static, so the most recently constructed adapter supplies them to every
 * instance.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvilia.galvilia.R;
import com.galvilia.galvilia.activity.ItemDetailActivity;
import com.galvilia.galvilia.activity.LoginActivity;
import com.galvilia.galvilia.app.EBazarApplication;
import com.galvilia.galvilia.model.homepagemodel.DealsDataModel;
import com.galvilia.galvilia.model.homepagemodel.DealsDetails;
import com.galvilia.galvilia.ui.NumberAdjustment;
import com.galvilia.galvilia.utils.CartAndWishListListener;
import com.galvilia.galvilia.utils.Methods;
import com.galvilia.galvilia.utils.NetworkHelper;
import com.galvilia.galvilia.utils.WebServiceHelper;
import com.hjy.pinnedheaderlistview.PinnedHeaderAdapter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class DealsSectionedAdapter extends PinnedHeaderAdapter implements CartAndWishListListener {

    /**
     * Both fields are static, so each construction replaces the context and data seen by all
     * instances of this adapter, including the listeners already attached to rows.
     */
    static Context mContext;
    private static List<DealsDataModel> allData;
    public DealsSectionedAdapter(Context context, List<DealsDataModel> allData) {
        mContext = context;
        DealsSectionedAdapter.allData = allData;
    }

    @Override
    public int getCountForSection(int section) {
        // A section's row count is the size of the list under the "Deals" key of its item map.
        // requireNonNull throws NullPointerException if a section lacks that key, and the same
        // lookup repeats in every row bind below.
        return Objects.requireNonNull(allData.get(section).getAllNew1ItemsInSection().get("Deals")).size();
    }

    @Override
    public int getSectionCount() {
        // There is one section per DealsDataModel, in list order.
        return allData.size();
    }

    public long getItemId(int section, int position) {

        // Every row reports the same id, 1, whatever its section or position.
        return 1;
    }

    @Override
    public View getSectionHeaderView(int section, View view, ViewGroup parent) {
        HeaderViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // A recycled header keeps its HeaderViewHolder in the view tag, so findViewById runs only
        // when a header is first inflated.
        if (view == null) {
            view = inflater.inflate(R.layout.deals_section, parent, false);
            holder = new HeaderViewHolder(view);
            view.setTag(holder);
        }
        else{
            holder = (HeaderViewHolder) view.getTag();
        }
        String headerTitle = allData.get(section).getHeaderTitle();
        holder.sectionTitle.setText(headerTitle);

        return view;
    }

    @Override
    public View getSectionItemView(int section, int position, View view, ViewGroup parent) {
        ViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (view == null) {
            view = inflater.inflate(R.layout.deals_itemview, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }
        else{
            holder = (ViewHolder) view.getTag();
        }
        // Listeners are set afresh on every bind, so they act on the item last bound to this view,
        // read from this section map at the captured position.
        HashMap<String, ArrayList<DealsDetails>> dataToDisplay = allData.get(section).getAllNew1ItemsInSection();




        // Opens LoginActivity with the extra sell_your set to "deals", clearing activities above
        // it. The button is set GONE later in this method.
        holder.view_priceToLogin.setOnClickListener(v->{
                Intent intent = new Intent(mContext, LoginActivity.class);
                intent.putExtra("sell_your", "deals");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);

        });






        // Visibilities below are set in both branches because views are recycled and would
        // otherwise keep the previous item's state.
        if(Objects.requireNonNull(dataToDisplay.get("Deals")).get(position).getIs_instock()){

            holder.imgOutOfStock.setVisibility(View.GONE);




        }
        else{
            holder.imgOutOfStock.setVisibility(View.VISIBLE);

        }

        // The empty-string prefix hands Picasso a String, so a null image path becomes the text
        // "null".
        Picasso.with(mContext).load("" + Objects.requireNonNull(dataToDisplay.get("Deals")).get(position).getProduct_image()).into(holder.imgListItem);
        // The category badge shows only for a non-null, non-empty image path, and is hidden
        // otherwise.
        if (Objects.requireNonNull(dataToDisplay.get("Deals")).get(position).getCategory_type_img() != null && Objects.requireNonNull(dataToDisplay.get("Deals")).get(position).getCategory_type_img().length() != 0) {
            holder.category_type.setVisibility(View.VISIBLE);
            Picasso.with(mContext).load(Objects.requireNonNull(dataToDisplay.get("Deals")).get(position).getCategory_type_img()).into(holder.category_type);
        } else {
            holder.category_type.setVisibility(View.GONE);
        }

        int qty=Objects.requireNonNull(dataToDisplay.get("Deals")).get(position).getQty();
        int maxQty= Objects.requireNonNull(dataToDisplay.get("Deals")).get(position).getMax_qty();
        int minQty= Objects.requireNonNull(dataToDisplay.get("Deals")).get(position).getMin_qty();

        // The stock count is capped at max_qty before the test. For example, qty 15 with max_qty 8
        // gives "Hurry, Only 8 left!", while qty 0, or anything still above 10 after capping,
        // hides the line.
        if(qty>maxQty) qty=maxQty;
        if((qty>=1) && (qty<=10)){
            holder.txtStockLeft.setText(String.format(Locale.getDefault(),"Hurry, Only %d left!",qty));
            holder.txtStockLeft.setVisibility(View.VISIBLE);
        }
        else{
            holder.txtStockLeft.setVisibility(View.GONE);

        }



        // This block must run after the stock line, because a value of 1 also hides the stock
        // text. A null value, any other value, or any exception thrown while reading it hides the
        // coming-soon label.
        try{
            if( Objects.requireNonNull(dataToDisplay.get("Deals")).get(position).getNew_launch()==null){
                holder.txtComingSoon.setVisibility(View.GONE);
            }
            else{

                if(Objects.requireNonNull(dataToDisplay.get("Deals")).get(position).getNew_launch()==1){
                    holder.txtComingSoon.setVisibility(View.VISIBLE);
                    holder.txtStockLeft.setVisibility(View.GONE);
                }
                else{
                    holder.txtComingSoon.setVisibility(View.GONE);

                }

            }
        }catch (Exception e){
            holder.txtComingSoon.setVisibility(View.GONE); }



        holder.txtProductName.setText(String.format("%s", Objects.requireNonNull(dataToDisplay.get("Deals")).get(position).getName()));
        // With a special price, the regular price is struck through and the special price is shown
        // beside it. Both prices get the "MRP Rs." prefix after
        // NumberAdjustment.removeDecimalPart.
        if (Objects.requireNonNull(dataToDisplay.get("Deals")).get(position).getSpecial_price() != null) {
            holder.txtoldPrice.setPaintFlags(holder.txtoldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.txtNewPrice.setVisibility(View.VISIBLE);
            holder.txtNewPrice.setPadding(0, 0, 10, 0);
            holder.txtoldPrice.setTextSize(17);
            holder.txtNewPrice.setTextSize(17);


            holder.txtoldPrice.setText(String.format("MRP Rs. %s", NumberAdjustment.removeDecimalPart(String.valueOf(Objects.requireNonNull(dataToDisplay.get("Deals")).get(position).getPrice()))));
            holder.txtNewPrice.setText(String.format("MRP Rs. %s", NumberAdjustment.removeDecimalPart(String.valueOf(Objects.requireNonNull(dataToDisplay.get("Deals")).get(position).getSpecial_price()))));

        } else {
            holder.txtoldPrice.setTextSize(17);
            holder.txtNewPrice.setTextSize(17);
            holder.txtNewPrice.setVisibility(View.INVISIBLE);
            // Clearing only the strike-through bit undoes it on a recycled view that last showed a
            // discounted item, and keeps the other paint flags.
            holder.txtoldPrice.setPaintFlags(holder.txtoldPrice.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
            holder.txtoldPrice.setText(String.format("MRP Rs. %s", NumberAdjustment.removeDecimalPart(String.valueOf(Objects.requireNonNull(dataToDisplay.get("Deals")).get(position).getPrice()))));

            holder.txtoldPrice.setTextColor(Color.parseColor("#13447e"));
        }



        // Logs each bound position at error level under the tag Deals.
        Log.e("Deals","Position:"+position);

        if (Objects.requireNonNull(dataToDisplay.get("Deals")).get(position).getIs_favourite()) {
            holder.imgWishList.setImageResource(R.drawable.favorate_icon_selected);
        } else {
            holder.imgWishList.setImageResource(R.drawable.favorate_icon);
        }


        // These settings run for every row and override earlier ones: the login button is hidden,
        // the regular price and heart are shown, and the special price is visible only when
        // present.
        holder.view_priceToLogin.setVisibility(View.GONE);
        holder.txtoldPrice.setVisibility(View.VISIBLE);
        holder.txtNewPrice.setVisibility(Objects.requireNonNull(dataToDisplay.get("Deals")).get(position).getSpecial_price() != null ? View.VISIBLE : View.INVISIBLE);
        holder.imgWishList.setVisibility(View.VISIBLE);

        // The heart needs a network connection and a logged-in user; otherwise a toast explains
        // which is missing. It then sends the add or remove request, flips is_favourite locally
        // and redraws at once, without waiting for the reply.
        holder.imgWishList.setOnClickListener(v -> {

                if (NetworkHelper.isOnline(mContext)) {
                    if (EBazarApplication.getInstance().isUserLoggedIn()) {
                        if (Objects.requireNonNull(dataToDisplay.get("Deals")).get(position).getIs_favourite()){
                            WebServiceHelper webServiceHelper = new WebServiceHelper();
                            webServiceHelper.removeFromWishList(mContext, Objects.requireNonNull(dataToDisplay.get("Deals")).get(position).getProduct_id(),this);
                            Objects.requireNonNull(dataToDisplay.get("Deals")).get(position).setIs_favourite(false);
                            notifyDataSetChanged();


                        }else{
                            WebServiceHelper webServiceHelper = new WebServiceHelper();
                            webServiceHelper.addToWishList(mContext, Objects.requireNonNull(dataToDisplay.get("Deals")).get(position).getProduct_id(),this);

                            Objects.requireNonNull(dataToDisplay.get("Deals")).get(position).setIs_favourite(true);
                            notifyDataSetChanged();

                        }
                    }
                    else{
                        Methods.toastLong("Please login to add to wishlist", mContext);
                    }
                }
                else {
                    Methods.toastLong(mContext.getResources().getString(R.string.check_internet_connection), mContext);
                }

        });

        // Tapping the row opens ItemDetailActivity with the product id, as a string, under ITEMID.
        view.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, ItemDetailActivity.class);
            intent.putExtra("ITEMID", "" + Objects.requireNonNull(dataToDisplay.get("Deals")).get(position).getProduct_id());
            mContext.startActivity(intent);
        });
        return view;
    }

    /**
     * The cart and wishlist callbacks are empty, so server replies to the wishlist requests leave
     * the locally flipped flag as it is.
     */
    @Override
    public void updateCart(boolean valueChanged, String status, String position, String qty) {

    }

    @Override
    public void addtoCartList(boolean valueChanged, String status) {

    }

    @Override
    public void removeFromCartList(boolean valueChanged, String status, String qty, String price) {

    }

    @Override
    public void addtowishList(boolean valueChanged, String status) {

    }

    @Override
    public void removeFRomWishList(boolean valueChanged, String status) {

    }

    /**
     * Holds the section title view so a recycled header skips findViewById.
     */
    private static class HeaderViewHolder {
        private final TextView sectionTitle;

        public HeaderViewHolder(View itemView) {
            sectionTitle = (TextView) itemView.findViewById(R.id.section_text);
        }
    }

    /**
     * Built once per inflated row and kept in its tag for reuse by getSectionItemView.
     */
    private static class ViewHolder {

        ImageView imgOutOfStock;
        ImageView imgWishList;
        ImageView imgListItem;
        ImageView category_type;
        TextView txtProductName;
        TextView txtNewPrice;
        TextView txtoldPrice;
        TextView txtStockLeft;
        TextView txtComingSoon;
        Button view_priceToLogin;
        Button btnBuyNow;


        /**
         * Cache all the views for each item
         */
        public ViewHolder(View view) {


            imgOutOfStock = (ImageView) view.findViewById(R.id.imgOutOfStock);
            imgWishList = (ImageView) view.findViewById(R.id.imgWishList);
            imgListItem = (ImageView) view.findViewById(R.id.imgListItem);
            category_type = (ImageView) view.findViewById(R.id.category_type);
            txtProductName = (TextView) view.findViewById(R.id.txtProductName);
            txtNewPrice = (TextView) view.findViewById(R.id.txtNewPrice);
            txtoldPrice = (TextView) view.findViewById(R.id.txtoldPrice);
            txtStockLeft = (TextView) view.findViewById(R.id.txtStockLeft);
            txtComingSoon = (TextView) view.findViewById(R.id.txtComingSoon);
            view_priceToLogin = (Button) view.findViewById(R.id.view_priceToLogin);



        }
    }
}
