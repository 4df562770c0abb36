/*
 * Shows a paged list of deal products for the category passed in the "type" extra, with a
 * countdown to the deal's expiry. onCreate sends a POST network job with id 105 for page 1.
 * onBackgroundJobComplete parses the JSON with Gson, appends the products to arrayList, rebuilds
 * the list adapter inside an EndlessAdapter wrapper and restarts the timer from the server's
 * current and expiry dates. When the user scrolls to the end, cacheInBackground requests the next
 * page if the server count is larger than the number of items loaded. The fields index,
 * currentIndex and prevSize carry the paging and scroll state from each request to its response.
 */
package com.galvilia.galvilia.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.commonsware.cwac.endless.EndlessAdapter;
import com.galvilia.galvilia.R;
import com.galvilia.galvilia.adapter.HotDealsListViewAdapter;
import com.galvilia.galvilia.app.BaseActivity;
import com.galvilia.galvilia.app.EBazarApplication;
import com.galvilia.galvilia.model.viewallmodel.ProductCollection;
import com.galvilia.galvilia.model.viewallmodel.ViewAllListModel;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class HotDealsActivity extends BaseActivity implements BackgroundJobClient{

    /**
     * Collects the products from every successful page; a new HotDealsListViewAdapter is built
     * over this same list after each response.
     */
    ArrayList<ProductCollection> arrayList = new ArrayList<ProductCollection>();
    private HotDealsListViewAdapter viewAllListViewAdapter;
    ViewAllListModel viewAllListModel;
    PreferenceHelper preferenceHelper;
    EndlessCommonPropertyAdapter endlessCommonPropertyAdapter;
    private String type;
    private View footer;
    LinearLayout linearlayoutfilter, linearlayoutSortBy;
    ProgressBar pgMoreData;
    /**
     * currentIndex and prevSize are set in cacheInBackground just before a follow-up request and
     * read when its response arrives to restore the scroll position.
     */
    int currentIndex = 0;
    private ListView listviewViewAll;
    private TextView txtNoMoreData;
    static int LIMIT;
    static int BATCH_SIZE = 10;
    private TextView txtCountDownTimer;
    private CountDownTimer countDownTimer;
    private TextView txtSecs,txtMins,txthours,txtDays;
    int prevSize = 0;
    /**
     * Sent as page_no and increased only after a status 1 response, so a failed page is requested
     * again with the same number.
     */
    private int index = 1;
    private final int totalCount = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        preferenceHelper = new PreferenceHelper(HotDealsActivity.this);
        setContentView(R.layout.activity_hotdeals);

        initComponent();

        // The extra is used both as the action bar title and as the request's type parameter; when
        // it is absent, nothing is loaded and the list stays empty.
        type = getIntent().getStringExtra("type");

        if (type != null) {
            getSupportActionBar().setTitle(type);
            if (NetworkHelper.isOnline(this)) {
                getViewAllListViewData(true);
            } else {
                Methods.toastLong(getResources().getString(R.string.check_internet_connection), HotDealsActivity.this);
            }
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
        menu.findItem(R.id.action_Offer).setVisible(false);
        menu.findItem(R.id.action_search).setVisible(true);
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        invalidate_ActionBar();

        Tracker mTracker = EBazarApplication.getInstance().getTracker();
        if (mTracker != null) {
            mTracker.setScreenName(HotDealsActivity.class.getSimpleName());
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    private void getViewAllListViewData(boolean isShowProgrssDialog) {
        if (isShowProgrssDialog)
            Methods.showProgressDialog(this);

        // Job id 105 is the value onBackgroundJobComplete switches on.
        NetworkRequest.Builder builder = new NetworkRequest.Builder(NetworkRequest.MethodType.POST, ConstantValues.VIEWALL_WEBSERVICE.VIEWALL_WEBSERVICE_URL, 105);
        builder.addParameter("type", type);
        // index starts at 1 and is incremented after every response whose status is 1.
        builder.addParameter("page_no", String.valueOf(index));
        builder.addParameter("page_size", "12");
        builder.addParameter("user_id", preferenceHelper.getString("LOGINID"));
        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        NetworkRequest gsonRequest = builder.build();
        // The result comes back through onBackgroundJobComplete, or through onBackgroundJobError
        // on failure.
        NetworkJob backgroundJob = new NetworkJob(HotDealsActivity.this, gsonRequest);
        backgroundJob.execute();

    }

    private void initComponent() {
        linearlayoutSortBy = (LinearLayout) findViewById(R.id.linearlayoutSortBy);
        linearlayoutfilter = (LinearLayout) findViewById(R.id.linearlayoutfilter);

        linearlayoutfilter.setVisibility(View.GONE);
        linearlayoutSortBy.setVisibility(View.GONE);

        listviewViewAll = (ListView) findViewById(R.id.listviewViewAll);
        // The footer holds the "loading more" progress bar and the "no more data" text, and is
        // inflated without a parent so it can be added as a list footer.
        footer = LayoutInflater.from(this).inflate(R.layout.list_footer, null);
        pgMoreData = (ProgressBar) footer.findViewById(R.id.pgMoreData);
        txtNoMoreData = (TextView) footer.findViewById(R.id.txtNoMoreData);

        txtCountDownTimer = findViewById(R.id.txtCountDownTimer);
        txtDays = findViewById(R.id.txtDays);
        txthours = findViewById(R.id.txthours);
        txtMins = findViewById(R.id.txtMins);
        txtSecs = findViewById(R.id.txtSecs);

        listviewViewAll.addFooterView(footer);

        pgMoreData.setVisibility(View.GONE);
    }

    private void getCountDownTimer(String startTime, String endTime){
        // If either string does not match this pattern, a ParseException is logged and no new
        // timer is started.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        try {
            Date d1 = simpleDateFormat.parse(startTime);
            Date d2 = simpleDateFormat.parse(endTime);

            long startDate = d1.getTime();
            long endDate = d2.getTime();
            // Remaining time in milliseconds; for example, an end time 90061000 ms after the start
            // gives a timer of that length.
            long diff = endDate - startDate;
            // Each successful page restarts the countdown, so the previous timer is cancelled to
            // stop two timers writing to the same views.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            countDownTimer = new CountDownTimer(diff, 1000) {

                public void onTick(long millisUntilFinished) {
                    // With 90061000 ms left: days 90061000/86400000 = 1, hours 25 % 24 = 1,
                    // minutes 1501 % 60 = 1, seconds 90061 % 60 = 1, which formats as
                    // "01:01:01:01".
                    long days = millisUntilFinished / 86400000L;
                    long hours = (millisUntilFinished / 3600000L) % 24;
                    long minutes = (millisUntilFinished / 60000L) % 60;
                    long seconds = (millisUntilFinished / 1000L) % 60;
                    String time = String.format(Locale.getDefault(), "%02d:%02d:%02d:%02d", days, hours, minutes, seconds);
                    String[] arrofTime = time.split(":"); // this will contain days, hours, minutes and seconds
                    // Days, hours and minutes get a trailing separator, while seconds is shown
                    // bare.
                    txtDays.setText(String.format("%s  :",arrofTime[0]));
                    txthours.setText(String.format("%s  :",arrofTime[1]));
                    txtMins.setText(String.format("%s  :",arrofTime[2]));
                    txtSecs.setText(arrofTime[3]);
                    txtCountDownTimer.setText(String.format("%s", time));
                }

                // Only the combined text changes here; the separate day, hour, minute and second
                // fields keep their last tick values.
                public void onFinish() {
                    txtCountDownTimer.setText(R.string.done);
                }
            }.start();
        } catch (ParseException e) {
            e.printStackTrace();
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
    public void onBackgroundJobAbort(int JOB_ID, Object param) {

    }

    @Override
    public void onBackgroundJobComplete(int JOB_ID, Object object) {
        // The dialog is closed first so it goes away whichever branch runs below.
        Methods.closeProgressDialog();

        switch (JOB_ID) {
            case 105:
                try {
                    Gson gson = new Gson();
                    ViewAllListModel model = gson.fromJson(((NetworkResponse) object).getResponseString(), ViewAllListModel.class);

                    if (model.getStatus() == 1) {
                        viewAllListModel = model;
                        // Advances the page only after the server accepts this one.
                        index++;

                        if (viewAllListModel.getCount() != null && !viewAllListModel.getCount().equals("")) {

                            ArrayList<ProductCollection> productCollection = (ArrayList<ProductCollection>) viewAllListModel.getData().getProductCollection();
                            arrayList.addAll(productCollection);

                            getCountDownTimer(viewAllListModel.getData().getCurrent_date(),viewAllListModel.getData().getExpiry_date());

                            // The adapter and its endless wrapper are rebuilt and reattached on
                            // every page, and onDataReady tells the wrapper that loading is done
                            // so it can ask for more at the end.
                            viewAllListViewAdapter = new HotDealsListViewAdapter(this, 0, arrayList);
                            endlessCommonPropertyAdapter = new EndlessCommonPropertyAdapter();
                            listviewViewAll.setAdapter(endlessCommonPropertyAdapter);
                            endlessCommonPropertyAdapter.onDataReady();

                        } else {
                            // An empty or missing count closes the screen.
                            Methods.toastLong("No Data Found..", HotDealsActivity.this);
                            finish();

                        }

                    } else if (endlessCommonPropertyAdapter != null) {
                        // A non-1 status after at least one page stops further appending, so the
                        // end of the list no longer triggers requests.
                        endlessCommonPropertyAdapter.stopAppending();
                        endlessCommonPropertyAdapter.onDataReady();
                        endlessCommonPropertyAdapter.notifyDataSetChanged();
                    }
                    pgMoreData.setVisibility(View.GONE);
                    Methods.closeProgressDialog();
                    // Reattaching the adapter resets the list position. If the count grew past
                    // prevSize, the list returns to the row that was last before loading;
                    // otherwise it goes two rows earlier. For example, prevSize 13 and a new count
                    // of 25 select row currentIndex.
                    if (listviewViewAll.getAdapter() != null) {
                        if (listviewViewAll.getAdapter().getCount() > prevSize) {
                            listviewViewAll.setSelection(currentIndex);
                        } else {
                            listviewViewAll.setSelection(currentIndex - 2);
                        }

                    }
                } catch (Exception e) {
                    AlertHelper.Alert(getString(R.string.something_went_wrong), HotDealsActivity.this);
                }
        }
    }

    @Override
    public void onBackgroundJobError(int JOB_ID, Object param) {
        // Hides both progress indicators; index is unchanged, so the same page is requested on the
        // next attempt.
        Methods.closeProgressDialog();
        pgMoreData.setVisibility(View.GONE);
        AlertHelper.Alert(getString(R.string.something_went_wrong), HotDealsActivity.this);
    }

    /**
     * Adds end-of-list loading on top of HotDealsListViewAdapter; the actual fetch is the
     * asynchronous network job, not this adapter's caching hooks.
     */
    public class EndlessCommonPropertyAdapter extends EndlessAdapter {
        public EndlessCommonPropertyAdapter() {
            super(viewAllListViewAdapter);
            // With background running off, EndlessAdapter calls cacheInBackground on the main
            // thread.
            setRunInBackground(false);
        }

        private boolean hasMoreData() {
            return viewAllListModel.getData().getProductCollection() != null && viewAllListModel.getCount() < totalCount;
        }

        @Override
        protected View getPendingView(ViewGroup viewGroup) {
            // The pending row is an empty TextView; the visible loading sign is the footer's
            // progress bar.
            return (new TextView(HotDealsActivity.this));
        }

        /**
         * Returns false only when offline, which tells EndlessAdapter to stop appending; otherwise
         * it returns true and the data arrives later through the network callback.
         */
        @Override
        protected boolean cacheInBackground() {
            boolean shouldContinue = false;
            if (NetworkHelper.isOnline(HotDealsActivity.this)) {
                shouldContinue = true;
            } else
                return shouldContinue;

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (NetworkHelper.isOnline(HotDealsActivity.this)) {
                        // Compares the server's total with the number of items already loaded; the
                        // "no more data" branch still leaves the adapter appending.
                        if (viewAllListModel.getCount() > arrayList.size()) {
                            pgMoreData.setVisibility(View.VISIBLE);
                            // Records the last row and the current count before the request, for
                            // use in onBackgroundJobComplete.
                            currentIndex = getCount() - 1;
                            prevSize = getCount();
                            getViewAllListViewData(false);
                        } else {
                            txtNoMoreData.setVisibility(View.VISIBLE);
                        }

                    } else {
                        Methods.toastLong(getResources().getString(R.string.check_internet_connection), HotDealsActivity.this);
                    }
                }
            });
            return shouldContinue;
        }

        @Override
        protected void appendCachedData() {

        }

        @Override
        public void onDataReady() {
            super.onDataReady();

        }
    }
}
