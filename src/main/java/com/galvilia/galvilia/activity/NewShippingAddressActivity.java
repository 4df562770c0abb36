/*
 * Collects a new shipping address for the current cart, sends it to the server and then moves on
 * to the payment method screen. Country options arrive through the launching intent, and each
 * country selection fetches that country's states through GetRegionAndCountryList, which calls
 * back into getRegion. A six-digit pincode triggers a background lookup that fills the city and,
 * when it finds a match, picks and locks the state. Both the lookup and the save request go out as
 * NetworkJob posts, and onBackgroundJobComplete tells them apart by request code. regionDataList
 * and countryList are shared by the spinners, the lookup and the save, so spinner positions must
 * keep matching list indices.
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
import com.galvilia.galvilia.R;
import com.galvilia.galvilia.app.BaseActivity;
import com.galvilia.galvilia.app.EBazarApplication;
import com.galvilia.galvilia.model.CommonStatusModel;
import com.galvilia.galvilia.model.country_list_model.Country;
import com.galvilia.galvilia.model.country_region_model_by_pincode.CountryRgionByPincodeModel;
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

public class NewShippingAddressActivity extends BaseActivity implements View.OnClickListener, CountryRegionListener, AdapterView.OnItemSelectedListener, BackgroundJobClient {

    private EditText edtFirstName, edtLastName, edtDob, edtEmailAddress, edtMobileNo, edtcity, edtGstin, edtTelephone, edtStoreName, edtPinCode, edtStreetName, edtStreetName2, edtPassword, edtConfirmPassword;
    private Spinner spnState, spnCountry, spnCform;
    private CheckBox chkShippingBilling;
    Button btnSaveBillingAddress;
    boolean chkChecked;
    /**
     * States for the currently selected country, with a trailing "Select State" entry; list index
     * i is the item shown at spnState position i, which both the pincode match and the save rely
     * on.
     */
    ArrayList<Region> regionDataList = new ArrayList<>();
    /**
     * Countries passed in by the caller; spnCountry positions index directly into this list when a
     * country is chosen and when the address is saved.
     */
    ArrayList<Country> countryList = new ArrayList<>();
    PreferenceHelper preferenceHelper;
    ImageView imgPincode;
    private LinearLayout llEmailAddress, llPassword, llConfirmPassword;
    private TextView txtEmail, txtPassword, txtConfirmPassword, txtGstin, txtBillingShipping, txtStoreName, txtStreetAdd1, txtStreetAdd2, txtCity, txtmstate, txtCountry, txtPinCode, txtMobile, txtCfrom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.new_address_title));
        setContentView(R.layout.activity_newaddress);
        // If the intent carries no "BUNDLE" extra, countryList stays the empty list from its
        // declaration and the country spinner gets no adapter.
        chkChecked = getIntent().getBooleanExtra("ischecked", false);
        Bundle args = getIntent().getBundleExtra("BUNDLE");
        if (args != null)
            countryList = (ArrayList<Country>) args.getSerializable("ARRAY_LIST");
        initComponent();
    }

    private void initComponent() {
        Log.e("new", "NewShippingAddressActivity");
        txtCfrom = (TextView) findViewById(R.id.txtCfrom);
        preferenceHelper = new PreferenceHelper(NewShippingAddressActivity.this);
        edtGstin=(EditText)findViewById(R.id.edtGstin);
        spnCform = (Spinner) findViewById(R.id.spnCform);
        txtBillingShipping = (TextView) findViewById(R.id.txtBillingShipping);
        txtBillingShipping.setText("Shipping Information");
        txtBillingShipping.setVisibility(View.VISIBLE);
        edtEmailAddress = (EditText) findViewById(R.id.edtEmail);
        // The email field is prefilled only when a login email is stored, so guest users start
        // with an empty field.
        if(preferenceHelper.getString("LOGINEMAIL")!=null)
           edtEmailAddress.setText(""+preferenceHelper.getString("LOGINEMAIL"));

        edtTelephone = (EditText) findViewById(R.id.edtTelephone);
        edtFirstName = (EditText) findViewById(R.id.edtFirstName);
        edtLastName = (EditText) findViewById(R.id.edtLastName);
        imgPincode = (ImageView) findViewById(R.id.imgPincode);
        imgPincode.setOnClickListener(this);
        edtPinCode = (EditText) findViewById(R.id.edtPinCode);
        // Look up city and state as soon as a full 6-digit pincode is entered
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 6) {
                    getCountryRegion();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        edtPinCode.addTextChangedListener(textWatcher);
        edtMobileNo = (EditText) findViewById(R.id.edtMobileNo);
        edtStreetName = (EditText) findViewById(R.id.edtStreetName);
        edtStreetName2 = (EditText) findViewById(R.id.edtStreetName2);

        edtStoreName = (EditText) findViewById(R.id.edtStoreName);
        edtcity = (EditText) findViewById(R.id.edtcity);
        spnState = (Spinner) findViewById(R.id.spnState);
        spnCountry = (Spinner) findViewById(R.id.spnCountry);
        chkShippingBilling = (CheckBox) findViewById(R.id.chkShippingBilling);
        chkShippingBilling.setVisibility(View.GONE);
        btnSaveBillingAddress = (Button) findViewById(R.id.btnSaveBillingAddress);
        btnSaveBillingAddress.setText("SAVE SHIPPING ADDRESS");
        btnSaveBillingAddress.setOnClickListener(this);



        edtEmailAddress = (EditText) findViewById(R.id.edtEmail);
        edtPassword = (EditText) findViewById(R.id.edtPassword);
        edtConfirmPassword = (EditText) findViewById(R.id.edtConfirmPassword);

        llEmailAddress = (LinearLayout) findViewById(R.id.llEmailAddress);
        llPassword = (LinearLayout) findViewById(R.id.llPassword);
        llConfirmPassword = (LinearLayout) findViewById(R.id.llConfirmPassword);
        // Email, password and confirmation rows are shown only to users who are not logged in.
        if (!EBazarApplication.getInstance().isUserLoggedIn()) {
            llEmailAddress.setVisibility(View.VISIBLE);
            llPassword.setVisibility(View.VISIBLE);
            llConfirmPassword.setVisibility(View.VISIBLE);
        }
        // The adapter is built from countryList itself, which keeps spinner positions aligned with
        // list indices for onItemSelected and saveShippingAddress.
        if (countryList.size() > 0) {
            CountryAdapter countryAdapter = new CountryAdapter(NewShippingAddressActivity.this, 0, countryList);
            spnCountry.setAdapter(countryAdapter);
            countryAdapter.notifyDataSetChanged();
        }
        // Android normally reports an initial selection once the spinner lays out with an adapter,
        // so the state list for the first country is usually requested without any user action.
        spnCountry.setOnItemSelectedListener(this);
        // Fields are prefilled from saved preferences: the stored mobile number fills both mobile
        // and telephone, and the stored first name fills the store name. Because the watcher is
        // already attached, a stored six-character pincode starts a lookup right here.
        String phone = preferenceHelper.getString("MOBILE");
        String pincode = preferenceHelper.getString("pincode");
        String storeName = preferenceHelper.getString("FIRSTNAME");
        String gsttin = preferenceHelper.getString("gstin");
        edtMobileNo.setText(phone);
        edtTelephone.setText(phone);
        edtPinCode.setText(pincode);
        edtStoreName.setText(storeName);
        edtGstin.setText(gsttin);

        txtStoreName = (TextView) findViewById(R.id.txtStoreName);
        // Html.fromHtml lets any markup in these label string resources render as styled text
        // instead of literal tags.
        txtStoreName.setText(Html.fromHtml(getString(R.string.address_storename)));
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
    }


    /**
     * Called back with the state list for the chosen country. The list is taken over as
     * regionDataList, a "Select State" entry is added at its end, and a new adapter replaces the
     * spinner's items. Nothing changes when status is false, so the previous states stay.
     */
    @Override
    public void getRegion(boolean status, ArrayList<Region> region) {
        if (status) {
            regionDataList = region;
            Region regionModel = new Region();
            regionModel.setLabel("Select State");
            regionModel.setValue("Select State");
            regionDataList.add(regionModel);
            StateAdapter stateAdapter = new StateAdapter(NewShippingAddressActivity.this, 0, regionDataList);
            spnState.setAdapter(stateAdapter);
            stateAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean needResponse() {
        return true;
    }

    @Override
    public void getCountry(boolean status, ArrayList<Country> country) {

    }

    /**
     * Posts the current pincode as a form-encoded request under the RC_COUNTRY_REGION_P request
     * code and shows a progress dialog that onBackgroundJobComplete, onBackgroundJobError or
     * onBackgroundJobAbort closes.
     */
    private void getCountryRegion() {
        Methods.showProgressDialog(NewShippingAddressActivity.this);
        NetworkRequest.Builder builder = new NetworkRequest.Builder(NetworkRequest.MethodType.POST, ConstantValues.GET_COUNTRY_REGION_BY_PINCODE.GETCOUNTRY_REGION_BY_PINCODE_URL, ConstantValues.GET_COUNTRY_REGION_BY_PINCODE.RC_COUNTRY_REGION_P);
        builder.addParameter(ConstantValues.GET_COUNTRY_REGION_BY_PINCODE.PINCODE, edtPinCode.getText().toString());
        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        NetworkRequest request = builder.build();
        NetworkJob job = new NetworkJob(NewShippingAddressActivity.this, request);
        job.execute();
    }

    @Override
    public boolean needAsyncResponse() {
        return true;
    }

    /**
     * Handles both network requests this screen makes. The progress dialog is closed first,
     * whichever request finished.
     */
    @Override
    public void onBackgroundJobComplete(int requestCode, Object result) {
        Methods.closeProgressDialog();
        if (requestCode == ConstantValues.GET_COUNTRY_REGION_BY_PINCODE.RC_COUNTRY_REGION_P) {
            // The spinners are re-enabled before each lookup result is handled, so a state locked
            // by an earlier pincode is released if the new one fails to match.
            spnState.setEnabled(true);
            spnCountry.setEnabled(true);
            try {
                String strResponse = ((NetworkResponse) result).getResponseString();
                Gson gson = new Gson();
                CountryRgionByPincodeModel countryRgionByPincodeModel = gson.fromJson(strResponse, CountryRgionByPincodeModel.class);
                // With status 1, the city is filled in and the returned default name is matched
                // case-insensitively against the state labels. For example, a response naming
                // "karnataka" selects a spinner item labelled "Karnataka". A match locks both
                // spinners, and without a match the user can still pick the state. If the state
                // list has not loaded yet, only the city is filled.
                if (countryRgionByPincodeModel.getStatus() == 1) {
                    edtcity.setText(countryRgionByPincodeModel.getAddressData().getCity());
                    for (int i = 0; i < regionDataList.size(); i++) {
                        if (regionDataList.get(i).getLabel().equalsIgnoreCase(countryRgionByPincodeModel.getAddressData().getDefaultName())) {
                            spnState.setSelection(i);
                            spnState.setEnabled(false);
                            spnCountry.setEnabled(false);
                            break;
                        }

                    }
                } else {
                    spnState.setVisibility(View.VISIBLE);
                    spnCountry.setVisibility(View.VISIBLE);
                    AlertHelper.Alert("" + countryRgionByPincodeModel.getMessage(), NewShippingAddressActivity.this);
                }
            } catch (Exception e) {
                AlertHelper.Alert(getString(R.string.something_went_wrong), NewShippingAddressActivity.this);
            }
        } else if (requestCode == ConstantValues.SAVE_SHIPPING_ADDRESS.RC_SAVE_SHIPPING) {
            try {
                String strResponse = ((NetworkResponse) result).getResponseString();
                Gson gson = new Gson();
                CommonStatusModel saveShippingAddressModel = gson.fromJson(strResponse, CommonStatusModel.class);
                // On success the user sees the server message, goes to
                // SelectedPaymentMethodActivity, and this screen is finished so back navigation
                // does not return to the form.
                if (saveShippingAddressModel.getStatus() == 1) {
                    Methods.toastShort("" + saveShippingAddressModel.getMessage(), NewShippingAddressActivity.this);
                    startActivity(new Intent(NewShippingAddressActivity.this, SelectedPaymentMethodActivity.class));
                    finish();
                } else {
                    AlertHelper.Alert("" + saveShippingAddressModel.getMessage(), NewShippingAddressActivity.this);
                }
            } catch (Exception e) {
                AlertHelper.Alert(getString(R.string.something_went_wrong), NewShippingAddressActivity.this);
            }
        }
    }

    /**
     * Errors and aborts only close the progress dialog and show the user no message.
     */
    @Override
    public void onBackgroundJobError(int requestCode, Object result) {
        Methods.closeProgressDialog();
    }

    @Override
    public void onBackgroundJobAbort(int requestCode, Object result) {
        Methods.closeProgressDialog();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Checks run in order and only the first failure is reported. Examples: a mobile entry
            // "98765" (5 characters) fails the length-10 check, and a pincode "56001" fails the
            // length-6 check. Only when all checks pass and the device is online is the save
            // attempted.
            case R.id.btnSaveBillingAddress:
                if (edtStoreName.getText().toString().trim().length() == 0) {
                    AlertHelper.Alert(getString(R.string.validate_store_name), NewShippingAddressActivity.this);
                } else if (edtMobileNo.getText().toString().trim().length() < 10) {
                    AlertHelper.Alert(getString(R.string.validate_mobile_fornat), NewShippingAddressActivity.this);
                } else if (edtStreetName.getText().toString().trim().length() == 0) {
                    AlertHelper.Alert(getString(R.string.validate_address), NewShippingAddressActivity.this);
                } else if (edtPinCode.getText().toString().trim().length() < 6) {
                    AlertHelper.Alert(getString(R.string.validate_pincode), NewShippingAddressActivity.this);
                } else {
                    if (NetworkHelper.isOnline(NewShippingAddressActivity.this)) {
                        saveShippingAddress();
                    } else {
                        Methods.toastLong(getResources().getString(R.string.check_internet_connection), NewShippingAddressActivity.this);
                    }
                }
                break;
            // A manual lookup through the pincode icon accepts any non-empty pincode, unlike the
            // watcher, which waits for exactly six characters.
            case R.id.imgPincode:
                if (NetworkHelper.isOnline(NewShippingAddressActivity.this)) {
                    if (!TextUtils.isEmpty(edtPinCode.getText().toString())) {
                        getCountryRegion();
                    } else {
                        AlertHelper.Alert(R.string.enter_pincode, NewShippingAddressActivity.this);
                    }
                } else {
                    Methods.toastLong(getResources().getString(R.string.check_internet_connection), this);
                }
                break;

        }
    }

    /**
     * Repeats the pincode length check and adds a GSTIN rule: an empty GSTIN is allowed, but a
     * non-empty one shorter than 15 characters after trimming is rejected, so a 14-character value
     * shows an alert. Only after both checks pass is the form-encoded save request posted under
     * RC_SAVE_SHIPPING.
     */
    private void saveShippingAddress() {
        if (edtPinCode.getText().toString().trim().length() < 6) {
            AlertHelper.Alert("Enter valid Pincode", NewShippingAddressActivity.this);
        } else if(edtGstin.getText().toString().trim().length()>0 && edtGstin.getText().toString().trim().length() <15 ){
            AlertHelper.Alert(getString(R.string.validate_gstin_format), NewShippingAddressActivity.this);
        }else {
            Methods.showProgressDialog(NewShippingAddressActivity.this);

            NetworkRequest.Builder builder = new NetworkRequest.Builder(NetworkRequest.MethodType.POST, ConstantValues.SAVE_SHIPPING_ADDRESS.SAVE_SHIPPING_ADDRESS_URL, ConstantValues.SAVE_SHIPPING_ADDRESS.RC_SAVE_SHIPPING);
            // The quote id and customer id come from preferences, which ties the address to the
            // stored cart and login.
            builder.addParameter(ConstantValues.SAVE_SHIPPING_ADDRESS.QUOTE_ID, preferenceHelper.getString(ConstantValues.AddToCart.QUOTE_ID));
            builder.addParameter(ConstantValues.SAVE_SHIPPING_ADDRESS.CUSTOMER_ID, preferenceHelper.getString("LOGINID"));
            // The shipping address id is sent as an empty string, the last name is sent empty, and
            // the store name goes into both the first name and the company parameters.
            builder.addParameter(ConstantValues.SAVE_SHIPPING_ADDRESS.SHIPPING_ADDRESS_ID, "");
            builder.addParameter(ConstantValues.SAVE_SHIPPING_ADDRESS.FIRST_NAME, "" + edtStoreName.getText().toString());
            builder.addParameter(ConstantValues.SAVE_SHIPPING_ADDRESS.LAST_NAME, "");
            builder.addParameter(ConstantValues.SAVE_SHIPPING_ADDRESS.EMAIL, "" + edtEmailAddress.getText().toString());

            builder.addParameter(ConstantValues.SAVE_SHIPPING_ADDRESS.STREET, "" + edtStreetName.getText().toString());
            builder.addParameter(ConstantValues.SAVE_SHIPPING_ADDRESS.STREET1, "" + edtStreetName2.getText().toString());
            builder.addParameter(ConstantValues.SAVE_SHIPPING_ADDRESS.POSTCODE, "" + edtPinCode.getText().toString());

            builder.addParameter(ConstantValues.SAVE_SHIPPING_ADDRESS.CITY, "" + edtcity.getText().toString());
            // The single mobile field supplies both the telephone and the mobile parameters.
            builder.addParameter(ConstantValues.SAVE_SHIPPING_ADDRESS.TELEPHONE, "" + edtMobileNo.getText().toString());
            builder.addParameter(ConstantValues.SAVE_SHIPPING_ADDRESS.MOBILE, "" + edtMobileNo.getText().toString());
            builder.addParameter(ConstantValues.SAVE_SHIPPING_ADDRESS.COMPANY, "" + edtStoreName.getText().toString());
            // GSTIN, country and region use the SAVE_BILLING_ADDRESS parameter keys, not the
            // SAVE_SHIPPING_ADDRESS ones.
            builder.addParameter(ConstantValues.SAVE_BILLING_ADDRESS.GSTIN, edtGstin.getText().toString().trim());

            // getSelectedItemPosition returns -1 when nothing is selected, and the parameter is
            // then left out. A selected position is used as an index into the list that backs the
            // spinner. If "Select State" is still selected, its value "Select State" is sent as
            // the region.
            if (spnCountry.getSelectedItemPosition() >= 0)
                builder.addParameter(ConstantValues.SAVE_BILLING_ADDRESS.COUNTRY_ID, countryList.get(spnCountry.getSelectedItemPosition()).getValue());
            if (spnState.getSelectedItemPosition() >= 0)
                builder.addParameter(ConstantValues.SAVE_BILLING_ADDRESS.REGION_ID, regionDataList.get(spnState.getSelectedItemPosition()).getValue());
            builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
            NetworkRequest request = builder.build();
            NetworkJob job = new NetworkJob(NewShippingAddressActivity.this, request);
            job.execute();
        }
    }

    /**
     * Each country selection requests that country's states, and getRegion then replaces the state
     * spinner contents. When offline, a toast is shown and the old state list stays.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (NetworkHelper.isOnline(NewShippingAddressActivity.this)) {
            GetRegionAndCountryList getRegionAndCountryList = new GetRegionAndCountryList(NewShippingAddressActivity.this);
            getRegionAndCountryList.getRegionList(countryList.get(position).getValue(), this);
        } else {
            Methods.toastLong(getResources().getString(R.string.check_internet_connection), this);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * The action-bar home arrow behaves like the system back button. Other items go to the base
     * class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }


    /**
     * Sends a screen-view hit named after this class each time the screen resumes, and skips it
     * when the application has no tracker.
     */
    @Override
    protected void onResume() {
        super.onResume();
        invalidate_ActionBar();

        Tracker mTracker = EBazarApplication.getInstance().getTracker();
        if (mTracker != null) {
            mTracker.setScreenName(NewShippingAddressActivity.class.getSimpleName());
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }
}
