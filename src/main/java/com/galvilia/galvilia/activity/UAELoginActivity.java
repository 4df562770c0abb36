/*
 * Login screen: checks that mobile and password are non-empty, then POSTs them with the device
 * type, an app version string and a push id under request code 172. On status 1 it stores the
 * user's details and credentials in PreferenceHelper and opens either the account screen or the
 * home screen, depending on the launching intent's "flag" extra. The fields are refilled from
 * those stored values on every resume. Other taps open forgot-password or signup, or go home
 * without logging in by setting the "dont_show_login_uae" preference.
 */
package com.galvilia.galvilia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvilia.galvilia.R;
import com.galvilia.galvilia.UAEHomeActivity;
import com.galvilia.galvilia.app.EBazarApplication;
import com.galvilia.galvilia.app.UAEBaseActivity;
import com.galvilia.galvilia.model.loginmodel.LoginModel;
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
 * Receives clicks for the forgot-password link, submit button, signup row and go-home link, plus
 * the login job's callbacks.
 */
public class UAELoginActivity extends UAEBaseActivity implements View.OnClickListener, BackgroundJobClient {
    private TextView txtForgotPassword, txtGoHome;

    private CustomFontEditText edtMobile, edtPassword;
    private CheckBox chkPassword;
    private Button btnSubmit;
    private LinearLayout signup_linear;
    PreferenceHelper preferenceHelper;
    TextView txtDontHaveAcount;
    String reg_ID, email;
    /**
     * Sent as the device_type parameter with every login request.
     */
    String device_type = "android";

    private void initComponent() {
        preferenceHelper = new PreferenceHelper(this);
        txtGoHome = (TextView) findViewById(R.id.txtGoHome);
        edtMobile = (CustomFontEditText) findViewById(R.id.edtMobile);
        txtForgotPassword = (TextView) findViewById(R.id.txtForgotPassword);
        txtForgotPassword.setOnClickListener(this);
        txtGoHome.setOnClickListener(this);
        edtPassword = (CustomFontEditText) findViewById(R.id.edtPassword);
        signup_linear = (LinearLayout) findViewById(R.id.signup_linear);
        signup_linear.setOnClickListener(this);
        chkPassword = (CheckBox) findViewById(R.id.chkPassword);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);

        // Checked shows the password as plain text; unchecked masks it again.
        chkPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (!b) {
                    edtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    edtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
            }
        });
        btnSubmit.setOnClickListener(this);
    }

    /*
    Override method onCreate activity
    */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.uae_login_fragment);
        initComponent();
    }

    /*
    on activity Result
    */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /*
     * Handle click events
     */
    @Override
    public void onClick(View v) {
        // Reused by the cases that open another screen. Submit and go-home do not use it.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.txtForgotPassword:
                intent = new Intent(UAELoginActivity.this, com.galvilia.galvilia.activity.UAEForgotPwdActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.enter, R.anim.exit);
                break;

            case R.id.btnSubmit:
                if (edtMobile.getText().toString().trim().length() == 0) {
                    AlertHelper.Alert(getString(R.string.validate_mobile), this);
                } else if (edtPassword.getText().toString().trim().length() == 0) {
                    AlertHelper.Alert(getString(R.string.validate_pwd), this);
                } else if (NetworkHelper.isOnline(UAELoginActivity.this)) {
                    getUserLogin();
                } else {
                    Methods.toastLong(getString(R.string.check_internet_connection), this);
                }
                break;

            // Finishes the login screen after opening signup, so back from signup does not return
            // here.
            case R.id.signup_linear:
                intent = new Intent(UAELoginActivity.this, com.galvilia.galvilia.activity.UAESignupActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.enter, R.anim.exit);
                finish();

                break;

            case R.id.txtGoHome:
                // Sets the same preference a successful login sets, then opens home without any
                // stored credentials.
                preferenceHelper.addBoolean("dont_show_login_uae", true);
                finish();
                startActivity(new Intent(UAELoginActivity.this, com.galvilia.galvilia.UAEHomeActivity.class));
                break;
        }
    }

    /*
    Call Web Service For Login
    */
    private void getUserLogin() {
        Methods.showProgressDialog(this);
        // The literal 172 must match the code checked in onBackgroundJobComplete.
        NetworkRequest.Builder builder = new NetworkRequest.Builder(NetworkRequest.MethodType.POST, ConstantValues.LoginWebServiceUAE.LOGIN_WEBSERVICE_URL, 172);

        // Mobile and password are sent untrimmed, though validation trimmed them.
        builder.addParameter("mobile", edtMobile.getText().toString());
        builder.addParameter("password", edtPassword.getText().toString());
        builder.addParameter("device_type", device_type);
        builder.addParameter("version", "5.1.0");
        builder.addParameter("push_id", reg_ID);

        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        NetworkRequest request = builder.build();
        NetworkJob nJob = new NetworkJob(this, request);
        nJob.execute();
    }


    /*
    NetworkJob On Complete
    */
    @Override
    public void onBackgroundJobComplete(int requestCode, Object response) {
        Methods.closeProgressDialog();
        // Only a non-null reply with code 172 is handled; anything else just closes the dialog.
        if (requestCode == 172) {
            if (response != null) {
                try {
                    LoginModel loginModal = new Gson().fromJson(((NetworkResponse) response).getResponseString(), LoginModel.class);
                    // On status 1, the user fields are written to preferences that other screens
                    // read, such as USER_ID1 for the profile edit request.
                    if (loginModal.getStatus() == 1) {
                        preferenceHelper.addBoolean("dont_show_login_uae", true);
                        preferenceHelper.addString("EMAIL1", loginModal.getUser().getEmail());
                        // Saves the typed password so onResume can put it back in the field later.
                        preferenceHelper.addString("PASSWORD1", edtPassword.getText().toString());
                        preferenceHelper.addString("USER_ID1", loginModal.getUser().getId());
                        preferenceHelper.addString("STORE_NAME1", loginModal.getUser().getStore_name());
                        preferenceHelper.addString("MOBILE1", loginModal.getUser().getMobile());
                        preferenceHelper.addString("login_type", loginModal.getLogin_type());

                        // Each manager and WhatsApp value is stored only when present, so an
                        // absent one leaves any earlier stored value in place.
                        if(loginModal.getUser().getManager1() != null){
                            preferenceHelper.addString("MANAGER1", loginModal.getUser().getManager1());
                        }

                        if(loginModal.getUser().getManager2() != null){
                            preferenceHelper.addString("MANAGER2", loginModal.getUser().getManager2());
                        }

                        if(loginModal.getUser().getWhatsapp1() != null){
                            preferenceHelper.addString("WHATSAPP1", loginModal.getUser().getWhatsapp1());
                        }

                        if(loginModal.getUser().getWhatsapp2() != null){
                            preferenceHelper.addString("WHATSAPP2", loginModal.getUser().getWhatsapp2());
                        }

                        preferenceHelper.addString("QUOTE_ID1", loginModal.getQuoteId());

                        // Routing: a flag of "myaccount" opens the account screen, and any other
                        // non-null flag opens home. Without an intent or without extras, home
                        // opens as well. When extras exist but hold no flag, no branch runs and
                        // the login screen stays open.
                        if (getIntent() != null) {
                            if (getIntent().getExtras() != null) {
                                if (getIntent().getExtras().getString("flag") != null) {
                                    if (getIntent().getExtras().getString("flag").equals("myaccount")) {
                                        startActivity(new Intent(UAELoginActivity.this, UAEMyAccountActivity.class));
                                        finish();
                                    } else {
                                        startActivity(new Intent(UAELoginActivity.this, UAEHomeActivity.class));
                                        finish();
                                    }
                                }
                            } else {
                                startActivity(new Intent(UAELoginActivity.this, UAEHomeActivity.class));
                                finish();
                            }
                        } else {
                            startActivity(new Intent(UAELoginActivity.this, UAEHomeActivity.class));
                            finish();
                        }
                    } else {
                        // Appending "" turns a null message into the text "null" rather than
                        // passing null to the alert.
                        AlertHelper.Alert(loginModal.getMessage() + "", this);
                    }
                } catch (Exception e) {
                    AlertHelper.Alert(R.string.something_went_wrong, this);
                }
            }
        }
    }

    @Override
    public void onBackgroundJobAbort(int requestCode, Object response) {
        Methods.closeProgressDialog();
    }

    @Override
    public void onBackgroundJobError(int requestCode, Object response) {
        // A network error only closes the dialog here; the user sees no message.
        Methods.closeProgressDialog();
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
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Tracker tracker = EBazarApplication.getInstance().getTracker();
        if (tracker != null) {
            tracker.setScreenName(UAELoginActivity.class.getSimpleName());
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        }

        // Runs on every resume, including the return from forgot-password, so whatever was typed
        // is replaced by the last stored mobile and password.
        edtMobile.setText(preferenceHelper.getString("MOBILE1"));
        edtPassword.setText(preferenceHelper.getString("PASSWORD1"));
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
