/*
 * Shows the logged-in user's pickup requests as a list that loads more pages as the user scrolls,
 * 12 orders per request. getOrderListing posts the current page number, and
 * onBackgroundJobComplete parses the JSON reply into SalesHistoryModel. It then appends the orders
 * to arryresultList, rebuilds the list adapter around the endless wrapper and advances the page.
 * When the list reaches its end, EndlessCommonPropertyAdapter.cacheInBackground starts the next
 * request, but only while the server's total count is larger than what has been loaded. The shared
 * fields prevSize and currentIndex carry the scroll position from before a load to after it.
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

public class SYGPickupRequestActivity extends BaseActivity implements BackgroundJobClient {
    private PreferenceHelper preferenceHelper;
    /**
     * Page number sent as page_no; starts at 1 and is incremented after every parsed reply to the
     * listing request, whether or not its status was 1.
     */
    private int index = 1;

    private ListView lvMyOrder;
    SalesHistoryListingAdapter myOrderListingAdapter;
    EndlessCommonPropertyAdapter endlessCommonPropertyAdapter;
    private View footer;
    private TextView ticket_id;
    private String mGroupID;
    ProgressBar pgMoreData;
    TextView txtNoMoreData, no_history;
    SalesHistoryModel orderListingModel;

    /**
     * Holds only the page from the latest reply, while arryresultList keeps every page so far and
     * backs the list adapter.
     */
    ArrayList<RecentOrder> recentOrdersList = new ArrayList<>();
    ArrayList<RecentOrder> arryresultList = new ArrayList<>();
    /**
     * Set in cacheInBackground just before a page request and read after the reply to restore the
     * scroll. For example, a wrapper count of 13 gives currentIndex 12 and prevSize 13.
     */
    int prevSize = 0, currentIndex = 0;

    /**
     * isProgress is true only for the first load from onCreate; later page loads show the footer
     * spinner instead of the blocking dialog.
     */
    private void getOrderListing(boolean isProgress) {
        if (isProgress)
            Methods.showProgressDialog(this);
        NetworkRequest.Builder builder = new NetworkRequest.Builder(NetworkRequest.MethodType.POST, ConstantValues.SALES_HISTORY_LISTING.SALES_HISTORY_URL,
                (ConstantValues.SALES_HISTORY_LISTING.RC_SALES_HISTORY));
        builder.addParameter(ConstantValues.SALES_HISTORY_LISTING.USER_ID, preferenceHelper.getString("user_id_syg"));
        builder.addParameter("page_no", "" + index);
        builder.addParameter("page_size", "12");
        builder.addParameter(ConstantValues.SALES_HISTORY_LISTING.FOR, "pick_up_request");

        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);

        NetworkRequest request = builder.build();
        // The job reports back through the onBackgroundJob* callbacks below, matched by the
        // request code given to the builder.
        NetworkJob job = new NetworkJob(this, request);
        job.execute();
    }


    @Override
    public void onBackgroundJobAbort(int requestCode, Object object) {
        Methods.closeProgressDialog();
    }

    @Override
    public void onBackgroundJobComplete(int requestCode, Object object) {
        Methods.closeProgressDialog();
        try {

            // Only replies to the listing request are parsed, but the footer and scroll handling
            // below run for any request code.
            if (requestCode == ConstantValues.SALES_HISTORY_LISTING.RC_SALES_HISTORY) {
                NetworkResponse networkResponse = (NetworkResponse) object;
                orderListingModel = new Gson().fromJson(networkResponse.getResponseString(), SalesHistoryModel.class);

                if (orderListingModel.getStatus() == 1) {

                    // A count of 0 from the server means the user has no pickup requests, so only
                    // the empty-state text is shown.
                    if (orderListingModel.getData().getCount() == 0) {
                        no_history.setVisibility(View.VISIBLE);
                    } else {
                        recentOrdersList = (ArrayList<RecentOrder>) orderListingModel.getData().getRecentOrders();
                        if (recentOrdersList.size() > 0) {
                            // Appending rather than replacing is what makes the list grow page by
                            // page.
                            for (int count = 0; count < recentOrdersList.size(); count++) {
                                arryresultList.add(recentOrdersList.get(count));
                            }

                            // A fresh list adapter and endless wrapper are built over the whole
                            // accumulated list on each page. The wrapper reads
                            // myOrderListingAdapter in its constructor, so this assignment must
                            // come first. Calling setAdapter resets the scroll, which is why the
                            // selection is restored further down.
                            myOrderListingAdapter = new SalesHistoryListingAdapter(this, 0, arryresultList);

                            endlessCommonPropertyAdapter = new EndlessCommonPropertyAdapter();
                            lvMyOrder.setAdapter(endlessCommonPropertyAdapter);
                            // Ends the wrapper's pending state so that it can ask for another page
                            // the next time the user scrolls to the bottom.
                            endlessCommonPropertyAdapter.onDataReady();
                        } else {
                            finish();
                        }

                        no_history.setVisibility(View.GONE);
                    }
                } else {
                    no_history.setVisibility(View.VISIBLE);

                    // The wrapper exists only after a page with orders has arrived. If it does, it
                    // is released from its pending state so the list stops showing the loading
                    // row.
                    if (endlessCommonPropertyAdapter != null) {
                        endlessCommonPropertyAdapter.onDataReady();
                        endlessCommonPropertyAdapter.notifyDataSetChanged();
                    }


                }

                index++;


            }

            // Hides the footer spinner that cacheInBackground made visible for this page load.
            pgMoreData.setVisibility(View.GONE);
            Methods.closeProgressDialog();

            if (lvMyOrder.getAdapter() != null) {
                // If the list grew past its size before the load, the selection returns to the
                // last row seen. Otherwise it moves two rows further up: with currentIndex 12,
                // selection 12 versus 10.
                if (lvMyOrder.getAdapter().getCount() > prevSize) {
                    lvMyOrder.setSelection(currentIndex);
                } else {
                    lvMyOrder.setSelection(currentIndex - 2);
                }


            }

        } catch (Exception e) {
            // Any failure while parsing or updating views, such as a null data object in the
            // reply, ends here with a generic alert.
            AlertHelper.Alert(getString(R.string.something_went_wrong), this);
        }

    }

    @Override
    public void onBackgroundJobError(int requestCode, Object object) {
        Methods.closeProgressDialog();
        pgMoreData.setVisibility(View.GONE);
        if (endlessCommonPropertyAdapter != null) {
            endlessCommonPropertyAdapter.onDataReady();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("SYG Pickup Request");
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        setContentView(R.layout.activity_sales_history_listing);


        lvMyOrder = (ListView) findViewById(R.id.lvMyOrder);
        // The footer holds both the paging spinner and the no-more-data text that
        // cacheInBackground toggles.
        footer = LayoutInflater.from(this).inflate(R.layout.list_footer, null);
        pgMoreData = (ProgressBar) footer.findViewById(R.id.pgMoreData);
        txtNoMoreData = (TextView) footer.findViewById(R.id.txtNoMoreData);
        no_history = (TextView) findViewById(R.id.no_history);
        lvMyOrder.addFooterView(footer);
        pgMoreData.setVisibility(View.GONE);

        preferenceHelper = new PreferenceHelper(this);

        // When offline, only a toast is shown; nothing retries the first load later.
        if (NetworkHelper.isOnline(this)) {
            getOrderListing(true);
        } else {
            Methods.toastLong(getResources().getString(R.string.check_internet_connection), this);
        }


        final ViewGroup header = (ViewGroup) getLayoutInflater()
                .inflate(R.layout.sales_history_list_header, lvMyOrder, false);
        ticket_id = (TextView) header
                .findViewById(R.id.txtOrderId);
        mGroupID  = preferenceHelper.getString("customer_id_syg");
        ticket_id.setText("Ticket ID");
        // The header row is added as non-selectable and relabels the order column as a ticket ID.
        lvMyOrder.addHeaderView(header, null, false);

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

        // All the shop actions are hidden on this screen, leaving only the SYG login item visible.
        menu.findItem(R.id.action_Offer).setVisible(false);
        menu.findItem(R.id.action_search).setVisible(false);
        menu.findItem(R.id.action_cart).setVisible(false);
        menu.findItem(R.id.action_notification).setVisible(false);
        menu.findItem(R.id.action_settings).setVisible(false);
        menu.findItem(R.id.action_syg_login).setVisible(true);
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
        // A screen-view hit named after this class is sent on each resume, and skipped when the
        // application has no tracker.
        Tracker t = EBazarApplication.getInstance().getTracker();
        if (t != null) {
            t.setScreenName(SYGPickupRequestActivity.class.getSimpleName());
            t.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }


    /**
     * Wraps the list adapter that is current at construction time. Because of that it is recreated
     * in onBackgroundJobComplete each time a page replaces myOrderListingAdapter.
     */
    public class EndlessCommonPropertyAdapter extends EndlessAdapter {


        public EndlessCommonPropertyAdapter() {
            super(myOrderListingAdapter);
            // Tells EndlessAdapter not to run cacheInBackground in its own background task.
            setRunInBackground(false);
        }

        @Override
        protected View getPendingView(ViewGroup parent) {
            // An empty TextView serves as the placeholder row shown while a page is pending.
            return new TextView(SYGPickupRequestActivity.this);
        }

        private boolean hasMoreData() {
            if (orderListingModel.getData().getRecentOrders() != null) {
                return true;
            }
            return false;
        }

        @Override
        protected void appendCachedData() {

        }

        @Override
        public void onDataReady() {
            super.onDataReady();
        }

        @Override
        protected boolean cacheInBackground() throws Exception {
            if (orderListingModel == null || orderListingModel.getData() == null
                    || orderListingModel.getData().getRecentOrders() == null
                    || orderListingModel.getData().getRecentOrders().size() == 0)
                return false;
            // Loads the next page on the UI thread while more orders remain
            SYGPickupRequestActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (NetworkHelper.isOnline(SYGPickupRequestActivity.this)) {
                        // For example, a total of 30 with 24 loaded requests the next page, while
                        // 24 of 24 shows the no-more-data text instead.
                        if (orderListingModel.getData().getCount() > arryresultList.size()) {
                            pgMoreData.setVisibility(View.VISIBLE);
                            currentIndex = getCount() - 1;
                            prevSize = getCount();
                            getOrderListing(false);
                        } else {
                            txtNoMoreData.setVisibility(View.VISIBLE);
                        }
                    } else {
                        Methods.toastLong(getResources().getString(R.string.check_internet_connection), SYGPickupRequestActivity.this);
                    }

                }
            });
            return true;
        }
    }
}
