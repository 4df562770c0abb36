/*
 * Shows a vertical list of bulk-order categories fetched from the server. onCreate sets up the
 * action bar and layout, then initComponent prepares the RecyclerView and, when online,
 * getCategoriesForBulkOrder shows a progress dialog and starts a POST network job tagged with
 * request code 162. The job reports back through the BackgroundJobClient callbacks.
 * onBackgroundJobComplete parses the JSON reply with Gson and attaches a BulkOrderCategoryAdapter,
 * while the error and abort callbacks only close the dialog. onResume records a screen view with
 * the analytics tracker.
 */
package com.galvilia.galvilia.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvilia.galvilia.R;
import com.galvilia.galvilia.adapter.BulkOrderCategoryAdapter;
import com.galvilia.galvilia.app.BaseActivity;
import com.galvilia.galvilia.app.EBazarApplication;
import com.galvilia.galvilia.model.drawermodel.CategoryList;
import com.galvilia.galvilia.model.drawermodel.NavigationDrawerModel;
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

public class BulkOrderCategoriesActivity extends BaseActivity implements BackgroundJobClient, View.OnClickListener {
    /**
     * Holds the most recently parsed server reply; categoryList is taken from it.
     */
    NavigationDrawerModel navigationDrawermodel;
    private RecyclerView my_recycler_view;

    @Override
    public boolean needAsyncResponse() {
        return true;
    }

    @Override
    public boolean needResponse() {
        return true;
    }

    @Override
    public void onBackgroundJobAbort(int requestCode, Object response) {
        Methods.closeProgressDialog();
    }

    @Override
    public void onBackgroundJobError(int requestCode, Object response) {
        Methods.closeProgressDialog();
    }

    ArrayList<CategoryList> categoryList = new ArrayList<>();
    PreferenceHelper preferenceHelper;


    private void initComponent() {
        preferenceHelper = new PreferenceHelper(this);
        String customerID = preferenceHelper.getString(ConstantValues.PREF_CUSTOMER_ID);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // Works only after setContentView in onCreate has inflated the layout holding this view.
        my_recycler_view = (RecyclerView) findViewById(R.id.my_recycler_view);
        my_recycler_view.setLayoutManager(mLayoutManager);
        my_recycler_view.setItemAnimator(new DefaultItemAnimator());
        // When offline, no request is made and no adapter is ever set, so the list stays blank
        // after the toast.
        if (NetworkHelper.isOnline(BulkOrderCategoriesActivity.this)) {
            getCategoriesForBulkOrder();
        } else {
            Methods.toastLong(getString(R.string.check_internet_connection), BulkOrderCategoriesActivity.this);
        }

    }

    public void getCategoriesForBulkOrder() {
        Methods.showProgressDialog(BulkOrderCategoriesActivity.this);
        String BULK_ORDER_CATEGORIES = ConstantValues.BulkOrderCategories.BULK_ORDER_CATEGORIES;
        // This code must match the case label in onBackgroundJobComplete, or the reply is ignored
        // and the progress dialog stays open.
        final int BULK_ORDER_CATEGORIES_REQUEST = 162;
        NetworkRequest.Builder builder = new NetworkRequest.Builder(NetworkRequest.MethodType.POST, BULK_ORDER_CATEGORIES, BULK_ORDER_CATEGORIES_REQUEST);
        // The request carries no body parameters, so the form-encoded content type only sets how
        // the empty POST is sent.
        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        NetworkRequest request = builder.build();
        NetworkJob getCustomerTagJob = new NetworkJob(BulkOrderCategoriesActivity.this, request);
        getCustomerTagJob.execute();
    }


    @Override
    public void onBackgroundJobComplete(int requestCode, Object response) {
        switch (requestCode) {
            case 162:
                try {
                    Gson gson = new Gson();
                    // The cast assumes the job hands back a NetworkResponse for this request code.
                    NetworkResponse networkResponse = (NetworkResponse) response;
                    String responseString = networkResponse.getResponseString();
                    navigationDrawermodel = gson.fromJson(responseString, NavigationDrawerModel.class);
                    // Replaces the field's initial empty list with the parsed one, which the new
                    // adapter then receives.
                    categoryList = navigationDrawermodel.getCategoryList();
                    BulkOrderCategoryAdapter categoryAdapter = new BulkOrderCategoryAdapter(BulkOrderCategoriesActivity.this, categoryList);
                    my_recycler_view.setAdapter(categoryAdapter);

                } catch (Exception e) {

                } finally {
                    // Runs whether or not parsing succeeded, so the dialog closes even on a
                    // malformed reply.
                    Methods.closeProgressDialog();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Categories");
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Must come before initComponent, whose findViewById call needs this layout.
        setContentView(R.layout.activity_categories);
        initComponent();

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        invalidate_ActionBar();
        Tracker t = EBazarApplication.getInstance().getTracker();
        // The tracker is null-checked before use, so missing analytics setup skips screen
        // reporting.
        if (t != null) {
            t.setScreenName(BulkOrderCategoriesActivity.class.getSimpleName());
            t.send(new HitBuilders.ScreenViewBuilder().build());
            System.out.println("<----tarcker val" + t);
        }
    }
}
