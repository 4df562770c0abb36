/*
 * Shows the cart's price summary and lets the user apply or remove a coupon on the quote ID kept
 * in preferences. onCreate builds the screen and wires the footer, then, if online, loads the
 * current summary through getCouponListing. applyCoupon and removeCoupon are started from onClick.
 * Each of the three requests opens a progress dialog and posts a form-encoded NetworkJob with its
 * own request code. onBackgroundJobComplete closes the dialog, sorts replies by that code, parses
 * each into CouponListingModel and refreshes the subtotal, tax and grand total. The apply button's
 * enabled state and the remove icon's visibility are always set opposite each other, reflecting
 * whether a coupon is on the quote.
 */
package com.galvilia.galvilia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvilia.galvilia.HomeActivity;
import com.galvilia.galvilia.R;
import com.galvilia.galvilia.app.BaseActivity;
import com.galvilia.galvilia.app.EBazarApplication;
import com.galvilia.galvilia.model.coupon_listing_model.CouponListingModel;
import com.galvilia.galvilia.network.NetworkJob;
import com.galvilia.galvilia.network.NetworkRequest;
import com.galvilia.galvilia.network.NetworkResponse;
import com.galvilia.galvilia.threading.BackgroundJobClient;
import com.galvilia.galvilia.ui.NumberAdjustment;
import com.galvilia.galvilia.utils.AlertHelper;
import com.galvilia.galvilia.utils.ConstantValues;
import com.galvilia.galvilia.utils.Methods;
import com.galvilia.galvilia.utils.NetworkHelper;
import com.galvilia.galvilia.utils.PreferenceHelper;
import com.google.gson.Gson;

public class ApplyCouponActivity extends BaseActivity implements BackgroundJobClient, View.OnClickListener {

    private Button btnApplyCode;
    private TextView txtBasePrice, txtVat, txtTotalPayable, txtApplyCupon;
    private EditText edtApplyCode;
    /**
     * Footer tab icons; each click handler in footerSetup repaints all five so only the chosen tab
     * is blue before navigating away.
     */
    private ImageView homeFooter, dealsFooter, profileFooter, categoriesFooter, trackFooter;
    private TextView txtCouponApplied;
    private ImageView imgRemoveCoupon;
    private LinearLayout llRemoveCoupon;
    /**
     * Source of the login ID and cart quote ID sent with every request; it is null until
     * initComponent creates it, so no request may be sent before that.
     */
    PreferenceHelper preferenceHelper;

    /**
     * Asks for the quote's current totals, sending the user ID stored under "LOGINID" and the
     * stored quote ID; the reply arrives in onBackgroundJobComplete under RC_GET_COUPON.
     */
    private void getCouponListing() {
        Methods.showProgressDialog(ApplyCouponActivity.this);
        NetworkRequest.Builder builder = new NetworkRequest.Builder(NetworkRequest.MethodType.POST
                , ConstantValues.GET_COUPON_DETAILS.GET_COUPON_DETAIL_URL, ConstantValues.GET_COUPON_DETAILS.RC_GET_COUPON);
        builder.addParameter(ConstantValues.GET_COUPON_DETAILS.USER_ID, preferenceHelper.getString("LOGINID"));
        builder.addParameter(ConstantValues.AddToCart.QUOTE_ID, preferenceHelper.getString(ConstantValues.AddToCart.QUOTE_ID));
        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        NetworkRequest request = builder.build();
        // This activity is passed as the client, so the reply or failure comes back through the
        // BackgroundJobClient callbacks, each of which closes the dialog opened above.
        new NetworkJob(this, request).execute();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The action bar may be absent for this theme, so every call on it is guarded.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getString(R.string.apply_coupon_title));
        }
        // The layout must be set before initComponent, because findViewById returns null for views
        // not yet inflated and the later listener calls would then throw.
        setContentView(R.layout.activity_apply_coupon);

        // Order matters: footerSetup uses the footer fields assigned here, and getCouponListing
        // needs preferenceHelper, also created here.
        initComponent();
        footerSetup();

        /** here we are setting up the data in UI component when user open this activity **/
        if (NetworkHelper.isOnline(ApplyCouponActivity.this)) {
            getCouponListing();
        } else {
            Methods.toastLong(getString(R.string.check_internet_connection), ApplyCouponActivity.this);
        }
    }

    /**
     * Sends only the quote ID (under the APPLY_COUPON key, read from the AddToCart preference
     * key); the reply is handled under RC_REMOVE_COUPON.
     */
    private void removeCoupon() {
        Methods.showProgressDialog(ApplyCouponActivity.this);
        NetworkRequest.Builder builder = new NetworkRequest.Builder(NetworkRequest.MethodType.POST
                , ConstantValues.REMOVE_COUPON.REMOVE_COUPON_URL, ConstantValues.REMOVE_COUPON.RC_REMOVE_COUPON);
        builder.addParameter(ConstantValues.APPLY_COUPON.QUOTE_ID, preferenceHelper.getString(ConstantValues.AddToCart.QUOTE_ID));
        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        NetworkRequest request = builder.build();
        new NetworkJob(this, request).execute();
    }

    /**
     * Posts the quote ID with the coupon field's text as typed, untrimmed; there is no client-side
     * check, so an empty code is still sent.
     */
    private void applyCoupon() {
        Methods.showProgressDialog(ApplyCouponActivity.this);
        NetworkRequest.Builder builder = new NetworkRequest.Builder(NetworkRequest.MethodType.POST
                , ConstantValues.APPLY_COUPON.APPLY_COUPON_URL, ConstantValues.APPLY_COUPON.RC_APPLY_COUPON);
        builder.addParameter(ConstantValues.APPLY_COUPON.QUOTE_ID, preferenceHelper.getString(ConstantValues.AddToCart.QUOTE_ID));
        builder.addParameter(ConstantValues.APPLY_COUPON.COUPON_CODE, edtApplyCode.getText().toString());
        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        NetworkRequest request = builder.build();
        new NetworkJob(this, request).execute();
    }

    private void initComponent() {
        preferenceHelper = new PreferenceHelper(ApplyCouponActivity.this);
        txtCouponApplied = (TextView) findViewById(R.id.txtCouponApplied);
        imgRemoveCoupon = (ImageView) findViewById(R.id.imgRemoveCoupon);
        llRemoveCoupon = (LinearLayout) findViewById(R.id.llRemoveCoupon);
        txtApplyCupon = (TextView) findViewById(R.id.txtApplyCupon);
        txtBasePrice = (TextView) findViewById(R.id.txtBasePrice);
        txtVat = (TextView) findViewById(R.id.txtVat);
        txtTotalPayable = (TextView) findViewById(R.id.txtTotalPayable);
        edtApplyCode = (EditText) findViewById(R.id.edtApplyCode);
        btnApplyCode = (Button) findViewById(R.id.btnApplyCode);
        // The apply button, proceed button and remove icon all share this activity's onClick,
        // which branches on the view ID.
        btnApplyCode.setOnClickListener(this);
        Button btnProceedToPaymentMethod = (Button) findViewById(R.id.btnProceedToPaymentMethod);
        btnProceedToPaymentMethod.setOnClickListener(this);
        imgRemoveCoupon.setOnClickListener(this);
        LinearLayout parent_layout = (LinearLayout) findViewById(R.id.parent_layout);
        // Touching the background hides the keyboard; returning false leaves the event unconsumed
        // so normal touch handling still runs.
        parent_layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                InputMethodManager inputManager = (InputMethodManager)
                        getSystemService(INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(edtApplyCode.getWindowToken(), 0);
                return false;
            }
        });
        homeFooter = (ImageView) findViewById(R.id.home);
        dealsFooter = (ImageView) findViewById(R.id.deals);
        profileFooter = (ImageView) findViewById(R.id.profile);
        categoriesFooter = (ImageView) findViewById(R.id.categories);
        trackFooter = (ImageView) findViewById(R.id.track_order);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The action-bar Up arrow behaves exactly like the back button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Every footer handler highlights its own icon, starts its target screen and finishes this
     * one. Home, deals, profile and categories add NEW_TASK and CLEAR_TOP; track order starts
     * without flags.
     */
    private void footerSetup() {
        homeFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                homeFooter.setImageResource(R.drawable.home_blue);
                dealsFooter.setImageResource(R.drawable.deals_white);
                profileFooter.setImageResource(R.drawable.profile_white);
                categoriesFooter.setImageResource(R.drawable.category_white);
                trackFooter.setImageResource(R.drawable.track_order_white);
                Intent i = new Intent(ApplyCouponActivity.this, HomeActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
            }
        });
        dealsFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                homeFooter.setImageResource(R.drawable.home_white);
                dealsFooter.setImageResource(R.drawable.deals_blue_footer);
                profileFooter.setImageResource(R.drawable.profile_white);
                categoriesFooter.setImageResource(R.drawable.category_white);
                trackFooter.setImageResource(R.drawable.track_order_white);
                Intent i = new Intent(ApplyCouponActivity.this, HomeDealActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
            }
        });
        profileFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                homeFooter.setImageResource(R.drawable.home_white);
                dealsFooter.setImageResource(R.drawable.deals_white);
                profileFooter.setImageResource(R.drawable.profile_blue);
                categoriesFooter.setImageResource(R.drawable.category_white);
                trackFooter.setImageResource(R.drawable.track_order_white);
                // The profile tab goes to the account screen when logged in; otherwise it opens
                // login with extra "sell_your" set to "account".
                if (EBazarApplication.getInstance().isUserLoggedIn()) {
                    Intent i = new Intent(ApplyCouponActivity.this, MyAccountActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    finish();
                } else {
                    Intent i = new Intent(ApplyCouponActivity.this, LoginActivity.class);
                    i.putExtra("sell_your", "account");
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    finish();
                }
            }
        });
        categoriesFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                homeFooter.setImageResource(R.drawable.home_white);
                dealsFooter.setImageResource(R.drawable.deals_white);
                profileFooter.setImageResource(R.drawable.profile_white);
                categoriesFooter.setImageResource(R.drawable.category_blue);
                trackFooter.setImageResource(R.drawable.track_order_white);
                Intent i = new Intent(ApplyCouponActivity.this, CategoryListActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
            }
        });
        trackFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                homeFooter.setImageResource(R.drawable.home_white);
                dealsFooter.setImageResource(R.drawable.deals_white);
                profileFooter.setImageResource(R.drawable.profile_white);
                categoriesFooter.setImageResource(R.drawable.category_white);
                trackFooter.setImageResource(R.drawable.track_order_blue);
                Intent i = new Intent(ApplyCouponActivity.this, TrackYourOrderActivity.class);
                startActivity(i);
                finish();
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reports a screen view named after this class on every resume, not only on first
        // creation.
        callGoogleAnalytics(ApplyCouponActivity.class.getSimpleName());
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
     * An aborted request only closes the dialog; no message is shown and the screen is left as it
     * was.
     */
    @Override
    public void onBackgroundJobAbort(int requestCode, Object response) {
        Methods.closeProgressDialog();
    }

    @Override
    public void onBackgroundJobComplete(int requestCode, Object response) {
        Methods.closeProgressDialog();
        // The request code picks the branch; all three replies use the same CouponListingModel
        // shape.
        if (requestCode == ConstantValues.GET_COUPON_DETAILS.RC_GET_COUPON) {
            try {
                String result = ((NetworkResponse) response).getResponseString();
                Gson gson = new Gson();
                // Any failure here, such as malformed JSON, a missing data or summary object, or a
                // response of another type, falls to the catch and shows a generic alert. A status
                // other than 1 changes nothing.
                CouponListingModel couponListingModel = gson.fromJson(result, CouponListingModel.class);
                if (couponListingModel.getStatus() == 1) {
                    /** here we are setting data on UI to update it */
                    txtBasePrice.setText(String.format("Rs.%s", NumberAdjustment.removeDecimalPart(couponListingModel.getData().getSummary().getSubtotal())));
                    txtVat.setText(String.format("Rs.%s", NumberAdjustment.removeDecimalPart(couponListingModel.getData().getSummary().getTaxAmount())));
                    txtTotalPayable.setText(String.format("Rs.%s", NumberAdjustment.removeDecimalPart(couponListingModel.getData().getSummary().getGrandTotal())));
                }
            } catch (Exception e) {
                AlertHelper.Alert(getString(R.string.something_went_wrong), ApplyCouponActivity.this);
            }
        } else if (requestCode == ConstantValues.APPLY_COUPON.RC_APPLY_COUPON) {
            try {
                String result = ((NetworkResponse) response).getResponseString();
                Gson gson = new Gson();
                CouponListingModel couponListingModel = gson.fromJson(result, CouponListingModel.class);
                if (couponListingModel.getStatus() == 1) {
                    // On success, the apply button is disabled so no second code can be sent until
                    // this one is removed. The field is cleared and the remove icon appears.
                    btnApplyCode.setEnabled(false);
                    edtApplyCode.setText("");
                    imgRemoveCoupon.setVisibility(View.VISIBLE);
                    txtCouponApplied.setText(getString(R.string.coupon_applied));
                    Methods.toastShort(getString(R.string.coupon_applied), ApplyCouponActivity.this);
                    /** here we are setting data on UI to update it */
                    txtBasePrice.setText(String.format("Rs.%s", NumberAdjustment.removeDecimalPart(couponListingModel.getData().getSummary().getSubtotal())));
                    txtVat.setText(String.format("Rs.%s", NumberAdjustment.removeDecimalPart(couponListingModel.getData().getSummary().getTaxAmount())));
                    txtTotalPayable.setText(String.format("Rs.%s", NumberAdjustment.removeDecimalPart(couponListingModel.getData().getSummary().getGrandTotal())));
                } else {
                    // On a refused code the totals are left as they were and the user may try
                    // again.
                    txtCouponApplied.setText(getString(R.string.coupon_not_applied));
                    btnApplyCode.setEnabled(true);
                    imgRemoveCoupon.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                AlertHelper.Alert(getString(R.string.something_went_wrong), ApplyCouponActivity.this);
            }
        } else if (requestCode == ConstantValues.REMOVE_COUPON.RC_REMOVE_COUPON) {

            try {
                String result = ((NetworkResponse) response).getResponseString();
                Gson gson = new Gson();
                CouponListingModel couponListingModel = gson.fromJson(result, CouponListingModel.class);
                if (couponListingModel.getStatus() == 1) {
                    txtCouponApplied.setText(getString(R.string.coupon_removed));
                    Methods.toastShort(getString(R.string.coupon_removed), ApplyCouponActivity.this);
                    btnApplyCode.setEnabled(true);
                    imgRemoveCoupon.setVisibility(View.GONE);
                    /** here we are setting data on UI to update it */
                    txtBasePrice.setText(String.format("Rs.%s", NumberAdjustment.removeDecimalPart(couponListingModel.getData().getSummary().getSubtotal())));
                    txtVat.setText(String.format("Rs.%s", NumberAdjustment.removeDecimalPart(couponListingModel.getData().getSummary().getTaxAmount())));
                    txtTotalPayable.setText(String.format("Rs.%s", NumberAdjustment.removeDecimalPart(couponListingModel.getData().getSummary().getGrandTotal())));
                } else {
                    // A failed removal treats the coupon as still applied: apply stays disabled,
                    // the remove icon stays visible, and the user is asked to retry.
                    btnApplyCode.setEnabled(false);
                    imgRemoveCoupon.setVisibility(View.VISIBLE);
                    txtCouponApplied.setText(getString(R.string.coupon_removed_try_again));
                }
            } catch (Exception e) {
                AlertHelper.Alert(getString(R.string.something_went_wrong), ApplyCouponActivity.this);
            }
        }
    }

    @Override
    public void onBackgroundJobError(int requestCode, Object response) {
        // Errors are handled like aborts: the dialog closes and nothing else changes.
        Methods.closeProgressDialog();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btnApplyCode) {
            if (NetworkHelper.isOnline(ApplyCouponActivity.this)) {
                applyCoupon();
            } else {
                Methods.toastLong(getString(R.string.check_internet_connection), ApplyCouponActivity.this);
            }
            // The keyboard is hidden after an apply tap whether or not a request was sent.
            InputMethodManager inputManager = (InputMethodManager)
                    getSystemService(INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(edtApplyCode.getWindowToken(), 0);
        } else if (id == R.id.imgRemoveCoupon) {
            if (NetworkHelper.isOnline(ApplyCouponActivity.this)) {
                removeCoupon();
            } else {
                Methods.toastLong(getString(R.string.check_internet_connection), ApplyCouponActivity.this);
            }
        } else if (id == R.id.btnProceedToPaymentMethod) {
            // Proceeding opens payment selection and finishes this screen, with or without a
            // coupon applied.
            Intent intent = new Intent(ApplyCouponActivity.this, SelectedPaymentMethodActivity.class);
            startActivity(intent);
            finish();
        }
    }
}
