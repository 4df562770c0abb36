/*
 * Collects a partner store's GSTIN registration details and submits them to the server. As the
 * post code is typed, a six-character value triggers a lookup that fills and reveals read-only
 * city, state and country fields; any other length hides and clears them. Both network calls run
 * through NetworkJob, and their replies arrive in onBackgroundJobComplete, which tells them apart
 * by request code. The submit button runs onClick's ordered checks, and only when every check
 * passes does saveGSTIN send the form. A successful save stores a flag and closes the screen.
 */
package com.galvilia.galvilia.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galvilia.galvilia.R;
import com.galvilia.galvilia.app.BaseActivity;
import com.galvilia.galvilia.app.EBazarApplication;
import com.galvilia.galvilia.model.HotSellingBrandsModel;
import com.galvilia.galvilia.model.country_list_model.Country;
import com.galvilia.galvilia.model.country_region_model_by_pincode.CountryRgionByPincodeModel;
import com.galvilia.galvilia.model.region_list_model.Region;
import com.galvilia.galvilia.network.NetworkJob;
import com.galvilia.galvilia.network.NetworkRequest;
import com.galvilia.galvilia.network.NetworkResponse;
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
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GSTActivity extends BaseActivity implements View.OnClickListener, BackgroundJobClient, CountryRegionListener, AdapterView.OnItemSelectedListener {
    /**
     * Five letters, four digits, then one letter: the same expression that isPanCardValid compiles
     * inline.
     */
    final String pan_pattern = "(([A-Za-z]{5})([0-9]{4})([a-zA-Z]))";
    Button btnSubmit;
    ArrayList<Region> regionDataList = new ArrayList<Region>();
    /**
     * Read by position in onItemSelected, so index i of the selection must line up with this
     * list's order.
     */
    ArrayList<Country> countryList = new ArrayList<Country>();
    /**
     * Supplies the LOGINID sent with the form and stores the SHOW_GST flag after a successful
     * save.
     */
    PreferenceHelper preferenceHelper;
    private EditText country_edit;
    private EditText email_edit;
    private EditText state_edit;
    private EditText mobile_no_edit;
    private EditText partner_store_name_edit;
    private EditText contact_edit;
    private EditText address_line2_edit;
    private EditText address_line1_edit;
    private EditText postcode_edit;
    private EditText pan_edit;
    private EditText city_edit;
    private EditText gstin_edit;
    private EditText director_edit;
    private TextView txtPartnerStoreName;
    private TextView txtDirectorName;
    private TextView txtContactName;
    private TextView txtAddressLine1Name;
    private TextView txtAddressLine2Name;
    private TextView txtPostCodeName;
    private TextView txtCity;
    private TextView txtState;
    private TextView emai_text;
    private TextView txtMobileNo;
    private TextView gstin_text;
    private TextView pan_text;
    private TextView txtCountry;

    /**
     * Posts the current post code as a form-encoded request. Its reply comes back in
     * onBackgroundJobComplete under RC_COUNTRY_REGION_P, which closes the progress dialog shown
     * here.
     */
    private void getCountryRegion() {
        Methods.showProgressDialog(this);
        NetworkRequest.Builder requestBuilder = new NetworkRequest.Builder(
                NetworkRequest.MethodType.POST,
                ConstantValues.GET_COUNTRY_REGION_BY_PINCODE.GETCOUNTRY_REGION_BY_PINCODE_URL,
                ConstantValues.GET_COUNTRY_REGION_BY_PINCODE.RC_COUNTRY_REGION_P);
        requestBuilder.addParameter(ConstantValues.GET_COUNTRY_REGION_BY_PINCODE.PINCODE, postcode_edit.getText().toString());
        requestBuilder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        NetworkRequest request = requestBuilder.build();
        new NetworkJob(this, request).execute();

    }

    /**
     * Binds every field, marks labels as required, wires the submit button and hides the address
     * fields that the post code lookup fills. It must run after setContentView, or findViewById
     * has no layout to search.
     */
    private void initComponent() {
        preferenceHelper = new PreferenceHelper(this);
        partner_store_name_edit = (EditText) findViewById(R.id.partner_store_name_edit);
        director_edit = (EditText) findViewById(R.id.director_edit);
        contact_edit = (EditText) findViewById(R.id.contact_edit);
        address_line1_edit = (EditText) findViewById(R.id.address_line1_edit);
        address_line2_edit = (EditText) findViewById(R.id.address_line2_edit);
        postcode_edit = (EditText) findViewById(R.id.postcode_edit);
        city_edit = (EditText) findViewById(R.id.city_edit);
        email_edit = (EditText) findViewById(R.id.email_edit);
        mobile_no_edit = (EditText) findViewById(R.id.mobile_no_edit);
        gstin_edit = (EditText) findViewById(R.id.gstin_edit);
        pan_edit = (EditText) findViewById(R.id.pan_edit);
        state_edit = (EditText) findViewById(R.id.state_edit);
        country_edit = (EditText) findViewById(R.id.country_edit);

        txtPartnerStoreName = (TextView) findViewById(R.id.txtPartnerStoreName);
        txtDirectorName = (TextView) findViewById(R.id.txtDirectorName);
        txtContactName = (TextView) findViewById(R.id.txtContactName);
        txtAddressLine1Name = (TextView) findViewById(R.id.txtAddressLine1Name);
        txtAddressLine2Name = (TextView) findViewById(R.id.txtAddressLine2Name);
        txtPostCodeName = (TextView) findViewById(R.id.txtPostCodeName);
        txtCity = (TextView) findViewById(R.id.txtCity);
        txtState = (TextView) findViewById(R.id.txtState);
        emai_text = (TextView) findViewById(R.id.emai_text);
        txtMobileNo = (TextView) findViewById(R.id.txtMobileNo);
        gstin_text = (TextView) findViewById(R.id.gstin_text);
        pan_text = (TextView) findViewById(R.id.pan_text);
        txtCountry = (TextView) findViewById(R.id.txtCountry);

        // Each label gets a red asterisk through Html.fromHtml, e.g. "City *" with only the
        // asterisk coloured.
        txtPartnerStoreName.setText(Html.fromHtml("Partner Store Name " + "<font color='#EE0000'>" + "*" + "</font>"));
        txtDirectorName.setText(Html.fromHtml("Prop/Partner/Director Name " + "<font color='#EE0000'>" + "*" + "</font>"));
        txtContactName.setText(Html.fromHtml("Contact Name " + "<font color='#EE0000'>" + "*" + "</font>"));
        txtAddressLine1Name.setText(Html.fromHtml("Address Line 1 " + "<font color='#EE0000'>" + "*" + "</font>"));
        txtAddressLine2Name.setText(Html.fromHtml("Address Line 2 " + "<font color='#EE0000'>" + "*" + "</font>"));
        txtPostCodeName.setText(Html.fromHtml("Post Code " + "<font color='#EE0000'>" + "*" + "</font>"));
        txtCity.setText(Html.fromHtml("City " + "<font color='#EE0000'>" + "*" + "</font>"));
        txtState.setText(Html.fromHtml("State " + "<font color='#EE0000'>" + "*" + "</font>"));
        emai_text.setText(Html.fromHtml("Email " + "<font color='#EE0000'>" + "*" + "</font>"));
        txtMobileNo.setText(Html.fromHtml("Mobile No. " + "<font color='#EE0000'>" + "*" + "</font>"));
        gstin_text.setText(Html.fromHtml("GST Identification Number. " + "<font color='#EE0000'>" + "*" + "</font>"));
        pan_text.setText(Html.fromHtml("PAN number " + "<font color='#EE0000'>" + "*" + "</font>"));
        txtCountry.setText(Html.fromHtml("Country " + "<font color='#EE0000'>" + "*" + "</font>"));


        btnSubmit = (Button) findViewById(R.id.submit_btn);
        btnSubmit.setOnClickListener(this);


        // City, state and country stay hidden until a post code lookup succeeds.
        txtCity.setVisibility(View.GONE);
        city_edit.setVisibility(View.GONE);

        txtState.setVisibility(View.GONE);
        state_edit.setVisibility(View.GONE);

        txtCountry.setVisibility(View.GONE);
        country_edit.setVisibility(View.GONE);


        // Only onTextChanged does work. It fires on every edit, so typing a sixth character sends
        // one lookup, and editing a six-character code in place sends another.
        TextWatcher watch = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

                // The length is taken after trimming. "560 001" has seven characters and does not
                // trigger a lookup, while " 560001" does.
                if (arg0.toString().trim().length() == 6) {

                    getCountryRegion();

                } else {

                    // Any length other than six hides and empties the looked-up fields. This keeps
                    // a stale city, state or country from passing onClick's checks for a post code
                    // that no longer matches.
                    txtCity.setVisibility(View.GONE);
                    city_edit.setVisibility(View.GONE);

                    txtState.setVisibility(View.GONE);
                    state_edit.setVisibility(View.GONE);

                    txtCountry.setVisibility(View.GONE);
                    country_edit.setVisibility(View.GONE);

                    city_edit.setText("");
                    state_edit.setText("");
                    country_edit.setText("");

                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }


        };

        // The watcher is attached last, after the fields it touches are bound and hidden.
        postcode_edit.addTextChangedListener(watch);


    }

    /**
     * With onClick already requiring a trimmed length of 10, the 10-character pattern can only
     * match the whole trimmed value. For example, "ABCDE1234F" passes and "ABCD12345F" fails.
     */
    private boolean isPanCardValid() {

        return regex_matcher(Pattern.compile(("(([A-Za-z]{5})([0-9]{4})([a-zA-Z]))")), pan_edit.getText().toString()) ? true : false;

    }

    /**
     * find() succeeds if the pattern occurs anywhere in the string. group(0) is the matched text,
     * so after a successful find it is never null.
     */
    private boolean regex_matcher(Pattern pattern, String paramString) {
        Matcher localMatcher = pattern.matcher(paramString);
        return localMatcher.find() && localMatcher.group(0) != null;
    }

    /**
     * Sends every form field plus the stored login id as a form-encoded POST. It assumes onClick
     * has already validated the fields.
     */
    private void saveGSTIN() {
        Methods.showProgressDialog(this);
        // The reply is routed by this request code, which onBackgroundJobComplete compares against
        // the same literal.
        NetworkRequest.Builder requestBuilder = new NetworkRequest.Builder(
                NetworkRequest.MethodType.POST,
                ConstantValues.GSTIN.GSTIN_URL,
                167);
        requestBuilder.addParameter(ConstantValues.GSTIN.STORE_NAME, partner_store_name_edit.getText().toString());
        requestBuilder.addParameter(ConstantValues.GSTIN.EMAIL, email_edit.getText().toString());
        requestBuilder.addParameter(ConstantValues.GSTIN.MOBILE, mobile_no_edit.getText().toString());
        requestBuilder.addParameter(ConstantValues.GSTIN.DIRECTOR_NAME, director_edit.getText().toString());
        requestBuilder.addParameter(ConstantValues.GSTIN.CONTACT_NAME, contact_edit.getText().toString());
        requestBuilder.addParameter(ConstantValues.GSTIN.ADDR_LINE1, address_line1_edit.getText().toString());
        requestBuilder.addParameter(ConstantValues.GSTIN.ADDR_LINE2, address_line2_edit.getText().toString());
        requestBuilder.addParameter(ConstantValues.GSTIN.GSTIN, gstin_edit.getText().toString());
        requestBuilder.addParameter(ConstantValues.GSTIN.POST_CODE, postcode_edit.getText().toString());
        requestBuilder.addParameter(ConstantValues.GSTIN.CITY, city_edit.getText().toString());
        requestBuilder.addParameter(ConstantValues.GSTIN.STATE, state_edit.getText().toString());
        requestBuilder.addParameter(ConstantValues.GSTIN.COUNTRY, country_edit.getText().toString());
        requestBuilder.addParameter(ConstantValues.GSTIN.PAN, pan_edit.getText().toString());
        // The user id comes from preferences, not from the form.
        requestBuilder.addParameter(ConstantValues.GSTIN.USER_ID, preferenceHelper.getString("LOGINID"));
        requestBuilder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        NetworkRequest request = requestBuilder.build();
        new NetworkJob(this, request).execute();
    }

    @Override
    public void onBackgroundJobAbort(int requestCode, Object abort) {
        // Aborts and errors (below) only dismiss the dialog and show no message.
        Methods.closeProgressDialog();
    }

    @Override
    public void onBackgroundJobComplete(int requestCode, Object result) {
        // The dialog is closed before the request code is checked, so it is dismissed for either
        // kind of reply.
        Methods.closeProgressDialog();
        if (requestCode == ConstantValues.GET_COUNTRY_REGION_BY_PINCODE.RC_COUNTRY_REGION_P) {
            try {
                Gson gson = new Gson();

                // Any parse failure, or a null model or address field, lands in the catch and
                // shows the generic error alert.
                CountryRgionByPincodeModel model = gson.fromJson(((NetworkResponse) result).getResponseString(), CountryRgionByPincodeModel.class);


                // Status 1 means the post code resolved. Any other status shows the server's
                // message and resets the fields.
                if (model.getStatus() == 1) {

                    city_edit.setText(model.getAddressData().getCity());
                    state_edit.setText(model.getAddressData().getDefaultName());
                    // A Locale built from the country code alone turns an ISO code into a display
                    // name in the device language, e.g. "IN" gives "India" on an English device.
                    Locale loc = new Locale("", model.getAddressData().getCountryCode());
                    country_edit.setText(loc.getDisplayCountry());


                    txtCity.setVisibility(View.VISIBLE);
                    city_edit.setVisibility(View.VISIBLE);

                    txtState.setVisibility(View.VISIBLE);
                    state_edit.setVisibility(View.VISIBLE);

                    txtCountry.setVisibility(View.VISIBLE);
                    country_edit.setVisibility(View.VISIBLE);

                    // The looked-up values are made read-only, so they can only change through
                    // another lookup.
                    city_edit.setEnabled(false);
                    state_edit.setEnabled(false);
                    country_edit.setEnabled(false);


                } else {


                    AlertHelper.Alert(model.getMessage().toString(), GSTActivity.this);

                    // Clearing the fields makes onClick's city, state and country checks fail
                    // until a valid post code is entered.
                    city_edit.setText("");
                    state_edit.setText("");
                    country_edit.setText("");


                    txtCity.setVisibility(View.GONE);
                    city_edit.setVisibility(View.GONE);

                    txtState.setVisibility(View.GONE);
                    state_edit.setVisibility(View.GONE);

                    txtCountry.setVisibility(View.GONE);
                    country_edit.setVisibility(View.GONE);

                }

            } catch (Exception e) {
                AlertHelper.Alert(getString(R.string.something_went_wrong), GSTActivity.this);

            }

        }

        // The save reply is parsed with the same status and message model used elsewhere for brand
        // lists. Only getStatus and getMessage are read.
        if (requestCode == 167) {

            try {

                Gson gson = new Gson();
                HotSellingBrandsModel gstinModel = gson.fromJson(((NetworkResponse) result).getResponseString(), HotSellingBrandsModel.class);

                if (gstinModel.getStatus() == 1) {

                    // The "" + prefix turns a null message into the text "null" rather than
                    // throwing.
                    Methods.toastShort("" + gstinModel.getMessage(), this);

                    // Records "no" under SHOW_GST before closing, so the save is remembered after
                    // this screen finishes.
                    preferenceHelper.addString(ConstantValues.SHOW_GST, "no");

                    finish();

                } else {

                    AlertHelper.Alert("" + gstinModel.getMessage(), this);
                }

            } catch (Exception e) {
                AlertHelper.Alert(getString(R.string.something_went_wrong), GSTActivity.this);

            } finally {
                // The dialog is closed again here, whether the save reply succeeded or threw.
                Methods.closeProgressDialog();
            }
        }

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
    public void onBackgroundJobError(int requestCode, Object error) {
        Methods.closeProgressDialog();
    }


    /**
     * Checks run top to bottom and stop at the first failure, so only one alert or toast appears
     * per tap. The save is sent only if every check passes.
     */
    @Override
    public void onClick(View v) {


        if (partner_store_name_edit.getText().toString().trim().length() == 0) {

            AlertHelper.Alert(getString(R.string.validate_partner_store_name), this);

        } else if (director_edit.getText().toString().trim().length() == 0) {

            AlertHelper.Alert(getString(R.string.validate_director_name), this);

        } else if (contact_edit.getText().toString().trim().length() == 0) {

            AlertHelper.Alert(getString(R.string.validate_contact_name), this);

        } else if (address_line1_edit.getText().toString().trim().length() == 0) {

            AlertHelper.Alert(getString(R.string.validate_addr1), this);

        } else if (address_line2_edit.getText().toString().trim().length() == 0) {

            AlertHelper.Alert(getString(R.string.validate_addr2), this);

        } else if (postcode_edit.getText().toString().trim().length() != 6) {

            // The post code must be exactly six trimmed characters, the same length that triggers
            // the lookup.
            AlertHelper.Alert(getString(R.string.validate_postcode), this);

        } else if (city_edit.getText().toString().trim().length() == 0) {

            // City, state and country are empty unless the last lookup succeeded, so these three
            // checks also catch a missing or failed lookup.
            AlertHelper.Alert(getString(R.string.validate_city), this);

        } else if (state_edit.getText().toString().trim().length() == 0) {

            AlertHelper.Alert(getString(R.string.validate_state), this);

        } else if (country_edit.getText().toString().trim().length() == 0) {

            AlertHelper.Alert(getString(R.string.validate_country), this);

        } else if (gstin_edit.getText().toString().trim().length() == 0) {

            AlertHelper.Alert(getString(R.string.validate_gstin), this);

        } else if (gstin_edit.getText().toString().trim().length() > 0 && gstin_edit.getText().toString().trim().length() < 15) {

            // A GSTIN of 1 to 14 characters gets the format alert. Fifteen or more characters pass
            // this check.
            AlertHelper.Alert(getString(R.string.validate_gstin_format), this);

        } else if (mobile_no_edit.getText().toString().trim().length() != 10) {

            // Exactly ten trimmed characters. Content is not checked, so any ten characters pass.
            AlertHelper.Alert(getString(R.string.validate_mobile_fornat), this);

        } else if (pan_edit.getText().toString().trim().length() != 10) {

            // The ten-character PAN length check runs before the pattern check below, which relies
            // on it.
            AlertHelper.Alert(getString(R.string.validate_pan), this);

        } else if (!NetworkHelper.isOnline(this)) {

            // Connectivity is checked only after all field checks pass, so an offline user still
            // sees field errors first.
            Methods.toastShort(getString(R.string.check_internet_connection), this);

        } else if (!Methods.isValidEmail(email_edit.getText().toString().trim())) {
            Methods.toastShort("Please enter valid email", this);
        } else if (!isPanCardValid()) {
            // The PAN content is checked last, using the same text whose length was verified
            // above.
            Methods.toastShort("Please enter valid PAN number", this);
        } else {
            saveGSTIN();

        }

    }

    /**
     * The action bar is set up with an up arrow and the title "GSTIN", then the layout is
     * inflated, then the views are bound.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("GSTIN");
        setContentView(R.layout.activity_gst);
        initComponent();

    }

    @Override
    public void getCountry(boolean isCountryDataComplete, ArrayList<Country> countryDataList) {

    }

    @Override
    public void getRegion(boolean isRegionDataComplete, ArrayList<Region> regionDataList) {

    }

    /**
     * When online, requests the region list for the country at the selected position. Otherwise it
     * shows a long toast asking the user to check the connection.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        if (NetworkHelper.isOnline(this)) {

            GetRegionAndCountryList networkRequestAndCountryList = new GetRegionAndCountryList(this);
            networkRequestAndCountryList.getRegionList(countryList.get(i).getValue(), this);
        } else {
            Methods.toastLong(getResources().getString(R.string.check_internet_connection), GSTActivity.this);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reports a screen view to the Analytics tracker under this class's simple name, but only if
     * the application provides a tracker.
     */
    @Override
    protected void onResume() {
        super.onResume();
        invalidate_ActionBar();

        EBazarApplication application = EBazarApplication.getInstance();
        Tracker tracker = application.getTracker();

        if (tracker != null) {
            tracker.setScreenName(GSTActivity.class.getSimpleName());
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        }

    }

}
