/*
 * Collects the details needed to sell a used phone or laptop: an IMEI or serial number, bank
 * details for payment, and a pickup address, then posts them as one checkout request. onCreate
 * asks the server for the user's saved addresses and keeps the form and Next button hidden until
 * that answer arrives with status 1. Typing a six-character pincode triggers a region lookup that
 * fills mCity, mState and mCountry, which later decide whether checkout sends a saved address_id
 * or a new address. All three network calls report back through onBackgroundJobComplete, which
 * tells them apart by request code. A successful checkout opens SellYourGadgetSuccessActivity with
 * the returned order id.
 */
package com.galvilia.galvilia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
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
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SellYourGadgetCheckoutActivity extends BaseActivity implements BackgroundJobClient, View.OnClickListener {
    /**
     * Created in initComponent and read again in several places, because the "mobile"/"laptop"
     * product code is looked up each time it is needed rather than stored in a field.
     */
    PreferenceHelper preferenceHelper;
    /**
     * Read once from "user_id_syg" in initComponent and sent as CUSTOMER_ID. This is separate from
     * USER_ID, which may come from the Lenovo login instead.
     */
    private String mCustomerID;
    private ScrollView scroll_view;
    private LinearLayout linear_pick_up_address;
    private Spinner spinnerAddress;
    /**
     * Filled only by a status-1 address-list response. onClick reads it to pick address_id, which
     * is safe in the normal flow because btnNext stays hidden until that response has set the
     * list.
     */
    ArrayList<Result> addressResultList;

    private CheckBox checkbox;
    private TextView check_tnc;
    private Button btnNext;
    private LinearLayout linear1;
    private LinearLayout linear2;
    private EditText serial_imei_edit;
    private EditText customer_name;
    private EditText bank_name;
    private EditText account_number;
    private EditText ifsc_code;
    private EditText addr1_edit;
    private EditText addr2_edit;
    private EditText edtPinCode;
    /**
     * The product values come from the launching Intent. Which ones are read depends on the
     * product code, so the fields for the other product type stay null. address_id is set in
     * onClick just before checkout reads it.
     */
    String product_id, option_id, option_type_id, price, name, condition, charger, storage, address_id;
    /**
     * Start empty, so a new address fails validation until a pincode lookup succeeds. A failed
     * lookup resets them to empty.
     */
    private String mCity = "", mState = "", mCountry = "";
    // Accepts only letters and digits
    InputFilter filter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // If any single character of the inserted chunk fails the test, the whole chunk is
            // dropped. For example, pasting "12-34" inserts nothing, because '-' fails.
            for (int i = start; i < end; i++) {
                // The test is applied to a one-character string, so the trailing '*' makes no
                // difference here; only ASCII letters and digits pass.
                if (!Pattern.compile("[ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890]*").matcher(String.valueOf(source.charAt(i))).matches()) {
                    // Returning an empty string replaces the inserted text with nothing.
                    return "";
                }
            }
            // Returning null tells the framework to keep the source text unchanged.
            return null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("Enter Your Details");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setContentView(R.layout.activity_sell_your_gadget_checkout);

        initComponent();
        // Without a connection the address request is never sent, so the form and Next button stay
        // hidden.
        if (NetworkHelper.isOnline(this)) {
            getMyAddresss();
        } else {
            Methods.toastLong(getResources().getString(R.string.check_internet_connection), this);
        }
    }

    private void initComponent() {
        preferenceHelper = new PreferenceHelper(this);
        // Read before any network call, so CUSTOMER_ID reflects the preference as it was when the
        // screen opened.
        mCustomerID = preferenceHelper.getString("user_id_syg");
        scroll_view = (ScrollView) findViewById(R.id.scroll_view);

        checkbox = (CheckBox) findViewById(R.id.checkbox);
        check_tnc = (TextView) findViewById(R.id.check_tnc);
        check_tnc.setOnClickListener(this);

        btnNext = (Button) findViewById(R.id.btnNext);
        btnNext.setOnClickListener(this);

        linear1 = (LinearLayout) findViewById(R.id.linear1);
        linear2 = (LinearLayout) findViewById(R.id.linear2);
        // Both sections stay hidden until the serial/IMEI watcher below decides the entered number
        // is long enough.
        linear1.setVisibility(View.GONE);
        linear2.setVisibility(View.GONE);

        serial_imei_edit = (EditText) findViewById(R.id.serial_imei_edit);
        if (preferenceHelper.getString(ConstantValues.SellYourGadgetPref.PREF_CODE).equalsIgnoreCase("mobile")) {
            serial_imei_edit.setHint("IMEI #");
            // For phones, letters and digits only, capped at 15 characters. The same 15 is the
            // exact length the watcher and onClick require.
            serial_imei_edit.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(15)});
        } else {
            serial_imei_edit.setHint("Serial #");
        }

        customer_name = (EditText) findViewById(R.id.customer_name);
        bank_name = (EditText) findViewById(R.id.bank_name);
        account_number = (EditText) findViewById(R.id.account_number);
        ifsc_code = (EditText) findViewById(R.id.ifsc_code);

        spinnerAddress = (Spinner) findViewById(R.id.spinnerAddress);
        linear_pick_up_address = (LinearLayout) findViewById(R.id.linear_pick_up_address);
        // Shown only once the saved-address list comes back non-empty.
        linear_pick_up_address.setVisibility(View.GONE);



        // For "mobile" the option ids and charger are read. For "laptop", storage is read instead
        // of the option ids. For any other code, no extras are read and every product field stays
        // null.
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
        // Hidden until the address-list response succeeds, so the user cannot press Next before
        // addressResultList exists.
        scroll_view.setVisibility(View.GONE);
        btnNext.setVisibility(View.GONE);
        serial_imei_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (preferenceHelper.getString(ConstantValues.SellYourGadgetPref.PREF_CODE).equalsIgnoreCase("mobile")) {

                    // For phones the sections appear only at exactly 15 characters. With the
                    // 15-character cap, deleting any character hides them again.
                    if (s.length() != 15) {
                        linear1.setVisibility(View.GONE);
                        linear2.setVisibility(View.GONE);
                    } else {
                        linear1.setVisibility(View.VISIBLE);
                        linear2.setVisibility(View.VISIBLE);
                    }

                } else {
                    // For other products, six or more characters reveal the sections. For example,
                    // "ABC12" keeps them hidden and "ABC123" shows them.
                    if (s.length() > 5) {
                        linear1.setVisibility(View.VISIBLE);
                        linear2.setVisibility(View.VISIBLE);
                    } else {
                        linear1.setVisibility(View.GONE);
                        linear2.setVisibility(View.GONE);
                    }
                }
            }
        });


        addr1_edit = (EditText) findViewById(R.id.addr1_edit);
        addr2_edit = (EditText) findViewById(R.id.addr2_edit);
        edtPinCode = (EditText) findViewById(R.id.edtPinCode);
        TextWatcher pinwatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on every change that leaves exactly six trimmed characters. For example,
                // typing a seventh character and then deleting it sends a second lookup.
                if (s.toString().trim().length() == 6) {
                    getCountryRegion();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        edtPinCode.addTextChangedListener(pinwatcher);
    }


    /**
     * Sends the trimmed pincode as a form-encoded POST. The reply arrives in
     * onBackgroundJobComplete under RC_COUNTRY_REGION_P. The progress dialog opened here is closed
     * there or in the error and abort callbacks.
     */
    private void getCountryRegion() {
        Methods.showProgressDialog(SellYourGadgetCheckoutActivity.this);
        NetworkRequest.Builder builder = new NetworkRequest.Builder(NetworkRequest.MethodType.POST, ConstantValues.GET_COUNTRY_REGION_BY_PINCODE.GETCOUNTRY_REGION_BY_PINCODE_URL, ConstantValues.GET_COUNTRY_REGION_BY_PINCODE.RC_COUNTRY_REGION_P);
        builder.addParameter(ConstantValues.GET_COUNTRY_REGION_BY_PINCODE.PINCODE, edtPinCode.getText().toString().trim());
        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        NetworkRequest networkRequest = builder.build();
        NetworkJob job = new NetworkJob(this, networkRequest);
        job.execute();
    }

    private void getMyAddresss() {
        Methods.showProgressDialog(this);
        NetworkRequest.Builder builder = new NetworkRequest.Builder(NetworkRequest.MethodType.POST, ConstantValues.MY_ADDRESS_LIST.MYADDRESS_LIST_URL, ConstantValues.MY_ADDRESS_LIST.RC_ADDRESS_LIST);
        // Lenovo users are identified by the LOGINID_LENOVO preference, everyone else by
        // user_id_syg. checkout chooses USER_ID the same way.
        if (ConstantValues.USER_DETAILS.IS_LENOVO.equalsIgnoreCase("Y")) {
            builder.addParameter(ConstantValues.SellYourGadgetCheckout.USER_ID, preferenceHelper.getString("LOGINID_LENOVO"));
        } else {
            builder.addParameter(ConstantValues.SellYourGadgetCheckout.USER_ID, preferenceHelper.getString("user_id_syg"));
        }
        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        NetworkRequest networkRequest = builder.build();
        NetworkJob job = new NetworkJob(this, networkRequest);
        job.execute();
    }


    private void checkout() {
        Methods.showProgressDialog(SellYourGadgetCheckoutActivity.this);
        // Uses request code 152 so onBackgroundJobComplete can recognise the checkout reply.
        NetworkRequest.Builder builder = new NetworkRequest.Builder(NetworkRequest.MethodType.POST, ConstantValues.SellYourGadgetCheckout.SELL_YOUR_GADGET_CHECKOUT, 152);

        if (ConstantValues.USER_DETAILS.IS_LENOVO.equalsIgnoreCase("Y")) {
            builder.addParameter(ConstantValues.SellYourGadgetCheckout.USER_ID, preferenceHelper.getString("LOGINID_LENOVO"));
        } else {
            builder.addParameter(ConstantValues.SellYourGadgetCheckout.USER_ID, preferenceHelper.getString("user_id_syg"));
        }
        // The product name is sent wrapped in single quotes. For example, "Phone X" is sent as
        // "'Phone X'".
        builder.addParameter(ConstantValues.SellYourGadgetCheckout.NAME, "'" + name + "'");
        builder.addParameter(ConstantValues.SellYourGadgetCheckout.PRICE, price);
        builder.addParameter(ConstantValues.SellYourGadgetCheckout.PRODUCT_ID, product_id);
        // A complete new address takes precedence over the spinner. If pincode, both address lines
        // and a looked-up city are present, the street, postcode, city, region and country fields
        // are sent and address_id is not. If anything is missing, only the selected address_id is
        // sent. This is the same condition onClick uses to validate.
        if (edtPinCode.getText().toString().trim().length() == 0 || addr1_edit.getText().toString().trim().length() == 0 || addr2_edit.getText().toString().trim().length() == 0 || mCity.length() == 0 || mCountry.equalsIgnoreCase("STATE_CODE")) {
            builder.addParameter(ConstantValues.SellYourGadgetCheckout.ADDRESS_ID, address_id);
        } else {
            builder.addParameter(ConstantValues.SellYourGadgetCheckout.STREET, addr1_edit.getText().toString());
            builder.addParameter(ConstantValues.SellYourGadgetCheckout.STREET1, addr2_edit.getText().toString());
            builder.addParameter(ConstantValues.SellYourGadgetCheckout.POSTCODE, edtPinCode.getText().toString());
            builder.addParameter(ConstantValues.SellYourGadgetCheckout.CITY, mCity);
            builder.addParameter(ConstantValues.SellYourGadgetCheckout.REGION_ID, mState);
            builder.addParameter(ConstantValues.SellYourGadgetCheckout.COUNTRY_ID, mCountry);
        }
        builder.addParameter(ConstantValues.SellYourGadgetCheckout.IMEI, serial_imei_edit.getText().toString().trim());
        // Condition and charger, plus storage for laptops, go as a one-element JSON array under
        // OPTION_TYPE_ID. With org.json, putting a null value leaves that key out.
        JSONArray dataArray = new JSONArray();
        JSONObject dataObject = new JSONObject();
        try {
            dataObject.put(ConstantValues.SellYourGadgetCheckout.CONDITION, condition);
            dataObject.put(ConstantValues.SellYourGadgetCheckout.CHARGER, charger);
            if (preferenceHelper.getString(ConstantValues.SellYourGadgetPref.PREF_CODE).equalsIgnoreCase("laptop")) {
                dataObject.put(ConstantValues.SellYourGadgetCheckout.STORAGE, storage);
            }
            dataArray.put(dataObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        builder.addParameter(ConstantValues.SellYourGadgetCheckout.OPTION_TYPE_ID, dataArray.toString());
        // The four bank fields are sent as a one-element JSON array under BANK_DETAILS, each value
        // trimmed.
        JSONArray bankDetArray = new JSONArray();
        JSONObject bankDetObject = new JSONObject();
        try {
            bankDetObject.put(ConstantValues.SellYourGadgetCheckout.CUSTOMER_NAME, customer_name.getText().toString().trim());
            bankDetObject.put(ConstantValues.SellYourGadgetCheckout.BANK_NAME, bank_name.getText().toString().trim());
            bankDetObject.put(ConstantValues.SellYourGadgetCheckout.BANK_IFSC, ifsc_code.getText().toString().trim());
            bankDetObject.put(ConstantValues.SellYourGadgetCheckout.BANK_ACCOUNT_NO, account_number.getText().toString().trim());
            bankDetArray.put(bankDetObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        builder.addParameter(ConstantValues.SellYourGadgetCheckout.BANK_DETAILS, bankDetArray.toString());
        builder.addParameter(ConstantValues.SellYourGadgetCheckout.CUSTOMER_ID, mCustomerID);
        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        NetworkRequest networkRequest = builder.build();
        NetworkJob job = new NetworkJob(this, networkRequest);
        job.execute();
    }

    @Override
    public void onBackgroundJobComplete(int rc, Object obj) {
        // Runs for every request code, so the dialog opened by whichever request just finished is
        // closed before the response is handled.
        Methods.closeProgressDialog();
        if (rc == ConstantValues.GET_COUNTRY_REGION_BY_PINCODE.RC_COUNTRY_REGION_P) {
            try {
                Gson gson = new Gson();
                NetworkResponse response = (NetworkResponse) obj;
                String data = response.getResponseString();
                CountryRgionByPincodeModel countryRgionByPincodeModel = gson.fromJson(data, CountryRgionByPincodeModel.class);
                int status = countryRgionByPincodeModel.getStatus();
                // On status 1 the city, region name and country code are kept for checkout. Any
                // other status clears the pincode field and the stored values and shows the server
                // message. Clearing the field leaves it empty, so the watcher does not start a new
                // lookup.
                if (status == 1) {
                    mCity = countryRgionByPincodeModel.getAddressData().getCity();
                    mState = countryRgionByPincodeModel.getAddressData().getDefaultName();
                    // The country code from the lookup, for example "IN", is sent as COUNTRY_ID.
                    mCountry = countryRgionByPincodeModel.getAddressData().getCountryCode();
                    Log.e("dd:", "mCity:" + mCity + " ,mState:" + mState + " ,mCountry: " + mCountry);
                } else {
                    edtPinCode.setText("");
                    mCity = "";
                    mState = "";
                    mCountry = "";
                    AlertHelper.Alert(countryRgionByPincodeModel.getMessage().toString(), this);

                }
                // Hides the keyboard after either outcome so the alert or the rest of the form is
                // visible.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edtPinCode.getWindowToken(), 0);
            } catch (Exception e) {
                // Any failure while reading the reply, including an unexpected shape or a missing
                // address block, ends here with a generic alert, and the stored region values are
                // left as they were.
                AlertHelper.Alert(getString(R.string.something_went_wrong), this);
            }
        }
        if (rc == ConstantValues.MY_ADDRESS_LIST.RC_ADDRESS_LIST) {
            try {
                Gson gson = new Gson();
                NetworkResponse response = (NetworkResponse) obj;
                String data = response.getResponseString();
                MyAddressModel myAddressModel = gson.fromJson(data, MyAddressModel.class);
                int status = myAddressModel.getStatus();
                // Status 1 reveals the form whether or not any addresses exist. An empty list only
                // hides the saved-address picker. Any other status shows the message and closes
                // the screen.
                if (status == 1) {
                    addressResultList = (ArrayList<Result>) myAddressModel.getResult();
                    if (addressResultList.size() > 0) {
                        linear_pick_up_address.setVisibility(View.VISIBLE);
                        SellYourGadgetSpinnerAddrAdapter spinAdapter = new SellYourGadgetSpinnerAddrAdapter(this, 0, addressResultList);
                        spinnerAddress.setAdapter(spinAdapter);
                    } else {
                        linear_pick_up_address.setVisibility(View.GONE);
                    }
                    scroll_view.setVisibility(View.VISIBLE);
                    btnNext.setVisibility(View.VISIBLE);
                } else {
                    Methods.toastShort("" + myAddressModel.getMessage(), this);
                    finish();
                }
            } catch (Exception e) {
                AlertHelper.Alert(getString(R.string.something_went_wrong), this);
            }
        } else if (rc == 152) {
            try {
                Gson gson = new Gson();
                NetworkResponse response = (NetworkResponse) obj;
                String data = response.getResponseString();
                SucessModel model = gson.fromJson(data, SucessModel.class);
                int status = model.getStatus();
                // On success the returned order id is passed to the success screen. This activity
                // is not finished, so going back returns to the filled form.
                if (status == 1) {
                    Intent intent = new Intent(this, SellYourGadgetSuccessActivity.class);
                    intent.putExtra("order_id", model.getData().getOrder_id());
                    startActivity(intent);
                } else {
                    Methods.toastShort("Error", this);
                }
            } catch (Exception e) {
                AlertHelper.Alert(getString(R.string.something_went_wrong), this);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnNext:
                // An empty list is treated like a saved address with id "0". In both cases a
                // complete new address is required.
                if (addressResultList.size() == 0) {
                    address_id = "0";
                } else {
                    // The spinner's selected position indexes straight into addressResultList, the
                    // list the adapter was built from.
                    address_id = addressResultList.get(spinnerAddress.getSelectedItemPosition()).getCustomerAddressId();
                }
                if (address_id.equals("0")) {
                    // Mirrors the condition in checkout, so any address that passes here is sent
                    // as new address fields rather than as address_id "0".
                    if (edtPinCode.getText().toString().trim().length() == 0 || addr1_edit.getText().toString().trim().length() == 0 || addr2_edit.getText().toString().trim().length() == 0 || mCity.length() == 0 || mCountry.equalsIgnoreCase("STATE_CODE")) {
                        AlertHelper.Alert("Please add  new address",this);
                        return;
                    }
                }
                // Checks run in screen order, and the first failing one shows an alert and stops.
                // Phones need exactly 15 IMEI characters; other products need any non-empty
                // serial.
                if (preferenceHelper.getString(ConstantValues.SellYourGadgetPref.PREF_CODE).equalsIgnoreCase("mobile")) {
                    if (serial_imei_edit.getText().toString().trim().length() != 15) {
                        AlertHelper.Alert("Please enter IMEI #", this);
                        return;
                    }
                } else {
                    if (serial_imei_edit.getText().toString().trim().length() == 0) {
                        AlertHelper.Alert("Please enter serial #", this);
                        return;
                    }
                }
                // The customer name must be at least three characters after trimming. For example,
                // "Al" is rejected and "Ali" passes.
                if (customer_name.getText().toString().trim().length() < 3) {
                    AlertHelper.Alert(getString(R.string.validate_customer_name), this);
                    return;
                }
                if (bank_name.getText().toString().trim().length() == 0) {
                    AlertHelper.Alert(getString(R.string.validate_bank_name), this);
                    return;
                }
                if (account_number.getText().toString().trim().length() == 0) {
                    AlertHelper.Alert(getString(R.string.validate_account_number), this);
                    return;
                }
                if (ifsc_code.getText().toString().trim().length() == 0) {
                    AlertHelper.Alert(getString(R.string.validate_ifsc_code), this);
                    return;
                }
                if (!checkbox.isChecked()) {
                    AlertHelper.Alert("Please accept Terms and Conditions", this);
                    return;
                }
                // The connection is checked only after every field is valid, so an offline user
                // sees validation alerts first.
                if (NetworkHelper.isOnline(this)) {
                    checkout();
                } else {
                    Methods.toastLong(getResources().getString(R.string.check_internet_connection), this);
                }


                break;
            case R.id.check_tnc:
                // Opens the terms page in a separate activity, passing the title and content
                // address as extras. Ticking the checkbox is still required.
                Intent tnc_detailIntent = new Intent(this, EBAdvantagesActivity.class);
                tnc_detailIntent.putExtra("title", getString(R.string.terms_and_conditions));
                tnc_detailIntent.putExtra("URL", ConstantValues.SYG_TNC_CONTENT);
                startActivity(tnc_detailIntent);
                break;
        }
    }

    @Override
    public void onBackgroundJobError(int i, Object o) {
        Methods.closeProgressDialog();
        AlertHelper.Alert(getString(R.string.something_went_wrong), this);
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
    public void onBackgroundJobAbort(int i, Object o) {
        Methods.closeProgressDialog();
        AlertHelper.Alert(getString(R.string.something_went_wrong), this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // Hides the keyboard using the serial field's window token before navigating back.
                imm.hideSoftInputFromWindow(serial_imei_edit.getWindowToken(), 0);
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        invalidate_ActionBar();
        EBazarApplication application = EBazarApplication.getInstance();
        Tracker mTracker = application.getTracker();
        // A screen view named after this class is sent only when the application has a tracker;
        // otherwise tracking is skipped.
        if (mTracker != null) {
            mTracker.setScreenName(SellYourGadgetCheckoutActivity.class.getSimpleName());
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
            System.out.println("<----tarcker val" + mTracker);
        }
    }
}
