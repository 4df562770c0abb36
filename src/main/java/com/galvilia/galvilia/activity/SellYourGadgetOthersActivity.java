/*
 * Lets a user offer a gadget by typing its brand, model and description instead of picking it from
 * a list. On submit, each field must be non-empty after trimming; then, when online, the three
 * values and the stored customer id are posted form-encoded under request code 168. A reply with
 * status 1 closes the screen and toasts the server message; any other status shows the message in
 * an alert. The progress dialog opened by submitOthersDetails is closed in a finally block of the
 * completion callback.
 */
package com.galvilia.galvilia.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvilia.galvilia.R;
import com.galvilia.galvilia.adapter.BrandAdapter;
import com.galvilia.galvilia.app.BaseActivity;
import com.galvilia.galvilia.app.EBazarApplication;
import com.galvilia.galvilia.model.country_region_model_by_pincode.CountryRgionByPincodeModel;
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

public class SellYourGadgetOthersActivity extends BaseActivity implements BackgroundJobClient,View.OnClickListener{
    private EditText edtBrand, edtModel;
    private EditText edtDescription;
    private TextView txtBrand, txtModel;
    private TextView txtDescription;
    private Button btnSubmit;
    private BrandAdapter sellYourGadgetBrandAdapter;
    private RecyclerView my_recycler_view;
    private String mCustomerID;
    PreferenceHelper preferenceHelper;

    /**
     * mCustomerID is read once here, so a customer id changed in preferences later is not seen
     * until the screen is recreated.
     */
    private void initComponent(){
        preferenceHelper = new PreferenceHelper(this);
        mCustomerID=preferenceHelper.getString("user_id_syg");
        edtBrand = (EditText) findViewById(R.id.edtBrand);
        edtModel = (EditText) findViewById(R.id.edtModel);
        edtDescription = (EditText) findViewById(R.id.edtDescription);
        txtBrand = (TextView) findViewById(R.id.txtBrand);
        txtModel = (TextView) findViewById(R.id.txtModel);
        txtDescription = (TextView) findViewById(R.id.txtDescription);
        // The labels are built from HTML so a red asterisk marks each of the three fields as
        // required.
        txtBrand.setText(Html.fromHtml("Brand " + "<font color='#EE0000'>*</font>"));
        txtModel.setText(Html.fromHtml("Model " + "<font color='#EE0000'>*</font>"));

        txtDescription.setText(Html.fromHtml("Description " + "<font color='#EE0000'>*</font>"));


        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(this);

    }
    @Override
    public void onBackgroundJobComplete(int requestCode, Object response) {
        // 168 must match the request code given in submitOthersDetails; replies for other codes
        // are ignored.
        if (requestCode==168){
            try{
                NetworkResponse networkResponse = (NetworkResponse)response;
                String jsonData = networkResponse.getResponseString();
                Gson gson = new Gson();
                CountryRgionByPincodeModel countryRgionByPincodeModel = gson.fromJson(jsonData,CountryRgionByPincodeModel.class);
                if (countryRgionByPincodeModel.getStatus()==1){
                    // finish only asks the activity to close, so the toast raised next still
                    // appears over the previous screen.
                    finish();
                    Methods.toastLong("" + countryRgionByPincodeModel.getMessage().toString(), SellYourGadgetOthersActivity.this);
                }else{
                    // On a non-1 status the user stays on the form with their input kept and can
                    // submit again.
                    AlertHelper.Alert(countryRgionByPincodeModel.getMessage().toString(),this);
                }
            }catch (Exception e){

            }finally {
                // Runs after either branch and after a swallowed exception, so the dialog never
                // outlives a completed reply.
                Methods.closeProgressDialog();
            }
        }
    }

    @Override
    public void onBackgroundJobAbort(int requestCode, Object response) {

    }

    @Override
    public void onBackgroundJobError(int requestCode, Object response) {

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
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnSubmit:
                // Fields are checked in order brand, model, description and only the first empty
                // one is reported. Trimming makes whitespace count as empty: "   " trims to length
                // 0 and raises the alert.
                if (edtBrand.getText().toString().trim().length()==0){
                    AlertHelper.Alert("Please enter Brand",SellYourGadgetOthersActivity.this);
                }else if (edtModel.getText().toString().trim().length()==0){
                    AlertHelper.Alert("Please enter Model",SellYourGadgetOthersActivity.this);
                }else if (edtDescription.getText().toString().trim().length()==0){
                    AlertHelper.Alert("Please enter Description",SellYourGadgetOthersActivity.this);
                }else{
                    // Offline, nothing is sent and the form stays filled, so the user can retry.
                    if (NetworkHelper.isOnline(this)){
                        submitOthersDetails();
                    }else {
                        Methods.toastLong(getString(R.string.check_internet_connection),this);
                    }

                }


                break;
        }
    }
    /**
     * initComponent must follow setContentView because it finds the form views in activity_others.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("Others");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.activity_others);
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
    protected void onResume(){
        super.onResume();
        invalidate_ActionBar();
        Tracker t = EBazarApplication.getInstance().getTracker();
        if (t != null) {
            t.setScreenName(SellYourGadgetOthersActivity.class.getSimpleName()); // Your screen name
            t.send(new HitBuilders.ScreenViewBuilder().build());

            System.out.println("<----tarcker val" + t);
        }

    }
    /**
     * The values are sent as typed, untrimmed: " Dell " passes validation as "Dell" but is posted
     * with its spaces.
     */
    public void submitOthersDetails(){
        Methods.showProgressDialog(SellYourGadgetOthersActivity.this);
        NetworkRequest.Builder builder = new NetworkRequest.Builder(NetworkRequest.MethodType.POST,
                ConstantValues.SYGOther.SYG_OTHERS_URL, 168);
        builder.addParameter(ConstantValues.SYGOther.BRAND,edtBrand.getText().toString());
        builder.addParameter(ConstantValues.SYGOther.MODEL,edtModel.getText().toString());
        builder.addParameter(ConstantValues.SYGOther.DESCRIPTION,edtDescription.getText().toString());
        builder.addParameter(ConstantValues.SYGOther.USER_ID,mCustomerID);
        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        NetworkRequest request = builder.build();
        NetworkJob networkJob = new NetworkJob(this, request);
        networkJob.execute();
    }
}
