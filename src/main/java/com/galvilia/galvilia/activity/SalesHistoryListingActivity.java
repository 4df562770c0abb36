/*
 * Shows a paged sales history list. onCreate checks connectivity and requests the first page
 * through getOrderListing, and the NetworkJob reports back to onBackgroundJobComplete. That
 * callback parses the JSON with Gson into a SalesHistoryModel, appends the page's orders to
 * arryresultList, rebuilds the list and endless adapters, and advances the page number. When the
 * list reaches its end, the EndlessAdapter calls cacheInBackground, which requests the next page
 * while the server's total count exceeds the rows held. prevSize and currentIndex carry the scroll
 * position across each rebuild.
 */
package com.galvilia.galvilia.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.commonsware.cwac.endless.EndlessAdapter;
import com.galvilia.galvilia.R;
import com.galvilia.galvilia.adapter.SalesHistoryListingAdapter;
import com.galvilia.galvilia.app.BaseActivity;
import com.galvilia.galvilia.app.EBazarApplication;
import com.galvilia.galvilia.model.SalesHistoryModel;
import com.galvilia.galvilia.model.myorder_model.RecentOrder;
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

import java.util.ArrayList;

public class SalesHistoryListingActivity extends BaseActivity implements BackgroundJobClient {

    private ListView lvMyOrder;
    SalesHistoryModel orderListingModel;
    EndlessCommonPropertyAdapter endlessCommonPropertyAdapter;
    TextView txtNoMoreData, no_history;
    ProgressBar pgMoreData;
    private View footer;
    private PreferenceHelper preferenceHelper;
    /**
     * One-based page number sent as page_no; it starts at 1 and rises by one after each status-1
     * response.
     */
    private int index = 1;
    SalesHistoryListingAdapter myOrderListingAdapter;
    /**
     * Accumulates every order from every page and backs each new SalesHistoryListingAdapter. Its
     * size is compared with the server's total count to decide whether another page is needed.
     */
    ArrayList<RecentOrder> arryresultList;
    /**
     * prevSize and currentIndex are set in cacheInBackground just before a next-page request: the
     * adapter count and that count minus one. Example: with 12 rows, prevSize is 12 and
     * currentIndex is 11, so after the reply the list selects row 11 if it grew, otherwise row 9.
     */
    int prevSize = 0;
    int currentIndex = 0;
    private TextView ticket_id;
    private String mGroupID;

    /**
     * Replaced by each response's order list, so it only ever holds the latest page.
     */
    ArrayList<RecentOrder> recentOrdersList=new ArrayList<RecentOrder>();

    @Override
    public boolean needResponse() {
        return true;
    }

    @Override
    public void onBackgroundJobAbort(int requestId, Object result) {
        Methods.closeProgressDialog();
    }

    @Override
    public void onBackgroundJobComplete(int requestId, Object result) {
        Methods.closeProgressDialog();
        try {
            if (requestId == ConstantValues.SALES_HISTORY_LISTING.RC_SALES_HISTORY) {
                // Any failure here, including a result that is not a NetworkResponse or a missing
                // data object, falls to the catch block and shows the generic alert.
                orderListingModel = new Gson().fromJson(((NetworkResponse) result).getResponseString(), SalesHistoryModel.class);
                if (orderListingModel.getStatus() == 1) {
                        // getCount is the server's total; zero means there is no history at all,
                        // so the empty message is shown instead.
                        if(orderListingModel.getData().getCount()!=0){

                            recentOrdersList= (ArrayList<RecentOrder>) orderListingModel.getData().getRecentOrders();

                            if (recentOrdersList.size() > 0) {
                                for (int i = 0; i < recentOrdersList.size(); i++) {
                                    arryresultList.add(recentOrdersList.get(i));
                                }
                                // A fresh list adapter and endless wrapper are built over the same
                                // growing arryresultList for every page. onDataReady lets the new
                                // wrapper ask for more again.
                                myOrderListingAdapter = new SalesHistoryListingAdapter(SalesHistoryListingActivity.this, 0, arryresultList);
                                endlessCommonPropertyAdapter = new EndlessCommonPropertyAdapter();
                                lvMyOrder.setAdapter(endlessCommonPropertyAdapter);
                                endlessCommonPropertyAdapter.onDataReady();
                            } else {
                                // A non-zero total with an empty page closes the screen.
                                finish();
                            }
                            no_history.setVisibility(View.GONE);
                        }else{
                            no_history.setVisibility(View.VISIBLE);
                        }

                } else {
                    no_history.setVisibility(View.VISIBLE);

                    // On a non-1 status, an existing wrapper is released and refreshed so it stops
                    // waiting on a page that will not come.
                    if (endlessCommonPropertyAdapter != null) {
                        endlessCommonPropertyAdapter.onDataReady();
                        endlessCommonPropertyAdapter.notifyDataSetChanged();
                    }
                }

                // Advanced only after a successful sales-history response, so the next request
                // asks for the following page.
                if (orderListingModel.getStatus() == 1) {
                    index = (index + 1);
                }
            }
            // Runs for every request id. It hides the footer spinner and restores the position
            // recorded before the load.
            pgMoreData.setVisibility(View.GONE);
            Methods.closeProgressDialog();
            if (lvMyOrder.getAdapter() != null) {
                if (lvMyOrder.getAdapter().getCount() > prevSize) {
                    lvMyOrder.setSelection(currentIndex);
                } else {
                    lvMyOrder.setSelection(currentIndex - 2);
                }
            }
        } catch (Exception e) {
            AlertHelper.Alert(getString(R.string.something_went_wrong), this);
        }
    }

    @Override
    public void onBackgroundJobError(int requestId, Object result) {
        // Error path: hides both loading indicators and calls onDataReady on the wrapper if one
        // exists.
        Methods.closeProgressDialog();
        pgMoreData.setVisibility(View.GONE);
        if (endlessCommonPropertyAdapter != null) {
            endlessCommonPropertyAdapter.onDataReady();
        }
    }

    @Override
    public boolean needAsyncResponse() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("Sales History");
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        setContentView(R.layout.activity_sales_history_listing);
        arryresultList = new ArrayList<>();

        lvMyOrder = (ListView) findViewById(R.id.lvMyOrder);
        footer = LayoutInflater.from(this).inflate(R.layout.list_footer, null);
        pgMoreData = (ProgressBar) footer.findViewById(R.id.pgMoreData);
        txtNoMoreData = (TextView) footer.findViewById(R.id.txtNoMoreData);
        no_history = (TextView) findViewById(R.id.no_history);

        lvMyOrder.addFooterView(footer);
        pgMoreData.setVisibility(View.GONE);
        preferenceHelper = new PreferenceHelper(this);
        // When offline, only a toast is shown, no request is made, and the list stays empty.
        if (NetworkHelper.isOnline(SalesHistoryListingActivity.this)) {
            getOrderListing(true);
        } else {
            Methods.toastLong(getResources().getString(R.string.check_internet_connection), SalesHistoryListingActivity.this);
        }

        LayoutInflater inflater = getLayoutInflater();

        ViewGroup header = (ViewGroup) inflater.inflate(R.layout.sales_history_list_header, lvMyOrder, false);
        ticket_id = (TextView) header.findViewById(R.id.txtOrderId);
        mGroupID = preferenceHelper.getString("customer_id_syg");
        ticket_id.setText("Ticket ID");
        // The header is added as non-selectable, so tapping it does nothing.
        lvMyOrder.addHeaderView(header, null, false);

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
        // Hides every action-bar item handled here except the login item.
        menu.findItem(R.id.action_Offer).setVisible(false);
        menu.findItem(R.id.action_search).setVisible(false);
        menu.findItem(R.id.action_cart).setVisible(false);
        menu.findItem(R.id.action_notification).setVisible(false);
        menu.findItem(R.id.action_settings).setVisible(false);
        menu.findItem(R.id.action_syg_login).setVisible(true);
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        invalidate_ActionBar();
        Tracker tracker = EBazarApplication.getInstance().getTracker();
        // A screen view named after this class is sent on each resume, but only when the
        // application supplies a tracker.
        if (tracker != null) {
            tracker.setScreenName(SalesHistoryListingActivity.class.getSimpleName());
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    /**
     * toShow selects the blocking progress dialog. It is true for the first page; later pages pass
     * false and use the footer spinner instead.
     */
    private void getOrderListing(boolean toShow) {
        if (toShow)
            Methods.showProgressDialog(this);
        NetworkRequest.Builder builder = new NetworkRequest.Builder(NetworkRequest.MethodType.POST, ConstantValues.SALES_HISTORY_LISTING.SALES_HISTORY_URL,
                ConstantValues.SALES_HISTORY_LISTING.RC_SALES_HISTORY);
        builder.addParameter(ConstantValues.SALES_HISTORY_LISTING.USER_ID, preferenceHelper.getString("user_id_syg"));
        // With a page size of 12 and a total of 30: page 1 leaves 12 rows (under 30), page 2
        // leaves 24, and page 3 leaves 30. The next scroll then shows txtNoMoreData instead of
        // requesting.
        builder.addParameter("page_no", String.valueOf(index));
        builder.addParameter("page_size", "12");
        builder.addParameter(ConstantValues.SALES_HISTORY_LISTING.FOR, null);
        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        NetworkRequest request = builder.build();
        NetworkJob networkJob = new NetworkJob(this, request);
        networkJob.execute();
    }

    /**
     * Wraps whichever myOrderListingAdapter exists when it is built, so it must be constructed
     * after that adapter is assigned. setRunInBackground(false) tells the library not to use its
     * background task for cacheInBackground.
     */
    public class EndlessCommonPropertyAdapter extends EndlessAdapter {


        public EndlessCommonPropertyAdapter() {
            super(myOrderListingAdapter);
            setRunInBackground(false);
        }


        private boolean hasMoreData() {
            // Reports true whenever the order list is non-null, even if it is empty.
            if (orderListingModel.getData().getRecentOrders() != null) {
                return true;
            }
            return false;

        }

        @Override
        protected boolean cacheInBackground() throws Exception {

            // Returns false when nothing has loaded yet or the last page was empty; in every other
            // case it returns true. The actual request is posted to the UI thread because it
            // touches views.
            if (orderListingModel == null || (orderListingModel.getData().getRecentOrders().size() == 0)) {
                return false;
            } else {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (NetworkHelper.isOnline(SalesHistoryListingActivity.this)) {
                            // More pages remain only while the server's total exceeds the rows
                            // already accumulated.
                            if (orderListingModel.getData().getCount() > arryresultList.size()) {
                                pgMoreData.setVisibility(View.VISIBLE);

                                // Recorded before the request so onBackgroundJobComplete can
                                // compare the new count against it.
                                currentIndex = EndlessCommonPropertyAdapter.this.getCount() - 1;
                                prevSize = EndlessCommonPropertyAdapter.this.getCount();

                                getOrderListing(false);
                            } else {
                                txtNoMoreData.setVisibility(View.VISIBLE);

                            }

                        } else {
                            Methods.toastLong(getResources().getString(R.string.check_internet_connection), SalesHistoryListingActivity.this);

                        }

                    }
                });
            }
            return true;
        }

        /**
         * Left empty because new rows arrive through the adapters rebuilt in
         * onBackgroundJobComplete, not through this hook.
         */
        @Override
        protected void appendCachedData() {

        }

        @Override
        protected View getPendingView(ViewGroup parent) {
            // The pending row is a blank TextView; the footer spinner is the visible loading
            // indicator.
            TextView txt = new TextView(SalesHistoryListingActivity.this);
            return txt;
        }

        @Override
        public void onDataReady() {
            super.onDataReady();
        }
    }
}
