/*
 * Runs the launch screen: after logging an analytics event, storing a device id, loading the saved
 * messaging registration id and logging signing-certificate hashes, it posts a maintenance check
 * when online. BackgroundJobClient callbacks dispatch the replies by request code. A status-1
 * maintenance reply leads to getDynamicLink, which opens the linked item or the country's home
 * screen and finishes this activity; any other status opens MaintenanceActivity. Opening the India
 * home also posts a promotional-popup request, and a status-1 reply to it launches
 * PromotionalActivity. A local broadcast receiver is live only between onResume and onPause.
 */
package com.galvilia.galvilia.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.galvilia.galvilia.HomeActivity;
import com.galvilia.galvilia.R;
import com.galvilia.galvilia.UAEHomeActivity;
import com.galvilia.galvilia.app.BaseActivity;
import com.galvilia.galvilia.app.EBazarApplication;
import com.galvilia.galvilia.fcm.NotificationUtils;
import com.galvilia.galvilia.model.loginmodel.LoginModel;
import com.galvilia.galvilia.network.NetworkJob;
import com.galvilia.galvilia.network.NetworkRequest;
import com.galvilia.galvilia.network.NetworkResponse;
import com.galvilia.galvilia.threading.BackgroundJobClient;
import com.galvilia.galvilia.utils.AlertHelper;
import com.galvilia.galvilia.utils.ConstantValues;
import com.galvilia.galvilia.utils.Methods;
import com.galvilia.galvilia.utils.NetworkHelper;
import com.galvilia.galvilia.utils.PreferenceHelper;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

@SuppressWarnings("ALL")
public class SplashActivity extends BaseActivity implements BackgroundJobClient {

    private long startTime;
    private long time1;
    private long time2;
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    private BroadcastReceiver broadcastReceiver;
    /**
     * Static, so it is shared by every instance and outlives this one; each onCreate replaces it,
     * and getCountry reads it, so getCountry depends on an onCreate having run first.
     */
    static PreferenceHelper preferenceHelper;
    /**
     * Loaded from the "ah_firebase" preferences by displayFirebaseRegId; it is null when nothing
     * is stored, and then the maintenance request leaves out push_id.
     */
    private String reg_ID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().hide();

        FirebaseAnalytics mFirebaseAnalytics;
        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Logs the same fixed select_content event, with the same item id and name, on every
        // launch.
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_ID, "some_test");
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "name");
        mFirebaseAnalytics.logEvent("select_content",params);

        setContentView(R.layout.activity_splash);

        preferenceHelper = new PreferenceHelper(this);

        // The platform ANDROID_ID is stored with an "android_" prefix under "device_id" and is
        // rewritten on every launch.
        final String android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        preferenceHelper.addString("device_id", "android_" + android_id);
        Log.d("deviceId = ", android_id);

        // One receiver handles both actions registered in onResume: registrationComplete
        // subscribes to the "global" topic and reloads reg_ID, while pushNotification only logs
        // the message. A registration that arrives after the maintenance request has gone out does
        // not change that request.
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // checking for type intent filter
                if (intent.getAction().equals("registrationComplete")) {
                    // now subscribe to `global` topic to receive app wide notifications
                    FirebaseMessaging.getInstance().subscribeToTopic("global");

                    displayFirebaseRegId();

                } else if (intent.getAction().equals("pushNotification")) {
                    // new push notification is received


                    String message = intent.getStringExtra("message");

                    Log.e("Push notification", "Push notification message:" + message);
                }
            }

        };

        // Has to run before checkIfAppIsUnderMaintenance so that reg_ID is loaded when the request
        // is built.
        displayFirebaseRegId();


        generateHashKey();

        Tracker mTracker = EBazarApplication.getInstance().getTracker();
        // When there is no tracker, no screen view is sent and launch carries on.
        if (mTracker != null) {
            mTracker.setScreenName(SplashActivity.class.getSimpleName());
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }

        // Offline, only a toast is shown and nothing in this method starts a next screen.
        if (NetworkHelper.isOnline(SplashActivity.this)) {

            checkIfAppIsUnderMaintenance();
        } else {
            Methods.toastLong(getString(R.string.check_internet_connection), SplashActivity.this);
        }


    }


    /**
     * Posts a form-encoded request tagged RC_CHECK_MAINTENANCE, and the reply comes back to
     * onBackgroundJobComplete or onBackgroundJobError under that code. It sends push_id only when
     * reg_ID is non-null, plus the device type "android" and a fixed version string.
     */
    private void checkIfAppIsUnderMaintenance() {
        startTime = System.currentTimeMillis();
        NetworkRequest.Builder builder = new NetworkRequest.Builder(NetworkRequest.MethodType.POST,
                ConstantValues.Maintenance.CHECK_MAINTENANCE,
                ConstantValues.Maintenance.RC_CHECK_MAINTENANCE);

        if (null != reg_ID)
            builder.addParameter("push_id", reg_ID);
        builder.addParameter(ConstantValues.Maintenance.DEVICE_TYPE, "android");
        builder.addParameter("version", "5.1.0");
        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        NetworkRequest networkRequest = builder.build();

        NetworkJob networkJob = new NetworkJob(SplashActivity.this, networkRequest);
        networkJob.execute();
    }

    private void displayFirebaseRegId() {

        // Mode 0 is MODE_PRIVATE, and getString returns null when "regId" was never saved; the
        // logs show only whether an id is present, never the id itself.
        SharedPreferences pref = getApplicationContext().getSharedPreferences("ah_firebase", 0);

        String regId = pref.getString("regId", null);

        reg_ID = regId;

        Log.e("Splash reg", "Firebase reg id loaded");

        if (!TextUtils.isEmpty(regId)) {
            Log.e("Splash reg", "Firebase Reg Id received");
        } else {
            Log.e("Splash reg", "Firebase Reg Id is not received yet!");
        }
    }

    /**
     * For each certificate the package is signed with, hashes its bytes with SHA-1 (the JCA "SHA"
     * alias) and logs the digest in Base64, which with Base64.DEFAULT ends in a line break. A
     * missing package or algorithm only prints a stack trace, so launch continues.
     */
    private void generateHashKey() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo("com.galvilia.galvilia" , PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String encoded = Base64.encodeToString(md.digest(), Base64.DEFAULT);
                System.out.println("Print the hashKey for Facebook :" + encoded);
                Log.d("KeyHash:", encoded);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads a dynamic link from the launch intent. A link with an "id" query parameter opens
     * ItemDetailActivity with it as "ITEMID"; a link without one opens the country's home screen.
     * When data is null, the country's home screen starts. On failure the country's home screen starts. Both
     * listeners are scoped to this activity, so they are dropped once it stops.
     */
    private void getDynamicLink() {
        // This catch covers only errors raised while setting up the request; anything thrown later
        // inside the listeners is not caught here.
        try {
            FirebaseDynamicLinks.getInstance()
                    .getDynamicLink(getIntent())
                    .addOnSuccessListener(this, data -> {

                        Log.d("Firebase", " FirebaseDynamicLinks.getInstance().getDynamicLink(getIntent()).addOnSuccessListener");

                        if (data != null) {
                            Uri deepLink = data.getLink();

                            Log.e("deepLink", "" + deepLink.toString());

                            // screentyp is only logged, and routing depends on id alone: a link
                            // carrying id=42 opens the item screen with "ITEMID" set to "42".
                            String screen_type = deepLink.getQueryParameter("screentyp");
                            String screen_id = deepLink.getQueryParameter("id");

                            Log.e("screentyp", "screentyp:" + screen_type + screen_id);

                            if (null != screen_id) {
                                Intent intentItemDetailActivity = new Intent(this, ItemDetailActivity.class);
                                intentItemDetailActivity.putExtra("ITEMID", "" + screen_id);
                                startActivity(intentItemDetailActivity);
                            } else {
                                startHome();
                            }
                        } else {
                            startHome();
                        }
                        finish();

                    })
                    .addOnFailureListener(this, e -> {
                        Log.d("Firebase", " FirebaseDynamicLinks.getInstance().getDynamicLink(getIntent()).onFailure");
                        Log.d("Fail", "Failure");
                        startHome();
                        finish();
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Starts the country's home screen; the India one also asks for the promotional popup. */
    private void startHome() {
        // Any country other than UAE, including none stored, lands on HomeActivity.
        if (getCountry().equalsIgnoreCase(ConstantValues.UAE)) {
            startActivity(new Intent(this, UAEHomeActivity.class));
        } else {
            startActivity(new Intent(this, HomeActivity.class));
            // The popup request goes out after HomeActivity is started, and its reply still
            // arrives at this activity's callbacks; offline, only a toast is shown and no popup is
            // requested.
            if (NetworkHelper.isOnline(SplashActivity.this)) {
                promotionalPopup();
            } else {
                Methods.toastLong(getString(R.string.check_internet_connection), SplashActivity.this);
            }
        }
    }

    /**
     * Sends no parameters; the reply is handled under RC_PROMO_POPUP in onBackgroundJobComplete.
     */
    private void promotionalPopup() {
        NetworkRequest.Builder builder = new NetworkRequest.Builder(NetworkRequest.MethodType.POST,
                ConstantValues.PromoPopup.PROMO_POPUP_URL,
                ConstantValues.PromoPopup.RC_PROMO_POPUP);
        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        NetworkRequest networkRequest = builder.build();
        NetworkJob networkJob = new NetworkJob(SplashActivity.this, networkRequest);
        networkJob.execute();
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
     * The comparison ignores case, and every other stored value maps to INDIA. A missing
     * preference also maps to INDIA.
     */
    public String getCountry() {
        String countryName = preferenceHelper.getString(ConstantValues.UAEPreferences.PREF_COUNTRY);
        if (ConstantValues.UAE.equalsIgnoreCase(countryName)) {
            return ConstantValues.UAE;
        } else {
            return ConstantValues.INDIA;
        }
    }

    @Override
    public void onBackgroundJobAbort(int reqCode, Object extraData) {
        Methods.closeProgressDialog();
    }

    @Override
    public void onBackgroundJobComplete(int reqCode, Object extraData) {
        // One catch wraps both branches: malformed JSON, a null model from an empty body, or a
        // failed cast shows the generic alert, and the splash stays open.
        try {
            if (reqCode == ConstantValues.PromoPopup.RC_PROMO_POPUP) {
                Gson gson = new Gson();

                NetworkResponse networkResponse = (NetworkResponse) extraData;
                LoginModel loginModel = gson.fromJson(networkResponse.getResponseString(), LoginModel.class);

                // Only status 1 opens PromotionalActivity, passing on the product id, image URL,
                // duration and click label; any other status shows nothing.
                if (loginModel.getStatus() == 1) {

                    Intent intentPromoPopup = new Intent(this, PromotionalActivity.class);

                    intentPromoPopup.putExtra("product_id",loginModel.getProduct_id());
                    intentPromoPopup.putExtra("img_url",loginModel.getImg_url());
                    intentPromoPopup.putExtra("duration",loginModel.getDuration());
                    intentPromoPopup.putExtra("event_click_label",loginModel.getEvent_click_label());

                    startActivity(intentPromoPopup);

                }
            }

            if (reqCode == ConstantValues.Maintenance.RC_CHECK_MAINTENANCE) {
                Gson gson = new Gson();

                NetworkResponse networkResponse = (NetworkResponse) extraData;
                LoginModel loginModel = gson.fromJson(networkResponse.getResponseString(), LoginModel.class);

                // Status 1 lets routing continue; any other status opens MaintenanceActivity with
                // the reply's URL and closes this screen.
                if (loginModel.getStatus() == 1) {

                    // A zero delay still queues the work on the Handler's looper, so it runs after
                    // the current callback has returned rather than inside it.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Stores "splash" under "screen" before routing starts.
                            preferenceHelper.addString("screen", "splash");

                            // The dynamic link listeners start the next screen and finish this
                            // one, so Back from home exits instead of returning here.
                            getDynamicLink();
                        }
                    }, 0);


                } else {
                    Intent intent = new Intent(SplashActivity.this, MaintenanceActivity.class);
                    intent.putExtra("URL", loginModel.getUrl());
                    startActivity(intent);
                    finish();
                }


            }
        } catch (Exception e) {
            AlertHelper.Alert(getString(R.string.something_went_wrong), SplashActivity.this);
        }

    }

    @Override
    public void onBackgroundJobError(int reqCode, Object extraData) {
        Methods.closeProgressDialog();
        if (reqCode == ConstantValues.Maintenance.RC_CHECK_MAINTENANCE) {
            AlertHelper.Alert(getString(R.string.something_went_wrong), SplashActivity.this);
        }
    }

    @Override
    protected void onPause() {
        // A single unregister call drops the receiver from both filters registered in onResume.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Registering here and removing in onPause means broadcasts are handled only while this
        // screen is in the foreground; one receiver instance serves both actions, which is why its
        // onReceive branches on the action.
        super.onResume();
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("registrationComplete"));

        // register new push message receiver
        // by doing this, the activity will be notified each time a new message arrives
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("pushNotification"));

        // clearing the notification tray
        NotificationUtils.clearNotifications(getApplicationContext());
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();

    }
}
