/*
 * Shows the brands of one category as a two-column grid. onCreate sets the layout and then runs
 * initComponent, which reads "category_id" from the intent extras and, when online, posts it to
 * the brands endpoint with a progress dialog showing. onBackgroundJobComplete parses the reply
 * with Gson into HomePageModel; a status of 1 fills the grid through UAEBrandAdapter, while any
 * other status closes the screen and toasts the server's message. onResume logs a screen view and
 * hides the soft keyboard.
 */
package com.galvilia.galvilia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvilia.galvilia.R;
import com.galvilia.galvilia.adapter.UAEBrandAdapter;
import com.galvilia.galvilia.app.EBazarApplication;
import com.galvilia.galvilia.app.UAEBaseActivity;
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

public class UAEBrandActivity extends UAEBaseActivity implements BackgroundJobClient, View.OnClickListener {

    /**
     * Hidden in initComponent, yet its window token is still used in onResume to dismiss the
     * keyboard, so it has to be looked up during onCreate.
     */
    private EditText txtAutoComplete;
    PreferenceHelper preferenceHelper;

    private RecyclerView my_recycler_view;

    private UAEBrandAdapter sellYourGadgetBrandAdapter;
    /**
     * Read from the intent extras in initComponent before getAllBrands sends it as the category
     * parameter.
     */
    private String mCategoryId;

    private void initComponent() {
        txtAutoComplete = (EditText) findViewById(R.id.txtAutoComplete);
        txtAutoComplete.setVisibility(View.GONE);

        // Despite the variable name, this is a grid with two columns per row.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(UAEBrandActivity.this, 2);
        my_recycler_view = (RecyclerView) findViewById(R.id.my_recycler_view);
        my_recycler_view.setLayoutManager(linearLayoutManager);
        my_recycler_view.setVisibility(View.VISIBLE);

        if (getIntent() != null) {
            mCategoryId = getIntent().getExtras().getString("category_id");
        }

        // Unlike the tracking screen, the brands are fetched once per creation, not on every
        // resume; when offline only a toast is shown and the grid stays empty.
        if (NetworkHelper.isOnline(UAEBrandActivity.this))
            getAllBrands();
        else
            Methods.toastLong(getString(R.string.check_internet_connection), UAEBrandActivity.this);
    }

    public void getAllBrands() {
        Methods.showProgressDialog(this);

        NetworkRequest.Builder builder = new NetworkRequest.Builder(NetworkRequest.MethodType.POST, ConstantValues.BRANDS_UAE.BRANDS_URL, ConstantValues.BRANDS_UAE.RC_BRANDS_UAE);

        builder.addParameter(ConstantValues.BRANDS_UAE.CATEGORY_ID, mCategoryId);

        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        NetworkRequest request = builder.build();
        NetworkJob networkJob = new NetworkJob(this, request);
        networkJob.execute();
    }

    @Override
    public void onBackgroundJobAbort(int requestCode, Object responseObject) {
        Methods.closeProgressDialog();
    }

    @Override
    public void onBackgroundJobComplete(int requestCode, Object responseObject) {
        // Only the request code that getAllBrands sends is handled here.
        if (requestCode == ConstantValues.BRANDS_UAE.RC_BRANDS_UAE) {
            try {
                Gson gson = new Gson();
                HomePageModel pojoData = gson.fromJson(((NetworkResponse) responseObject).getResponseString(), HomePageModel.class);
                if (pojoData.getStatus() == 1) {
                    my_recycler_view.setVisibility(View.VISIBLE);
                    // The list is passed as a raw ArrayList straight to the adapter, with no copy
                    // or filtering.
                    ArrayList CategoryBrandlist = (ArrayList) pojoData.getData().getCategory_brands();
                    Log.e("csaas", "brandsList:" + CategoryBrandlist.toString());
                    sellYourGadgetBrandAdapter = new UAEBrandAdapter(UAEBrandActivity.this, CategoryBrandlist);
                    my_recycler_view.setAdapter(sellYourGadgetBrandAdapter);
                } else {
                    // Any status other than 1 finishes the activity, and then the server message
                    // is toasted; the toast still appears after the screen closes.
                    UAEBrandActivity.this.finish();
                    Toast.makeText(UAEBrandActivity.this, pojoData.getMessage(), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
            } finally {
                Methods.closeProgressDialog();
            }
        }
    }

    @Override
    public void onBackgroundJobError(int requestCode, Object responseObject) {
        Methods.closeProgressDialog();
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
        switch (v.getId()) {
            // A click on the search field's id opens SearchActivitySYG.
            case R.id.txtAutoComplete:
                Intent intent = new Intent(UAEBrandActivity.this, SearchActivitySYG.class);
                startActivity(intent);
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
        setContentView(R.layout.activity_uae_brands);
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
        Tracker t = EBazarApplication.getInstance().getTracker();
        if (t != null) {
            t.setScreenName(UAEBrandActivity.class.getSimpleName());
            t.send(new HitBuilders.ScreenViewBuilder().build());
            System.out.println("<----tarcker val" + t);
        }

        // Uses the search field's window token to hide any open keyboard each time the screen
        // resumes.
        InputMethodManager mgr = (InputMethodManager)this.getSystemService(INPUT_METHOD_SERVICE);
        mgr.hideSoftInputFromWindow(txtAutoComplete.getWindowToken(), 0);
    }
}
