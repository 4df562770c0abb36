/*
 * Shows the shopping cart. It loads the cart items and price summary from the server, lets the
 * user apply a coupon, and starts checkout by asking for addresses and billing options. Every
 * request is built with NetworkRequest.Builder and run by a NetworkJob with this activity as its
 * client. Each reply comes back to onBackgroundJobComplete, which picks a branch by request code
 * and fills the list and the footer panels under it. Shared state lives in PreferenceHelper: the
 * stored quote id and CART_COUNT decide whether any reply is shown at all. An empty quote id at
 * start leads straight to the empty-cart view, while the footer icons swap their tint and move to
 * other top-level screens, closing this one.
 */
package com.galvilia.galvilia.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galvilia.galvilia.HomeActivity;
import com.galvilia.galvilia.R;
import com.galvilia.galvilia.adapter.CartListingAdapter;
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
 * Acts as the network client for its own requests and as the listener for cart, wish-list and
 * country/region callbacks, several of which do nothing on this screen.
 */
public class CartListingActivity extends BaseActivity implements
        BackgroundJobClient, View.OnClickListener, CartAndWishListListener,CountryRegionListener {

    /**
     * Holds the cart rows. The coupon box, totals, credit and discount panels are a footer view
     * added to this list, so they scroll with the rows.
     */
    private ListView lvCartListing;
    private Button btnContinueShopping, imgProceedToCheckout, btnApplyCode;
    /**
     * A new adapter is built on every successful cart-list or coupon reply rather than the old one
     * being updated in place.
     */
    private CartListingAdapter cartListingAdapter;
    private PreferenceHelper preferenceHelper;
    /**
     * Items from the latest cart-list or coupon reply; removeFRomWishList reads its size to decide
     * whether to close the screen.
     */
    private ArrayList<Item> cartItemList;
    private EditText edtApplyCode;
    private LinearLayout llApplyCoupon, discount_linear;
    private TextView txtBasePrice, txtVat, txtTotalPayable,
            txtCreditDesc, total_label, txtCreditTotalLabel, txtCreditTotal, txtCreditUtilizedLabel, txtCreditUtilized,
            txtCreditBalanceLabel, txtCreditBalance, empty_text,
            vat_label, base_price_label, txtHelpCall, message, discount_label, txtDiscount;
    private LinearLayout ll_discount, credit_linear;
    /**
     * Addresses from the last checkout reply, passed on to ProceedToCheckOutActivity under the
     * ADDRESS_LIST key.
     */
    private ArrayList<AddressArray> adressArrayList;
    private long startTime;
    private ImageView homeFooter, dealsFooter, profileFooter,
            trackFooter, categoriesFooter;

    /**
     * Analytics tracker, fetched again in each onResume; it may be null, so every use checks it
     * first.
     */
    private Tracker tracker;
    CartListingActivity cartListingActivityl;

    /**
     * Starts as an empty list, so getCountry has something to bundle before any checkout reply
     * arrives. Each checkout reply replaces it with the billing options that reply carries.
     */
    private ArrayList<BillingOption> billingOptionArrayList = new ArrayList<>();

    /**
     * Sends the stored quote id and the typed coupon text as a form-encoded POST. The text is sent
     * as typed, even when empty. The result returns to onBackgroundJobComplete under
     * RC_APPLY_COUPON, which closes the progress dialog opened here.
     */
    private void applyCoupon() {
        Methods.showProgressDialog(CartListingActivity.this);
        NetworkRequest.Builder builder = new NetworkRequest.Builder(
                NetworkRequest.MethodType.POST, ConstantValues.APPLY_COUPON.APPLY_COUPON_URL,
                ConstantValues.APPLY_COUPON.RC_APPLY_COUPON);
        builder.addParameter(ConstantValues.AddToCart.QUOTE_ID,
                preferenceHelper.getString(ConstantValues.AddToCart.QUOTE_ID));
        builder.addParameter(ConstantValues.APPLY_COUPON.COUPON_CODE,
                edtApplyCode.getText().toString());
        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        NetworkRequest request = builder.build();
        new NetworkJob(this, request).execute();
    }

    /**
     * Wires the five footer icons. This must run after initComponent, because the ImageView fields
     * are null until that method looks them up.
     */
    private void footerSetup() {

        // Sets home footer
        homeFooter.setOnClickListener(view -> {
            // Each handler first tints the pressed icon blue and the other four white, so the
            // footer shows the chosen tab before this screen closes.
            homeFooter.setImageResource(R.drawable.home_blue);
            dealsFooter.setImageResource(R.drawable.deals_white);
            profileFooter.setImageResource(R.drawable.profile_white);
            categoriesFooter
                    .setImageResource(R.drawable.category_white);
            trackFooter.setImageResource(R.drawable.track_order_white);
            Intent finish = new Intent(this,
                    HomeActivity.class);
            // CLEAR_TOP with NEW_TASK reuses an existing HomeActivity in the task and drops the
            // screens above it; finish() then also removes this cart screen.
            finish.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(finish);
            finish();
        });

        // Sets Deals footer
        dealsFooter.setOnClickListener(view -> {
            homeFooter.setImageResource(R.drawable.home_white);
            dealsFooter.setImageResource(R.drawable.deals_blue_footer);
            profileFooter.setImageResource(R.drawable.profile_white);
            categoriesFooter
                    .setImageResource(R.drawable.category_white);
            trackFooter.setImageResource(R.drawable.track_order_white);
            Intent finish = new Intent(this,
                    HomeDealActivity.class);
            finish.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(finish);
            finish();
        });

        // Sets profile footer
        profileFooter.setOnClickListener(view -> {
            homeFooter.setImageResource(R.drawable.home_white);
            dealsFooter.setImageResource(R.drawable.deals_white);
            profileFooter.setImageResource(R.drawable.profile_blue);
            categoriesFooter
                    .setImageResource(R.drawable.category_white);
            trackFooter.setImageResource(R.drawable.track_order_white);
            // Logged-in users go to their account screen; everyone else is sent to login with the
            // sell_your extra set to account. Both paths close this screen.
            if (EBazarApplication.getInstance().isUserLoggedIn()) {
                Intent finish = new Intent(
                        this,
                        MyAccountActivity.class);
                finish.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(finish);
                finish();
            } else {
                Intent finish = new Intent(
                        this,
                        LoginActivity.class);
                finish.putExtra("sell_your",
                        "account");
                finish.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(finish);
                finish();
            }
        });

        // Sets categories footer
        categoriesFooter.setOnClickListener(view -> {
            homeFooter.setImageResource(R.drawable.home_white);
            dealsFooter.setImageResource(R.drawable.deals_white);
            profileFooter.setImageResource(R.drawable.profile_white);
            categoriesFooter.setImageResource(R.drawable.category_blue);
            trackFooter.setImageResource(R.drawable.track_order_white);
            Intent finish = new Intent(this,
                    CategoryListActivity.class);
            finish.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(finish);
            finish();
        });

        // Sets Track order footer
        trackFooter.setOnClickListener(view -> {
            homeFooter.setImageResource(R.drawable.home_white);
            dealsFooter.setImageResource(R.drawable.deals_white);
            profileFooter.setImageResource(R.drawable.profile_white);
            categoriesFooter
                    .setImageResource(R.drawable.category_white);
            trackFooter.setImageResource(R.drawable.track_order_blue);
            // Unlike the other footer targets, the track-order screen is started without CLEAR_TOP
            // or NEW_TASK, so screens below this one stay on the stack.
            Intent intYourorder = new Intent(
                    this,
                    TrackYourOrderActivity.class);
            startActivity(intYourorder);
            finish();
        });
    }

    /**
     * Asks the checkout endpoint for the user's addresses and billing options, keyed by the stored
     * LOGINID and quote id. The reply is handled in onBackgroundJobComplete under
     * RC_PROCEED_CHECKOUT, which opens the checkout screen on success.
     */
    private void getAddressListing() {
        Methods.showProgressDialog(CartListingActivity.this);
        startTime = System.currentTimeMillis();
        NetworkRequest.Builder builder = new NetworkRequest.Builder(
                NetworkRequest.MethodType.POST,
                ConstantValues.PROCEED_TO_CHECKOUT.PROCEED_TO_CHECKOUT_URL,
                ConstantValues.PROCEED_TO_CHECKOUT.RC_PROCEED_CHECKOUT);
        builder.addParameter(ConstantValues.PROCEED_TO_CHECKOUT.USER_ID,
                preferenceHelper.getString("LOGINID"));
        builder.addParameter(ConstantValues.AddToCart.QUOTE_ID,
                preferenceHelper.getString(ConstantValues.AddToCart.QUOTE_ID));
        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);

        // A fixed version parameter is sent with every checkout request, alongside the form
        // fields.
        builder.addParameter("version", "5.1.0");
        NetworkRequest request = builder.build();
        new NetworkJob(this, request).execute();
    }

    /**
     * Binds views and click listeners. It must run after setContentView, because the list, the
     * empty-state texts and the footer icons are looked up in the activity layout.
     */
    private void initComponent() {
        lvCartListing = (ListView) findViewById(R.id.lvCartListing);
        message = (TextView) findViewById(R.id.message);
        btnContinueShopping = (Button) findViewById(R.id.btnContinueShopping);
        empty_text = (TextView) findViewById(R.id.empty_text);
        btnContinueShopping.setOnClickListener(this);
        // Inflating with the list as parent but attachToRoot false gives the footer list-style
        // layout params without attaching it yet; addFooterView then places it below the rows.
        ViewGroup footerview = (ViewGroup) getLayoutInflater().inflate(R.layout.cart_list_footer, lvCartListing,
                false);
        lvCartListing.addFooterView(footerview);
        // The coupon, totals, credit and discount views live in the footer layout, so they are
        // found through footerview rather than through the activity.
        edtApplyCode = (EditText) footerview.findViewById(R.id.edtApplyCode);
        btnApplyCode = (Button) footerview.findViewById(R.id.btnApplyCode);
        btnApplyCode.setOnClickListener(this);
        llApplyCoupon = (LinearLayout) footerview.findViewById(R.id.llApplyCoupon);
        imgProceedToCheckout = (Button) footerview.findViewById(R.id.imgProceedToCheckout);
        imgProceedToCheckout.setOnClickListener(this);
        txtBasePrice = (TextView) footerview.findViewById(R.id.txtBasePrice);
        txtVat = (TextView) footerview.findViewById(R.id.txtVat);
        txtTotalPayable = (TextView) footerview.findViewById(R.id.txtTotalPayable);
        ll_discount = (LinearLayout) footerview.findViewById(R.id.ll_discount);

        base_price_label = (TextView) footerview.findViewById(R.id.base_price_label);
        vat_label = (TextView) footerview.findViewById(R.id.vat_label);
        total_label = (TextView) footerview.findViewById(R.id.total_label);

        txtCreditDesc = (TextView) footerview.findViewById(R.id.txtCreditDesc);
        txtCreditTotalLabel = (TextView) footerview.findViewById(R.id.txtCreditTotalLabel);
        txtCreditTotal = (TextView) footerview.findViewById(R.id.txtCreditTotal);
        txtCreditUtilizedLabel = (TextView) footerview.findViewById(R.id.txtCreditUtilizedLabel);
        txtCreditUtilized = (TextView) footerview.findViewById(R.id.txtCreditUtilized);
        txtCreditBalanceLabel = (TextView) footerview.findViewById(R.id.txtCreditBalanceLabel);
        txtCreditBalance = (TextView) footerview.findViewById(R.id.txtCreditBalance);
        credit_linear = (LinearLayout) footerview.findViewById(R.id.credit_linear);
        // The credit panel stays hidden until a cart-list reply carries a credit limit.
        credit_linear.setVisibility(View.GONE);

        txtHelpCall = (TextView) footerview.findViewById(R.id.txtHelpCall);
        txtHelpCall.setPaintFlags(txtHelpCall.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        txtHelpCall.setOnClickListener(view -> {
            // ACTION_CALL places the call at once instead of opening the dialer, which Android
            // allows only when the CALL_PHONE permission is granted. The number dialled is the
            // trimmed text of the label itself.
            Intent dial = new Intent("android.intent.action.CALL");

            dial.setData(Uri.parse("tel:" + txtHelpCall.getText().toString().trim()));
            startActivity(dial);
        });

        discount_linear = (LinearLayout) footerview.findViewById(R.id.discount_linear);
        discount_label = (TextView) footerview.findViewById(R.id.discount_label);
        txtDiscount = (TextView) footerview.findViewById(R.id.txtDiscount);

        // footer icon
        homeFooter = (ImageView) findViewById(R.id.home);
        dealsFooter = (ImageView) findViewById(R.id.deals);
        profileFooter = (ImageView) findViewById(R.id.profile);
        categoriesFooter = (ImageView) findViewById(R.id.categories);
        trackFooter = (ImageView) findViewById(R.id.track_order);
    }

    /**
     * Fetches the cart for the stored LOGINID and quote id. The activity passed in hosts the
     * progress dialog and receives the reply, which onBackgroundJobComplete handles under
     * RC_CARTLIST.
     */
    public void callCartListingWebService(CartListingActivity cartListingActivity) {
        Methods.showProgressDialog(cartListingActivity);
        NetworkRequest.Builder builder = new NetworkRequest.Builder(
                NetworkRequest.MethodType.POST,
                ConstantValues.Cart_Listing_WebServicce.CART_LISTING_URL,
                ConstantValues.Cart_Listing_WebServicce.RC_CARTLIST);
        builder.addParameter(ConstantValues.Cart_Listing_WebServicce.USER_ID,
                preferenceHelper.getString("LOGINID"));
        builder.addParameter(ConstantValues.AddToCart.QUOTE_ID,
                preferenceHelper.getString(ConstantValues.AddToCart.QUOTE_ID));
        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        NetworkRequest request = builder.build();
        new NetworkJob(cartListingActivity, request).execute();
    }

    /**
     * On success, opens NewAddressActivity with the country list and the current billing options
     * in one bundle under the BUNDLE extra. The billing options come from the last checkout reply,
     * or are the initial empty list if none has arrived; on failure nothing happens.
     */
    @Override
    public void getCountry(boolean isSucess, ArrayList<Country> countryList) {
        if (isSucess) {

            Bundle bundle = new Bundle();
            bundle.putSerializable("ARRAY_LIST", countryList);
            bundle.putSerializable("CFORM_LIST", billingOptionArrayList);

            Intent in = new Intent(this, NewAddressActivity.class);
            in.putExtra("BUNDLE", bundle);
            startActivity(in);
        }
    }

    @Override
    public void getRegion(boolean isSucess, ArrayList<Region> regionList) {
    }

    /**
     * Aborted and failed jobs only close the progress dialog. The user sees no message, and the
     * screen keeps whatever state it had before the request.
     */
    @Override
    public void onBackgroundJobAbort(int requestCode, Object response) {
        Methods.closeProgressDialog();
    }

    @Override
    public void onBackgroundJobComplete(int requestCode, Object response) {
        Methods.closeProgressDialog();
        // Every reply is ignored unless the cart is known to be non-empty, meaning CART_COUNT is
        // non-zero and a quote id is stored. Otherwise the empty-cart text is shown, whatever the
        // request code. This is how the update request sent from onCreate with no quote id ends in
        // the empty view.
        if ((preferenceHelper.getInteger("CART_COUNT") != 0 && !preferenceHelper
                .getString(ConstantValues.AddToCart.QUOTE_ID).equals(""))) {
            if (requestCode == ConstantValues.Cart_Listing_WebServicce.RC_CARTLIST) {
                try {
                    NetworkResponse resp = (NetworkResponse) response;
                    Gson gson = new Gson();
                    // Parsing, casting and the long getter chains all sit inside the try, so a
                    // malformed body or a missing nested object ends in the generic alert below.
                    CartListingModel cartListingModel = gson.fromJson(resp.getResponseString(), CartListingModel.class);

                    if (cartListingModel.getStatus() == 1) {
                        btnContinueShopping.setVisibility(View.GONE);
                        if (cartListingModel.getData() != null) {

                            // The cast assumes Gson built the items as an ArrayList; if it did
                            // not, the ClassCastException lands in the catch below.
                            cartItemList = (ArrayList<Item>) cartListingModel.getData()
                                    .getItems();
                            if (cartItemList.size() > 0) {
                                empty_text.setVisibility(View.GONE);
                                lvCartListing.setVisibility(View.VISIBLE);
                                message.setVisibility(View.GONE);
                                edtApplyCode.setText("");
                                // A fresh adapter replaces the old one, and the app-wide cart
                                // count is set to the number of rows; for example, three items set
                                // it to 3.
                                cartListingAdapter = new CartListingAdapter(this, 0, cartItemList);
                                EBazarApplication.getInstance().setCart_count(cartListingModel.getData().getItems().size());
                                lvCartListing.setAdapter(cartListingAdapter);
                                cartListingAdapter.notifyDataSetChanged();
                                // The list's height is set from its rows after the adapter is
                                // attached, so the footer panels sit directly under the last item.
                                ListViewSize.setListViewHeightBasedOnItemsCart(lvCartListing);
                                // Each amount is passed through NumberAdjustment.removeDecimalPart
                                // and prefixed with the currency text. The matching labels are
                                // taken from the reply's summary rather than from resources.
                                txtBasePrice.setText("MRP Rs. " + NumberAdjustment.removeDecimalPart(cartListingModel
                                        .getData().getSummary().getSubtotal()));
                                txtVat.setText("MRP Rs. "
                                        + NumberAdjustment.removeDecimalPart(cartListingModel.getData()
                                        .getSummary().getTaxAmount()));
                                txtTotalPayable.setText("MRP Rs. "
                                        + NumberAdjustment.removeDecimalPart(cartListingModel.getData()
                                        .getSummary().getGrandTotal()));

                                base_price_label.setText(cartListingModel.getData().getSummary().getSubtotal_label());
                                base_price_label.setTextColor(getResources().getColor(R.color.dark_grey));
                                vat_label.setText(cartListingModel.getData().getSummary().getTax_label());
                                total_label.setText(cartListingModel.getData().getSummary().getGrandtotal_label());
                                // The credit panel appears only when the reply has a credit limit.
                                // A bounce value of 1 turns its message red; any other value turns
                                // it black.
                                if (cartListingModel.getData().getCreditLimit() != null) {
                                    credit_linear.setVisibility(View.VISIBLE);
                                    txtCreditTotal.setText("MRP Rs. " + NumberAdjustment.removeDecimalPart(cartListingModel
                                            .getData().getCreditLimit().getTotal()));
                                    txtCreditUtilized.setText("MRP Rs. " + NumberAdjustment.removeDecimalPart(cartListingModel
                                            .getData().getCreditLimit().getUtilized()));
                                    txtCreditBalance.setText("MRP Rs. " + NumberAdjustment.removeDecimalPart(cartListingModel
                                            .getData().getCreditLimit().getBalance()));
                                    txtCreditTotalLabel.setText(cartListingModel.getData().getCreditLimit().getTotal_label());
                                    txtCreditUtilizedLabel.setText(cartListingModel.getData().getCreditLimit().getUtilized_label());
                                    txtCreditBalanceLabel.setText(cartListingModel.getData().getCreditLimit().getBalance_label());
                                    txtCreditDesc.setText(cartListingModel.getData().getCreditLimit().getMessage());

                                    if (cartListingModel.getData().getCreditLimit().getBounce() == 1) {
                                        txtCreditDesc.setTextColor(Color.parseColor("#FF0000"));
                                    } else {
                                        txtCreditDesc.setTextColor(Color.parseColor("#000000"));
                                    }

                                } else {
                                    credit_linear.setVisibility(View.GONE);
                                }


                                // for showing discount from coupon code
                                if (cartListingModel.getData().getSummary().getDiscount_amount() != null) {
                                    if (cartListingModel.getData().getSummary().getDiscount_amount().length() != 0 && cartListingModel.getData().getSummary().getDiscount_label().length() != 0) {
                                        discount_linear.setVisibility(View.VISIBLE);
                                        discount_label.setText(cartListingModel.getData().getSummary().getDiscount_label());
                                        txtDiscount.setText("- MRP Rs. "+ NumberAdjustment.removeDecimalPart(cartListingModel.getData().getSummary().getDiscount_amount()));
                                    } else discount_linear.setVisibility(View.GONE);
                                }
                            } else {
                                // With an empty item list only the empty text is shown; the list
                                // and message views keep their earlier visibility.
                                empty_text.setText(R.string.cart_is_empty);
                                empty_text.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // With no data block, the list is hidden, the empty text is shown and
                            // the stored CART_COUNT is reset to 0. Later replies then fail the
                            // gate above and go straight to the empty view.
                            lvCartListing.setVisibility(View.GONE);
                            empty_text.setVisibility(View.VISIBLE);
                            preferenceHelper.addInteger("CART_COUNT", 0);
                        }
                    } else {
                        // Any status other than 1 shows the empty-cart text in the message view,
                        // not in empty_text.
                        message.setText(R.string.cart_is_empty);
                        message.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    AlertHelper.Alert(
                            getString(R.string.something_went_wrong),
                            CartListingActivity.this);
                }
            } else if (requestCode == ConstantValues.PROCEED_TO_CHECKOUT.RC_PROCEED_CHECKOUT) {
                try {
                    NetworkResponse resp = (NetworkResponse) response;
                    Gson gson = new Gson();
                    ProceedCheckoutModel proceedCheckoutModel = gson.fromJson(
                            resp.getResponseString(), ProceedCheckoutModel.class);

                    // The address and billing lists are read before the status is checked, so
                    // billingOptionArrayList is replaced even by a failed reply, and getCountry
                    // will pass that value on.
                    adressArrayList = (ArrayList<AddressArray>) proceedCheckoutModel
                            .getAddressArray();
                    billingOptionArrayList = (ArrayList<BillingOption>) proceedCheckoutModel.getBillingOptions();

                    if (proceedCheckoutModel.getStatus() == 1) {
                        System.currentTimeMillis();
                        // The rep code is stored as text; string concatenation turns a numeric
                        // code such as 42 into "42".
                        if (proceedCheckoutModel.getRepcode() != null) {
                            preferenceHelper.addString("rep_code",
                                    "" + proceedCheckoutModel.getRepcode());
                        }
                        // All checkout data travels in one Bundle under the BUNDLE extra, keyed by
                        // the names below; the VAT, affiliate and label values are passed through
                        // exactly as the reply gave them.
                        Bundle bundle = new Bundle();
                        Intent in = new Intent(CartListingActivity.this,
                                ProceedToCheckOutActivity.class);
                        bundle.putSerializable("ADDRESS_LIST", adressArrayList);
                        bundle.putSerializable("CFORM_LIST", billingOptionArrayList);
                        bundle.putSerializable("affiliate_vat_no", proceedCheckoutModel.getAffiliate_vat_no());
                        bundle.putSerializable("affiliate_staus", proceedCheckoutModel.getAffiliateStatus());
                        bundle.putSerializable("partner_store_label", proceedCheckoutModel.getPartner_store_label());
                        bundle.putSerializable("gstin_label", proceedCheckoutModel.getGstin_label());
                        bundle.putSerializable("gstin_sub_label", proceedCheckoutModel.getGstin_sub_label());
                        in.putExtra("BUNDLE", bundle);
                        startActivity(in);
                    } else {
                        // Any status other than 1 shows the server's message in an alert and
                        // leaves the user on the cart.
                        AlertHelper.Alert(proceedCheckoutModel.getMessage() + "",
                                CartListingActivity.this);
                    }
                } catch (Exception e) {

                    AlertHelper.Alert(
                            getString(R.string.something_went_wrong),
                            CartListingActivity.this);
                }
            } else if (requestCode == ConstantValues.APPLY_COUPON.RC_APPLY_COUPON) {
                try {
                    NetworkResponse resp = (NetworkResponse) response;
                    Gson gson = new Gson();
                    CartListingModel cartListingModel = gson.fromJson(resp.getResponseString(), CartListingModel.class);

                    // With status 1 the server message is toasted first; then the rows and the
                    // three totals are refreshed. The credit and discount panels keep whatever the
                    // last cart-list reply set.
                    if (cartListingModel.getStatus() == 1) {
                        Methods.toastLong(cartListingModel.getMessage(), CartListingActivity.this);

                        if (cartListingModel.getData() != null) {
                            cartItemList = (ArrayList<Item>) cartListingModel.getData().getItems();
                            // When items remain, the coupon row stays visible and the typed code
                            // is cleared; an empty item list hides the coupon row instead.
                            if (cartItemList.size() > 0) {
                                llApplyCoupon.setVisibility(View.VISIBLE);
                                edtApplyCode.setText("");
                                cartListingAdapter = new CartListingAdapter(CartListingActivity.this, 0,
                                        cartItemList);
                                EBazarApplication.getInstance().setCart_count(cartListingModel.getData().getItems().size());
                                lvCartListing.setAdapter(cartListingAdapter);
                                cartListingAdapter.notifyDataSetChanged();
                                // This path sizes the list with setListViewHeightBasedOnItems,
                                // while the cart-list path uses setListViewHeightBasedOnItemsCart.
                                ListViewSize.setListViewHeightBasedOnItems(lvCartListing);

                                txtBasePrice.setText("MRP Rs. " + NumberAdjustment.removeDecimalPart(cartListingModel
                                        .getData().getSummary().getSubtotal()));
                                txtVat.setText("MRP Rs. "
                                        + NumberAdjustment.removeDecimalPart(cartListingModel.getData()
                                        .getSummary().getTaxAmount()));
                                txtTotalPayable.setText("MRP Rs. "
                                        + NumberAdjustment.removeDecimalPart(cartListingModel.getData()
                                        .getSummary().getGrandTotal()));

                            } else {
                                llApplyCoupon.setVisibility(View.GONE);
                            }
                        } else {
                            // With status 1 but no data block, the same message is toasted a
                            // second time and the list is left untouched.
                            Methods.toastLong(cartListingModel.getMessage() + "", CartListingActivity.this);
                        }
                    } else if (cartListingModel.getStatus() == 0) {
                        // Status 0 only toasts the message; any status other than 0 or 1 shows
                        // nothing.
                        Methods.toastLong(cartListingModel.getMessage(), CartListingActivity.this);
                    }
                } catch (Exception e) {
                    AlertHelper.Alert(
                            getString(R.string.something_went_wrong),
                            CartListingActivity.this);
                }
            }
        } else {
            // This is reached for any request code once the gate fails, including replies to
            // coupon and checkout requests.
            empty_text.setText(R.string.cart_is_empty);
            empty_text.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackgroundJobError(int requestCode, Object response) {
        Methods.closeProgressDialog();
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id, because this one listener is shared by the apply-coupon, checkout
        // and continue-shopping buttons.
        switch (view.getId()) {
            case R.id.btnApplyCode:
                if (NetworkHelper.isOnline(this)) {
                    applyCoupon();
                } else {
                    Methods.toastLong(getString(R.string.check_internet_connection), this);
                }
                break;
            case R.id.imgProceedToCheckout:
                // Both login branches run the same steps: an online check, an analytics click
                // event when a tracker exists, then getAddressListing. Login state therefore does
                // not change what happens here.
                if (EBazarApplication.getInstance().isUserLoggedIn()) {
                    if (NetworkHelper.isOnline(this)) {
                        // Track proceed-to-checkout clicks on the cart page
                        if (tracker != null) {
                            tracker.send(new HitBuilders.EventBuilder()
                                    .setCategory("shopping")
                                    .setAction("click")
                                    .setLabel("checkout-cart-page")
                                    .build());
                        }

                        getAddressListing();
                    } else {
                        Methods.toastLong(getString(R.string.check_internet_connection), this);
                    }
                } else {
                    if (NetworkHelper.isOnline(this)) {
                        if (tracker != null) {
                            tracker.send(new HitBuilders.EventBuilder()
                                    .setCategory("shopping")
                                    .setAction("click")
                                    .setLabel("checkout-cart-page")
                                    .build());
                        }
                        getAddressListing();
                    } else {
                        Methods.toastLong(getString(R.string.check_internet_connection), this);
                    }
                }
                break;

            case R.id.btnContinueShopping:
                // Continue shopping opens HomeActivity without flags and without finish(), so the
                // cart stays on the back stack beneath it.
                startActivity(new Intent(this, HomeActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // invalidate_ActionBar runs before the layout is set; the action bar then gets an up arrow
        // and the cart title when one exists.
        invalidate_ActionBar();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getString(R.string.my_cart));
        }
        setContentView(R.layout.activity_cart_listing);
        // PreferenceHelper must exist before any request below, since each request reads the
        // stored login id and quote id from it.
        preferenceHelper = new PreferenceHelper(this);
        // initComponent must run before footerSetup, which sets listeners on the icons that
        // initComponent looks up.
        initComponent();
        footerSetup();
        cartListingActivityl = this;

        // No quote id means there is no server cart, so CART_COUNT is reset to 0 and updateCart
        // sends an update request. That reply fails the gate in onBackgroundJobComplete and shows
        // the empty text again.
        if (preferenceHelper.getString(ConstantValues.AddToCart.QUOTE_ID).equals("")) {
            preferenceHelper.addInteger("CART_COUNT", 0);
            Log.d("update","Cart Listing Activity" +
                    "\nonCreate quote_id = " + preferenceHelper.getString(ConstantValues.AddToCart.QUOTE_ID));
            updateCart(true, "Cart is empty", "0", "");
            empty_text.setText(R.string.cart_is_empty);
            empty_text.setVisibility(View.VISIBLE);
        } else {
            // With a quote id, the cart loads only when the device is online; offline, the user
            // gets a toast and the list stays as laid out.
            if (NetworkHelper.isOnline(this)) {
                callCartListingWebService(this);
            } else {
                Methods.toastLong(getString(R.string.check_internet_connection), this);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action-bar up arrow behaves exactly like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // findItem returns null for an id not in the menu, so these three calls rely on the menu
        // already holding the offer, search and settings items.
        menu.findItem(R.id.action_Offer).setVisible(false);
        menu.findItem(R.id.action_search).setVisible(false);
        menu.findItem(R.id.action_settings).setVisible(false);

        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The tracker is fetched again each time the screen comes forward, and a screen view is
        // recorded under this class's simple name.
        tracker = EBazarApplication.getInstance().getTracker();
        if (tracker != null) {
            tracker.setScreenName(CartListingActivity.class.getSimpleName());
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    /**
     * Adding to the cart, removing from the cart and adding to the wish list are accepted as
     * callbacks but ignored on this screen.
     */
    @Override
    public void addtoCartList(boolean success, String response) {
    }

    @Override
    public void removeFromCartList(boolean success, String response, String from, String sku) {
    }

    @Override
    public void addtowishList(boolean success, String response) {
    }

    @Override
    public void removeFRomWishList(boolean success, String response) {
        // After a successful wish-list removal the screen closes, but only if the last reply left
        // at least one cart item; with no items, or no reply yet, it stays open.
        if (success) {
            if (cartItemList != null && cartItemList.size() > 0) {
                finish();
            }
        }
    }

    @Override
    public boolean needAsyncResponse() {
        return true;
    }

    @Override
    public boolean needResponse() {
        return true;
    }

    @Override
    public void updateCart(boolean success, String quantity, String productPrice, String name) {
        updateCartListingWebService(this);
    }

    /**
     * Sends an update with an empty product id and a quantity of "0" for the stored quote id,
     * tagged RC_UPDATE_CART. No branch in onBackgroundJobComplete matches that code. The reply
     * only closes the progress dialog, or shows the empty text when the gate there fails.
     */
    public void updateCartListingWebService(CartListingActivity cartListingActivity) {
        Log.d("update","updateCartListingWebService");
        Methods.showProgressDialog(cartListingActivity);
        NetworkRequest.Builder builder = new NetworkRequest.Builder(
                NetworkRequest.MethodType.POST, ConstantValues.UPDATE_CART_PRODUCT.UPDATE_CART_PRODUCT_URL,
                ConstantValues.UPDATE_CART_PRODUCT.RC_UPDATE_CART);
        builder.addParameter(ConstantValues.UPDATE_CART_PRODUCT.PRODUCT_ID, "");
        builder.addParameter(ConstantValues.AddToCart.QUOTE_ID, preferenceHelper.getString(ConstantValues.AddToCart.QUOTE_ID));
        builder.addParameter(ConstantValues.UPDATE_CART_PRODUCT.QUANTITY, "0");
        Log.d("update","\nupdateCartListingWebService quote_id = " +
                preferenceHelper.getString(ConstantValues.AddToCart.QUOTE_ID));
        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        NetworkRequest request = builder.build();
        new NetworkJob(cartListingActivity, request).execute();
    }
}
