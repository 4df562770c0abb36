/*
 * Shows a paged purchase-history list for the user id stored under LOGINID, plus a bottom bar that
 * jumps to other screens. onCreate wires the views and requests page one. getOrderListing posts a
 * form request for the current page, and onBackgroundJobComplete parses the reply, appends its
 * orders to arryresultList and rebuilds both adapters. The inner EndlessCommonPropertyAdapter
 * wraps the list adapter and requests the next page while the server's total count exceeds the
 * orders held. The fields index, prevSize and currentIndex carry the page number and scroll
 * position from the request to its response.
 */
package com.galvilia.galvilia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.commonsware.cwac.endless.EndlessAdapter;
import com.galvilia.galvilia.HomeActivity;
import com.galvilia.galvilia.R;
import com.galvilia.galvilia.adapter.MyOrderListingAdapter;
import com.galvilia.galvilia.app.BaseActivity;
import com.galvilia.galvilia.app.EBazarApplication;
import com.galvilia.galvilia.model.myorder_model.OrderListingModel;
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
import java.util.Objects;

/**
 * Registers itself as the BackgroundJobClient, so every network result for this screen arrives in
 * the three onBackgroundJob callbacks below.
 */
public class MyOrderListingActivity extends BaseActivity implements BackgroundJobClient {
    private ImageView homeFooter;
    private ImageView dealsFooter;
    private ImageView profileFooter;
    private ImageView categoriesFooter;
    private ImageView trackFooter;
    /**
     * Next page number to request, starting at 1; it advances after every response carrying the
     * order-listing request code, whether or not its status was 1.
     */
    private int index = 1;
    /**
     * This and txtNoMoreData live in the list footer inflated in onCreate, not in the activity
     * layout.
     */
    ProgressBar pgMoreData;
    TextView txtNoMoreData;
    private ListView lvMyOrder;
    /**
     * Latest parsed response; the endless adapter reads its orders and total count to decide
     * whether another page exists.
     */
    OrderListingModel orderListingModel;
    /**
     * Orders from the latest page only, replaced on each successful response.
     */
    ArrayList<RecentOrder> recentOrdersList = new ArrayList<>();
    /**
     * Every order received so far across all pages; it backs the adapter that is rebuilt after
     * each page.
     */
    ArrayList<RecentOrder> arryresultList = new ArrayList<>();
    MyOrderListingAdapter myOrderListingAdapter;
    EndlessCommonPropertyAdapter endlessCommonPropertyAdapter;
    /**
     * Scroll bookkeeping, set just before a next-page request and read when its response arrives
     * to restore the position.
     */
    int prevSize = 0;
    int currentIndex = 0;
    private PreferenceHelper preferenceHelper;

    /**
     * Each footer icon highlights itself, dims the other four, opens its screen and finishes this
     * activity.
     */
    private void footerSetup() {

        homeFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homeFooter.setImageResource(R.drawable.home_blue);
                dealsFooter.setImageResource(R.drawable.deals_white);
                profileFooter.setImageResource(R.drawable.profile_white);
                categoriesFooter.setImageResource(R.drawable.category_white);
                trackFooter.setImageResource(R.drawable.track_order_white);
                Intent intent = new Intent(MyOrderListingActivity.this, HomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
        });
        dealsFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homeFooter.setImageResource(R.drawable.home_white);
                dealsFooter.setImageResource(R.drawable.deals_blue_footer);
                profileFooter.setImageResource(R.drawable.profile_white);
                categoriesFooter.setImageResource(R.drawable.category_white);
                trackFooter.setImageResource(R.drawable.track_order_white);
                Intent intent = new Intent(MyOrderListingActivity.this, HomeDealActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
        });
        profileFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homeFooter.setImageResource(R.drawable.home_white);
                dealsFooter.setImageResource(R.drawable.deals_white);
                profileFooter.setImageResource(R.drawable.profile_blue);
                categoriesFooter.setImageResource(R.drawable.category_white);
                trackFooter.setImageResource(R.drawable.track_order_white);
                // The account screen needs a logged-in user; otherwise the login screen opens with
                // the sell_your extra set to account.
                if (EBazarApplication.getInstance().isUserLoggedIn()) {
                    Intent intent = new Intent(MyOrderListingActivity.this, MyAccountActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(MyOrderListingActivity.this, LoginActivity.class);
                    intent.putExtra("sell_your", "account");
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                }
            }
        });
        categoriesFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homeFooter.setImageResource(R.drawable.home_white);
                dealsFooter.setImageResource(R.drawable.deals_white);
                profileFooter.setImageResource(R.drawable.profile_white);
                categoriesFooter.setImageResource(R.drawable.category_blue);
                trackFooter.setImageResource(R.drawable.track_order_white);
                Intent intent = new Intent(MyOrderListingActivity.this, CategoryListActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
        });
        trackFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homeFooter.setImageResource(R.drawable.home_white);
                dealsFooter.setImageResource(R.drawable.deals_white);
                profileFooter.setImageResource(R.drawable.profile_white);
                categoriesFooter.setImageResource(R.drawable.category_white);
                trackFooter.setImageResource(R.drawable.track_order_blue);

                // Unlike the other footer buttons, this intent gets no CLEAR_TOP or NEW_TASK
                // flags.
                Intent intent = new Intent(MyOrderListingActivity.this, TrackYourOrderActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireNonNull fails at once if there is no action bar; the three calls after it rely on
        // that check.
        Objects.requireNonNull(getSupportActionBar()).setTitle("Purchase History");
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        setContentView(R.layout.activity_myorder_listing);
        lvMyOrder = (ListView) findViewById(R.id.lvMyOrder);
        // The footer holds the loading spinner and the end-of-list text, so both scroll with the
        // list.
        View footer = LayoutInflater.from(this).inflate(R.layout.list_footer, null);
        pgMoreData = (ProgressBar) footer.findViewById(R.id.pgMoreData);
        txtNoMoreData = (TextView) footer.findViewById(R.id.txtNoMoreData);
        homeFooter = (ImageView) findViewById(R.id.home);
        dealsFooter = (ImageView) findViewById(R.id.deals);
        profileFooter = (ImageView) findViewById(R.id.profile);
        categoriesFooter = (ImageView) findViewById(R.id.categories);
        trackFooter = (ImageView) findViewById(R.id.track_order);
        footerSetup();
        lvMyOrder.addFooterView(footer);
        // The spinner stays hidden until a next-page request shows it.
        pgMoreData.setVisibility(View.GONE);
        preferenceHelper = new PreferenceHelper(this);
        // When offline at start only a toast appears; the list stays empty and no retry is
        // scheduled here.
        if (NetworkHelper.isOnline(this))
            getOrderListing(true);
        else
            Methods.toastLong(getResources().getString(R.string.check_internet_connection), this);

        //add header at the top of list item
        ViewGroup header = (ViewGroup) getLayoutInflater().inflate(R.layout.recent_order_list_header, lvMyOrder,
                false);
        // Passing isSelectable as false keeps the header from reacting to taps.
        lvMyOrder.addHeaderView(header, null, false);


    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Hides these three menu entries on this screen.
        menu.findItem(R.id.action_Offer).setVisible(false);
        menu.findItem(R.id.action_search).setVisible(false);
        menu.findItem(R.id.action_settings).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar home arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Api call to get all order listing
     */
    private void getOrderListing(boolean isProgressBarShow) {
        // The first page shows a blocking progress dialog; later pages pass false and rely on the
        // footer spinner instead.
        if (isProgressBarShow)
            Methods.showProgressDialog(this);
        NetworkRequest.Builder requestBuilder = new NetworkRequest.Builder(NetworkRequest.MethodType.POST,
                ConstantValues.MY_ORDER_PRODUCT_LISTING.MY_ORDER_PRODUCT_URL, ConstantValues.MY_ORDER_PRODUCT_LISTING.RC_ORDER_PRODUCT);
        requestBuilder.addParameter(ConstantValues.MY_ORDER_PRODUCT_LISTING.USER_ID, preferenceHelper.getString("LOGINID"));
        // index is not changed here; the response handler advances it after the reply.
        requestBuilder.addParameter("page_no", String.valueOf(index));
        requestBuilder.addParameter("page_size", "12");
        requestBuilder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        NetworkRequest jobRequest = requestBuilder.build();
        // The result comes back through onBackgroundJobComplete, onBackgroundJobAbort or
        // onBackgroundJobError on this activity.
        new NetworkJob(this, jobRequest).execute();
    }

    @Override
    public void onBackgroundJobComplete(int responseCode, Object object) {
        // The dialog is closed here and again below, so it is gone on every path through this
        // method.
        Methods.closeProgressDialog();
        try {
            if (responseCode == ConstantValues.MY_ORDER_PRODUCT_LISTING.RC_ORDER_PRODUCT) {
                orderListingModel = new Gson().fromJson(((NetworkResponse) object).getResponseString(), OrderListingModel.class);
                if (orderListingModel.getStatus() == 1) {
                    recentOrdersList = (ArrayList<RecentOrder>) orderListingModel.getData().getRecentOrders();
                    // An empty page, first or later, closes the screen rather than showing an
                    // empty list.
                    if (recentOrdersList.size() > 0) {
                        arryresultList.addAll(recentOrdersList);
                        // Both adapters are rebuilt from the whole accumulated list. The endless
                        // adapter must be created after myOrderListingAdapter is assigned, because
                        // its constructor wraps that field.
                        myOrderListingAdapter = new MyOrderListingAdapter(this, 0, arryresultList);
                        endlessCommonPropertyAdapter = new EndlessCommonPropertyAdapter();
                        // Setting a new adapter scrolls the list back to the top, which is why the
                        // selection is restored further down.
                        lvMyOrder.setAdapter(endlessCommonPropertyAdapter);
                        endlessCommonPropertyAdapter.onDataReady();
                    } else {
                        finish();
                    }
                } else {
                    // A status other than 1 leaves the rows unchanged: the existing endless
                    // adapter, if any, is told the fetch is over and is redrawn, then the server
                    // message is toasted.
                    if (endlessCommonPropertyAdapter != null) {
                        endlessCommonPropertyAdapter.onDataReady();
                        endlessCommonPropertyAdapter.notifyDataSetChanged();
                    }
                    Methods.toastShort("" + orderListingModel.getMessage(), this);
                }
                index++;
            }
            pgMoreData.setVisibility(View.GONE);
            Methods.closeProgressDialog();
            /* Keep the list scrolled to where the previous page ended */
            if (lvMyOrder.getAdapter() != null) {
                // If the list grew past prevSize, it jumps to currentIndex, the last row before
                // the new page; otherwise it steps back two rows. For example, with currentIndex
                // 12 the selection is 12 after growth and 10 without it.
                if (lvMyOrder.getAdapter().getCount() > prevSize)
                    lvMyOrder.setSelection(currentIndex);
                else
                    lvMyOrder.setSelection(currentIndex - 2);
            }
        } catch (Exception e) {
            // Any exception while parsing or updating ends in a generic alert; if it happens
            // before the increment above, index is not advanced.
            AlertHelper.Alert(getString(R.string.something_went_wrong), this);
        }

    }

    @Override
    public void onBackgroundJobAbort(int responseCode, Object object) {
        // Only the dialog is closed; a visible footer spinner stays shown and index is not
        // advanced.
        Methods.closeProgressDialog();
    }

    @Override
    public void onBackgroundJobError(int responseCode, Object object) {
        Methods.closeProgressDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        invalidate_ActionBar();

        // The tracker may be null, in which case no screen view is sent; otherwise the class
        // simple name is reported as the screen name.
        Tracker tracker = EBazarApplication.getInstance().getTracker();
        if (tracker != null) {
            tracker.setScreenName(MyOrderListingActivity.class.getSimpleName());
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    @Override
    public boolean needAsyncResponse() {
        // Both flags answer true to the BackgroundJobClient contract.
        return true;
    }

    @Override
    public boolean needResponse() {
        return true;
    }

    public class EndlessCommonPropertyAdapter extends EndlessAdapter {

        /**
         * setRunInBackground(false) makes EndlessAdapter call cacheInBackground on the main thread
         * instead of in a background task.
         */
        public EndlessCommonPropertyAdapter() {
            super(myOrderListingAdapter);
            setRunInBackground(false);
        }

        /**
         * True while the latest response carried a non-null order list.
         */
        private boolean hasMoreData() {
            return orderListingModel.getData().getRecentOrders() != null;
        }

        @Override
        protected View getPendingView(ViewGroup parent) {
            // The pending row is a blank TextView; the visible loading cue is the footer spinner.
            return new TextView(MyOrderListingActivity.this);
        }

        @Override
        protected boolean cacheInBackground() {
            // Returning false tells EndlessAdapter there is nothing more to append, which ends
            // further calls to this method.
            if (orderListingModel == null || orderListingModel.getData() == null
                    || orderListingModel.getData().getRecentOrders() == null
                    || orderListingModel.getData().getRecentOrders().size() == 0) {
                return false;
            } else {
                MyOrderListingActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (NetworkHelper.isOnline(MyOrderListingActivity.this)) {
                            // The server total is compared with the orders held. With a count of
                            // 30: after 12 orders page two is requested, after 24 page three, and
                            // after 30 the no-more-data text appears.
                            if (orderListingModel.getData().getCount() > arryresultList.size()) {
                                pgMoreData.setVisibility(View.VISIBLE);
                                // Both values come from this adapter's count at the moment the
                                // request is sent.
                                currentIndex = getCount() - 1;
                                prevSize = getCount();
                                getOrderListing(false);
                            } else {
                                txtNoMoreData.setVisibility(View.VISIBLE);
                            }
                        } else
                            Methods.toastLong(getResources().getString(R.string.check_internet_connection), MyOrderListingActivity.this);

                    }
                });
            }
            // Returns true even when no request was sent, for example when offline or when every
            // order is loaded.
            return true;
        }

        /**
         * Left empty because new rows arrive by rebuilding the adapters in
         * onBackgroundJobComplete, not by appending here.
         */
        @Override
        protected void appendCachedData() {
        }

        /**
         * Delegates unchanged to EndlessAdapter; the response handler calls it once a page has
         * been handled.
         */
        @Override
        public void onDataReady() {
            super.onDataReady();
        }
    }
}
