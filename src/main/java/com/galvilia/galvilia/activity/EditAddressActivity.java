/*
 * Lets the user fill in an address form and post it to the server as a new address, with city and
 * state filled in from a pincode lookup. The country list arrives in the launching intent and
 * backs the country spinner. Picking a country fetches its regions through getRegion, which fills
 * the state spinner and then clicks the pincode icon. That click posts the pincode, and the reply
 * sets the city and, if a region label matches, selects and locks the state and country. Both
 * requests report back through onBackgroundJobComplete, told apart by request code, and a
 * successful save closes the screen.
 */
package com.galvilia.galvilia.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.activeandroid.util.Log;
import com.galvilia.galvilia.R;
import com.galvilia.galvilia.app.BaseActivity;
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
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * Activity where the user enters an address and saves it as a new address.
 */
public class EditAddressActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener, CountryRegionListener,BackgroundJobClient {
    // set all field variables for represent the values.
    private EditText edtGstin, edtFirstName, edtLastName, edtEmailAddress, edtMobileNo, edtStreetName2, edtStreet1, edtStreet2
            , edtcity, edtPinCode, edtTelephone,edtStoreName;
    private Spinner spnState, spnCountry;
    private Button btnSaveAddress;
    private CheckBox chkSaveAsBilling, chkSaveAsShipping;
    /**
     * Read from the intent bundle; its positions match the country spinner rows, so a spinner
     * position indexes straight into it.
     */
    private ArrayList<Country> countryArrayList;
    /**
     * Starts empty and is replaced by each getRegion call; its positions match the state spinner
     * rows, and the pincode reply scans it for a label match.
     */
    ArrayList<Region> regionDataList = new ArrayList<>();
    private Bundle bundle;
    /**
     * Mirrors the two checkboxes through their listeners; both start false, so an untouched box is
     * sent as "0".
     */
    boolean checkBilling, checkShipping;
    private ImageView imgPincode;
    /**
     * Created in initComponent; later reads in addNewAddress and the form prefill depend on that
     * call having run.
     */
    private PreferenceHelper preferenceHelper;
    private TextView txtStoreName ,txtGstin,txtMobile,txtStreetAdd1 ,txtStreetAdd2,txtPinCode,txtCity,txtmstate,txtCountry,txtCfrom;

    /**
     * In this activity inflate the layout and initialize the views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // add title in Action bar
        getSupportActionBar().setTitle(getString(R.string.add_new_address_title));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // inflate the layout for this activity
        setContentView(R.layout.activity_editaddress);
        // The country list is expected under "ARRAY_LIST" inside the "BUNDLE" extra; if either is
        // missing, countryArrayList stays null and initComponent shows the error toast.
        bundle = getIntent().getBundleExtra("BUNDLE");

        if (bundle != null) {
            countryArrayList = (ArrayList<Country>) bundle.getSerializable("ARRAY_LIST");
        }
        //initialize all views.
        initComponent();
    }

    /**
     * add new address for the user. Using @{@link NetworkRequest} in this method.
     * When request complete then call the method @{@link BackgroundJobClient}.
     */
    private void addNewAddress() {
        //show progress dialoge.
        Methods.showProgressDialog(this);
        // call constructor of {@link NetworkRequest} and pass MethodType if type of request is post then user MethodType POST  etc.
        NetworkRequest.Builder builder = new NetworkRequest.Builder(NetworkRequest.MethodType.POST, ConstantValues.ADD_NEW_ADDRESS.ADD_NEW_ADDRESS_URL, ConstantValues.ADD_NEW_ADDRESS.RC_NEW_ADDRESS);
        // create request body pair for add the data in url
        builder.addParameter(ConstantValues.ADD_NEW_ADDRESS.USER_ID, preferenceHelper.getString(getIntent().getBooleanExtra("UAE", false) ? "USER_ID1" : "LOGINID"));
        // The store name is sent as both first name and company, and the last name is always sent
        // empty.
        builder.addParameter(ConstantValues.ADD_NEW_ADDRESS.FIRST_NAME, "" + edtStoreName.getText().toString());
        builder.addParameter(ConstantValues.ADD_NEW_ADDRESS.LAST_NAME, "");
        builder.addParameter(ConstantValues.ADD_NEW_ADDRESS.STREET_1, "" + edtStreet1.getText().toString());
        builder.addParameter(ConstantValues.ADD_NEW_ADDRESS.STREET_2, "" + edtStreet2.getText().toString());
        builder.addParameter(ConstantValues.ADD_NEW_ADDRESS.POSTCODE, "" + edtPinCode.getText().toString());
        builder.addParameter(ConstantValues.ADD_NEW_ADDRESS.CITY, "" + edtcity.getText().toString());
        // The one mobile field feeds both the telephone and mobile parameters; the separate
        // telephone field is not read here.
        builder.addParameter(ConstantValues.ADD_NEW_ADDRESS.TELEPHONE, "" + edtMobileNo.getText().toString());
        builder.addParameter(ConstantValues.ADD_NEW_ADDRESS.MOBILE, "" + edtMobileNo.getText().toString());
        builder.addParameter(ConstantValues.ADD_NEW_ADDRESS.COMPANY, "" + edtStoreName.getText().toString());
        builder.addParameter(ConstantValues.ADD_NEW_ADDRESS.GSTIN, "" + edtGstin.getText().toString().trim());
        // getSelectedItemPosition returns -1 when nothing is selected, so country and region are
        // simply left out of the request instead of indexing the lists with -1.
        if (spnCountry.getSelectedItemPosition() >= 0)
            builder.addParameter(ConstantValues.ADD_NEW_ADDRESS.COUNTRY_ID, countryArrayList.get(spnCountry.getSelectedItemPosition()).getValue());
        if (spnState.getSelectedItemPosition() >= 0)
            builder.addParameter(ConstantValues.ADD_NEW_ADDRESS.REGION, regionDataList.get(spnState.getSelectedItemPosition()).getValue());
        if (checkBilling) {
            builder.addParameter(ConstantValues.ADD_NEW_ADDRESS.is_default_billing, "1");
        } else {
            builder.addParameter(ConstantValues.ADD_NEW_ADDRESS.is_default_billing, "0");
        }
        if (checkShipping) {
            builder.addParameter(ConstantValues.ADD_NEW_ADDRESS.is_default_shipping, "1");
        } else {
            builder.addParameter(ConstantValues.ADD_NEW_ADDRESS.is_default_shipping, "0");
        }
        // Every parameter goes out as a form-encoded body, and the reply arrives in
        // onBackgroundJobComplete under RC_NEW_ADDRESS.
        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        // create request with builder object.
        NetworkRequest request = builder.build();
        // call execute method
        NetworkJob job = new NetworkJob(this, request);
        job.execute();
    }

    /**
     * Requests the city and region for the entered pincode from the server.
     */
    private void getCountryRegion() {
        // show progress dialoge
        Methods.showProgressDialog(this);
        // each new lookup unlocks state and country until a region match locks them again.
        spnState.setEnabled(true);
        // Enabling both spinners before each request means an unmatched or failed lookup leaves
        // them editable; only a matching reply disables them again.
        spnCountry.setEnabled(true);
        // call constructor of {@link NetworkRequest} and pass MethodType if type of request is post then user MethodType POST  etc.
        NetworkRequest.Builder builder = new NetworkRequest.Builder(NetworkRequest.MethodType.POST, ConstantValues.GET_COUNTRY_REGION_BY_PINCODE.GETCOUNTRY_REGION_BY_PINCODE_URL, ConstantValues.GET_COUNTRY_REGION_BY_PINCODE.RC_COUNTRY_REGION_P);
        // create request body pair for add the data in url
        builder.addParameter(ConstantValues.GET_COUNTRY_REGION_BY_PINCODE.PINCODE, edtPinCode.getText().toString().trim());
        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        NetworkRequest request = builder.build();
        // call execute method
        NetworkJob job = new NetworkJob(this, request);
        job.execute();
    }

    /**
     * In this method initialize all views using there id.
     */
    private void initComponent() {
        Log.e("newtt","EditAddressActivity");
        preferenceHelper = new PreferenceHelper(this);
        edtGstin = (EditText) findViewById(R.id.edtGstin);
        edtFirstName = (EditText) findViewById(R.id.edtFirstName);
        edtLastName = (EditText) findViewById(R.id.edtLastName);
        edtEmailAddress = (EditText) findViewById(R.id.edtEmailAddress);
        edtMobileNo = (EditText) findViewById(R.id.edtMobileNo);
        edtStreet1 = (EditText) findViewById(R.id.edtStreetName);
        edtStreet2 = (EditText) findViewById(R.id.edtStreetName2);
        edtFirstName = (EditText) findViewById(R.id.edtFirstName);
        edtLastName = (EditText) findViewById(R.id.edtLastName);
        edtcity = (EditText) findViewById(R.id.edtcity);
        edtPinCode = (EditText) findViewById(R.id.edtPinCode);
        //implements textwatcher for get the pincode.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires only when the trimmed text is exactly six characters: typing "40000" does
                // nothing, the sixth digit triggers a lookup, a seventh does not, and deleting
                // back to six triggers it again. Unlike the icon click, no connectivity check is
                // made on this path.
                if (s.toString().trim().length() == 6) {
                    getCountryRegion();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        // call method addTextChangedListener with pass watcher object.
        edtPinCode.addTextChangedListener(watcher);
        imgPincode = (ImageView) findViewById(R.id.imgPincode);
        imgPincode.setOnClickListener(this);
        spnState = (Spinner) findViewById(R.id.spnState);
        spnCountry = (Spinner) findViewById(R.id.spnCountry);
        //initialize the billing checkbox and keep its checked value.
        chkSaveAsBilling = (CheckBox) findViewById(R.id.chkSaveAsBilling);
        chkSaveAsBilling.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkBilling = isChecked;
            }
        });
        //initialize the checkbox and set ischecked value.
        chkSaveAsShipping = (CheckBox) findViewById(R.id.chkSaveAsShipping);
        chkSaveAsShipping.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkShipping = isChecked;
            }
        });

        btnSaveAddress = (Button) findViewById(R.id.btnSaveAddress);
        btnSaveAddress.setOnClickListener(this);
        // A null list means the bundle lacked it and shows the error toast; a non-null empty list
        // gets no adapter and no toast.
        if (countryArrayList != null) {
            if (countryArrayList.size() > 0) {
                CountryAdapter adapter = new CountryAdapter(this, 0, countryArrayList);
                spnCountry.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        } else {
            Methods.toastShort(getResources().getString(R.string.something_went_wrong), this);
        }
        // The listener is attached after the adapter, so the spinner's report of its initial
        // selection also triggers a region fetch for the first country.
        spnCountry.setOnItemSelectedListener(this);

        edtTelephone = (EditText) findViewById(R.id.edtTelephone);
        edtStreetName2 = (EditText) findViewById(R.id.edtStreetName2);
        edtStoreName = (EditText) findViewById(R.id.edtStoreName);
        // The form is prefilled from stored preferences under these keys; the mobile number is
        // copied into both the mobile and telephone fields.
        String phoneNo=preferenceHelper.getString("MOBILE");
        String pincode=preferenceHelper.getString("pincode");
        String user=preferenceHelper.getString("FIRSTNAME");
        String gstin=preferenceHelper.getString("gstin");


        edtMobileNo.setText(phoneNo);
        edtTelephone.setText(phoneNo);
        edtPinCode.setText(pincode);
        edtStoreName.setText(user);
        edtGstin.setText(gstin);

        txtStoreName = (TextView) findViewById(R.id.txtStoreName);
        // The label strings are parsed as HTML, so any markup inside them is rendered rather than
        // shown as text.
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

    }

    /**
     * Receives the region list, sets it in the state spinner and performs click action on pincode.
     */
    @Override
    public void getRegion(boolean isRegion, ArrayList<Region> regionDataList) {
        // A false flag leaves the previous region list and state adapter in place.
        if (isRegion) {
            this.regionDataList = regionDataList;
            StateAdapter adapter = new StateAdapter(this, 0, this.regionDataList);
            spnState.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            // Reruns the pincode lookup through onClick now that regions are loaded, so the reply
            // can be matched against this list and the state picked; nothing is sent unless the
            // pincode is exactly six characters and the device is online.
            imgPincode.performClick();
        }
    }

    /**
     * When job abort then close the progress bar.
     */
    @Override
    public void onBackgroundJobAbort(int requestCode, Object result) {
        // The progress dialog opened by either request is closed on abort, error and completion
        // alike, so none of these paths leaves it showing.
        Methods.closeProgressDialog();
    }
// return response data from or server
    @Override
    public void onBackgroundJobComplete(int requestCode, Object result) {
        //close progress dialoge.
        Methods.closeProgressDialog();
        // if the request code are equals to get the country and region list from pincode.
        if (requestCode == ConstantValues.GET_COUNTRY_REGION_BY_PINCODE.RC_COUNTRY_REGION_P) {
            try {  //get response from the result.
                NetworkResponse response = ((NetworkResponse) result);
                // A reply that is not valid JSON for this model, or that parses to null, throws
                // into the catch below and shows the generic alert.
                CountryRgionByPincodeModel mModel = new Gson().fromJson(response.getResponseString(), CountryRgionByPincodeModel.class);
                if (mModel.getStatus() == 1) {
                    edtcity.setText(mModel.getAddressData().getCity());
                    // Labels are compared ignoring case with the reply's default name, and the
                    // first match wins; with regions "Goa" and "Gujarat" and a default name of
                    // "GUJARAT", index 1 is selected and both spinners are locked. With no match
                    // the spinners stay enabled from getCountryRegion.
                    for (int i = 0; i < regionDataList.size(); i++) {
                        if (regionDataList.get(i).getLabel().equalsIgnoreCase(mModel.getAddressData().getDefaultName())) {
                            spnState.setSelection(i);
                            spnState.setEnabled(false);
                            spnCountry.setEnabled(false);
                            break;
                        }
                    }
                } else {
                    // On a non-success status the spinners are shown and left enabled so the user
                    // can pick the state and country by hand.
                    spnState.setVisibility(View.VISIBLE);
                    spnCountry.setVisibility(View.VISIBLE);
                    // Concatenating with "" turns the message into a String; a missing message
                    // shows up as the text "null".
                    Methods.toastLong("" + mModel.getMessage(), this);
                }
            } catch (Exception e) {
                AlertHelper.Alert(getString(R.string.something_went_wrong), this);
            }
        } else if (requestCode == ConstantValues.ADD_NEW_ADDRESS.RC_NEW_ADDRESS) { //if request code is equels to the add new address
            try {// get the response from the result.
                NetworkResponse response = ((NetworkResponse) result);
                CommonStatusModel mModel = new Gson().fromJson(response.getResponseString(), CommonStatusModel.class);
                // Only status 1 closes the screen; any other status keeps the form open with the
                // server's message so the user can correct it.
                if (mModel.getStatus() == 1) {
                    Methods.toastShort("" + mModel.getMessage(), this);
                    finish();
                } else {
                    Methods.toastShort("" + mModel.getMessage(), this);
                }
            } catch (Exception e) {
                AlertHelper.Alert(getString(R.string.something_went_wrong), this);
            }
        }
    }

    /**
     * close the dialoge on error get from result.
     */
    @Override
    public void onBackgroundJobError(int requestCode, Object result) {
        Methods.closeProgressDialog();
    }

    @Override
    public void getCountry(boolean isCountry, ArrayList<Country> countryDataList) {

    }

    @Override
    public boolean needAsyncResponse() {
        // Both flags are answered true for every job this activity starts.
        return true;
    }

    @Override
    public boolean needResponse() {
        return true;
    }

    /**
     * On click this Button check the validation and call method @addNewAddress().
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSaveAddress:
                // Checks run in order and stop at the first failure, so only one alert appears at
                // a time.
                if (edtStoreName.getText().toString().trim().length() == 0) {
                    AlertHelper.Alert(getString(R.string.validate_store_name), this);
                } else if (edtMobileNo.getText().toString().trim().length() < 10) {
                    AlertHelper.Alert(getString(R.string.validate_mobile_fornat), this);
                } else if (edtStreet1.getText().toString().trim().length() == 0) {
                    AlertHelper.Alert(getString(R.string.validate_address), this);
                } else if (edtPinCode.getText().toString().trim().length() < 6) {
                    AlertHelper.Alert(getString(R.string.validate_pincode), this);
                }
                else if(edtGstin.getText().toString().trim().length() > 0 && edtGstin.getText().toString().trim().length()<15){
                    AlertHelper.Alert(getString(R.string.validate_gstin_format), this);
                }
                else {  //if connection is available then call the add address
                    if (NetworkHelper.isOnline(this)) {
                        addNewAddress();
                    } else {
                        Methods.toastLong(getResources().getString(R.string.check_internet_connection), this);
                    }
                }
                break;
            case R.id.imgPincode:
                // Same exact-six rule as the text watcher, so clicking with a partial pincode does
                // nothing at all.
                if (edtPinCode.getText().toString().trim().length() == 6) {// get region list as per pincode
                    if (NetworkHelper.isOnline(this)) {
                        getCountryRegion();
                    } else {
                        Methods.toastLong(getResources().getString(R.string.check_internet_connection), this);
                    }
                }
                break;
        }
    }

    /**
     * Loads the region list for the selected country.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (NetworkHelper.isOnline(this)) {
            // Each country selection fetches that country's regions, which come back through
            // getRegion because this activity is passed as the listener.
            GetRegionAndCountryList geloistAndClient = new GetRegionAndCountryList(this);
            // The spinner position indexes countryArrayList directly, since the country adapter
            // was built from the same list.
            geloistAndClient.getRegionList(countryArrayList.get(position).getValue(), this);
        } else {
            Methods.toastLong(getResources().getString(R.string.check_internet_connection), this);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * if click on back arrow at the that time previous state is restore.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // The toolbar's up arrow behaves exactly like the back key; returning true marks the
            // item as handled.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * In this method the offer menu is hidden and search menu is visible.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Both items are looked up without a null check, so the menu this activity uses must
        // define action_Offer and action_search.
        MenuItem item = menu.findItem(R.id.action_Offer);
        item.setVisible(false);
        MenuItem menuItem = menu.findItem(R.id.action_search);
        menuItem.setVisible(true);
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, not only after creation.
        invalidate_ActionBar();
    }
}
