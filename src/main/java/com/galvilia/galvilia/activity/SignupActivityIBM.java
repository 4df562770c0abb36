/*
 * Drives a sign-up screen: it reads a name, mobile number, EB PIN, email and passwords from a
 * layout that holds both a sign-up and a login panel, checks them as they are typed and again on
 * submit, and posts the registration. Every server call is built with NetworkRequest.Builder and
 * run by a NetworkJob that calls back into onBackgroundJobComplete, onBackgroundJobAbort or
 * onBackgroundJobError, where the integer request code (101, 145, 154, 157 or the master-data
 * code) picks the branch. The PIN returned by the generate call is held in generatedEBPin and sent
 * with the registration. A successful registration writes the user into PreferenceHelper and opens
 * LoginActivityIBM.
 */
package com.galvilia.galvilia.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvilia.galvilia.HomeActivity;
import com.galvilia.galvilia.R;
import com.galvilia.galvilia.app.BaseActivity;
import com.galvilia.galvilia.model.CommonStatusModel;
import com.galvilia.galvilia.model.loginmodel.LoginModel;
import com.galvilia.galvilia.model.signupmodel.GenerateEbPinModel;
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

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Acts as its own click listener and as the BackgroundJobClient for every NetworkJob it starts;
 * the spinner callbacks at the end are empty.
 */
public class SignupActivityIBM extends BaseActivity implements View.OnClickListener, BackgroundJobClient, AdapterView.OnItemSelectedListener {

    private TextView txtLogin, txtSignUp, txtGoHome;
    private LinearLayout signUp, login;
    private Button btnEBPinSubmit;
    private EditText edtMobileNo, edtPassword, edtConfirmPassword, edtFirstName, edtVerificationCode;
    private Button btnSubmit;
    private TextView eb_pin_sent_text;
    /**
     * Created in onCreate before any click or network callback can run; used to save the
     * registered user and the dont_show_login flag.
     */
    PreferenceHelper preferenceHelper;
    /**
     * Filled from the launching intent's bundle in onCreate; the value "0" makes the form prefill
     * from saved preferences.
     */
    private String aff_status = "";

    private EditText edtEmailId;
    /**
     * Empty until a generate-PIN response with status "true" arrives; getUserRegister sends
     * whatever it holds as ebpin_server, so a submit before that sends the empty string.
     */
    private String generatedEBPin = "";
    /**
     * Set only around the programmatic setText in onCreate so the email watcher skips its field
     * checks and its existence lookup for prefilled text.
     */
    private boolean prefillingEmail = false;

    /**
     * Requesting the server to verify if the given EmailId exists in the database
     */
    private void checkIfEmailExists() {
        // Request code 157 routes the reply to the email-exists branch of onBackgroundJobComplete;
        // unlike the other calls, no progress dialog is shown first.
        NetworkRequest.Builder builder = new NetworkRequest.Builder(
                NetworkRequest.MethodType.GET,
                ConstantValues.CheckEmailExistsService.CHECK_EMAIL_EXISTS,
                157
        );
        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        builder.addParameter(ConstantValues.CheckEmailExistsService.EMAIL, edtEmailId.getText().toString());
        builder.addParameter("is_ibm", "Yes");
        NetworkRequest networkRequest = builder.build();
        new NetworkJob(this, networkRequest).execute();
    }

    /**
     * Requesting the server to verify if the given Mobile No exists in the database
     */
    private void checkIfMobileNoExists() {
        // Request code 154 routes the reply to the mobile-exists branch; it is started by the
        // mobile watcher once the field reaches ten characters.
        NetworkRequest.Builder builder = new NetworkRequest.Builder(
                NetworkRequest.MethodType.GET,
                ConstantValues.CheckMobileNoExistsService.CHECK_MOBILE_NO_EXISTS,
                154
        );
        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        builder.addParameter(ConstantValues.CheckMobileNoExistsService.MOBILE, edtMobileNo.getText().toString());
        builder.addParameter("is_ibm", "Yes");
        NetworkRequest networkRequest = builder.build();
        new NetworkJob(this, networkRequest).execute();
    }


    /**
     * Requesting the server to generate the EB PIN for the given mobile no
     */
    private void generateEBPIN() {
        // The dialog opened here is closed by closeProgressDialog at the top of each background
        // callback.
        Methods.showProgressDialog(this);
        NetworkRequest.Builder builder = new NetworkRequest.Builder(
                NetworkRequest.MethodType.GET,
                ConstantValues.GenerateEBPinWebService.GENERATE_EB_PIN_URL,
                145
        );
        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        builder.addParameter(ConstantValues.GenerateEBPinWebService.MOBILE, edtMobileNo.getText().toString());
        NetworkRequest networkRequest = builder.build();
        new NetworkJob(this, networkRequest).execute();
    }

    /**
     * Fetches the master data
     */
    private void getMasterData() {
        // Started once from onCreate; its code is checked only in the abort and error callbacks,
        // which show the generic error alert.
        Methods.showProgressDialog(this);
        NetworkRequest.Builder builder = new NetworkRequest.Builder(
                NetworkRequest.MethodType.POST,
                ConstantValues.GET_MASTER_DATA.GET_MASTER_URL,
                ConstantValues.GET_MASTER_DATA.RC_GET_MASTER
        );
        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        NetworkRequest networkRequest = builder.build();
        new NetworkJob(this, networkRequest).execute();
    }

    /**
     * Service responsible for registering the user
     */
    private void getUserRegister() {
        // Code 101 marks the registration reply, which onBackgroundJobComplete parses as a
        // LoginModel.
        Methods.showProgressDialog(this);
        NetworkRequest.Builder builder = new NetworkRequest.Builder(
                NetworkRequest.MethodType.POST,
                ConstantValues.SignupWebServices.SIGNUP_WEBSERVICE_IBM_URL,
                101
        );

        builder.addParameter("email", edtEmailId.getText().toString());
        builder.addParameter("device_type", "android");
        builder.addParameter("name", edtFirstName.getText().toString());
        // Mobile and user PIN are trimmed here, while email and name go out as typed.
        builder.addParameter("mobile", edtMobileNo.getText().toString().trim());
        builder.addParameter("ebpin_user", edtVerificationCode.getText().toString().trim());
        // Sends the server PIN kept from the last successful generate call alongside the PIN the
        // user typed.
        builder.addParameter("ebpin_server", generatedEBPin);
        builder.addParameter("version", "5.1.0");
        builder.addParameter("is_ibm", "Yes");
        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        NetworkRequest networkRequest = builder.build();
        new NetworkJob(this, networkRequest).execute();
    }

    /**
     * Needs setContentView to have run first. The watchers refer to edtMobileNo and
     * edtVerificationCode before those fields are assigned below, which works because watcher
     * callbacks only fire on later edits.
     */
    private void initComponent() {

        signUp = (LinearLayout) findViewById(R.id.signUp);
        login = (LinearLayout) findViewById(R.id.login);
        login.setVisibility(View.GONE);
        signUp.setVisibility(View.VISIBLE);
        txtLogin = (TextView) findViewById(R.id.txtLogin);
        txtSignUp = (TextView) findViewById(R.id.txtSignUp);
        txtLogin.setOnClickListener(this);
        txtSignUp.setOnClickListener(this);

        txtGoHome = (TextView) findViewById(R.id.txtGoHome);
        txtGoHome.setOnClickListener(this);

        edtFirstName = (EditText) findViewById(R.id.edtFirstName);

        edtEmailId = (EditText) findViewById(R.id.edtEmailId);
        edtEmailId.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // count is the number of characters just inserted, so deletions (count 0) skip all
                // checks; this also keeps the character removal below from re-entering the checks.
                if (count != 0 && !prefillingEmail) {
                    /**
                     * Observe if the EditText for name and mobile is non empty
                     */
                    if (edtFirstName.getText().toString().trim().length() == 0 || edtMobileNo.getText().toString().trim().length() == 0) {
                        AlertHelper.Alert("Please enter previous fields", SignupActivityIBM.this);
                        edtEmailId.clearFocus();
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(edtEmailId.getWindowToken(), 0);
                        // Rejects the keystroke by deleting the field's last character, so typing
                        // into an empty field leaves it empty again.
                        int et = edtEmailId.getText().length();
                        if (et > 0)
                            edtEmailId.getText().delete(et - 1, et);
                        return;
                    }
                    // The email field stays locked until a PIN has been typed; focus moves to the
                    // PIN field instead of hiding the keyboard.
                    if (edtVerificationCode.getText().toString().trim().length() == 0) {
                        AlertHelper.Alert(getString(R.string.eb_pin), SignupActivityIBM.this);
                        edtVerificationCode.requestFocus();
                        int et = edtEmailId.getText().length();
                        if (et > 0)
                            edtEmailId.getText().delete(et - 1, et);
                        return;
                    }

                    if (s.toString().trim().length() > 5 && isValidEmailAddress(s.toString().trim())) {
                        checkIfEmailExists();
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });

        edtMobileNo = (EditText) findViewById(R.id.edtMobileNo);
        edtMobileNo.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // Insertions only, so clearing the field after a failed lookup does not start a
                // new check.
                if (count != 0) {
                    /**
                     * Making sure the user doesn't enter any number in this EditText before entering his name
                     */
                    if (edtFirstName.getText().toString().trim().length() == 0) {
                        AlertHelper.Alert("Please enter your store name", SignupActivityIBM.this);
                        edtFirstName.requestFocus();
                        int et = edtMobileNo.getText().length();
                        if (et > 0)
                            edtMobileNo.getText().delete(et - 1, et);
                        return;
                    }
                    // Fires when the trimmed text is exactly ten characters, e.g. on typing the
                    // tenth digit; an eleventh character makes the length 11, so no second lookup
                    // is sent.
                    if (s.toString().trim().length() == 10) {
                        checkIfMobileNoExists();
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });


        edtPassword = (EditText) findViewById(R.id.edtPasswordSignUp);
        edtPassword.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                if (count != 0) {
                    // Password entry is blocked unless name, mobile, PIN and email all hold
                    // non-blank text.
                    if (edtFirstName.getText().toString().trim().length() == 0 || edtMobileNo.getText().toString().trim().length() == 0
                            || edtVerificationCode.getText().toString().trim().length() == 0 || edtEmailId.getText().toString().trim().length() == 0) {
                        AlertHelper.Alert("Please enter previous fields", SignupActivityIBM.this);
                        edtPassword.clearFocus();
                        // Clearing focus on the name field too keeps focus from jumping to it
                        // while the keyboard is hidden.
                        edtFirstName.clearFocus();
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(edtPassword.getWindowToken(), 0);
                        int et = edtPassword.getText().length();
                        if (et > 0)
                            edtPassword.getText().delete(et - 1, et);
                        return;
                    }
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });

        // Same gate as the password field, plus a second check that a password was entered first.
        edtConfirmPassword = (EditText) findViewById(R.id.edtConfirmPassword);
        edtConfirmPassword.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                if (count != 0) {
                    if (edtFirstName.getText().toString().trim().length() == 0 || edtMobileNo.getText().toString().trim().length() == 0
                            || edtVerificationCode.getText().toString().trim().length() == 0 || edtEmailId.getText().toString().trim().length() == 0) {
                        AlertHelper.Alert("Please enter previous fields", SignupActivityIBM.this);
                        edtConfirmPassword.clearFocus();
                        edtFirstName.clearFocus();
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(edtConfirmPassword.getWindowToken(), 0);
                        int et = edtConfirmPassword.getText().length();
                        if (et > 0)
                            edtConfirmPassword.getText().delete(et - 1, et);
                        return;
                    }
                    // Runs only when the earlier gate passed; after removing the character it
                    // moves focus to the password field and falls through to the end of the
                    // method.
                    if (edtPassword.getText().toString().trim().length() == 0) {
                        AlertHelper.Alert(getString(R.string.validate_pwd), SignupActivityIBM.this);
                        int et = edtConfirmPassword.getText().length();
                        if (et > 0)
                            edtConfirmPassword.getText().delete(et - 1, et);
                        edtPassword.requestFocus();

                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });

        btnSubmit = (Button) findViewById(R.id.btnSubmitSignUp);
        // The PIN field is assigned here, after the watchers above that read it, which is fine
        // since they only run on later user edits.
        edtVerificationCode = (EditText) findViewById(R.id.edtVerificationCode);
        btnEBPinSubmit = (Button) findViewById(R.id.btnEBPinSubmit);
        eb_pin_sent_text = (TextView) findViewById(R.id.eb_pin_sent_text);
        // The sent-message label stays hidden until the first generate-PIN reply.
        eb_pin_sent_text.setVisibility(View.GONE);

        // PIN entry requires a name first and then a mobile number, each checked separately so the
        // message names the missing field.
        edtVerificationCode.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                if (count != 0) {

                    /**
                     * Restrict access for editing EB PIN before filling name field
                     */
                    if (edtFirstName.getText().toString().trim().length() == 0) {
                        AlertHelper.Alert("Please enter previous fields", SignupActivityIBM.this);
                        edtVerificationCode.clearFocus();
                        edtFirstName.clearFocus();
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(edtVerificationCode.getWindowToken(), 0);
                        int et = edtVerificationCode.getText().length();
                        if (et > 0)
                            edtVerificationCode.getText().delete(et - 1, et);
                        return;
                    }

                    /**
                     * Restricting editText for EB PIN before filling mobile no
                     */
                    if (edtMobileNo.getText().toString().trim().length() == 0) {
                        AlertHelper.Alert("Please enter mobile no.", SignupActivityIBM.this);
                        edtMobileNo.requestFocus();
                        int et = edtVerificationCode.getText().length();
                        if (et > 0)
                            edtVerificationCode.getText().delete(et - 1, et);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });

        btnSubmit.setOnClickListener(this);
        btnEBPinSubmit.setOnClickListener(this);


    }

    /**
     * Sets the EditText hints
     */

    private void txtFieldsComponent() {

        // Hints go through Html.fromHtml so the string resources can carry markup in the hint
        // text.
        edtVerificationCode.setHint(Html.fromHtml(getString(R.string.hint_verification_code)));
        edtFirstName.setHint(Html.fromHtml(getString(R.string.hint_name)));
        edtMobileNo.setHint(Html.fromHtml(getString(R.string.hint_mobile_uae)));
        edtPassword.setHint(Html.fromHtml(getString(R.string.hint_password_uae)));
        edtConfirmPassword.setHint(Html.fromHtml(getString(R.string.hint_confirm_password_uae)));
        edtEmailId.setHint(Html.fromHtml(getString(R.string.hint_email1)));
    }

    /**
     * Check the correctness of email format.
     */
    public boolean isValidEmailAddress(String email) {
        String emailRegEx = "^[a-zA-Z0-9.!#$%&'*+/=?^_`{|}~-]+@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\])|(([a-zA-Z\\-0-9]+\\.)+[a-zA-Z]{2,}))$";
        // The pattern is compiled on each call, which the email watcher makes on every valid
        // keystroke.
        Pattern pattern = Pattern.compile(emailRegEx);
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }

    @Override
    public void onBackPressed() {
        // After the default back handling and finish, HomeActivity is started with NEW_TASK and
        // CLEAR_TASK, which clears the existing task's activities so back from home does not
        // return here.
        super.onBackPressed();
        finish();
        Intent intent = new Intent(this, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void onBackgroundJobAbort(final int requestCode, Object response) {
        // Aborts of the registration, master-data and PIN calls show a generic alert; aborted
        // email and mobile lookups close the dialog and stay silent.
        Methods.closeProgressDialog();
        if (requestCode == 101) {
            AlertHelper.Alert(getString(R.string.something_went_wrong), this);
        }

        if (requestCode == ConstantValues.GET_MASTER_DATA.RC_GET_MASTER) {
            AlertHelper.Alert(getString(R.string.something_went_wrong), this);
        }

        if (requestCode == 145) {
            AlertHelper.Alert(getString(R.string.something_went_wrong), this);
        }
    }

    @Override
    public void onBackgroundJobComplete(final int requestCode, Object response) {
        // The dialog is closed for every code, including the email and mobile lookups that never
        // opened one.
        Methods.closeProgressDialog();
        try {
            if (requestCode == 101) {
                // Any parse failure, wrong cast or null field inside the try block lands in the
                // catch below and shows the generic error.
                LoginModel login = new Gson().fromJson(((NetworkResponse) response).getResponseString(), LoginModel.class);
                // Status 1 means the account was created; any other value shows the server's
                // message and keeps the form open.
                if (login.getStatus() == 1) {
                    preferenceHelper.addString("LOGINEMAIL", login.getUser().getEmail());
                    // The password saved here is the one typed on this form, not a value from the
                    // server reply.
                    preferenceHelper.addString("PASSWORD", edtPassword.getText().toString());
                    preferenceHelper.addString("LOGINID", login.getUser().getId());
                    preferenceHelper.addString("FIRSTNAME", login.getUser().getFirstname());
                    preferenceHelper.addString("MOBILE", login.getUser().getMobile());
                    preferenceHelper.addString("login_type", login.getLogin_type());
                    preferenceHelper.addBoolean("dont_show_login", true);
                    preferenceHelper.addString("affiliate_status", "1");
                    preferenceHelper.addString("is_ibm", "Yes");
                    // Concatenating with "" turns the quote id into a string for addString.
                    preferenceHelper.addString(ConstantValues.AddToCart.QUOTE_ID, login.getUser().getQuoteId() + "");

                    // Carries the current intent's extras over to the login screen before this
                    // screen is finished.
                    startActivity(new Intent(this, LoginActivityIBM.class).putExtras(getIntent()));
                    finish();
                } else {
                    AlertHelper.Alert("" + login.getMessage(), this);
                }
            }

            /**
             * Handle Server Response
             */
            if (requestCode == 145) {
                GenerateEbPinModel generateEbPinModel = new Gson().fromJson(((NetworkResponse) response).getResponseString(), GenerateEbPinModel.class);
                // The status arrives as text, so "true" in any letter case counts as success; on
                // success the button text changes so a second tap reads as a resend.
                if (generateEbPinModel.getStatus().equalsIgnoreCase("true")) {
                    generatedEBPin = generateEbPinModel.getEbPin();
                    btnEBPinSubmit.setText("Resend EB Pin");
                    eb_pin_sent_text.setText("" + generateEbPinModel.getMessage());
                    eb_pin_sent_text.setVisibility(View.VISIBLE);
                } else {
                    // On failure the server message is shown but generatedEBPin keeps any PIN from
                    // an earlier successful call.
                    eb_pin_sent_text.setText("" + generateEbPinModel.getMessage());
                    eb_pin_sent_text.setVisibility(View.VISIBLE);
                }

            }

            /**
             * if EditText entries already exists in database
             */

            if (requestCode == 154) {
                CommonStatusModel checkMobileExists = new Gson().fromJson(((NetworkResponse) response).getResponseString(),
                        CommonStatusModel.class);
                // Status 0 clears the mobile field; the clear deletes characters (count 0), so the
                // mobile watcher does not fire a new lookup.
                if (checkMobileExists.getStatus() == 0) {
                    Methods.toastLong("" + checkMobileExists.getMessage(), this);
                    edtMobileNo.setText("");
                }
            }

            /**
             * User has already registered
             */
            if (requestCode == 157) {
                CommonStatusModel checkEmailExists = new Gson().fromJson(((NetworkResponse) response).getResponseString(),
                        CommonStatusModel.class);
                // Status 0 clears the email field; as with the mobile field, the clearing edit is
                // a deletion and sends no further request.
                if (checkEmailExists.getStatus() == 0) {
                    Methods.toastLong("" + checkEmailExists.getMessage(), this);
                    edtEmailId.setText("");
                }
            }
        } catch (final Exception e) {
            AlertHelper.Alert(getString(R.string.something_went_wrong), this);

        }

    }

    @Override
    public void onBackgroundJobError(int requestCode, Object response) {
        // Errors show the alert only for registration and master data; PIN and lookup errors just
        // close the dialog.
        Methods.closeProgressDialog();
        if (requestCode == 101) {
            AlertHelper.Alert(getString(R.string.something_went_wrong), this);
        }

        if (requestCode == ConstantValues.GET_MASTER_DATA.RC_GET_MASTER) {
            AlertHelper.Alert(getString(R.string.something_went_wrong), this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Checks run in form order and stop at the first failure, setting an inline error and
            // focusing that field.
            case R.id.btnSubmitSignUp:

                if (edtFirstName.getText().toString().trim().length() == 0) {
                    edtFirstName.setError("Please enter store name");
                    edtFirstName.requestFocus();
                    return;
                }
                // Requires exactly ten characters after trimming, the same length that triggers
                // the mobile lookup.
                if (edtMobileNo.getText().toString().trim().length() != 10) {
                    edtMobileNo.setError(getString(R.string.validate_mobile_fornat));
                    edtMobileNo.requestFocus();
                    return;
                }

                if (edtVerificationCode.getText().toString().trim().length() == 0) {
                    edtVerificationCode.setError(getString(R.string.eb_pin));
                    edtVerificationCode.requestFocus();
                    return;
                }
                if (edtEmailId.getText().toString().trim().length() == 0) {
                    edtEmailId.setError("Please enter Email Id");
                    edtEmailId.requestFocus();
                    return;
                }
                if (!isValidEmailAddress(edtEmailId.getText().toString().trim())) {
                    edtEmailId.setError(getString(R.string.validate_email_format));
                    edtEmailId.requestFocus();
                    return;
                }
                // Registration is sent only when NetworkHelper reports a connection; otherwise a
                // toast is shown and nothing is sent.
                if (NetworkHelper.isOnline(this)) {
                    getUserRegister();
                } else {
                    Methods.toastLong(getString(R.string.check_internet_connection), this);
                }
                break;

            case R.id.txtLogin:
                // Opens LoginActivity, not LoginActivityIBM, and recolours the two tabs without
                // finishing this screen.
                startActivity(new Intent(this, LoginActivity.class));
                txtLogin.setBackgroundColor(getResources().getColor(R.color.light_blue));
                txtSignUp.setBackgroundColor(getResources().getColor(R.color.white));
                break;

            case R.id.txtSignUp:
                // Starts a new instance of this same activity on top of the current one.
                startActivity(new Intent(this, SignupActivityIBM.class));
                txtLogin.setBackgroundColor(getResources().getColor(R.color.white));
                txtSignUp.setBackgroundColor(getResources().getColor(R.color.light_blue));
                break;

            case R.id.txtGoHome:
                // Sets dont_show_login before leaving, just as a successful registration does.
                preferenceHelper.addBoolean("dont_show_login", true);
                finish();
                startActivity(new Intent(this, HomeActivity.class));
                break;

            /**
             * Handle EbPin Submit Button action
             */
            case R.id.btnEBPinSubmit:
                // Uses the same ten-character rule as submit before asking the server for a PIN.
                if (edtMobileNo.getText().toString().trim().length() != 10) {
                    AlertHelper.Alert(getString(R.string.validate_mobile_fornat), this);
                } else {
                    generateEBPIN();
                }
                break;
        }

    }

    @SuppressLint("ResourceAsColor")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getSupportActionBar is called straight after super.onCreate, so the theme must supply an
        // action bar.
        getSupportActionBar().hide();
        setContentView(R.layout.activity_login_ibm);
        preferenceHelper = new PreferenceHelper(SignupActivityIBM.this);
        initComponent();
        // initComponent already set these visibilities; they are set again here together with the
        // tab colours.
        signUp.setVisibility(View.VISIBLE);
        login.setVisibility(View.GONE);
        txtSignUp.setBackgroundColor(getResources().getColor(R.color.white));
        txtLogin.setBackgroundColor(getResources().getColor(R.color.light_blue));
        txtFieldsComponent();
        // The bundle and its "AFFLIATED STATUS" key are read exactly as spelled; without the
        // bundle the form starts empty.
        Bundle bl = getIntent().getBundleExtra("bundle value");
        if (bl != null) {
            aff_status = (String) bl.getSerializable("AFFLIATED STATUS");
            if (aff_status.equalsIgnoreCase("0")) {
                edtFirstName.setText(preferenceHelper.getString("FIRSTNAME"));
                // Setting the mobile text runs the mobile watcher, which sends a lookup if the
                // saved number is ten characters long.
                edtMobileNo.setText(preferenceHelper.getString("MOBILE"));
                // The flag is raised only around this setText, so the email watcher sees it during
                // the prefill and normal checks resume right after.
                prefillingEmail = true;
                edtEmailId.setText(preferenceHelper.getString("LOGINEMAIL"));
                prefillingEmail = false;
            }
        }
        // Runs last, after the form and any prefill are in place, and shows a progress dialog
        // until the reply arrives.
        getMasterData();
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
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
