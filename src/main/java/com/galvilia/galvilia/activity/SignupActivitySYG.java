/*
 * Runs the sign-up form for the sell-your-gadget flow. Typing triggers background checks: a valid
 * email or a 10-digit mobile number is checked against the server, and a 6-digit pincode fills in
 * the city. A new mobile number automatically requests an EB PIN. Submitting validates the form
 * and posts the registration along with that PIN. Every request goes through NetworkJob with an
 * integer request code, and all replies come back to the three onBackgroundJob callbacks, which
 * branch on that code. A successful registration stores the user in PreferenceHelper under keys
 * ending in SYG and then leaves the screen.
 */
package com.galvilia.galvilia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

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
import java.util.regex.Pattern;

/**
 * Acts as its own click listener, background-job client and spinner listener, so one instance
 * receives every button tap and every network reply for the form.
 */
public class SignupActivitySYG extends BaseActivity implements View.OnClickListener,BackgroundJobClient,AdapterView.OnItemSelectedListener {

    private Spinner spinnReferredBy,retailerSpinner;
    private Button btnSubmit;
    private EditText edtFirstName, edtEmailId, edtMobileNo, edtPassword, edtConfirmPassword,edtPinCode,edtStoreId,edtVerificationCode;
    private RadioButton radioNormal,radioCorporate;
    private TextView txtAllreadyHaveAnAccount,refered;
    PreferenceHelper preferenceHelper;
    /**
     * Holds the "AFFLIATED STATUS" value from the launching intent's bundle; it stays empty when
     * no bundle was passed.
     */
    private String aff_status = "";
    private ImageView imgPincode;
    private EditText edtCity;
    /**
     * Holds the referred-by entries in the same order as the names shown in spinnReferredBy, so a
     * spinner position indexes this list.
     */
    private ArrayList<CustomerReferredBy> referredByList;
    /**
     * Holds the business types in the same order as the labels shown in retailerSpinner.
     */
    private ArrayList<BusinessType> businessTypeList;
    private int mSelectedMonth;
    private TextView eb_pin_sent_text;
    private Button btnEBPinSubmit;
    /**
     * Holds the EB PIN the server returned in the last successful request-code 145 reply. It is
     * sent back as ebpin_server on sign-up, and stays empty if no PIN was ever generated.
     */
    private String generatedEBPin="";

    private LinearLayout login_linear;

/**
 * Asks the server whether the typed email is already registered; the reply arrives in
 * onBackgroundJobComplete under request code 157. No progress dialog is shown, because this runs
 * silently while the user types.
 */
private void checkIfEmailExists()
{
    NetworkRequest.Builder builder = new NetworkRequest.Builder(NetworkRequest.MethodType.GET, ConstantValues.CheckEmailExistsService.CHECK_EMAIL_EXISTS, 157);
    builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
    builder.addParameter(ConstantValues.CheckEmailExistsService.EMAIL, edtEmailId.getText().toString());
    final NetworkRequest request = builder.build();
    new NetworkJob(this, request).execute();
}

    /**
     * Asks the server whether the typed mobile number is already registered, using request code
     * 154. The reply either redirects to login or chains straight into EB PIN generation.
     */
    private void checkIfMobileNoExists()
    {

        NetworkRequest.Builder builder = new NetworkRequest.Builder(NetworkRequest.MethodType.GET, ConstantValues.CheckMobileNoExistsService.CHECK_MOBILE_NO_EXISTS, 154);
        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        builder.addParameter(ConstantValues.CheckMobileNoExistsService.MOBILE, edtMobileNo.getText().toString());
        final NetworkRequest request = builder.build();
        new NetworkJob(this, request).execute();
    }

    /**
     * Requests an EB PIN for the typed mobile number with request code 145. Unlike the silent
     * lookups, it shows a progress dialog, which the job callbacks close.
     */
    private void generateEBPIN()
    {
        Methods.showProgressDialog(SignupActivitySYG.this);
        NetworkRequest.Builder builder = new NetworkRequest.Builder(NetworkRequest.MethodType.GET, ConstantValues.GenerateEBPinWebService.GENERATE_EB_PIN_URL, 145);
        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        builder.addParameter(ConstantValues.GenerateEBPinWebService.MOBILE, edtMobileNo.getText().toString());

        final NetworkRequest request = builder.build();
        new NetworkJob(this, request).execute();
    }

    /**
     * Binds the form views and attaches the watchers and click handlers; it must run after
     * setContentView, since every findViewById depends on the inflated layout.
     */
    private void initComponent()
    {
        edtFirstName = (EditText) findViewById(R.id.edtFirstName);

        edtEmailId = (EditText) findViewById(R.id.edtEmailId);
        edtEmailId.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().trim().length() > 5 && isValidEmailAddress(s.toString().trim()))
                {
                    checkIfEmailExists();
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
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                 // Fires only when the trimmed length is exactly 10. Typing an 11th digit sends
                 // nothing more, and deleting back to 10 digits sends the check again.
                 if (s.toString().trim().length()==10) {
                    checkIfMobileNoExists();
                }

            }

            @Override
            public void afterTextChanged(Editable s)
            {
            }
        });
        edtPassword = (EditText) findViewById(R.id.edtPassword);
        edtConfirmPassword = (EditText) findViewById(R.id.edtConfirmPassword);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        txtAllreadyHaveAnAccount = (TextView) findViewById(R.id.txtAllreadyHaveAnAccount);
        edtPinCode = (EditText) findViewById(R.id.edtPinCode);
        edtStoreId = (EditText) findViewById(R.id.edtStoreId);
        radioNormal = (RadioButton) findViewById(R.id.radioNormal);
        radioCorporate = (RadioButton)findViewById(R.id.radioCorporate);
        edtPinCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Looks up the city as soon as the pincode reaches exactly 6 trimmed characters,
                // so the user does not need to tap imgPincode.
                if (s.toString().trim().length()==6) {
                    getCountryRegion();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        spinnReferredBy = (Spinner) findViewById(R.id.spinnReferredBy);
        edtCity = (EditText) findViewById(R.id.edtCity);
        edtVerificationCode = (EditText)findViewById(R.id.edtVerificationCode) ;
        btnEBPinSubmit = (Button)findViewById(R.id.btnEBPinSubmit);
        imgPincode = (ImageView) findViewById(R.id.imgPincode);
        eb_pin_sent_text = (TextView)findViewById(R.id.eb_pin_sent_text);
        // The PIN status text stays hidden until a request-code 145 reply arrives.
        eb_pin_sent_text.setVisibility(View.GONE);
        txtAllreadyHaveAnAccount.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        btnEBPinSubmit.setOnClickListener(this);
        spinnReferredBy.setOnItemSelectedListener(this);
        imgPincode.setOnClickListener(this);
        retailerSpinner = (Spinner) findViewById(R.id.spinRetailer);
        login_linear = (LinearLayout) findViewById(R.id.login_linear);
        login_linear.setOnClickListener(this);
        // The store id field is hidden on this form, and getUserRegister never reads it; the store
        // name sent is the name field.
        edtStoreId.setVisibility(View.GONE);

    }

    /**
     * Sets hints and the referred-by label from string resources run through Html.fromHtml, so
     * markup in those strings is rendered in the hint. It must run after initComponent, because it
     * uses the fields bound there.
     */
    private void txtFieldsComponent()
    {
        refered = (TextView)findViewById(R.id.refered);
        refered.setText(Html.fromHtml(getString(R.string.refered_by)));
        edtEmailId.setHint(Html.fromHtml(getString(R.string.hint_email_id)));
        edtMobileNo.setHint(Html.fromHtml(getString(R.string.hint_mobile_no)));
        edtVerificationCode.setHint(Html.fromHtml(getString(R.string.hint_verification_code)));
        edtPassword.setHint(Html.fromHtml(getString(R.string.hint_password)));
        edtConfirmPassword.setHint(Html.fromHtml(getString(R.string.hint_confirm_password)));
        edtCity.setHint(Html.fromHtml(getString(R.string.city)));
        edtFirstName.setHint(Html.fromHtml(getString(R.string.name)));
    }

    public boolean isValidEmailAddress(String email)
    {
        String ePattern = "^[a-zA-Z0-9.!#$%&'*+/=?^_`{|}~-]+@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\])|(([a-zA-Z\\-0-9]+\\.)+[a-zA-Z]{2,}))$";
        Pattern p = Pattern.compile(ePattern);
        java.util.regex.Matcher m = p.matcher(email);
        return m.matches();
    }


    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    /**
     * Handles aborted jobs by closing any progress dialog and showing a generic alert only for
     * sign-up (101), master data and EB PIN (145). Aborted email, mobile and pincode lookups end
     * silently.
     */
    @Override
    public void onBackgroundJobAbort(int requestCode, Object data) {
        Methods.closeProgressDialog();
        if (requestCode==101)
        {
            AlertHelper.Alert(getString(R.string.something_went_wrong), SignupActivitySYG.this);
        }

        if (requestCode==ConstantValues.GET_MASTER_DATA.RC_GET_MASTER)
        {
            AlertHelper.Alert(getString(R.string.something_went_wrong), SignupActivitySYG.this);
        }

        if (requestCode==145)
        {
            AlertHelper.Alert(getString(R.string.something_went_wrong), SignupActivitySYG.this);
        }
    }

    /**
     * Dispatches each server reply by request code. Each branch parses the NetworkResponse body
     * with Gson into its own model. The outer catch turns any parse failure or null field access
     * into the generic alert instead of a crash.
     */
    @Override
    public void onBackgroundJobComplete(int requestCode, Object data) {
        Methods.closeProgressDialog();
        try {
            if (requestCode == 101)
            {
                Gson mGson = new Gson();
                LoginModel objectMode = mGson.fromJson(((NetworkResponse) data).getResponseString(), LoginModel.class);

                // Status 1 means the account was created and the user is logged in. The user
                // fields are copied into preferences under the SYG keys, which other screens can
                // read.
                if (objectMode.getStatus() == 1)
                {
                    preferenceHelper.addString("LOGINEMAIL_SYG", objectMode.getUser().getEmail());
                    preferenceHelper.addString("PASSWORD_SYG", edtPassword.getText().toString());
                    preferenceHelper.addString("LOGINID_SYG", objectMode.getUser().getId());
                    preferenceHelper.addString("FIRSTNAME_SYG", objectMode.getUser().getFirstname());
                    preferenceHelper.addString("MOBILE_SYG", objectMode.getUser().getMobile());
                    preferenceHelper.addString("store_name_SYG", objectMode.getUser().getStore_name());
                    preferenceHelper.addString("login_type_SYG", objectMode.getLogin_type());
                    preferenceHelper.addBoolean("dont_show_login_SYG", true);
                    preferenceHelper.addString("user_id_syg", objectMode.getUser().getId());
                    preferenceHelper.addString("0", "0");

                    //put customer id in preferences
                    if(objectMode.getUser().getIs_corporate().equals("1"))
                        preferenceHelper.addString("customer_id_syg", "7");

                    else {
                            preferenceHelper.addString("customer_id_syg", "");
                    }

                    // When the checkout flag is "Y", the user moves on to the device screen;
                    // otherwise finish() returns to whatever screen launched sign-up.
                    if (ConstantValues.SellYourGadgetCheckout.GO_TO_BANK.equalsIgnoreCase("Y")) {

                        startActivity(new Intent(SignupActivitySYG.this, SellYourGadgetYourDeviceActivity.class));
                        finish();
                    }
                    else {
                        finish();
                    }

                }
                else {
                        AlertHelper.Alert("" + objectMode.getMessage(), SignupActivitySYG.this);
                }
            }

            // The EB PIN reply's status is a string compared to "true" regardless of case. On
            // success, the PIN is kept for sign-up, the button becomes a resend button and the
            // code field is shown. On failure, the server message is shown and the code field and
            // button are hidden.
            if (requestCode == 145)
            {

                    Gson mGson = new Gson();
                    GenerateEbPinModel objectMode = mGson.fromJson(((NetworkResponse) data).getResponseString(), GenerateEbPinModel.class);

                    if (objectMode.getStatus().equalsIgnoreCase("true")) {

                        generatedEBPin=objectMode.getEbPin();
                        btnEBPinSubmit.setText("Resend EB Pin");
                        eb_pin_sent_text.setText(""+objectMode.getMessage());
                        eb_pin_sent_text.setVisibility(View.VISIBLE);
                        edtVerificationCode.setVisibility(View.VISIBLE);
                        btnEBPinSubmit.setVisibility(View.VISIBLE);

                    } else {
                        eb_pin_sent_text.setText(""+objectMode.getMessage());
                        eb_pin_sent_text.setVisibility(View.VISIBLE);
                        edtVerificationCode.setVisibility(View.GONE);
                        btnEBPinSubmit.setVisibility(View.GONE);

                    }

            }

            // A status of 0 sends the user to the login screen with the server message and clears
            // the mobile field. Any other status clicks btnEBPinSubmit programmatically, so a new
            // 10-digit number immediately triggers PIN generation through the same validation as a
            // manual tap.
            if (requestCode == 154)
            {
                Gson gson = new Gson();
                CommonStatusModel checkMobileExists = gson.fromJson(((NetworkResponse) data).getResponseString(), CommonStatusModel.class);
                if (checkMobileExists.getStatus() == 0)
                {
                    Methods.toastLong(""+checkMobileExists.getMessage(), SignupActivitySYG.this);
                    edtMobileNo.setText("");
                    startActivity(new Intent(SignupActivitySYG.this, LoginActivitySYG.class));
                    overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                    finish();

                }
                else
                {
                   btnEBPinSubmit.performClick();
                }
            }

            // Status 0 redirects to login like the mobile check does; any other status leaves the
            // form as it is.
            if (requestCode == 157)
            {
                Gson gson = new Gson();
                CommonStatusModel checkEmailExists = gson.fromJson(((NetworkResponse) data).getResponseString(), CommonStatusModel.class);
                if (checkEmailExists.getStatus() == 0)
                {
                    Methods.toastLong(""+checkEmailExists.getMessage(), SignupActivitySYG.this);
                    edtMobileNo.setText("");
                    startActivity(new Intent(SignupActivitySYG.this, LoginActivitySYG.class));
                    overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                    finish();
                }
            }

            // Fills both spinners from the master data: referred-by names from each entry's asm
            // name and business types from each label. Empty lists leave that spinner without an
            // adapter, and a status other than 1 shows a sign-up error.
            if (requestCode == ConstantValues.GET_MASTER_DATA.RC_GET_MASTER)
            {
                Gson gson = new Gson();
                CustomerMasterData customerMasterData = gson.fromJson(((NetworkResponse) data).getResponseString(), CustomerMasterData.class);
                CustomAdapter customAdapter;
                 if (customerMasterData.getStatus() == 1)
                 {
                     if(customerMasterData.getCustomerReferredBies().size() >0)
                     {
                         List<String> asmNameList = new ArrayList<String>();
                         referredByList = (ArrayList<CustomerReferredBy>) customerMasterData.getCustomerReferredBies();
                        for(CustomerReferredBy garage : referredByList)
                            asmNameList.add(garage.getAsm_name());

                         customAdapter=new CustomAdapter(getApplicationContext(),asmNameList);
                         spinnReferredBy.setAdapter(customAdapter);

                     }
                     if(customerMasterData.getBusiness_type().size()> 0){
                         List<String> businessTypeNameList = new ArrayList<String>();
                         businessTypeList = (ArrayList<BusinessType>)customerMasterData.getBusiness_type();
                         for (BusinessType businessType : businessTypeList){
                             businessTypeNameList.add(businessType.getLabel());
                         }

                         customAdapter=new CustomAdapter(getApplicationContext(),businessTypeNameList);
                         retailerSpinner.setAdapter(customAdapter);

                     }

                 }
                 else {
                     AlertHelper.Alert("Signup Error",SignupActivitySYG.this);
                 }

            }
            // Status 1 writes the returned city into edtCity; otherwise the server message is
            // shown. The inner catch keeps a bad pincode reply from reaching the outer handler,
            // though both show the same generic alert.
            if (requestCode == ConstantValues.GET_COUNTRY_REGION_BY_PINCODE.RC_COUNTRY_REGION_P)
            {
                try
                {
                    Gson gson = new Gson();
                    CountryRgionByPincodeModel countryRgionByPincodeModel = gson.fromJson(((NetworkResponse) data).getResponseString(), CountryRgionByPincodeModel.class);
                    if(countryRgionByPincodeModel.getStatus()==1)
                    {
                        edtCity.setText(countryRgionByPincodeModel.getAddressData().getCity());
                    }
                    else
                    {
                        AlertHelper.Alert(countryRgionByPincodeModel.getMessage().toString(), SignupActivitySYG.this);
                    }
                }
                catch (Exception e)
                {
                    AlertHelper.Alert(getString(R.string.something_went_wrong), SignupActivitySYG.this);
                }
            }

            else if(requestCode == ConstantValues.GET_COUNTRY_REGION_BY_PINCODE.RC_COUNTRY_REGION_P)
            {
                try
                {
                    Gson gson = new Gson();
                    CountryRgionByPincodeModel countryRgionByPincodeModel = gson.fromJson(((NetworkResponse) data).getResponseString(), CountryRgionByPincodeModel.class);
                    if(countryRgionByPincodeModel.getStatus()==1)

                        edtCity.setText(countryRgionByPincodeModel.getAddressData().getCity());
                    else
                        Methods.toastLong(""+countryRgionByPincodeModel.getMessage(), SignupActivitySYG.this);

                } catch (Exception e)
                {
                    AlertHelper.Alert(getString(R.string.something_went_wrong), SignupActivitySYG.this);
                }
            }

        } catch (Exception ex)
        {
            AlertHelper.Alert(getString(R.string.something_went_wrong), SignupActivitySYG.this);
        }
    }

    /**
     * Handles job errors by closing the progress dialog and alerting only for sign-up and master
     * data. An error on the EB PIN request closes its dialog with no message.
     */
    @Override
    public void onBackgroundJobError(int requestCode, Object data) {

        Methods.closeProgressDialog();
        if (requestCode == 101 || requestCode == ConstantValues.GET_MASTER_DATA.RC_GET_MASTER)
        {
            AlertHelper.Alert(getString(R.string.something_went_wrong), SignupActivitySYG.this);
        }
    }

    /**
     * Sets up the action bar, inflates the layout, binds views and applies hints in that order.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("Sign up");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.signup_syg_new);

        preferenceHelper = new PreferenceHelper(SignupActivitySYG.this);

        initComponent();
        txtFieldsComponent();
        // When launched with a bundle whose affiliate status is "0", the form is prefilled from
        // the plain FIRSTNAME, MOBILE and LOGINEMAIL keys, not the SYG ones. Setting the mobile
        // and email text runs their watchers, so prefilled values can start the existence checks
        // at once.
        Bundle bundle = getIntent().getBundleExtra("bundle value");
        if (bundle != null)
        {
            aff_status = (String)bundle.getSerializable("AFFLIATED STATUS");

            if (aff_status.equalsIgnoreCase("0"))
            {
                edtFirstName.setText(preferenceHelper.getString("FIRSTNAME"));
                edtMobileNo.setText(preferenceHelper.getString("MOBILE"));
                edtEmailId.setText(preferenceHelper.getString("LOGINEMAIL"));
            }
        }

    }


    /**
     * The action-bar up arrow behaves exactly like the system back button.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId())
        {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Hides six toolbar actions so the sign-up screen shows none of them, and returns true so the
     * menu is still displayed.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem itemofragment = menu.findItem(R.id.action_Offer);
        itemofragment.setVisible(false);
        MenuItem itemfavorite = menu.findItem(R.id.action_search);
        itemfavorite.setVisible(false);
        MenuItem itemContact = menu.findItem(R.id.action_cart);
        itemContact.setVisible(false);
        MenuItem itemNotification = menu.findItem(R.id.action_notification);
        itemNotification.setVisible(false);
        MenuItem itemSyg = menu.findItem(R.id.action_settings);
        itemSyg.setVisible(false);
        MenuItem itemLogin = menu.findItem(R.id.action_syg_login);
        itemLogin.setVisible(false);
        return true;
    }

    @Override
    public void onClick(View v)
    {
        // Routes taps by view id. Login links finish this screen after opening the login screen,
        // so back does not return to the form.
        switch (v.getId())
        {
            case R.id.txtAllreadyHaveAnAccount:
                startActivity(new Intent(SignupActivitySYG.this,LoginActivitySYG.class));
                finish();
                break;

            case R.id.btnSubmit:

                // Checks run in a fixed order, and only the first failure is shown: name, empty
                // email, email format, a mobile of exactly 10 trimmed characters, password,
                // confirm password, then a match. Emptiness is tested on trimmed text, but the
                // match compares untrimmed text, so " abc" and "abc" count as different.
                if (edtFirstName.getText().toString().trim().length()==0)
                {
                    AlertHelper.Alert("Please enter your name", SignupActivitySYG.this);
                }
                else
                if (edtEmailId.getText().toString().trim().length() == 0)
                {
                    AlertHelper.Alert(getString(R.string.validate_email_format),SignupActivitySYG.this);
                }

                else
                if (isValidEmailAddress(edtEmailId.getText().toString().trim()) == false)
                {
                    AlertHelper.Alert(getString(R.string.validate_email_format),SignupActivitySYG.this);
                }

                else
                if (edtMobileNo.getText().toString().trim().length() != 10)
                {
                    AlertHelper.Alert(getString(R.string.validate_mobile_fornat),SignupActivitySYG.this);
                }

                else
                if (edtPassword.getText().toString().trim().length() == 0)
                {
                    AlertHelper.Alert(getString(R.string.validate_pwd),this);
                }
                else
                if (edtConfirmPassword.getText().toString().trim().length() == 0)
                {
                    AlertHelper.Alert(getString(R.string.validate_confirm_pwd),SignupActivitySYG.this);
                }
                     else
                if (!edtPassword.getText().toString().equals(edtConfirmPassword.getText().toString()))

                {
                    AlertHelper.Alert(getString(R.string.same_password), SignupActivitySYG.this);
                }
                else{
                        // Registration is sent only when NetworkHelper reports a connection;
                        // otherwise a toast is shown and nothing is sent.
                        if (NetworkHelper.isOnline(this))
                        {
                            getUserRegister();
                        }
                        else
                        {
                            Methods.toastLong(getString(R.string.check_internet_connection), SignupActivitySYG.this);
                        }


                    }


                break;

            case R.id.imgPincode:

                // A manual pincode lookup needs only a non-empty field, unlike the watcher, which
                // needs exactly six characters.
                if (NetworkHelper.isOnline(SignupActivitySYG.this))
                {
                    if(!TextUtils.isEmpty(edtPinCode.getText().toString()))
                    {
                        getCountryRegion();
                    }
                    else
                    {
                        AlertHelper.Alert(R.string.enter_pincode, SignupActivitySYG.this);
                    }
                }
                else
                {
                    Methods.toastLong(getResources().getString(R.string.check_internet_connection), SignupActivitySYG.this);
                }
                 break;


            case R.id.login_linear:
                startActivity(new Intent(SignupActivitySYG.this, LoginActivitySYG.class));
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                finish();
                break;

            // Clears any earlier code before asking for a new PIN, so a stale code is not
            // submitted with the fresh generatedEBPin. The mobile check repeats here because this
            // handler also runs from performClick after the existence check.
            case R.id.btnEBPinSubmit:

                if (edtMobileNo.getText().toString().trim().length() != 10)
                {
                    AlertHelper.Alert(getString(R.string.validate_mobile_fornat), SignupActivitySYG.this);
                }
                else {
                    edtVerificationCode.setText("");
                    generateEBPIN();
                }
                break;

        }
    }

    /**
     * Posts the trimmed pincode, and the city reply is handled under RC_COUNTRY_REGION_P. No
     * progress dialog is shown, so closing it in the callback has no effect.
     */
    private void getCountryRegion() {

        NetworkRequest.Builder builder = new NetworkRequest.Builder(NetworkRequest.MethodType.POST, ConstantValues.GET_COUNTRY_REGION_BY_PINCODE.GETCOUNTRY_REGION_BY_PINCODE_URL,ConstantValues.GET_COUNTRY_REGION_BY_PINCODE.RC_COUNTRY_REGION_P);
        builder.addParameter(ConstantValues.GET_COUNTRY_REGION_BY_PINCODE.PINCODE, edtPinCode.getText().toString().trim());
        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        final NetworkRequest request = builder.build();
        new NetworkJob(this, request).execute();

    }

    /**
     * Builds the registration POST with request code 101. is_corporate is "1" only when the
     * corporate radio is checked and "0" otherwise. The typed code is sent twice, as ebpin_user
     * and as verification_code, next to the server PIN in ebpin_server. Email, password and name
     * go untrimmed, while mobile and the code are trimmed.
     */
    private void getUserRegister()
    {
        Methods.showProgressDialog(SignupActivitySYG.this);

        NetworkRequest.Builder builder = new NetworkRequest.Builder(NetworkRequest.MethodType.POST, ConstantValues.SignupWebServices.SIGNUP_WEBSERVICE_SYG_URL,101);
        if(radioCorporate.isChecked()){
            builder.addParameter("is_corporate","1");
        }else {
            builder.addParameter("is_corporate","0");
        }
        builder.addParameter("email", edtEmailId.getText().toString());
        builder.addParameter("password", edtPassword.getText().toString());
        builder.addParameter("device_type", "android");
        builder.addParameter("name", edtFirstName.getText().toString());
        builder.addParameter("mobile", edtMobileNo.getText().toString().trim());
        builder.addParameter("ebpin_user",edtVerificationCode.getText().toString().trim());
        builder.addParameter("ebpin_server",generatedEBPin);
        builder.addParameter("store_name",edtFirstName.getText().toString().trim());
        builder.addParameter("version","5.1.0");
        builder.addParameter("verification_code",edtVerificationCode.getText().toString().trim());

        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        final NetworkRequest request = builder.build();
        new NetworkJob(this, request).execute();
    }


    /**
     * Returns true for every request this screen sends.
     */
    @Override
    public boolean needAsyncResponse() {
        return true;
    }

    @Override
    public boolean needResponse() {
        return true;
    }

    /**
     * Selecting a spinner item does nothing here; the selection is not read by getUserRegister.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
