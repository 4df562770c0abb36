/*
 * Collects store registration details, checks them locally, and posts them as a form-encoded
 * request. On a success status it saves the returned user details through PreferenceHelper and
 * opens UAEHomeActivity. onCreate binds the views and sets HTML-formatted hints, then onClick runs
 * the checks in a fixed order and calls getUserRegister. NetworkJob answers through the
 * BackgroundJobClient callbacks, and each callback closes the progress dialog opened before the
 * request; request and callbacks are matched by the request code 170. Tapping login_linear
 * switches to UAELoginActivity instead.
 */
package com.galvilia.galvilia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvilia.galvilia.R;
import com.galvilia.galvilia.UAEHomeActivity;
import com.galvilia.galvilia.app.BaseActivity;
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

public class UAESignupActivity extends BaseActivity implements View.OnClickListener,
        BackgroundJobClient, AdapterView.OnItemSelectedListener {
    private LinearLayout login_linear;
    PreferenceHelper preferenceHelper;
    private EditText edtFirstName, edtEmailId;

    private Button btnSubmit;
    private EditText edtMobileNo;
    private EditText edtPassword;
    private EditText edtConfirmPassword;
    private EditText edtManager1;
    private EditText edtManager2;
    private EditText edtWhatsapp1;
    private EditText edtWhatsapp2;
    private TextView txtfieldsmarked;

    /**
     * Opens the progress dialog before building the request, and only the three background-job
     * callbacks close it. Store name and mobile are trimmed, but password, email, manager and
     * whatsapp values are sent exactly as typed.
     */
    private void getUserRegister()
    {
        Methods.showProgressDialog(UAESignupActivity.this);
        // The request code 170 given here must equal the value tested in onBackgroundJobComplete,
        // onBackgroundJobAbort and onBackgroundJobError. If one changes without the others, the
        // dialog still closes but the response is ignored.
        NetworkRequest.Builder builder = new NetworkRequest
                .Builder(NetworkRequest.MethodType.POST,                                                        // Request-type is Post here.
                ConstantValues.SignupWebServicesUAE.SIGNUP_WEBSERVICE_URL,                                                    // URL from where you want to get your data from
                170);

        // Adding parameter if needed.
        builder.addParameter("store_name", edtFirstName.getText().toString().trim());
        builder.addParameter("mobile", edtMobileNo.getText().toString().trim());
        builder.addParameter("password", edtPassword.getText().toString());
        builder.addParameter("email", edtEmailId.getText().toString());
        builder.addParameter("manager1", edtManager1.getText().toString());
        builder.addParameter("whatsapp1", edtWhatsapp1.getText().toString());
        builder.addParameter("manager2", edtManager2.getText().toString());
        builder.addParameter("whatsapp2", edtWhatsapp2.getText().toString());
        // These two fixed values go with every signup, whatever the form holds.
        builder.addParameter("version","5.1.0");
        builder.addParameter("device_type","android");

        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);// Content-Type

        NetworkRequest request = builder.build();

        NetworkJob networkJob = new NetworkJob(UAESignupActivity.this, request);
        networkJob.execute();
    }

    /**
     * Must run after setContentView, because findViewById searches the inflated uae_signup layout.
     * btnSubmit and login_linear both route to this activity's onClick, which tells them apart by
     * view id.
     */
    private void initComponent() {

        edtFirstName = (EditText) findViewById(R.id.edtFirstName);
        edtEmailId = (EditText) findViewById(R.id.edtEmailId);
        edtMobileNo = (EditText) findViewById(R.id.edtMobileNo);
        edtPassword = (EditText) findViewById(R.id.edtPassword);
        edtConfirmPassword = (EditText) findViewById(R.id.edtConfirmPassword);

        edtManager1 = (EditText) findViewById(R.id.edtManager1);
        edtManager2 = (EditText) findViewById(R.id.edtManager2);
        edtWhatsapp1 = (EditText) findViewById(R.id.edtWhatsapp1);
        edtWhatsapp2 = (EditText) findViewById(R.id.edtWhatsapp2);

        txtfieldsmarked = (TextView) findViewById(R.id.txtfieldsmarked);

        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(this);

        login_linear= (LinearLayout) findViewById(R.id.login_linear);
        login_linear.setOnClickListener(this);
    }

    /**
     * Html.fromHtml lets the string resources carry markup into the hints and the required-fields
     * note. It depends on initComponent having bound the fields first. The manager and whatsapp
     * fields keep whatever hint the layout gives them.
     */
    private void txtFieldsComponent() {
        edtFirstName.setHint(Html.fromHtml((getString(R.string.hint_store_name_uae))));
        edtMobileNo.setHint(Html.fromHtml((getString(R.string.hint_mobile_uae))));
        edtPassword.setHint(Html.fromHtml((getString(R.string.hint_password_uae))));
        edtConfirmPassword.setHint(Html.fromHtml((getString(R.string.hint_confirm_password_uae))));
        edtEmailId.setHint(Html.fromHtml((getString(R.string.hint_email1))));
        txtfieldsmarked.setText(Html.fromHtml(getString(R.string.fields_marked)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().hide();
        setContentView(R.layout.uae_signup);

        // Created before any request can be sent, since onBackgroundJobComplete writes the session
        // through it.
        preferenceHelper=new PreferenceHelper(UAESignupActivity.this);

        initComponent();
        txtFieldsComponent();

    }


    public boolean isValidEmailAddress(String email) {
        String ePattern = "^[a-zA-Z0-9.!#$%&'*+/=?^_`{|}~-]+@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\])|(([a-zA-Z\\-0-9]+\\.)+[a-zA-Z]{2,}))$";
        java.util.regex.Pattern p = java.util.regex.Pattern.compile(ePattern);
        java.util.regex.Matcher m = p.matcher(email);
        return m.matches();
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
    public void onBackgroundJobComplete(int requestCode, Object data) {
        // Closed before the request code is tested, so the dialog goes away even for a response
        // this screen ignores.
        Methods.closeProgressDialog();
        if (requestCode == 170) {
            try {
                NetworkResponse res = (NetworkResponse) data;
                String response = res.getResponseString();
                Gson gson = new Gson();
                // A null or malformed response, or a missing user object, throws inside this try
                // and ends in the generic alert below. Gson returns null for a null string, which
                // then fails on getStatus.
                LoginModel signup=gson.fromJson(response,LoginModel.class);
                // Status 1 means success. Any other status shows the server's message, and the ""
                // + concatenation shows a null message as the text "null".
                if (signup.getStatus() ==1) {

                    // The email, id, store name, mobile and quote id come from the response, but
                    // the password is taken from the field as typed.
                    preferenceHelper.addBoolean("dont_show_login_uae",true);
                    preferenceHelper.addString("EMAIL1",signup.getUser().getEmail());
                    preferenceHelper.addString("PASSWORD1",edtPassword.getText().toString());
                    preferenceHelper.addString("USER_ID1", signup.getUser().getId());
                    preferenceHelper.addString("STORE_NAME1", signup.getUser().getStore_name());
                    preferenceHelper.addString("MOBILE1", signup.getUser().getMobile());
                    preferenceHelper.addString("login_type", signup.getLogin_type());
                    // The optional manager and whatsapp values are written only when the response
                    // carries them, so a null value leaves its key unwritten.
                    if(signup.getUser().getManager1()!=null){
                        preferenceHelper.addString("MANAGER1",signup.getUser().getManager1());
                    }
                    if(signup.getUser().getManager2()!=null){
                       preferenceHelper.addString("MANAGER2",signup.getUser().getManager2());

                    }
                    if(signup.getUser().getWhatsapp1()!=null){
                        preferenceHelper.addString("WHATSAPP1",signup.getUser().getWhatsapp1());

                    }
                    if(signup.getUser().getWhatsapp2()!=null){
                       preferenceHelper.addString("WHATSAPP2",signup.getUser().getWhatsapp2());
                    }

                    preferenceHelper.addString("QUOTE_ID1",signup.getUser().getQuoteId());

                    startActivity(new Intent(UAESignupActivity.this,UAEHomeActivity.class));
                    // Finishing removes the signup form from the back stack, so Back from the home
                    // screen does not return here.
                    finish();

                } else {
                    AlertHelper.Alert("" + signup.getMessage(), UAESignupActivity.this);
                }
            } catch (Exception e) {
                AlertHelper.Alert(getString(R.string.something_went_wrong), UAESignupActivity.this);
            }
        }
    }


    @Override
    public void onBackgroundJobAbort(int requestCode, Object data) {
        // An abort and an error get the same generic alert as a failed parse.
        Methods.closeProgressDialog();
        if (requestCode == 170) {
            AlertHelper.Alert(getString(R.string.something_went_wrong), UAESignupActivity.this);
        }
    }

    @Override
    public void onBackgroundJobError(int requestCode, Object data) {
        Methods.closeProgressDialog();
        if (requestCode == 170) {
            AlertHelper.Alert(getString(R.string.something_went_wrong), UAESignupActivity.this);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btnSubmit:

                // The checks run in order, and the first failure alerts and returns, so only one
                // message shows. A field holding only spaces counts as empty.
                if(edtFirstName.getText().toString().trim().length() == 0) {
                    AlertHelper.Alert(getString(R.string.validate_store_name), UAESignupActivity.this);
                    return;
                }
                if(edtMobileNo.getText().toString().trim().length() == 0) {
                    AlertHelper.Alert(getString(R.string.validate_mobile), UAESignupActivity.this);
                    return;
                }
                if(edtPassword.getText().toString().trim().length() == 0) {
                    AlertHelper.Alert(getString(R.string.validate_pwd), UAESignupActivity.this);
                    return;
                }
                if(edtConfirmPassword.getText().toString().trim().length() == 0) {
                    AlertHelper.Alert(getString(R.string.validate_confirm_pwd), UAESignupActivity.this);
                    return;
                }
                // The emptiness checks trim, but this comparison does not. So "abc " and "abc" are
                // rejected as different.
                if(!edtPassword.getText().toString().equals(edtConfirmPassword.getText().toString())){
                    AlertHelper.Alert(getString(R.string.same_password), UAESignupActivity.this);
                    return;
                }

                // E-mail is optional, but must be well-formed when given
                if(edtEmailId.getText().toString().trim().length()==0
                        || isValidEmailAddress(edtEmailId.getText().toString().trim())){
                    // The connectivity check comes before getUserRegister, so no progress dialog
                    // opens when offline; that case gets a toast rather than an alert.
                    if (NetworkHelper.isOnline(UAESignupActivity.this)) {
                        getUserRegister();
                    } else {
                        Methods.toastLong(getString(R.string.check_internet_connection), UAESignupActivity.this);
                    }
                }
                else {
                    AlertHelper.Alert(getString(R.string.validate_email_format), UAESignupActivity.this);
                }


                break;

            case R.id.login_linear:
                Intent intent1 = new Intent(UAESignupActivity.this, UAELoginActivity.class);
                startActivity(intent1);
                // The slide animation applies to this switch, and finish drops the signup screen
                // from the back stack.
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                finish();
                break;
        }
    }




    /**
     * These bodies are empty; the OnItemSelectedListener interface requires both methods.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
