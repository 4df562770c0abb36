/*
 * Runs a forgotten-password check in two steps on one screen, with the state shared through two
 * fields. Submit fixes the mobile number, clears any earlier PIN and sends a GET tagged with
 * request code 145. The reply handler always shows the server's message. When the status is true
 * it also keeps the returned PIN and reveals the PIN field and the Verify button. Verify compares
 * the typed PIN with that kept value before it hands the fixed number on. Every job callback
 * closes the progress dialog that the request opened.
 */
package com.galvilia.galvilia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galvilia.galvilia.R;
import com.galvilia.galvilia.app.BaseActivity;
import com.galvilia.galvilia.model.signupmodel.GenerateEbPinModel;
import com.galvilia.galvilia.network.NetworkJob;
import com.galvilia.galvilia.network.NetworkRequest;
import com.galvilia.galvilia.network.NetworkResponse;
import com.galvilia.galvilia.threading.BackgroundJobClient;
import com.galvilia.galvilia.utils.AlertHelper;
import com.galvilia.galvilia.utils.ConstantValues;
import com.galvilia.galvilia.utils.Methods;
import com.galvilia.galvilia.utils.NetworkHelper;
import com.google.gson.Gson;

/**
 * India forgotten password: an EB PIN is sent to the mobile number, and the typed PIN is compared
 * with the one the server returned before ResetPwdActivity opens for that "mobile".
 */
public class ForgotPwdActivity extends BaseActivity implements View.OnClickListener, BackgroundJobClient {

    private TextView txtForgotPassword;
    private EditText edtMobile, edtEBPin;
    private Button btnSubmit, btnVerify;
    /**
     * Null until a reply with status "true" arrives, and cleared on every Submit, so Verify cannot
     * match a PIN that was issued for an earlier number.
     */
    private String generatedEBPin;
    /**
     * Set only on Submit, so the number later sent to ResetPwdActivity is the one the PIN was
     * requested for, even if the field is edited afterwards.
     */
    private String mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_forgot_pwd_india);
        txtForgotPassword = (TextView) findViewById(R.id.textForgotPwd);
        edtMobile = (EditText) findViewById(R.id.edtMobileNo);
        edtEBPin = (EditText) findViewById(R.id.edtEBPin);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        btnVerify = (Button) findViewById(R.id.btnVerify);
        btnSubmit.setOnClickListener(this);
        btnVerify.setOnClickListener(this);
    }

    private void generateEBPIN() {
        Methods.showProgressDialog(this);
        // 145 is the request code echoed back to onBackgroundJobComplete, which uses it to
        // recognise this reply.
        NetworkRequest.Builder builder = new NetworkRequest.Builder(NetworkRequest.MethodType.GET,
                ConstantValues.GenerateEBPinWebService.GENERATE_EB_PIN_URL, 145);
        builder.addParameter(ConstantValues.GenerateEBPinWebService.MOBILE, mobile);
        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        new NetworkJob(this, builder.build()).execute();
    }

    @Override
    public void onBackgroundJobComplete(int requestCode, Object response) {
        Methods.closeProgressDialog();
        if (requestCode == 145) {
            try {
                // A body that fails to parse, a response of another type, or a null status all end
                // in the catch below with the generic alert.
                GenerateEbPinModel generateEbPinModel = new Gson().fromJson(((NetworkResponse) response).getResponseString(), GenerateEbPinModel.class);
                txtForgotPassword.setText(generateEbPinModel.getMessage());
                // The status is compared as text, ignoring case, so "true" and "TRUE" both count
                // as success.
                if (generateEbPinModel.getStatus().equalsIgnoreCase("true")) {
                    generatedEBPin = generateEbPinModel.getEbPin();
                    // After the first success Submit becomes a resend action; pressing it again
                    // repeats the whole request and replaces the kept PIN.
                    btnSubmit.setText(R.string.resend_eb_pin);
                    edtEBPin.setVisibility(View.VISIBLE);
                    btnVerify.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                AlertHelper.Alert(R.string.something_went_wrong, this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSubmit:
                // Only emptiness is checked here; the format of the number is left to the server.
                if (edtMobile.getText().toString().trim().length() == 0) {
                    AlertHelper.Alert(getString(R.string.validate_mobile), this);
                } else if (NetworkHelper.isOnline(this)) {
                    mobile = edtMobile.getText().toString().trim();
                    // Clearing the PIN before the request means a Verify tap made while the new
                    // reply is pending is rejected as wrong.
                    generatedEBPin = null;
                    generateEBPIN();
                } else {
                    Methods.toastLong(getString(R.string.check_internet_connection), this);
                }
                break;
            case R.id.btnVerify:
                String typedPin = edtEBPin.getText().toString().trim();
                if (typedPin.isEmpty()) {
                    edtEBPin.setError("EB Pin cannot be empty");
                    edtEBPin.requestFocus();
                } else if (!typedPin.equals(generatedEBPin)) {
                    edtEBPin.setError("You have entered wrong EB pin");
                    edtEBPin.requestFocus();
                } else {
                    Intent intent = new Intent(this, ResetPwdActivity.class);
                    intent.putExtra("mobile", mobile);
                    startActivity(intent);
                    // finish removes this screen, so Back from the reset screen does not return to
                    // the PIN step.
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackgroundJobAbort(int requestCode, Object response) {
        // Aborts and errors only close the dialog; no message is shown and the screen keeps its
        // current state.
        Methods.closeProgressDialog();
    }

    @Override
    public void onBackgroundJobError(int requestCode, Object response) {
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
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the slide-out animation as this screen closes.
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }

    @Override
    protected void onResume() {
        super.onResume();
        callGoogleAnalytics(ForgotPwdActivity.class.getSimpleName());
    }
}
