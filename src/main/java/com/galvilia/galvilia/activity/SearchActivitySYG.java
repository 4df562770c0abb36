/*
 * Runs a paged product search screen: a keyword from the text field or from a "keyword" intent
 * extra is sent as a form-encoded POST asking for 12 results per page. Searches start on each text
 * change, on the Enter or search key, on a tap on the field's right drawable, or on a tap on the
 * search icon. Replies reach onBackgroundJobComplete, which adds the page to the shown rows and
 * wraps a fresh list adapter in an EndlessAdapter subclass. Scrolling to the end of the list makes
 * that wrapper ask for the next page through getAllSearchData. The fields index (next page
 * number), searchCount (latest request) and currentIndex/prevSize (scroll position) carry state
 * between requests and replies.
 */
package com.galvilia.galvilia.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.commonsware.cwac.endless.EndlessAdapter;
import com.galvilia.galvilia.R;
import com.galvilia.galvilia.adapter.SearchListSYGAdapter;
import com.galvilia.galvilia.app.BaseActivity;
import com.galvilia.galvilia.app.EBazarApplication;
import com.galvilia.galvilia.model.searchmodel.DatumSYG;
import com.galvilia.galvilia.model.searchmodel.SearchModelSYG;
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

public class SearchActivitySYG extends BaseActivity implements BackgroundJobClient, View.OnClickListener {
    private String mCustomerID;
    private ImageView imgSearch;
    private EditText edtSearch;
    private ListView listviewViewAll;
    private String type;
    private SearchListSYGAdapter searchListAdapter;
    private View footer;

    ProgressBar pgMoreData;
    int currentIndex = 0;
    int prevSize = 0;
    /**
     * By Java's rules only BATCH_SIZE is set to 10 here; LIMIT keeps the default 0.
     */
    static int LIMIT, BATCH_SIZE = 10;
    /**
     * Page number sent with the next request; a new search sets it to 1 and every parsed reply
     * adds one, so paging asks for 2, 3 and so on.
     */
    private int index = 1;
    /**
     * Counts the search requests sent; only the reply to the latest one is shown.
     */
    private int searchCount = 0;
    SearchModelSYG searchModel;
    /**
     * Threshold for hasMoreData, which is true when the last page held fewer than this many items.
     */
    private int totalCount = 10;
    EndlessCommonPropertyAdapter endlessCommonPropertyAdapter;
    PreferenceHelper preferenceHelper;
    TextView txtNoMoreData;
    LinearLayout layoutSearch;
    LinearLayout linearlayoutfilter;
    LinearLayout linearlayoutSortBy;
    /**
     * All rows shown so far, across every page of the current keyword; the list adapter is built
     * on this list.
     */
    ArrayList<DatumSYG> arrayList = new ArrayList<>();
    /**
     * Only the latest page from the server, used to spot a repeated page and to fill arrayList.
     */
    ArrayList<DatumSYG> productlist = new ArrayList<>();


    @Override
    public boolean needAsyncResponse() {
        return true;
    }

    @Override
    public boolean needResponse() {
        return true;
    }
    @Override
    public void onBackgroundJobComplete(int requestCode, Object data) {
        Methods.closeProgressDialog();

        // Parsing and list updates sit in one try, so a reply that fails to parse shows the
        // generic alert, and index is not advanced for it.
        if (requestCode == ConstantValues.SEARCH_PRODUCT_SYG.RC_SEARCH_PRODUCT) {
            try {
                searchModel = new Gson().fromJson(((NetworkResponse) data).getResponseString(), SearchModelSYG.class);
                if (searchModel.getStatus() == 1) {
                    // A page past the last answers the last page again, so a repeat of the
                    // previous page is not added and ends the list.
                    if (index > 1 && !productlist.isEmpty() && !searchModel.getData().isEmpty()
                            && productlist.get(0).getProductId().equals(searchModel.getData().get(0).getProductId())) {
                        searchModel.getData().clear();
                    }
                    if (productlist.size() != 0) {
                        productlist.clear();

                    }
                    if (index == 1 && arrayList.size() != 0) {
                        arrayList.clear();
                    }
                    // productlist now refers to the reply's own list, so the clear at the start of
                    // the next reply empties this page and leaves the copies already added to
                    // arrayList.
                    productlist = (ArrayList<DatumSYG>) searchModel.getData();
                    for (int i = 0; i < productlist.size(); i++) {
                        arrayList.add(productlist.get(i));

                  }
                    // The EndlessAdapter wraps the adapter passed to its constructor, so both are
                    // rebuilt on each reply to show the grown arrayList.
                    searchListAdapter = new SearchListSYGAdapter(SearchActivitySYG.this, 0, arrayList);
                    endlessCommonPropertyAdapter = new EndlessCommonPropertyAdapter();
                    listviewViewAll.setAdapter(endlessCommonPropertyAdapter);
                    // The wrapper runs with setRunInBackground(false), so onDataReady marks the
                    // page as loaded and lets the end of the list ask for more.
                    endlessCommonPropertyAdapter.onDataReady();
                    endlessCommonPropertyAdapter.notifyDataSetChanged();
                } else {
                    // A first page without success leaves no results shown for the keyword.
                    if (index == 1) arrayList.clear();
                    // On a non-success reply the current wrapper is kept and only told the load is
                    // over, so its pending row stops waiting.
                    if (endlessCommonPropertyAdapter != null) {
                        endlessCommonPropertyAdapter.onDataReady();
                        endlessCommonPropertyAdapter.notifyDataSetChanged();
                    }
                }

                index++;
                pgMoreData.setVisibility(View.GONE);
                Methods.closeProgressDialog();
                // Example: with 13 rows the next-page request stores currentIndex 12 and prevSize
                // 13; if the new wrapper has 25 rows the list jumps to row 12, the first new item,
                // and if it has not grown it jumps to row 10.
                if (listviewViewAll.getAdapter() != null) {
                    if (listviewViewAll.getAdapter().getCount() > prevSize)
                        listviewViewAll.setSelection(currentIndex);
                    else
                        listviewViewAll.setSelection(currentIndex - 2);
                }
            } catch (Exception e) {
                AlertHelper.Alert(getString(R.string.something_went_wrong), SearchActivitySYG.this);
            }
        }
    }

    @Override
    public void onBackgroundJobAbort(int requestCode, Object data) {
        // An aborted request only closes the blocking dialog; the footer spinner and list stay as
        // they were.
        Methods.closeProgressDialog();
    }

    @Override
    public void onBackgroundJobError(int requestCode, Object data) {
        Methods.closeProgressDialog();
        // Hides the footer spinner and ends the wrapper's pending load, so a failed page does not
        // keep the list waiting.
        pgMoreData.setVisibility(View.GONE);
        if (endlessCommonPropertyAdapter != null) {
            endlessCommonPropertyAdapter.onDataReady();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The search icon runs the same path as the Enter key, except that an empty keyword is
            // ignored without an alert.
            case R.id.imgSearch:
                getSearchData();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.search_title));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0);
        preferenceHelper = new PreferenceHelper(this);
        setContentView(R.layout.activity_search_syg);

        // initComponent attaches the text watcher, so the setText below already sends a page-1
        // request from onTextChanged; getSearchData then sends a second one with the dialog, and
        // only that newer reply is shown.
        initComponent();

        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("keyword")) {
                edtSearch.setText(getIntent().getStringExtra("keyword"));
                getSearchData();
            }
        }


    }
    private void getSearchData() {

        // Old results are emptied and the old adapter refreshed before the request, so the
        // previous keyword's rows disappear at once.
        if(productlist != null && arrayList != null) {
            productlist.clear();
            arrayList.clear();
            if(searchListAdapter != null){
                searchListAdapter.notifyDataSetChanged();
            }
        }

        if (NetworkHelper.isOnline(this)) {
            if (TextUtils.isEmpty(edtSearch.getText().toString())) {
            } else {
                getAllSearchData(true, edtSearch.getText().toString());
            }
        } else {
            Methods.toastLong(getResources().getString(R.string.check_internet_connection), this);
        }
    }

    /**
     * isCustom is true for explicit searches, which restart at page 1 and show a blocking dialog;
     * typing and paging pass false, keep the current index and show no dialog.
     */
    private void getAllSearchData(boolean isCustom, String keyword) {
        if (isCustom) {
            index = 1;
            Methods.showProgressDialog(this);
        }
        NetworkRequest.Builder builder = new NetworkRequest.Builder(NetworkRequest.MethodType.POST, ConstantValues.SEARCH_PRODUCT_SYG.SEARCH_PRODUCT_URL_SYG, ConstantValues.SEARCH_PRODUCT_SYG.RC_SEARCH_PRODUCT);
        builder.addParameter(ConstantValues.SEARCH_PRODUCT_SYG.KEYWORD, keyword);
        builder.addParameter(ConstantValues.SEARCH_PRODUCT_SYG.PAGE_NO, String.valueOf(index));
        // The page size of 12 matches the full-page test in cacheInBackground that decides whether
        // to ask for the next page.
        builder.addParameter(ConstantValues.SEARCH_PRODUCT_SYG.PAGE_SIZE, "12");
        // The customer id read from preferences in initComponent is sent with every request.
        builder.addParameter(ConstantValues.SEARCH_PRODUCT_SYG.USER_ID, mCustomerID);
        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        NetworkRequest networkRequest = builder.build();
        // Replies can arrive out of order while typing, so an earlier keyword's reply is dropped.
        final int sent = ++searchCount;
        // All three callbacks check the sequence number, so a stale request's error or abort
        // cannot close the dialog or touch the footer of the current search.
        NetworkJob networkJob = new NetworkJob(new BackgroundJobClient() {
            @Override
            public void onBackgroundJobComplete(int requestCode, Object data) {
                if (sent == searchCount) SearchActivitySYG.this.onBackgroundJobComplete(requestCode, data);
            }

            @Override
            public void onBackgroundJobAbort(int requestCode, Object data) {
                if (sent == searchCount) SearchActivitySYG.this.onBackgroundJobAbort(requestCode, data);
            }

            @Override
            public void onBackgroundJobError(int requestCode, Object data) {
                if (sent == searchCount) SearchActivitySYG.this.onBackgroundJobError(requestCode, data);
            }

            @Override
            public boolean needAsyncResponse() {
                return true;
            }

            @Override
            public boolean needResponse() {
                return true;
            }
        }, networkRequest);
        networkJob.execute();
    }

    private void initComponent() {
        preferenceHelper=new PreferenceHelper(this);
        // Read once here; a user id saved later is not seen until the activity is created again.
        mCustomerID = preferenceHelper.getString("user_id_syg");
        imgSearch = (ImageView) findViewById(R.id.imgSearch);
        imgSearch.setOnClickListener(this);
        edtSearch = (EditText) findViewById(R.id.edtSearch);
        listviewViewAll=(ListView)findViewById(R.id.listviewViewAll);
        LayoutInflater inflater = LayoutInflater.from(this);
        footer = inflater.inflate(R.layout.list_footer, null);
        pgMoreData = (ProgressBar) footer.findViewById(R.id.pgMoreData);
        txtNoMoreData = (TextView) footer.findViewById(R.id.txtNoMoreData);
        layoutSearch = (LinearLayout) findViewById(R.id.layoutSearch);
        // The footer holds the paging spinner and the end-of-results text; it is added before any
        // adapter is set, which older Android versions require for list footers.
        listviewViewAll.addFooterView(footer);
        pgMoreData.setVisibility(View.GONE);
        edtSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Only the key-down event of Enter or the keyboard search key counts, so one press
                // sends one request; returning true consumes the key so it is not handled further.
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && (i == KeyEvent.KEYCODE_ENTER || i == KeyEvent.KEYCODE_SEARCH)) {
                    if (productlist != null && arrayList != null) {
                        productlist.clear();
                        arrayList.clear();
                        if (searchListAdapter != null) {
                            searchListAdapter.notifyDataSetChanged();
                        }
                    }
                    if (NetworkHelper.isOnline(SearchActivitySYG.this)) {
                        if (TextUtils.isEmpty(edtSearch.getText().toString())) {
                            // Unlike the icon and drawable paths, an empty keyword here shows an
                            // alert instead of doing nothing.
                            AlertHelper.Alert("Please Enter Text to Search Products", SearchActivitySYG.this);
                        } else {
                            getAllSearchData(true, edtSearch.getText().toString());
                        }
                    } else {
                        Methods.toastLong(getResources().getString(R.string.check_internet_connection), SearchActivitySYG.this);
                    }
                    return true;
                }
                return false;
            }
        });
        edtSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    // A tap on the right-hand drawable of the field starts a search
                    if(event.getX() >= (edtSearch.getWidth() - edtSearch.getCompoundDrawables()[2].getBounds().width())) {

                            if(productlist != null && arrayList != null) {
                                productlist.clear();
                                arrayList.clear();
                                if(searchListAdapter != null){
                                    searchListAdapter.notifyDataSetChanged();
                                }
                            }
                            if (NetworkHelper.isOnline(SearchActivitySYG.this)) {
                                if (TextUtils.isEmpty(edtSearch.getText().toString())) {
                                } else {
                                    getAllSearchData(true, edtSearch.getText().toString());
                                }
                            } else {
                                Methods.toastLong(getResources().getString(R.string.check_internet_connection), SearchActivitySYG.this);
                            }


                        // The tap is consumed only when it lands on the drawable; other taps
                        // return false and keep normal cursor handling.
                        return true;
                    }
                }
                return false;
            }
        });
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (NetworkHelper.isOnline(SearchActivitySYG.this)) {
                    if (TextUtils.isEmpty(edtSearch.getText().toString())) {

                    } else {
                        // Reset here because getAllSearchData only resets index when isCustom is
                        // true.
                        index = 1;
                        getAllSearchData(false, edtSearch.getText().toString());
                    }
                } else {
                    Methods.toastLong(getResources().getString(R.string.check_internet_connection), SearchActivitySYG.this);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    public class EndlessCommonPropertyAdapter extends EndlessAdapter {

        /**
         * Wraps whatever searchListAdapter holds at construction, which is why
         * onBackgroundJobComplete builds a new wrapper after each new list adapter.
         */
        public EndlessCommonPropertyAdapter() {
            super(searchListAdapter);
            // With background running off, cacheInBackground runs on the calling thread and the
            // wrapper waits for onDataReady, which the activity's reply and error callbacks call.
            setRunInBackground(false);
        }

        private boolean hasMoreData() {
            if (searchModel.getData() != null && searchModel.getData().size() < totalCount)
                return true;

            return false;
        }

        @Override
        protected void appendCachedData() {

        }

        @Override
        protected boolean cacheInBackground() throws Exception {
            // Returning true tells the wrapper more data may follow and keeps its pending row; the
            // actual decision to fetch is posted to the UI thread below.
            if (NetworkHelper.isOnline(SearchActivitySYG.this)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (NetworkHelper.isOnline(SearchActivitySYG.this)) {
                            // Another page is requested only when the last page came back full.
                            // Otherwise the footer reports an empty result or the end
                            // of the results.
                            if (searchModel.getData().size() >= 12) {
                                pgMoreData.setVisibility(View.VISIBLE);
                                // Row count before the request is saved so the reply handler can
                                // scroll back near the old end of the list.
                                currentIndex = EndlessCommonPropertyAdapter.this.getCount() - 1;
                                prevSize = EndlessCommonPropertyAdapter.this.getCount();
                                if (!TextUtils.isEmpty(edtSearch.getText().toString())) {
                                    getAllSearchData(false, edtSearch.getText().toString());
                                } else {
                                    AlertHelper.Alert("Please Enter Text to Search Products", SearchActivitySYG.this);
                                }
                            } else {
                                // With no rows at all the footer says nothing was found; with rows
                                // it says the results are finished. Example: a first page of 7
                                // items shows "No More Data..".
                                if (arrayList.size() == 0) {
                                    txtNoMoreData.setText("No Data Found..");
                                } else {
                                    txtNoMoreData.setText("No More Data..");
                                }
                                txtNoMoreData.setVisibility(View.VISIBLE);
                            }
                        } else {
                            Methods.toastLong(getResources().getString(R.string.check_internet_connection), SearchActivitySYG.this);
                        }
                    }
                });
                return true;
            } else {
                Methods.toastLong(getResources().getString(R.string.check_internet_connection), SearchActivitySYG.this);
                return false;
            }
        }

        @Override
        protected View getPendingView(ViewGroup parent) {
            // A bare TextView is the wrapper's placeholder row while a page loads; the visible
            // spinner is the list footer instead.
            return new TextView(SearchActivitySYG.this);
        }

        @Override
        public void onDataReady() {
            super.onDataReady();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                // The action bar home button behaves like the back button.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Both the action_Offer and action_search items are hidden on this screen; returning true
        // keeps the rest of the menu shown.
        MenuItem itemCart = menu.findItem(R.id.action_Offer);
        itemCart.setVisible(false);
        MenuItem itemSearch = menu.findItem(R.id.action_search);
        itemSearch.setVisible(false);
        return true;
    }

    @Override
    protected void onResume() {

        super.onResume();
        invalidate_ActionBar();
        // A screen view named after this class is sent to Google Analytics only when the
        // application has a tracker.
        Tracker mTracker = EBazarApplication.getInstance().getTracker();
        if (mTracker != null) {
            mTracker.setScreenName(SearchActivitySYG.class.getSimpleName());
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }
}
