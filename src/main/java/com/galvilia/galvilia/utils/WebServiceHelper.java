/*
 * Sends the app's cart, wishlist, home-summary and address-delete requests as form-encoded POSTs
 * and routes each reply back by its request code. Every request method stores the caller's
 * context, builds a fresh PreferenceHelper, shows the progress dialog, builds a NetworkRequest and
 * runs it in a NetworkJob with this object as the BackgroundJobClient. The job later calls
 * onBackgroundJobComplete, onBackgroundJobError or onBackgroundJobAbort, and each of these closes
 * the dialog first. On completion the reply is parsed with Gson or JSONObject, and its results go
 * to toasts, alerts, preferences, the stored listener and the BaseActivity cast from the context.
 * Context, listener and preferences live in fields, so a reply is handled with whatever the latest
 * call stored.
 */
package com.galvilia.galvilia.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.galvilia.galvilia.R;
import com.galvilia.galvilia.app.BaseActivity;
import com.galvilia.galvilia.model.AddToCartModel;
import com.galvilia.galvilia.model.add_to_wishlist_model.AddToWishListModel;
import com.galvilia.galvilia.model.homepagemodel.HomePageModel;
import com.galvilia.galvilia.network.NetworkJob;
import com.galvilia.galvilia.network.NetworkRequest;
import com.galvilia.galvilia.network.NetworkResponse;
import com.galvilia.galvilia.threading.BackgroundJobClient;
import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class WebServiceHelper implements BackgroundJobClient {
    /**
     * Rebuilt from the context on each request call. The reply handler reads and writes the quote
     * id, cart counts and category through it, so a reply always uses the helper from the most
     * recent call.
     */
    PreferenceHelper preferenceHelper;
    /**
     * Context of the latest request. Reply handling shows toasts and alerts with it, and for the
     * cart codes and code 102 it casts it to BaseActivity. Those callers must pass a BaseActivity,
     * or the cast throws and ends in the generic alert.
     */
    Context context;
    /**
     * Product id of the last wishlist request. It is replaced by the product id the server returns
     * on a successful wishlist add, cart remove, cart update or wishlist remove.
     */
    String selectedPid;
    /**
     * Set by the cart and wishlist calls. getCartData and removeAddress leave it as it was, and
     * their reply branches do not use it.
     */
    CartAndWishListListener cartAndWishListListener;
    boolean flag=false;

    public WebServiceHelper() {
    }

    /**
     * Sends product id, stored quote id and the new quantity to the update-cart endpoint under
     * RC_UPDATE_CART. On status 1 the reply handler replaces the stored quote id and calls the
     * listener's updateCart with the returned quantity and product id.
     */
    public void UpdateCartProduct(Context context, String productId, String qty,
                                  CartAndWishListListener cartAndWishListListener) {

        this.context = context;
        this.cartAndWishListListener = cartAndWishListListener;

        preferenceHelper = new PreferenceHelper(context);
        // Quote id saved by an earlier add, remove or update reply; it is sent exactly as read.
        String quote_id = preferenceHelper.getString(ConstantValues.AddToCart.QUOTE_ID);
        Methods.showProgressDialog(context);

        NetworkRequest.Builder m_builder = new NetworkRequest.Builder(NetworkRequest.MethodType.POST,
                ConstantValues.UPDATE_CART_PRODUCT.UPDATE_CART_PRODUCT_URL,
                ConstantValues.UPDATE_CART_PRODUCT.RC_UPDATE_CART);
        m_builder.addParameter(ConstantValues.UPDATE_CART_PRODUCT.PRODUCT_ID, productId);
        m_builder.addParameter(ConstantValues.AddToCart.QUOTE_ID, quote_id);
        m_builder.addParameter(ConstantValues.UPDATE_CART_PRODUCT.QUANTITY, qty);
        m_builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);

        NetworkRequest m_request = m_builder.build();

        // Passing this object as the client routes the reply to onBackgroundJobComplete, where
        // RC_UPDATE_CART selects the branch.
        NetworkJob m_networkJob = new NetworkJob(WebServiceHelper.this, m_request);
        m_networkJob.execute();
    }

    /**
     * Posts the login id, any configurable options, product id, stored quote id, quantity and,
     * when wishlistId is non-empty, the wishlist item id. wishlistId must not be null, because its
     * length is read. The reply returns under RC_ADDCART, which addToCartBulk and
     * addToCartExchange share, so one branch handles all three.
     */
    public void addToCart(Context context, String productId, CartAndWishListListener cartAndWishListListener,String wishlistId,String qty,HashMap<String,String> configurableOptions) {

        this.context = context;
        this.cartAndWishListListener = cartAndWishListListener;

        preferenceHelper = new PreferenceHelper(context);
        String quote_id = preferenceHelper.getString(ConstantValues.AddToCart.QUOTE_ID);
        Log.v("QUOTE_ID","QUOTE_ID:::"+quote_id);
        Methods.showProgressDialog(context);

        NetworkRequest.Builder m_builder = new NetworkRequest.Builder(NetworkRequest.MethodType.POST,
                ConstantValues.AddToCart.ADD_TO_CART_URL,
                ConstantValues.AddToCart.RC_ADDCART);
        m_builder.addParameter(ConstantValues.AddToCart.USER_ID, preferenceHelper.getString("LOGINID"));
        // Each option entry becomes its own parameter named by its key; for example, a map
        // {colour=12} adds colour=12. A null or empty map adds nothing. HashMap gives no order, so
        // option parameters may come in any order, but always ahead of the fixed fields.
        if(configurableOptions!=null && configurableOptions.size()>0) {
            Object objectArray[] = configurableOptions.keySet().toArray();
            for (Object o : objectArray) {
                m_builder.addParameter(o.toString(), configurableOptions.get(o));
            }
        }
        m_builder.addParameter(ConstantValues.AddToCart.PRODUCT_ID, productId);
        m_builder.addParameter(ConstantValues.AddToCart.QUOTE_ID, quote_id);
        m_builder.addParameter(ConstantValues.AddToCart.QUANTITY, qty);
        // An empty string means the item does not come from the wishlist, so the key is left out
        // entirely rather than sent blank.
        if(wishlistId.length()!=0){
            m_builder.addParameter(ConstantValues.AddToCart.WISHLIST_ITEM_ID,wishlistId);
        }
        m_builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);

        NetworkRequest m_request = m_builder.build();

        NetworkJob m_networkJob = new NetworkJob(WebServiceHelper.this, m_request);
        m_networkJob.execute();
    }

    /**
     * Uses the same endpoint and request code as addToCart but sends only login id, product id,
     * quote id and quantity, with no options and no wishlist id.
     */
    public void addToCartBulk(Context context, String productId, String qty,
                                  CartAndWishListListener cartAndWishListListener) {

        this.context = context;
        this.cartAndWishListListener = cartAndWishListListener;

        preferenceHelper = new PreferenceHelper(context);
        String quote_id = preferenceHelper.getString(ConstantValues.AddToCart.QUOTE_ID);
        Methods.showProgressDialog(context);

        NetworkRequest.Builder m_builder = new NetworkRequest.Builder(NetworkRequest.MethodType.POST,
                ConstantValues.AddToCart.ADD_TO_CART_URL,
                ConstantValues.AddToCart.RC_ADDCART);
        m_builder.addParameter(ConstantValues.AddToCart.USER_ID, preferenceHelper.getString("LOGINID"));
        m_builder.addParameter(ConstantValues.AddToCart.PRODUCT_ID, productId);
        m_builder.addParameter(ConstantValues.AddToCart.QUOTE_ID, quote_id);
        m_builder.addParameter(ConstantValues.AddToCart.QUANTITY, qty);
        m_builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);

        NetworkRequest m_request = m_builder.build();

        NetworkJob m_networkJob = new NetworkJob(WebServiceHelper.this, m_request);
        m_networkJob.execute();
    }

    /**
     * Adds to cart through the same endpoint and RC_ADDCART code as addToCart, sending the
     * exchange details alongside the product. The charger, damage, serial and app values go under
     * literal hyphenated keys, not ConstantValues names.
     */
    public void addToCartExchange(String exchangeProduct, String exchangeBrand, String exchangeProcessor, String exchangeRam, String exchangeHdd, String exchangeSerial, String exchangeCharger, String exchangeDamage,Context context, String productId, CartAndWishListListener cartAndWishListListener,String wishlistId,String qty,HashMap<String,String> configurableOptions,String exchangeApp) {

        this.context = context;
        this.cartAndWishListListener = cartAndWishListListener;

        preferenceHelper = new PreferenceHelper(context);
        String quote_id = preferenceHelper.getString(ConstantValues.AddToCart.QUOTE_ID);
        Log.v("QUOTE_ID","QUOTE_ID:::"+quote_id);
        Methods.showProgressDialog(context);

        NetworkRequest.Builder m_builder = new NetworkRequest.Builder(NetworkRequest.MethodType.POST,
                ConstantValues.AddToCart.ADD_TO_CART_URL,
                ConstantValues.AddToCart.RC_ADDCART);
        m_builder.addParameter(ConstantValues.AddToCart.USER_ID, preferenceHelper.getString("LOGINID"));
        if(configurableOptions!=null && configurableOptions.size()>0) {
            Object objectArray[] = configurableOptions.keySet().toArray();
            for (Object o : objectArray) {
                m_builder.addParameter(o.toString(), configurableOptions.get(o));
            }
        }
        m_builder.addParameter(ConstantValues.AddToCart.PRODUCT_ID, productId);
        m_builder.addParameter(ConstantValues.AddToCart.QUOTE_ID, quote_id);
        m_builder.addParameter(ConstantValues.AddToCart.EXCHANGE_PRODUCT, exchangeProduct);
        m_builder.addParameter(ConstantValues.AddToCart.EXCHANGE_PRODUCT_BRAND, exchangeBrand);
        m_builder.addParameter(ConstantValues.AddToCart.EXCHANGE_PRODUCT_PROCESSOR, exchangeProcessor);
        m_builder.addParameter(ConstantValues.AddToCart.EXCHANGE_PRODUCT_RAM, exchangeRam);
        m_builder.addParameter(ConstantValues.AddToCart.EXCHANGE_PRODUCT_HDD, exchangeHdd);
        m_builder.addParameter("exchange-product-charger", exchangeCharger);
        m_builder.addParameter("exchange-product-damage", exchangeDamage);
        m_builder.addParameter("exchange-product-serial", exchangeSerial);
        m_builder.addParameter("exchange-app", exchangeApp);
        m_builder.addParameter(ConstantValues.AddToCart.QUANTITY, qty);

        // Same rule as addToCart: an empty string omits the wishlist key, and a null one throws
        // NullPointerException here.
        if(wishlistId.length()!=0){
            m_builder.addParameter(ConstantValues.AddToCart.WISHLIST_ITEM_ID,wishlistId);
        }
        m_builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);

        NetworkRequest m_request = m_builder.build();

        NetworkJob m_networkJob = new NetworkJob(WebServiceHelper.this, m_request);
        m_networkJob.execute();
    }

    /**
     * Sends the exchange details to the AddToCart_Sell endpoint under RC_ADDCART_SELL, whose reply
     * is read as raw JSON and only raises an alert. Here charger, damage and serial use the plain
     * keys charger, damaged and serial, unlike addToCartExchange, and no exchange-app parameter is
     * sent.
     */
    public void addToCartExchangeSell(String exchangeProduct, String exchangeBrand, String exchangeProcessor, String exchangeRam, String exchangeHdd, String exchangeSerial, String exchangeCharger, String exchangeDamage,Context context, String productId, CartAndWishListListener cartAndWishListListener,String wishlistId,String qty,HashMap<String,String> configurableOptions) {

        this.context = context;
        this.cartAndWishListListener = cartAndWishListListener;

        preferenceHelper = new PreferenceHelper(context);
        String quote_id = preferenceHelper.getString(ConstantValues.AddToCart.QUOTE_ID);

        Methods.showProgressDialog(context);

        NetworkRequest.Builder m_builder = new NetworkRequest.Builder(NetworkRequest.MethodType.POST,
                ConstantValues.AddToCart_Sell.ADD_TO_CART_URL,
                ConstantValues.AddToCart_Sell.RC_ADDCART_SELL);
        m_builder.addParameter(ConstantValues.AddToCart_Sell.USER_ID, preferenceHelper.getString("LOGINID"));
        if(configurableOptions!=null && configurableOptions.size()>0) {
            Object objectArray[] = configurableOptions.keySet().toArray();
            for (Object o : objectArray) {
                m_builder.addParameter(o.toString(), configurableOptions.get(o));
            }
        }
        m_builder.addParameter(ConstantValues.AddToCart_Sell.PRODUCT_ID, productId);
        m_builder.addParameter(ConstantValues.AddToCart_Sell.QUOTE_ID, quote_id);
        m_builder.addParameter(ConstantValues.AddToCart_Sell.EXCHANGE_PRODUCT, exchangeProduct);
        m_builder.addParameter(ConstantValues.AddToCart_Sell.EXCHANGE_PRODUCT_BRAND, exchangeBrand);
        m_builder.addParameter(ConstantValues.AddToCart_Sell.EXCHANGE_PRODUCT_PROCESSOR, exchangeProcessor);
        m_builder.addParameter(ConstantValues.AddToCart_Sell.EXCHANGE_PRODUCT_RAM, exchangeRam);
        m_builder.addParameter(ConstantValues.AddToCart_Sell.EXCHANGE_PRODUCT_HDD, exchangeHdd);
        m_builder.addParameter("charger", exchangeCharger);
        m_builder.addParameter("damaged", exchangeDamage);
        m_builder.addParameter("serial", exchangeSerial);
        m_builder.addParameter(ConstantValues.AddToCart_Sell.QUANTITY, qty);

        if(wishlistId.length()!=0){
            m_builder.addParameter(ConstantValues.AddToCart_Sell.WISHLIST_ITEM_ID,wishlistId);
        }
        m_builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);

        NetworkRequest m_request = m_builder.build();

        NetworkJob m_networkJob = new NetworkJob(WebServiceHelper.this, m_request);
        m_networkJob.execute();
    }
    @Override
    public boolean needAsyncResponse() {
        return true;
    }

    @Override
    public boolean needResponse() {
        return true;
    }

    /**
     * Abort and error only close the progress dialog. They make no toast, alert or listener call,
     * so a caller waiting on its listener hears nothing.
     */
    @Override
    public void onBackgroundJobAbort(int requestCode, Object object) {
        Methods.closeProgressDialog();
    }

    /**
     * Closes the dialog, then picks a branch by request code. Code 192 is tested in its own if;
     * the other codes share one else-if chain. Each branch catches its own parse or cast failure
     * and shows the generic something-went-wrong alert instead of calling the listener.
     */
    @Override
    public void onBackgroundJobComplete(int requestCode, Object object) {
        Methods.closeProgressDialog();
        // 192: response of removeAddress
        if(requestCode==192) {
            try {
                // The cast assumes the job hands back a NetworkResponse; anything else throws
                // ClassCastException and falls to the alert.
                NetworkResponse m_response1 = (NetworkResponse) object;
                AddToWishListModel addToCartModel1 = new Gson().fromJson(m_response1.getResponseString(), AddToWishListModel.class);
                // Status 1 and any other status both show the server's message as a long toast. No
                // listener is called, since removeAddress sets none.
                if (addToCartModel1.getStatus() == 1) {

                    Methods.toastLong(addToCartModel1.getMessage(), context);
                } else {
                    Methods.toastLong(addToCartModel1.getMessage(), context);
                }
            } catch (Exception e) {
                AlertHelper.Alert(context.getString(R.string.something_went_wrong), context);
            }
        }

        if (requestCode == ConstantValues.ADDTO_WISHLIST.RC_ADDWISH) {
            try {
                NetworkResponse m_response = (NetworkResponse) object;
                AddToWishListModel addToWishListModel = new Gson().fromJson(m_response.getResponseString(), AddToWishListModel.class);
                // On success the server's product id replaces the one sent and is passed to the
                // listener. A failure shows only a short toast and makes no listener call.
                if (addToWishListModel.getStatus() == 1) {
                    selectedPid = addToWishListModel.getProduct_id();
                    cartAndWishListListener.addtowishList(true, selectedPid);
                    Methods.toastLong(addToWishListModel.getMessage(), context);
                } else {
                    Methods.toastShort(addToWishListModel.getMessage(), context);
                }
            } catch (Exception e) {
                AlertHelper.Alert(context.getString(R.string.something_went_wrong), context);
            }
        }else if (requestCode == 102) {
            try {
                NetworkResponse m_response = (NetworkResponse) object;
                HomePageModel homePageModel = new Gson().fromJson(m_response.getResponseString(), HomePageModel.class);
                // The cart count is stored and the activity refreshed whatever the status; a
                // status other than 1 only adds a toast of the message.
                if (homePageModel.getStatus() == 1) {
                    preferenceHelper.addInteger("CART_COUNT", homePageModel.getCart_count());
                    ((BaseActivity) context).getCartDetails();
                } else {
                    preferenceHelper.addInteger("CART_COUNT", homePageModel.getCart_count());
                    ((BaseActivity) context).getCartDetails();
                    Methods.toastShort(homePageModel.getMessage(), context);
                }
            } catch (Exception e) {
                AlertHelper.Alert(context.getString(R.string.something_went_wrong), context);
            }
        }else if (requestCode == ConstantValues.AddToCart.RC_ADDCART) {

            try {
                NetworkResponse m_response = (NetworkResponse) object;
                AddToCartModel addToCartModel = new Gson().fromJson(m_response.getResponseString(), AddToCartModel.class);
                if (addToCartModel.getStatus() == 1) {
                    String category=addToCartModel.getCategory();
                    preferenceHelper.addString(ConstantValues.AddToCart.CATEGORY, addToCartModel.getCategory());
                    // The quote id is stored only when none is saved yet, so the first successful
                    // add fixes the cart's quote and later adds keep it. Remove and update, by
                    // contrast, always overwrite it.
                    if(preferenceHelper.getString(ConstantValues.AddToCart.QUOTE_ID).equals("")) {
                        preferenceHelper.addString(ConstantValues.AddToCart.QUOTE_ID, String.valueOf(addToCartModel.getQuoteId()));
                    }
                    // The quantity arrives as text. A non-numeric value such as "" throws
                    // NumberFormatException, which lands in the catch after the category was saved
                    // but before the listener, toast and activity calls.
                    int qty = Integer.parseInt(addToCartModel.getQty());
                    preferenceHelper.addInteger("CART_COUNT_ADD", qty);
                    cartAndWishListListener.addtoCartList(true, addToCartModel.getMessage());
                    Methods.toastShort(addToCartModel.getMessage(), context);
                    ((BaseActivity) context).addToCart();
                } else {
                    Methods.toastShort(addToCartModel.getMessage(), context);
                }
            } catch (Exception e) {
                AlertHelper.Alert(context.getString(R.string.something_went_wrong), context);
            }
        }else if (requestCode == ConstantValues.AddToCart_Sell.RC_ADDCART_SELL) {
            try {
                 // This reply is read with JSONObject rather than Gson, and status is compared as
                 // the text "1". A missing status or message key throws JSONException, which is
                 // printed and ends in the generic alert, with no listener call.
                 JSONObject jsonObject = new JSONObject(((NetworkResponse) object).getResponseString());
                final String status = jsonObject.getString("status");
                final String message = jsonObject.getString("message");
                // An empty message skips the alert entirely, even when status is "1". Otherwise
                // the alert text is fixed, and the server's message itself is never shown.
                if (!message.isEmpty()) {
                    // Alerts must be shown on the UI thread
                    (new Handler(Looper.getMainLooper())).post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (status.equals("1")) {
                                    AlertHelper.Alert("Laptop Details Successfully Added For Exchange", context);
                                } else {
                                    AlertHelper.Alert("Laptop Details Not Added For Exchange", context);

                                }
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                        }
                    });
                }
            } catch (JSONException jSONException) {
                jSONException.printStackTrace();
                (new Handler(Looper.getMainLooper())).post(new Runnable() {
                    @Override
                    public void run() {
                        AlertHelper.Alert(context.getString(R.string.something_went_wrong), context);
                    }
                });
            }
        } else if (requestCode == ConstantValues.REMOVE_FROM_CART.RC_REMOVE_CART) {
            try {
                NetworkResponse m_response = (NetworkResponse) object;
                AddToCartModel addToCartModel = new Gson().fromJson(m_response.getResponseString(), AddToCartModel.class);
                // On success the returned quote id overwrites the saved one, and the listener gets
                // the message, quantity and product id. The activity receives the cart total as
                // text; for example, a total of 3 is passed as "3".
                if (addToCartModel.getStatus() == 1) {
                    selectedPid = addToCartModel.getProductId();
                    preferenceHelper.addString(ConstantValues.AddToCart.QUOTE_ID, String.valueOf(addToCartModel.getQuoteId()));
                    cartAndWishListListener.removeFromCartList(true, addToCartModel.getMessage(), addToCartModel.getQty(), selectedPid);
                    Methods.toastShort(addToCartModel.getMessage(), context);
                    ((BaseActivity) context).removeFromCart(addToCartModel.getCart_total_qty()+"" );
                } else {
                    Methods.toastShort(addToCartModel.getMessage(), context);
                }
            } catch (Exception e) {
                AlertHelper.Alert(context.getString(R.string.something_went_wrong), context);
            }
        }

        else if (requestCode == ConstantValues.UPDATE_CART_PRODUCT.RC_UPDATE_CART) {
        try {
            NetworkResponse m_response = (NetworkResponse) object;
            AddToCartModel addToCartModel = new Gson().fromJson(m_response.getResponseString(), AddToCartModel.class);
            // Handled like a cart removal: the quote id is overwritten, the listener's updateCart
            // is called, and the same removeFromCart activity hook gets the new total quantity.
            if (addToCartModel.getStatus() == 1) {
                selectedPid = addToCartModel.getProductId();
                preferenceHelper.addString(ConstantValues.AddToCart.QUOTE_ID, String.valueOf(addToCartModel.getQuoteId()));
                cartAndWishListListener.updateCart(true, addToCartModel.getMessage(), addToCartModel.getQty(), selectedPid);
                Methods.toastShort(addToCartModel.getMessage(), context);
                ((BaseActivity) context).removeFromCart(addToCartModel.getCart_total_qty()+"" );
            } else {
                Methods.toastShort(addToCartModel.getMessage(), context);
            }
        } catch (Exception e) {
            AlertHelper.Alert(context.getString(R.string.something_went_wrong), context);
        }
    }

        else if (requestCode == ConstantValues.REMOVE_FROM_WISHLIST.RC_REMOVE_FWISHLIST) {
            try {
                NetworkResponse m_response = (NetworkResponse) object;
                // The wishlist-removal reply is read through AddToCartModel, using only its
                // status, message and product id.
                AddToCartModel removeFWishListModel = new Gson().fromJson(m_response.getResponseString(), AddToCartModel.class);
                if (removeFWishListModel.getStatus() == 1) {
                    selectedPid = removeFWishListModel.getProductId();
                    cartAndWishListListener.removeFRomWishList(true, selectedPid);
                    Methods.toastShort(removeFWishListModel.getMessage(), context);
                } else {
                    Methods.toastShort(removeFWishListModel.getMessage(), context);
                }
            } catch (Exception e) {
                AlertHelper.Alert(context.getString(R.string.something_went_wrong), context);
            }

        }

    }

    @Override
    public void onBackgroundJobError(int requestCode, Object object) {
        Methods.closeProgressDialog();
    }

    /**
     * Posts product id and login id under RC_ADDWISH. selectedPid holds the requested id until a
     * successful reply replaces it with the server's.
     */
    public void addToWishList(Context context, String pid, CartAndWishListListener cartAndWishListListener) {
        this.selectedPid = pid;
        this.context = context;
        this.cartAndWishListListener = cartAndWishListListener;
        preferenceHelper = new PreferenceHelper(context);
        String login_id = preferenceHelper.getString("LOGINID");
        Methods.showProgressDialog(context);
        NetworkRequest.Builder m_builder = new NetworkRequest.Builder(NetworkRequest.MethodType.POST,
                ConstantValues.ADDTO_WISHLIST.ADDTO_WISHLIST_URL,
                ConstantValues.ADDTO_WISHLIST.RC_ADDWISH);
        m_builder.addParameter(ConstantValues.ADDTO_WISHLIST.PRODUCT_ID, pid);
        m_builder.addParameter(ConstantValues.ADDTO_WISHLIST.USER_ID, login_id);
        m_builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        NetworkRequest m_request = m_builder.build();
        NetworkJob m_networkJob = new NetworkJob(WebServiceHelper.this, m_request);
        m_networkJob.execute();
    }
    /**
     * Requests the home-page service with user id and email under the literal code 102. The
     * matching branch stores the returned cart_count as CART_COUNT and asks the BaseActivity to
     * reload cart details, so the context must be a BaseActivity. No listener is involved.
     */
    public void getCartData(Context context) {
        this.context = context;
        preferenceHelper = new PreferenceHelper(context);
        Methods.showProgressDialog(context);

        NetworkRequest.Builder m_builder = new NetworkRequest.Builder(NetworkRequest.MethodType.POST,
                ConstantValues.HomePageWebServices.HOME_WEBSERVICE_URL,
                102);
        m_builder.addParameter("user_id", preferenceHelper.getString("LOGINID"));
        m_builder.addParameter("email_id", preferenceHelper.getString("LOGINEMAIL"));
        m_builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);

        NetworkRequest m_request = m_builder.build();
        NetworkJob m_networkJob = new NetworkJob(WebServiceHelper.this, m_request);
        m_networkJob.execute();

    }

    /**
     * Sends product id and stored quote id, with no user id, under RC_REMOVE_CART. On success the
     * reply handler overwrites the quote id and passes the new cart total to the activity.
     */
    public void removeFromCart(Context context, String pid, CartAndWishListListener cartAndWishListListener) {
        this.context = context;
        this.cartAndWishListListener = cartAndWishListListener;
        preferenceHelper = new PreferenceHelper(context);
        String quote_id = preferenceHelper.getString(ConstantValues.AddToCart.QUOTE_ID);
        Methods.showProgressDialog(context);

        NetworkRequest.Builder m_builder = new NetworkRequest.Builder(NetworkRequest.MethodType.POST,
                ConstantValues.REMOVE_FROM_CART.REMOVE_CART_URL,
                ConstantValues.REMOVE_FROM_CART.RC_REMOVE_CART);
        m_builder.addParameter(ConstantValues.AddToCart.PRODUCT_ID, pid);
        m_builder.addParameter(ConstantValues.AddToCart.QUOTE_ID, quote_id);
        m_builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        NetworkRequest m_request = m_builder.build();
        NetworkJob m_networkJob = new NetworkJob(WebServiceHelper.this, m_request);
        m_networkJob.execute();
    }


    /**
     * Posts product id and login id. On status 1 the listener's removeFRomWishList receives the
     * product id from the reply rather than the one sent.
     */
    public void removeFromWishList(Context context, String pid, CartAndWishListListener cartAndWishListListener) {
        this.selectedPid = pid;
        this.context = context;
        this.cartAndWishListListener = cartAndWishListListener;
        preferenceHelper = new PreferenceHelper(context);
        String loginid = preferenceHelper.getString("LOGINID");
        Methods.showProgressDialog(context);


        NetworkRequest.Builder m_builder = new NetworkRequest.Builder(NetworkRequest.MethodType.POST,
                ConstantValues.REMOVE_FROM_WISHLIST.REMOVE_FROM_WISHLIST_URL,
                ConstantValues.REMOVE_FROM_WISHLIST.RC_REMOVE_FWISHLIST);
        m_builder.addParameter(ConstantValues.REMOVE_FROM_WISHLIST.PRODUCT_ID, pid);
        m_builder.addParameter(ConstantValues.REMOVE_FROM_WISHLIST.USER_ID, loginid);
        m_builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);

        NetworkRequest m_request = m_builder.build();

        NetworkJob m_networkJob = new NetworkJob(WebServiceHelper.this, m_request);
        m_networkJob.execute();
    }

    /**
     * Deletes an address by id for the logged-in user under the literal code 192, which the reply
     * handler checks directly. It does not set the listener, so the reply only produces a toast or
     * the generic alert.
     */
    public void removeAddress(Context context, String addressId) {
        this.context = context;

        preferenceHelper = new PreferenceHelper(context);
        String user_id = preferenceHelper.getString("LOGINID");

        Methods.showProgressDialog(this.context);
        NetworkRequest.Builder builder = new NetworkRequest.Builder(NetworkRequest.MethodType.POST, ConstantValues.DeleteAddress.DELETE_ADDRESS_URL, 192);
        builder.addParameter(ConstantValues.DeleteAddress.ADDRESS_ID, addressId);
        builder.addParameter(ConstantValues.DeleteAddress.USER_ID, user_id);
        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        NetworkRequest homeItemRequest = builder.build();
        NetworkJob networkJob = new NetworkJob(this, homeItemRequest);
        networkJob.execute();
    }
}
