/*
 * Renders each cart item as a row with its thumbnail, price, stock hint and quantity controls, and
 * sends removals and quantity changes to the server through WebServiceHelper, passing itself as
 * the CartAndWishListListener callback. Server replies arrive in removeFromCartList and
 * updateCart, which edit cartItemList in place, call notifyDataSetChanged and then ask
 * CartListingActivity to reload the cart through callCartListingWebService. The list given to the
 * constructor is kept by reference, so the activity and the adapter work on the same items. Each
 * row's buttons carry their row position as a view tag, which the click handlers read back.
 */
package com.galvilia.galvilia.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galvilia.galvilia.R;
import com.galvilia.galvilia.activity.CartListingActivity;
import com.galvilia.galvilia.activity.ItemDetailActivity;
import com.galvilia.galvilia.model.cart_listing_model.Item;
import com.galvilia.galvilia.ui.NumberAdjustment;
import com.galvilia.galvilia.utils.CartAndWishListListener;
import com.galvilia.galvilia.utils.Methods;
import com.galvilia.galvilia.utils.NetworkHelper;
import com.galvilia.galvilia.utils.PreferenceHelper;
import com.galvilia.galvilia.utils.WebServiceHelper;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CartListingAdapter extends ArrayAdapter implements CartAndWishListListener {
    ArrayList<Item> cartItemList;
    Context context;
    /**
     * Overwritten with the current row's quantity on every getView call and only read inside
     * getView while that row's text fields are filled.
     */
    int quantity;
    PreferenceHelper preferenceHelper;
    CartListingActivity cartListingActivity;

    /**
     * The objects list must be an ArrayList at runtime, because it is cast to ArrayList below and
     * any other List type throws ClassCastException.
     */
    public CartListingAdapter(CartListingActivity cartListingActivity, int resource, List<Item> objects) {
        super(cartListingActivity.getApplicationContext(), resource, objects);
        this.cartListingActivity = cartListingActivity;
        // The application context is used for inflating, image loading and toasts, while the
        // activity reference is kept separately for web calls, starting activities and finishing
        // the screen.
        this.context = cartListingActivity.getApplicationContext();
        cartItemList = (ArrayList<Item>) objects;
        preferenceHelper = new PreferenceHelper(context);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        View rowview = convertView;
        // A new row is inflated and its views are cached in a ViewHolder stored as the row's tag,
        // and a recycled row reuses that holder instead of repeating the findViewById lookups.
        if (rowview == null) {
            viewHolder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) context.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowview = inflater.inflate(R.layout.cart_listitem, parent, false);
            viewHolder.category_type = (ImageView) rowview.findViewById(R.id.category_type);
            viewHolder.imgOutOfStock = (ImageView) rowview.findViewById(R.id.imgOutOfStock);
            viewHolder.imgPlus = (ImageView) rowview.findViewById(R.id.imgPlus);
            viewHolder.imgMinus = (ImageView) rowview.findViewById(R.id.imgMinus);
            viewHolder.txtQuantity = (TextView) rowview.findViewById(R.id.txtQuantity);
            viewHolder.imgListItem = (ImageView) rowview.findViewById(R.id.imgListItem);
            viewHolder.imgRemoveFromCart = (ImageView) rowview.findViewById(R.id.imgRemoveFromCart);
            viewHolder.txtProductName = (TextView) rowview.findViewById(R.id.txtProductName);
            viewHolder.txtPrice = (TextView) rowview.findViewById(R.id.txtPrice);
            viewHolder.txtStockLeft = (TextView) rowview.findViewById(R.id.txtStockLeft);
            viewHolder.edtQuantity = (EditText) rowview.findViewById(R.id.edtQuantity);
            viewHolder.imgQuantity = (ImageView) rowview.findViewById(R.id.imgQuantity);
            rowview.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) rowview.getTag();
        }
        quantity = cartItemList.get(position).getQty();
        // The watcher left from the row's previous binding must come off before setText, or
        // setText would fire it with the old captured position and check the new text against
        // another item's stock; removing it also keeps watchers from piling up on a reused
        // EditText.
        if (viewHolder.quantityWatcher != null) {
            viewHolder.edtQuantity.removeTextChangedListener(viewHolder.quantityWatcher);
        }
        viewHolder.edtQuantity.setText(String.format(Locale.getDefault(), "%d", quantity));
        viewHolder.txtQuantity.setText(String.format(Locale.getDefault(), "%d", quantity));

        Picasso.with(context).load("" + cartItemList.get(position).getThumbnail()).into(viewHolder.imgListItem);
        viewHolder.txtPrice.setText(String.format("MRP Rs. %s", NumberAdjustment.removeDecimalPart(cartItemList.get(position).getPrice())));
        viewHolder.txtProductName.setText(String.format("%s", cartItemList.get(position).getName()));
        int availableStock = cartItemList.get(position).getQty_left();
        int maxAllowedQty = cartItemList.get(position).getMax_qty();
        // The comparison is on the price string, so only a value exactly equal to "0" locks the
        // quantity field and hides the remove icon; the same string check also makes the
        // imgQuantity click do nothing.
        if (cartItemList.get(position).getPrice().equals("0")) {
            viewHolder.edtQuantity.setEnabled(false);
            viewHolder.imgRemoveFromCart.setVisibility(View.GONE);

        } else {
            viewHolder.edtQuantity.setEnabled(true);
            viewHolder.imgRemoveFromCart.setVisibility(View.VISIBLE);
        }
        // When getIs_os() is true the quantity field is disabled whatever the price branch above
        // decided.
        if (cartItemList.get(position).getIs_os().equals(true)) {
            viewHolder.edtQuantity.setEnabled(false);
        }

        // The stock hint uses the smaller of stock left and max quantity: qty_left 25 with max_qty
        // 5 gives 5 and shows "Hurry, Only 5 left!", while qty_left 12 with max_qty 20 stays 12
        // and hides the hint. The typing check below compares against the uncapped qty_left.
        if (availableStock > maxAllowedQty) {
            availableStock = maxAllowedQty;
        }
        if (availableStock >= 1 && availableStock <= 10) {
            viewHolder.txtStockLeft.setText(String.format(Locale.getDefault(), "Hurry, Only %d left!", availableStock));
            viewHolder.txtStockLeft.setVisibility(View.VISIBLE);
        } else {
            viewHolder.txtStockLeft.setVisibility(View.GONE);
        }

        // The position tag is read when the icon is clicked, so the handler acts on the item this
        // view is currently bound to.
        viewHolder.imgRemoveFromCart.setTag(position);
        viewHolder.imgRemoveFromCart.setOnClickListener(view -> {
            if (NetworkHelper.isOnline(context)) {
                WebServiceHelper webServiceHelper = new WebServiceHelper();
                // The list is not changed here; the item leaves it only when removeFromCartList
                // reports success.
                webServiceHelper.removeFromCart(cartListingActivity, cartItemList.get(Integer.parseInt(view.getTag().toString())).getProductId(), CartListingAdapter.this);
            } else {
                Methods.toastLong(context.getResources().getString(R.string.check_internet_connection), context);
            }
        });
        if (cartItemList.get(position).getIs_instock()) {
            viewHolder.imgOutOfStock.setVisibility(View.GONE);
        } else {
            viewHolder.imgOutOfStock.setVisibility(View.VISIBLE);

        }
        if (cartItemList.get(position).getCategory_type_img() != null && cartItemList.get(position).getCategory_type_img().length() != 0) {
            viewHolder.category_type.setVisibility(View.VISIBLE);
            Picasso.with(context).load(cartItemList.get(position).getCategory_type_img()).into(viewHolder.category_type);

        } else {
            viewHolder.category_type.setVisibility(View.GONE);
        }
        viewHolder.imgPlus.setTag(position);

        viewHolder.imgPlus.setOnClickListener(view -> {
            if (NetworkHelper.isOnline(context)) {
                WebServiceHelper webServiceHelper = new WebServiceHelper();
                // The requested quantity is the item's current quantity plus one, sent as a string
                // (3 becomes "4"), and the local item changes only when updateCart reports
                // success.
                webServiceHelper.UpdateCartProduct(cartListingActivity, cartItemList.get(Integer.parseInt(view.getTag().toString())).getProductId(), String.valueOf(cartItemList.get(Integer.parseInt(view.getTag().toString())).getQty() + 1), CartListingAdapter.this);
            } else {
                Methods.toastLong(context.getResources().getString(R.string.check_internet_connection), context);
            }
        });

        viewHolder.imgMinus.setTag(position);

        viewHolder.imgMinus.setOnClickListener(view ->{
             if (NetworkHelper.isOnline(context)) {
                 // Nothing is sent when the quantity is 1 or less, so the minus button can never
                 // ask for 0; the remove icon is the way to drop an item.
                 if (cartItemList.get(Integer.parseInt(view.getTag().toString())).getQty() > 1) {
                     WebServiceHelper webServiceHelper = new WebServiceHelper();
                     webServiceHelper.UpdateCartProduct(cartListingActivity, cartItemList.get(Integer.parseInt(view.getTag().toString())).getProductId(), String.valueOf(cartItemList.get(Integer.parseInt(view.getTag().toString())).getQty() - 1), CartListingAdapter.this);
                 }
             } else {
                 Methods.toastLong(context.getResources().getString(R.string.check_internet_connection), context);
             }
        });

        EditText edtQ= viewHolder.edtQuantity;
        // A fresh watcher is made on every bind and stored in the holder, so the next bind of this
        // row can find and remove it.
        viewHolder.quantityWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // A count of 0 means characters were only deleted, so deletions, including the
                // ones this watcher makes itself, skip every check.
                if (count != 0) {
                    if (Integer.parseInt(s.toString()) > 0) {
                        if (s.toString().length() != 0) {
                           int qua = Integer.parseInt(s.toString());
                           int as = cartItemList.get(position).getQty_left();
                            // Drop the last typed digit when the entry exceeds the stock left
                            if ( qua > as && qua!=0) {
                                final Toast toast = Toast.makeText(context, "Product quantity can not be greater than the available quantity. The available product quantity is " + as, Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                                // With qty_left 8, typing "1" and then "2" gives 12, which is
                                // above 8, so the toast appears and the last character is deleted,
                                // leaving "1".
                                int len = edtQ.getText().length();
                                if (len > 0) {
                                    // The deletion calls onTextChanged again with count 0, which
                                    // returns at once, so the watcher does not loop.
                                    edtQ.getText().delete(len - 1, len);
                                }
                            }
                        }
                    } else {
                         // An entry that parses to 0 or less, such as "0", is cleared; the clear
                         // inserts nothing, so the watcher does not act on it.
                         edtQ.setText("");
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        };
        viewHolder.edtQuantity.addTextChangedListener(viewHolder.quantityWatcher);


        viewHolder.imgQuantity.setTag(position);

        // Applies the typed quantity: rows whose price string is "0" and empty entries are
        // ignored, the keyboard is hidden, and only values of at least 1 are sent to the server.
        viewHolder.imgQuantity.setOnClickListener(view -> {
            if (!cartItemList.get(Integer.parseInt(view.getTag().toString())).getPrice().equals("0")) {
                if (edtQ.getText().toString().trim().length() != 0) {
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(edtQ.getWindowToken(), 0);
                    if (Integer.parseInt(edtQ.getText().toString().trim()) >= 1) {
                        if (NetworkHelper.isOnline(context)) {
                            WebServiceHelper webServiceHelper = new WebServiceHelper();
                            webServiceHelper.UpdateCartProduct(cartListingActivity, cartItemList.get(Integer.parseInt(view.getTag().toString())).getProductId(), edtQ.getText().toString().trim(), CartListingAdapter.this);
                        } else {
                            Methods.toastLong(context.getResources().getString(R.string.check_internet_connection), context);
                        }
                    } else {
                        Methods.toastLong("Quantity cannot be 0", context);
                    }
                }

            }
        });

        // A row tap opens the item's detail screen with the product id in the ITEMID extra and
        // then finishes the cart activity.
        rowview.setOnClickListener(v ->{
             Intent itemDetailIntent = new Intent(cartListingActivity, ItemDetailActivity.class);
             itemDetailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
             itemDetailIntent.putExtra("ITEMID", "" + cartItemList.get(position).getProductId());
             cartItemList.get(position).getProductId();
             cartListingActivity.startActivity(itemDetailIntent);
             cartListingActivity.finish();
        });

        return rowview;
    }

    @Override
    public void removeFromCartList(boolean success, String message, String value, String productId) {
        if (success) {
            for (Item promemask : cartItemList) {

                // Ids are matched without regard to case, and only the first match is removed.
                if (promemask.getProductId().equalsIgnoreCase(productId)) {
                    cartItemList.remove(promemask);
                    notifyDataSetChanged();
                    // Breaking straight after the removal is required, because the for-each loop
                    // would throw ConcurrentModificationException if it continued over the changed
                    // list.
                    break;
                }
            }
            // After the local removal the whole cart is fetched again so that totals and items
            // match the server, but only when the device is online.
            if (NetworkHelper.isOnline(context)) {
                cartListingActivity.callCartListingWebService(cartListingActivity);
            } else {
                Methods.toastLong(context.getResources().getString(R.string.check_internet_connection), context);
            }
        } else {
            Methods.toastShort("" + message, context);
        }
    }

    /**
     * This adapter does nothing with the add-to-cart and wishlist callbacks; only removal and
     * quantity updates are acted on.
     */
    @Override
    public void addtoCartList(boolean success, String message) {

    }

    @Override
    public void addtowishList(boolean success, String message) {

    }

    @Override
    public void removeFRomWishList(boolean success, String message) {

    }

    @Override
    public void updateCart(boolean success, String message, String quantity, String productId) {
        if (success) {
            for (Item promemask : cartItemList) {

                if (promemask.getProductId().equalsIgnoreCase(productId)) {
                    promemask.setQty(Integer.parseInt(quantity));
                    notifyDataSetChanged();
                    break;
                }
            }
            // The cart is reloaded after every successful update, with no connectivity check here,
            // unlike the removal path.
            cartListingActivity.callCartListingWebService(cartListingActivity);
        } else {
            Methods.toastShort("" + message, context);
        }
    }

    /**
     * Holds each row's cached views plus the TextWatcher currently attached to its quantity field.
     */
    static class ViewHolder {
        ImageView imgListItem, imgRemoveFromCart, category_type, imgOutOfStock;
        TextView txtProductName, txtPrice, txtStockLeft, txtNewPrice;
        EditText edtQuantity;
        TextWatcher quantityWatcher;
        ImageView imgQuantity;
        ImageView imgPlus;
        ImageView imgMinus;
        TextView txtQuantity;
    }


}
