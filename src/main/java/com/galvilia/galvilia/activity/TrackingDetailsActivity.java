/*
 * Fetches and shows the tracking steps of one order in an expandable list. onCreate stores the
 * order id from the launching intent, then each onResume, when online, shows a progress dialog and
 * posts that id to the track-your-order endpoint through a NetworkJob that reports back to this
 * activity. onBackgroundJobComplete parses the JSON reply with Gson and, when the status is 1,
 * swaps in the returned list and a fresh adapter on the UI thread. The abort and error callbacks
 * only close the dialog.
 */
package com.galvilia.galvilia.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ExpandableListView;

import com.galvilia.galvilia.R;
import com.galvilia.galvilia.adapter.ExpandableListTrackingAdapter;
import com.galvilia.galvilia.app.BaseActivity;
import com.galvilia.galvilia.app.EBazarApplication;
import com.galvilia.galvilia.model.TrackYourOrderModel;
import com.galvilia.galvilia.model.drawermodel.TrackerList;
import com.galvilia.galvilia.network.NetworkJob;
import com.galvilia.galvilia.network.NetworkRequest;
import com.galvilia.galvilia.network.NetworkResponse;
import com.galvilia.galvilia.threading.BackgroundJobClient;
import com.galvilia.galvilia.utils.AlertHelper;
import com.galvilia.galvilia.utils.ConstantValues;
import com.galvilia.galvilia.utils.Methods;
import com.galvilia.galvilia.utils.NetworkHelper;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;

import java.util.ArrayList;

public class TrackingDetailsActivity extends BaseActivity implements BackgroundJobClient {

    private ExpandableListView mDrawerListView;
    ArrayList<TrackerList> categoryList=new ArrayList<>();
    ArrayList<TrackerList> categoryListdata=new ArrayList<>();
    ExpandableListTrackingAdapter exppandableListAdapter;

    /**
     * Filled in onCreate from the "ORDER_ID" intent extra and read by getTrackingList; onCreate
     * always runs before onResume, so the id is in place before any request is built.
     */
    String ORDER_ID;
    private void getTrackingList() {
        Methods.showProgressDialog(this);

        // The request code 158 is passed back to the callbacks, and onBackgroundJobComplete acts
        // only on that same value, so both places must change together.
        NetworkRequest.Builder builder = new NetworkRequest.Builder(NetworkRequest.MethodType.POST, ConstantValues.TrackYourOrder.TRACK_YOUR_ORDER, 158);

        builder.addParameter(ConstantValues.TrackYourOrder.ORDER_ID, ORDER_ID);

        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        NetworkRequest request = builder.build();
        NetworkJob networkJob = new NetworkJob(this, request);
        networkJob.execute();
    }

    private void initComponent() {
        mDrawerListView = findViewById(R.id.lvTrackingDetails);
    }

    @Override
    public void onBackgroundJobAbort(int requestCode, Object responseObject) {
        Methods.closeProgressDialog();

    }

    @Override
    public void onBackgroundJobComplete(int requestCode, final Object responseObject) {
        Methods.closeProgressDialog();
        // Replies with any other request code are ignored, after the dialog has already been
        // closed above.
        if (requestCode == 158) {
            try {

                Gson gson = new Gson();
                // A reply that cannot be parsed into TrackYourOrderModel throws and reaches the
                // catch, which shows the generic error alert; a parsed status other than 1 leaves
                // the current list untouched.
                final TrackYourOrderModel pojoData = gson.fromJson(((NetworkResponse) responseObject).getResponseString(), TrackYourOrderModel.class);
                if (pojoData.getStatus() == 1) {
                    final ArrayList<TrackerList> newCategoryList = pojoData.getData().getCategoryList();
                    // The view changes are posted with runOnUiThread so they run on the main
                    // thread, whichever thread delivers this callback.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                                categoryList = newCategoryList;
                                setCategoryListdata(categoryList);
                            // A new adapter is built on every successful reply and replaces the
                            // old one, so reloading on each resume does not duplicate rows.
                            exppandableListAdapter = new ExpandableListTrackingAdapter(TrackingDetailsActivity.this, categoryList);
                            mDrawerListView.setAdapter(exppandableListAdapter);
                        }
                    });
                }
            } catch (Exception e) {
                AlertHelper.Alert(getString(R.string.something_went_wrong), this);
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("Tracking Details");
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        setContentView(R.layout.activity_tracking_details);
        initComponent();
        ORDER_ID = getIntent().getStringExtra("ORDER_ID");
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
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Hides the offer, search and settings actions on this screen; returning true keeps the
        // rest of the menu shown.
        menu.findItem(R.id.action_Offer).setVisible(false);
        menu.findItem(R.id.action_search).setVisible(false);
        menu.findItem(R.id.action_settings).setVisible(false);
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        invalidate_ActionBar();
        Tracker t = EBazarApplication.getInstance().getTracker();
        if (t != null) {
            t.setScreenName(TrackingDetailsActivity.class.getSimpleName());
            t.send(new HitBuilders.ScreenViewBuilder().build());
        }

        // The fetch runs on every resume, so the list is reloaded each time the screen returns to
        // the foreground; when offline only a toast is shown and the previous list stays.
        if (NetworkHelper.isOnline(this)) {
            getTrackingList();
        } else {
            Methods.toastLong(getString(R.string.check_internet_connection), this);
        }
    }

    /**
     * Stores the given list reference as is; the UI thread call above passes the same list that
     * the adapter uses.
     */
    public void setCategoryListdata(ArrayList<TrackerList> categoryListdata) {
        this.categoryListdata = categoryListdata;
    }
}
