/*
 * Entry screen for order tracking, with two modes chosen by login state in onCreate. A logged-in
 * user gets a spinner of recent orders, loaded by getOrderListing. A guest gets a form (order id
 * plus email or mobile) that onClick validates and trackYourOrder posts. Both requests go through
 * NetworkJob and come back to onBackgroundJobComplete, which tells them apart by request code;
 * either path ends by opening OrderDetailsActivity with an ORDER_ID extra. footerSetup wires a
 * five-icon bottom bar; four of its icons start another screen and finish this one.
 */
package com.galvilia.galvilia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.galvilia.galvilia.HomeActivity;
import com.galvilia.galvilia.R;
import com.galvilia.galvilia.app.BaseActivity;
import com.galvilia.galvilia.app.EBazarApplication;
import com.galvilia.galvilia.model.myorder_model.OrderListingModel;
import com.galvilia.galvilia.model.myorder_model.RecentOrder;
import com.galvilia.galvilia.network.NetworkJob;
import com.galvilia.galvilia.network.NetworkRequest;
import com.galvilia.galvilia.network.NetworkResponse;
import com.galvilia.galvilia.spinner_adapter.TrackOrderSpinnerAdapter;
import com.galvilia.galvilia.threading.BackgroundJobClient;
import com.galvilia.galvilia.utils.AlertHelper;
import com.galvilia.galvilia.utils.ConstantValues;
import com.galvilia.galvilia.utils.Methods;
import com.galvilia.galvilia.utils.NetworkHelper;
import com.galvilia.galvilia.utils.PreferenceHelper;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * Track your order activity
 */
public class TrackYourOrderActivity extends BaseActivity implements BackgroundJobClient, View.OnClickListener {

    /**
     * Footer tab icons; the blue drawable marks the tab being shown and the white ones the others.
     */
    private ImageView homeFooter, dealsFooter, categoriesFooter, trackFooter, profileFooter;

    /**
     * Made visible only when the listing response has a status other than 1.
     */
    private TextView empty_text;
    private Spinner spnOrder;

    private EditText edtOrderId, edtEmail, edtMobileNo;
    /**
     * The login panel holds the recent-order spinner and the logout panel the guest form; onCreate
     * hides one of them and the listing response can hide both.
     */
    private LinearLayout linear_track_login, linear_track_logout;
    PreferenceHelper preferenceHelper;

    @Override
    public boolean needAsyncResponse() {
        return true;
    }

    @Override
    public boolean needResponse() {
        return true;
    }


    /**
     * Called from both onCreate and onResume, so the track icon is repainted blue each time the
     * screen returns. Each handler recolours the icons, starts its target with NEW_TASK |
     * CLEAR_TOP and finishes this activity.
     */
    private void footerSetup() {
        trackFooter.setImageResource(R.drawable.track_order_blue);

        homeFooter.setOnClickListener(v -> {
            homeFooter.setImageResource(R.drawable.home_blue);
            profileFooter.setImageResource(R.drawable.profile_white);
            categoriesFooter.setImageResource(R.drawable.category_white);
            trackFooter.setImageResource(R.drawable.track_order_white);

            Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        });

        dealsFooter.setOnClickListener(v -> {
            homeFooter.setImageResource(R.drawable.home_white);
            dealsFooter.setImageResource(R.drawable.deals_blue_footer);
            profileFooter.setImageResource(R.drawable.profile_white);
            categoriesFooter.setImageResource(R.drawable.category_white);
            trackFooter.setImageResource(R.drawable.track_order_white);

            Intent intent = new Intent(getApplicationContext(), HomeDealActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        });

        profileFooter.setOnClickListener(v -> {
            homeFooter.setImageResource(R.drawable.home_white);
            dealsFooter.setImageResource(R.drawable.deals_white);
            profileFooter.setImageResource(R.drawable.profile_blue);
            categoriesFooter.setImageResource(R.drawable.category_white);
            trackFooter.setImageResource(R.drawable.track_order_white);
            // Profile goes to MyAccountActivity for a logged-in user, otherwise to LoginActivity
            // with "sell_your" set to "account".
            if (EBazarApplication.getInstance().isUserLoggedIn()) {
                Intent intent = new Intent(getApplicationContext(), MyAccountActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            } else {
                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                intent.putExtra("sell_your", "account");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }

        });


        categoriesFooter.setOnClickListener(v -> {

            homeFooter.setImageResource(R.drawable.home_white);
            dealsFooter.setImageResource(R.drawable.deals_white);
            profileFooter.setImageResource(R.drawable.profile_white);
            categoriesFooter.setImageResource(R.drawable.category_blue);
            trackFooter.setImageResource(R.drawable.track_order_white);

            Intent intent = new Intent(getApplicationContext(), CategoryListActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        });

        // Tapping the current tab starts a fresh instance and finishes this one, which reruns
        // onCreate and reloads the listing.
        trackFooter.setOnClickListener(v -> {

            homeFooter.setImageResource(R.drawable.home_white);
            dealsFooter.setImageResource(R.drawable.deals_white);
            profileFooter.setImageResource(R.drawable.profile_white);
            categoriesFooter.setImageResource(R.drawable.category_white);
            trackFooter.setImageResource(R.drawable.track_order_blue);

            Intent intent1 = new Intent(TrackYourOrderActivity.this, TrackYourOrderActivity.class);
            startActivity(intent1);
            finish();

        });
    }

    /**
     * Sends only the stored login id; the response is tagged RC_ORDER_PRODUCT.
     */
    private void getOrderListing() {
        Methods.showProgressDialog(TrackYourOrderActivity.this);
        NetworkRequest.Builder networkRequest = new NetworkRequest.Builder(NetworkRequest.MethodType.POST, ConstantValues.MY_ORDER_PRODUCT_LISTING.MY_ORDER_PRODUCT_URL, ConstantValues.MY_ORDER_PRODUCT_LISTING.RC_ORDER_PRODUCT);
        networkRequest.addParameter(ConstantValues.MY_ORDER_PRODUCT_LISTING.USER_ID, preferenceHelper.getString("LOGINID"));
        networkRequest.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        NetworkRequest request = networkRequest.build();
        NetworkJob job = new NetworkJob(TrackYourOrderActivity.this, request);
        job.execute();
    }

    /**
     * Null until a listing response arrives; after that it holds a "Select Order" placeholder at
     * index 0 followed by the real orders.
     */
    ArrayList<RecentOrder> recentOrdersList;

    private void initComponent() {
        spnOrder = (Spinner) findViewById(R.id.spnOrder);
        Button btnTrackYourOrder = (Button) findViewById(R.id.btnTrackYourOrder);
        Button btnTrack = (Button) findViewById(R.id.btnTrack);
        btnTrackYourOrder.setOnClickListener(TrackYourOrderActivity.this);
        btnTrack.setOnClickListener(TrackYourOrderActivity.this);

        homeFooter = (ImageView) findViewById(R.id.home);
        dealsFooter = (ImageView) findViewById(R.id.deals);
        profileFooter = (ImageView) findViewById(R.id.profile);
        categoriesFooter = (ImageView) findViewById(R.id.categories);
        trackFooter = (ImageView) findViewById(R.id.track_order);

        linear_track_login = (LinearLayout) findViewById(R.id.linear_track_login);
        linear_track_logout = (LinearLayout) findViewById(R.id.linear_track_logout);

        edtOrderId = (EditText) findViewById(R.id.edtOrderId);
        edtEmail = (EditText) findViewById(R.id.edtEmail);
        edtMobileNo = (EditText) findViewById(R.id.edtMobileNo);
        empty_text = (TextView) findViewById(R.id.empty_text);
    }

    /**
     * Fields are trimmed; one of email or mobile may be empty here, since onClick requires only
     * one, and it is then sent as an empty string.
     */
    private void trackYourOrder() {
        Methods.showProgressDialog(TrackYourOrderActivity.this);
        NetworkRequest.Builder networkRequest = new NetworkRequest.Builder(NetworkRequest.MethodType.POST, ConstantValues.TrackYourOrderWithoutLogin.TRACK_YOUR_ORDER_URL, ConstantValues.TrackYourOrderWithoutLogin.RC_TRACK_YOUR_ORDER);
        networkRequest.addParameter(ConstantValues.TrackYourOrderWithoutLogin.ORDER_ID, edtOrderId.getText().toString().trim());
        networkRequest.addParameter(ConstantValues.TrackYourOrderWithoutLogin.EMAIL, edtEmail.getText().toString().trim());
        networkRequest.addParameter(ConstantValues.TrackYourOrderWithoutLogin.MOBILE, edtMobileNo.getText().toString().trim());
        networkRequest.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        NetworkRequest request = networkRequest.build();
        NetworkJob job = new NetworkJob(TrackYourOrderActivity.this, request);
        job.execute();
    }

    public boolean isValidEmailAddress(String email) {
        Pattern p = Pattern.compile("^[a-zA-Z0-9.!#$%&'*+/=?^_`{|}~-]+@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}])|(([a-zA-Z\\-0-9]+\\.)+[a-zA-Z]{2,}))$");
        java.util.regex.Matcher m = p.matcher(email);
        return m.matches();
    }

    @Override
    public void onBackgroundJobAbort(int reqCode, Object object) {
        Methods.closeProgressDialog();
    }

    @Override
    public void onBackgroundJobComplete(int reqCode, Object object) {
        // Closed first, so the dialog goes away for both request codes and before any early
        // finish().
        Methods.closeProgressDialog();
        if (reqCode == ConstantValues.MY_ORDER_PRODUCT_LISTING.RC_ORDER_PRODUCT) {
            try {
                Gson gson = new Gson();
                OrderListingModel model = gson.fromJson(((NetworkResponse) object).getResponseString(), OrderListingModel.class);
                if (model.getStatus() == 1) {
                    empty_text.setVisibility(View.GONE);
                    linear_track_login.setVisibility(View.VISIBLE);
                    linear_track_logout.setVisibility(View.GONE);

                    // The placeholder at position 0 means "nothing chosen", so real orders start
                    // at position 1. onClick indexes this same list with the spinner position. For
                    // example, 3 orders become 4 entries, and picking position 2 opens the order
                    // that came back second.
                    RecentOrder recentOrder = new RecentOrder();
                    recentOrder.setIncrementId("Select Order");
                    recentOrdersList = (ArrayList<RecentOrder>) model.getData().getRecentOrders();

                    // An empty order list shows "No Data" and closes the screen.
                    if (recentOrdersList.size() > 0) {
                        recentOrdersList.add(0, recentOrder);
                        TrackOrderSpinnerAdapter spinnerAdapter = new TrackOrderSpinnerAdapter(TrackYourOrderActivity.this, 0, recentOrdersList);
                        spnOrder.setAdapter(spinnerAdapter);
                        spinnerAdapter.notifyDataSetChanged();

                    } else {
                        Methods.toastShort("No Data", TrackYourOrderActivity.this);
                        finish();
                    }

                } else {

                    // On failure both panels are hidden and the empty text shown; the server
                    // message is toasted, then the activity finishes.
                    linear_track_login.setVisibility(View.GONE);
                    linear_track_logout.setVisibility(View.GONE);
                    empty_text.setVisibility(View.VISIBLE);

                    Methods.toastShort("" + model.getMessage(), TrackYourOrderActivity.this);
                    finish();
                }
            } catch (Exception e) {
                AlertHelper.Alert(getString(R.string.something_went_wrong), TrackYourOrderActivity.this);
            }
        }

        // Guest lookup: the response is read as an OrderListingModel; on success the details
        // screen gets the typed order id and the user id returned by the server.
        if (reqCode == ConstantValues.TrackYourOrderWithoutLogin.RC_TRACK_YOUR_ORDER) {
            try {
                Gson gson = new Gson();
                OrderListingModel model = gson.fromJson(((NetworkResponse) object).getResponseString(), OrderListingModel.class);
                if (model.getStatus() == 1) {
                    Intent intent = new Intent(TrackYourOrderActivity.this, OrderDetailsActivity.class);
                    intent.putExtra("ORDER_ID", "" + edtOrderId.getText().toString().trim());
                    intent.putExtra("USER_ID", "" + model.getUserid());
                    startActivity(intent);
                } else {
                    // The server's message is shown as the alert text.
                    AlertHelper.Alert(model.getMessage(), TrackYourOrderActivity.this);
                }
            } catch (Exception e) {
                AlertHelper.Alert(getString(R.string.something_went_wrong), TrackYourOrderActivity.this);
            }
        }
    }

    @Override
    public void onBackgroundJobError(int reqCode, Object object) {
        // As with aborts, errors only close the dialog and show nothing.
        Methods.closeProgressDialog();

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnTrackYourOrder) {
            // Does nothing while the list is null or empty, e.g. for a guest or before the listing
            // response arrives.
            if (recentOrdersList != null && recentOrdersList.size() > 0) {
                if (spnOrder.getSelectedItemPosition() > 0) {
                    Intent intent = new Intent(TrackYourOrderActivity.this, OrderDetailsActivity.class);
                    intent.putExtra("ORDER_ID", "" + recentOrdersList.get(spnOrder.getSelectedItemPosition()).getOrderId());
                    startActivity(intent);
                } else {
                    AlertHelper.Alert(getString(R.string.please_select_your_order), TrackYourOrderActivity.this);
                }
            }
        } else if (id == R.id.btnTrack) {

            // Checks run in order and stop at the first failure. The order id is required, then at
            // least one of email or mobile. A non-empty email must match isValidEmailAddress, and
            // a non-empty mobile must be exactly 10 characters after trimming. For example, order
            // "100" with mobile "98765" fails the length check.
            if (edtOrderId.getText().toString().trim().length() == 0) {
                AlertHelper.Alert("Please enter Order ID", TrackYourOrderActivity.this);
            } else if (edtEmail.getText().toString().trim().length() == 0 && edtMobileNo.getText().toString().trim().length() == 0) {
                AlertHelper.Alert("Please enter Email ID or Mobile No.", TrackYourOrderActivity.this);

            } else if (edtEmail.getText().toString().trim().length() != 0 && !isValidEmailAddress(edtEmail.getText().toString().trim())) {
                AlertHelper.Alert(getString(R.string.validate_email_format), TrackYourOrderActivity.this);

            } else if (edtMobileNo.getText().toString().trim().length() > 0 && edtMobileNo.getText().toString().trim().length() != 10) {
                AlertHelper.Alert("Please enter valid Mobile No.", TrackYourOrderActivity.this);

            } else {
                // The connection is checked only after all fields pass, so offline users still see
                // validation alerts first.
                if (NetworkHelper.isOnline(TrackYourOrderActivity.this)) {
                    trackYourOrder();
                } else {
                    Methods.toastLong(getString(R.string.check_internet_connection), TrackYourOrderActivity.this);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setTitle(getString(R.string.track_order_title));
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setContentView(R.layout.activity_track_yourorder);
        preferenceHelper = new PreferenceHelper(TrackYourOrderActivity.this);
        initComponent();
        footerSetup();
        // Logged in: the guest form is hidden and the listing is requested when online; offline
        // users get a toast and an empty spinner. Guests see only the form.
        if (EBazarApplication.getInstance().isUserLoggedIn()) {
            linear_track_logout.setVisibility(View.GONE);
            if (NetworkHelper.isOnline(TrackYourOrderActivity.this)) {
                getOrderListing();
            } else {
                Methods.toastLong(getString(R.string.check_internet_connection), TrackYourOrderActivity.this);
            }
        } else {
            linear_track_login.setVisibility(View.GONE);
            linear_track_logout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // finish() runs before the id is checked, so any menu item closes this screen; the home
        // item also calls onBackPressed.
        finish();
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Both the offer and search actions are hidden on this screen.
        menu.findItem(R.id.action_Offer).setVisible(false);
        menu.findItem(R.id.action_search).setVisible(false);
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        invalidate_ActionBar();
        // Repeated here because the footer handlers recolour icons before leaving; coming back
        // restores the track tab highlight.
        footerSetup();
    }

}
