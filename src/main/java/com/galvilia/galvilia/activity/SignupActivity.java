/*
 * Runs a sign-up form that loads referrer and business-type choices from a master-data service at
 * start, checks email and mobile availability as the user types, requests a verification PIN for
 * the mobile number, looks up the city from a six-digit pin code and finally posts the whole form.
 * Every server call is a NetworkJob that reports back to this activity, and the request code given
 * to each builder picks the matching branch in onBackgroundJobComplete, onBackgroundJobAbort and
 * onBackgroundJobError. Text watchers on the later fields enforce a fill order: when an earlier
 * field is empty, they raise an alert and usually remove the last character just typed. A
 * successful registration writes the returned user details to PreferenceHelper and opens
 * HomeActivity.
 */
package com.galvilia.galvilia.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.galvilia.galvilia.HomeActivity;
import com.galvilia.galvilia.R;
import com.galvilia.galvilia.adapter.CustomAdapter;
import com.galvilia.galvilia.app.BaseActivity;
import com.galvilia.galvilia.model.BusinessType;
import com.galvilia.galvilia.model.CommonStatusModel;
import com.galvilia.galvilia.model.country_region_model_by_pincode.CountryRgionByPincodeModel;
import com.galvilia.galvilia.model.loginmodel.LoginModel;
import com.galvilia.galvilia.model.signupmodel.CustomerMasterData;
import com.galvilia.galvilia.model.signupmodel.CustomerReferredBy;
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

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Click handling covers the two tab labels, the go-home link, the PIN button and the submit
 * button. The spinner selection callbacks are empty, so both spinners are read only through
 * getSelectedItemPosition when a check or the submit needs them.
 */
public class SignupActivity extends BaseActivity implements View.OnClickListener, BackgroundJobClient, AdapterView.OnItemSelectedListener {
    /**
     * Holds the values read in onCreate to prefill the form, and receives the user details after a
     * successful sign-up.
     */
    PreferenceHelper preferenceHelper;
    private EditText edtFirstName, edtEmailId, edtMobileNo, edtPassword, edtConfirmPassword, edtVerificationCode, gstin_edit, edtCity, edtPinCode, pan_edit;
    /**
     * Comes from the launching intent's bundle. The value "0" makes onCreate prefill name, mobile
     * and email from preferences.
     */
    private String aff_status = "";
    private TextView txtLogin, txtSignUp, txtGoHome, retailer, refered, eb_pin_sent_text;
    private Button btnSubmit, btnEBPinSubmit;
    private LinearLayout signUp, login;
    /**
     * Stays "" until a successful PIN response (request code 145) stores the server's PIN.
     * getUserRegister sends it as ebpin_server next to the code the user typed.
     */
    private String generatedEBPin = "";
    private Spinner spinnReferredBy, retailerSpinner;
    /**
     * Same order as the referred-by spinner's adapter, so spinner position i maps to
     * referredByList.get(i). Stays null until master data returns a non-empty list.
     */
    private ArrayList<CustomerReferredBy> referredByList;
    /**
     * Same order as retailerSpinner's adapter. Null until master data returns a non-empty
     * business-type list.
     */
    private ArrayList<BusinessType> businessTypeList;

    /**
     * Uses find(), so it succeeds when the pattern occurs anywhere in data, not only when it
     * covers the whole string. With pan_pattern, both "ABCDE1234F" and "xxABCDE1234Fyy" return
     * true. When find() succeeds, group(0) is the matched text and is never null.
     */
    private boolean regex_matcher(Pattern pattern, String data) {
        Matcher regex_matcher = pattern.matcher(data);
        if (regex_matcher.find() != false && regex_matcher.group(0) != null) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Five letters, four digits, then one letter, for example "ABCDE1234F". There are no ^ or $
     * anchors, so whether extra characters are allowed depends on using find() or matches().
     */
    final String pan_pattern = "(([A-Za-z]{5})([0-9]{4})([a-zA-Z]))";

    /**
     * True when the list has not been loaded, when the spinner has no valid selection
     * (getSelectedItemPosition gives -1 when nothing is selected) or when the selected entry's
     * asm_id is empty. An entry with an empty asm_id therefore counts as "nothing chosen".
     */
    private boolean referredByMissing() {
        int position = spinnReferredBy.getSelectedItemPosition();
        return referredByList == null || position < 0 || position >= referredByList.size()
                || referredByList.get(position).getAsm_id().length() == 0;
    }

    /**
     * Same checks as referredByMissing, except that an entry whose id is "0" counts as unselected.
     * For example, with entries ids ["0","5"], position 0 is missing and position 1 is not.
     */
    private boolean businessTypeMissing() {
        int position = retailerSpinner.getSelectedItemPosition();
        return businessTypeList == null || position < 0 || position >= businessTypeList.size()
                || businessTypeList.get(position).getId().equalsIgnoreCase("0");
    }

    /**
     * initComponent must run before txtFieldsComponent, because the second one sets hints on
     * EditTexts that the first one looks up. getMasterData runs last, so both spinners already
     * exist when its asynchronous response fills them.
     */
    @Override
    @SuppressLint("ResourceAsColor")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().hide();
        setContentView(R.layout.activity_login);
        preferenceHelper = new PreferenceHelper(this);


        initComponent();
        // Forces the sign-up panel of the shared layout and colours the sign-up tab white and the
        // login tab light blue.
        signUp.setVisibility(View.VISIBLE);
        login.setVisibility(View.GONE);
        txtSignUp.setBackgroundColor(getResources().getColor(R.color.white));
        txtLogin.setBackgroundColor(getResources().getColor(R.color.light_blue));

        txtFieldsComponent();

        // The bundle key "bundle value" and the extra "AFFLIATED STATUS" must match what the
        // launching screen puts in. A status of "0" refills the three fields from the preference
        // keys that the sign-up success branch also writes.
        Bundle bundleAffiliated = getIntent().getBundleExtra("bundle value");
        if (bundleAffiliated != null) {
            aff_status = (String) bundleAffiliated.getSerializable("AFFLIATED STATUS");
            if (aff_status.equalsIgnoreCase("0")) {
                edtFirstName.setText(preferenceHelper.getString("FIRSTNAME"));
                edtMobileNo.setText(preferenceHelper.getString("MOBILE"));
                edtEmailId.setText(preferenceHelper.getString("LOGINEMAIL"));

            }
        }
        getMasterData();

    }


    /**
     * Uses Html.fromHtml so any markup in the label and hint string resources is rendered. Every
     * EditText used here must already be assigned by initComponent, otherwise setHint would be
     * called on null.
     */
    private void txtFieldsComponent() {
        refered = (TextView) findViewById(R.id.refered);
        refered.setText(Html.fromHtml(getString(R.string.refered_by)));
        retailer = (TextView) findViewById(R.id.retailer);
        retailer.setText(Html.fromHtml(getString(R.string.retailer1)));
        edtVerificationCode.setHint(Html.fromHtml(getResources().getString(R.string.hint_verification_code)));
        edtFirstName.setHint(Html.fromHtml(getResources().getString(R.string.hint_name)));
        edtMobileNo.setHint(Html.fromHtml(getResources().getString(R.string.hint_mobile_uae)));
        edtPassword.setHint(Html.fromHtml(getResources().getString(R.string.hint_password_uae)));
        edtConfirmPassword.setHint(Html.fromHtml(getResources().getString(R.string.hint_confirm_password_uae)));
        edtEmailId.setHint(Html.fromHtml(getResources().getString(R.string.hint_email1)));
        edtPinCode.setHint(Html.fromHtml(getResources().getString(R.string.pincode)) );


    }

    public boolean isValidEmailAddress(String email) {
        String ePattern = "^[a-zA-Z0-9.!#$%&'*+/=?^_`{|}~-]+@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\])|(([a-zA-Z\\-0-9]+\\.)+[a-zA-Z]{2,}))$";
        java.util.regex.Pattern p = java.util.regex.Pattern.compile(ePattern);
        java.util.regex.Matcher m = p.matcher(email);
        return m.matches();
    }

    /**
     * Looks up all form views and attaches listeners. Several watchers are created before
     * edtVerificationCode, edtCity and retailerSpinner are assigned further down. This works
     * because watcher bodies read those fields only when text changes, which is after this method
     * has returned.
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
        gstin_edit = (EditText) findViewById(R.id.gstin_edit);
        gstin_edit.setHint(Html.fromHtml(getResources().getString(R.string.gstin)));

        txtGoHome = (TextView) findViewById(R.id.txtGoHome);
        txtGoHome.setOnClickListener(this);

        pan_edit = (EditText) findViewById(R.id.pan_edit);
        edtFirstName = (EditText) findViewById(R.id.edtFirstName);
        edtEmailId = (EditText) findViewById(R.id.edtEmailId);
        TextWatcher emailIdTextWatcher = new TextWatcher() {
            public void afterTextChanged(Editable s) {


            }

            public void beforeTextChanged(CharSequence s, int start,


                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,


                                      int before, int count) {
                if (count != 0 && s.toString().trim().length() > 5 && isValidEmailAddress(s.toString().trim())) {
                    checkIfEmailExists();
                }

            }
        };
        edtEmailId.addTextChangedListener(emailIdTextWatcher);
        edtMobileNo = (EditText) findViewById(R.id.edtMobileNo);
        TextWatcher mobileTextWatcher = new TextWatcher() {
            public void afterTextChanged(Editable s) {


            }

            public void beforeTextChanged(CharSequence s, int start,


                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,


                                      int before, int count) {


                // Has no count check, so the check fires whenever the trimmed length becomes
                // exactly 10, including when deleting from 11 down to 10. Clearing the field after
                // a "taken" response drops the length to 0 and does not fire.
                if (s.toString().trim().length() == 10) {
                    checkIfMobileNoExists();
                }

            }
        };
        edtMobileNo.addTextChangedListener(mobileTextWatcher);


        edtPassword = (EditText) findViewById(R.id.edtPasswordSignUp);
        edtConfirmPassword = (EditText) findViewById(R.id.edtConfirmPassword);
        btnSubmit = (Button) findViewById(R.id.btnSubmitSignUp);


        edtPinCode = (EditText) findViewById(R.id.edtPinCode);
        TextWatcher pincode_text_watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // Only insertions are checked. The delete(textlength - 1, textlength) calls below
                // change the text again and re-enter this watcher, but with count 0, so they skip
                // every check and do not loop.
                if (count != 0) {
                    if (edtFirstName.getText().toString().trim().length() == 0
                            || edtMobileNo.getText().toString().trim().length() == 0
                            || edtVerificationCode.getText().toString().trim().length() == 0) {
                        AlertHelper.Alert("Please enter previous fields", SignupActivity.this);
                        edtPinCode.clearFocus();
                        edtFirstName.clearFocus();
                        InputMethodManager imm = (InputMethodManager) getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(edtPinCode.getWindowToken(), 0);
                        // Removes the last character of the whole field, which is the newly typed
                        // one only when the cursor was at the end.
                        int textlength = edtPinCode.getText().length();
                        if (textlength > 0)
                            edtPinCode.getText().delete(textlength - 1, textlength);

                        return;
                    }
                    if (edtEmailId.getText().toString().trim().length() == 0) {
                        AlertHelper.Alert(getString(R.string.validate_email_format), SignupActivity.this);
                        edtEmailId.requestFocus();
                        int textlength = edtPinCode.getText().length();
                        if (textlength > 0)
                            edtPinCode.getText().delete(textlength - 1, textlength);

                        return;
                    } else if (!isValidEmailAddress(edtEmailId.getText().toString().trim())) {
                        AlertHelper.Alert(getString(R.string.validate_email_format), SignupActivity.this);
                        edtEmailId.requestFocus();
                        int textlength = edtPinCode.getText().length();
                        if (textlength > 0)
                            edtPinCode.getText().delete(textlength - 1, textlength);

                        return;
                    } else if (s.toString().trim().length() == 6) {
                        getCountryRegion();
                    }

                }
            }


            @Override
            public void afterTextChanged(Editable s) {

            }


        };

        spinnReferredBy = (Spinner) findViewById(R.id.spinnReferredBy);

        edtCity = (EditText) findViewById(R.id.edtCity);
        edtVerificationCode = (EditText) findViewById(R.id.edtVerificationCode);
        btnEBPinSubmit = (Button) findViewById(R.id.btnEBPinSubmit);
        eb_pin_sent_text = (TextView) findViewById(R.id.eb_pin_sent_text);
        eb_pin_sent_text.setVisibility(View.GONE);
        // Attached to edtPassword. It requires name, mobile, verification code, email and pin
        // code, then a valid referred-by choice. Only the first check removes the character just
        // typed; a missing referred-by choice shows an alert and moves focus to the spinner but
        // keeps the text.
        TextWatcher spinner_RetailerBy_text_watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                if (count != 0) {
                    if (edtFirstName.getText().toString().trim().length() == 0
                            || edtMobileNo.getText().toString().trim().length() == 0
                            || edtVerificationCode.getText().toString().trim().length() == 0
                            || edtEmailId.getText().toString().trim().length() == 0
                            || edtPinCode.getText().toString().trim().length() == 0) {
                        AlertHelper.Alert("Please enter previous fields", SignupActivity.this);
                        edtPassword.clearFocus();
                        edtFirstName.clearFocus();
                        InputMethodManager imm = (InputMethodManager) getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(edtPassword.getWindowToken(), 0);
                        int textlength = edtPassword.getText().length();
                        if (textlength > 0)
                            edtPassword.getText().delete(textlength - 1, textlength);

                        return;
                    }
                    // The guard keeps this lookup from indexing a null list or an out-of-range
                    // position.
                    if (!referredByMissing())
                        Log.e("xzcz", "id:::::::" + referredByList.get(spinnReferredBy.getSelectedItemPosition()).getAsm_id());
                    if (referredByMissing()) {
                        AlertHelper.Alert("Please select referred by", SignupActivity.this);
                        edtPassword.clearFocus();

                        spinnReferredBy.requestFocus();

                        return;
                    }
                }
            }


            @Override
            public void afterTextChanged(Editable s) {

            }

        };



        // Attached to edtConfirmPassword. It requires name, mobile, verification code, email and a
        // referred-by choice, and then checks that edtPassword is not empty. On a failure it trims
        // the last character of the confirm-password field.
        TextWatcher password_text_watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                if (count != 0) {
                    if (edtFirstName.getText().toString().trim().length() == 0
                            || edtMobileNo.getText().toString().trim().length() == 0
                            || edtVerificationCode.getText().toString().trim().length() == 0
                            || edtEmailId.getText().toString().trim().length() == 0
                            || referredByMissing()) {
                        AlertHelper.Alert("Please enter previous fields", SignupActivity.this);
                        edtConfirmPassword.clearFocus();
                        edtFirstName.clearFocus();
                        InputMethodManager imm = (InputMethodManager) getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(edtConfirmPassword.getWindowToken(), 0);
                        int textlength = edtConfirmPassword.getText().length();
                        if (textlength > 0)
                            edtConfirmPassword.getText().delete(textlength - 1, textlength);

                        return;
                    }

                    if (edtPassword.getText().toString().trim().length() == 0) {
                        AlertHelper.Alert(getString(R.string.validate_pwd), SignupActivity.this);
                        int textlength = edtConfirmPassword.getText().length();
                        if (textlength > 0)
                            edtConfirmPassword.getText().delete(textlength - 1, textlength);
                        edtPassword.requestFocus();


                    }
                    return;
                }
            }


            @Override
            public void afterTextChanged(Editable s) {

            }

        };

        // Attached to gstin_edit. It checks the earlier fields, then checks that confirm password
        // is not empty, that it equals password, and that a business type is chosen. If the
        // earlier fields fail, only the keyboard is hidden and the character stays. The later
        // failures remove the last character of gstin_edit.
        TextWatcher confirmPassword_text_watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                if (count != 0) {
                    if (edtFirstName.getText().toString().trim().length() == 0
                            || edtMobileNo.getText().toString().trim().length() == 0
                            || edtVerificationCode.getText().toString().trim().length() == 0
                            || edtEmailId.getText().toString().trim().length() == 0
                            || edtPassword.getText().toString().trim().length() == 0
                            || referredByMissing()
                            || edtPassword.getText().toString().trim().length() == 0) {
                        AlertHelper.Alert("Please enter previous fields", SignupActivity.this);
                        InputMethodManager imm = (InputMethodManager) getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(gstin_edit.getWindowToken(), 0);

                        return;
                    }

                    if (edtConfirmPassword.getText().toString().trim().length() == 0) {
                        AlertHelper.Alert(getString(R.string.validate_confirm_pwd), SignupActivity.this);
                        int textlength = gstin_edit.getText().length();
                        if (textlength > 0)
                            gstin_edit.getText().delete(textlength - 1, textlength);

                        edtConfirmPassword.requestFocus();
                        return;
                    }

                    if (!edtPassword.getText().toString().equals(edtConfirmPassword.getText().toString())) {
                        int textlength = gstin_edit.getText().length();
                        if (textlength > 0)
                            gstin_edit.getText().delete(textlength - 1, textlength);

                        AlertHelper.Alert(getString(R.string.same_password), SignupActivity.this);
                        return;
                    }

                    if (businessTypeMissing()) {
                        int textlength = gstin_edit.getText().length();
                        if (textlength > 0)
                            gstin_edit.getText().delete(textlength - 1, textlength);

                        AlertHelper.Alert("Please select business type", SignupActivity.this);
                        return;
                    }
                }
            }


            @Override
            public void afterTextChanged(Editable s) {

            }

        };


        // Attached to pan_edit. It repeats every earlier requirement, including a business type.
        // It only gates the order of entry and does not test the text against pan_pattern.
        TextWatcher pan_edit_text_watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

                if (count != 0 && (edtFirstName.getText().toString().trim().length() == 0
                        || edtMobileNo.getText().toString().trim().length() == 0
                        || edtVerificationCode.getText().toString().trim().length() == 0
                        || edtEmailId.getText().toString().trim().length() == 0
                        || edtPassword.getText().toString().trim().length() == 0
                        || referredByMissing()
                        || edtPassword.getText().toString().trim().length() == 0
                        || edtConfirmPassword.getText().toString().trim().length() == 0
                        || businessTypeMissing())) {

                    AlertHelper.Alert("Please enter previous fields", SignupActivity.this);
                    InputMethodManager imm = (InputMethodManager) getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(pan_edit.getWindowToken(), 0);
                    int textlength = pan_edit.getText().length();
                    if (textlength > 0)
                        pan_edit.getText().delete(textlength - 1, textlength);


                    return;
                }


            }


            @Override
            public void afterTextChanged(Editable s) {

            }

        };


        // Attached to edtVerificationCode. It needs a name first; a missing name also hides the
        // keyboard. It then needs a mobile number; a missing mobile number moves focus to
        // edtMobileNo. Either failure trims the last typed character.
        TextWatcher ebpin_text_watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                if (count != 0) {
                    if (edtFirstName.getText().toString().trim().length() == 0) {
                        AlertHelper.Alert("Please enter previous fields", SignupActivity.this);
                        edtVerificationCode.clearFocus();
                        edtFirstName.clearFocus();
                        InputMethodManager imm = (InputMethodManager) getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(edtVerificationCode.getWindowToken(), 0);
                        int textlength = edtVerificationCode.getText().length();
                        if (textlength > 0)
                            edtVerificationCode.getText().delete(textlength - 1, textlength);
                        return;
                    }
                    if (edtMobileNo.getText().toString().trim().length() == 0) {

                        AlertHelper.Alert("Please enter mobile no.", SignupActivity.this);
                        edtMobileNo.requestFocus();
                        int textlength = edtVerificationCode.getText().length();
                        if (textlength > 0)
                            edtVerificationCode.getText().delete(textlength - 1, textlength);
                        return;
                    }
                }
            }


            @Override
            public void afterTextChanged(Editable s) {

            }

        };

        // This pairing decides which checks each field gets. edtPassword uses
        // spinner_RetailerBy_text_watcher, edtConfirmPassword uses password_text_watcher, and
        // gstin_edit uses confirmPassword_text_watcher.
        edtVerificationCode.addTextChangedListener(ebpin_text_watcher);
        edtPinCode.addTextChangedListener(pincode_text_watcher);
        edtPassword.addTextChangedListener(spinner_RetailerBy_text_watcher);
        edtConfirmPassword.addTextChangedListener(password_text_watcher);
        gstin_edit.addTextChangedListener(confirmPassword_text_watcher);
        pan_edit.addTextChangedListener(pan_edit_text_watcher);
        btnSubmit.setOnClickListener(this);
        btnEBPinSubmit.setOnClickListener(this);

        spinnReferredBy.setOnItemSelectedListener(this);
        // Gets no selection listener. businessTypeMissing and getUserRegister read its position
        // only when they need it.
        retailerSpinner = (Spinner) findViewById(R.id.spinRetailerSignUp);
    }

    /**
     * Sends no progress dialog, although the completion handler still closes one. Request code 157
     * routes the reply to the branch that clears the email when its status is 0.
     */
    private void checkIfEmailExists() {
        Log.d("mobile", "checkIfEmailExists");
        NetworkRequest.Builder builder = new NetworkRequest.Builder(NetworkRequest.MethodType.GET,
                ConstantValues.CheckEmailExistsService.CHECK_EMAIL_EXISTS, 157);
        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        builder.addParameter(ConstantValues.CheckEmailExistsService.EMAIL, edtEmailId.getText().toString());
        NetworkRequest networkRequest = builder.build();
        NetworkJob networkJob = new NetworkJob(SignupActivity.this, networkRequest);
        networkJob.execute();
    }

    /**
     * Request code 154 routes the reply to the branch that clears the mobile field when its status
     * is 0. The number is sent untrimmed, as typed.
     */
    private void checkIfMobileNoExists() {
        Log.d("mobile", "checkIfMobileNoExists");
        NetworkRequest.Builder builder = new NetworkRequest.Builder(NetworkRequest.MethodType.GET,
                ConstantValues.CheckMobileNoExistsService.CHECK_MOBILE_NO_EXISTS, 154);
        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        builder.addParameter(ConstantValues.CheckMobileNoExistsService.MOBILE, edtMobileNo.getText().toString());
        NetworkRequest networkRequest = builder.build();
        NetworkJob networkJob = new NetworkJob(SignupActivity.this, networkRequest);
        networkJob.execute();

    }

    /**
     * Reached only from the PIN button after the trimmed mobile number is exactly 10 characters.
     * Request code 145 routes the reply to the branch that stores generatedEBPin and relabels the
     * button.
     */
    private void generateEBPIN() {
        Methods.showProgressDialog(this);

        NetworkRequest.Builder builder = new NetworkRequest.Builder(NetworkRequest.MethodType.GET,
                ConstantValues.GenerateEBPinWebService.GENERATE_EB_PIN_URL, 145);
        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        builder.addParameter(ConstantValues.GenerateEBPinWebService.MOBILE, edtMobileNo.getText().toString());
        NetworkRequest networkRequest = builder.build();
        NetworkJob networkJob = new NetworkJob(SignupActivity.this, networkRequest);
        networkJob.execute();
    }

    /**
     * Sends the trimmed pin code. The reply fills edtCity, or clears both pin code and city when
     * its status is not 1.
     */
    private void getCountryRegion() {
        Methods.showProgressDialog(this);

        NetworkRequest.Builder builder = new NetworkRequest.Builder(NetworkRequest.MethodType.POST,
                ConstantValues.GET_COUNTRY_REGION_BY_PINCODE.GETCOUNTRY_REGION_BY_PINCODE_URL,
                ConstantValues.GET_COUNTRY_REGION_BY_PINCODE.RC_COUNTRY_REGION_P);
        builder.addParameter(ConstantValues.GET_COUNTRY_REGION_BY_PINCODE.PINCODE, edtPinCode.getText().toString().trim());
        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        NetworkRequest networkRequest = builder.build();
        NetworkJob networkJob = new NetworkJob(SignupActivity.this, networkRequest);
        networkJob.execute();
    }


    /**
     * Posts no parameters. The reply fills both spinners and their parallel lists, which every
     * referred-by and business-type check depends on.
     */
    private void getMasterData() {
        Methods.showProgressDialog(this);

        NetworkRequest.Builder builder = new NetworkRequest.Builder(NetworkRequest.MethodType.POST, ConstantValues.GET_MASTER_DATA.GET_MASTER_URL, ConstantValues.GET_MASTER_DATA.RC_GET_MASTER);
        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        NetworkRequest networkRequest = builder.build();
        NetworkJob networkJob = new NetworkJob(SignupActivity.this, networkRequest);
        networkJob.execute();

    }


    /**
     * Reached only after onClick's checks pass. referredByMissing and businessTypeMissing have
     * then ruled out null lists and bad positions, so the two get(position) calls are in range.
     * The name is sent both as name and as store_name.
     */
    private void getUserRegister() {
        Methods.showProgressDialog(SignupActivity.this);
        NetworkRequest.Builder builder = new NetworkRequest.Builder(NetworkRequest.MethodType.POST,
                ConstantValues.SignupWebServices.SIGNUP_WEBSERVICE_URL, 101);
        builder.addParameter("email", edtEmailId.getText().toString());
        builder.addParameter("password", edtPassword.getText().toString());
        builder.addParameter("device_type", "android");
        builder.addParameter("name", edtFirstName.getText().toString());
        builder.addParameter("mobile", edtMobileNo.getText().toString().trim());
        builder.addParameter("cus_city", edtCity.getText().toString().trim());
        builder.addParameter("asm_id", referredByList.get(spinnReferredBy.getSelectedItemPosition()).getAsm_id());
        builder.addParameter("ebpin_user", edtVerificationCode.getText().toString().trim());
        builder.addParameter("ebpin_server", generatedEBPin);
        builder.addParameter("pincode", edtPinCode.getText().toString().trim());
        builder.addParameter("store_name", edtFirstName.getText().toString().trim());
        builder.addParameter("version", "5.1.0");

        builder.addParameter("business_type", businessTypeList.get(retailerSpinner.getSelectedItemPosition()).getId());
        builder.addParameter(ConstantValues.GSTIN.GSTIN, gstin_edit.getText().toString());
        builder.addParameter("taxvat", pan_edit.getText().toString());
        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        NetworkRequest networkRequest = builder.build();
        NetworkJob networkJob = new NetworkJob(SignupActivity.this, networkRequest);
        networkJob.execute();
    }

    /**
     * super.onBackPressed already finishes this activity. The new intent uses
     * FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK, so HomeActivity starts as the only
     * activity in a fresh task and nothing is left to go back to.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        Intent intent = new Intent(SignupActivity.this, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public boolean needResponse() {
        return true;
    }

    @Override
    public boolean needAsyncResponse() {
        return true;
    }

    /**
     * Closes the progress dialog on every abort. Only sign-up (101), master data and PIN (145)
     * show an alert; the email, mobile and pin-code lookups end silently.
     */
    @Override
    public void onBackgroundJobAbort(int requestCode, Object object) {
        Methods.closeProgressDialog();
        if (requestCode == 101) {
            AlertHelper.Alert(getString(R.string.something_went_wrong), SignupActivity.this);
        }
        if (requestCode == ConstantValues.GET_MASTER_DATA.RC_GET_MASTER) {
            AlertHelper.Alert(getString(R.string.something_went_wrong), SignupActivity.this);
        }
        if (requestCode == 145) {
            AlertHelper.Alert(getString(R.string.something_went_wrong), SignupActivity.this);
        }

    }

    /**
     * Each request code has its own if block that parses the reply into its model with Gson. The
     * outer catch turns any failure into one generic alert, for example bad JSON or a null nested
     * object.
     */
    @Override
    public void onBackgroundJobComplete(int requestCode, Object object) {
        Log.d("mobile", "onBackgroundJobComplete");
        Methods.closeProgressDialog();
        try {
            if (requestCode == 101) {
                Gson gson = new Gson();
                LoginModel loginModel = gson.fromJson(((NetworkResponse) object).getResponseString(), LoginModel.class);

                // Status 1 means registration succeeded. The user fields are copied from the reply
                // into preferences under the keys that onCreate and other screens read.
                if (loginModel.getStatus() == 1) {

                    // Save the signed-up user's details in preferences
                    preferenceHelper.addString("LOGINEMAIL", loginModel.getUser().getEmail());
                    preferenceHelper.addString("PASSWORD", edtPassword.getText().toString());
                    preferenceHelper.addString("LOGINID", loginModel.getUser().getId());
                    preferenceHelper.addString("FIRSTNAME", loginModel.getUser().getFirstname());
                    preferenceHelper.addString("LASTNAME", loginModel.getUser().getLastname());
                    preferenceHelper.addString("DOB", loginModel.getUser().getDob());
                    preferenceHelper.addString("MOBILE", loginModel.getUser().getMobile());
                    preferenceHelper.addString("pincode", loginModel.getUser().getPincode());
                    preferenceHelper.addString("store_name", loginModel.getUser().getStore_name());
                    preferenceHelper.addString("login_type", loginModel.getLogin_type());
                    preferenceHelper.addString("PROFILE_PICTURE", loginModel.getUser().getProfilePicture());
                    preferenceHelper.addBoolean("dont_show_login", true);
                    preferenceHelper.addString(ConstantValues.PREF_EB_CUSTOMER_ID, loginModel.getCustomer_id());

                    // Reads back the value just stored under PREF_EB_CUSTOMER_ID, so both keys end
                    // up holding the same customer id. This works only because the write on the
                    // previous line comes first.
                    preferenceHelper.addString(ConstantValues.PREF_CUSTOMER_ID, preferenceHelper.getString(ConstantValues.PREF_EB_CUSTOMER_ID));
                    preferenceHelper.addString("gstin", loginModel.getUser().getGstin());
                    preferenceHelper.addString("pan", loginModel.getUser().getTaxvat());
                    preferenceHelper.addString("business_type", loginModel.getUser().getBusiness_type());
                    preferenceHelper.addString("referred_by", loginModel.getUser().getReferred_by());


                    if (loginModel.getCustomer_id().equalsIgnoreCase("4")) {
                        preferenceHelper.addString("affiliate_status", "1");
                    } else {
                        preferenceHelper.addString("affiliate_status", "0");
                    }
                    preferenceHelper.addString("is_ibm", "No");
                    // The + "" turns the quote id into a string; a null value is stored as "null".
                    preferenceHelper.addString(ConstantValues.AddToCart.QUOTE_ID, loginModel.getUser().getQuoteId() + "");

                    // Finishing after startActivity removes the sign-up screen, so back from
                    // HomeActivity does not return to it.
                    startActivity(new Intent(SignupActivity.this, HomeActivity.class));
                    finish();

                } else {

                    // Concatenating with "" turns a null message into the text "null" instead of
                    // passing null to the alert.
                    AlertHelper.Alert(loginModel.getMessage() + "", SignupActivity.this);
                }
            }

            if (requestCode == 145) {
                Gson gson = new Gson();
                GenerateEbPinModel ebPinModel = gson.fromJson(((NetworkResponse) object).getResponseString(), GenerateEbPinModel.class);

                // Here the status is a string compared case-insensitively with "true", unlike the
                // numeric status in the other replies.
                if (ebPinModel.getStatus().equalsIgnoreCase("true")) {

                    // Kept for getUserRegister, which sends it as ebpin_server next to the code
                    // the user types.
                    generatedEBPin = ebPinModel.getEbPin();


                    btnEBPinSubmit.setText("Resend EB Pin");
                    eb_pin_sent_text.setText(ebPinModel.getMessage() + "");
                    eb_pin_sent_text.setVisibility(View.VISIBLE);

                } else {
                    eb_pin_sent_text.setText(ebPinModel.getMessage() + "");
                    eb_pin_sent_text.setVisibility(View.VISIBLE);
                }
            }


            // Status 0 means the number is unavailable. Clearing the field fires the mobile
            // watcher at length 0, which does not send another check.
            if (requestCode == 154) {
                Gson gson = new Gson();

                CommonStatusModel otpModelLogin = gson.fromJson(((NetworkResponse) object).getResponseString(), CommonStatusModel.class);
                if (otpModelLogin.getStatus() == 0) {
                    Methods.toastLong(otpModelLogin.getMessage() + "", this);
                    edtMobileNo.setText("");
                }
            }

            // Clearing the email fires its watcher with count 0, so no new email check is sent.
            if (requestCode == 157) {
                Gson gson = new Gson();

                CommonStatusModel otpModelLogin = gson.fromJson(((NetworkResponse) object).getResponseString(), CommonStatusModel.class);
                if (otpModelLogin.getStatus() == 0) {
                    Methods.toastLong(otpModelLogin.getMessage() + "", this);
                    edtEmailId.setText("");
                }
            }


            if (requestCode == ConstantValues.GET_MASTER_DATA.RC_GET_MASTER) {
                Gson gson = new Gson();

                CustomerMasterData customerMasterData = gson.fromJson(((NetworkResponse) object).getResponseString(), CustomerMasterData.class);

                if (customerMasterData.getStatus() == 1) {
                    // An empty list leaves referredByList null and the spinner without entries, so
                    // referredByMissing stays true and submit is blocked.
                    if (customerMasterData.getCustomerReferredBies().size() > 0) {
                        List<String> listSpinner = new ArrayList<>();
                        referredByList = (ArrayList<CustomerReferredBy>) customerMasterData.getCustomerReferredBies();
                        for (CustomerReferredBy customerReferredBy : referredByList) {
                            listSpinner.add(customerReferredBy.getAsm_name());
                        }
                        // The names are added in list order, which keeps spinner positions aligned
                        // with referredByList indexes.
                        CustomAdapter adapter = new CustomAdapter(getApplicationContext(), listSpinner);
                        spinnReferredBy.setAdapter(adapter);
                    }
                    // An empty business-type list likewise leaves businessTypeList null, so
                    // businessTypeMissing blocks submit.
                    if (customerMasterData.getBusiness_type().size() > 0) {
                        List<String> listSpinner = new ArrayList<>();
                        businessTypeList = (ArrayList<BusinessType>) customerMasterData.getBusiness_type();
                        for (BusinessType businessType : businessTypeList) {
                            listSpinner.add(businessType.getLabel());
                        }
                        CustomAdapter adapter = new CustomAdapter(getApplicationContext(), listSpinner);
                        retailerSpinner.setAdapter(adapter);
                    }

                } else {
                    AlertHelper.Alert("Signup Error", SignupActivity.this);
                }
            }
            if (requestCode == ConstantValues.GET_COUNTRY_REGION_BY_PINCODE.RC_COUNTRY_REGION_P) {

                // The inner catch covers this branch on its own, for example when getAddressData()
                // returns null, and shows the same generic alert.
                try {
                    CountryRgionByPincodeModel countryRgionByPincodeModel = new Gson().fromJson(((NetworkResponse) object).getResponseString(), CountryRgionByPincodeModel.class);
                    if (countryRgionByPincodeModel.getStatus() == 1) {

                        edtCity.setText(countryRgionByPincodeModel.getAddressData().getCity());

                    } else {
                        // Clearing the pin code re-enters the pin-code watcher with count 0, so no
                        // alert or new lookup follows.
                        edtPinCode.setText("");
                        edtCity.setText("");

                        Methods.toastLong(countryRgionByPincodeModel.getMessage() + ".Please enter your pincode again", this);
                    }

                } catch (Exception e) {
                    AlertHelper.Alert(getString(R.string.something_went_wrong), SignupActivity.this);
                }
            }
        } catch (Exception e) {
            AlertHelper.Alert(getString(R.string.something_went_wrong), SignupActivity.this);
        }

    }

    /**
     * Unlike the abort handler, a PIN (145) error shows no alert here. The dialog is still closed
     * every time.
     */
    @Override
    public void onBackgroundJobError(int requestCode, Object object) {
        Methods.closeProgressDialog();
        if (requestCode == 101) {
            AlertHelper.Alert(getString(R.string.something_went_wrong), SignupActivity.this);
        }

        if (requestCode == ConstantValues.GET_MASTER_DATA.RC_GET_MASTER) {
            AlertHelper.Alert(getString(R.string.something_went_wrong), SignupActivity.this);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtGoHome:
                // Setting dont_show_login before leaving is the same flag the sign-up success
                // branch sets.
                preferenceHelper.addBoolean("dont_show_login", true);
                finish();
                startActivity(new Intent(SignupActivity.this, HomeActivity.class));
                break;
            case R.id.txtLogin:
                // LoginActivity opens on top, and this activity stays in the back stack behind it.
                startActivity(new Intent(SignupActivity.this, LoginActivity.class));
                txtLogin.setBackgroundColor(getResources().getColor(R.color.light_blue));
                txtSignUp.setBackgroundColor(getResources().getColor(R.color.white));
                break;
            case R.id.txtSignUp:
                // Starts another SignupActivity instance on top of this one instead of reusing it.
                startActivity(new Intent(SignupActivity.this, SignupActivity.class));
                txtLogin.setBackgroundColor(getResources().getColor(R.color.white));
                txtSignUp.setBackgroundColor(getResources().getColor(R.color.light_blue));
                break;
            case R.id.btnEBPinSubmit:
                // The trimmed mobile number must be exactly 10 characters: "98765 43210" with a
                // space is 11 and is rejected.
                if (edtMobileNo.getText().toString().trim().length() != 10) {
                    AlertHelper.Alert(getString(R.string.validate_mobile_fornat), SignupActivity.this);
                    return;
                }
                generateEBPIN();
                break;

            case R.id.btnSubmitSignUp:
                // Only the first failing field gets an error and focus, in this order: name,
                // mobile length, email, email format, password, confirm password, match,
                // verification code, referred by, business type. For example, a filled name with
                // mobile "98765" stops at the mobile error.
                if (edtFirstName.getText().toString().trim().length() == 0) {
                    edtFirstName.setError("Please enter name");
                    edtFirstName.requestFocus();
                    return;
                } else if (edtMobileNo.getText().toString().trim().length() != 10) {
                    edtMobileNo.setError(getString(R.string.validate_mobile_fornat));
                    edtMobileNo.requestFocus();
                    return;
                } else if (edtEmailId.getText().toString().trim().length() == 0) {
                    edtEmailId.setError("Please enter Email");
                    edtEmailId.requestFocus();
                    return;
                } else if (!isValidEmailAddress(edtEmailId.getText().toString().trim())) {
                    edtEmailId.setError(getString(R.string.validate_email_format));
                    edtEmailId.requestFocus();
                    return;
                } else if (edtPassword.getText().toString().trim().length() == 0) {
                    edtPassword.setError(getString(R.string.validate_pwd));
                    edtPassword.requestFocus();
                    return;
                } else if (edtConfirmPassword.getText().toString().trim().length() == 0) {
                    edtConfirmPassword.setError(getString(R.string.validate_confirm_pwd));
                    edtConfirmPassword.requestFocus();
                    return;
                } else if (!edtPassword.getText().toString().equals(edtConfirmPassword.getText().toString())) {
                    edtConfirmPassword.setError(getString(R.string.same_password));
                    edtConfirmPassword.requestFocus();
                    return;
                } else if (edtVerificationCode.getText().toString().trim().length() == 0) {

                    edtVerificationCode.setError(getString(R.string.eb_pin));
                    edtVerificationCode.requestFocus();
                    return;
                } else if (referredByMissing()) {
                    AlertHelper.Alert("Please select referred by", SignupActivity.this);
                    return;
                } else if (businessTypeMissing()) {
                    AlertHelper.Alert("Please select business type", SignupActivity.this);
                    return;
                }

                // Registration is sent only when NetworkHelper reports a connection; otherwise a
                // toast asks the user to check it.
                if (NetworkHelper.isOnline(this)) {
                    getUserRegister();
                } else {
                    Methods.toastLong(getString(R.string.check_internet_connection), this);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Left empty; positions are read when needed instead of being cached on selection.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
