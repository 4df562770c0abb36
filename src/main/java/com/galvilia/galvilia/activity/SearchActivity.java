/*
 * Searches products by keyword and shows the results in a list that loads further pages when its
 * end is reached. A search can start from the Enter or Search key, a tap on the field's right-hand
 * drawable, the search image, or a "keyword" intent extra on resume. Each of these clears the
 * result lists, resets the page counter to 1 and posts a form-encoded request for pages of 12.
 * Each response is appended to arrayList, and the list gets a fresh adapter wrapped in the endless
 * adapter. When the end is reached, the endless adapter asks for the next page through the same
 * request path, sharing index, searchModel, currentIndex and prevSize with the response handler.
 */
package com.galvilia.galvilia.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.commonsware.cwac.endless.EndlessAdapter;
import com.galvilia.galvilia.R;
import com.galvilia.galvilia.adapter.SearchListAdapter;
import com.galvilia.galvilia.app.BaseActivity;
import com.galvilia.galvilia.app.EBazarApplication;
import com.galvilia.galvilia.model.searchmodel.Datum;
import com.galvilia.galvilia.model.searchmodel.SearchModel;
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

public class SearchActivity extends BaseActivity implements BackgroundJobClient, View.OnClickListener {

    private ListView listviewViewAll;
    LinearLayout layoutSearch;
    LinearLayout linearlayoutSortBy, linearlayoutfilter;
    ProgressBar pgMoreData;
    TextView txtNoMoreData;
    /**
     * List position restored after a page arrives; set to the last row's position just before a
     * further page is requested.
     */
    int currentIndex = 0;
    private EditText edtSearch;
    private SearchListAdapter searchListAdapter;
    /**
     * Row count of the endless adapter when the last further page was requested, compared with the
     * new count to choose the scroll position.
     */
    int prevSize = 0;
    /**
     * Page number sent with the next request; starts at 1, is reset to 1 for every new search and
     * is incremented after each parsed response.
     */
    private int index = 1;
    static int LIMIT;
    /**
     * Every result received for the current search, across all pages; this is the list the row
     * adapter displays.
     */
    ArrayList<Datum> arrayList = new ArrayList<>();
    /**
     * Only the most recent page; its first product id is compared with the next response to detect
     * a repeated page.
     */
    ArrayList<Datum> productlist = new ArrayList<>();
    private String mSearchKeyword, type;
    /**
     * Last parsed response; cacheInBackground reads its data size to decide whether another page
     * exists.
     */
    SearchModel searchModel;
    PreferenceHelper preferenceHelper;
    static int BATCH_SIZE = 10;
    /**
     * Recreated on every successful response, because it wraps the row adapter instance that
     * existed when it was built.
     */
    EndlessCommonPropertyAdapter endlessCommonPropertyAdapter;


    /**
     * Requests a page of search results for the given keyword.
     *
     * @param is_progressbar_show whether to show the progress dialog
     * @param search              the search keyword
     */

    private void getAllSearchData(boolean is_progressbar_show, String search) {
        // The blocking dialog is shown for a first page only; further pages pass false and show
        // the footer spinner instead.
        if (is_progressbar_show)
            Methods.showProgressDialog(SearchActivity.this);
        final NetworkRequest.Builder builder = new NetworkRequest.Builder(
                NetworkRequest.MethodType.POST,
                ConstantValues.SEARCH_PRODUCT.SEARCH_PRODUCT_URL,
                ConstantValues.SEARCH_PRODUCT.RC_SEARCH_PRODUCT);
        builder.addParameter(ConstantValues.SEARCH_PRODUCT.KEYWORD, search.trim());
        // index is read at call time, so callers reset it to 1 before a new search and leave it
        // alone for a further page.
        builder.addParameter(ConstantValues.SEARCH_PRODUCT.PAGE_NO, String.valueOf(index));
        // The page size of 12 is the same number cacheInBackground compares against to decide
        // whether a full page came back.
        builder.addParameter(ConstantValues.SEARCH_PRODUCT.PAGE_SIZE, "12");
        builder.addParameter(ConstantValues.SEARCH_PRODUCT.USER_ID, preferenceHelper.getString("LOGINID"));
        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        NetworkRequest request = builder.build();
        NetworkJob job = new NetworkJob(this, request);
        // The job is built with this activity, and the result comes back through the
        // BackgroundJobClient callbacks under RC_SEARCH_PRODUCT.
        job.execute();
    }

    /**
     * Initialize Components
     */
    private void initComponent() {

        findViewById(R.id.imgSearch).setOnClickListener(this);
        edtSearch = (EditText) findViewById(R.id.edtSearch);
        listviewViewAll = ((ListView) findViewById(R.id.listviewViewAll));
        // The footer carries both the loading spinner and the end-of-results text used by the
        // endless adapter.
        View footerView = LayoutInflater.from(this).inflate(R.layout.list_footer, null);
        pgMoreData = (ProgressBar) footerView.findViewById(R.id.pgMoreData);
        txtNoMoreData = (TextView) footerView.findViewById(R.id.txtNoMoreData);
        layoutSearch = (LinearLayout) findViewById(R.id.layoutSearch);
        // The footer is added here, before any adapter is set on the list in
        // onBackgroundJobComplete.
        listviewViewAll.addFooterView(footerView);
        pgMoreData.setVisibility(View.GONE);

        edtSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Runs on every key event: a field holding one space is emptied, so a search can
                // never begin with a leading blank.
                if (edtSearch.getText().toString().length() == 1 && edtSearch.getText().toString().contains(" ")) {
                    edtSearch.setText(edtSearch.getText().toString().trim());
                    edtSearch.setSelection(edtSearch.getText().length());
                }
                // Only the key-down event starts a search, so one press of Enter does not send two
                // requests.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_ENTER:
                        case KeyEvent.KEYCODE_SEARCH:
                            // Same reset as getSearchData: both lists are emptied and the old
                            // adapter is notified so the list clears at once.
                            if (productlist != null && arrayList != null) {
                                productlist.clear();
                                arrayList.clear();
                                index = 1;
                                if (searchListAdapter != null) {
                                    searchListAdapter.notifyDataSetChanged();

                                }
                            }
                            if (NetworkHelper.isOnline(SearchActivity.this)) {
                                if (!TextUtils.isEmpty(edtSearch.getText().toString())) {
                                    getAllSearchData(true, edtSearch.getText().toString());
                                } else {
                                    AlertHelper.Alert("Please Enter Text to Search Products", SearchActivity.this);
                                }
                            } else
                                Methods.toastLong(
                                        getResources()
                                                .getString(R.string.check_internet_connection),
                                        SearchActivity.this);
                            // Enter and Search are consumed on key down; every other key returns
                            // false and is handled normally by the field.
                            return true;
                        default:
                            break;
                    }
                }
                return false;
            }
        });


        edtSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // getCompoundDrawables returns left, top, right and bottom in that order, so index
                // 2 is the right-hand drawable.
                final int DRAWABLE_RIGHT = 2;
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Tap on the right-hand drawable starts the search
                    if (event.getX() >= (edtSearch.getWidth() - edtSearch.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                        if (productlist != null && arrayList != null) {
                            productlist.clear();
                            arrayList.clear();
                            index = 1;
                            if (searchListAdapter != null) {
                                searchListAdapter.notifyDataSetChanged();

                            }
                        }
                        if (NetworkHelper.isOnline(SearchActivity.this)) {
                            if (!TextUtils.isEmpty(edtSearch.getText().toString())) {
                                getAllSearchData(true, edtSearch.getText().toString());
                            } else {
                                AlertHelper.Alert("Please Enter Text to Search Products", SearchActivity.this);
                            }
                        } else
                            Methods.toastLong(
                                    getResources()
                                            .getString(R.string.check_internet_connection),
                                    SearchActivity.this);
                        // The drawable tap is consumed; other touches return false so the field
                        // still places the cursor and opens the keyboard.
                        return true;
                    }
                }
                return false;
            }
        });
    }


    /**
     * Starts a fresh search from the current field text: clears both lists, resets the page to 1,
     * then requests page 1 with the dialog. Offline it shows a toast, and with empty text an
     * alert.
     */
    private void getSearchData() {

        if (productlist != null && arrayList != null) {
            productlist.clear();
            arrayList.clear();
            index = 1;
            if (searchListAdapter != null) {
                searchListAdapter.notifyDataSetChanged();
            }
        }
        if (NetworkHelper.isOnline(SearchActivity.this)) {
            if (!TextUtils.isEmpty(edtSearch.getText().toString())) {
                getAllSearchData(true, edtSearch.getText().toString());
            } else {
                AlertHelper.Alert("Please Enter Text to Search Products", SearchActivity.this);
            }
        } else
            Methods.toastLong(
                    getResources()
                            .getString(R.string.check_internet_connection),
                    SearchActivity.this);
    }

    public String getSearchKeyword() {
        return edtSearch.getText().toString().trim();
    }

    @Override
    public void onBackgroundJobComplete(int requestCode, Object data) {
        Methods.closeProgressDialog();
        switch (requestCode) {
            case ConstantValues.SEARCH_PRODUCT.RC_SEARCH_PRODUCT:
                try {
                    String result = ((NetworkResponse) data)
                            .getResponseString();
                    // Malformed JSON or a missing data list throws here or below and lands in the
                    // catch, which shows the generic error alert.
                    searchModel = new Gson().fromJson(result, SearchModel.class);

                    // A status other than 1 clears the field and ends the endless adapter's
                    // pending load without adding rows.
                    if (searchModel.getStatus() == 1) {
                        // A page past the last answers the last page again, so a repeat of the
                        // previous page is not added and ends the list.
                        if (!productlist.isEmpty() && !searchModel.getData().isEmpty()
                                && productlist.get(0).getProductId().equals(searchModel.getData().get(0).getProductId())) {
                            searchModel.getData().clear();
                        }
                        // productlist now refers to the new page, which may have just been emptied
                        // as a repeat.
                        productlist = (ArrayList<Datum>) searchModel.getData();
                        arrayList.addAll(productlist);
                        /**Call Adapter and set to list*/
                        searchListAdapter = new SearchListAdapter(SearchActivity.this, 0, arrayList);
                        endlessCommonPropertyAdapter = new EndlessCommonPropertyAdapter();
                        listviewViewAll.setAdapter(endlessCommonPropertyAdapter);
                        // onDataReady ends the library's pending-load state so it can ask
                        // cacheInBackground again at the next end of list.
                        endlessCommonPropertyAdapter.onDataReady();
                        endlessCommonPropertyAdapter.notifyDataSetChanged();
                    } else {
                        edtSearch.setText("");
                        if (endlessCommonPropertyAdapter != null) {
                            endlessCommonPropertyAdapter.onDataReady();
                            endlessCommonPropertyAdapter.notifyDataSetChanged();
                        }
                    }
                    // The page advances even when the status was not 1, so the next request asks
                    // for the following page.
                    index++;
                    pgMoreData.setVisibility(View.GONE);
                    Methods.closeProgressDialog();
                    if (listviewViewAll.getAdapter() != null) {
                        // If 13 rows existed when the load began, currentIndex is 12 and prevSize
                        // 13; a larger count keeps row 12 in view, otherwise row 10 is selected.
                        if (listviewViewAll.getAdapter().getCount() > prevSize) {
                            listviewViewAll.setSelection(currentIndex);
                        } else {
                            listviewViewAll.setSelection(currentIndex - 2);
                        }
                    }


                    // Turning focusability off clears the field's focus, and turning touch focus
                    // back on lets a later tap edit it again.
                    edtSearch.setFocusable(false);
                    edtSearch.setFocusableInTouchMode(true);
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(edtSearch.getWindowToken(), 0);
                } catch (Exception e) {
                    AlertHelper.Alert(getString(R.string.something_went_wrong), this);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackgroundJobAbort(int requestCode, Object data) {
        // Only the dialog is closed; the footer spinner and the endless adapter's pending state
        // are left as they are.
        Methods.closeProgressDialog();
    }

    @Override
    public void onBackgroundJobError(int requestCode, Object data) {
        Methods.closeProgressDialog();
        // The footer spinner is hidden and the pending load ended, so the list can try again when
        // its end is reached.
        pgMoreData.setVisibility(View.GONE);
        if (endlessCommonPropertyAdapter != null) {
            endlessCommonPropertyAdapter.onDataReady();
        }
        AlertHelper.Alert(getString(R.string.something_went_wrong), this);
    }

    @Override
    public boolean needResponse() {
        return true;
    }

    @Override
    public boolean needAsyncResponse() {
        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgSearch:/*Search Button*/
                getSearchData();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setTitle(getString(R.string.search_title));
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setElevation(0);
        }
        preferenceHelper = new PreferenceHelper(this);
        setContentView(R.layout.activity_search);
        // View lookups in initComponent need the layout set first.
        initComponent();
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
        // Hides the three action items so this screen shows only the title and the up button.
        menu.findItem(R.id.action_Offer).setVisible(false);
        menu.findItem(R.id.action_search).setVisible(false);
        menu.findItem(R.id.action_settings).setVisible(false);
        return true;
    }

    /**
     * when activity resume
     */
    @Override
    protected void onResume() {
        super.onResume();
        invalidate_ActionBar();
        // A screen view is sent to the analytics tracker on every resume when a tracker exists.
        Tracker t = EBazarApplication.getInstance().getTracker();
        if (t != null) {
            t.setScreenName(SearchActivity.class.getSimpleName());
            t.send(new HitBuilders.ScreenViewBuilder().build());
        }

        //get data from bundle
        if (getIntent().getExtras() != null) {
            // The keyword extra is removed after use, so resuming again later does not repeat the
            // same search.
            if (getIntent().getExtras().containsKey("keyword")) {
                edtSearch.setText(getIntent().getStringExtra("keyword"));
                getIntent().removeExtra("keyword");
                if (edtSearch.getText().toString().trim().length() != 0)
                    getSearchData();
            }

        } else {
            // Without extras, a resume searches again only when the field has text and no results
            // are held, for example after a failed first request.
            if (edtSearch.getText().toString().trim().length() != 0 && arrayList.isEmpty())
                getSearchData();
        }


        // The keyboard is hidden on every resume so the results list is not covered.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edtSearch.getWindowToken(), 0);
    }


    /**
     * Wraps the search list adapter and loads further pages when the end of the list is reached.
     */

    public class EndlessCommonPropertyAdapter extends EndlessAdapter {

        /**
         * Wraps the row adapter current at construction; setRunInBackground(false) tells the
         * library not to run cacheInBackground in a background task.
         */
        public EndlessCommonPropertyAdapter() {
            super(searchListAdapter);
            setRunInBackground(false);

        }

        @Override
        protected View getPendingView(ViewGroup parent) {
            // The library's pending row is an empty view; loading is shown by the footer spinner
            // instead.
            return new TextView(SearchActivity.this);
        }

        @Override
        protected void appendCachedData() {

        }

        @Override
        public void onDataReady() {
            super.onDataReady();
        }


        @Override
        protected boolean cacheInBackground() {
            if (NetworkHelper.isOnline(SearchActivity.this)) {

                // The decision and the request are posted to the UI thread because they touch
                // views and shared activity fields.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (NetworkHelper.isOnline(SearchActivity.this)) {
                            // A further page is requested only when the last response filled the
                            // whole page of 12 that was asked for. For example, a last page of 5
                            // results makes the footer show its end text instead.
                            if (searchModel.getData().size() >= 12) {
                                pgMoreData.setVisibility(View.VISIBLE);
                                // currentIndex and prevSize are saved before the request so the
                                // response handler can restore the scroll position.
                                currentIndex = getCount() - 1;
                                prevSize = getCount();
                                if (!TextUtils.isEmpty(edtSearch.getText().toString())) {
                                    getAllSearchData(false, edtSearch.getText().toString());
                                } else {
                                    AlertHelper.Alert("Please Enter Text to Search Products", SearchActivity.this);
                                }

                            } else {
                                // An empty list shows "no data found"; otherwise the footer
                                // reports that no more data exists.
                                if (arrayList.size() == 0) {
                                    txtNoMoreData.setText(R.string.no_data_found);
                                } else {
                                    txtNoMoreData.setText(R.string.no_more_data);
                                }
                                txtNoMoreData.setVisibility(View.VISIBLE);
                            }

                        } else
                            Methods.toastLong(getResources().getString(R.string.check_internet_connection), SearchActivity.this);

                    }

                });
                return true;
            } else {
                Methods.toastLong(getResources().getString(R.string.check_internet_connection), SearchActivity.this);
                return false;
            }
        }

        /**
         * True when the last response had a data list with fewer than 10 results.
         */
        private boolean hasMoreData() {
            return searchModel.getData() != null && searchModel.getData().size() < 10;
        }


    }

}
