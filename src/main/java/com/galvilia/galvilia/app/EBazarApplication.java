/*
 * Serves as the process-wide application object, reachable through getInstance. It lazily creates
 * a Google Analytics tracker and a Google API client, holds a filter map and cart count, and
 * answers login checks by looking for non-empty ids stored through PreferenceHelper. Startup sets
 * up ActiveAndroid, Firebase, the default font override and a debug log of the signing-certificate
 * hash. The instance is assigned in attachBaseContext, before onCreate, and static helpers such as
 * getApiInstance rely on that.
 */
package com.galvilia.galvilia.app;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;
import android.util.Log;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.activeandroid.ActiveAndroid;
import com.galvilia.galvilia.R;
import com.galvilia.galvilia.utils.FontsOverride;
import com.galvilia.galvilia.utils.PreferenceHelper;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;
import com.google.firebase.FirebaseApp;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;

public class EBazarApplication extends MultiDexApplication {
    private static final String PROPERTY_ID = "YOUR_GA_PROPERTY_ID";
    /**
     * At class initialisation getInstance returns this field's own default, so it holds null until
     * attachBaseContext assigns it.
     */
    public static EBazarApplication instance = getInstance();
    public static GoogleApiClient googleApiClient;

    public static GoogleApiClient getApiInstance() {
        // Built once on first request with the Plus API and its login scope, then reused. Building
        // does not connect the client.
        if (googleApiClient == null) {
            googleApiClient = new GoogleApiClient.Builder(getInstance())
                    .addApi(Plus.API)
                    .addScope(Plus.SCOPE_PLUS_LOGIN)
                    .build();
        }
        return googleApiClient;
    }

    public static final synchronized EBazarApplication getInstance() {
        return instance;
    }

    PreferenceHelper preferenceHelper;
    HashMap<String, String> FilterValue;
    int cart_count;
    private Tracker mTracker;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
        preferenceHelper = new PreferenceHelper(this);
        // Set here as well as in onCreate, so getInstance works for code that runs before
        // onCreate.
        instance = this;
    }

    public int getCart_count() {
        return cart_count;
    }

    public void setCart_count(int cart_count) {
        this.cart_count = cart_count;
    }

    public HashMap<String, String> getFilterValue() {
        return FilterValue;
    }

    public void setFilterValue(HashMap<String, String> filterValue) {
        this.FilterValue = filterValue;
    }

    synchronized public Tracker getTracker() {
        // Synchronized lazy creation from the XML tracker config, so concurrent first calls build
        // only one tracker, which then reports uncaught exceptions and activity views.
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            mTracker = analytics.newTracker(R.xml.app_tracker);
            mTracker.enableExceptionReporting(true);
            mTracker.enableAutoActivityTracking(true);
        }
        return mTracker;
    }

    public boolean isUserLoggedIn() {
        preferenceHelper = new PreferenceHelper(this);
        // A user counts as logged in only when "LOGINID" holds a non-null, non-empty string. The
        // next three checks apply the same rule to their own keys.
        return preferenceHelper != null && preferenceHelper.getString("LOGINID") != null && !preferenceHelper.getString("LOGINID").equals("");
    }

    public boolean isUAEUserLoggedIn() {
        preferenceHelper = new PreferenceHelper(this);
        return preferenceHelper != null && preferenceHelper.getString("USER_ID1") != null && !preferenceHelper.getString("USER_ID1").equals("");
    }

    public boolean isSYGUserLoggedIn() {
        preferenceHelper = new PreferenceHelper(this);
        return preferenceHelper != null && preferenceHelper.getString("user_id_syg") != null && !preferenceHelper.getString("user_id_syg").equals("");
    }

    public boolean isLenovoUserLoggedIn() {
        preferenceHelper = new PreferenceHelper(this);
        return preferenceHelper != null && preferenceHelper.getString("LOGINID_LENOVO") != null && !preferenceHelper.getString("LOGINID_LENOVO").equals("");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        preferenceHelper = new PreferenceHelper(this);
        try {
            // Any ActiveAndroid setup exception is swallowed, so the rest of startup still runs.
            ActiveAndroid.initialize(getApplicationContext());
        } catch (Exception e) {
            //do nothing
        }

        FirebaseApp.initializeApp(this);
        Log.d("Firebase", "FirebaseApp.initializeApp done");
        FontsOverride.setDefaultFont(this, "sans-serif", "karla_regular.TTF");
        printHashKey();
    }

    public void printHashKey() {
        try {
            PackageInfo info;
            info = getPackageManager().getPackageInfo("com.galvilia.galvilia", PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md;
                // "SHA" selects SHA-1. Each signing certificate's digest is Base64-encoded, with a
                // trailing newline from DEFAULT, and logged.
                md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String key = Base64.encodeToString(md.digest(), Base64.DEFAULT);
                Log.d("KeyHash:", key);//show key value
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("KeyHash:", "KeyHash:::" + e.toString());
        } catch (NoSuchAlgorithmException e) {
            Log.e("KeyHash:", "KeyHash:::" + e.toString());
        }
    }

    public boolean isAppRunning() {
        ActivityManager manager = (ActivityManager) getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfo = manager
                .getRunningTasks(Integer.MAX_VALUE);

        // Returns true only when the top activity of the first listed task belongs to this
        // package. An empty task list gives false.
        if (!runningTaskInfo.isEmpty()) {
            ComponentName componentName = runningTaskInfo.get(0).topActivity;
            return componentName.getPackageName()
                    .equals(getApplicationContext().getPackageName());
        }
        return false;
    }
}
