/*
 * Shows the products of one category, fetched page by page from a POST list-and-filter web
 * service, with filter, sort, footer navigation and a WhatsApp button. onCreate reads the category
 * id, the title and an optional search code/value from the intent bundle "BUNDLE", and the first
 * onResume fetches page 1. Each reply with request code 106 arrives in onBackgroundJobComplete,
 * which appends rows to resultArrayList and rebuilds a FilterCategoryAdapter wrapped in the
 * endless adapter; the endless adapter then asks for the next page when the list reaches its end.
 * Applying a filter (onActivityResult) or a sort (setSortBy) resets index, currentIndex and
 * prevSize, empties the rows and reloads page 1. A static instance, set on create and resume and
 * cleared on destroy, lets other classes reach the live screen.
 */
package com.galvilia.galvilia.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.text.HtmlCompat;
import androidx.fragment.app.FragmentActivity;

import com.commonsware.cwac.endless.EndlessAdapter;
import com.galvilia.galvilia.HomeActivity;
import com.galvilia.galvilia.R;
import com.galvilia.galvilia.adapter.FilterCategoryAdapter;
import com.galvilia.galvilia.app.BaseActivity;
import com.galvilia.galvilia.app.EBazarApplication;
import com.galvilia.galvilia.fragment.SortByDialogFragment;
import com.galvilia.galvilia.model.filtermodel.FilterAttribute;
import com.galvilia.galvilia.model.filtermodel.FilterModel;
import com.galvilia.galvilia.model.filtermodel.Result;
import com.galvilia.galvilia.model.filtermodel.SortAttributes;
import com.galvilia.galvilia.network.NetworkJob;
import com.galvilia.galvilia.network.NetworkRequest;
import com.galvilia.galvilia.network.NetworkResponse;
import com.galvilia.galvilia.threading.BackgroundJobClient;
import com.galvilia.galvilia.utils.AlertHelper;
import com.galvilia.galvilia.utils.ConstantValues;
import com.galvilia.galvilia.utils.Methods;
import com.galvilia.galvilia.utils.NetworkHelper;
import com.galvilia.galvilia.utils.PreferenceHelper;
import com.galvilia.galvilia.utils.SortByListener;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Receives network results as a BackgroundJobClient, and is its own click, sort and list listener;
 * the item-click and scroll callbacks are empty, so tapping a row or scrolling runs no code of
 * this class.
 */
public class CategoryActivity extends BaseActivity implements BackgroundJobClient, View.OnClickListener,
        AdapterView.OnItemClickListener, AbsListView.OnScrollListener, SortByListener {
    /**
     * Request code passed to startActivityForResult when FilterActivity is opened;
     * onActivityResult reloads only when this and RESULTCODE both match.
     */
    public static final int SELECTED_ITEM = 786;
    /**
     * Result code the filter screen must return for the list to reload; it is static and not
     * final, so any class can change it.
     */
    public static int RESULTCODE = 500;
    /**
     * Filter attributes from the latest reply; sent to FilterActivity unless optionList holds
     * entries.
     */
    public ArrayList<FilterAttribute> filterList;
    String data;
    /**
     * Sort value chosen in the dialog, sent as the SORTBY parameter only when non-null; it stays
     * in force across later pages and filter reloads.
     */
    String sortby_data;
    /**
     * Latest parsed reply; it stays null until the first reply, which is how onResume knows to
     * fetch only once, and the endless adapter reads its total count.
     */
    FilterModel filterModel;
    FragmentActivity fragmentActivity;
    /**
     * Both adapters are rebuilt on every non-empty page; the inner one is built over
     * resultArrayList.
     */
    EndlessCommonPropertyAdapter endlessCommonPropertyAdapter;
    FilterCategoryAdapter viewAllListViewAdapter;
    ArrayList<SortAttributes> sortAttributesList;
    PreferenceHelper preferenceHelper;
    SharedPreferences sharedPreferences;
    TextView txtNoMoreData;
    /**
     * resultList holds only the last page's rows, while resultArrayList gathers the rows of every
     * page shown since the last reset.
     */
    ArrayList<Result> resultList = new ArrayList<Result>();
    ArrayList<Result> resultArrayList = new ArrayList<Result>();
    ProgressBar pgMoreData;
    private LinearLayout linearlayoutfilter1;
    private LinearLayout linearlayoutSortBy1;
    private ListView listviewViewAll;
    private String category_id;
    private String titlename;
    private String offer;
    private Bundle bundle;
    /**
     * Static handle on the live screen: set in onCreate and onResume, and cleared in onDestroy
     * only when it still points to this instance.
     */
    private static CategoryActivity categoryActivity;
    private LinearLayout header;
    private ImageView homeFooter, dealsFooter, profileFooter, categoriesFooter, trackFooter,category_banner;
    /**
     * Page number sent as page_no; it starts at 1, rises by one after each reply with request code
     * 106 and goes back to 1 on filter or sort.
     */
    private int index = 1;
    private FloatingActionButton whatsAppButton;
    /**
     * True when the intent bundle carries a "code"; the request then uses the bundle's code/value
     * map instead of the application-wide filter values. Applying a filter sets it back to false.
     */
    private boolean search;
    /**
     * Extra request parameters for a screen opened with a search code; onCreate puts at most one
     * pair into it.
     */
    HashMap<String, String> hashMap = new HashMap<String, String>();
    /**
     * Kept between calls, so once one check has succeeded, IsAppInstalled keeps returning true.
     */
    private Boolean isInstalled = false;
    /**
     * currentIndex is the row to select after a page arrives and prevSize is the adapter count
     * before the request. Example: with 13 entries in the endless adapter, currentIndex becomes 12
     * and prevSize 13; if the rebuilt adapter then counts more than 13 the list jumps to entry 12,
     * otherwise to entry 10.
     */
    int currentIndex = 0;
    int prevSize = 0;
    /**
     * Options supplied from outside through setOptionList; when not empty they replace filterList
     * for the filter screen.
     */
    ArrayList<FilterAttribute> optionList = new ArrayList<>();

    /**
     * Asks PackageManager for the package with GET_ACTIVITIES; on NameNotFoundException an alert
     * is shown and the cached flag is returned unchanged.
     */
    private Boolean IsAppInstalled(String packagename) {
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            isInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            AlertHelper.Alert("App not Installed!", this);
        }
        return isInstalled;
    }

    /**
     * Wires the five footer icons. Each tap highlights its own icon, greys the other four, opens
     * the target screen and finishes this one. Home, deals, profile and categories are started
     * with clear-top and new-task flags.
     */
    private void footerSetup() {

        homeFooter.setOnClickListener(view -> {
            homeFooter.setImageResource(R.drawable.home_blue);
            dealsFooter.setImageResource(R.drawable.deals_white);
            profileFooter.setImageResource(R.drawable.profile_white);
            categoriesFooter.setImageResource(R.drawable.category_white);
            trackFooter.setImageResource(R.drawable.track_order_white);
            Intent intent = new Intent(this, HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();

        });
        dealsFooter.setOnClickListener(view -> {
            homeFooter.setImageResource(R.drawable.home_white);
            dealsFooter.setImageResource(R.drawable.deals_blue_footer);
            profileFooter.setImageResource(R.drawable.profile_white);
            categoriesFooter.setImageResource(R.drawable.category_white);
            trackFooter.setImageResource(R.drawable.track_order_white);
            Intent intent = new Intent(this, HomeDealActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        });
        profileFooter.setOnClickListener(view -> {
            homeFooter.setImageResource(R.drawable.home_white);
            dealsFooter.setImageResource(R.drawable.deals_white);
            profileFooter.setImageResource(R.drawable.profile_blue);
            categoriesFooter.setImageResource(R.drawable.category_white);
            trackFooter.setImageResource(R.drawable.track_order_white);
            // The profile tab opens the account screen only for a logged-in user; otherwise it
            // opens login with the extra "sell_your" set to "account".
            if (EBazarApplication.getInstance().isUserLoggedIn()) {
                Intent intent = new Intent(this, MyAccountActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            } else {
                Intent intent = new Intent(this, LoginActivity.class);
                intent.putExtra("sell_your", "account");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
        });
        categoriesFooter.setOnClickListener(view -> {
            homeFooter.setImageResource(R.drawable.home_white);
            dealsFooter.setImageResource(R.drawable.deals_white);
            profileFooter.setImageResource(R.drawable.profile_white);
            categoriesFooter.setImageResource(R.drawable.category_blue);
            trackFooter.setImageResource(R.drawable.track_order_white);
            Intent intent = new Intent(this, CategoryListActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        });
        trackFooter.setOnClickListener(view -> {
            homeFooter.setImageResource(R.drawable.home_white);
            dealsFooter.setImageResource(R.drawable.deals_white);
            profileFooter.setImageResource(R.drawable.profile_white);
            categoriesFooter.setImageResource(R.drawable.category_white);
            trackFooter.setImageResource(R.drawable.track_order_blue);
            // The tracking screen is started without the clear-top and new-task flags that the
            // other tabs use.
            startActivity(new Intent(this, TrackYourOrderActivity.class));
            finish();
        });
    }

    /**
     * Returns null before any onCreate and after the registered instance is destroyed.
     */
    public static CategoryActivity getInstance() {
        return categoryActivity;
    }

    /**
     * Builds a form-encoded POST tagged with request code 106, which onBackgroundJobComplete
     * checks for. It sends the category id, page_no from index, a page size of 12 and the user id
     * stored under "LOGINID". Each map entry becomes a parameter, and the sort value is added when
     * set. NetworkJob returns the reply through the onBackgroundJob callbacks.
     */
    private void getViewAllListViewData(String categoryId, HashMap<String, String> hashMap, boolean progress) {
        // Only the first load shows the blocking dialog; later pages and reloads rely on the
        // footer spinner.
        if (progress)
            Methods.showProgressDialog(this);
        NetworkRequest.Builder listandfilterdata = new NetworkRequest.Builder(NetworkRequest.MethodType.POST, ConstantValues.LIST_AND_FILTER_WEBSERVICE.FILTER_AND_LIST_WEBSERVICE_URL, 106);
        listandfilterdata.addParameter(ConstantValues.LIST_AND_FILTER_WEBSERVICE.CATEGORY_ID, "" + categoryId);
        listandfilterdata.addParameter("page_no", String.valueOf(index));
        listandfilterdata.addParameter("page_size", "12");
        listandfilterdata.addParameter(ConstantValues.LIST_AND_FILTER_WEBSERVICE.user_id, preferenceHelper.getString("LOGINID"));
        // Unless the screen was opened with a search code, the map argument is replaced by the
        // application-wide filter values, so the argument only counts for search screens.
        if (!search) {
            hashMap = EBazarApplication.getInstance().getFilterValue();
        }
        if (hashMap != null && hashMap.size() > 0) {
            // Keys are copied to an array first and each is looked up again in the map for its
            // value.
            for (Object o : hashMap.keySet().toArray()) {
                listandfilterdata.addParameter(o.toString(), hashMap.get(o));
            }

        }
        if (sortby_data != null)
            listandfilterdata.addParameter(ConstantValues.LIST_AND_FILTER_WEBSERVICE.SORTBY, sortby_data);
        listandfilterdata.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        NetworkRequest networkRequest = listandfilterdata.build();
        NetworkJob networkJob = new NetworkJob(this, networkRequest);
        networkJob.execute();
    }

    /**
     * Finds the views and attaches the list_footer view, which holds the paging spinner and the
     * no-more-data text, to the list. The footer is added before any adapter is set, which older
     * platform versions require.
     */
    private void initComponent() {
        header = findViewById(R.id.header);
        whatsAppButton = findViewById(R.id.whats_app_category);
        LinearLayout linearlayoutfilter = findViewById(R.id.linearlayoutfilter);
        linearlayoutfilter1 = findViewById(R.id.linearlayoutfilter1);
        linearlayoutfilter.setOnClickListener(this);
        LinearLayout linearlayoutSortBy = findViewById(R.id.linearlayoutSortBy);
        linearlayoutSortBy1 = findViewById(R.id.linearlayoutSortBy1);
        linearlayoutSortBy.setOnClickListener(this);
        listviewViewAll = findViewById(R.id.listviewViewAll);
        listviewViewAll.setOnItemClickListener(this);
        View view = LayoutInflater.from(this).inflate(R.layout.list_footer, null);
        pgMoreData = view.findViewById(R.id.pgMoreData);
        txtNoMoreData = view.findViewById(R.id.txtNoMoreData);
        // The spinner and the no-more-data text live only in this footer view, so they appear
        // below the last row.
        listviewViewAll.addFooterView(view);
        pgMoreData.setVisibility(View.GONE);
        //footer
        homeFooter = findViewById(R.id.home);
        dealsFooter = findViewById(R.id.deals);
        profileFooter = findViewById(R.id.profile);
        categoriesFooter = findViewById(R.id.categories);
        trackFooter = findViewById(R.id.track_order);
    }

    public static void setInstance(CategoryActivity categoryActivity) { CategoryActivity.categoryActivity=categoryActivity;}

    @Override
    public void onDestroy() {
        // Stops an older screen that is being destroyed from clearing a newer screen that has
        // already registered itself.
        if (categoryActivity == this) {
            setInstance(null);
        }
        super.onDestroy();
    }

    /**
     * Returns the intent's "BUNDLE" extra, which is null when the screen was started without it.
     */
    public Bundle getCategoryBundle() {
        return bundle;
    }

    public ArrayList<FilterAttribute> getOptionList() {
        return optionList;
    }

    /**
     * After a filter is applied, and only when online, the rows and adapter are emptied, paging is
     * reset, search is turned off so the app-wide filters are used, and page 1 is loaded with the
     * footer spinner instead of the dialog.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == SELECTED_ITEM) {
            if (resultCode == RESULTCODE) {
                // With search set to false below, the request builder reads these same app-wide
                // values again itself.
                HashMap<String, String> hashMap = EBazarApplication.getInstance().getFilterValue();
                if (NetworkHelper.isOnline(this)) {
                    pgMoreData.setVisibility(View.VISIBLE);
                    currentIndex = 0;
                    prevSize = 0;
                    resultArrayList.clear();
                    viewAllListViewAdapter.clear();
                    txtNoMoreData.setVisibility(View.GONE);
                    index = 1;
                    search = false;
                    getViewAllListViewData(category_id, hashMap, false);
                } else {
                    Methods.toastLong(getString(R.string.check_internet_connection), this);
                }

            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    }

    @Override
    public void onBackgroundJobAbort(int requestCode, Object data) {
        // The progress dialog and the footer spinner are closed here. Page index and rows are
        // left as they were.
        Methods.closeProgressDialog();
        pgMoreData.setVisibility(View.GONE);
    }

    /**
     * Parses the reply as FilterModel. Status 1 adds the page; any other status resets stored
     * session values, opens LoginActivityIBM with the category id and title, and finishes. The
     * page index rises after every reply with request code 106, whatever its status. Any
     * exception, such as an unparsable body, ends in the catch, which closes the spinner and
     * dialog and shows an alert without advancing the index.
     */
    @Override
    public void onBackgroundJobComplete(int requestCode, Object data) {

        try{
            if (requestCode == 106) {
                 filterModel = new Gson().fromJson(((NetworkResponse) data).getResponseString(), FilterModel.class);
                int mCurrentSize = resultArrayList.size();
                if (filterModel.getStatus() == 1) {
                    // A reply can only hide the banner; only onCreate shows it, for specific
                    // category ids.
                    if(filterModel.getBanner().equalsIgnoreCase("false")){
                        category_banner.setVisibility(View.GONE);
                    }
                    // Filter and sort attributes are replaced with those of each new page.
                    filterList = (ArrayList<FilterAttribute>) filterModel.getFilterAttributes();
                    resultList = (ArrayList<Result>) filterModel.getResult();
                    sortAttributesList = (ArrayList<SortAttributes>) filterModel.getSortAttributes();
                    if (resultList.size() > 0) {
                        // The full accumulated list is wrapped in new adapters and set on the list
                        // again, so the view is rebuilt from the first row, and the selection step
                        // below scrolls back near where the user was.
                        resultArrayList.addAll(resultList);
                        viewAllListViewAdapter = new FilterCategoryAdapter(fragmentActivity, 0, resultArrayList);
                        endlessCommonPropertyAdapter = new CategoryActivity.EndlessCommonPropertyAdapter();
                        listviewViewAll.setAdapter(endlessCommonPropertyAdapter);
                        // Tells the endless adapter that the pending load has finished.
                        endlessCommonPropertyAdapter.onDataReady();
                    } else {
                        // A status-1 reply with no results closes this screen only when nothing has
                        // been shown yet. Otherwise the "no more data" footer is shown.
                        if (viewAllListViewAdapter == null) {
                            finish();
                        } else {
                            txtNoMoreData.setVisibility(View.VISIBLE);
                        }
                    }
                    // The header is hidden when the reply's total count is 0.
                    if (filterModel.getCount() == 0) {
                        header.setVisibility(View.GONE);
                    } else header.setVisibility(View.VISIBLE);
                } else {
                    // The endless adapter is released from its pending state before the screen is
                    // left.
                    if (endlessCommonPropertyAdapter != null) {
                        endlessCommonPropertyAdapter.onDataReady();
                        endlessCommonPropertyAdapter.notifyDataSetChanged();
                    }
                    Toast.makeText(this, filterModel.getMessage(), Toast.LENGTH_SHORT).show();
                    // Clears the quote id and the login ids, re-enables the login prompt, sets the
                    // GST flag to "yes" and the pin count to "0" before the login screen opens.
                    preferenceHelper.addString(ConstantValues.AddToCart.QUOTE_ID, "");
                    preferenceHelper.addString("LOGINID", "");
                    preferenceHelper.addString("login_id_ibm", "");
                    preferenceHelper.addString("LOGINID_LENOVO", "");
                    preferenceHelper.addBoolean("dont_show_login" ,false);
                    preferenceHelper.addString(ConstantValues.SHOW_GST, "yes");
                    preferenceHelper.addString(ConstantValues.COUNT_EB_PIN, "0");
                    preferenceHelper.addString("is_ibm", "");
                    Intent intent = new Intent(this, LoginActivityIBM.class);
                    intent.putExtra("CATEGORY_ID", category_id);
                    intent.putExtra("TITLE_NAME", titlename);
                    startActivity(intent);
                    finish();
                }
                index = index + 1;
            }
            pgMoreData.setVisibility(View.GONE);
            Methods.closeProgressDialog();
            // Restores the scroll position; currentIndex and prevSize were set by the endless
            // adapter before the request, and both are 0 on the first load or after a reset.
            if (listviewViewAll.getAdapter() != null) {
                if (listviewViewAll.getAdapter().getCount() > prevSize) {
                    listviewViewAll.setSelection(currentIndex);
                } else
                {
                    listviewViewAll.setSelection(currentIndex-2);
                }
            }
        }catch(Exception e){
            pgMoreData.setVisibility(View.GONE);
            Methods.closeProgressDialog();
            AlertHelper.Alert(getString(R.string.something_went_wrong),this);
        }

    }

    /**
     * A failed request closes the dialog and spinner only; the page index and rows stay unchanged,
     * so the next end-of-list reaches the same page again.
     */
    @Override
    public void onBackgroundJobError(int requestCode, Object data) {
        Methods.closeProgressDialog();
        pgMoreData.setVisibility(View.GONE);
    }

    /**
     * The filter button needs a filter list, from setOptionList or from a reply, and does nothing
     * before either exists. It hides both overlay layouts and opens FilterActivity with the list
     * under "FILTER_LIST" in a "BUNDLE" extra. The sort button opens the dialog only when the
     * reply gave sort attributes; the dialog reports the choice back through setSortBy.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.linearlayoutfilter: {
                if (getOptionList() != null && getOptionList().size() > 0) {
                    filterList = getOptionList();
                }
                if (filterList == null) {
                    break;
                }
                for (int i=0;i<filterList.size();i++){
                }
                linearlayoutfilter1.setVisibility(View.GONE);
                linearlayoutSortBy1.setVisibility(View.GONE);
                Bundle bundle = new Bundle();
                Intent i = new Intent(this, FilterActivity.class);
                bundle.putSerializable("FILTER_LIST", filterList);
                i.putExtra("BUNDLE", bundle);
                startActivityForResult(i, SELECTED_ITEM);
                break;
            }

            case R.id.linearlayoutSortBy: {
                if (sortAttributesList != null && sortAttributesList.size() > 0) {
                    linearlayoutfilter1.setVisibility(View.GONE);
                    linearlayoutSortBy1.setVisibility(View.GONE);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("SORTBY", sortAttributesList);
                    SortByDialogFragment dialogFragment = SortByDialogFragment.newInstance(this);
                    dialogFragment.setArguments(bundle);
                    dialogFragment.show(getSupportFragmentManager(), "dialog");
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The layout has to be set before findViewById calls below can find the banner and other
        // views.
        setContentView(R.layout.activity_viewall_list);
        sharedPreferences = getSharedPreferences("USER", MODE_PRIVATE);
        preferenceHelper = new PreferenceHelper(this);
        fragmentActivity = this;
        bundle = getIntent().getBundleExtra("BUNDLE");
        category_banner= (ImageView) findViewById(R.id.category_banner);
        // The banner starts hidden and is shown only for the category ids checked below.
        category_banner.setVisibility(View.GONE);
        if (bundle != null) {
            category_id = bundle.getString("CATEGORY_ID");
            titlename = bundle.getString("TITLE_NAME");
            // A "code" in the bundle turns the screen into a search: its code/value pair becomes
            // the only filter parameter.
            if (bundle.getString("code") != null) {
                String code = bundle.getString("code");
                String value = bundle.getString("value");
                hashMap.put(code, value);
                search = true;
            }
            // The title is wrapped in a font tag for white text and rendered by HtmlCompat in
            // legacy mode, flag 0.
            final String htmlString = "<font color=" + "'" + "#ffffff" + "'" + ">" + " " + titlename + "</font>";
            getSupportActionBar().setTitle(HtmlCompat.fromHtml(htmlString, 0));
            // category_id must be present in the bundle, because equals is called on it here. For
            // these four ids the banner image and a different action bar background are set.
            if (category_id.equals("229") || category_id.equals("230") || category_id.equals("231") || category_id.equals("232")){
                category_banner.setVisibility(View.VISIBLE);
                category_banner.setImageDrawable(getResources().getDrawable(R.drawable.hp_banner));
                getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_hp_bg));
                
            }

        }

        // The instance is set before the views are looked up; initComponent must run before
        // footerSetup and the WhatsApp listener, since both use views it finds.
        setInstance(this);
        initComponent();
        footerSetup();

        // Opens a WhatsApp chat link, built from the number and message constants, with
        // ACTION_VIEW, and only after the installed-package check passes.
        whatsAppButton.setOnClickListener(view -> {
            isInstalled = IsAppInstalled("com.whatsapp");
            if (isInstalled) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("http://api.whatsapp.com/send?phone=+91" + ConstantValues.WHATS_APP_MOBILE + "&text=" + ConstantValues.WHATS_APP_MESSAGE));
                startActivity(intent);
            } else AlertHelper.Alert("What's app not Installed!", this);
        });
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
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * The action bar's home arrow behaves like the back button.
     */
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

    /**
     * Hides three menu items; the inflated menu must contain all three ids, because findItem's
     * result is used without a null check.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.action_Offer).setVisible(false);
        menu.findItem(R.id.action_search).setVisible(false);
        menu.findItem(R.id.action_settings).setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Each resume re-registers this instance, refreshes the action bar and sends a screen-view hit
     * named after the title when a tracker exists.
     */
    @Override
    public void onResume() {
        super.onResume();
        setInstance(this);
        invalidate_ActionBar();
        Tracker mTracker = EBazarApplication.getInstance().getTracker();
        if (mTracker != null) {
            mTracker.setScreenName(titlename + " Screen");
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
        // The first page is fetched on the first resume, with the progress dialog shown. Offline,
        // only a toast appears.
        if (filterModel != null) {
            return;
        }
        if (NetworkHelper.isOnline(this)) {
            getViewAllListViewData(category_id, hashMap, true);
        } else {
            Methods.toastLong(getString(R.string.check_internet_connection), this);
        }
    }

    /**
     * Stores the given list itself; null is allowed because onClick checks for it.
     */
    public void setOptionList(ArrayList<FilterAttribute> optionList) {
        this.optionList = optionList;
    }

    /**
     * Resets paging the same way as applying a filter and fetches page 1 with this sort value.
     * The return value is always null.
     */
    @Override
    public String setSortBy(String string) {
        sortby_data = string;
        currentIndex = 0;
        prevSize = 0;
        resultArrayList.clear();
        viewAllListViewAdapter.clear();
        txtNoMoreData.setVisibility(View.GONE);
        index = 1;
        pgMoreData.setVisibility(View.VISIBLE);
        // Passes the search map; when search is false the request builder swaps it for the
        // app-wide filter values.
        getViewAllListViewData(category_id, hashMap, false);
        return null;
    }

    /**
     * Wraps the current inner adapter and, by the EndlessAdapter contract, adds a pending row at
     * the end of the list that triggers cacheInBackground. setRunInBackground(false) keeps that
     * call on the calling thread. New rows never pass through appendCachedData: each reply
     * rebuilds both adapters instead.
     */
    public class EndlessCommonPropertyAdapter extends EndlessAdapter {

        public EndlessCommonPropertyAdapter() {
            super(viewAllListViewAdapter);
            setRunInBackground(false);
        }

        @Override
        protected boolean cacheInBackground() throws Exception {
            if (filterModel.getCount() != 0 || filterModel != null) {
                runOnUiThread(() -> {
                    // A visible spinner means a page request is already running, so no second
                    // request is sent.
                    if (pgMoreData.getVisibility() == View.VISIBLE) {
                        return;
                    }
                    if (NetworkHelper.isOnline(CategoryActivity.this)) {
                        // Another page is requested only while the reply's total count is above
                        // the rows held. Example: count 30 with 24 rows held asks for the next
                        // page, while count 24 with 24 rows held shows the no-more-data text.
                        if (filterModel.getCount() > resultArrayList.size()) {
                            pgMoreData.setVisibility(View.VISIBLE);
                            // Records the adapter's count before the request so the selection can
                            // be restored when the reply arrives.
                            currentIndex = getCount() - 1;
                            prevSize = getCount();
                            getViewAllListViewData(category_id, hashMap, false);
                        } else {
                            txtNoMoreData.setVisibility(View.VISIBLE);
                        }
                    } else {
                        Methods.toastLong(getString(R.string.check_internet_connection), CategoryActivity.this);
                    }
                });

                return true;
            }
            return false;
        }

        @Override
        protected View getPendingView(ViewGroup parent) {
            TextView tv = new TextView(CategoryActivity.this);
            return tv;
        }

        @Override
        protected void appendCachedData() {

        }

        @Override
        public void onDataReady() {
            super.onDataReady();
        }

        private boolean hasMoreData() {
            if (filterModel.getResult() != null && filterModel.getCount() < 10) {
                return true;
            }
            return false;
        }
    }

}
