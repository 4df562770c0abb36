/*
 * Lets a signed-in user edit their stored profile. Fields are filled from PreferenceHelper, and a
 * master-data request fills the referred-by and business-type spinners. Watchers on mobile, email
 * and pincode send server checks as the user types, and a changed mobile must be confirmed with an
 * EB pin that the server generates. onClick validates the form in order and posts it. Every
 * response comes back through onBackgroundJobComplete, which picks a branch by job id; on success
 * the returned user is written back to preferences and the screen closes. generatedEBPin and the
 * two lists are shared between the callbacks, onClick and editProfile.
 */
package com.galvilia.galvilia.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.galvilia.galvilia.R;
import com.galvilia.galvilia.adapter.CustomAdapter;
import com.galvilia.galvilia.app.BaseActivity;
import com.galvilia.galvilia.app.EBazarApplication;
import com.galvilia.galvilia.model.BusinessType;
import com.galvilia.galvilia.model.CommonStatusModel;
import com.galvilia.galvilia.model.country_region_model_by_pincode.CountryRgionByPincodeModel;
import com.galvilia.galvilia.model.edit_profile_model.EditProfileModel;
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
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Screen that is both the click handler for its two buttons and the client that receives the
 * results of every NetworkJob it starts.
 */
public class EditProfileActivity extends BaseActivity implements BackgroundJobClient, View.OnClickListener {


    PreferenceHelper preferenceHelper;
    private EditText edtFirstName, edtMobileNo, edtEmailId, edtVerificationCode, edtPinCode,gstin_edit,pan_edit;
    private TextView eb_pin_sent_text;
    /**
     * EB pin returned by the server for the current mobile number; an empty string means no pin
     * has been generated since the last edit to the mobile field.
     */
    private String generatedEBPin = "";
    private Button btnEBPinSubmit;
    /**
     * Kept in the same order as the names given to the referred-by spinner's adapter, so spinner
     * position i is list index i.
     */
    private ArrayList<CustomerReferredBy> referredByList = new ArrayList<>();
    /**
     * Same position-to-index pairing as referredByList, for the business-type spinner.
     */
    private ArrayList<BusinessType> businessTypeList = new ArrayList<>();
    private Spinner spinnReferredBy, retailerSpinner;
    final String pan_pattern = "(([A-Za-z]{5})([0-9]{4})([a-zA-Z]))";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferenceHelper = new PreferenceHelper(this);
        getSupportActionBar().setTitle(getString(R.string.edit_profile_title));
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        setContentView(R.layout.activity_edit_profile);
        initComponent();
    }

    private void initComponent() {
        preferenceHelper = new PreferenceHelper(this);
        gstin_edit = (EditText) findViewById(R.id.gstin_edit);
        pan_edit = (EditText) findViewById(R.id.pan_edit);
        edtFirstName = (EditText) findViewById(R.id.edtFirstName);
        edtEmailId = (EditText) findViewById(R.id.edtEmailId);
        edtMobileNo = (EditText) findViewById(R.id.edtMobileNo);
        edtPinCode = (EditText) findViewById(R.id.edtPinCode);
        spinnReferredBy = (Spinner) findViewById(R.id.spinnReferredBy);
        retailerSpinner = (Spinner) findViewById(R.id.spinRetailer);
        edtVerificationCode = (EditText) findViewById(R.id.edtVerificationCode);
        // The verification field, sent-pin text and pin button start hidden and appear only after
        // the server accepts a new mobile number (the else branch for job 154).
        edtVerificationCode.setVisibility(View.GONE);
        eb_pin_sent_text = (TextView) findViewById(R.id.eb_pin_sent_text);
        eb_pin_sent_text.setVisibility(View.GONE);
        btnEBPinSubmit = (Button) findViewById(R.id.btnEBPinSubmit);
        btnEBPinSubmit.setOnClickListener(this);
        btnEBPinSubmit.setVisibility(View.GONE);
        Button btnSubmit = (Button) findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(this);


        // Prefill from the same preference keys that a successful edit rewrites in
        // onBackgroundJobComplete.
        edtFirstName.setText(preferenceHelper.getString("FIRSTNAME"));
        edtMobileNo.setText(preferenceHelper.getString("MOBILE"));
        edtEmailId.setText(preferenceHelper.getString("LOGINEMAIL"));
        edtPinCode.setText(preferenceHelper.getString("pincode"));
        gstin_edit.setText(preferenceHelper.getString("gstin"));
        pan_edit.setText(preferenceHelper.getString("pan"));


        TextWatcher mobileWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every change, deletions included, so a pin generated for an earlier
                // number can never pass the match check in onClick.
                edtVerificationCode.setText("");
                generatedEBPin = "";
                // count is the number of characters just inserted; a pure deletion has count 0 and
                // skips the checks below.
                if (count != 0) {
                    // Going back to the stored number hides the verification field again, so
                    // onClick (which tests its visibility) stops asking for a pin.
                    if (preferenceHelper.getString("MOBILE").equalsIgnoreCase(s.toString())) {
                        btnEBPinSubmit.setVisibility(View.GONE);
                        edtVerificationCode.setVisibility(View.GONE);
                    } else {
                        // The server check fires only when the trimmed text is exactly 10
                        // characters, e.g. on typing the tenth digit.
                        if (s.toString().trim().length() == 10) {
                            checkIfMobileNoExists();
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        edtMobileNo.addTextChangedListener(mobileWatcher);


        TextWatcher emailWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (count != 0) {
                    if (s.toString().trim().length() > 5) {
                        // An email equal to the stored one, ignoring case, needs no availability
                        // check.
                        if (preferenceHelper.getString("LOGINEMAIL").equalsIgnoreCase(s.toString())) {

                        } else {
                            if (isValidEmailAddress(s.toString().trim())) {
                                checkIfEmailExists();
                            }
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        edtEmailId.addTextChangedListener(emailWatcher);


        TextWatcher pinWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (count != 0) {
                    // A lookup fires once the trimmed pincode reaches exactly 6 characters,
                    // including when 6 digits are pasted in one change.
                    if (s.toString().trim().length() == 6) {
                        getCountryRegion();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        edtPinCode.addTextChangedListener(pinWatcher);
        // Requested last, after the stored values are already in the fields; the spinners are
        // filled when the response arrives.
        getMasterData();
    }

    public boolean isValidEmailAddress(String email) {
        String ePattern = "^[a-zA-Z0-9.!#$%&'*+/=?^_`{|}~-]+@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}])|(([a-zA-Z\\-0-9]+\\.)+[a-zA-Z]{2,}))$";
        Pattern p = Pattern.compile(ePattern);
        java.util.regex.Matcher m = p.matcher(email);
        return m.matches();
    }

    /**
     * Check if email address exists
     */
    private void checkIfEmailExists() {
        // GET with request code 157, which the matching branch in onBackgroundJobComplete handles;
        // no progress dialog is shown for this check.
        NetworkRequest.Builder builder = new NetworkRequest.Builder(
                NetworkRequest.MethodType.GET,
                ConstantValues.CheckEmailExistsService.CHECK_EMAIL_EXISTS,
                157);
        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        builder.addParameter(ConstantValues.CheckEmailExistsService.EMAIL, edtEmailId.getText().toString());
        NetworkRequest request = builder.build();
        NetworkJob job = new NetworkJob(this, request);
        job.execute();
    }


    /**
     * Check if mobile no exists
     */
    private void checkIfMobileNoExists() {
        // GET with request code 154; the reply decides whether the pin controls are shown.
        NetworkRequest.Builder builder = new NetworkRequest.Builder(
                NetworkRequest.MethodType.GET,
                ConstantValues.CheckMobileNoExistsService.CHECK_MOBILE_NO_EXISTS,
                154);
        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        builder.addParameter(ConstantValues.CheckMobileNoExistsService.MOBILE, edtMobileNo.getText().toString());
        NetworkRequest request = builder.build();
        NetworkJob job = new NetworkJob(this, request);
        job.execute();
    }

    @Override
    public boolean needResponse() {
        return true;
    }

    @Override
    public boolean needAsyncResponse() {
        return true;
    }

    @Override
    public void onBackgroundJobComplete(int jid, Object object) {
        Methods.closeProgressDialog();
        if (jid == 154) {
            Gson gson = new Gson();
            CommonStatusModel checkMobileExists = gson.fromJson(((NetworkResponse) object).getResponseString(), CommonStatusModel.class);
            // Status 0 shows the server's message and clears the mobile field. Clearing fires the
            // mobile watcher with count 0, which also wipes the entered code and generatedEBPin.
            // Any other status reveals the pin button and code field.
            if (checkMobileExists.getStatus() == 0) {
                Methods.toastLong("" + checkMobileExists.getMessage(), this);
                edtMobileNo.setText("");
            } else {
                btnEBPinSubmit.setVisibility(View.VISIBLE);
                edtVerificationCode.setVisibility(View.VISIBLE);
            }
        }
        if (jid == 157) {
            Gson gson = new Gson();
            CommonStatusModel checkEmailExists = gson.fromJson(((NetworkResponse) object).getResponseString(), CommonStatusModel.class);
            if (checkEmailExists.getStatus() == 0) {
                Methods.toastLong("" + checkEmailExists.getMessage(), this);
                edtEmailId.setText("");
            }
        }
        if (jid == 145) {
            Gson gson = new Gson();
            GenerateEbPinModel generateEbPinModel = gson.fromJson(((NetworkResponse) object).getResponseString(), GenerateEbPinModel.class);
            // Status arrives as a string and is compared with "true" ignoring case. Only on
            // success is the pin kept locally and the button relabelled to resend; the server
            // message is shown either way.
            if (generateEbPinModel.getStatus().equalsIgnoreCase("true")) {
                generatedEBPin = generateEbPinModel.getEbPin();
                btnEBPinSubmit.setText(R.string.resend_eb_pin);

                eb_pin_sent_text.setText(String.format("%s", generateEbPinModel.getMessage()));
                eb_pin_sent_text.setVisibility(View.VISIBLE);
            } else {
                eb_pin_sent_text.setText(String.format("%s", generateEbPinModel.getMessage()));
                eb_pin_sent_text.setVisibility(View.VISIBLE);
            }
        }

        if (jid == ConstantValues.GET_COUNTRY_REGION_BY_PINCODE.RC_COUNTRY_REGION_P) {
            try {
                Gson gson = new Gson();
                CountryRgionByPincodeModel countryRgionByPincodeModel = gson.fromJson(((NetworkResponse) object).getResponseString(), CountryRgionByPincodeModel.class);
                // Any status other than 1 clears the pincode. That setText("") reaches the pin
                // watcher with count 0, so it does not trigger another lookup. Any parsing
                // exception falls through to a generic alert.
                if (countryRgionByPincodeModel.getStatus() != 1) {
                    edtPinCode.setText("");
                    Methods.toastLong(countryRgionByPincodeModel.getMessage() + ".Please enter your pincode again", this);
                }
            } catch (Exception e) {
                AlertHelper.Alert(getString(R.string.something_went_wrong), this);
            }
        }
        if (jid == ConstantValues.GET_MASTER_DATA.RC_GET_MASTER) {
            Gson gson = new Gson();
            CustomerMasterData customerMasterData = gson.fromJson(((NetworkResponse) object).getResponseString(), CustomerMasterData.class);
            if (customerMasterData.getStatus() == 1) {
                if (customerMasterData.getCustomerReferredBies().size() > 0) {
                    List<String> arr = new ArrayList<String>();
                    // The adapter below receives names in list order, which keeps the
                    // position-to-index pairing that onClick and editProfile depend on.
                    referredByList = (ArrayList<CustomerReferredBy>) customerMasterData.getCustomerReferredBies();
                    if (referredByList != null) {
                        for (CustomerReferredBy refferedBy : referredByList) {
                            arr.add(refferedBy.getAsm_name());
                        }
                    }
                    CustomAdapter customAdapter = new CustomAdapter(getApplicationContext(), arr);
                    spinnReferredBy.setAdapter(customAdapter);
                    // Preselects the stored referred-by value by matching it against the displayed
                    // names.
                    if(!preferenceHelper.getString("referred_by").equalsIgnoreCase("")){
                        spinnReferredBy.setSelection(arr.indexOf(preferenceHelper.getString("referred_by")));
                    }
                }
                if(customerMasterData.getBusiness_type().size()>0){
                    List<String> arr = new ArrayList<String>();
                    businessTypeList = (ArrayList<BusinessType>) customerMasterData.getBusiness_type();
                    if (businessTypeList != null) {
                        for (BusinessType businessType : businessTypeList) {
                            arr.add(businessType.getLabel());
                        }
                    }
                    CustomAdapter customAdapter = new CustomAdapter(getApplicationContext(), arr);
                    retailerSpinner.setAdapter(customAdapter);
                    // Preselects the stored business type by matching it against the displayed
                    // labels.
                    if(!preferenceHelper.getString("business_type").equalsIgnoreCase("")){
                        retailerSpinner.setSelection(arr.indexOf(preferenceHelper.getString("business_type")));
                    }
                }
            } else {
                AlertHelper.Alert("Signup Error", this);
            }
        }

        if (jid == ConstantValues.EDIT_PROFILE.RC_EDIT_PROFILE) {
            try {
                Gson gson = new Gson();
                EditProfileModel editProfileModel = gson.fromJson(((NetworkResponse) object).getResponseString(), EditProfileModel.class);
                // On status 1 the returned user's fields are saved under the keys initComponent
                // reads, so reopening the screen shows the new values. The activity then finishes;
                // any other status only shows the message.
                if(editProfileModel.getStatus() == 1){
                    preferenceHelper.addString("FIRSTNAME",editProfileModel.getUser().getFirstname());
                    preferenceHelper.addString("MOBILE",editProfileModel.getUser().getMobile());
                    preferenceHelper.addString("LOGINEMAIL",editProfileModel.getUser().getEmail());
                    preferenceHelper.addString("pincode",editProfileModel.getUser().getPincode());
                    preferenceHelper.addString("gstin",editProfileModel.getUser().getGstin());
                    preferenceHelper.addString("pan",editProfileModel.getUser().getPan_number());
                    preferenceHelper.addString("business_type",editProfileModel.getUser().getBusiness_type());
                    preferenceHelper.addString("referred_by",editProfileModel.getUser().getReferred_by());

                    Methods.toastShort(editProfileModel.getMessage(), EditProfileActivity.this);
                    finish();


                }else {
                    Methods.toastShort(editProfileModel.getMessage(),EditProfileActivity.this);
                }

            } catch (Exception e) {
                AlertHelper.Alert(getString(R.string.something_went_wrong), this);
            }
        }
    }


    @Override
    public void onBackgroundJobAbort(int jid, Object object) {
        Methods.closeProgressDialog();
    }

    @Override
    public void onBackgroundJobError(int jid, Object object) {
        Methods.closeProgressDialog();
    }

    @Override
    public void onClick(View v) {
        // The pin button needs a 10-character trimmed mobile before a pin is requested. The submit
        // branch checks its rules in order, shows an alert for the first failure and sends
        // nothing.
        switch (v.getId()) {
            case R.id.btnEBPinSubmit:
                if (edtMobileNo.getText().toString().trim().length() != 10) {
                    AlertHelper.Alert(getString(R.string.validate_mobile_fornat), EditProfileActivity.this);
                } else {
                    generateEBPIN();
                }
                break;
            case R.id.btnSubmit:
                if (edtFirstName.getText().toString().trim().length() == 0) {
                    AlertHelper.Alert("Please enter your store name", EditProfileActivity.this);
                } else if (edtMobileNo.getText().toString().trim().length() != 10) {
                    AlertHelper.Alert(getString(R.string.validate_mobile_fornat), EditProfileActivity.this);
                } else if (edtVerificationCode.getVisibility() == View.VISIBLE && generatedEBPin.length() == 0) {
                    AlertHelper.Alert("Generate EB pin", EditProfileActivity.this);
                } else if (edtVerificationCode.getVisibility() == View.VISIBLE && !generatedEBPin.equalsIgnoreCase(edtVerificationCode.getText().toString())) {
                    AlertHelper.Alert("EB pin is incorrect", EditProfileActivity.this);
                }

                else if (edtEmailId.getText().toString().trim().length() == 0) {
                    AlertHelper.Alert(getString(R.string.validate_email_format), EditProfileActivity.this);
                } else if (!isValidEmailAddress(edtEmailId.getText().toString().trim())) {
                    AlertHelper.Alert(getString(R.string.validate_email_format), EditProfileActivity.this);
                } else if (edtPinCode.getText().toString().trim().length() != 6) {
                    AlertHelper.Alert("Please enter valid pincode", EditProfileActivity.this);
                } else if (spinnReferredBy.getSelectedItemPosition() < 0 || spinnReferredBy.getSelectedItemPosition() >= referredByList.size()
                        || referredByList.get(spinnReferredBy.getSelectedItemPosition()).getAsm_id().length() == 0) {
                    AlertHelper.Alert("Please select referred by", EditProfileActivity.this);
                    spinnReferredBy.requestFocus();
                } else if (retailerSpinner.getSelectedItemPosition() < 0 || retailerSpinner.getSelectedItemPosition() >= businessTypeList.size()
                        || businessTypeList.get(retailerSpinner.getSelectedItemPosition()).getId().equalsIgnoreCase("0")) {
                    AlertHelper.Alert("Please select business type", EditProfileActivity.this);

                } else if(gstin_edit.getText().toString().trim().length()>0 && gstin_edit.getText().toString().trim().length()<15)  {
                    AlertHelper.Alert(getString(R.string.validate_gstin_format), EditProfileActivity.this);

                }
                else if (NetworkHelper.isOnline(EditProfileActivity.this)) {

                    editProfile();
                } else
                    Methods.toastLong(getString(R.string.check_internet_connection), EditProfileActivity.this);
                break;
        }

    }

    private void generateEBPIN() {
        // The dialog opened here is closed by whichever callback ends job 145.
        Methods.showProgressDialog(EditProfileActivity.this);
        NetworkRequest.Builder builder = new NetworkRequest.Builder(
                NetworkRequest.MethodType.GET,
                ConstantValues.GenerateEBPinWebService.GENERATE_EB_PIN_URL,
                145);
        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        // Sends the mobile text untrimmed, as typed.
        builder.addParameter(ConstantValues.GenerateEBPinWebService.MOBILE, edtMobileNo.getText().toString());
        NetworkRequest request = builder.build();
        NetworkJob job = new NetworkJob(this, request);
        job.execute();
    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menuys) {
        // Hides the offer and settings actions on this screen; returning true keeps the menu
        // shown.
        menuys.findItem(R.id.action_Offer).setVisible(false);
        menuys.findItem(R.id.action_settings).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar up button behaves like the system back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the action bar, then reports a screen view to the analytics tracker only when
        // the application has one.
        invalidate_ActionBar();
        Tracker mTracker = EBazarApplication.getInstance().getTracker();
        if (mTracker != null) {
            String name = "Profile Screen";
            mTracker.setScreenName(name);
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    /**
     * Look up the country region for the entered pincode
     */
    private void getCountryRegion() {
        // POST with the trimmed pincode under the request code that onBackgroundJobComplete
        // matches for the region result.
        Methods.showProgressDialog(EditProfileActivity.this);
        NetworkRequest.Builder builder = new NetworkRequest.Builder(
                NetworkRequest.MethodType.POST,
                ConstantValues.GET_COUNTRY_REGION_BY_PINCODE.GETCOUNTRY_REGION_BY_PINCODE_URL,
                ConstantValues.GET_COUNTRY_REGION_BY_PINCODE.RC_COUNTRY_REGION_P);
        builder.addParameter(ConstantValues.GET_COUNTRY_REGION_BY_PINCODE.PINCODE, edtPinCode.getText().toString().trim());
        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        NetworkRequest request = builder.build();
        NetworkJob job = new NetworkJob(this, request);
        job.execute();
    }

    /**
     * Get master data (referred-by list and business types)
     */
    private void getMasterData() {
        Methods.showProgressDialog(EditProfileActivity.this);
        // POST with no parameters; the reply fills both spinners.
        NetworkRequest.Builder builder = new NetworkRequest.Builder(
                NetworkRequest.MethodType.POST,
                ConstantValues.GET_MASTER_DATA.GET_MASTER_URL,
                ConstantValues.GET_MASTER_DATA.RC_GET_MASTER);
        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        NetworkRequest request = builder.build();
        NetworkJob job = new NetworkJob(this, request);
        job.execute();
    }

    /**
     * Edit Profile
     */
    private void editProfile() {
        Methods.showProgressDialog(EditProfileActivity.this);
        NetworkRequest.Builder builder = new NetworkRequest.Builder(
                NetworkRequest.MethodType.POST,
                ConstantValues.EDIT_PROFILE.EDIT_PROFILE_URL,
                ConstantValues.EDIT_PROFILE.RC_EDIT_PROFILE);
        // The user id comes from the stored login rather than from the form; the text fields are
        // sent untrimmed.
        builder.addParameter(ConstantValues.EDIT_PROFILE.USER_ID,preferenceHelper.getString("LOGINID"));
        builder.addParameter(ConstantValues.EDIT_PROFILE.FIRSTNAME, edtFirstName.getText().toString());
        builder.addParameter(ConstantValues.EDIT_PROFILE.MOBILE, edtMobileNo.getText().toString());
        builder.addParameter("pincode", edtPinCode.getText().toString());
        builder.addParameter("pan", pan_edit.getText().toString());
        builder.addParameter("gstin", gstin_edit.getText().toString());
        builder.addParameter("email", edtEmailId.getText().toString());
        // Spinner positions index straight into the lists. onClick calls this only after its
        // bounds and non-empty checks have passed for both spinners.
        builder.addParameter("business_type", businessTypeList.get(retailerSpinner.getSelectedItemPosition()).getId());
        builder.addParameter("asm_id", referredByList.get(spinnReferredBy.getSelectedItemPosition()).getAsm_id());
        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        NetworkRequest request = builder.build();
        NetworkJob job = new NetworkJob(this, request);
        job.execute();
    }
}
