/*
 * Collects a pickup address and payout bank details for a gadget sale, then posts them as a
 * checkout order. On create it builds the views and, when online, sends two form-encoded POSTs:
 * one for saved addresses and one for saved bank details. A six-digit pincode in the new-address
 * form sends a third lookup that fills city, state and country. Every response arrives in
 * onBackgroundJobComplete, which routes on request code to fill the spinners, store the lookup
 * result or, for checkout, open the success screen. Next validates whichever of saved or typed
 * data applies and calls checkout, which prefers complete typed fields over spinner selections.
 */
package com.galvilia.galvilia.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.galvilia.galvilia.R;
import com.galvilia.galvilia.adapter.BankDetailsAdapter;
import com.galvilia.galvilia.adapter.SellYourGadgetSpinnerAddrAdapter;
import com.galvilia.galvilia.app.BaseActivity;
import com.galvilia.galvilia.app.EBazarApplication;
import com.galvilia.galvilia.model.SucessModel;
import com.galvilia.galvilia.model.country_region_model_by_pincode.CountryRgionByPincodeModel;
import com.galvilia.galvilia.model.my_address_model.MyAddressModel;
import com.galvilia.galvilia.model.my_address_model.Result;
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
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own click listener and as the callback for every NetworkJob it starts, so the
 * request codes used when building requests must match those tested in onBackgroundJobComplete.
 */
public class SellYourGadgetCheckoutNewActivity extends BaseActivity implements BackgroundJobClient, View.OnClickListener {
    private ScrollView scroll_view;
    private LinearLayout linear1, linear2;
    private EditText customer_name, bank_name, account_number, ifsc_code;
    private TextView check_tnc;
    private CheckBox checkbox;
    private LinearLayout linear_pick_up_address, existing_address_linear, existing_bank_details_linear;
    private Spinner spinnerAddress, spinnerBankAddress;
    private Button btnNext;
    private EditText addr1_edit, addr2_edit;
    private EditText edtPinCode;
    /**
     * Product fields read from the intent in initComponent; which ones get set depends on the
     * stored product code, and the rest stay null.
     */
    String product_id;
    String option_id;
    String option_type_id;
    String price;
    String name;
    String condition;
    String charger;
    String storage;
    String processor;
    String ram;
    /**
     * Saved addresses from the address-list response, reversed before display so spinner positions
     * index straight into it; it stays null until that response succeeds with status 1.
     */
    ArrayList<Result> addressResultList;
    /**
     * Starts empty in initComponent and is replaced by the bank-list response; its size decides in
     * onClick whether the typed bank fields are mandatory.
     */
    ArrayList<String> bankList;
    /**
     * Set on each Next press: "0" when there are no saved addresses, otherwise the id of the
     * address selected in the spinner.
     */
    String address_id;
    /**
     * Filled by the pincode lookup and reset to empty when it fails; starting as empty strings
     * lets the length checks in onClick and checkout run before any lookup.
     */
    private String mCity="", mState="", mCountry = "";
    /**
     * Read from preferences in initComponent; a group id of "7" makes checkout add extra
     * parameters.
     */
    private String mCustomerID, mGroupID, mGadgetDetails;

    PreferenceHelper preferenceHelper;

    @Override
    public boolean needAsyncResponse() {
        return true;
    }

    @Override
    public boolean needResponse() {
        return true;
    }

    @Override
    public void onBackgroundJobComplete(int requestCode, Object response) {
        // Closed once per completion, since each request opens the dialog separately.
        Methods.closeProgressDialog();
        // 197 is the literal code passed in getBankDetailsList; the two must stay in step.
        if (requestCode == 197) {

            try {
                Gson gson = new Gson();
                MyAddressModel addressModel = gson.fromJson(((NetworkResponse) response).getResponseString(), MyAddressModel.class);
                if (addressModel.getStatus() == 1) {
                    // The bank list is parsed with the address model, and only its bank_list part
                    // is used here. A non-empty list shows the saved bank section, which makes the
                    // typed bank fields optional in onClick.
                    bankList = (ArrayList<String>) addressModel.getBank_list();
                    if (bankList.size() > 0) {
                        existing_bank_details_linear.setVisibility(View.VISIBLE);
                        BankDetailsAdapter spinnerArrayAdapter = new BankDetailsAdapter(this, 0, bankList);
                        spinnerBankAddress.setAdapter(spinnerArrayAdapter);
                    } else {
                        existing_bank_details_linear.setVisibility(View.GONE);
                    }

                }
            } catch (Exception e) {
                AlertHelper.Alert(getString(R.string.something_went_wrong), this);
            }
        }


        // Each block tests its own code, so only one of them handles a given response.
        if (requestCode == ConstantValues.GET_COUNTRY_REGION_BY_PINCODE.RC_COUNTRY_REGION_P) {
            try {
                Gson gson = new Gson();
                CountryRgionByPincodeModel addressModel = gson.fromJson(((NetworkResponse) response).getResponseString(), CountryRgionByPincodeModel.class);

                // On success the three values are kept for checkout; mState holds the region's
                // default name and is later sent as REGION_ID.
                if(addressModel.getStatus() == 1 ){

                    mCity       = addressModel.getAddressData().getCity();
                    mState      = addressModel.getAddressData().getDefaultName();
                    // The country code from the lookup, for example "IN", is sent as COUNTRY_ID.
                    mCountry    = addressModel.getAddressData().getCountryCode();
                    Log.e("dd:", "mCity:"+mCity+" ,mState:"+mState+" ,mCountry: "+mCountry);
                }else {

                    // On failure the pincode is cleared along with the three values, so the
                    // new-address check in onClick fails until a valid code is entered; clearing
                    // leaves length 0, so the watcher does not fire again.
                    edtPinCode.setText("");
                    mCity       = "";
                    mState      = "";
                    mCountry    = "";
                    AlertHelper.Alert(addressModel.getMessage().toString(), this);
                }

                // The keyboard is hidden after either outcome of the lookup.
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edtPinCode.getWindowToken(), 0);

            } catch (Exception e) {
                AlertHelper.Alert(getString(R.string.something_went_wrong), this);
            }
        }


        if (requestCode == ConstantValues.MY_ADDRESS_LIST.RC_ADDRESS_LIST) {

            try {
                Gson gson = new Gson();
                MyAddressModel addressModel = gson.fromJson(((NetworkResponse) response).getResponseString(), MyAddressModel.class);
                if (addressModel.getStatus() == 1) {

                    // The scroll view and Next button are made visible here, once the saved
                    // addresses arrive with status 1.
                    scroll_view.setVisibility(View.VISIBLE);
                    btnNext.setVisibility(View.VISIBLE);
                    addressResultList = (ArrayList<Result>) addressModel.getResult();
                    if (addressResultList.size() > 0) {
                        linear_pick_up_address.setVisibility(View.VISIBLE);
                        existing_address_linear.setVisibility(View.VISIBLE);
                        // Reversing before the adapter is built keeps spinner position i pointing
                        // at addressResultList.get(i), which onClick relies on.
                        Collections.reverse(addressResultList);
                        SellYourGadgetSpinnerAddrAdapter spinnerArrayAdapter = new SellYourGadgetSpinnerAddrAdapter(this, 0, addressResultList);
                        spinnerAddress.setAdapter(spinnerArrayAdapter);
                    } else {
                        // With no saved addresses only the existing-address section is hidden;
                        // onClick then sets address_id to "0", so the new-address form must be
                        // filled.
                        existing_address_linear.setVisibility(View.GONE);
                    }

                } else {
                    // A failed address fetch shows the server message and ends the screen.
                    Methods.toastShort("" + addressModel.getMessage(), this);
                    finish();
                }
            } catch (Exception e) {
                AlertHelper.Alert(getString(R.string.something_went_wrong), this);
            }
        } else if (requestCode == 152) {
            try {
                Gson gson = new Gson();
                SucessModel sucessModel = gson.fromJson(((NetworkResponse) response).getResponseString(), SucessModel.class);
                if (sucessModel.getStatus() == 1) {
                    Intent intent = new Intent(SellYourGadgetCheckoutNewActivity.this, SellYourGadgetSuccessActivity.class);
                    intent.putExtra("order_id", sucessModel.getData().getOrder_id());
                    intent.putExtra("title", "Your Ticket ID is ");
                    startActivity(intent);
                } else {
                    Methods.toastShort("" + sucessModel.getData().getMessage(), this);
                }
            } catch (Exception e) {
                AlertHelper.Alert(getString(R.string.something_went_wrong), this);
            }
        }
    }

    @Override
    public void onBackgroundJobAbort(int requestCode, Object response) {
        // An aborted job only closes the progress dialog, with no alert.
        Methods.closeProgressDialog();
    }

    @Override
    public void onBackgroundJobError(int requestCode, Object response) {
        Methods.closeProgressDialog();
        AlertHelper.Alert(getString(R.string.something_went_wrong), this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btnNext:
                // The list comes from the address response; with no saved addresses address_id
                // becomes "0", meaning a new address must be typed.
                if (addressResultList.size() == 0) {
                    address_id = "0";
                } else {
                    address_id = addressResultList.get(spinnerAddress.getSelectedItemPosition()).getCustomerAddressId();
                }

                // With address_id "0" the new address must be complete: trimmed pincode and both
                // lines non-empty, a city resolved by the pincode lookup, and a country not equal
                // to "STATE_CODE". Example: both lines typed but a failed lookup leaves mCity
                // empty, so the alert shows. A saved address skips this check.
                if(address_id.equals("0") && (edtPinCode.getText().toString().trim().length() == 0 || addr1_edit.getText().toString().trim().length() == 0 || addr2_edit.getText().toString().trim().length() == 0 || mCity.length() == 0 || mCountry.equalsIgnoreCase("STATE_CODE")) ){

                    AlertHelper.Alert("Please add  new address", this);
                }else{

                    // With no saved bank details all four typed fields are required, the name
                    // needing at least three trimmed characters, so "Al" fails; with saved details
                    // only the terms box is checked.
                    if (bankList.size() == 0) {
                        if (customer_name.getText().toString().trim().length() < 3) {
                            AlertHelper.Alert(getString(R.string.validate_customer_name), this);
                        } else if (bank_name.getText().toString().trim().length() == 0) {
                            AlertHelper.Alert(getString(R.string.validate_bank_name), this);
                        } else if (account_number.getText().toString().trim().length() == 0) {
                            AlertHelper.Alert(getString(R.string.validate_account_number), this);

                        } else if (ifsc_code.getText().toString().trim().length() == 0) {
                            AlertHelper.Alert(getString(R.string.validate_ifsc_code), this);
                        } else if (!checkbox.isChecked()) {
                            AlertHelper.Alert("Please accept Terms and Conditions", SellYourGadgetCheckoutNewActivity.this);
                        } else {
                            if (NetworkHelper.isOnline(this)) {
                                checkout();
                            } else {
                                Methods.toastLong(getResources().getString(R.string.check_internet_connection), this);
                            }

                        }
                    } else {
                        if (!checkbox.isChecked()) {
                            AlertHelper.Alert("Please accept Terms and Conditions", SellYourGadgetCheckoutNewActivity.this);
                        } else {
                            if (NetworkHelper.isOnline(this)) {
                                checkout();
                            } else {
                                Methods.toastLong(getResources().getString(R.string.check_internet_connection), this);
                            }

                        }
                    }
                }

                break;

            // The terms link opens the terms screen with an empty title and the terms content URL
            // constant.
            case R.id.check_tnc:
                Intent tncIntent = new Intent(this, SellYourGadgetTnCActivity.class);
                tncIntent.putExtra("title", "");
                tncIntent.putExtra("URL", ConstantValues.SYG_TNC_CONTENT);
                startActivity(tncIntent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("Details");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The layout must be set before initComponent looks up views, and initComponent creates
        // preferenceHelper, which both fetches read, so it has to run before them.
        setContentView(R.layout.activity_sell_your_gadget_new_checkout);
        initComponent();
        // Offline, neither fetch runs, so the saved lists stay empty or null and only a toast is
        // shown.
        if (NetworkHelper.isOnline(this)) {
            getMyAddresss();
            getBankDetailsList();
        } else {
            Methods.toastLong(getResources().getString(R.string.check_internet_connection), this);
        }
    }

    private void getMyAddresss() {
        Methods.showProgressDialog(this);
        NetworkRequest.Builder builder = new NetworkRequest.Builder(NetworkRequest.MethodType.POST, ConstantValues.MY_ADDRESS_LIST.MYADDRESS_LIST_URL, ConstantValues.MY_ADDRESS_LIST.RC_ADDRESS_LIST);
        // The user id comes from a separate login preference when the user-details flag is "Y",
        // otherwise from "user_id_syg".
        if(ConstantValues.USER_DETAILS.IS_LENOVO.equalsIgnoreCase("Y")){
            builder.addParameter(ConstantValues.SellYourGadgetCheckout.USER_ID, preferenceHelper.getString("LOGINID_LENOVO"));
        } else {
            builder.addParameter(ConstantValues.SellYourGadgetCheckout.USER_ID, preferenceHelper.getString("user_id_syg"));
        }
        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        NetworkRequest request = builder.build();
        NetworkJob job = new NetworkJob(this, request);
        job.execute();
    }

    private void getCountryRegion() {
        Methods.showProgressDialog(this);
        NetworkRequest.Builder builder = new NetworkRequest.Builder(NetworkRequest.MethodType.POST, ConstantValues.GET_COUNTRY_REGION_BY_PINCODE.GETCOUNTRY_REGION_BY_PINCODE_URL, ConstantValues.GET_COUNTRY_REGION_BY_PINCODE.RC_COUNTRY_REGION_P);
        // Sends the trimmed pincode; called from the text watcher when the field reaches six
        // characters.
        builder.addParameter(ConstantValues.GET_COUNTRY_REGION_BY_PINCODE.PINCODE, edtPinCode.getText().toString().trim());
        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        NetworkRequest request = builder.build();
        NetworkJob job = new NetworkJob(this, request);
        job.execute();
    }

    private void getBankDetailsList() {
        // Opens its own progress dialog, like getMyAddresss, while both requests run together.
        Methods.showProgressDialog(this);
        NetworkRequest.Builder builder = new NetworkRequest.Builder(NetworkRequest.MethodType.POST, ConstantValues.SellYourGadgetBankDetailsList.SELL_YOUR_GADGET_BANK_DETAILS_LIST, 197);
        // Posts the stored email, the user id and an is-retailer value of "0".
        builder.addParameter(ConstantValues.SellYourGadgetBankDetailsList.EMAIL, preferenceHelper.getString("LOGINEMAIL_SYG"));
        builder.addParameter(ConstantValues.SellYourGadgetBankDetailsList.IS_RETAILER, "0");
        builder.addParameter(ConstantValues.SellYourGadgetBankDetailsList.USER_ID, preferenceHelper.getString("user_id_syg"));
        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        NetworkRequest request = builder.build();
        NetworkJob job = new NetworkJob(this, request);
        job.execute();
    }

    private void initComponent() {

        preferenceHelper = new PreferenceHelper(this);

        // mCustomerID and the address fetch both use "user_id_syg"; mGroupID comes from
        // "customer_id_syg".
        mCustomerID         = preferenceHelper.getString("user_id_syg");
        mGroupID            = preferenceHelper.getString("customer_id_syg");
        mGadgetDetails      = preferenceHelper.getString("gadget_specs_your_device");
        // An empty list rather than null lets onClick test its size even when the bank response
        // never arrives.
        bankList            = new ArrayList<String>();

        scroll_view = (ScrollView) findViewById(R.id.scroll_view);
        checkbox = (CheckBox) findViewById(R.id.checkbox);
        check_tnc = (TextView) findViewById(R.id.check_tnc);
        // Underlines the terms text and routes taps on it to onClick.
        check_tnc.setPaintFlags(check_tnc.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        check_tnc.setOnClickListener(this);
        btnNext = (Button) findViewById(R.id.btnNext);
        btnNext.setOnClickListener(this);
        linear1 = (LinearLayout) findViewById(R.id.linear1);
        linear2 = (LinearLayout) findViewById(R.id.linear2);
        customer_name = (EditText) findViewById(R.id.customer_name);
        bank_name = (EditText) findViewById(R.id.bank_name);
        account_number = (EditText) findViewById(R.id.account_number);
        ifsc_code = (EditText) findViewById(R.id.ifsc_code);
        spinnerAddress = (Spinner) findViewById(R.id.spinnerAddress);
        spinnerBankAddress = (Spinner) findViewById(R.id.spinnerBankAddress);
        linear_pick_up_address = (LinearLayout) findViewById(R.id.linear_pick_up_address);
        existing_address_linear = (LinearLayout) findViewById(R.id.existing_address_linear);
        // Both saved-data sections start hidden and are shown only by their responses when those
        // hold entries.
        existing_address_linear.setVisibility(View.GONE);
        existing_bank_details_linear = (LinearLayout) findViewById(R.id.existing_bank_details_linear);
        existing_bank_details_linear.setVisibility(View.GONE);

        // The "mobile" code reads option ids and charger; "laptop" reads storage instead of option
        // ids; any other code reads nothing from the intent.
        if (preferenceHelper.getString(ConstantValues.SellYourGadgetPref.PREF_CODE).equalsIgnoreCase("mobile")) {
            product_id = getIntent().getStringExtra("product_id");
            option_id = getIntent().getStringExtra("option_id");
            option_type_id = getIntent().getStringExtra("option_type_id");
            price = getIntent().getStringExtra("price");
            name = getIntent().getStringExtra("name");
            condition = getIntent().getStringExtra("condition");
            charger = getIntent().getStringExtra("charger");
        } else if (preferenceHelper.getString(ConstantValues.SellYourGadgetPref.PREF_CODE).equalsIgnoreCase("laptop")) {
            product_id = getIntent().getStringExtra("product_id");
            price = getIntent().getStringExtra("price");
            name = getIntent().getStringExtra("name");
            storage = getIntent().getStringExtra("storage");
            condition = getIntent().getStringExtra("condition");
            charger = getIntent().getStringExtra("charger");
        }


        addr1_edit = (EditText) findViewById(R.id.addr1_edit);
        addr2_edit = (EditText) findViewById(R.id.addr2_edit);
        edtPinCode = (EditText) findViewById(R.id.edtPinCode);

        // Only onTextChanged acts. Example: typing "56001" does nothing, the sixth digit starts a
        // lookup, and deleting a seventh character back down to six starts another.
        TextWatcher watch = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // a complete six-digit pincode triggers the city/region lookup
                if(s.toString().trim().length() == 6) {
                    getCountryRegion();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };

        edtPinCode.addTextChangedListener(watch);
    }

    private void checkout() {

        Methods.showProgressDialog(this);
        // Request code 152 must match the check in onBackgroundJobComplete.
        NetworkRequest.Builder builder = new NetworkRequest.Builder(NetworkRequest.MethodType.POST, ConstantValues.SellYourGadgetCheckout.SELL_YOUR_GADGET_CHECKOUT, 152);

        builder.addParameter(ConstantValues.SellYourGadgetCheckout.CUSTOMER_ID, mCustomerID);
        builder.addParameter("gadget_specs", mGadgetDetails);

        // Only when the group id from preferences is "7" are the internal order id and corporate
        // price added, both also read from preferences.
        if(mGroupID.equals("7")){
            builder.addParameter(ConstantValues.SellYourGadgetCheckout.INTERNAL_ORDER_ID, preferenceHelper.getString(ConstantValues.SellYourGadgetCheckout.LENOVO_INTERNAL_ORDER_ID));
            builder.addParameter(ConstantValues.SellYourGadgetCheckout.CORP_PRICE, preferenceHelper.getString(ConstantValues.SellYourGadgetCheckout.LENOVO_PRICE));
        }


        // Typed bank details win when all four trimmed fields are filled, even if a saved entry is
        // selected; they are sent as a one-element JSON array under BANK_DETAILS.
        if (customer_name.getText().toString().trim().length() != 0 && bank_name.getText().toString().trim().length() != 0 && account_number.getText().toString().trim().length() != 0 && ifsc_code.getText().toString().trim().length() != 0) {
            JSONObject object = new JSONObject();
            JSONArray array = new JSONArray();
            try {
                object.put(ConstantValues.SellYourGadgetCheckout.CUSTOMER_NAME, customer_name.getText().toString().trim());
                object.put(ConstantValues.SellYourGadgetCheckout.BANK_NAME, bank_name.getText().toString().trim());
                object.put(ConstantValues.SellYourGadgetCheckout.BANK_IFSC, ifsc_code.getText().toString().trim());
                object.put(ConstantValues.SellYourGadgetCheckout.BANK_ACCOUNT_NO, account_number.getText().toString().trim());
                array.put(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            builder.addParameter(ConstantValues.SellYourGadgetCheckout.BANK_DETAILS, array.toString());
        } else {
            // parse the saved bank details back out of the selected spinner text
            String spinnerBankText = spinnerBankAddress.getSelectedItem().toString();
            // Each value is the text between its label and the next comma. For "Customer Name: AB,
            // Bank Name: X, Bank IFSC: Y, Bank Account No: 123" the name is " AB", trimmed below,
            // and the last label takes the rest of the string.
            String str_customer_name = spinnerBankText.split("Customer Name:")[1].split(",")[0];
            String str_bank_name = spinnerBankText.split("Bank Name:")[1].split(",")[0];
            String str_bank_ifsc = spinnerBankText.split("Bank IFSC:")[1].split(",")[0];
            String str_bank_account_no = spinnerBankText.split("Bank Account No:")[1].split(",")[0];

            JSONObject object = new JSONObject();
            JSONArray array = new JSONArray();
            try {
                object.put(ConstantValues.SellYourGadgetCheckout.CUSTOMER_NAME, str_customer_name.trim());
                object.put(ConstantValues.SellYourGadgetCheckout.BANK_NAME, str_bank_name.trim());
                object.put(ConstantValues.SellYourGadgetCheckout.BANK_IFSC, str_bank_ifsc.trim());
                object.put(ConstantValues.SellYourGadgetCheckout.BANK_ACCOUNT_NO, str_bank_account_no.trim());
                array.put(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }


            builder.addParameter(ConstantValues.SellYourGadgetCheckout.BANK_DETAILS, array.toString());
        }
        // The same completeness test as in onClick picks the typed address over the saved one.
        // When it passes, the street lines, untrimmed pincode and the lookup's city, region and
        // country are sent; otherwise only address_id is sent.
        if (edtPinCode.getText().toString().trim().length() != 0 && addr1_edit.getText().toString().trim().length() != 0 && addr2_edit.getText().toString().trim().length() != 0 && mCity.length() != 0 && !mCountry.equalsIgnoreCase("STATE_CODE")) {

            builder.addParameter(ConstantValues.SellYourGadgetCheckout.STREET, addr1_edit.getText().toString());
            builder.addParameter(ConstantValues.SellYourGadgetCheckout.STREET1, addr2_edit.getText().toString());
            builder.addParameter(ConstantValues.SellYourGadgetCheckout.POSTCODE, edtPinCode.getText().toString());
            builder.addParameter(ConstantValues.SellYourGadgetCheckout.CITY, mCity);
            builder.addParameter(ConstantValues.SellYourGadgetCheckout.REGION_ID, mState);
            builder.addParameter(ConstantValues.SellYourGadgetCheckout.COUNTRY_ID, mCountry);

        }else{
            // Reached with a saved address selected, because onClick blocks the "0" id unless the
            // typed address is complete.
            builder.addParameter(ConstantValues.SellYourGadgetCheckout.ADDRESS_ID, address_id);
        }

        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        NetworkRequest request = builder.build();
        new NetworkJob(this, request).execute();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Hides the keyboard using addr1_edit's window token before going back.
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(addr1_edit.getWindowToken(), 0);
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Hides five shared action items and shows only the sell-login item on this screen.
        menu.findItem(R.id.action_Offer).setVisible(false);
        menu.findItem(R.id.action_search).setVisible(false);
        menu.findItem(R.id.action_cart).setVisible(false);
        menu.findItem(R.id.action_notification).setVisible(false);
        menu.findItem(R.id.action_settings).setVisible(false);
        menu.findItem(R.id.action_syg_login).setVisible(true);
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        invalidate_ActionBar();
        // Sends a screen view named after this class on each resume, whenever the application's
        // tracker exists.
        Tracker mTracker = EBazarApplication.getInstance().getTracker();
        if (mTracker != null) {
            mTracker.setScreenName(SellYourGadgetCheckoutNewActivity.class.getSimpleName());
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
            System.out.println("<----tarcker val" + mTracker);
        }
    }

}
