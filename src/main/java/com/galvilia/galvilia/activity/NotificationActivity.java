/*
 * Shows the notification list fetched from the server for this device. onCreate sets up the action
 * bar and layout, then reads the stored Firebase registration id into reg_ID and resets the stored
 * notification count to 0. When online, it posts a form-encoded request carrying that id. The
 * reply comes back through onBackgroundJobComplete, which parses it with Gson and fills the
 * ListView through NotificationAdapter, or closes the screen on a non-1 status or any exception.
 * Footer icons highlight the tapped tab, open its screen and finish this one.
 */
package com.galvilia.galvilia.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.galvilia.galvilia.HomeActivity;
import com.galvilia.galvilia.R;
import com.galvilia.galvilia.adapter.NotificationAdapter;
import com.galvilia.galvilia.app.BaseActivity;
import com.galvilia.galvilia.app.EBazarApplication;
import com.galvilia.galvilia.model.notification_model.Datum;
import com.galvilia.galvilia.model.notification_model.NotificationModel;
import com.galvilia.galvilia.network.NetworkJob;
import com.galvilia.galvilia.network.NetworkRequest;
import com.galvilia.galvilia.network.NetworkResponse;
import com.galvilia.galvilia.notification_mvp.NotificationPresenter;
import com.galvilia.galvilia.notification_mvp.NotificationPresenterImpl;
import com.galvilia.galvilia.notification_mvp.NotificationView;
import com.galvilia.galvilia.threading.BackgroundJobClient;
import com.galvilia.galvilia.utils.AlertHelper;
import com.galvilia.galvilia.utils.ConstantValues;
import com.galvilia.galvilia.utils.Methods;
import com.galvilia.galvilia.utils.NetworkHelper;
import com.galvilia.galvilia.utils.PreferenceHelper;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class NotificationActivity extends BaseActivity implements NotificationView, AdapterView.OnItemClickListener, BackgroundJobClient {
    /**
     * Created in onCreate before onResume runs, so onResume and onItemClick can call it without a
     * null check.
     */
    NotificationPresenter notificationPresenter;
    private ListView lvNotification;
    PreferenceHelper preferenceHelper;
    /**
     * Read from the "ah_firebase" preferences under "regId"; it is null when nothing was stored
     * and is sent as push_id in the listing request.
     */
    private String reg_ID;
    /**
     * The five footer icons are swapped between blue and white images by footerSetup to mark the
     * tapped tab.
     */
    private ImageView trackFooter;
    private ImageView homeFooter;
    private ImageView dealsFooter;
    private ImageView profileFooter;
    private ImageView categoriesFooter;


    /**
     * Left empty; the progress dialog is opened in getNotificationListing and closed by the
     * background-job callbacks instead.
     */
    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    /**
     * Left empty; the list is filled from the network reply in onBackgroundJobComplete rather than
     * through this view method.
     */
    @Override
    public void setItems(List<String> items) {

    }

    @Override
    public void showMessage(String message) {
        Methods.toastShort(message, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        invalidate_ActionBar();
        // Title and up arrow are enabled here; a tap on the arrow arrives as android.R.id.home in
        // onOptionsItemSelected.
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.notification_title));
        setContentView(R.layout.activity_notification);
        // Must run before getNotificationListing, because the request reads reg_ID as its push_id
        // value.
        displayFirebaseRegId();
        preferenceHelper = new PreferenceHelper(NotificationActivity.this);
        // Opening this screen resets the stored notification counter to 0.
        preferenceHelper.addInteger("NOTIFICATION_COUNT", 0);
        lvNotification = (ListView) findViewById(R.id.lvNotification);
        notificationPresenter = new NotificationPresenterImpl(this);

        // When offline only a long toast is shown, so the list stays empty, but the footer is
        // still wired below.
        if (NetworkHelper.isOnline(this)) {
            getNotificationListing();
        } else {
            Methods.toastLong("" + getResources().getString(R.string.check_internet_connection), this);
        }

        // The footer views are looked up before footerSetup because its listeners read these
        // fields when tapped.
        homeFooter = (ImageView) findViewById(R.id.home);
        dealsFooter = (ImageView) findViewById(R.id.deals);
        profileFooter = (ImageView) findViewById(R.id.profile);
        categoriesFooter = (ImageView) findViewById(R.id.categories);
        trackFooter = (ImageView) findViewById(R.id.track_order);
        footerSetup();

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Passes the tapped row's zero-based position to the presenter.
        notificationPresenter.onItemClicked(position);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action-bar up arrow behaves the same as the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Hides the settings entry, and returning true keeps the menu displayable.
        menu.findItem(R.id.action_settings).setVisible(false);
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The presenter is resumed first, then one screen-view hit is sent under this class's
        // simple name.
        notificationPresenter.onResume();
        Tracker tracker = EBazarApplication.getInstance().getTracker();

        // The tracker can be null, in which case no hit is sent.
        if (tracker != null) {
            tracker.setScreenName(NotificationActivity.class.getSimpleName());
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    /**
     * Displays the Firebase registration ID
     */
    private void displayFirebaseRegId() {
        // Mode 0 is the private mode, so only this app reads the file.
        SharedPreferences pref = getSharedPreferences("ah_firebase", 0);
        reg_ID = pref.getString("regId", null);
        Log.e("Splash reg", "Firebase reg id: " + reg_ID);
        // TextUtils.isEmpty treats both null and "" as missing, so either case logs the
        // not-received message.
        if (!TextUtils.isEmpty(reg_ID)) {
            Log.e("Splash reg", "Firebase Reg Id: " + reg_ID);
        } else
            Log.e("Splash reg", "Firebase Reg Id is not received yet!");

    }

    /**
     * Every listener paints its own icon blue and the other four white, starts its target screen
     * and then finishes this activity.
     */
    private void footerSetup() {
        homeFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homeFooter.setImageResource(R.drawable.home_blue);
                dealsFooter.setImageResource(R.drawable.deals_white);
                profileFooter.setImageResource(R.drawable.profile_white);
                categoriesFooter.setImageResource(R.drawable.category_white);
                trackFooter.setImageResource(R.drawable.track_order_white);
                Intent mIntent = new Intent(NotificationActivity.this, HomeActivity.class);
                // NEW_TASK with CLEAR_TOP brings an existing HomeActivity to the front and clears
                // the activities above it, rather than stacking a new copy.
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mIntent);
                finish();
            }
        });
        dealsFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homeFooter.setImageResource(R.drawable.home_white);
                dealsFooter.setImageResource(R.drawable.deals_blue_footer);
                profileFooter.setImageResource(R.drawable.profile_white);
                categoriesFooter.setImageResource(R.drawable.category_white);
                trackFooter.setImageResource(R.drawable.track_order_white);
                Intent mIntent = new Intent(NotificationActivity.this, HomeDealActivity.class);
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mIntent);
                finish();

            }
        });
        profileFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homeFooter.setImageResource(R.drawable.home_white);
                dealsFooter.setImageResource(R.drawable.deals_white);
                profileFooter.setImageResource(R.drawable.profile_blue);
                categoriesFooter.setImageResource(R.drawable.category_white);
                trackFooter.setImageResource(R.drawable.track_order_white);
                // Logged-in users go to MyAccountActivity. Everyone else goes to LoginActivity
                // with extra "sell_your" set to "account".
                if (EBazarApplication.getInstance().isUserLoggedIn()) {
                    Intent mIntent = new Intent(NotificationActivity.this, MyAccountActivity.class);
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(mIntent);
                    finish();
                } else {
                    Intent mIntent = new Intent(NotificationActivity.this, LoginActivity.class);
                    mIntent.putExtra("sell_your", "account");
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(mIntent);
                    finish();
                }
            }
        });

        categoriesFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homeFooter.setImageResource(R.drawable.home_white);
                dealsFooter.setImageResource(R.drawable.deals_white);
                profileFooter.setImageResource(R.drawable.profile_white);
                categoriesFooter.setImageResource(R.drawable.category_blue);
                trackFooter.setImageResource(R.drawable.track_order_white);
                Intent mIntent = new Intent(NotificationActivity.this, CategoryListActivity.class);
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mIntent);
                finish();
            }
        });
        trackFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homeFooter.setImageResource(R.drawable.home_white);
                dealsFooter.setImageResource(R.drawable.deals_white);
                profileFooter.setImageResource(R.drawable.profile_white);
                categoriesFooter.setImageResource(R.drawable.category_white);
                trackFooter.setImageResource(R.drawable.track_order_blue);
                // Unlike the other footer targets, this intent is started without the NEW_TASK and
                // CLEAR_TOP flags.
                Intent mIntent = new Intent(NotificationActivity.this, TrackYourOrderActivity.class);
                startActivity(mIntent);
                finish();
            }
        });

    }

    private void getNotificationListing() {
        // The dialog opened here is closed by whichever of the three background-job callbacks
        // fires.
        Methods.showProgressDialog(NotificationActivity.this);

        // The request code given here is what onBackgroundJobComplete checks to recognise this
        // reply.
        final NetworkRequest.Builder requestBuilder = new NetworkRequest.Builder(
                NetworkRequest.MethodType.POST, ConstantValues.GET_NOTIFICATION_LIST.GET_NOTIFICATION_URL,
                ConstantValues.GET_NOTIFICATION_LIST.RC_GET_NOTIFICATION);
        // reg_ID may be null at this point if no registration id was ever stored.
        requestBuilder.addParameter("push_id", reg_ID);
        requestBuilder.addParameter(ConstantValues.Maintenance.DEVICE_TYPE, "android");
        // Parameters are sent as a form-encoded POST body.
        requestBuilder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        NetworkRequest request = requestBuilder.build();
        (new NetworkJob(NotificationActivity.this, request)).execute();
    }

    /**
     * Tells the job runner that this client wants the result of its requests delivered.
     */
    @Override
    public boolean needResponse() {
        return true;
    }

    /**
     * Also reports true for wanting an asynchronous response.
     */
    @Override
    public boolean needAsyncResponse() {
        return true;
    }

    @Override
    public void onBackgroundJobComplete(int requestCode, Object result) {
        // The dialog is closed before the request code is checked, so it is dismissed even for
        // other codes.
        Methods.closeProgressDialog();
        if (requestCode == ConstantValues.GET_NOTIFICATION_LIST.RC_GET_NOTIFICATION) {
            try {
                final NetworkResponse networkResponse = (NetworkResponse) result;
                final Gson gson = new Gson();
                // Gson maps the raw response string onto NotificationModel.
                NotificationModel notificationModel = gson.fromJson(networkResponse.getResponseString(),
                        NotificationModel.class);
                // Only status 1 fills the list. For example, status 0 shows "Notification not
                // available.." and then finishes the screen.
                if (notificationModel.getStatus() == 1) {
                    List<Datum> data = notificationModel.getData();
                    // Gson builds List fields as ArrayList by default, and this cast relies on
                    // that.
                    ArrayList<Datum> listUser = (ArrayList<Datum>) data;
                    for (Datum datum : listUser) {

                    }
                    // A new adapter is built on every reply and replaces any adapter already set
                    // on the list.
                    final NotificationAdapter adapter = new NotificationAdapter(this, 0, listUser);
                    lvNotification.setAdapter(adapter);
                } else {
                    Methods.toastShort("Notification not available..", NotificationActivity.this);
                    finish();
                }

            } catch (Exception e) {
                // Any failure while reading the reply, such as a null response string or null
                // data, shows the generic alert and closes the screen.
                AlertHelper.Alert(getString(R.string.something_went_wrong), this);
                finish();
            }
        }
    }

    @Override
    public void onBackgroundJobAbort(int requestCode, Object details) {
        // On abort or error the dialog is closed, but no message is shown and the list stays as it
        // was.
        Methods.closeProgressDialog();
    }

    @Override
    public void onBackgroundJobError(int requestCode, Object message) {
        Methods.closeProgressDialog();
    }
}
