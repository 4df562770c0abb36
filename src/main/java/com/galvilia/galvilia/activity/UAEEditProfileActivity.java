/*
 * Shows a store profile form pre-filled from the launching intent's extras and, on save, validates
 * store name, mobile and an optional email before POSTing all seven fields form-encoded with the
 * user id stored at login. Each request opens a progress dialog that every BackgroundJobClient
 * callback closes first. Replies are matched by request code: for the edit-profile code, status 1
 * toasts the server message and closes the screen, while any other status or a job error raises an
 * alert. A successful country-list callback forwards the list to EditAddressActivity and closes
 * this screen.
 */
package com.galvilia.galvilia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.galvilia.galvilia.R;
import com.galvilia.galvilia.app.EBazarApplication;
import com.galvilia.galvilia.app.UAEBaseActivity;
import com.galvilia.galvilia.model.country_list_model.Country;
import com.galvilia.galvilia.model.my_account_model.MyaccountModel;
import com.galvilia.galvilia.model.region_list_model.Region;
import com.galvilia.galvilia.network.NetworkJob;
import com.galvilia.galvilia.network.NetworkRequest;
import com.galvilia.galvilia.network.NetworkResponse;
import com.galvilia.galvilia.threading.BackgroundJobClient;
import com.galvilia.galvilia.utils.AlertHelper;
import com.galvilia.galvilia.utils.ConstantValues;
import com.galvilia.galvilia.utils.CountryRegionListener;
import com.galvilia.galvilia.utils.Methods;
import com.galvilia.galvilia.utils.NetworkHelper;
import com.galvilia.galvilia.utils.PreferenceHelper;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Acts as its own click listener, network-job client and country/region listener, so all results
 * come back to methods of this instance on the same fields.
 */
public class UAEEditProfileActivity extends UAEBaseActivity implements View.OnClickListener, BackgroundJobClient, CountryRegionListener {

    private Button btnSave;
    private EditText edtStoreName, edtMobileNo, edtEmailId;
    private EditText edtManager1, edtManager2, edtWhatsapp1, edtWhatsapp2;
    /**
     * Created in initComponent; both request builders read the user id from it, so no request may
     * be sent before onCreate has run.
     */
    PreferenceHelper preferenceHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().setTitle("Edit Profile");
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        setContentView(R.layout.uae_edit_profile);

        // Must follow setContentView, because the findViewById calls inside it return null until
        // the layout is inflated.
        initComponent();
    }

    /**
     * POSTs the user id stored under "LOGINID" to the address-list URL. Its reply reaches the same
     * callbacks tagged with the address-list request code.
     */
    private void getMyAddresss() {
        Methods.showProgressDialog(this);

        NetworkRequest.Builder builder = new NetworkRequest.Builder(NetworkRequest.MethodType.POST, ConstantValues.MY_ADDRESS_LIST.MYADDRESS_LIST_URL, ConstantValues.MY_ADDRESS_LIST.RC_ADDRESS_LIST);

        builder.addParameter(ConstantValues.MY_ADDRESS_LIST.USER_ID, preferenceHelper.getString("LOGINID"));
        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);

        NetworkRequest request = builder.build();
        NetworkJob nJob = new NetworkJob(this, request);
        nJob.execute();
    }

    private void initComponent() {
        preferenceHelper = new PreferenceHelper(this);

        edtStoreName = (EditText) findViewById(R.id.edtFirstName);
        edtMobileNo = (EditText) findViewById(R.id.edtMobileNo);
        edtEmailId = (EditText) findViewById(R.id.edtEmailId);

        // Hints go through Html.fromHtml so that any markup in the string resources is rendered
        // rather than shown as text.
        edtStoreName.setHint(Html.fromHtml(getString(R.string.hint_store_name_uae)));
        edtMobileNo.setHint(Html.fromHtml(getString(R.string.hint_mobile_uae)));
        edtEmailId.setHint(Html.fromHtml(getString(R.string.hint_email1)));

        edtManager1 = (EditText) findViewById(R.id.edtManager1);
        edtWhatsapp1 = (EditText) findViewById(R.id.edtWhatsapp1);
        edtWhatsapp2 = (EditText) findViewById(R.id.edtWhatsapp2);
        edtManager2 = (EditText) findViewById(R.id.edtManager2);

        btnSave = (Button) findViewById(R.id.btnSave);
        btnSave.setOnClickListener(this);

        // Pre-fills every field from the extras. The keys, spelled exactly as written here, must
        // match the ones the launching screen puts in, or that field stays empty.
        if (getIntent() != null) {
            edtStoreName.setText(getIntent().getExtras().getString("store_name"));
            edtMobileNo.setText(getIntent().getExtras().getString("mobile_no"));
            edtEmailId.setText(getIntent().getExtras().getString("email"));
            edtManager1.setText(getIntent().getExtras().getString("mgr1"));
            edtManager2.setText(getIntent().getExtras().getString("mgr2"));
            edtWhatsapp1.setText(getIntent().getExtras().getString("whatssapp1"));
            edtWhatsapp2.setText(getIntent().getExtras().getString("whatsapp2"));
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

    /**
     * Reads the user id from "USER_ID1", which UAELoginActivity stores after a successful login.
     * Field values are sent as typed, untrimmed, even though onClick checks them trimmed; for
     * example, "  Shop " is sent with its spaces.
     */
    private void saveProfile() {
        Methods.showProgressDialog(this);

        NetworkRequest.Builder builder = new NetworkRequest.Builder(NetworkRequest.MethodType.POST, ConstantValues.EDIT_PROFILE_UAE.EDIT_PROFILE_URL, ConstantValues.EDIT_PROFILE_UAE.RC_EDIT_PROFILE);

        builder.addParameter(ConstantValues.EDIT_PROFILE_UAE.USER_ID, preferenceHelper.getString("USER_ID1"));
        builder.addParameter(ConstantValues.EDIT_PROFILE_UAE.STORE_NAME, edtStoreName.getText().toString());
        builder.addParameter(ConstantValues.EDIT_PROFILE_UAE.MOBILE_NO, edtMobileNo.getText().toString());
        builder.addParameter(ConstantValues.EDIT_PROFILE_UAE.EMAIL, edtEmailId.getText().toString());
        builder.addParameter(ConstantValues.EDIT_PROFILE_UAE.MGR1, edtManager1.getText().toString());
        builder.addParameter(ConstantValues.EDIT_PROFILE_UAE.MGR2, edtManager2.getText().toString());
        builder.addParameter(ConstantValues.EDIT_PROFILE_UAE.WHATSAPP1, edtWhatsapp1.getText().toString());
        builder.addParameter(ConstantValues.EDIT_PROFILE_UAE.WHATSAPP2, edtWhatsapp2.getText().toString());
        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);

        NetworkRequest request = builder.build();
        NetworkJob nJob = new NetworkJob(this, request);
        nJob.execute();
    }

    /**
     * Closes the progress dialog before checking the request code, so a reply with any code still
     * dismisses it.
     */
    @Override
    public void onBackgroundJobComplete(int requestCode, Object response) {
        Methods.closeProgressDialog();

        if (requestCode == ConstantValues.EDIT_PROFILE_UAE.RC_EDIT_PROFILE) {
            // Assumes the response object is a NetworkResponse whose body parses into
            // MyaccountModel. Nothing here catches a parse or cast failure.
            MyaccountModel model = new Gson().fromJson(((NetworkResponse) response).getResponseString(), MyaccountModel.class);

            // Only status 1 counts as saved. The screen then finishes, returning to whichever
            // activity launched it.
            if (model.getStatus() == 1) {
                Toast.makeText(UAEEditProfileActivity.this, model.getMessage(), Toast.LENGTH_SHORT).show();
                finish();
            } else {
                AlertHelper.Alert(model.getMessage(), this);
            }
        }
    }

    @Override
    public void onBackgroundJobAbort(int requestCode, Object response) {
        Methods.closeProgressDialog();
    }

    @Override
    public void onBackgroundJobError(int requestCode, Object response) {
        // Only edit-profile errors raise an alert; errors for other request codes just close the
        // dialog.
        Methods.closeProgressDialog();

        if (requestCode == ConstantValues.EDIT_PROFILE_UAE.RC_EDIT_PROFILE) {
            AlertHelper.Alert("Unable to save profile. Please try again.", this);
        }
    }


    /**
     * Checks run in order and stop at the first failure: store name, mobile, then email. Each is
     * trimmed first, so "   " counts as empty. Email is checked only when non-empty. If the UAE
     * login check fails, the click does nothing and shows no message.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSave:
                if (edtStoreName.getText().toString().trim().length() == 0) {
                    AlertHelper.Alert(getString(R.string.validate_store_name), this);
                } else if (edtMobileNo.getText().toString().trim().length() == 0) {
                    AlertHelper.Alert(getString(R.string.validate_mobile), this);
                } else if (edtEmailId.getText().toString().trim().length() != 0 && !isValidEmailAddress(edtEmailId.getText().toString().trim())) {
                    AlertHelper.Alert(getString(R.string.validate_email_format), this);
                } else if (EBazarApplication.getInstance().isUAEUserLoggedIn()) {
                    // The connectivity check comes after validation, so the user sees form errors
                    // even while offline.
                    if (NetworkHelper.isOnline(this)) {
                        saveProfile();
                    } else {
                        Methods.toastLong(getResources().getString(R.string.check_internet_connection), this);
                    }
                }
                break;
        }
    }

    /**
     * On success, wraps the country list in a Bundle under "ARRAY_LIST" and passes it as the
     * "BUNDLE" extra, then finishes this screen. A failed lookup does nothing.
     */
    @Override
    public void getCountry(boolean success, ArrayList<Country> country) {
        if (success) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("ARRAY_LIST", country);

            Intent list = new Intent(this, EditAddressActivity.class);
            list.putExtra("BUNDLE", bundle);
            startActivity(list);
            finish();
        }
    }

    @Override
    public void getRegion(boolean success, ArrayList<Region> region) {

    }

    public boolean isValidEmailAddress(String email) {
        String expression = "^[a-zA-Z0-9.!#$%&'*+/=?^_`{|}~-]+@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\])|(([a-zA-Z\\-0-9]+\\.)+[a-zA-Z]{2,}))$";
        Pattern pattern = Pattern.compile(expression);
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action-bar up arrow behaves like the back button.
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

        // Refreshes the action bar from the base class on every resume, then reports one screen
        // view to the analytics tracker if one exists.
        invalidate_ActionBar();
        Tracker tracker = EBazarApplication.getInstance().getTracker();
        if (tracker != null) {
            tracker.setScreenName(UAEEditProfileActivity.class.getSimpleName());
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }
}
