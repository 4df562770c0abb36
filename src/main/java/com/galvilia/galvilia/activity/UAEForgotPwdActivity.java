/*
 * Collects a mobile number, POSTs it form-encoded to the forgot-password URL under request code
 * 173, and shows the server's reply message in place of the prompt text. On status 1 the input and
 * submit button are hidden, so the form cannot be sent again. On any other status they stay
 * visible for a retry. A malformed reply or a job error shows a generic alert, and a progress
 * dialog covers the time between submit and callback.
 */
package com.galvilia.galvilia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galvilia.galvilia.R;
import com.galvilia.galvilia.app.EBazarApplication;
import com.galvilia.galvilia.app.UAEBaseActivity;
import com.galvilia.galvilia.model.homepagemodel.HomePageModel;
import com.galvilia.galvilia.network.NetworkJob;
import com.galvilia.galvilia.network.NetworkRequest;
import com.galvilia.galvilia.network.NetworkResponse;
import com.galvilia.galvilia.threading.BackgroundJobClient;
import com.galvilia.galvilia.ui.CustomFontEditText;
import com.galvilia.galvilia.utils.AlertHelper;
import com.galvilia.galvilia.utils.ConstantValues;
import com.galvilia.galvilia.utils.Methods;
import com.galvilia.galvilia.utils.NetworkHelper;
import com.galvilia.galvilia.utils.PreferenceHelper;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;

/**
 * Handles its own submit clicks and receives the network job's callbacks.
 */
public class UAEForgotPwdActivity extends UAEBaseActivity implements View.OnClickListener, BackgroundJobClient {
    private TextView txtForgotPassword;
    private CustomFontEditText edtMobile;
    private Button btnSubmit;
    private PreferenceHelper preferenceHelper;

    /*
    Activity onCreate
    */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The action bar is hidden before the layout is set, so this screen shows no title bar.
        getSupportActionBar().hide();
        setContentView(R.layout.forgot_pwd_activity);
        initComponent();
    }

    private void initComponent() {
        preferenceHelper = new PreferenceHelper(this);
        txtForgotPassword = (TextView) findViewById(R.id.textForgotPwd);
        edtMobile = (CustomFontEditText) findViewById(R.id.edtMobileNo);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(this);
    }

    /*
    BackGroundJobClient abstract methodes
    */
    @Override
    public void onBackgroundJobComplete(int requestCode, Object response) {
        // The dialog is closed before the request-code check, so replies with any code dismiss it.
        Methods.closeProgressDialog();

        // 173 is the code passed to the builder in callForgotPassword; a reply with any other code
        // is ignored.
        if (requestCode == 173) {
            // Catches a failed cast, a JSON parse error or a null model, showing one generic alert
            // for all of them.
            try {
                HomePageModel resulJobj1 = new Gson().fromJson(((NetworkResponse) response).getResponseString(), HomePageModel.class);
                // Success hides the input so the confirmation message stands alone.
                if (resulJobj1.getStatus() == 1) {
                    txtForgotPassword.setText(resulJobj1.getMessage());
                    edtMobile.setVisibility(View.GONE);
                    btnSubmit.setVisibility(View.GONE);
                } else {
                    // A failure message reuses the same text view and makes sure the input and
                    // button are visible again.
                    txtForgotPassword.setText(resulJobj1.getMessage());
                    edtMobile.setVisibility(View.VISIBLE);
                    btnSubmit.setVisibility(View.VISIBLE);
                }

            } catch (Exception e) {
                AlertHelper.Alert(R.string.something_went_wrong, this);
            }
        }
    }

    @Override
    public void onBackgroundJobAbort(int requestCode, Object response) {
        Methods.closeProgressDialog();
    }

    @Override
    public void onBackgroundJobError(int requestCode, Object response) {
        Methods.closeProgressDialog();
        // Unlike the edit-profile screen, every error alerts here, whatever the request code.
        AlertHelper.Alert(R.string.something_went_wrong, this);
    }

    @Override
    public boolean needAsyncResponse() {
        return true;
    }

    @Override
    public boolean needResponse() {
        return true;
    }

    /*
    Activity Onclick Events
    */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btnSubmit:

                // A number made only of spaces is rejected because of the trim. Apart from that,
                // no format check is made.
                if (edtMobile.getText().toString().trim().length() == 0) {
                    AlertHelper.Alert(getString(R.string.validate_mobile), this);
                } else {
                    if (NetworkHelper.isOnline(this)) {
                        callForgotPassword();
                    } else {
                        Methods.toastLong(getString(R.string.check_internet_connection), this);
                    }
                }
                break;
        }
    }

    /*
    call forgot password service
    */
    private void callForgotPassword() {
        Methods.showProgressDialog(this);

        // The literal 173 must match the value checked in onBackgroundJobComplete, or the reply is
        // ignored.
        NetworkRequest.Builder builder = new NetworkRequest.Builder(NetworkRequest.MethodType.POST, ConstantValues.ForgotPasswordUAE.FORGOT_PWD_URL, 173);
        // Sends the raw, untrimmed text, so leading or trailing spaces reach the server.
        builder.addParameter("mobile", edtMobile.getText().toString());
        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);

        NetworkRequest request = builder.build();
        NetworkJob nJob = new NetworkJob(this, request);
        nJob.execute();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onResume() {
        super.onResume();

        Tracker tracker = EBazarApplication.getInstance().getTracker();
        if (tracker != null) {
            tracker.setScreenName(UAEForgotPwdActivity.class.getSimpleName());
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays a left-to-right slide as the screen leaves; finish() then closes the activity.
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
        finish();
    }


    @Override
    protected void onStop() {
        super.onStop();
    }


}
