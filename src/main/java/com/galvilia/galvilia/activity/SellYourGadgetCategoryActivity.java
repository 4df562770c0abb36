/*
 * Lists gadget categories in a vertical list for the signed-in seller and offers a logout.
 * onCreate styles the action bar when one exists, inflates the shared activity_categories layout
 * and calls initComponent. initComponent reads the stored customer id, wires the search field and
 * logout button, and calls getAllCategories when online. getAllCategories posts the id to the
 * category endpoint under code 148, and onBackgroundJobComplete parses the reply with Gson and, on
 * status 1, installs a CategoryAdapter over the returned categories. Logout asks for confirmation,
 * clears the stored id and opens LoginActivitySYG, while tapping the search field opens
 * SearchActivitySYG.
 */
package com.galvilia.galvilia.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvilia.galvilia.NavigationDrawerFragment;
import com.galvilia.galvilia.R;
import com.galvilia.galvilia.adapter.CategoryAdapter;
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
 * Network results come back through the BackgroundJobClient methods below, and the search field
 * and logout button share onClick.
 */
public class SellYourGadgetCategoryActivity extends BaseActivity implements BackgroundJobClient, View.OnClickListener {private RecyclerView my_recycler_view;
    private CategoryAdapter sellYourGadgetCategoryAdapter;
    private EditText txtAutoComplete;
    private NavigationDrawerFragment mNavigationDrawerFragment;
    private String mTitle;
    private ImageButton logout;
    private String mCustomerID;
    /**
     * Kept as a field because the logout dialog writes to it long after initComponent has run.
     */
    private PreferenceHelper preferenceHelper;
    /**
     * Must run after setContentView. When offline it only shows a toast and sends no request, so
     * the list stays empty.
     */
    private void initComponent() {
        preferenceHelper = new PreferenceHelper(this);
        mCustomerID = preferenceHelper.getString("user_id_syg");
        RelativeLayout searchLay = (RelativeLayout) this.findViewById(R.id.search_layout);
        txtAutoComplete = (EditText) findViewById(R.id.txtAutoComplete);
        txtAutoComplete.setOnClickListener(this);
        txtAutoComplete.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the touch unconsumed, so the EditText still handles it
                // and its click listener can fire.
                return false;
            }
        });
        logout = (ImageButton) findViewById(R.id.logout);
        // Made visible explicitly so that the shared layout shows the logout button on this
        // screen.
        logout.setVisibility(View.VISIBLE);
        logout.setOnClickListener(this);
        // A vertical, non-reversed list; DefaultItemAnimator animates changes to its items.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        my_recycler_view = (RecyclerView) findViewById(R.id.my_recycler_view);
        my_recycler_view.setLayoutManager(mLayoutManager);
        my_recycler_view.setItemAnimator(new DefaultItemAnimator());
        if (NetworkHelper.isOnline(this)) {
            getAllCategories();
        } else {
            Methods.toastLong(getString(R.string.check_internet_connection), this);
        }
    }

    /**
     * Opens the progress dialog, then posts the customer id form-encoded. The code 148 given to
     * the builder is the one onBackgroundJobComplete checks.
     */
    public void getAllCategories() {
        Methods.showProgressDialog(this);
        NetworkRequest.Builder builder = new NetworkRequest.Builder(
                NetworkRequest.MethodType.POST,
                ConstantValues.SellYourGadgetCategories.SELL_YOUR_GADGET_CATEGORY,
                148);
        builder.addParameter(ConstantValues.SellYourGadgetCategories.CUSTOMER_ID, mCustomerID);
        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        NetworkRequest request = builder.build();
        new NetworkJob(this, request).execute();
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
        // Only code 148 is handled. Within the try, a failed cast, a parse error, or a null model
        // or data ends in the catch, which shows nothing, and the finally still closes the dialog.
        if (resultCode == 148) {
            String res = null;
            try {
                NetworkResponse response = (NetworkResponse) resultData;
                res = response.getResponseString();
                Gson gson = new Gson();
                HomePageModel model = gson.fromJson(res,
                        HomePageModel.class);
                // Status 1 is the only success case; other statuses leave the list as it was.
                if (model.getStatus() == 1) {
                    // Reads getSell_cats from the same HomePageModel that the brand screen reads
                    // getBrands from.
                    ArrayList<SellYourGadgetCategory> sell_cats = (ArrayList<SellYourGadgetCategory>)model.getData().getSell_cats();
                    sellYourGadgetCategoryAdapter = new CategoryAdapter(this,sell_cats);
                    my_recycler_view.setAdapter(sellYourGadgetCategoryAdapter);
                }
            } catch (Exception e) {
            } finally {
                Methods.closeProgressDialog();
            }
        }
    }

    @Override
    public void onBackgroundJobAbort(int resultCode, Object resultData) {

    }

    @Override
    public void onBackgroundJobError(int resultCode, Object resultData) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.logout: {
                // A fresh confirmation dialog is built and shown on each tap. Yes logs out, and No
                // only dismisses the dialog.
                new AlertDialog.Builder(this)
                        .setTitle("Do you want to logout?")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Overwrites the stored customer id, so later reads of user_id_syg
                                // no longer return this seller's id.
                                preferenceHelper.addString("user_id_syg", "");
                                Intent login = new Intent(SellYourGadgetCategoryActivity.this, LoginActivitySYG.class);
                                // Calling finish before startActivity removes this screen from the
                                // back stack, so Back from the login screen does not return here.
                                // The login screen still starts, because finish only schedules the
                                // close.
                                finish();
                                startActivity(login);
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create()
                        .show();
            }
            // This break keeps the logout case from falling through into the search case.
            break;

            case R.id.txtAutoComplete:
                // Tapping the search field opens the search screen instead of editing in place.
                Intent iSearch = new Intent(this, SearchActivitySYG.class);
                startActivity(iSearch);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The action bar is styled only when present, so a theme without one still lets the layout
        // load.
        if(getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getString(R.string.categories));
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setElevation(0);
        }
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
            t.setScreenName(SellYourGadgetCategoryActivity.class.getSimpleName());
            // Send a screen view.
            t.send(new HitBuilders.ScreenViewBuilder().build());
            System.out.println("<----tarcker val" + t);
        }
        // Hides the keyboard for whichever view holds focus. With nothing focused there is no
        // window token to pass, so this step is skipped.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(
                    INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

    }

}
