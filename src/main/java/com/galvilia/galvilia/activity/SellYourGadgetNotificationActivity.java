/*
 * Shows the result of confirming a sell-your-gadget order. On creation, when online, it posts the
 * "user_id" and "order_id" extras from the launching intent to the confirmation URL and shows a
 * progress dialog. On completion it closes that dialog and displays the server's message in green
 * for status 1 and red otherwise, or an alert if the reply cannot be read. The action bar shows
 * only the logo, and onPrepareOptionsMenu hides six menu items.
 */
package com.galvilia.galvilia.activity;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.galvilia.galvilia.R;
import com.galvilia.galvilia.app.BaseActivity;
import com.galvilia.galvilia.app.EBazarApplication;
import com.galvilia.galvilia.model.loginmodel.LoginModel;
import com.galvilia.galvilia.network.NetworkJob;
import com.galvilia.galvilia.network.NetworkRequest;
import com.galvilia.galvilia.network.NetworkResponse;
import com.galvilia.galvilia.threading.BackgroundJobClient;
import com.galvilia.galvilia.utils.AlertHelper;
import com.galvilia.galvilia.utils.ConstantValues;
import com.galvilia.galvilia.utils.Methods;
import com.galvilia.galvilia.utils.NetworkHelper;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;

public class SellYourGadgetNotificationActivity extends BaseActivity  implements BackgroundJobClient,View.OnClickListener{
    private String reg_ID;
    private TextView mNotificationMessage;
    /**
     * Reads "regId" from the "ah_firebase" preferences into reg_ID, defaulting to null, and logs
     * it. TextUtils.isEmpty treats null and "" alike, so both log the not-received line.
     */
    private void displayFirebaseRegId() {
        SharedPreferences pref = getApplicationContext().getSharedPreferences("ah_firebase", 0);
        reg_ID = pref.getString("regId", null);

        Log.e("Splash reg", "Firebase reg id: " + reg_ID);

        if (!TextUtils.isEmpty(reg_ID))
            Log.e("Splash reg", "Firebase Reg Id: " + reg_ID);
        else
            Log.e("Splash reg", "Firebase Reg Id is not received yet!");
    }
    private void initComponent(){
        mNotificationMessage = (TextView) findViewById(R.id.notification_message);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title is cleared and hidden so the logo icon stands alone in the action bar.
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setIcon(R.drawable.syg_logo);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        setContentView(R.layout.activity_syg_notification);
        initComponent();
        // Offline, only a toast is shown and the message view keeps whatever text the layout gives
        // it.
        if (NetworkHelper.isOnline(this)){
            sygOrderConfirmedByRetailer();
        }else {
            Methods.toastLong(getResources().getString(R.string.check_internet_connection), this);
        }
    }
    @Override
    public void onBackgroundJobComplete(int requestCode, Object response) {
        // Closing the dialog before the try means it closes for any request code and even when
        // parsing later throws.
        Methods.closeProgressDialog();
        try {
            if (requestCode == ConstantValues.SYGConfirmation.RC_SYG_CONFIRMATION) {
                Methods.closeProgressDialog();
                NetworkResponse networkResponse = (NetworkResponse) response;
                String jsonData = networkResponse.getResponseString();
                Gson gson = new Gson();
                LoginModel loginModelPojo = gson.fromJson(jsonData, LoginModel.class);
                // The message is shown whatever the status; only its colour tells success from
                // failure.
                mNotificationMessage.setText(loginModelPojo.getMessage());
                if (loginModelPojo.getStatus() == 1) {
                    mNotificationMessage.setTextColor(Color.parseColor("#008a01"));

                } else {
                    mNotificationMessage.setTextColor(Color.parseColor("#ff0000"));
                }
            }
        } catch (Exception e) {
            // Any failure reading the reply, such as a wrong cast or unparseable JSON, becomes one
            // generic alert.
            AlertHelper.Alert(getString(R.string.something_went_wrong), this);
        }
    }
    public void sygOrderConfirmedByRetailer(){
        Methods.showProgressDialog(SellYourGadgetNotificationActivity.this);
        NetworkRequest.Builder builder = new NetworkRequest.Builder(NetworkRequest.MethodType.POST,
                ConstantValues.SYGConfirmation.SYG_CONFIRMATION_URL, ConstantValues.SYGConfirmation.RC_SYG_CONFIRMATION);
        // getStringExtra returns null when the launching intent lacks the extra, so both ids
        // depend on the caller supplying them.
        builder.addParameter(ConstantValues.SYGConfirmation.USER_ID, getIntent().getStringExtra("user_id"));
        builder.addParameter(ConstantValues.SYGConfirmation.ORDER_ID, getIntent().getStringExtra("order_id"));
        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        NetworkRequest request = builder.build();
        NetworkJob networkJob = new NetworkJob(this, request);
        networkJob.execute();
    }
    @Override
    public void onBackgroundJobAbort(int requestCode, Object response) {

    }

    @Override
    public void onBackgroundJobError(int requestCode, Object response) {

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
    public void onClick(View v) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        invalidate_ActionBar();
        Tracker t = EBazarApplication.getInstance().getTracker();
        if (t != null) {
            t.setScreenName(SellYourGadgetNotificationActivity.class.getSimpleName()); // Your screen name
            t.send(new HitBuilders.ScreenViewBuilder().build());

            System.out.println("<----tarcker val" + t);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // Each of these ids must be in the menu, because findItem returns null for an absent id.
        // Returning true keeps the menu shown with these items hidden.
        menu.findItem(R.id.action_Offer).setVisible(false);
        menu.findItem(R.id.action_search).setVisible(false);
        menu.findItem(R.id.action_cart).setVisible(false);
        menu.findItem(R.id.action_notification).setVisible(false);
        menu.findItem(R.id.action_settings).setVisible(false);
        menu.findItem(R.id.action_syg_login).setVisible(false);
        return true;
    }


}
