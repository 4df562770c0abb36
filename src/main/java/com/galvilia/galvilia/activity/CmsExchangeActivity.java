/*
 * Shows the exchange screen, where the user types a pincode and checks it against a web service,
 * along with the shared bottom footer for moving to other screens. Tapping the pincode button
 * opens a progress dialog and hands the trimmed text to requestPinCode, which posts it as a
 * form-encoded NetworkJob. The job answers through the BackgroundJobClient callbacks, and each of
 * them closes the dialog. Only the completion callback for request id 1807 reads the reply: it
 * takes the "message" field and shows it in an alert on the main thread.
 */
package com.galvilia.galvilia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.galvilia.galvilia.HomeActivity;
import com.galvilia.galvilia.R;
import com.galvilia.galvilia.app.BaseActivity;
import com.galvilia.galvilia.app.EBazarApplication;
import com.galvilia.galvilia.network.NetworkJob;
import com.galvilia.galvilia.network.NetworkRequest;
import com.galvilia.galvilia.network.NetworkResponse;
import com.galvilia.galvilia.threading.BackgroundJobClient;
import com.galvilia.galvilia.utils.AlertHelper;
import com.galvilia.galvilia.utils.ConstantValues;
import com.galvilia.galvilia.utils.Methods;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class CmsExchangeActivity extends BaseActivity implements BackgroundJobClient{
    public static final String TAG = "CmsExchangeActivity";
    /**
     * Footer tab icons; each footer listener repaints all five so that only the tapped one shows
     * its blue drawable.
     */
    private ImageView homeFooter, dealsFooter, profileFooter, categoriesFooter, trackFooter;
    Button btnPincode;
    EditText txtPincode;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The action bar can be null depending on the theme, so the title and the up button are
        // set only when it exists.
        if (getSupportActionBar() != null) {
            Objects.requireNonNull(getSupportActionBar()).setTitle(R.string.exchange);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        // The layout must be inflated before any findViewById call below, or every lookup returns
        // null.
        setContentView(R.layout.exchange_cms_layout);

        homeFooter = findViewById(R.id.home);
        dealsFooter = findViewById(R.id.deals);
        profileFooter = findViewById(R.id.profile);
        categoriesFooter = findViewById(R.id.categories);
        trackFooter = findViewById(R.id.track_order);
        btnPincode= findViewById(R.id.btn_pincode);
        txtPincode= findViewById(R.id.et_pincode);
        // Must run after the footer fields are assigned, since it calls setOnClickListener on each
        // of them.
        footerSetup();

        // The input is not validated here, so an empty field still sends a request with an empty
        // pincode.
        btnPincode.setOnClickListener(v -> {
            String pincode=txtPincode.getText().toString().trim();
            requestPinCode(pincode);
        });

    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Hides these entries for this screen; findItem returns null for an id missing from the
        // menu, which would throw here.
        menu.findItem(R.id.action_Offer).setVisible(false);
        menu.findItem(R.id.action_search).setVisible(false);
        menu.findItem(R.id.action_settings).setVisible(false);

        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch ((item.getItemId())) {
            // The toolbar up arrow behaves exactly like the back button instead of opening a
            // parent screen.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    /**
     * Wires the five footer tabs. Each listener highlights its own icon, starts its target screen
     * and finishes this activity, so this screen is not kept under the new one. All targets except
     * order tracking get NEW_TASK and CLEAR_TOP.
     */
    private void footerSetup() {
        homeFooter.setOnClickListener(v -> {
            homeFooter.setImageResource(R.drawable.home_blue);
            dealsFooter.setImageResource(R.drawable.deals_white);
            profileFooter.setImageResource(R.drawable.profile_white);
            categoriesFooter.setImageResource(R.drawable.category_white);
            trackFooter.setImageResource(R.drawable.track_order_white);

            Intent i = new Intent(CmsExchangeActivity.this, HomeActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();

        });

        dealsFooter.setOnClickListener(v -> {
            homeFooter.setImageResource(R.drawable.home_white);
            dealsFooter.setImageResource(R.drawable.deals_blue_footer);
            profileFooter.setImageResource(R.drawable.profile_white);
            categoriesFooter.setImageResource(R.drawable.category_white);
            trackFooter.setImageResource(R.drawable.track_order_white);
            Intent i = new Intent(CmsExchangeActivity.this, HomeDealActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
        });

        profileFooter.setOnClickListener(v -> {
            Intent gotoActivity;
            homeFooter.setImageResource(R.drawable.home_white);
            dealsFooter.setImageResource(R.drawable.deals_white);
            profileFooter.setImageResource(R.drawable.profile_blue);
            categoriesFooter.setImageResource(R.drawable.category_white);
            trackFooter.setImageResource(R.drawable.track_order_white);


            // Picks the account screen for a logged-in user and the login screen otherwise; only
            // the login intent carries the "sell_your" extra.
            boolean isLogin = EBazarApplication.getInstance().isUserLoggedIn();
            if (isLogin) {
                gotoActivity = new Intent(CmsExchangeActivity.this, MyAccountActivity.class);
                gotoActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(gotoActivity);
                finish();
            } else {
                gotoActivity = new Intent(CmsExchangeActivity.this, LoginActivity.class);
                gotoActivity.putExtra("sell_your", "account");
                gotoActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(gotoActivity);
                finish();
            }
        });

        categoriesFooter.setOnClickListener(v -> {
            homeFooter.setImageResource(R.drawable.home_white);
            dealsFooter.setImageResource(R.drawable.deals_white);
            profileFooter.setImageResource(R.drawable.profile_white);
            categoriesFooter.setImageResource(R.drawable.category_blue);
            trackFooter.setImageResource(R.drawable.track_order_white);

            Intent i = new Intent(CmsExchangeActivity.this, CategoryListActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();

        });

        trackFooter.setOnClickListener(v -> {
            homeFooter.setImageResource(R.drawable.home_white);
            dealsFooter.setImageResource(R.drawable.deals_white);
            profileFooter.setImageResource(R.drawable.profile_white);
            categoriesFooter.setImageResource(R.drawable.category_white);
            trackFooter.setImageResource(R.drawable.track_order_blue);

            // Unlike the other tabs, this intent sets no flags.
            Intent i = new Intent(CmsExchangeActivity.this, TrackYourOrderActivity.class);
            startActivity(i);
            finish();

        });
    }
    /**
     * Refreshes the action bar on every return to the screen and logs a screen view when the
     * application provides a tracker.
     */
    @Override
    protected void onResume() {
        super.onResume();
        invalidate_ActionBar();

        Tracker tracker = EBazarApplication.getInstance().getTracker();

        if(tracker != null) {
            tracker.setScreenName(CmsExchangeActivity.class.getSimpleName());
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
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
    public void onBackgroundJobComplete(int RequestId, Object response) {
        Methods.closeProgressDialog();
        if (RequestId == 1807) {
            try {
                // The cast throws ClassCastException if the response is not a NetworkResponse; the
                // general Exception catch below absorbs it.
                NetworkResponse response1 = (NetworkResponse) response;
                JSONObject jsonResponse = new JSONObject(response1.getResponseString());
                String msg = jsonResponse.getString("message");
                if (!msg.isEmpty()) {
                    // The alert is posted to the main looper so the dialog is built on the UI
                    // thread, whatever thread delivered this callback.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                AlertHelper.Alert(msg, CmsExchangeActivity.this);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Builds a POST with the fields "pincode" and "type"="Exchange" under request id 1807, which
     * onBackgroundJobComplete matches on. The dialog shown here is closed by whichever of the
     * three callbacks fires.
     */
    private void requestPinCode(String pinCode)
    {

        Methods.showProgressDialog(this);
        final NetworkRequest.Builder builder = new NetworkRequest.Builder(NetworkRequest.MethodType.POST, ConstantValues.CHECK_PINCODE_EXCHANGE.CHECK_PINCODE_WEBSERVICE_URL, 1807);
        builder.addParameter("pincode",pinCode);
        builder.addParameter("type","Exchange");

        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        NetworkRequest request = builder.build();
        NetworkJob job = new NetworkJob(CmsExchangeActivity.this, request);
        job.execute();
    }

    /**
     * Errors and aborts only close the dialog, so the user gets no message in these cases.
     */
    @Override
    public void onBackgroundJobError(int RequestId, Object response) {
        Methods.closeProgressDialog();
    }

    @Override
    public void onBackgroundJobAbort(int RequestId, Object response) {
        Methods.closeProgressDialog();

    }
}
