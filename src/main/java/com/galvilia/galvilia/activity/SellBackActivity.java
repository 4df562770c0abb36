/*
 * Collects a pickup address and payout bank details for a gadget sell-back order, then submits
 * them in a checkout request. On creation it starts two network jobs: one loads the user's saved
 * addresses into one spinner and the other loads saved bank entries into another. A six-digit
 * pincode typed into the new-address fields triggers a lookup that fills the city, state and
 * country fields. Every response comes back through onBackgroundJobComplete, which tells the jobs
 * apart by their request id. The Next button checks the form, and checkout then builds one
 * form-encoded POST from the typed fields or from the selected saved entries.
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
 * Registers itself as the BackgroundJobClient of each NetworkJob it starts, so all responses
 * arrive in the callbacks below on this activity.
 */
public class SellBackActivity extends BaseActivity implements BackgroundJobClient,View.OnClickListener {

    private LinearLayout  linear1, linear2;
    private Spinner spinnerAddress,spinnerBankAddress;
    private Button btnNext;
    private String mCustomerID, mGadgetDetails, mGroupID;
    private EditText customer_name, bank_name, account_number, ifsc_code,addr1_edit,addr2_edit;
    private EditText edtPinCode;
    /**
     * These start empty and are filled only by a successful pincode lookup; a failed lookup resets
     * them to empty. The Next check and checkout both treat an empty mCity as "no usable new
     * address".
     */
    private String mCity="", mState = "", mCountry = "";
    private CheckBox checkbox;
    private TextView check_tnc;
    private ScrollView scroll_view;
    private LinearLayout existing_address_linear,existing_bank_details_linear,linear_pick_up_address;

    /**
     * Filled from intent extras in initComponent; which of these are set depends on the stored
     * gadget type.
     */
    String product_id,option_id,option_type_id,price,name,condition,charger,storage;
    PreferenceHelper preferenceHelper;
    /**
     * Saved addresses from the address-list response, reversed in place before use, so spinner
     * positions index straight into this list.
     */
    ArrayList<com.galvilia.galvilia.model.my_address_model.Result> addressResultList;
    /**
     * Starts empty so the Next check treats the user as having no saved bank entries until the
     * bank-list response replaces it.
     */
    ArrayList<String> bankList;
    /**
     * Set on each Next click: "0" when there are no saved addresses, otherwise the id of the
     * address selected in the spinner.
     */
    String address_id;
    String processor, ram;

    /**
     * The action bar is set up before setContentView, and the two list requests run only when a
     * connection is present. When offline only a toast is shown and neither spinner is filled.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("Sell Back");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.activity_sell_back);
        initComponent();
        if (NetworkHelper.isOnline(SellBackActivity.this)) {

            // Starts both fetches one after the other; each shows the progress dialog, and their
            // responses can arrive in either order.
            getMyAddresss();
            getBankDetailsList();
        } else {
            Methods.toastLong(getResources().getString(R.string.check_internet_connection),
                    SellBackActivity.this);
        }
    }
    /**
     * The Up button hides the soft keyboard, using the window token of addr1_edit, before going
     * back. Without this the keyboard could stay open over the previous screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId())
        {

            case android.R.id.home:

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(addr1_edit.getWindowToken(), 0);
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Reads the stored ids and gadget specs, wires the views and listeners, and hides both
     * "existing" sections. Those sections are shown again only when the list responses contain
     * entries.
     */
    private void initComponent() {
        preferenceHelper = new PreferenceHelper(this);
        mCustomerID =preferenceHelper.getString("user_id_syg");
        mGroupID = preferenceHelper.getString("customer_id_syg");
        mGadgetDetails = preferenceHelper.getString("gadget_specs_your_device");

        bankList=new ArrayList<>();

        scroll_view=(ScrollView)findViewById(R.id.scroll_view);
        checkbox=(CheckBox)findViewById(R.id.checkbox);

        check_tnc=(TextView)findViewById(R.id.check_tnc);
        // Adds the underline flag to the paint flags already set, so the terms link looks like a
        // link without losing its other flags.
        check_tnc.setPaintFlags(check_tnc.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        check_tnc.setOnClickListener(this);

        btnNext=(Button)findViewById(R.id.btnNext);
        btnNext.setOnClickListener(this);

        linear1 = (LinearLayout) findViewById(R.id.linear1);
        linear2 = (LinearLayout) findViewById(R.id.linear2);

        customer_name = (EditText) findViewById(R.id.customer_name);
        bank_name = (EditText) findViewById(R.id.bank_name);
        account_number = (EditText) findViewById(R.id.account_number);
        ifsc_code = (EditText) findViewById(R.id.ifsc_code);

        spinnerAddress=(Spinner)findViewById(R.id.spinnerAddress);
        spinnerBankAddress=(Spinner)findViewById(R.id.spinnerBankAddress);

        linear_pick_up_address=(LinearLayout)findViewById(R.id.linear_pick_up_address);

        existing_address_linear=(LinearLayout)findViewById(R.id.existing_address_linear);
        existing_address_linear.setVisibility(View.GONE);

        existing_bank_details_linear=(LinearLayout)findViewById(R.id.existing_bank_details_linear);
        existing_bank_details_linear.setVisibility(View.GONE);

        // Which extras are read depends on the stored gadget type, compared without case. Only
        // mobile reads the option ids, only laptop reads storage, and any other value leaves all
        // of these fields null.
        if (preferenceHelper.getString(ConstantValues.SellYourGadgetPref.PREF_CODE)
                .equalsIgnoreCase("mobile")) {

            product_id=getIntent().getStringExtra("product_id");
            option_id=getIntent().getStringExtra("option_id");
            option_type_id=getIntent().getStringExtra("option_type_id");
            price=getIntent().getStringExtra("price");
            name=getIntent().getStringExtra("name");
            condition=getIntent().getStringExtra("condition");
            charger=getIntent().getStringExtra("charger");

        }else if (preferenceHelper.getString(ConstantValues.SellYourGadgetPref.PREF_CODE)
                .equalsIgnoreCase("laptop")) {
            product_id=getIntent().getStringExtra("product_id");
            price=getIntent().getStringExtra("price");
            name=getIntent().getStringExtra("name");
            storage=getIntent().getStringExtra("storage");
            condition=getIntent().getStringExtra("condition");
            charger=getIntent().getStringExtra("charger");
        }

        addr1_edit=(EditText)findViewById(R.id.addr1_edit);
        addr2_edit=(EditText)findViewById(R.id.addr2_edit);
        edtPinCode=(EditText)findViewById(R.id.edtPinCode);
        // Only onTextChanged does work; the other two callbacks are empty but required by the
        // interface.
        TextWatcher textWatcher=new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Look up city and region once a full 6-digit pincode is entered
                if (s.toString().trim().length() == 6)
                {
                    // Fires on each edit that leaves exactly six characters after trimming. Typing
                    // the sixth digit sends one request, and replacing a digit in a complete code
                    // sends another. Clearing the field at the failure path gives length 0, so it
                    // does not loop.
                    getCountryRegion();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        edtPinCode.addTextChangedListener(textWatcher);

    }

    /**
     * On abort or error only the progress dialog is closed, so the form keeps its current state
     * and no message is shown.
     */
    @Override
    public void onBackgroundJobAbort(int jobId, Object payload) {
        Methods.closeProgressDialog();
    }

    /**
     * Handles every job started here by its request id: 197 is the bank list, the pincode and
     * address-list ids come from ConstantValues, and 205 is checkout. The first two checks are
     * separate ifs, and the address-list and checkout checks form one if/else chain. Any parse or
     * cast failure inside a branch ends in the generic "something went wrong" alert.
     */
    @Override
    public void onBackgroundJobComplete(int jobId, Object payload) {
        Methods.closeProgressDialog();
        if (jobId==197)
        {
            try {
                String json = ((NetworkResponse) payload).getResponseString();
                Gson gson2 = new Gson();
                // The bank-list response is read with the address model class, because the bank
                // entries are in its bank_list field.
                MyAddressModel addressModel = gson2.fromJson(json, MyAddressModel.class);
                if (addressModel.getStatus() == 1) {
                    // Replaces the initial empty list. From here on the Next check skips the
                    // manual bank fields whenever this list is not empty.
                    bankList = (ArrayList<String>) addressModel.getBank_list();
                    if(bankList.size()>0){
                        existing_bank_details_linear.setVisibility(View.VISIBLE);
                        // The entries are plain strings; checkout later splits the selected one by
                        // its labels to get the bank fields.
                        BankDetailsAdapter bankDetailsAdapter = new BankDetailsAdapter(SellBackActivity.this, 0, bankList);
                        spinnerBankAddress.setAdapter(bankDetailsAdapter);
                    }
                    else {
                        existing_bank_details_linear.setVisibility(View.GONE);
                    }

                }
            }
            catch (Exception e){
                AlertHelper.Alert(getString(R.string.something_went_wrong),this);
            }
        }
        if (jobId == ConstantValues.GET_COUNTRY_REGION_BY_PINCODE.RC_COUNTRY_REGION_P)
        {
            try {
                String json = ((NetworkResponse) payload).getResponseString();
                Gson gson=new Gson();
                CountryRgionByPincodeModel countryRgionByPincodeModel =gson.fromJson(json, CountryRgionByPincodeModel.class);

                // On success the three values are kept for checkout. On any other status the
                // pincode field and all three values are cleared, and the server message is shown.
                if (countryRgionByPincodeModel.getStatus()==1)
                {
                    mCity = countryRgionByPincodeModel.getAddressData().getCity();
                    mState =countryRgionByPincodeModel.getAddressData().getDefaultName();
                    // The country is stored as the code returned by the lookup, for example "IN",
                    // and that code is what checkout sends.
                    mCountry =countryRgionByPincodeModel.getAddressData().getCountryCode();

                    Log.e("dd:","mCity:"+mCity+" ,mState:"+mState+" ,mCountry: "+mCountry);

                }
                else
                {
                    // Clearing the field also fires the pincode watcher with length 0, which sends
                    // no new lookup.
                    edtPinCode.setText("");
                    mCity = "";
                    mState = "";
                    mCountry = "";
                    AlertHelper.Alert(countryRgionByPincodeModel.getMessage().toString(),SellBackActivity.this);
                }
                // The keyboard is hidden after both success and failure, as long as the response
                // parsed.
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edtPinCode.getWindowToken(), 0);

            } catch (Exception e) {
                AlertHelper.Alert(getString(R.string.something_went_wrong),SellBackActivity.this);
            }
        }

        // Status 1 makes the form and the Next button visible. Any other status shows the server
        // message as a toast and closes the activity, since no pickup address can be chosen.
        if (jobId == ConstantValues.MY_ADDRESS_LIST.RC_ADDRESS_LIST)
        {
            try {


                String json = ((NetworkResponse) payload).getResponseString();
                Gson gson2 = new Gson();
                MyAddressModel addressModel = gson2.fromJson(json, MyAddressModel.class);
                if (addressModel.getStatus() == 1) {
                    scroll_view.setVisibility(View.VISIBLE);
                    btnNext.setVisibility(View.VISIBLE);
                    addressResultList = (ArrayList<Result>) addressModel.getResult();
                    if(addressResultList.size()>0)
                    {
                        linear_pick_up_address.setVisibility(View.VISIBLE);
                        existing_address_linear.setVisibility(View.VISIBLE);
                        // Reverses the list in place, so the last entry sent by the server appears
                        // first in the spinner. onClick reads this same list by spinner position,
                        // so indexes still match. For example, server order [A, B, C] becomes
                        // spinner order [C, B, A], and position 0 gives C.
                        Collections.reverse(addressResultList);
                        SellYourGadgetSpinnerAddrAdapter addrAdapter = new SellYourGadgetSpinnerAddrAdapter(SellBackActivity.this, 0, addressResultList);
                        spinnerAddress.setAdapter(addrAdapter);
                    }
                    else
                    {
                        // With no saved addresses only the saved-address picker is hidden;
                        // linear_pick_up_address keeps whatever visibility the layout gave it.
                        existing_address_linear.setVisibility(View.GONE);
                    }

                }
                else
                {
                    Methods.toastShort("" + addressModel.getMessage(),
                            SellBackActivity.this);
                    finish();
                }
            }
            catch (Exception e)
            {
                AlertHelper.Alert(getString(R.string.something_went_wrong),this);
            }
        }
        else if (jobId==205)
        {
            try
            {
                String json = ((NetworkResponse) payload).getResponseString();
                Gson gson2 = new Gson();
                SucessModel successModel = gson2.fromJson(json, SucessModel.class);
                // Status 1 opens the success screen with the server message. This activity stays
                // on the back stack, since finish is not called here.
                if (successModel.getStatus() == 1) {

                    Intent intent=new Intent(SellBackActivity.this,SellYourGadgetSuccess1Activity.class);
                    intent.putExtra("message",successModel.getMessage());
                    startActivity(intent);

                } else {

                    Methods.toastShort("" + successModel.getMessage(),
                            SellBackActivity.this);

                }
            }
            catch (Exception e)
            {
                AlertHelper.Alert(getString(R.string.something_went_wrong),this);
            }
        }
    }

    @Override
    public void onBackgroundJobError(int jobId, Object payload) {
        Methods.closeProgressDialog();
    }

    /**
     * Both flags return true, telling the job machinery that this client wants its response
     * delivered.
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
     * The Next branch checks the address first, then the bank details, then the terms checkbox,
     * and finally the connection. Only the first failing check is reported.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.check_tnc:
                Intent intent=new Intent(SellBackActivity.this,SellYourGadgetTnCActivity.class);
                intent.putExtra("title","");
                intent.putExtra("URL", ConstantValues.SYG_TNC_CONTENT);
                startActivity(intent);
                break;
            case R.id.btnNext:
                // No saved addresses means address_id "0". A new address is then required, and the
                // check below looks at every new-address field.
                if (addressResultList.size() == 0)
                {
                    address_id="0";
                }else {
                    address_id = addressResultList.get(spinnerAddress.getSelectedItemPosition()).getCustomerAddressId();
                }
                if ((address_id.equals("0")) && ((edtPinCode.getText().toString().trim().length()==0) || (addr1_edit.getText().toString().trim().length()==0) ||
                        (addr2_edit.getText().toString().trim().length()==0) || (mCity.length() ==0) || (mCountry.equalsIgnoreCase("STATE_CODE")))) {
                    AlertHelper.Alert("Please add  new address", SellBackActivity.this);
                } else {
                    // With no saved bank entries all four manual fields are required, and the
                    // customer name needs at least three characters after trimming. With saved
                    // entries only the terms checkbox is checked here, and checkout chooses
                    // between the typed fields and the saved selection.
                    if (bankList.size()==0){
                        if (customer_name.getText().toString().trim().length() < 3)
                        {
                            AlertHelper.Alert(getString(R.string.validate_customer_name), this);
                        }
                        else if (bank_name.getText().toString().trim().length() == 0)
                        {
                            AlertHelper.Alert(getString(R.string.validate_bank_name), this);
                        }
                        else if (account_number.getText().toString().trim().length() == 0)
                        {
                            AlertHelper.Alert(getString(R.string.validate_account_number), this);
                        }
                        else if (ifsc_code.getText().toString().trim().length() == 0)
                        {
                            AlertHelper.Alert(getString(R.string.validate_ifsc_code), this);
                        }
                        else if (!checkbox.isChecked()) {
                            AlertHelper.Alert("Please accept Terms and Conditions", this);
                        }
                        else {
                            if (NetworkHelper.isOnline(SellBackActivity.this)) {
                                checkout();
                            } else {
                                Methods.toastLong(getResources().getString(R.string.check_internet_connection),
                                        SellBackActivity.this);
                            }
                        }
                    }else {
                        if (!checkbox.isChecked()) {
                            AlertHelper.Alert("Please accept Terms and Conditions", this);
                        } else {
                            if (NetworkHelper.isOnline(SellBackActivity.this)) {
                                checkout();
                            } else {
                                Methods.toastLong(getResources().getString(R.string.check_internet_connection),
                                        SellBackActivity.this);
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * Sends customer id, the order id extra, one bank-details JSON array and either an address id
     * or the full new address. The reply arrives in onBackgroundJobComplete under id 205.
     */
    private void checkout() {
        Methods.showProgressDialog(SellBackActivity.this);
        NetworkRequest.Builder builder = new NetworkRequest.Builder(NetworkRequest.MethodType.POST,
                ConstantValues.SellBack.SELL_YOUR_GADGET_CHECKOUT, 205);
        builder.addParameter(ConstantValues.SellBack.CUSTOMER_ID,
                mCustomerID);
        builder.addParameter(ConstantValues.SellBack.ORDER_ID,
                getIntent().getStringExtra("order_id"));

        // If any of the four manual bank fields is empty after trimming, the saved spinner entry
        // is used instead. That means all four must be filled for the typed values to be sent.
        if ((customer_name.getText().toString().trim().length()==0) || (bank_name.getText().toString().trim().length()==0)
                || (account_number.getText().toString().trim().length()==0) || (ifsc_code.getText().toString().trim().length()==0))
        {
            JSONObject bankObject = new JSONObject();
            // Pull the fields out of the selected saved bank entry text
            String value = spinnerBankAddress.getSelectedItem().toString();

            // Each value is the text after its label up to the next comma. For "Customer Name: A,
            // Bank Name: B, Bank IFSC: C, Bank Account No: D", splitting on "Bank Name:" and then
            // on "," gives " B", which is trimmed to "B". Each label must appear in the text,
            // because values[1] is read without a length check, and a field containing a comma
            // would be cut at that comma.
            String[] values=value.split("Customer Name:");
            String Customer_Name=values[1].split(",")[0];
            values=value.split("Bank Name:");
            String Bank_Name=values[1].split(",")[0];
            values=value.split("Bank IFSC:");
            String Bank_IFSC=values[1].split(",")[0];
            values=value.split("Bank Account No:");
            String Bank_Account_No=values[1].split(",")[0];

            // The bank details are sent as a JSON array holding a single object, encoded as a
            // string inside the form body.
            JSONArray bankArray = new JSONArray();
            try {
                bankObject.put(ConstantValues.SellBack.CUSTOMER_NAME,Customer_Name.trim());
                bankObject.put(ConstantValues.SellBack.BANK_NAME, Bank_Name.trim());
                bankObject.put(ConstantValues.SellBack.BANK_IFSC, Bank_IFSC.trim());
                bankObject.put(ConstantValues.SellBack.BANK_ACCOUNT_NO,Bank_Account_No.trim());
                bankArray.put(bankObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            builder.addParameter(ConstantValues.SellBack.BANK_DETAILS,
                   bankArray.toString());
        }else
        {
            JSONObject bankObject = new JSONObject();
            JSONArray bankArray = new JSONArray();
            try {
                bankObject.put(ConstantValues.SellBack.CUSTOMER_NAME,
                        customer_name.getText().toString().trim());
                bankObject.put(ConstantValues.SellBack.BANK_NAME,
                        bank_name.getText().toString().trim());
                bankObject.put(ConstantValues.SellBack.BANK_IFSC,
                        ifsc_code.getText().toString().trim());
                bankObject.put(ConstantValues.SellBack.BANK_ACCOUNT_NO,
                        account_number.getText().toString().trim());
                bankArray.put(bankObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            builder.addParameter(ConstantValues.SellBack.BANK_DETAILS,
                    bankArray.toString());
        }

        // Uses the same incomplete-address test as onClick. When the typed address is incomplete
        // the chosen address_id is sent; when it is complete the typed street, postcode and
        // looked-up city, state and country are sent instead, even if a saved address is selected.
        if ((edtPinCode.getText().toString().trim().length()==0||addr1_edit.getText().toString().trim().length()==0||(addr2_edit.getText().toString().trim().length()==0)||(mCity.length() ==0)||(mCountry.equalsIgnoreCase("STATE_CODE"))))
        {
            builder.addParameter(ConstantValues.SellBack.ADDRESS_ID,
                    address_id);
        }else
        {
            // The street lines and postcode are sent untrimmed here, unlike in the validation
            // above.
            builder.addParameter(ConstantValues.SellBack.STREET, addr1_edit.getText().toString());
            builder.addParameter(ConstantValues.SellBack.STREET1, addr2_edit.getText().toString());
            builder.addParameter(ConstantValues.SellBack.POSTCODE, edtPinCode.getText().toString());
            builder.addParameter(ConstantValues.SellBack.CITY, mCity);
            // The region parameter carries the state name taken from the lookup's default name,
            // not a numeric id.
            builder.addParameter(ConstantValues.SellBack.REGION_ID, mState);
            builder.addParameter(ConstantValues.SellBack.COUNTRY_ID, mCountry);
        }

        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        NetworkRequest request = builder.build();
        NetworkJob job = new NetworkJob(this, request);
        job.execute();
    }

    /**
     * Sends the trimmed pincode. The reply sets or clears mCity, mState and mCountry in
     * onBackgroundJobComplete.
     */
    private void getCountryRegion() {
        Methods.showProgressDialog(SellBackActivity.this);
        NetworkRequest.Builder requestBuilder = new NetworkRequest.Builder(
                NetworkRequest.MethodType.POST,
                ConstantValues.GET_COUNTRY_REGION_BY_PINCODE.GETCOUNTRY_REGION_BY_PINCODE_URL,
                ConstantValues.GET_COUNTRY_REGION_BY_PINCODE.RC_COUNTRY_REGION_P);

        requestBuilder.addParameter(ConstantValues.GET_COUNTRY_REGION_BY_PINCODE.PINCODE,
                edtPinCode.getText().toString().trim());

        requestBuilder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        NetworkRequest request = requestBuilder.build();
        NetworkJob job = new NetworkJob(this, request);
        job.execute();
    }

    private void getMyAddresss()
    {
        Methods.showProgressDialog(SellBackActivity.this);
        NetworkRequest.Builder requestBuilder = new NetworkRequest.Builder(
                NetworkRequest.MethodType.POST,
                ConstantValues.MY_ADDRESS_LIST.MYADDRESS_LIST_URL, ConstantValues.MY_ADDRESS_LIST.RC_ADDRESS_LIST);
        // The user id is taken from one of two stored login ids, chosen by a ConstantValues flag
        // compared to "Y" without case.
        if (ConstantValues.USER_DETAILS.IS_LENOVO.equalsIgnoreCase("Y")) {
            requestBuilder.addParameter(ConstantValues.SellBack.USER_ID,
                    preferenceHelper.getString("LOGINID_LENOVO"));
        } else {
            requestBuilder.addParameter(ConstantValues.SellBack.USER_ID,
                    preferenceHelper.getString("user_id_syg"));
        }

        requestBuilder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        NetworkRequest request = requestBuilder.build();
        NetworkJob job = new NetworkJob(this, request);
        job.execute();
    }

    /**
     * Uses request id 197, which is the id onBackgroundJobComplete checks for the bank list. The
     * request sends the stored user id and email, with the retailer flag fixed to "1".
     */
    private void getBankDetailsList()
    {
        Methods.showProgressDialog(SellBackActivity.this);
        NetworkRequest.Builder requestBuilder = new NetworkRequest.Builder(
                NetworkRequest.MethodType.POST,
                ConstantValues.SellYourGadgetBankDetailsList.SELL_YOUR_GADGET_BANK_DETAILS_LIST, 197);

        requestBuilder.addParameter(ConstantValues.SellYourGadgetBankDetailsList.USER_ID,preferenceHelper.getString("user_id_syg"));
        requestBuilder.addParameter(ConstantValues.SellYourGadgetBankDetailsList.EMAIL,preferenceHelper.getString("LOGINEMAIL_SYG"));
        requestBuilder.addParameter(ConstantValues.SellYourGadgetBankDetailsList.IS_RETAILER, "1");

        requestBuilder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        NetworkRequest request = requestBuilder.build();
        NetworkJob job = new NetworkJob(this, request);
        job.execute();
    }

    /**
     * Hides five shared action-bar items on this screen and shows only the sell-your-gadget login
     * item, leaving the home button as the way back.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.action_Offer).setVisible(false);
        menu.findItem(R.id.action_search).setVisible(false);
        menu.findItem(R.id.action_cart).setVisible(false);
        menu.findItem(R.id.action_notification).setVisible(false);
        menu.findItem(R.id.action_settings).setVisible(false);
        menu.findItem(R.id.action_syg_login).setVisible(true);
        return true;
    }

    /**
     * Refreshes the action bar through the base activity, then sends a screen-view hit named after
     * this class. If the application has no tracker, the hit is skipped.
     */
    @Override
    protected void onResume() {
        super.onResume();
        invalidate_ActionBar();
        Tracker tracker=EBazarApplication.getInstance().getTracker();
        if(tracker!=null)
        {
            tracker.setScreenName(SellBackActivity.class.getSimpleName());
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
            System.out.println("<----tarcker val" + tracker);
        }
    }
}
