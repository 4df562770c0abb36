/*
 * Shows cart items in a ListView and turns taps on each row into cart web calls. Remove, plus,
 * minus and typed-quantity submits all go through WebServiceHelper, with this adapter passed as
 * the CartAndWishListListener. The results come back through removeFromCartList and updateCart.
 * Those patch the matching Item in the shared list, refresh the rows and ask the owning
 * UAECartListingActivity to reload the cart from the server. Tapping a row records it as recently
 * viewed, opens ItemDetailActivity and finishes the cart screen.
 */
package com.galvilia.galvilia.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvilia.galvilia.R;
import com.galvilia.galvilia.activity.ItemDetailActivity;
import com.galvilia.galvilia.activity.UAECartListingActivity;
import com.galvilia.galvilia.model.RecentViewedModel;
import com.galvilia.galvilia.model.cart_listing_model.Item;
import com.galvilia.galvilia.ui.NumberAdjustment;
import com.galvilia.galvilia.utils.CartAndWishListListener;
import com.galvilia.galvilia.utils.EntityUtils;
import com.galvilia.galvilia.utils.ListViewSizeListener;
import com.galvilia.galvilia.utils.Methods;
import com.galvilia.galvilia.utils.NetworkHelper;
import com.galvilia.galvilia.utils.PreferenceHelper;
import com.galvilia.galvilia.utils.WebServiceHelper;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class UAECartListingAdapter extends ArrayAdapter implements CartAndWishListListener {
    ArrayList<Item> cartItemList;
    Context context;
    /**
     * Holds the quantity of the row bound last; getView overwrites it for every row, so it means
     * nothing outside a single getView call.
     */
    int quantity;
    PreferenceHelper preferenceHelper;
    ListViewSizeListener listViewSizeListener;
    UAECartListingActivity cartListingActivity;

    /**
     * The same list object goes to ArrayAdapter and to cartItemList, so removing from cartItemList
     * also changes the adapter's count. The cast requires the caller to pass an ArrayList,
     * otherwise a ClassCastException is thrown here.
     */
    public UAECartListingAdapter(UAECartListingActivity cartListingActivity, int resource, List<Item> objects) {
        super(cartListingActivity.getApplicationContext(), resource, objects);
        this.cartListingActivity = cartListingActivity;
        this.context = cartListingActivity.getApplicationContext();
        this.cartItemList = (ArrayList<Item>) objects;
        preferenceHelper = new PreferenceHelper(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder viewHolder;

        // A null convertView means no recycled row is available, so a new one is inflated and its
        // ViewHolder is stored as the tag. Otherwise the holder from the earlier inflation is
        // reused.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) context.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.uae_cart_list_item, parent, false);

            viewHolder.imgOutOfStock = convertView.findViewById(R.id.imgOutOfStock);
            viewHolder.imgPlus = convertView.findViewById(R.id.imgPlus);
            viewHolder.imgMinus = convertView.findViewById(R.id.imgMinus);
            viewHolder.txtQuantity = convertView.findViewById(R.id.txtQuantity);
            viewHolder.imgListItem = convertView.findViewById(R.id.imgListItem);
            viewHolder.imgRemoveFromCart = convertView.findViewById(R.id.imgRemoveFromCart);
            viewHolder.txtProductName = convertView.findViewById(R.id.txtProductName);
            viewHolder.txtPrice = convertView.findViewById(R.id.txtPrice);
            viewHolder.edtQuantity = convertView.findViewById(R.id.edtQuantity);
            viewHolder.imgQuantity = convertView.findViewById(R.id.imgQuantity);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Both the edit field and the label are reset from the model on every bind, so typed text
        // that was not submitted is lost when the row is rebound.
        quantity = cartItemList.get(position).getQty();
        viewHolder.edtQuantity.setText(quantity + "");
        viewHolder.txtQuantity.setText(quantity + "");
        Picasso.with(context)
                .load(cartItemList.get(position).getThumbnail() + "")
                .into(viewHolder.imgListItem);
        // The price is shown with an "AED " prefix after passing through
        // NumberAdjustment.removeDecimalPart.
        viewHolder.txtPrice.setText("AED " + NumberAdjustment.removeDecimalPart(cartItemList.get(position).getPrice()));
        viewHolder.txtProductName.setText(cartItemList.get(position).getName() + "");

        // The position is stored as an Integer tag and read back at click time via
        // Integer.parseInt(tag.toString()). For example, a tag of 3 becomes "3" and then 3, which
        // selects the item for whichever row this view currently shows.
        viewHolder.imgRemoveFromCart.setTag(position);
        viewHolder.imgRemoveFromCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The connectivity check comes before any request; when offline, only a toast is
                // shown and nothing is sent.
                if (NetworkHelper.isOnline(context)) {
                    WebServiceHelper webServiceHelper = new WebServiceHelper();
                    webServiceHelper.removeFromCart(cartListingActivity, cartItemList.get(Integer.parseInt(
                            v.getTag().toString())).getProductId(), UAECartListingAdapter.this);
                } else {
                    Methods.toastLong(context.getResources().getString(R.string.check_internet_connection), context);
                }
            }
        });

        // Visibility is set in both branches because a recycled row would otherwise keep the badge
        // state of the item it showed before.
        if (cartItemList.get(position).getIs_instock()) {
            viewHolder.imgOutOfStock.setVisibility(View.GONE);
        } else {
            viewHolder.imgOutOfStock.setVisibility(View.VISIBLE);
        }

        viewHolder.imgPlus.setTag(position);
        viewHolder.imgPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkHelper.isOnline(context)) {
                    WebServiceHelper webServiceHelper = new WebServiceHelper();
                    // Sends the current quantity plus one as a string, so a quantity of 2 sends
                    // "3". The local item keeps its old quantity until updateCart reports success.
                    webServiceHelper.UpdateCartProduct(cartListingActivity, cartItemList.get(Integer.parseInt(v.getTag().toString())).getProductId(),
                            String.valueOf(cartItemList.get(Integer.parseInt(v.getTag().toString())).getQty() + 1), UAECartListingAdapter.this);
                } else {
                    Methods.toastLong(context.getResources().getString(R.string.check_internet_connection), context);
                }
            }
        });
        viewHolder.imgMinus.setTag(position);
        viewHolder.imgMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkHelper.isOnline(context)) {
                    // A decrement is only sent when the quantity is above 1; at a quantity of 1
                    // the tap does nothing, and the remove icon is the way to drop the item.
                    if (cartItemList.get(Integer.parseInt(v.getTag().toString())).getQty() > 1) {
                        WebServiceHelper webServiceHelper = new WebServiceHelper();
                        webServiceHelper.UpdateCartProduct(cartListingActivity, cartItemList.get(Integer.parseInt(v.getTag().toString())).getProductId(),
                                String.valueOf(cartItemList.get(Integer.parseInt(v.getTag().toString())).getQty() - 1), UAECartListingAdapter.this);
                    }
                } else {
                    Methods.toastLong(context.getResources().getString(R.string.check_internet_connection), context);
                }
            }
        });
        // A final local copy of the edit field, so the click listener below can read the text
        // typed for this row.
        final EditText edtQ = viewHolder.edtQuantity;
        viewHolder.imgQuantity.setTag(position);
        viewHolder.imgQuantity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before the entry is validated, so it closes whether or
                // not the value is accepted.
                InputMethodManager inputManager = (InputMethodManager)
                        context.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(edtQ.getWindowToken(), 0);

                // Empty or non-numeric input counts as an invalid quantity
                int enteredQuantity;
                try {
                    enteredQuantity = Integer.parseInt(edtQ.getText().toString().trim());
                } catch (NumberFormatException e) {
                    enteredQuantity = 0;
                }
                // Values of 1 or more are sent, so "5" sends "5", while "", "abc" and "-2" all
                // lead to the toast. The request carries the trimmed text itself rather than the
                // parsed number.
                if (enteredQuantity >= 1) {
                    if (NetworkHelper.isOnline(context)) {
                        WebServiceHelper webServiceHelper = new WebServiceHelper();
                        webServiceHelper.UpdateCartProduct(cartListingActivity, cartItemList.get(Integer.parseInt(v.getTag().toString())).getProductId(),
                                edtQ.getText().toString().trim(), UAECartListingAdapter.this);
                    } else {
                        Methods.toastLong(context.getResources().getString(R.string.check_internet_connection), context);
                    }
                } else {
                    Methods.toastLong("Quantity cannot be 0", context);
                }
            }
        });

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent detailIntent = new Intent(cartListingActivity, ItemDetailActivity.class);
                detailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                detailIntent.putExtra("ITEMID", "" + cartItemList.get(position).getProductId());
                // The recent-product record is only saved when the product id is non-null; the
                // detail intent is started in either case.
                if (cartItemList.get(position).getProductId() != null) {
                    EntityUtils.saveRecentProduct(new RecentViewedModel.Builder()
                            .setProductId("" + cartItemList.get(position).getProductId())
                            .setProductName("" + cartItemList.get(position).getName())
                            .setProductImage("" + cartItemList.get(position).getThumbnail()));
                }
                cartListingActivity.startActivity(detailIntent);
                // Finishing the cart activity removes it from the back stack, so leaving the
                // detail screen does not return to this cart instance.
                cartListingActivity.finish();
            }
        });
        return convertView;
    }

    /**
     * This adapter only reacts to remove and update results; add-to-cart and wish-list results are
     * ignored.
     */
    @Override
    public void addtoCartList(boolean success, String itemid) {

    }

    @Override
    public void addtowishList(boolean success, String itemid) {

    }

    @Override
    public void removeFromCartList(boolean success, String message, String maxAllowedQty, String itemId) {
        // Only the first item whose id matches, ignoring case, is removed. The break right after
        // the removal is required, because continuing a for-each over an ArrayList after removing
        // from it throws ConcurrentModificationException.
        if (success) {
            for (Item item : cartItemList) {
                if (item.getProductId().equalsIgnoreCase(itemId)) {
                    cartItemList.remove(item);
                    notifyDataSetChanged();
                    break;
                }
            }
            // The server reload runs only when online; when offline the local removal stays on
            // screen and a toast is shown.
            if (NetworkHelper.isOnline(context)) {
                cartListingActivity.callCartListingWebService(cartListingActivity);
            } else {
                Methods.toastLong(context.getResources().getString(R.string.check_internet_connection), context);
            }
        } else {
            Methods.toastShort("" + message, context);
        }
    }

    @Override
    public void removeFRomWishList(boolean success, String message) {

    }

    @Override
    public void updateCart(boolean success, String message, String qty, String productId) {
        // qty must be a numeric string, since Integer.parseInt throws on anything else. Unlike the
        // remove path, the cart reload here runs without a connectivity check.
        if (success) {
            for (Item item : cartItemList) {
                if (item.getProductId().equalsIgnoreCase(productId)) {
                    item.setQty(Integer.parseInt(qty));
                    notifyDataSetChanged();
                    break;
                }
            }
            cartListingActivity.callCartListingWebService(cartListingActivity);
        } else {
            Methods.toastShort("" + message, context);
        }
    }

    /**
     * Caches the row's view lookups so recycled rows skip findViewById.
     */
    static class ViewHolder {
        ImageView imgListItem;
        ImageView imgRemoveFromCart;
        ImageView imgMinus;
        ImageView imgPlus;
        ImageView imgOutOfStock;
        TextView txtProductName;
        TextView txtPrice;
        TextView txtQuantity;
        EditText edtQuantity;
        TextView txtNewPrice;
        ImageView imgQuantity;
    }

}
