/*
 * Collects a new billing address, prefilled from saved preferences, and posts it to the server,
 * then moves on to the payment or shipping screen. onCreate reads the country list, store label
 * and an "ischecked" flag from the launching intent before building the form. Picking a country
 * loads its states through GetRegionAndCountryList, which calls back getRegion. Filling the states
 * re-runs the pincode lookup, whose reply sets the city, picks the matching state and locks both
 * spinners. The save button validates the form and calls saveBillingAddress. Both network replies
 * arrive in onBackgroundJobComplete and are told apart by job id.
 */
package com.galvilia.galvilia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.activeandroid.util.Log;
import com.galvilia.galvilia.HomeActivity;
import com.galvilia.galvilia.R;
import com.galvilia.galvilia.app.BaseActivity;
import com.galvilia.galvilia.app.EBazarApplication;
import com.galvilia.galvilia.model.CommonStatusModel;
import com.galvilia.galvilia.model.country_list_model.Country;
import com.galvilia.galvilia.model.country_region_model_by_pincode.CountryRgionByPincodeModel;
import com.galvilia.galvilia.model.proceed_to_checkout_model.BillingOption;
import com.galvilia.galvilia.model.region_list_model.Region;
import com.galvilia.galvilia.network.NetworkJob;
import com.galvilia.galvilia.network.NetworkRequest;
import com.galvilia.galvilia.network.NetworkResponse;
import com.galvilia.galvilia.spinner_adapter.CountryAdapter;
import com.galvilia.galvilia.spinner_adapter.StateAdapter;
import com.galvilia.galvilia.threading.BackgroundJobClient;
import com.galvilia.galvilia.utils.AlertHelper;
import com.galvilia.galvilia.utils.ConstantValues;
import com.galvilia.galvilia.utils.CountryRegionListener;
import com.galvilia.galvilia.utils.GetRegionAndCountryList;
import com.galvilia.galvilia.utils.Methods;
import com.galvilia.galvilia.utils.NetworkHelper;
import com.galvilia.galvilia.utils.PreferenceHelper;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;

import java.util.ArrayList;

/*UI to Add New Address..*/
public class NewAddressActivity extends BaseActivity implements View.OnClickListener, BackgroundJobClient, CountryRegionListener, AdapterView.OnItemSelectedListener {

    Button btnSaveBillingAddress;
    /**
     * Replaced on each successful getRegion callback. Its indices line up with the state spinner's
     * positions, which both the pincode reply and saveBillingAddress rely on.
     */
    ArrayList<Region> regionDataList = new ArrayList<>();
    StateAdapter stateAdapter;
    /**
     * Comes from the intent bundle and stays empty without one. Its indices line up with the
     * country spinner's positions, so onItemSelected and saveBillingAddress read from it by
     * spinner position.
     */
    ArrayList<Country> countryList = new ArrayList<>();
    PreferenceHelper preferenceHelper;
    private EditText edtLastName, edtStoreName, edtFirstName, edtMobileNo, edtTelephone, edtStreetName, edtStreetName2, edtcity, edtPinCode, edtConfirmPassword, edtEmail, edtPassword, edtGstin;
    private TextView txtCfrom, txtBillingShipping, txtStoreName, txtMobile, txtStreetAdd1, txtStreetAdd2, txtPinCode, txtCity, txtCountry, txtGstin, txtmstate, txtEmail, txtPassword, txtConfirmPassword;
    private CheckBox chkShippingBilling;
    private Spinner spnState, spnCountry, spnCform;
    /**
     * Both values are read from the intent bundle. The store label becomes the store name caption.
     * The save path checks the affiliate status kept in preferences, not this field.
     */
    private String affiliate_status = "", partner_store_label = "";
    /**
     * Filled from the bundle's CFORM_LIST entry when a bundle is present.
     */
    ArrayList<BillingOption> billingOptionArrayList = new ArrayList<>();
    /**
     * address, country, pincode and city are copied into preferences after a successful save when
     * the shipping checkbox is ticked. country is first set in saveBillingAddress from the
     * selected country's value.
     */
    private String address = "";
    private String country = "";
    private String pincode = "";
    private String city = "";
    private LinearLayout llEmailAddress, llPassword, llConfirmPassword;
    private ImageView imgPincode, homeFooter, dealsFooter, profileFooter, categoriesFooter, trackFooter;
    /**
     * Taken from the "ischecked" extra. When true, the checkbox is hidden, the request always
     * marks the billing address for shipping, and a successful save goes straight to payment.
     */
    boolean chkChecked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getString(R.string.new_address_title));
        }
        setContentView(R.layout.activity_newaddress);
        // The extras must be read before initComponent, which uses partner_store_label,
        // countryList and chkChecked to build the form.
        chkChecked = getIntent().getBooleanExtra("ischecked", false);
        Bundle bundle = getIntent().getBundleExtra("BUNDLE");
        if (bundle != null) {
            // These are unchecked casts of serialized bundle values. Without a bundle, the lists
            // stay empty and the strings keep their initial "".
            countryList = (ArrayList<Country>) bundle.getSerializable("ARRAY_LIST");
            billingOptionArrayList = (ArrayList<BillingOption>) bundle.getSerializable("CFORM_LIST");
            affiliate_status = (String) bundle.getSerializable("affiliate_status");
            partner_store_label = (String) bundle.getSerializable("partner_store_label");

        }
        // initComponent binds the footer ImageViews at its end, so it must run before footerSetup
        // attaches listeners to them.
        initComponent();
        footerSetup();
    }

    /**
     * Each footer button highlights its own icon, greys out the other four, opens its screen and
     * finishes this activity. Most of them add NEW_TASK and CLEAR_TOP to the intent.
     */
    private void footerSetup() {

        //************************ for home bottom*********************

        homeFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                homeFooter.setImageResource(R.drawable.home_blue);
                dealsFooter.setImageResource(R.drawable.deals_white);
                profileFooter.setImageResource(R.drawable.profile_white);
                categoriesFooter.setImageResource(R.drawable.category_white);
                trackFooter.setImageResource(R.drawable.track_order_white);

                Intent i = new Intent(NewAddressActivity.this, HomeActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
            }
        });
        dealsFooter.setOnClickListener(view -> {
            homeFooter.setImageResource(R.drawable.home_white);
            dealsFooter.setImageResource(R.drawable.deals_blue_footer);
            profileFooter.setImageResource(R.drawable.profile_white);
            categoriesFooter.setImageResource(R.drawable.category_white);
            trackFooter.setImageResource(R.drawable.track_order_white);

            Intent i = new Intent(NewAddressActivity.this, HomeDealActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
        });
        profileFooter.setOnClickListener(view -> {

            homeFooter.setImageResource(R.drawable.home_white);
            dealsFooter.setImageResource(R.drawable.deals_white);
            profileFooter.setImageResource(R.drawable.profile_blue);
            categoriesFooter.setImageResource(R.drawable.category_white);
            trackFooter.setImageResource(R.drawable.track_order_white);

            // Logged-in users go to their account. Guests are sent to login with a "sell_your"
            // extra set to "account".
            if (EBazarApplication.getInstance().isUserLoggedIn()) {
                Intent i2 = new Intent(NewAddressActivity.this, MyAccountActivity.class);
                i2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i2);
                finish();

            } else {
                // Inside a lambda, this still refers to the activity, so it serves as the Intent
                // context.
                Intent intent = new Intent(this, LoginActivity.class);
                intent.putExtra("sell_your", "account");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
        categoriesFooter.setOnClickListener(view -> {

            homeFooter.setImageResource(R.drawable.home_white);
            dealsFooter.setImageResource(R.drawable.deals_white);
            profileFooter.setImageResource(R.drawable.profile_white);
            categoriesFooter.setImageResource(R.drawable.category_blue);
            trackFooter.setImageResource(R.drawable.track_order_white);

            Intent i2 = new Intent(NewAddressActivity.this, CategoryListActivity.class);
            i2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i2);
            finish();


        });
        trackFooter.setOnClickListener(view -> {

            homeFooter.setImageResource(R.drawable.home_white);
            dealsFooter.setImageResource(R.drawable.deals_white);
            profileFooter.setImageResource(R.drawable.profile_white);
            categoriesFooter.setImageResource(R.drawable.category_white);
            trackFooter.setImageResource(R.drawable.track_order_blue);
            // The track order button starts its screen without the task flags the other footer
            // buttons add.
            Intent i2 = new Intent(NewAddressActivity.this, TrackYourOrderActivity.class);

            startActivity(i2);
            finish();

        });
    }

    // get country with help of pincode..
    private void getCountryRegion() {
        // The progress dialog opened here is closed by whichever background callback arrives. The
        // spinners are re-enabled so a fresh reply can select and lock them again. Callers make
        // sure the pincode has exactly 6 characters before calling this.
        Methods.showProgressDialog(this);
        spnState.setEnabled(true);
        spnCountry.setEnabled(true);
        // The reply comes back to onBackgroundJobComplete under the RC_COUNTRY_REGION_P job id.
        NetworkRequest.Builder builder = new NetworkRequest.Builder(NetworkRequest.MethodType.POST, ConstantValues.GET_COUNTRY_REGION_BY_PINCODE.GETCOUNTRY_REGION_BY_PINCODE_URL, ConstantValues.GET_COUNTRY_REGION_BY_PINCODE.RC_COUNTRY_REGION_P);
        builder.addParameter(ConstantValues.GET_COUNTRY_REGION_BY_PINCODE.PINCODE, edtPinCode.getText().toString());
        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        NetworkRequest mRequest = builder.build();
        new NetworkJob(this, mRequest).execute();
    }


    private void initComponent() {

        Log.e("newt", "NewAddressActivity");
        preferenceHelper = new PreferenceHelper(this);
        txtCfrom = (TextView) findViewById(R.id.txtCfrom);
        edtEmail = (EditText) findViewById(R.id.edtEmail);
        edtGstin = (EditText) findViewById(R.id.edtGstin);
        edtEmail.setText("" + preferenceHelper.getString("LOGINEMAIL"));
        edtTelephone = (EditText) findViewById(R.id.edtTelephone);
        edtFirstName = (EditText) findViewById(R.id.edtFirstName);
        edtPassword = (EditText) findViewById(R.id.edtPassword);

        llEmailAddress = (LinearLayout) findViewById(R.id.llEmailAddress);
        llPassword = (LinearLayout)
                findViewById(R.id.llPassword);
        llConfirmPassword = (LinearLayout) findViewById(R.id.llConfirmPassword);

        txtStoreName = (TextView) findViewById(R.id.txtStoreName);
        // The HTML font tag appends a red asterisk to the bundle-supplied label, marking the store
        // name as required.
        txtStoreName.setText(Html.fromHtml(partner_store_label + " <font color='#EE0000'>*</font>"));
        txtGstin = (TextView) findViewById(R.id.txtGstin);
        txtGstin.setText(Html.fromHtml(getString(R.string.address_gst_identification_number)));
        txtMobile = (TextView) findViewById(R.id.txtMobile);
        txtMobile.setText(Html.fromHtml(getString(R.string.address_mobnumber)));
        txtStreetAdd1 = (TextView) findViewById(R.id.txtStreetAdd1);
        txtStreetAdd1.setText(Html.fromHtml(getString(R.string.address_street_address)));
        txtStreetAdd2 = (TextView) findViewById(R.id.txtStreetAdd2);
        txtStreetAdd2.setText(Html.fromHtml(getString(R.string.address_street_address_2)));
        txtPinCode = (TextView) findViewById(R.id.txtPinCode);
        txtPinCode.setText(Html.fromHtml(getString(R.string.address_enter_pincode)));
        txtCity = (TextView) findViewById(R.id.txtCity);
        txtCity.setText(Html.fromHtml(getString(R.string.address_mcity)));
        txtmstate = (TextView) findViewById(R.id.txtmstate);
        txtmstate.setText(Html.fromHtml(getString(R.string.address_mstate)));
        txtCountry = (TextView) findViewById(R.id.txtCountry);
        txtCountry.setText(Html.fromHtml(getString(R.string.address_country)));

        txtEmail = (TextView) findViewById(R.id.txtEmail);
        txtEmail.setText(Html.fromHtml(getString(R.string.address_memail)));
        txtPassword = (TextView) findViewById(R.id.txtPassword);
        txtPassword.setText(Html.fromHtml(getString(R.string.address_mpassword)));
        txtConfirmPassword = (TextView) findViewById(R.id.txtConfirmPass);
        txtConfirmPassword.setText(Html.fromHtml(getString(R.string.address_confirm_password)));
        edtConfirmPassword = (EditText) findViewById(R.id.edtConfirmPassword);

        // Email and password sections are shown only to guests. saveBillingAddress likewise sends
        // those three fields only when no user is logged in.
        if (EBazarApplication.getInstance().isUserLoggedIn()) {
            llEmailAddress.setVisibility(View.GONE);
            llPassword.setVisibility(View.GONE);
            llConfirmPassword.setVisibility(View.GONE);
        } else {
            llEmailAddress.setVisibility(View.VISIBLE);
            llPassword.setVisibility(View.VISIBLE);
            llConfirmPassword.setVisibility(View.VISIBLE);
        }

        edtLastName = (EditText) findViewById(R.id.edtLastName);

        imgPincode = (ImageView) findViewById(R.id.imgPincode);
        imgPincode.setOnClickListener(this);
        edtPinCode = (EditText) findViewById(R.id.edtPinCode);
        // The watcher is registered before the pincode is prefilled, so a saved 6-character
        // pincode set later in this method starts a lookup during setup.
        edtPinCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A lookup fires whenever the trimmed text is exactly 6 characters long. Typing
                // the sixth digit triggers it, and a seventh character does not.
                if (s.toString().trim().length() == 6) {
                    Log.e("aa", "pincode onTextChanged " + s.toString().trim());
                    getCountryRegion();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        spnCform = (Spinner) findViewById(R.id.spnCform);

        edtMobileNo = (EditText) findViewById(R.id.edtMobileNo);
        edtStreetName = (EditText) findViewById(R.id.edtStreetName);
        edtStreetName2 = (EditText) findViewById(R.id.edtStreetName2);
        edtStoreName = (EditText) findViewById(R.id.edtStoreName);
        edtcity = (EditText) findViewById(R.id.edtcity);
        spnState = (Spinner) findViewById(R.id.spnState);
        spnCountry = (Spinner) findViewById(R.id.spnCountry);

        chkShippingBilling = (CheckBox) findViewById(R.id.chkShippingBilling);
        // When the caller already chose to use the billing address for shipping, the checkbox is
        // hidden because its choice is implied.
        if (chkChecked) {
            chkShippingBilling.setVisibility(View.GONE);
        } else {
            chkShippingBilling.setVisibility(View.VISIBLE);
        }

        btnSaveBillingAddress = (Button) findViewById(R.id.btnSaveBillingAddress);
        btnSaveBillingAddress.setOnClickListener(this);


        // The adapter is set only when countries were passed in. A spinner with an adapter usually
        // reports its first selection, which leads onItemSelected to load states for position 0.
        if (countryList.size() > 0) {
            CountryAdapter countryAdapter = new CountryAdapter(this, 0, countryList);
            spnCountry.setAdapter(countryAdapter);
            countryAdapter.notifyDataSetChanged();
        }
        spnCountry.setOnItemSelectedListener(this);
        // The saved mobile number fills both the mobile and telephone fields, and the saved first
        // name fills the store name field.
        String MOBILE = preferenceHelper.getString("MOBILE");
        String pincode = preferenceHelper.getString("pincode");

        String FIRSTNAME = preferenceHelper.getString("FIRSTNAME");
        String gstin = preferenceHelper.getString("gstin");

        edtMobileNo.setText(MOBILE);
        edtTelephone.setText(MOBILE);
        edtPinCode.setText(pincode);
        edtStoreName.setText(FIRSTNAME);
        edtGstin.setText(gstin);

        // These views are bound last, and footerSetup depends on them being set.
        homeFooter = (ImageView) findViewById(R.id.home);
        dealsFooter = (ImageView) findViewById(R.id.deals);
        profileFooter = (ImageView) findViewById(R.id.profile);
        categoriesFooter = (ImageView) findViewById(R.id.categories);
        trackFooter = (ImageView) findViewById(R.id.track_order);


    }

    @Override
    public void onClick(View v) {
        // Only the save button and the pincode icon are handled. Any other view id falls through
        // the switch and does nothing.
        switch (v.getId()) {
            case R.id.btnSaveBillingAddress:


                // The checks run in order, and only the first failure is shown. For example, a
                // mobile number of "98765" trims to length 5, which is under 10, so the mobile
                // format alert appears even if the address is also empty.
                if (edtStoreName.getText().toString().trim().length() == 0) {
                    AlertHelper.Alert(getString(R.string.validate_store_name), NewAddressActivity.this);
                } else if (edtMobileNo.getText().toString().trim().length() < 10) {
                    AlertHelper.Alert(getString(R.string.validate_mobile_fornat), NewAddressActivity.this);
                } else if (edtStreetName.getText().toString().trim().length() == 0) {
                    AlertHelper.Alert(getString(R.string.validate_address), NewAddressActivity.this);
                } else if (edtPinCode.getText().toString().trim().length() < 6) {
                    AlertHelper.Alert(getString(R.string.validate_pincode), NewAddressActivity.this);
                } else {
                    if (NetworkHelper.isOnline(NewAddressActivity.this)) {

                        // The status is read from preferences, and contains("1") matches any value
                        // holding that digit, such as "1" or "10". The affiliate branch accepts a
                        // guest email only if it is valid and non-empty. The other branch checks
                        // only validity. Logged-in users skip the email check in both branches.
                        String getStatus = preferenceHelper.getString("affiliate_status");

                        if (getStatus.contains("1")) {
                            if (NetworkHelper.isOnline(NewAddressActivity.this)) {
                                if (EBazarApplication.getInstance().isUserLoggedIn()) {
                                    saveBillingAddress();
                                } else if (Methods.isValidEmail(edtEmail.getText().toString().trim()) && edtEmail.getText().toString().trim().length() != 0) {
                                    saveBillingAddress();
                                } else {
                                    Methods.toastShort("Please enter valid email..", NewAddressActivity.this);
                                }

                            } else {
                                Methods.toastShort(getString(R.string.check_internet_connection), NewAddressActivity.this);
                            }

                        } else {
                            if (NetworkHelper.isOnline(NewAddressActivity.this)) {

                                if (EBazarApplication.getInstance().isUserLoggedIn()) {
                                    saveBillingAddress();
                                } else if (Methods.isValidEmail(edtEmail.getText().toString().trim())) {
                                    saveBillingAddress();
                                } else {
                                    Methods.toastShort("Please enter valid email..", NewAddressActivity.this);
                                }
                            } else {
                                Methods.toastShort(getString(R.string.check_internet_connection), NewAddressActivity.this);
                            }

                        }

                    } else {
                        Methods.toastLong(getString(R.string.check_internet_connection), this);
                    }
                }


                break;

            // The icon acts only when the trimmed pincode has exactly 6 characters. Any other
            // length is ignored without a message.
            case R.id.imgPincode:
                Log.e("sascasc", "pincode imgPincode outside clicks" + edtPinCode.getText().toString());
                if (edtPinCode.getText().toString().trim().length() == 6) {
                    if (NetworkHelper.isOnline(this)) {
                        if (!TextUtils.isEmpty(edtPinCode.getText().toString())) {
                            Log.e("sascasc", "pincode imgPincode  inside clicks" + edtPinCode.getText().toString());
                            getCountryRegion();
                        } else {
                            AlertHelper.Alert(R.string.enter_pincode, NewAddressActivity.this);
                        }

                    } else {
                        Methods.toastLong(getResources().getString(R.string.check_internet_connection), NewAddressActivity.this);
                    }
                }
        }
    }


    // get all avaialble states with there id
    @Override
    public void getRegion(boolean status, ArrayList<Region> martRegion) {
        // When status is false, the previous list and adapter stay in place.
        if (status) {
            this.regionDataList = martRegion;
            stateAdapter = new StateAdapter(this, 0, regionDataList);
            spnState.setAdapter(stateAdapter);
            stateAdapter.notifyDataSetChanged();
            // Clicking the pincode icon repeats the lookup now that the states are loaded, so the
            // reply's state name can be matched against this new list.
            imgPincode.performClick();
        }
    }

    // save billing address after click on submit button..
    private void saveBillingAddress() {
        if (edtPinCode.getText().toString().trim().length() < 6) {

            AlertHelper.Alert("Enter valid Pincode", NewAddressActivity.this);

        } else {
            // GSTIN is optional, but when entered it must be 15 characters
            if (!(edtGstin.getText().toString().trim().length() >0 && edtGstin.getText().toString().trim().length() < 15)) {
                Methods.showProgressDialog(this);
                // The request is form-encoded with fields mapped from the form. The reply is
                // handled under RC_SAVE_BILLING.
                NetworkRequest.Builder builder = new NetworkRequest.Builder(NetworkRequest.MethodType.POST, ConstantValues.SAVE_BILLING_ADDRESS.SAVE_BILLING_ADDRESS_URL, ConstantValues.SAVE_BILLING_ADDRESS.RC_SAVE_BILLING);
                builder.addParameter(ConstantValues.SAVE_BILLING_ADDRESS.QUOTE_ID, preferenceHelper.getString(ConstantValues.AddToCart.QUOTE_ID));
                builder.addParameter(ConstantValues.SAVE_BILLING_ADDRESS.CUSTOMER_ID, preferenceHelper.getString("LOGINID"));
                builder.addParameter(ConstantValues.SAVE_BILLING_ADDRESS.BILLING_ADDRESS_ID, "");
                // The store name is sent as both first name and company, and the last name is sent
                // empty. Lower down, the mobile number is sent as both telephone and mobile.
                builder.addParameter(ConstantValues.SAVE_BILLING_ADDRESS.FIRST_NAME, edtStoreName.getText().toString() + "");
                builder.addParameter(ConstantValues.SAVE_BILLING_ADDRESS.LAST_NAME, "");
                builder.addParameter(ConstantValues.SAVE_BILLING_ADDRESS.STREET, edtStreetName.getText().toString() + "");
                builder.addParameter(ConstantValues.SAVE_BILLING_ADDRESS.STREET1, edtStreetName2.getText().toString() + "");
                builder.addParameter(ConstantValues.SAVE_BILLING_ADDRESS.POSTCODE, edtPinCode.getText().toString() + "");
                builder.addParameter(ConstantValues.SAVE_BILLING_ADDRESS.CITY, edtcity.getText().toString() + "");


                builder.addParameter(ConstantValues.SAVE_BILLING_ADDRESS.TELEPHONE, edtMobileNo.getText().toString() + "");
                builder.addParameter(ConstantValues.SAVE_BILLING_ADDRESS.MOBILE, edtMobileNo.getText().toString() + "");
                builder.addParameter(ConstantValues.SAVE_BILLING_ADDRESS.COMPANY, edtStoreName.getText().toString() + "");
                builder.addParameter(ConstantValues.SAVE_BILLING_ADDRESS.GSTIN, edtGstin.getText().toString().trim());


                // Shipping reuse is "1" if either the launch flag or the checkbox says so, and "0"
                // otherwise.
                if (chkChecked || chkShippingBilling.isChecked()) {
                    builder.addParameter(ConstantValues.SAVE_BILLING_ADDRESS.BILLING_USE_FOR_SHIPPING_YES, "1");
                } else {
                    builder.addParameter(ConstantValues.SAVE_BILLING_ADDRESS.BILLING_USE_FOR_SHIPPING_YES, "0");
                }


                if (!(EBazarApplication.getInstance().isUserLoggedIn())) {

                    builder.addParameter(ConstantValues.SAVE_BILLING_ADDRESS.EMAIL, edtEmail.getText().toString() + "");
                    builder.addParameter(ConstantValues.SAVE_BILLING_ADDRESS.PASSWORD, edtPassword.getText().toString() + "");
                    builder.addParameter(ConstantValues.SAVE_BILLING_ADDRESS.CONFIRM_PASSWORD, edtConfirmPassword.getText().toString() + "");
                }


                // A spinner reports position -1 when nothing is selected, and then the country is
                // left out. Otherwise its list entry's value is sent and remembered in country for
                // the post-save preferences.
                if (spnCountry.getSelectedItemPosition() >= 0) {
                    builder.addParameter(ConstantValues.SAVE_BILLING_ADDRESS.COUNTRY_ID, countryList.get(spnCountry.getSelectedItemPosition()).getValue());
                    country = countryList.get(spnCountry.getSelectedItemPosition()).getValue();
                }
                if (spnState.getSelectedItemPosition() >= 0) {
                    // This index is valid only while regionDataList matches the adapter set in
                    // getRegion.
                    builder.addParameter(ConstantValues.SAVE_BILLING_ADDRESS.REGION_ID, regionDataList.get(spnState.getSelectedItemPosition()).getValue());
                }
                String getStatus = preferenceHelper.getString("affiliate_status");

                // For affiliate accounts, an empty C-form field is added to the request.
                if (getStatus.contains("1")) {

                    builder.addParameter(ConstantValues.SAVE_BILLING_ADDRESS.CUSTOMER_CFORM, "");
                }
                // LOGGED_IN is sent with an empty value whether or not a user is logged in.
                if (EBazarApplication.getInstance().isUserLoggedIn()) {
                    builder.addParameter(ConstantValues.SAVE_BILLING_ADDRESS.LOGGED_IN, "");
                } else {
                    builder.addParameter(ConstantValues.SAVE_BILLING_ADDRESS.LOGGED_IN, "");
                }
                builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
                NetworkRequest mRequest = builder.build();
                new NetworkJob(this, mRequest).execute();
            } else {
                AlertHelper.Alert(getString(R.string.validate_gstin_format), NewAddressActivity.this);
            }
        }


    }

    @Override
    public void getCountry(boolean status, ArrayList<Country> countryList) {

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
    public void onBackgroundJobAbort(int jobId, Object response) {
        // Closes the dialog opened by either request, without telling the user anything.
        Methods.closeProgressDialog();
    }

    @Override
    public void onBackgroundJobComplete(int jobId, Object response) {
        Methods.closeProgressDialog();
        // The job id tells the pincode lookup apart from the address save. Any other id only
        // closes the dialog.
        if (jobId == ConstantValues.GET_COUNTRY_REGION_BY_PINCODE.RC_COUNTRY_REGION_P) {
            try {
                CountryRgionByPincodeModel statusModel = new Gson().fromJson(((NetworkResponse) response).getResponseString(), CountryRgionByPincodeModel.class);
                if (statusModel.getStatus() == 1) {
                    edtcity.setText(statusModel.getAddressData().getCity());
                    // The server's state name is compared with each label, ignoring case, so
                    // "KARNATAKA" matches a "Karnataka" entry. The first match is selected and
                    // both spinners are locked. With no match, the selection is left as it was and
                    // the spinners stay enabled.
                    for (int i = 0; i < regionDataList.size(); i++) {
                        if (regionDataList.get(i).getLabel().equalsIgnoreCase(statusModel.getAddressData().getDefaultName())) {
                            spnState.setSelection(i);
                            spnState.setEnabled(false);
                            spnCountry.setEnabled(false);

                            break;
                        }

                    }

                } else {
                    // On a non-success status, the spinners are made visible for manual choice and
                    // the server's message is shown.
                    spnState.setVisibility(View.VISIBLE);
                    spnCountry.setVisibility(View.VISIBLE);
                    AlertHelper.Alert(statusModel.getMessage(), NewAddressActivity.this);
                }
            } catch (Exception e) {
                AlertHelper.Alert(getString(R.string.something_went_wrong), this);

            }
        } else if (jobId == ConstantValues.SAVE_BILLING_ADDRESS.RC_SAVE_BILLING) {
            try {
                CommonStatusModel statusModel = new Gson().fromJson(((NetworkResponse) response).getResponseString(), CommonStatusModel.class);
                if (statusModel.getStatus() == 1) {
                    Methods.toastShort(statusModel.getMessage() + "", this);
                    // A ticked checkbox means this address also covers shipping. Its fields are
                    // saved for later screens and the user goes to payment.
                    if (chkShippingBilling.isChecked()) {
                        city = edtcity.getText().toString().trim();
                        address = edtStreetName.getText().toString().trim();
                        pincode = edtPinCode.getText().toString().trim();
                        // Only the code "IN" is turned into a country name before storing. Any
                        // other country value is stored as it is.
                        if (country.equalsIgnoreCase("IN")) {
                            country = "India";
                        }

                        preferenceHelper.addString("address", address);
                        preferenceHelper.addString("city", city);
                        preferenceHelper.addString("country", country);
                        preferenceHelper.addString("pincode", pincode);

                        android.util.Log.d("address", address);
                        android.util.Log.d("\ncity", city);
                        android.util.Log.d("\ncountry", country);
                        android.util.Log.d("\npincode", pincode);
                        Intent i = new Intent(NewAddressActivity.this, SelectedPaymentMethodActivity.class);
                        startActivity(i);
                    } else

                    if (chkChecked) {

                        Intent i = new Intent(NewAddressActivity.this, SelectedPaymentMethodActivity.class);
                        startActivity(i);

                    } else {

                        // Otherwise a separate shipping address is needed, so the country list is
                        // passed on to that screen. This activity is not finished and stays on the
                        // back stack.
                        Bundle bundle1 = new Bundle();
                        bundle1.putSerializable("ARRAY_LIST", countryList);
                        Intent i = new Intent(NewAddressActivity.this, NewShippingAddressActivity.class);
                        i.putExtra("BUNDLE", bundle1);
                        startActivity(i);
                    }
                } else {
                    AlertHelper.Alert(statusModel.getMessage() + "", this);
                }
            } catch (Exception e) {
                AlertHelper.Alert(getString(R.string.something_went_wrong), this);
            }

        }

    }

    @Override
    public void onBackgroundJobError(int jobId, Object response) {
        // Closes the dialog, and no error message is shown to the user.
        Methods.closeProgressDialog();
    }

    // get region or state with spinner value
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int globalPosition, long id) {
        if (NetworkHelper.isOnline(this)) {
            // The spinner position indexes countryList, and that country's value is sent to the
            // region lookup. The states arrive later through getRegion.
            new GetRegionAndCountryList(this).getRegionList(countryList.get(globalPosition).getValue(), NewAddressActivity.this);
        } else {
            Methods.toastLong(getResources().getString(R.string.check_internet_connection), this);
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action bar's up arrow behaves like the back button.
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
        // After refreshing the action bar, a screen view is sent under this class's simple name,
        // but only if the application has a tracker.
        invalidate_ActionBar();
        Tracker mTracker = EBazarApplication.getInstance().getTracker();
        if (null != mTracker) {
            mTracker.setScreenName(NewAddressActivity.class.getSimpleName());
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }
}
