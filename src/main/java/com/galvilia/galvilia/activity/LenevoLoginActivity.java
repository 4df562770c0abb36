/*
 * Validates the email and password fields, posts them with device details to the login web
 * service, and on a status of 1 stores the returned user and customer ids before opening
 * SellYourGadgetCategoryActivity. The submit click runs its checks in order (email, password,
 * connectivity), and only the last branch starts the request. The NetworkJob calls back into
 * onBackgroundJobComplete, Abort or Error, and each of those closes the progress dialog that login
 * opened. The preference helper created in onCreate is what the completion handler writes to.
 */
package com.galvilia.galvilia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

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
import com.galvilia.galvilia.utils.PreferenceHelper;
import com.google.gson.Gson;

/**
 * Sign-in for the Lenovo sell-your-gadget programme. A successful login is kept under
 * "LOGINID_LENOVO" (what EBazarApplication.isLenovoUserLoggedIn reads) and the sell flow opens.
 */
public class LenevoLoginActivity extends BaseActivity implements BackgroundJobClient, View.OnClickListener {

    /**
     * Read both when validating and when building the request, so the values sent are those on
     * screen at the moment of the click.
     */
    private EditText edtEmail, edtPassword;
    private PreferenceHelper preferenceHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("Lenovo Login");
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.activity_lenovo_login);
        preferenceHelper = new PreferenceHelper(this);
        edtEmail = (EditText) findViewById(R.id.edtEmail);
        edtPassword = (EditText) findViewById(R.id.edtPassword);
        Button btnSubmit = (Button) findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnSubmit) {
            // Email is trimmed before the empty check, so an address of only spaces is rejected;
            // the password is not trimmed, so a password of spaces passes and is sent exactly as
            // typed.
            if (edtEmail.getText().toString().trim().length() == 0) {
                edtEmail.setError("Please enter Email id");
            } else if (edtPassword.getText().toString().length() == 0) {
                edtPassword.setError("Please enter Password");
            } else if (NetworkHelper.isOnline(this)) {
                login();
            } else {
                Methods.toastLong(getString(R.string.check_internet_connection), this);
            }
        }
    }

    private void login() {
        Methods.showProgressDialog(this);
        // Request code 100 ties the reply to this request; onBackgroundJobComplete ignores any
        // other code.
        NetworkRequest.Builder builder = new NetworkRequest.Builder(NetworkRequest.MethodType.POST,
                ConstantValues.LoginWebServices.LOGIN_WEBSERVICE_URL, 100);
        builder.addParameter("email", edtEmail.getText().toString().trim());
        builder.addParameter("password", edtPassword.getText().toString());
        builder.addParameter("device_type", "android");
        // SharedPreferences.getString with a null default yields null when no "regId" has been
        // stored in the "ah_firebase" file.
        builder.addParameter("push_id", getSharedPreferences("ah_firebase", 0).getString("regId", null));
        builder.addParameter("version", "5.1.0");
        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        new NetworkJob(this, builder.build()).execute();
    }

    @Override
    public void onBackgroundJobComplete(int requestCode, Object response) {
        Methods.closeProgressDialog();
        if (requestCode == 100) {
            try {
                LoginModel loginModel = new Gson().fromJson(((NetworkResponse) response).getResponseString(), LoginModel.class);
                // A body that fails to parse, or a status-1 reply without a user object, throws
                // inside the try and ends in the generic alert instead of a crash.
                if (loginModel.getStatus() == 1) {
                    preferenceHelper.addString("LOGINID_LENOVO", loginModel.getUser().getId());
                    // The returned customer id is written under both the Lenovo key and the
                    // general customer key.
                    preferenceHelper.addString(ConstantValues.PREF_LENOVO_CUSTOMER_ID, loginModel.getCustomer_id());
                    preferenceHelper.addString(ConstantValues.PREF_CUSTOMER_ID, loginModel.getCustomer_id());
                    // IS_LENOVO is a static field, so the flag is process-wide rather than tied to
                    // this screen.
                    ConstantValues.USER_DETAILS.IS_LENOVO = "Y";
                    startActivity(new Intent(this, SellYourGadgetCategoryActivity.class));
                    // finish removes the login screen, so Back from the category screen does not
                    // return here.
                    finish();
                } else {
                    // Concatenating with an empty string turns a null message into the text "null"
                    // instead of passing null to the alert.
                    AlertHelper.Alert("" + loginModel.getMessage(), this);
                }
            } catch (Exception e) {
                AlertHelper.Alert(R.string.something_went_wrong, this);
            }
        }
    }

    @Override
    public void onBackgroundJobAbort(int requestCode, Object response) {
        // Abort and error only dismiss the dialog; no message is shown and the fields keep their
        // contents for another try.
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
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        callGoogleAnalytics(LenevoLoginActivity.class.getSimpleName());
    }
}
