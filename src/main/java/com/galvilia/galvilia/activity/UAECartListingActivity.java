/*
 * Shows the signed-in user's shopping cart with amounts in AED, lets them apply a coupon code, and
 * starts checkout. Each server call is a form-encoded POST run through NetworkJob with this
 * activity as its BackgroundJobClient. Every call first shows a progress dialog.
 * onBackgroundJobComplete closes that dialog and picks a branch by request code: cart listing,
 * proceed to checkout, or apply coupon. The cart item list, its adapter and the checkout address
 * and billing lists are kept in fields and replaced by each matching response. The login id and
 * quote id sent with requests are read from PreferenceHelper each time.
 */
package com.galvilia.galvilia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galvilia.galvilia.R;
import com.galvilia.galvilia.adapter.UAECartListingAdapter;
import com.galvilia.galvilia.app.BaseActivity;
import com.galvilia.galvilia.app.EBazarApplication;
import com.galvilia.galvilia.model.cart_listing_model.CartListingModel;
import com.galvilia.galvilia.model.cart_listing_model.Item;
import com.galvilia.galvilia.model.country_list_model.Country;
import com.galvilia.galvilia.model.proceed_to_checkout_model.AddressArray;
import com.galvilia.galvilia.model.proceed_to_checkout_model.BillingOption;
import com.galvilia.galvilia.model.proceed_to_checkout_model.ProceedCheckoutModel;
import com.galvilia.galvilia.model.region_list_model.Region;
import com.galvilia.galvilia.network.NetworkJob;
import com.galvilia.galvilia.network.NetworkRequest;
import com.galvilia.galvilia.network.NetworkResponse;
import com.galvilia.galvilia.threading.BackgroundJobClient;
import com.galvilia.galvilia.ui.NumberAdjustment;
import com.galvilia.galvilia.utils.AlertHelper;
import com.galvilia.galvilia.utils.AlertListener;
import com.galvilia.galvilia.utils.CartAndWishListListener;
import com.galvilia.galvilia.utils.ConstantValues;
import com.galvilia.galvilia.utils.CountryRegionListener;
import com.galvilia.galvilia.utils.ListViewSize;
import com.galvilia.galvilia.utils.Methods;
import com.galvilia.galvilia.utils.NetworkHelper;
import com.galvilia.galvilia.utils.PreferenceHelper;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * Of the listener callbacks this class implements, only getCountry and removeFRomWishList do any
 * work; the others are empty.
 */
public class UAECartListingActivity extends BaseActivity implements BackgroundJobClient, View.OnClickListener, CartAndWishListListener, CountryRegionListener {
    private ListView lvCartListing;
    private ArrayList<Item> cartItemList;
    private TextView txtTotalAmount;
    private UAECartListingAdapter UAECartListingAdapter;
    private PreferenceHelper preferenceHelper;
    private FrameLayout framelayout;
    private LinearLayout llApplyCoupon, ll_discount;
    private TextView txtBasePrice, txtDiscount, txtVat, txtTotalPayable, vat_label, base_price_label, discount_label, total_label;
    private EditText edtApplyCode;
    private Button btnApplyCode;
    private Tracker tracker;
    private ImageView imgProceedToCheckout;
    /**
     * Starts as an empty list rather than null, so getCountry can bundle it before any checkout
     * response has arrived; a checkout response replaces it.
     */
    private ArrayList<BillingOption> billingOptionArrayList = new ArrayList<>();
    private LinearLayout discount_linear;
    private long startTime;
    /**
     * Stays null until the first proceed-to-checkout response is parsed.
     */
    private ArrayList<AddressArray> adressArrayList;
    UAECartListingActivity cartListingActivityl;

    /**
     * The PreferenceHelper and the views must exist before the cart request starts, because the
     * request reads the login and quote ids and the response handler writes into lvCartListing and
     * txtTotalAmount.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        invalidate_ActionBar();
        getSupportActionBar().setHomeButtonEnabled(true);          // setups the action bar to its default behaviours
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.my_cart));
        setContentView(R.layout.activity_cart_listing_uae);
        preferenceHelper = new PreferenceHelper(this);
        initComponent();
        cartListingActivityl = this;
        // When offline, no request is sent; the user sees a toast and the frame layout, and the
        // cart stays empty until the activity is created again.
        if (NetworkHelper.isOnline(this)) {
            callCartListingWebService(this);
        } else {
            Methods.toastLong(getString(R.string.check_internet_connection), this);
            framelayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends the login id and quote id to the proceed-to-checkout endpoint; the reply is handled in
     * the RC_PROCEED_CHECKOUT branch of onBackgroundJobComplete.
     */
    private void getAddressListing() {
        Methods.showProgressDialog(this);
        startTime = System.currentTimeMillis();
        NetworkRequest.Builder builder = new NetworkRequest.Builder(NetworkRequest.MethodType.POST, ConstantValues.PROCEED_TO_CHECKOUT.PROCEED_TO_CHECKOUT_URL, ConstantValues.PROCEED_TO_CHECKOUT.RC_PROCEED_CHECKOUT);
        builder.addParameter(ConstantValues.PROCEED_TO_CHECKOUT.USER_ID, preferenceHelper.getString("LOGINID"));
        builder.addParameter(ConstantValues.AddToCart.QUOTE_ID, preferenceHelper.getString(ConstantValues.AddToCart.QUOTE_ID));
        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        builder.addParameter("version", "5.1.0");
        NetworkRequest request = builder.build();
        NetworkJob networkJob = new NetworkJob(this, request);
        networkJob.execute();
    }

    /**
     * Only the apply-code button and the checkout image get this activity as click listener, and
     * onClick tells them apart by view id. Views that are not looked up here, such as txtDiscount,
     * remain null.
     */
    private void initComponent() {
        lvCartListing = (ListView) findViewById(R.id.lvCartListing);
        txtTotalAmount = (TextView) findViewById(R.id.txtTotalAmount);
        framelayout = (FrameLayout) findViewById(R.id.framelayout);
        llApplyCoupon = (LinearLayout) findViewById(R.id.llApplyCoupon);
        edtApplyCode = (EditText) findViewById(R.id.edtApplyCode);
        btnApplyCode = (Button) findViewById(R.id.btnApplyCode);
        btnApplyCode.setOnClickListener(this);
        imgProceedToCheckout = (ImageView) findViewById(R.id.imgProceedToCheckout);
        imgProceedToCheckout.setOnClickListener(this);
        txtBasePrice = (TextView) findViewById(R.id.txtBasePrice);
        txtVat = (TextView) findViewById(R.id.txtVat);
        txtTotalPayable = (TextView) findViewById(R.id.txtTotalPayable);
    }


    /**
     * The given activity is used both as the context for the progress dialog and as the client
     * that receives the RC_CARTLIST result.
     */
    public void callCartListingWebService(UAECartListingActivity cartListingActivity) {
        Methods.showProgressDialog(cartListingActivity);
        NetworkRequest.Builder builder = new NetworkRequest.Builder(NetworkRequest.MethodType.POST, ConstantValues.Cart_Listing_WebServicce.CART_LISTING_URL, ConstantValues.Cart_Listing_WebServicce.RC_CARTLIST);
        builder.addParameter(ConstantValues.Cart_Listing_WebServicce.USER_ID, preferenceHelper.getString("LOGINID"));
        builder.addParameter(ConstantValues.AddToCart.QUOTE_ID, preferenceHelper.getString(ConstantValues.AddToCart.QUOTE_ID));
        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        NetworkRequest request = builder.build();
        NetworkJob networkJob = new NetworkJob(cartListingActivity, request);
        networkJob.execute();
    }

    /**
     * Opens NewAddressActivity only on success, passing the countries under "ARRAY_LIST" and the
     * current billing options under "CFORM_LIST" inside a bundle stored as "BUNDLE". On failure
     * nothing happens.
     */
    @Override
    public void getCountry(boolean isSuccess, ArrayList<Country> arrayList) {
        if (isSuccess == true) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("ARRAY_LIST", arrayList);
            bundle.putSerializable("CFORM_LIST", billingOptionArrayList);
            Intent intent = new Intent(UAECartListingActivity.this, NewAddressActivity.class);
            intent.putExtra("BUNDLE", bundle);
            startActivity(intent);
        }
    }

    /**
     * Fixed to true for every request this activity sends.
     */
    @Override
    public boolean needResponse() {
        return true;
    }

    /**
     * Also fixed to true for every request sent from here.
     */
    @Override
    public boolean needAsyncResponse() {
        return true;
    }

    /**
     * Only the progress dialog is closed; no message is shown and no field changes, so the screen
     * keeps whatever it showed before.
     */
    @Override
    public void onBackgroundJobError(int requestCode, Object data) {
        Methods.closeProgressDialog();
    }

    /**
     * Treated the same as an error: the dialog closes and nothing else happens.
     */
    @Override
    public void onBackgroundJobAbort(int requestCode, Object data) {
        Methods.closeProgressDialog();
    }

    @Override
    public void onBackgroundJobComplete(int requestCode, Object data) {
        // The dialog is closed before the branch is chosen, so it closes even when parsing throws
        // or the request code matches no branch.
        Methods.closeProgressDialog();
        if (requestCode == ConstantValues.Cart_Listing_WebServicce.RC_CARTLIST) {
            try {
                NetworkResponse response = (NetworkResponse) data;
                Gson gson = new Gson();
                CartListingModel cartListingModel = gson.fromJson(response.getResponseString(), CartListingModel.class);
                // Only status 1 is handled; any other cart-listing status leaves the screen as it
                // is, with no message.
                if (cartListingModel.getStatus() == 1) {
                    if (cartListingModel.getData() != null) {
                        cartItemList = (ArrayList<Item>) cartListingModel.getData().getItems();
                        // An empty item list closes the activity without updating any cart count.
                        // For example, a reply with 0 items goes straight to finish().
                        if (cartItemList.size() > 0) {
                            UAECartListingAdapter = new UAECartListingAdapter(this, 0, cartItemList);
                            // The application-wide cart count is set to the number of items
                            // returned; for example, 3 items give a count of 3.
                            EBazarApplication.getInstance().setCart_count(cartListingModel.getData().getItems().size());
                            lvCartListing.setAdapter(UAECartListingAdapter);
                            UAECartListingAdapter.notifyDataSetChanged();
                            // Recomputes the list height from its items so the ListView is sized
                            // to fit all of its rows.
                            ListViewSize.setListViewHeightBasedOnItems(lvCartListing);
                            // Only the grand total is shown here, passed through removeDecimalPart
                            // and prefixed with "AED ".
                            txtTotalAmount.setText("AED " + NumberAdjustment.removeDecimalPart(cartListingModel.getData().getSummary().getGrandTotal()));
                        } else {
                            finish();
                        }
                    } else {
                        // With status 1 but no data, the stored CART_COUNT is reset to 0, the
                        // server message is shown and the activity closes.
                        preferenceHelper.addInteger("CART_COUNT", 0);
                        Methods.toastLong("" + cartListingModel.getMessage(), this);
                        finish();

                    }
                }
            } catch (Exception e) {
                // Any failure while casting, parsing or reading nested fields ends here with a
                // generic alert; the dialog has already been closed.
                AlertHelper.Alert(getString(R.string.something_went_wrong), this);
            }
        } else if (requestCode == ConstantValues.PROCEED_TO_CHECKOUT.RC_PROCEED_CHECKOUT) {
            try {
                NetworkResponse response = (NetworkResponse) data;
                Gson gson = new Gson();
                final ProceedCheckoutModel proceedCheckoutModel = gson.fromJson(response.getResponseString(), ProceedCheckoutModel.class);
                // Both lists are stored before the status check, so these fields hold the latest
                // response even when its status is not 1.
                adressArrayList = (ArrayList<AddressArray>) proceedCheckoutModel.getAddressArray();
                billingOptionArrayList = (ArrayList<BillingOption>) proceedCheckoutModel.getBillingOptions();
                if (proceedCheckoutModel.getStatus() == 1) {
                    System.currentTimeMillis();
                    if (proceedCheckoutModel.getRepcode() != null) {
                        // The rep code is saved only when the server sends one; the empty-string
                        // concatenation stores it as text.
                        preferenceHelper.addString("rep_code", "" + proceedCheckoutModel.getRepcode());

                    }
                    // An affiliate status of "0" blocks checkout. After the alert's OK, the
                    // session is cleared (cart count 0, empty quote id and login id,
                    // dont_show_login false) and SignupActivity opens with the status under
                    // "bundle value". This activity is not finished.
                    if (proceedCheckoutModel.getAffiliateStatus().equalsIgnoreCase("0")) {

                        AlertHelper.Alert("Alert", getString(R.string.only_affilate_users), this, new AlertListener() {
                            @Override
                            public void onOKClicked() {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("AFFLIATED STATUS", proceedCheckoutModel.getAffiliateStatus());
                                preferenceHelper.addInteger("CART_COUNT", 0);
                                preferenceHelper.addString(ConstantValues.AddToCart.QUOTE_ID, "");
                                preferenceHelper.addString("LOGINID", "");
                                preferenceHelper.addBoolean("dont_show_login", false);
                                Intent intent1 = new Intent(UAECartListingActivity.this, SignupActivity.class);
                                intent1.putExtra("bundle value", bundle);
                                startActivity(intent1);
                            }
                        });

                    } else {
                        // Any other affiliate status moves on to checkout. The address and billing
                        // lists and the VAT, partner-store and GSTIN labels go in a bundle stored
                        // as "BUNDLE".
                        Bundle bundle = new Bundle();
                        Intent intent = new Intent(UAECartListingActivity.this, ProceedToCheckOutActivity.class);
                        bundle.putSerializable("ADDRESS_LIST", adressArrayList);
                        bundle.putSerializable("CFORM_LIST", billingOptionArrayList);
                        bundle.putSerializable("affiliate_vat_no", proceedCheckoutModel.getAffiliate_vat_no());
                        bundle.putSerializable("partner_store_label", proceedCheckoutModel.getPartner_store_label());
                        bundle.putSerializable("gstin_label", proceedCheckoutModel.getGstin_label());
                        bundle.putSerializable("gstin_sub_label", proceedCheckoutModel.getGstin_sub_label());

                        intent.putExtra("BUNDLE", bundle);
                        startActivity(intent);
                    }
                } else {
                    // A status other than 1 shows the server's message as an alert.
                    AlertHelper.Alert("" + proceedCheckoutModel.getMessage(), UAECartListingActivity.this);
                }

            } catch (Exception e) {
                AlertHelper.Alert(getString(R.string.something_went_wrong), this);
            }
        } else if (requestCode == ConstantValues.APPLY_COUPON.RC_APPLY_COUPON) {
            // A coupon response uses the same CartListingModel as the cart listing, so a
            // successful reply also carries the refreshed items and summary.
            try {
                NetworkResponse networkResponse = (NetworkResponse) data;
                Gson gson = new Gson();
                CartListingModel cartListingModel = gson.fromJson(networkResponse.getResponseString(), CartListingModel.class);
                if (cartListingModel.getStatus() == 1) {
                    // The server message is shown for every status-1 reply, before the item list
                    // is checked.
                    Methods.toastLong(cartListingModel.getMessage(), this);
                    if (cartListingModel.getData() != null) {
                        cartItemList = (ArrayList<Item>) cartListingModel.getData().getItems();
                        // With items left, the coupon panel stays visible, the code field is
                        // cleared and the list is rebuilt. Subtotal, tax and grand total are then
                        // written to their own fields, each prefixed with "AED ".
                        if (cartItemList.size() > 0) {
                            llApplyCoupon.setVisibility(View.VISIBLE);
                            edtApplyCode.setText("");
                            UAECartListingAdapter = new UAECartListingAdapter(this, 0, cartItemList);
                            EBazarApplication.getInstance().setCart_count(cartListingModel.getData().getItems().size());
                            lvCartListing.setAdapter(UAECartListingAdapter);
                            UAECartListingAdapter.notifyDataSetChanged();
                            ListViewSize.setListViewHeightBasedOnItems(lvCartListing);

                            txtBasePrice.setText("AED " + NumberAdjustment.removeDecimalPart(cartListingModel.getData().getSummary().getSubtotal()));
                            txtVat.setText("AED " + NumberAdjustment.removeDecimalPart(cartListingModel.getData().getSummary().getTaxAmount()));
                            txtTotalPayable.setText("AED " + NumberAdjustment.removeDecimalPart(cartListingModel.getData().getSummary().getGrandTotal()));
                        } else {
                            // With no items, only the coupon panel is hidden; the list view keeps
                            // its previous adapter.
                            llApplyCoupon.setVisibility(View.GONE);
                        }
                    } else {
                        Methods.toastLong("" + cartListingModel.getMessage(), this);

                    }
                } else if (cartListingModel.getStatus() == 0) {
                    // Status 0 shows the server message; any other status is ignored.
                    Methods.toastLong(cartListingModel.getMessage(), this);
                }
            } catch (Exception e) {
                AlertHelper.Alert(getString(R.string.something_went_wrong), this);
            }
        }
    }


    /**
     * Left empty: add-to-wishlist results need no handling on this screen.
     */
    @Override
    public void addtowishList(boolean isSuccess, String strMsg) {

    }

    /**
     * Left empty: add-to-cart results are not handled here.
     */
    @Override
    public void addtoCartList(boolean isSuccess, String strMsg) {

    }

    /**
     * Left empty: removals reported through this callback do not refresh the cart.
     */
    @Override
    public void removeFromCartList(boolean isSuccess, String itemiD, String count, String mpWishListCount) {

    }

    @Override
    public void removeFRomWishList(boolean isSuccess, String strMsg) {
        // Closes the activity only when the removal succeeded and the cart list is loaded and
        // non-empty. With a null or empty list, nothing happens.
        if (isSuccess == true) {
            if (cartItemList != null && cartItemList.size() > 0) {
                finish();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's home button acts the same as the back button.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnApplyCode:
                // The coupon code is sent exactly as typed, including an empty string, but only
                // while online.
                if (NetworkHelper.isOnline(this))
                    applyCoupon();
                else
                    Methods.toastLong(getString(R.string.check_internet_connection), this);
                break;
            case R.id.imgProceedToCheckout:
                // Checkout needs a logged-in user and a connection. The analytics event is sent
                // only when onResume has obtained a tracker.
                if (EBazarApplication.getInstance().isUserLoggedIn()) {
                    if (NetworkHelper.isOnline(this)) {
                        if (tracker != null)
                            tracker.send(new HitBuilders.EventBuilder()
                                    .setCategory("shopping")
                                    .setAction("click")
                                    .setLabel("checkout-cart-page")
                                    .build());
                        getAddressListing();
                    } else

                        Methods.toastLong(getString(R.string.check_internet_connection), this);
                } else {

                    // A user who is not logged in gets the affiliate-only alert, and OK opens
                    // SignupActivity. Unlike the affiliate-status-0 path, no stored session values
                    // are cleared here.
                    AlertHelper.Alert("Alert", getString(R.string.only_affilate_users), this, new AlertListener() {
                        @Override
                        public void onOKClicked() {
                            Intent intent = new Intent(UAECartListingActivity.this, SignupActivity.class);
                            startActivity(intent);
                        }
                    });


                }

                break;

        }
    }

    /**
     * Sends only the quote id and the typed code, with no user id. The reply is handled in the
     * RC_APPLY_COUPON branch.
     */
    private void applyCoupon() {
        Methods.showProgressDialog(this);
        NetworkRequest.Builder builder = new NetworkRequest.Builder(NetworkRequest.MethodType.POST, ConstantValues.APPLY_COUPON.APPLY_COUPON_URL, ConstantValues.APPLY_COUPON.RC_APPLY_COUPON);
        builder.addParameter(ConstantValues.APPLY_COUPON.QUOTE_ID, preferenceHelper.getString(ConstantValues.AddToCart.QUOTE_ID));
        builder.addParameter(ConstantValues.APPLY_COUPON.COUPON_CODE, edtApplyCode.getText().toString());
        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        NetworkRequest request = builder.build();
        NetworkJob networkJob = new NetworkJob(this, request);
        networkJob.execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The tracker is fetched again on every resume, and a screen-view hit is sent each time
        // the tracker is non-null.
        tracker = EBazarApplication.getInstance().getTracker();
        if (tracker != null) {
            tracker.setScreenName(UAECartListingActivity.class.getSimpleName());
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    /**
     * Left empty: cart updates reported through this listener do not change the screen.
     */
    @Override
    public void updateCart(boolean isSuccess, String itemCount, String wishListCount, String strMsg) {

    }

    /**
     * Left empty: region lists are not used on this screen.
     */
    @Override
    public void getRegion(boolean isSuccess, ArrayList<Region> arrRegion) {

    }
}
