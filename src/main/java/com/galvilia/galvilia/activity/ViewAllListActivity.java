/*
 * Shows a paged product list for the "type" given in the launching intent, loading 12 items per
 * POST request. onCreate starts page 1, and NetworkJob calls back into onBackgroundJobComplete or
 * onBackgroundJobError with request id 105. Each successful page is added to arrayList, and the
 * list adapter plus its EndlessAdapter wrapper are rebuilt around it. When the user reaches the
 * end of the list, the wrapper's cacheInBackground asks for the next page until the loaded size
 * catches up with the count the server reported.
 */
package com.galvilia.galvilia.activity;

import android.os.Bundle;
import android.text.Html;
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
import com.galvilia.galvilia.adapter.ViewAllListViewAdapter;
import com.galvilia.galvilia.app.BaseActivity;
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
import com.google.gson.Gson;

import java.util.ArrayList;

public class ViewAllListActivity extends BaseActivity implements BackgroundJobClient {
    LinearLayout linearlayoutSortBy, linearlayoutfilter;
    private String type;
    private ListView listviewViewAll;
    private ViewAllListViewAdapter viewAllListViewAdapter;
    private View footer;
    /**
     * List position and row count captured just before a follow-up page is requested, used
     * afterwards to restore the scroll position.
     */
    int currentIndex = 0;
    int prevSize = 0;
    TextView txtNoMoreData;
    EndlessCommonPropertyAdapter endlessCommonPropertyAdapter;
    static int BATCH_SIZE = 10;
    static int LIMIT;
    ProgressBar pgMoreData;
    /**
     * Page number sent as page_no; it starts at 1 and goes up only after a response is parsed
     * without throwing.
     */
    private int index = 1;
    PreferenceHelper preferenceHelper;
    private int totalCount = 10;
    /**
     * Holds every product from all pages loaded so far; each rebuilt adapter wraps this same list.
     */
    ArrayList<ProductCollection> arrayList = new ArrayList<>();
    /**
     * Latest parsed response; its count is compared with arrayList.size() to decide whether
     * another page exists.
     */
    ViewAllListModel viewAllListModel;

    /**
     * The request id 105 is what routes the reply to the 105 branches of the callbacks below.
     */
    private void getViewAllListViewData(boolean progressDialog) {
        if (progressDialog)
            Methods.showProgressDialog(ViewAllListActivity.this);
        NetworkRequest.Builder builder = new NetworkRequest.Builder(NetworkRequest.MethodType.POST, ConstantValues.VIEWALL_WEBSERVICE.VIEWALL_WEBSERVICE_URL, 105);
        builder.addParameter("type", type);
        builder.addParameter("page_no", String.valueOf(index));
        // Page size is fixed at 12 regardless of BATCH_SIZE.
        builder.addParameter("page_size", "12");
        builder.addParameter("user_id", preferenceHelper.getString("LOGINID"));
        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        NetworkRequest request = builder.build();
        NetworkJob networkJob = new NetworkJob(ViewAllListActivity.this, request);
        networkJob.execute();
    }

    private void initComponent() {
        linearlayoutSortBy = (LinearLayout) findViewById(R.id.linearlayoutSortBy);
        linearlayoutfilter = (LinearLayout) findViewById(R.id.linearlayoutfilter);
        linearlayoutfilter.setVisibility(View.GONE);
        linearlayoutSortBy.setVisibility(View.GONE);
        listviewViewAll = (ListView) findViewById(R.id.listviewViewAll);
        // The shared footer shows a spinner while a page loads and a "no more data" text once
        // everything is loaded.
        footer = LayoutInflater.from(this).inflate(R.layout.list_footer, null);
        pgMoreData = (ProgressBar) footer.findViewById(R.id.pgMoreData);
        txtNoMoreData = (TextView) footer.findViewById(R.id.txtNoMoreData);
        listviewViewAll.addFooterView(footer);
        pgMoreData.setVisibility(View.GONE);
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
    public void onBackgroundJobComplete(int requestId, Object result) {
        Methods.closeProgressDialog();
        Gson gson;
        if (requestId == 105) {
            try {
                gson = new Gson();
                viewAllListModel = gson.fromJson(((NetworkResponse) result).getResponseString(), ViewAllListModel.class);
                // Any status other than 1 adds nothing, but the wrapper is still told the load
                // finished so it stops showing its pending row.
                if (viewAllListModel.getStatus().intValue() == 1) {
                    ArrayList<ProductCollection> productCollection = (ArrayList<ProductCollection>) viewAllListModel.getData().getProductCollection();
                    for (int i = 0; i < productCollection.size(); i++) {
                        arrayList.add(productCollection.get(i));
                    }
                    // A new adapter and wrapper are built on each page, so appendCachedData has
                    // nothing to add.
                    viewAllListViewAdapter = new ViewAllListViewAdapter(ViewAllListActivity.this, 0, arrayList);
                    endlessCommonPropertyAdapter = new EndlessCommonPropertyAdapter();
                    listviewViewAll.setAdapter(endlessCommonPropertyAdapter);
                    endlessCommonPropertyAdapter.onDataReady();
                } else {
                    if (endlessCommonPropertyAdapter != null) {
                        endlessCommonPropertyAdapter.onDataReady();
                        endlessCommonPropertyAdapter.notifyDataSetChanged();
                    }
                }
                // The page counter advances even for a non-1 status, so the next request asks for
                // the following page.
                index++;
                pgMoreData.setVisibility(View.GONE);
                Methods.closeProgressDialog();
                // Restores scrolling after setAdapter resets the list. For example, if the wrapper
                // had 13 rows when loading began, currentIndex is 12 and prevSize is 13. A list
                // that grew jumps to row 12, and one that did not grow jumps to row 10.
                if (listviewViewAll.getAdapter() != null) {
                    if (listviewViewAll.getAdapter().getCount() > prevSize) {
                        listviewViewAll.setSelection(currentIndex);
                    } else {
                        listviewViewAll.setSelection(currentIndex - 2);
                    }
                }
            } catch (Exception e) {
                AlertHelper.Alert(getString(R.string.something_went_wrong), this);
            }
        }
    }

    @Override
    public void onBackgroundJobError(int requestId, Object result) {
        Methods.closeProgressDialog();
        if (requestId == 105) {
            pgMoreData.setVisibility(View.GONE);
            if (endlessCommonPropertyAdapter != null) {
                // Stops the wrapper from asking for more pages after a network failure, and
                // onDataReady clears its pending row.
                endlessCommonPropertyAdapter.stopAppending();
                endlessCommonPropertyAdapter.onDataReady();
            }
            AlertHelper.Alert(getString(R.string.something_went_wrong), this);
        }
    }

    @Override
    public void onBackgroundJobAbort(int requestId, Object result) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        preferenceHelper = new PreferenceHelper(this);
        setContentView(R.layout.activity_viewall_list);
        initComponent();
        // Without a "type" extra nothing is requested and the list stays empty.
        type = getIntent().getStringExtra("type");
        // The type string is placed inside a white font tag and used as the title.
        if (type != null) {
            getSupportActionBar().setTitle(Html.fromHtml("<font color='#ffffff'> " + type + "</font>"));
            if (NetworkHelper.isOnline(ViewAllListActivity.this))
                getViewAllListViewData(true);
            else
                Methods.toastLong(getString(R.string.check_internet_connection), ViewAllListActivity.this);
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
        // Hides the offer action and shows search on this screen; a menu without these ids would
        // make findItem return null here.
        MenuItem menuItem = menu.findItem(R.id.action_Offer);
        menuItem.setVisible(false);
        MenuItem menuP = menu.findItem(R.id.action_search);
        menuP.setVisible(true);
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        invalidate_ActionBar();
    }

    public class EndlessCommonPropertyAdapter extends EndlessAdapter {
        public EndlessCommonPropertyAdapter() {
            super(viewAllListViewAdapter);
            // Loading is not run in the background, so cacheInBackground runs on the caller's
            // thread and only starts the request; the data arrives later in
            // onBackgroundJobComplete.
            setRunInBackground(false);
        }

        private boolean hasMoreData() {
            return ((viewAllListModel.getData().getProductCollection() != null) && (viewAllListModel.getCount().intValue() < totalCount));
        }

        @Override
        protected boolean cacheInBackground() throws Exception {

            if (NetworkHelper.isOnline(ViewAllListActivity.this)) {

                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (NetworkHelper.isOnline(ViewAllListActivity.this)) {
                            // More pages exist only while the reported count is greater than the
                            // number of products already loaded. For example, with a count of 30
                            // and 24 loaded, page 3 is fetched.
                            if (viewAllListModel.getCount().intValue() > (arrayList.size())) {

                                pgMoreData.setVisibility(View.VISIBLE);
                                // Records the last row and the total rows now, so the completion
                                // handler can compare sizes and keep the user near this point.
                                currentIndex = getCount() - 1;
                                prevSize = getCount();
                                if (NetworkHelper.isOnline(ViewAllListActivity.this)) {
                                    getViewAllListViewData(false);

                                } else {
                                    Methods.toastLong(getString(R.string.check_internet_connection), ViewAllListActivity.this);
                                }
                            } else {
                                txtNoMoreData.setVisibility(View.VISIBLE);
                            }
                        } else {
                            AlertHelper.Alert("Please check your internet connection..", ViewAllListActivity.this);
                        }
                    }
                });
                return true;
            } else {
                return false;
            }
        }

        @Override
        protected void appendCachedData() {
        }

        @Override
        public void onDataReady() {
            super.onDataReady();
        }

        @Override
        protected View getPendingView(ViewGroup parent) {
            // An empty TextView serves as the placeholder row while a page is loading; the footer
            // spinner shows progress instead.
            return new TextView(ViewAllListActivity.this);
        }
    }
}
