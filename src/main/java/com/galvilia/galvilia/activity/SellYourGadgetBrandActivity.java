/*
 * Shows a two-column grid of gadget brands fetched from the server for the signed-in seller.
 * onCreate styles the action bar and inflates the layout, then initComponent reads the stored
 * customer id, wires the search field and calls getAllBrands when online. getAllBrands posts to
 * the mobile or the laptop brand endpoint, chosen by a stored preference, and tags the job with
 * code 149. onBackgroundJobComplete parses the reply with Gson and, on status 1, installs a
 * BrandAdapter over the returned brands. A progress dialog opens before the request and is closed
 * by the completion, abort and error callbacks, while tapping the search field opens
 * SearchActivitySYG.
 */
package com.galvilia.galvilia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvilia.galvilia.R;
import com.galvilia.galvilia.adapter.BrandAdapter;
import com.galvilia.galvilia.app.BaseActivity;
import com.galvilia.galvilia.app.EBazarApplication;
import com.galvilia.galvilia.model.SellYourGadgetCategory;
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

/**
 * Acts as its own BackgroundJobClient, so network results arrive in the onBackgroundJob callbacks
 * below, and as the click listener for the search field.
 */
public class SellYourGadgetBrandActivity extends BaseActivity implements BackgroundJobClient, View.OnClickListener {
    private RecyclerView my_recycler_view;
    private BrandAdapter sellYourGadgetBrandAdapter;
    private EditText txtAutoComplete;
    /**
     * Customer id read once from preferences in initComponent and sent with each brand request.
     */
    private String mCustomerID;
    PreferenceHelper preferenceHelper;

    /**
     * Must run after setContentView, because it looks up views in the inflated layout. Without a
     * connection it only shows a toast and sends no request, so the grid stays empty.
     */
    private void initComponent() {
        preferenceHelper = new PreferenceHelper(this);
        mCustomerID = preferenceHelper.getString("user_id_syg");
        txtAutoComplete = (EditText) findViewById(R.id.txtAutoComplete);
        txtAutoComplete.setOnClickListener(this);
        txtAutoComplete.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the touch unconsumed, so the EditText still handles it
                // and the click listener can fire.
                return false;
            }
        });
        // Two columns fill row by row; for example, five brands give three rows, with the last row
        // holding one.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 2);
        my_recycler_view = (RecyclerView) findViewById(R.id.my_recycler_view);
        my_recycler_view.setLayoutManager(mLayoutManager);
        my_recycler_view.setVisibility(View.VISIBLE);
        if (NetworkHelper.isOnline(this)) {
            getAllBrands();
        } else {
            Methods.toastLong(getString(R.string.check_internet_connection), this);
        }
    }

    /**
     * Opens the progress dialog before sending; the completion, abort and error callbacks close
     * it.
     */
    public void getAllBrands() {
        Methods.showProgressDialog(this);
        // The match ignores case, so a stored "Mobile" or "MOBILE" picks the mobile endpoint and
        // any other value picks the laptop endpoint. Both branches send the same customer id as a
        // form-encoded POST under code 149.
        if (preferenceHelper.getString(ConstantValues.SellYourGadgetPref.PREF_CODE).equalsIgnoreCase("mobile")) {
            NetworkRequest.Builder builder = new NetworkRequest.Builder(
                    NetworkRequest.MethodType.POST,
                    ConstantValues.SellYourGadgetBrands.SELL_YOUR_GADGET_BRAND_MOBILE,
                    149);
            builder.addParameter(ConstantValues.SellYourGadgetBrands.CUSTOMER_ID, mCustomerID);
            builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
            NetworkRequest request = builder.build();
            new NetworkJob(this, request).execute();
        } else {
            NetworkRequest.Builder builder = new NetworkRequest.Builder(
                    NetworkRequest.MethodType.POST,
                    ConstantValues.SellYourGadgetBrands.SELL_YOUR_GADGET_BRAND_LAPTOP,
                    149);
            builder.addParameter(ConstantValues.SellYourGadgetBrands.CUSTOMER_ID, mCustomerID);
            builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
            NetworkRequest request = builder.build();
            new NetworkJob(this, request).execute();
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
    public void onBackgroundJobComplete(int resultCode, Object resultData) {
        // Only replies tagged 149 by getAllBrands are handled here; any other code is ignored.
        if (resultCode == 149) {
            String res = null;
            try {
                NetworkResponse response = (NetworkResponse) resultData;
                res = response.getResponseString();
                Gson gson = new Gson();
                // A parse failure, a null model, or a failed cast ends in the catch, which tells the
                // user, and the current grid stays as it was. The finally block closes the dialog in every
                // case.
                HomePageModel model = gson.fromJson(res,
                        HomePageModel.class);
                // Any status other than 1 leaves the current grid unchanged and shows no message.
                if (model.getStatus() == 1) {
                    my_recycler_view.setVisibility(View.VISIBLE);
                    ArrayList<SellYourGadgetCategory> sell_cats = (ArrayList<SellYourGadgetCategory>) model.getData().getBrands();
                    // Each successful reply builds a new adapter that replaces the previous one.
                    sellYourGadgetBrandAdapter = new BrandAdapter(this, sell_cats);
                    my_recycler_view.setAdapter(sellYourGadgetBrandAdapter);
                }
            } catch (Exception e) {
                Methods.toastLong(getString(R.string.something_went_wrong), this);
            } finally {
                Methods.closeProgressDialog();
            }
        }
    }

    /**
     * Abort and error only close the progress dialog; the user sees no message.
     */
    @Override
    public void onBackgroundJobAbort(int resultCode, Object resultData) {
        Methods.closeProgressDialog();
    }

    @Override
    public void onBackgroundJobError(int resultCode, Object resultData) {
        Methods.closeProgressDialog();
    }

    /**
     * Only the search field is registered with this listener; tapping it opens the search screen
     * instead of editing in place.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtAutoComplete:
                Intent iSearch = new Intent(this, SearchActivitySYG.class);
                startActivity(iSearch);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(getString(R.string.brand));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0);
        // initComponent must follow setContentView because it finds its views in
        // activity_categories.
        setContentView(R.layout.activity_categories);
        initComponent();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The Up arrow behaves like Back.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Sends a screen view named after this class on every resume, but only when the
        // application has a tracker.
        invalidate_ActionBar();
        // Get tracker.
        Tracker t = EBazarApplication.getInstance().getTracker();

        // Set screen name.
        if (!(t == null)) {
            t.setScreenName(SellYourGadgetBrandActivity.class.getSimpleName());
            // Send a screen view.
            t.send(new HitBuilders.ScreenViewBuilder().build());
            System.out.println("<----tarcker val" + t);
        }
        // Hides the soft keyboard tied to the search field's window, for example when returning
        // from the search screen.
        InputMethodManager imm = (InputMethodManager) getSystemService(
                INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(txtAutoComplete.getWindowToken(), 0);
    }


}
