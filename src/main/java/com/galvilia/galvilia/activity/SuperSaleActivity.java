/*
 * Collects a name and a mobile number, checks them on the device, and sends them to the server as
 * a GET request tagged with request code 147. onCreate sets up the action bar and layout, then
 * initComponent binds the fields and sends submit clicks to onClick. onClick calls
 * submitSuperSaleData only after every check passes; that method shows a progress dialog and
 * starts a NetworkJob with this activity as its client. The reply comes back through
 * onBackgroundJobComplete, which parses it as a LoginModel; the abort and error callbacks only
 * close the dialog.
 */
package com.galvilia.galvilia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.galvilia.galvilia.R;
import com.galvilia.galvilia.app.BaseActivity;
import com.galvilia.galvilia.app.EBazarApplication;
import com.galvilia.galvilia.model.loginmodel.LoginModel;
import com.galvilia.galvilia.network.NetworkJob;
import com.galvilia.galvilia.network.NetworkRequest;
import com.galvilia.galvilia.network.NetworkResponse;
import com.galvilia.galvilia.threading.BackgroundJobClient;
import com.galvilia.galvilia.utils.AlertHelper;
import com.galvilia.galvilia.utils.ConstantValues;
import com.galvilia.galvilia.utils.Methods;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;

public class SuperSaleActivity extends BaseActivity implements BackgroundJobClient, View.OnClickListener {

    /**
     * Bound in initComponent and read by onClick and submitSuperSaleData, so they must be bound
     * before any click can arrive.
     */
    private EditText edtName, edtMobileNo;
    private Button btnSubmit;


    /**
     * Must run after setContentView, because findViewById searches the inflated layout; before
     * that the lookups give null and setOnClickListener throws.
     */
    private void initComponent() {

        edtName = (EditText) findViewById(R.id.edtName);
        edtMobileNo = (EditText) findViewById(R.id.edtMobileNo);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);

        btnSubmit.setOnClickListener(this);

    }

    private void submitSuperSaleData()
    {
        Methods.showProgressDialog(SuperSaleActivity.this);
        // Request code 147 is what onBackgroundJobComplete matches, so both places must change
        // together.
        NetworkRequest.Builder builder = new NetworkRequest.Builder(NetworkRequest.MethodType.GET, ConstantValues.SuperSale.SUPER_SALE, 147);
        // The values are trimmed the same way onClick trimmed them before validating, so the
        // server receives exactly what passed the checks.
        builder.addParameter(ConstantValues.SuperSale.NAME, edtName.getText().toString().trim());
        builder.addParameter(ConstantValues.SuperSale.MOBILE, edtMobileNo.getText().toString().trim());
        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        NetworkRequest networkRequest = builder.build();
        // The activity is passed as the client, so the job reports back through the
        // onBackgroundJob callbacks below.
        NetworkJob networkJob_GetSettings = new NetworkJob(SuperSaleActivity.this, networkRequest);
        networkJob_GetSettings.execute();

    }


    @Override
    public void onBackgroundJobAbort(int requestCode, Object reason) {
        Methods.closeProgressDialog();
    }

    @Override
    public void onBackgroundJobComplete(int requestCode, Object result) {

         // The progress dialog is closed only in the finally block inside this branch. That means
         // it closes only for code 147 with a non-null result.
         if (requestCode == 147)
        {
            if (result != null)
            {
                NetworkResponse response = (NetworkResponse) result;
                String responseStr = response.getResponseString();
                Gson gson = new Gson();
                try {
                    // The reply is read into LoginModel only for its status and message.
                    LoginModel base = gson.fromJson(responseStr, LoginModel.class);
                    // An unparsable reply, a null model or a null status throws here and ends in
                    // the catch below. A status of 1 opens the thanks screen and finishes this
                    // activity, so Back does not return to the filled form.
                    if (base.getStatus().intValue() == 1) {
                        Intent intent = new Intent(SuperSaleActivity.this, SuperSaleThanksActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        // Appending an empty string turns a null message into the text "null"
                        // instead of throwing.
                        AlertHelper.Alert(base.getMessage() + "", SuperSaleActivity.this);
                    }
                } catch (Exception ex) {
                    AlertHelper.Alert(getString(R.string.something_went_wrong), SuperSaleActivity.this);

                } finally {
                    // Runs on the success, failure-status and exception paths, so the dialog
                    // closes on each of them.
                    Methods.closeProgressDialog();
                }
            }
        }
    }

    @Override
    public void onBackgroundJobError(int requestCode, Object reason) {
        Methods.closeProgressDialog();
    }

    @Override
    public void onClick(View view) {

        // The checks run in order, and the first one that fails shows its alert and stops. For
        // example, a name of "  " trims to empty and gets validate_first_name even if the mobile
        // number is also empty. A mobile number of "12345" trims to 5 characters, so it gets
        // validate_mobile_fornat. Ten or more characters pass, with no upper limit or digit check
        // here.
        if (view.getId() == R.id.btnSubmit) {
            if (edtName.getText().toString().trim().length() == 0) {
                AlertHelper.Alert(getString(R.string.validate_first_name), SuperSaleActivity.this);
            } else if (edtMobileNo.getText().toString().trim().length() == 0) {
                AlertHelper.Alert(getString(R.string.validate_mobile), SuperSaleActivity.this);
            } else if (edtMobileNo.getText().toString().trim().length() > 0 && edtMobileNo.getText().toString().trim().length() < 10) {
                AlertHelper.Alert(getString(R.string.validate_mobile_fornat), SuperSaleActivity.this);
            } else {
                submitSuperSaleData();
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(getString(R.string.one_day_super_sale));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.activity_super_sale);
        initComponent();
    }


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

    @Override
    protected void onResume() {
        super.onResume();
        invalidate_ActionBar();
        // Each time the activity comes to the front, a screen view named "SuperSaleActivity" is
        // sent. Nothing is sent while the application has no tracker.
        Tracker t = EBazarApplication.getInstance().getTracker();
        if (t != null) {
            t.setScreenName(SuperSaleActivity.class.getSimpleName());
            t.send(new HitBuilders.ScreenViewBuilder().build());
            System.out.println("<----tarcker val" + t);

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
}
