/*
 * Shows the details screen for one sales-history order, whose ID arrives as the "ORDER_ID" intent
 * extra. onCreate binds the views and hides the content container, then posts that ID to the
 * detail endpoint through NetworkJob if the device is online. getOrderDetail opens a progress
 * dialog, and each of the three job callbacks closes it.
 */
package com.galvilia.galvilia.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvilia.galvilia.R;
import com.galvilia.galvilia.app.BaseActivity;
import com.galvilia.galvilia.app.EBazarApplication;
import com.galvilia.galvilia.network.NetworkJob;
import com.galvilia.galvilia.network.NetworkRequest;
import com.galvilia.galvilia.threading.BackgroundJobClient;
import com.galvilia.galvilia.utils.ConstantValues;
import com.galvilia.galvilia.utils.Methods;
import com.galvilia.galvilia.utils.NetworkHelper;
import com.galvilia.galvilia.utils.PreferenceHelper;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class SalesHistoryDetailsActivity extends BaseActivity implements BackgroundJobClient {
    private LinearLayout linear;
    private TextView status_text, order_no_text, name, price_text, condition_text,
            condition_desc, charger_text, address_text;
    private ImageView mobile_img;
    /**
     * Read once in onCreate; when the extra is absent no request is made and the details container
     * stays hidden.
     */
    String ORDER_ID;
    private PreferenceHelper preferenceHelper;

    private void getOrderDetail() {
        Methods.showProgressDialog(this);
        NetworkRequest.Builder builder = new NetworkRequest.Builder(NetworkRequest.MethodType.POST, ConstantValues.SALES_HISTORY_DETAIL.SALES_HISTORY_DETAIL_URL,
                (ConstantValues.SALES_HISTORY_DETAIL.RC_SALES_HISTORY_DETAIL));
        // The ID is sent under the parameter name defined in the MYORDER_DETAIL constants,
        // although the URL and request code come from SALES_HISTORY_DETAIL.
        builder.addParameter(ConstantValues.MYORDER_DETAIL.ORDER_ID, ORDER_ID);

        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);

        NetworkRequest request = builder.build();
        NetworkJob job = new NetworkJob(this, request);
        job.execute();
    }

    /**
     * Must run after setContentView, since findViewById looks up views in the inflated layout. The
     * container starts hidden so that empty fields are not shown before any data arrives.
     */
    private void initComponent() {
        linear = (LinearLayout) findViewById(R.id.linear);
        linear.setVisibility(View.GONE);
        mobile_img = (ImageView) findViewById(R.id.mobile_img);
        status_text = (TextView) findViewById(R.id.status_text);
        order_no_text = (TextView) findViewById(R.id.order_no_text);
        name = (TextView) findViewById(R.id.name);
        price_text = (TextView) findViewById(R.id.price_text);
        condition_text = (TextView) findViewById(R.id.condition_text);
        condition_desc = (TextView) findViewById(R.id.condition_desc);
        charger_text = (TextView) findViewById(R.id.charger_text);
        address_text = (TextView) findViewById(R.id.address_text);
    }

    @Override
    public void onBackgroundJobAbort(int requestCode, Object object) {
        Methods.closeProgressDialog();
    }

    @Override
    public void onBackgroundJobComplete(int requestCode, Object object) {
        Methods.closeProgressDialog();
    }


    @Override
    public void onBackgroundJobError(int requestCode, Object object) {
        Methods.closeProgressDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(getString(R.string.sales_history_details));
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        setContentView(R.layout.activity_sales_history_details);

        preferenceHelper = new PreferenceHelper(this);

        initComponent();

        ORDER_ID = getIntent().getStringExtra("ORDER_ID");
        if (ORDER_ID != null) {
            // When offline, only a toast is shown and the screen keeps its hidden container
            // without retrying.
            if (NetworkHelper.isOnline(this))
                getOrderDetail();
            else
                Methods.toastLong(getResources().getString(R.string.check_internet_connection), this);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // Unlike the listing screens, search stays visible here, and only the offer action is
        // hidden.
        menu.findItem(R.id.action_Offer).setVisible(false);
        menu.findItem(R.id.action_search).setVisible(true);
        return true;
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
    protected void onResume() {
        super.onResume();
        invalidate_ActionBar();
        // A screen-view hit is sent on each resume, and skipped when the application has no
        // tracker.
        Tracker t = EBazarApplication.getInstance().getTracker();
        if (t != null) {
            t.setScreenName(SalesHistoryDetailsActivity.class.getSimpleName());
            t.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }
}
