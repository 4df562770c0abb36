/*
 * Lists the models of one gadget brand by posting a form-encoded request under request code 150
 * and filling a RecyclerView from the JSON reply. onCreate sets up the action bar and layout, then
 * initComponent reads the stored customer id, prepares the list (hidden until data arrives),
 * starts the fetch when online and makes the search box open SearchActivitySYG. The callbacks act
 * only on code 150, and each of the completion, abort and error paths closes the progress dialog
 * that getAllModels opened. onResume reports a screen view when a tracker exists and hides the
 * soft keyboard for the search box.
 */
package com.galvilia.galvilia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvilia.galvilia.R;
import com.galvilia.galvilia.adapter.ModelAdapter;
import com.galvilia.galvilia.app.BaseActivity;
import com.galvilia.galvilia.app.EBazarApplication;
import com.galvilia.galvilia.model.SellYourGadgetModel;
import com.galvilia.galvilia.model.homepagemodel.HomePageModel;
import com.galvilia.galvilia.network.NetworkJob;
import com.galvilia.galvilia.network.NetworkRequest;
import com.galvilia.galvilia.network.NetworkResponse;
import com.galvilia.galvilia.threading.BackgroundJobClient;
import com.galvilia.galvilia.utils.ConstantValues;
import com.galvilia.galvilia.utils.Methods;
import com.galvilia.galvilia.utils.NetworkHelper;
import com.galvilia.galvilia.utils.PreferenceHelper;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;

import java.util.ArrayList;

public class SellYourGadgetModelActivity extends BaseActivity implements BackgroundJobClient,View.OnClickListener{
     private  EditText txtAutoComplete;
     private ModelAdapter sellYourGadgetModelAdapter;
     private RecyclerView my_recycler_view;
     private String mCustomerID;
    PreferenceHelper preferenceHelper;

    /**
     * preferenceHelper and mCustomerID must be set before getAllModels runs, because the request
     * reads the stored code, brand and customer id from them.
     */
    private void initComponent(){
        preferenceHelper = new PreferenceHelper(this);
        mCustomerID=preferenceHelper.getString("user_id_syg");
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        my_recycler_view = (RecyclerView) findViewById(R.id.my_recycler_view);
        my_recycler_view.setLayoutManager(mLayoutManager);
        my_recycler_view.setItemAnimator(new DefaultItemAnimator());
        // The list stays hidden until a reply with status 1 sets its adapter, so an offline start
        // or a failed fetch leaves only an empty screen.
        my_recycler_view.setVisibility(View.GONE);
        // Offline, no request is sent and no progress dialog is shown; the user only gets a toast.
        if (NetworkHelper.isOnline(this)){
            getAllModels();
        }else {
            Methods.toastLong(getString(R.string.check_internet_connection),this);
        }
        txtAutoComplete = (EditText) findViewById(R.id.txtAutoComplete);
        // Tapping the box opens the search screen instead of starting a search here.
        txtAutoComplete.setOnClickListener(this);
        txtAutoComplete.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

    }
    /**
     * The 150 given to the builder is the request code that the callbacks below match, so the two
     * must stay equal. The progress dialog shown first is closed only by those callbacks.
     */
    public void getAllModels(){
        Methods.showProgressDialog(SellYourGadgetModelActivity.this);
        NetworkRequest.Builder builder = new NetworkRequest.Builder(NetworkRequest.MethodType.POST,
                ConstantValues.SellYourGadgetModels.SELL_YOUR_GADGET_MODEL, 150);
        // The stored code is compared ignoring case, so "mobile" or "MOBILE" sends "Mobile" and
        // any other value sends "Laptop".
        if (preferenceHelper.getString(ConstantValues.SellYourGadgetPref.PREF_CODE).equalsIgnoreCase("mobile")){
            builder.addParameter(ConstantValues.SellYourGadgetModels.CODE,"Mobile");
        }else{
            builder.addParameter(ConstantValues.SellYourGadgetModels.CODE,"Laptop");
        }
        builder.addParameter(ConstantValues.SellYourGadgetModels.BRAND,preferenceHelper.getString(ConstantValues.SellYourGadgetPref.PREF_BRAND));
        builder.addParameter(ConstantValues.SellYourGadgetModels.CUSTOMER_ID,mCustomerID);
        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        NetworkRequest request = builder.build();
        NetworkJob networkJob = new NetworkJob(this, request);
        networkJob.execute();
    }

    @Override
    public void onBackgroundJobComplete(int requestCode, Object response) {

        // Replies for other request codes are ignored and leave the dialog as it is.
        if (requestCode==150){
            try{
                NetworkResponse networkResponse = (NetworkResponse)response;
                String jsonData = networkResponse.getResponseString();
                Gson gson = new Gson();
                HomePageModel homePageModel= gson.fromJson(jsonData,HomePageModel.class);
                // A status other than 1 leaves the list hidden with no message. Parse or cast
                // failures fall into the catch, and finally closes the dialog in every case.
                if (homePageModel.getStatus()==1){
                    ArrayList<SellYourGadgetModel> loadNew =(ArrayList<SellYourGadgetModel>)homePageModel.getData().getProducts();

                    // Each successful reply builds a new adapter, replacing any list shown before.
                    sellYourGadgetModelAdapter = new ModelAdapter(SellYourGadgetModelActivity.this,loadNew);
                    my_recycler_view.setAdapter(sellYourGadgetModelAdapter);
                    my_recycler_view.setVisibility(View.VISIBLE);
                }
            }catch (Exception e){

            }finally {
                Methods.closeProgressDialog();
            }
        }

    }

    @Override
    public void onBackgroundJobAbort(int requestCode, Object response) {
        if (requestCode==150){
            Methods.closeProgressDialog();
        }
    }

    @Override
    public void onBackgroundJobError(int requestCode, Object response) {
        if (requestCode==150){
            Methods.closeProgressDialog();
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
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.txtAutoComplete:
                Intent intent = new Intent(SellYourGadgetModelActivity.this,SearchActivitySYG.class);
                startActivity(intent);

                break;

        }
    }
    /**
     * The action bar is set up first, and initComponent must run after setContentView because it
     * looks up views in that layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(getString(R.string.models));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0);
        setContentView(R.layout.activity_categories);
        initComponent();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow behaves exactly like the back button.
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
            t.setScreenName(SellYourGadgetModelActivity.class.getSimpleName()); // Your screen name
            t.send(new HitBuilders.ScreenViewBuilder().build());

            System.out.println("<----tarcker val" + t);
        }
        // Uses the search box's window token, which relies on initComponent having run in onCreate
        // before the first onResume.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(txtAutoComplete.getWindowToken(),0);

    }

}
