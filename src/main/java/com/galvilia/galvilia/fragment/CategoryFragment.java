/*
 * Shows a paged, filterable and sortable list of products for one category, with a bottom tab bar
 * that leaves for other screens. Each page is fetched as POST request 106 carrying the category
 * id, page number, page size, user id, the application's stored filter values and the chosen sort
 * key. The JSON reply is parsed with Gson into a FilterModel. Its results are appended to one
 * growing list, which is wrapped in a FilterCategoryAdapter inside an EndlessAdapter; reaching the
 * end of the list triggers the next page. Returning from the filter screen or picking a sort
 * option clears the list and restarts from page 1. The fields index, currentIndex and prevSize
 * carry paging and scroll state between calls.
 */
package com.galvilia.galvilia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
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

import androidx.fragment.app.FragmentActivity;

import com.commonsware.cwac.endless.EndlessAdapter;
import com.galvilia.galvilia.HomeActivity;
import com.galvilia.galvilia.R;
import com.galvilia.galvilia.activity.CategoryListActivity;
import com.galvilia.galvilia.activity.FilterActivity;
import com.galvilia.galvilia.activity.HomeDealActivity;
import com.galvilia.galvilia.activity.LoginActivity;
import com.galvilia.galvilia.activity.MyAccountActivity;
import com.galvilia.galvilia.activity.TrackYourOrderActivity;
import com.galvilia.galvilia.adapter.FilterCategoryAdapter;
import com.galvilia.galvilia.app.EBazarApplication;
import com.galvilia.galvilia.model.filtermodel.FilterAttribute;
import com.galvilia.galvilia.model.filtermodel.FilterModel;
import com.galvilia.galvilia.model.filtermodel.Result;
import com.galvilia.galvilia.model.filtermodel.SortAttributes;
import com.galvilia.galvilia.model.viewallmodel.ProductCollection;
import com.galvilia.galvilia.network.NetworkJob;
import com.galvilia.galvilia.network.NetworkRequest;
import com.galvilia.galvilia.network.NetworkResponse;
import com.galvilia.galvilia.threading.BackgroundJobClient;
import com.galvilia.galvilia.utils.ConstantValues;
import com.galvilia.galvilia.utils.Methods;
import com.galvilia.galvilia.utils.NetworkHelper;
import com.galvilia.galvilia.utils.PreferenceHelper;
import com.galvilia.galvilia.utils.SortByListener;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class CategoryFragment extends BaseFragment implements BackgroundJobClient, View.OnClickListener, AdapterView.OnItemClickListener, AbsListView.OnScrollListener, SortByListener {

    public ArrayList<FilterAttribute> filterList;
    /**
     * Request code for the filter screen. onActivityResult reloads only for this code when the
     * result is RESULTCODE.
     */
    public static final int SELECTED_ITEM = 786;
    public static int RESULTCODE = 500;
    /**
     * Holds only the rows of the latest page. arryresultList below accumulates every page loaded
     * since the last reset and backs the visible adapter.
     */
    ArrayList<Result> resultList = new ArrayList<Result>();
    ArrayList<Result> arryresultList = new ArrayList<Result>();
    ArrayList<ProductCollection> arrayList = new ArrayList<>();
    /**
     * When non-empty, onClick sends this list to the filter screen instead of the attributes from
     * the latest response.
     */
    ArrayList<FilterAttribute> optionList = new ArrayList<>();
    ArrayList<SortAttributes> sortAttributesList;
    /**
     * Set in onCreateView through setInstance, so getInstance returns the most recently created
     * view's fragment, or null before any.
     */
    public static CategoryFragment categoryFragment;
    FragmentActivity fragmentActivity;
    PreferenceHelper preferenceHelper;
    FilterCategoryAdapter viewAllListViewAdapter;
    EndlessCommonPropertyAdapter endlessCommonPropertyAdapter;
    static int LIMIT;
    /**
     * currentIndex and prevSize are captured just before a further page is requested. After the
     * reply they decide which row to scroll back to, because the list adapter is replaced on each
     * successful load.
     */
    int currentIndex = 0;
    int prevSize = 0;
    String data;
    String sortby_data;
    private ListView listviewViewAll;
    private String category_id;
    private String titlename;
    private View footer;
    ProgressBar pgMoreData;
    /**
     * Page number sent as page_no. It starts at 1 and is reset to 1 whenever filters or sorting
     * change.
     */
    private int index = 1;
    private int indexsize = 1;
    /**
     * Latest parsed response. The endless adapter compares its getCount() with the number of rows
     * loaded to decide whether to fetch more.
     */
    FilterModel filterModel;
    HashMap<String, String> hashMap = new HashMap<>();
    TextView txtNoMoreData;
    private int totalCount = 10;
    static int BATCH_SIZE = 10;
    private LinearLayout linearlayoutSortBy, linearlayoutfilter;

    @Override
    public boolean needResponse() {
        return true;
    }

    private ImageView homeFooter, dealsFooter, profileFooter, categoriesFooter, trackFooter;

    /**
     * Each tab first highlights its own icon and greys the other four. It then starts the target
     * activity and finishes the hosting activity, so the category list is not kept on the back
     * stack.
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

                Intent intent = new Intent(getActivity(), HomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                getActivity().finish();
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


                Intent intent = new Intent(getActivity(), HomeDealActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                getActivity().finish();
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

                // The profile tab opens the account screen only for a logged-in user. Otherwise it
                // opens login with the extra "sell_your" set to "account".
                if (EBazarApplication.getInstance().isUserLoggedIn()){
                    Intent intent = new Intent(getActivity(), MyAccountActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    getActivity().finish();
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    intent.putExtra("sell_your", "account");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    getActivity().finish();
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

                Intent cart = new Intent(getActivity(), CategoryListActivity.class);
                cart.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(cart);
                getActivity().finish();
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

                // Unlike the other tabs, track order starts its activity without the NEW_TASK and
                // CLEAR_TOP flags.
                Intent track_order = new Intent(getActivity(), TrackYourOrderActivity.class);
                startActivity(track_order);
                getActivity().finish();
            }
        });
    }

    public static CategoryFragment getInstance() {
        return categoryFragment;
    }

    /**
     * Sends one page request. The reply arrives in onBackgroundJobComplete under request id 106.
     * The hashMap argument is not read; filter values come from the application object instead.
     */
    private void getViewAllListViewData(String id, HashMap<String, String> hashMap, boolean progress) {
        // The blocking dialog is used only for the first load. Later pages and reloads show the
        // footer spinner instead.
        if (progress == true) {
            Methods.showProgressDialog(getActivity());
        }
        NetworkRequest.Builder builder = new NetworkRequest.Builder(NetworkRequest.MethodType.POST, ConstantValues.LIST_AND_FILTER_WEBSERVICE.FILTER_AND_LIST_WEBSERVICE_URL, 106);
        builder.addParameter(ConstantValues.LIST_AND_FILTER_WEBSERVICE.CATEGORY_ID, "" + id);
        builder.addParameter("page_no", String.valueOf(index));
        // The page size is always 12, independent of BATCH_SIZE.
        builder.addParameter("page_size", "12");
        builder.addParameter(ConstantValues.LIST_AND_FILTER_WEBSERVICE.user_id, preferenceHelper.getString("LOGINID"));
        // Each stored filter entry is added as its own form parameter, with the map key as the
        // parameter name. A null or empty map adds nothing.
        HashMap<String, String> hashMap1 = EBazarApplication.getInstance().getFilterValue();
        if (hashMap1 != null) {
            if (hashMap1.size() > 0) {
                Set set = hashMap1.keySet();
                Object[] arrKeys = set.toArray();
                for (Object key : arrKeys) {
                    builder.addParameter(key.toString(), hashMap1.get(key));

                }
            }
        }
        // The sort parameter is sent only after setSortBy has stored a choice. It then stays in
        // effect for all later pages and filter reloads.
        if (sortby_data != null) {
            builder.addParameter(ConstantValues.LIST_AND_FILTER_WEBSERVICE.SORTBY, sortby_data);
        }
        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        NetworkRequest networkRequest = builder.build();
        NetworkJob networkJob = new NetworkJob(this, networkRequest);
        networkJob.execute();
    }

    @Override
    public boolean needAsyncResponse() {
        return true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Hides the offer item and shows search. This assumes the host's menu defines both ids,
        // since findItem returns null for an id it lacks.
        MenuItem menuItem = menu.findItem(R.id.action_Offer);
        menuItem.setVisible(false);

        menuItem = menu.findItem(R.id.action_search);
        menuItem.setVisible(true);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_viewall_list, container, false);
        setHasOptionsMenu(true);
        preferenceHelper = new PreferenceHelper(getActivity());
        fragmentActivity = getActivity();
        Bundle bundle = getArguments();
        // With arguments present, the host is cast to HomeActivity to set the action bar title. So
        // the fragment then expects to live in HomeActivity.
        if (bundle != null) {
            category_id = bundle.getString("CATEGORY_ID");
            titlename = bundle.getString("TITLE_NAME");
            ((HomeActivity) getActivity()).getSupportActionBar().setTitle(titlename);

        }
        // The order matters here. Views must be bound in initComponent before footerSetup attaches
        // listeners to them, and before any reply touches the list or footer.
        setInstance(this);
        initComponent(rootView);
        footerSetup();
        if (NetworkHelper.isOnline(getActivity())) {
            getViewAllListViewData(category_id, hashMap, true);
        } else {
            Methods.toastLong(getString(R.string.check_internet_connection), getActivity());
        }
        return rootView;
    }

    public static void setInstance(CategoryFragment categoryFragment) {
        CategoryFragment.categoryFragment = categoryFragment;
    }

    private void initComponent(View rootView) {
        linearlayoutfilter = rootView.findViewById(R.id.linearlayoutfilter);
        linearlayoutfilter.setOnClickListener(this);
        linearlayoutSortBy = rootView.findViewById(R.id.linearlayoutSortBy);
        linearlayoutSortBy.setOnClickListener(this);
        listviewViewAll = (ListView) rootView.findViewById(R.id.listviewViewAll);
        listviewViewAll.setOnItemClickListener(this);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // The footer holds the paging spinner and the "no more data" text. Being a footer, it adds
        // one row to the count reported by listviewViewAll.getAdapter().
        footer = inflater.inflate(R.layout.list_footer, null);
        pgMoreData = (ProgressBar) footer.findViewById(R.id.pgMoreData);
        txtNoMoreData = (TextView) footer.findViewById(R.id.txtNoMoreData);
        listviewViewAll.addFooterView(footer);
        pgMoreData.setVisibility(View.GONE);

        homeFooter = (ImageView) rootView.findViewById(R.id.home);
        dealsFooter = (ImageView) rootView.findViewById(R.id.deals);
        profileFooter = (ImageView) rootView.findViewById(R.id.profile);
        categoriesFooter = (ImageView) rootView.findViewById(R.id.categories);
        trackFooter = (ImageView) rootView.findViewById(R.id.track_order);
    }

    @Override
    public void onBackgroundJobComplete(int requestId, Object responseObj) {
        switch (requestId) {
            case 106:
                // Assumes a NetworkResponse whose body parses into FilterModel. A status of 1
                // means success.
                filterModel = new Gson().fromJson(((NetworkResponse) responseObj).getResponseString(), FilterModel.class);
                if (filterModel.getStatus() == 1) {
                    filterList = (ArrayList<FilterAttribute>) filterModel.getFilterAttributes();
                    resultList = (ArrayList<Result>) filterModel.getResult();
                    sortAttributesList = (ArrayList<SortAttributes>) filterModel.getSortAttributes();
                    // Appends the new page to the accumulated list, so earlier pages stay visible.
                    for (int i = 0; i < resultList.size(); i++) {
                        arryresultList.add(resultList.get(i));
                    }
                    // A new inner adapter and endless wrapper are built over the whole accumulated
                    // list on every success. Setting a new adapter returns the ListView to the
                    // top, which is why the selection is restored below. onDataReady lets the
                    // wrapper ask for the next page again.
                    viewAllListViewAdapter = new FilterCategoryAdapter(fragmentActivity, 0, arryresultList);
                    endlessCommonPropertyAdapter = new EndlessCommonPropertyAdapter();
                    listviewViewAll.setAdapter(endlessCommonPropertyAdapter);
                    endlessCommonPropertyAdapter.onDataReady();

                } else {
                    // On a non-success status the existing rows are kept. The wrapper is re-armed
                    // so that scrolling to the end can trigger another request.
                    if (endlessCommonPropertyAdapter != null) {
                        endlessCommonPropertyAdapter.onDataReady();
                        endlessCommonPropertyAdapter.notifyDataSetChanged();
                    }

                }
                // The page number advances after every reply for request 106, whether or not the
                // status was 1.
                index++;
                break;
        }
        pgMoreData.setVisibility(View.GONE);
        Methods.closeProgressDialog();
        // Restores the position saved before the request. For example, with currentIndex 12 and
        // prevSize 13, a reply that grows the count to 25 selects row 12. A reply that adds
        // nothing selects row 10, two rows above.
        if (listviewViewAll.getAdapter() != null) {
            if (listviewViewAll.getAdapter().getCount() > prevSize) {
                listviewViewAll.setSelection(currentIndex);
            } else {
                listviewViewAll.setSelection(currentIndex - 2);
            }
        }
    }

    @Override
    public void onBackgroundJobAbort(int requestId, Object source) {
        Methods.closeProgressDialog();
    }

    @Override
    public void onBackgroundJobError(int requestId, Object source) {
        // Besides closing the dialog, an error hides the footer spinner. It also re-arms the
        // endless wrapper so that a later scroll can retry the same page, since index was not
        // advanced.
        Methods.closeProgressDialog();
        pgMoreData.setVisibility(View.GONE);
        if (endlessCommonPropertyAdapter != null) {
            endlessCommonPropertyAdapter.onDataReady();
        }
    }

    @Override
    public void onInternetUnavailable() {

    }

    @Override
    public void onInternetAvailable() {

    }

    /**
     * Wraps viewAllListViewAdapter and adds a pending row at the end. Reaching that row calls
     * cacheInBackground. The real fetch is asynchronous through NetworkJob, so appendCachedData
     * does nothing; new rows arrive when onBackgroundJobComplete rebuilds the adapters.
     */
    public class EndlessCommonPropertyAdapter extends EndlessAdapter {

        public EndlessCommonPropertyAdapter() {
            super(viewAllListViewAdapter);
            // With background running off, cacheInBackground is called on the thread
            // EndlessAdapter uses when not running in the background.
            setRunInBackground(false);
        }

        @Override
        protected View getPendingView(ViewGroup paramViewGroup) {
            // The pending row is an empty TextView; the visible loading indicator is the footer
            // spinner.
            TextView localTextView = new TextView(getActivity());
            return localTextView;
        }

        @Override
        protected boolean cacheInBackground() throws Exception {

            if (filterModel.getCount() == 0 && filterModel == null) {
                return false;
            }

            // The check and the request run on the UI thread because they touch views and start a
            // NetworkJob.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (NetworkHelper.isOnline(getActivity())) {
                        // More pages are requested only while the response's count exceeds the
                        // rows already loaded. For example, a count of 30 with 24 rows loaded
                        // fetches again; 24 of 24 shows the "no more data" text instead.
                        if (filterModel.getCount() > arryresultList.size()) {
                            pgMoreData.setVisibility(View.VISIBLE);
                            // Saves the row to return to, one before the end of the current count,
                            // and the count itself for comparison when the reply arrives.
                            currentIndex = EndlessCommonPropertyAdapter.this.getCount() - 1;
                            prevSize = EndlessCommonPropertyAdapter.this.getCount();
                            getViewAllListViewData(category_id, hashMap, false);
                        } else {
                            txtNoMoreData.setVisibility(View.VISIBLE);
                        }
                    } else {
                        Methods.toastLong(getString(R.string.check_internet_connection), getActivity());
                    }
                }
            });
            // Returning true keeps the pending row in place, even when no request was sent.
            return true;
        }

        @Override
        protected void appendCachedData() {


        }

        @Override
        public void onDataReady() {
            super.onDataReady();
        }

        private boolean hasMoreData() {
            if (filterModel.getResult() != null && filterModel.getCount() < totalCount) {
                return true;
            }
            return false;
        }

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }


    public ArrayList<FilterAttribute> getOptionList() {
        return optionList;
    }

    public void setOptionList(ArrayList<FilterAttribute> optionList) {
        this.optionList = optionList;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SELECTED_ITEM) {
            if (resultCode == RESULTCODE) {
                // The same application map is read again inside getViewAllListViewData and sent as
                // request parameters, so this local copy only decides whether to reload.
                HashMap<String, String> hashMap = EBazarApplication.getInstance().getFilterValue();
                if (NetworkHelper.isOnline(getActivity())) {
                    pgMoreData.setVisibility(View.VISIBLE);
                    // A reload happens also when every filter was cleared. It then
                    // restarts paging from page 1 with an empty list.
                    if (hashMap != null) {
                        currentIndex = 0;
                        prevSize = 0;
                        arryresultList.clear();
                        if (viewAllListViewAdapter != null) {
                            viewAllListViewAdapter.clear();
                        }
                        txtNoMoreData.setVisibility(View.GONE);
                        index = 1;
                        getViewAllListViewData(category_id, hashMap, false);
                    }
                } else {
                    Methods.toastLong(getString(R.string.check_internet_connection), getActivity());
                }

            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linearlayoutSortBy:
                // Sort options arrive with the first successful response
                if (sortAttributesList != null && sortAttributesList.size() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("SORTBY", sortAttributesList);
                    SortByDialogFragment newFragment = SortByDialogFragment.newInstance(this);
                    newFragment.setArguments(bundle);
                    newFragment.show(getFragmentManager(), "dialog");
                }
                break;
            case R.id.linearlayoutfilter:
                // filterList stays null until a successful reply, unless optionList was set first.
                // In that case the filter screen receives null under "FILTER_LIST".
                if (getOptionList().size() > 0) {
                    filterList = getOptionList();
                }
                Bundle bundle1 = new Bundle();
                Intent i = new Intent(getActivity(), FilterActivity.class);
                // The attributes travel as a Serializable inside a nested bundle stored under the
                // extra "BUNDLE". The result comes back to onActivityResult with code
                // SELECTED_ITEM.
                bundle1.putSerializable("FILTER_LIST", filterList);
                i.putExtra("BUNDLE", bundle1);
                startActivityForResult(i, SELECTED_ITEM);
                break;
        }


    }


    @Override
    public String setSortBy(String data) {
        sortby_data = data;
        currentIndex = 0;
        prevSize = 0;
        arryresultList.clear();
        viewAllListViewAdapter.clear();
        txtNoMoreData.setVisibility(View.GONE);
        index = 1;
        if (NetworkHelper.isOnline(getActivity())) {
            getViewAllListViewData(category_id, hashMap, false);
        } else {
            Methods.toastLong(getString(R.string.check_internet_connection), getActivity());
        }


        // Always returns null; the caller gets no value back.
        return null;
    }
}
