/*
 * Shows a sectioned list of deals under a banner image. On every resume, if the device is online,
 * it shows a progress dialog and posts the stored login id to the deals endpoint through a
 * NetworkJob. When the job reports completion, the JSON is parsed with Gson, the banner is loaded
 * with Picasso, and up to five deal lists are grouped into titled sections for a
 * PinnedHeaderListView. The content layout stays hidden until a response with status 1 arrives. A
 * footer of five image buttons highlights the tapped icon, starts that screen's activity and
 * finishes this one.
 */
package com.galvilia.galvilia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galvilia.galvilia.HomeActivity;
import com.galvilia.galvilia.R;
import com.galvilia.galvilia.adapter.DealsSectionedAdapter;
import com.galvilia.galvilia.app.BaseActivity;
import com.galvilia.galvilia.app.EBazarApplication;
import com.galvilia.galvilia.model.homepagemodel.DealsDataModel;
import com.galvilia.galvilia.model.homepagemodel.DealsDetails;
import com.galvilia.galvilia.model.homepagemodel.HomeBannerDealsModel;
import com.galvilia.galvilia.network.NetworkJob;
import com.galvilia.galvilia.network.NetworkRequest;
import com.galvilia.galvilia.network.NetworkResponse;
import com.galvilia.galvilia.threading.BackgroundJobClient;
import com.galvilia.galvilia.utils.ConstantValues;
import com.galvilia.galvilia.utils.Methods;
import com.galvilia.galvilia.utils.NetworkHelper;
import com.galvilia.galvilia.utils.PreferenceHelper;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.hjy.pinnedheaderlistview.PinnedHeaderListView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeDealActivity extends BaseActivity implements BackgroundJobClient {

    /**
     * Passed to the request builder and checked in onBackgroundJobComplete, so only results
     * carrying this id are parsed.
     */
    private static final int NETWORK_JOB_CALLBACK_ID = 144;

    ImageView imgSale;
    PinnedHeaderListView listDeals;
    HomeBannerDealsModel homeBannerDealsModel;
    PreferenceHelper preferenceHelper;
    DealsSectionedAdapter dealsSectionedAdapter;
    /**
     * One DealsDataModel per section, rebuilt by populateSampleData on each successful response
     * and handed to a new adapter.
     */
    List<DealsDataModel> allSampleData;
    /**
     * Section titles in display order; a title is added only when its list in the response is
     * non-null, so its size equals the section count.
     */
    ArrayList<String> headerList;
    /**
     * Set when the request starts so the completion handler can compute elapsed milliseconds.
     */
    private long startTime;
    private ImageView homeFooter, profileFooter, categoriesFooter, trackFooter, dealsFooter;
    private RelativeLayout parent_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The HTML font tag renders the title text white.
        getSupportActionBar().setTitle(Html.fromHtml("<font color='#ffffff'> Deals</font>"));

        preferenceHelper = new PreferenceHelper(this);
        // The layout must be set before initComponent, because findViewById searches this layout
        // and would return null before it exists.
        setContentView(R.layout.activity_homedeals);

        initComponent();
        // Requires initComponent to have run first, since homeFooter is only assigned there.
        homeFooter.setVisibility(View.VISIBLE);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initComponent() {
        parent_layout = (RelativeLayout) findViewById(R.id.parent_layout);
        // Hidden until a status-1 response, so no empty banner or list is shown while loading,
        // offline or after an error.
        parent_layout.setVisibility(View.GONE);
        imgSale = (ImageView) findViewById(R.id.imgSale);
        listDeals = (PinnedHeaderListView) findViewById(R.id.listDeals);
        homeFooter = (ImageView) findViewById(R.id.home);
        dealsFooter = (ImageView) findViewById(R.id.deals);
        profileFooter = (ImageView) findViewById(R.id.profile);
        categoriesFooter = (ImageView) findViewById(R.id.categories);
        trackFooter = (ImageView) findViewById(R.id.track_order);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // The up arrow enabled in onCreate arrives as android.R.id.home and is handled the
            // same as the back button.
            case android.R.id.home:
                // app icon in action bar clicked; go back
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // The menu must contain these three ids, since findItem returns null for an absent id and
        // setVisible would then throw.
        menu.findItem(R.id.action_Offer).setVisible(false);
        menu.findItem(R.id.action_search).setVisible(false);
        menu.findItem(R.id.action_settings).setVisible(false);
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because the request is made here rather than in onCreate, deals are fetched again each
        // time the activity returns to the foreground.
        invalidate_ActionBar();
        footerSetup();
        // The tracker may be null; a screen view named after this class is sent only when one is
        // available.
        Tracker t = EBazarApplication.getInstance().getTracker();
        if (t != null) {
            t.setScreenName(HomeDealActivity.class.getSimpleName());
            t.send(new HitBuilders.ScreenViewBuilder().build());
        }

        // When offline, only a toast is shown: no dialog is opened and the content layout stays
        // hidden.
        if (NetworkHelper.isOnline(HomeDealActivity.this)) {
            getBannerDeals();

        } else {
            Methods.toastLong(getString(R.string.check_internet_connection), HomeDealActivity.this);
        }
    }

    private void footerSetup() {

        // Marks Deals as the current tab each time the footer is set up.
        dealsFooter.setImageResource(R.drawable.deals_blue_footer);

        homeFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                homeFooter.setImageResource(R.drawable.home_blue);
                dealsFooter.setImageResource(R.drawable.deals_white);
                profileFooter.setImageResource(R.drawable.profile_white);
                categoriesFooter.setImageResource(R.drawable.category_white);
                trackFooter.setImageResource(R.drawable.track_order_white);

                final Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
                // With CLEAR_TOP, an existing HomeActivity in the task has the activities above it
                // cleared; finish also removes this screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();

            }
        });

        dealsFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                homeFooter.setImageResource(R.drawable.home_white);
                dealsFooter.setImageResource(R.drawable.deals_blue_footer);
                profileFooter.setImageResource(R.drawable.profile_white);
                categoriesFooter.setImageResource(R.drawable.category_white);
                trackFooter.setImageResource(R.drawable.track_order_white);

                // Tapping Deals starts a fresh instance of this same activity and finishes the
                // current one, so the new instance fetches deals again in its onResume.
                final Intent intent = new Intent(getApplicationContext(), HomeDealActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });

        profileFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                homeFooter.setImageResource(R.drawable.home_white);
                dealsFooter.setImageResource(R.drawable.deals_white);
                profileFooter.setImageResource(R.drawable.profile_blue);
                categoriesFooter.setImageResource(R.drawable.category_white);
                trackFooter.setImageResource(R.drawable.track_order_white);

                // The profile tab goes to the account screen when logged in, otherwise to the
                // login screen with the extra "sell_your" set to "account".
                if (EBazarApplication.getInstance().isUserLoggedIn()) {

                    Intent intent = new Intent(getApplicationContext(), MyAccountActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else {

                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                    intent.putExtra("sell_your", "account");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                finish();
            }
        });

        categoriesFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Here the activity is started before the icons are updated; both still happen
                // before finish.
                final Intent intent = new Intent(getApplicationContext(), CategoryListActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                homeFooter.setImageResource(R.drawable.home_white);
                dealsFooter.setImageResource(R.drawable.deals_white);
                profileFooter.setImageResource(R.drawable.profile_white);
                categoriesFooter.setImageResource(R.drawable.category_blue);
                trackFooter.setImageResource(R.drawable.track_order_white);
                finish();
            }
        });

        trackFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                homeFooter.setImageResource(R.drawable.home_white);
                dealsFooter.setImageResource(R.drawable.deals_white);
                profileFooter.setImageResource(R.drawable.profile_white);
                categoriesFooter.setImageResource(R.drawable.category_white);
                trackFooter.setImageResource(R.drawable.track_order_blue);
                // Unlike the other tabs, the track-order screen is started from this activity's
                // context without task flags.
                final Intent intent = new Intent(HomeDealActivity.this, TrackYourOrderActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    private void getBannerDeals() {

        startTime = System.currentTimeMillis();
        Methods.showProgressDialog(HomeDealActivity.this);
        // Form-encoded POST carrying user_id read from preferences under "LOGINID"; the callback
        // id ties the result back to onBackgroundJobComplete.
        NetworkRequest.Builder builder = new NetworkRequest.Builder(NetworkRequest.MethodType.POST, ConstantValues.HomePageDeals.HOME_DEALS_URL, NETWORK_JOB_CALLBACK_ID);
        builder.addParameter("user_id", preferenceHelper.getString("LOGINID"));
        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        NetworkRequest request = builder.build();
        NetworkJob networkJob = new NetworkJob(this, request);
        networkJob.execute();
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
    public void onBackgroundJobAbort(int callbackId, Object object) {

    }

    @Override
    public void onBackgroundJobError(int callbackId, Object object) {
        // On error only the dialog is closed, leaving the content layout hidden and showing no
        // message.
        Methods.closeProgressDialog();
    }

    @Override
    public void onBackgroundJobComplete(int callbackId, Object object) {

        // Results with another id or a null object are ignored, and the progress dialog is closed
        // only inside this branch.
        if (callbackId == NETWORK_JOB_CALLBACK_ID && object != null) {

            // Any exception from parsing or binding is caught and ignored, and the finally block
            // still closes the dialog.
            try {
                Gson gson = new Gson();
                homeBannerDealsModel = gson.fromJson(((NetworkResponse) object).getResponseString(), HomeBannerDealsModel.class);

                // Only status 1 reveals the content; a null model or any other status leaves the
                // layout hidden.
                if (homeBannerDealsModel != null && (homeBannerDealsModel.getStatus()) == 1) {

                    // Elapsed time since getBannerDeals started; for example a start of 1000 and a
                    // current time of 1350 gives 350 ms.
                    long endTime = System.currentTimeMillis() - startTime;

                    parent_layout.setVisibility(View.VISIBLE);
                    // getDealsData must be non-null here, otherwise the exception skips the rest
                    // of the binding; Picasso loads the banner into imgSale asynchronously.
                    Picasso.with(HomeDealActivity.this).load(homeBannerDealsModel.getDealsData().getDeals_banner_img()).into(imgSale);

                    // Each list starts empty, so populateSampleData never receives null even when
                    // the response omits a list.
                    ArrayList<DealsDetails> openBoxDealsDetailsArrayList = new ArrayList<>();
                    ArrayList<DealsDetails> sealPackedDealsArrayList = new ArrayList<>();
                    ArrayList<DealsDetails> preOwnedMobileDealsArrayList = new ArrayList<>();
                    ArrayList<DealsDetails> preOwnedLaptopDealsArrayList = new ArrayList<>();
                    ArrayList<DealsDetails> accessoriesDealsArrayList = new ArrayList<>();

                    // The order of the following checks sets the section order, with seal packed
                    // first. For example, if only the open-box and accessories lists are non-null,
                    // headerList holds those two titles and the screen shows two sections.
                    headerList = new ArrayList<>();
                    if (homeBannerDealsModel.getDealsData().getSealPackedList() != null) {
                        sealPackedDealsArrayList = homeBannerDealsModel.getDealsData().getSealPackedList();
                        headerList.add(getString(R.string.seal_packed_mobile));
                    }

                    if (homeBannerDealsModel.getDealsData().getOpenBoxList() != null) {
                        openBoxDealsDetailsArrayList = homeBannerDealsModel.getDealsData().getOpenBoxList();
                        headerList.add(getString(R.string.open_box_mobile));
                    }

                    if (homeBannerDealsModel.getDealsData().getPreOwnedMobileList() != null) {
                        preOwnedMobileDealsArrayList = homeBannerDealsModel.getDealsData().getPreOwnedMobileList();
                        headerList.add(getString(R.string.pre_owned_mobile));
                    }

                    if (homeBannerDealsModel.getDealsData().getPreOwnedLaptopList() != null) {
                        preOwnedLaptopDealsArrayList = homeBannerDealsModel.getDealsData().getPreOwnedLaptopList();
                        headerList.add(getString(R.string.pre_owned_laptop));
                    }

                    if (homeBannerDealsModel.getDealsData().getAccessoriesList() != null) {
                        accessoriesDealsArrayList = homeBannerDealsModel.getDealsData().getAccessoriesList();
                        headerList.add(getString(R.string.accessories));
                    }

                    populateSampleData(headerList, openBoxDealsDetailsArrayList, sealPackedDealsArrayList, preOwnedMobileDealsArrayList,
                            preOwnedLaptopDealsArrayList, accessoriesDealsArrayList);

                    // A new adapter is built for every successful response, so the list always
                    // reflects the latest data.
                    dealsSectionedAdapter = new DealsSectionedAdapter(HomeDealActivity.this, allSampleData);

                    listDeals.setAdapter(dealsSectionedAdapter);
                    dealsSectionedAdapter.notifyDataSetChanged();

                }
            } catch (Exception e) {
            } finally {
                Methods.closeProgressDialog();
            }
        }
    }

    /**
     * For each title in headerList, builds one DealsDataModel whose title is that header and whose
     * map holds the matching list under the single key "Deals". Titles are compared
     * case-insensitively with the same string resources used when headerList was filled, so each
     * title selects the list it was added with. A title that matches none gets no title set and an
     * empty map.
     */
    private void populateSampleData(List<String> headerList, ArrayList<DealsDetails> openBoxDealsDetailsArrayList,
                                    ArrayList<DealsDetails> sealPackedDealsArrayList,
                                    ArrayList<DealsDetails> preOwnedMobileDealsArrayList,
                                    ArrayList<DealsDetails> preOwnedLaptopDealsArrayList,
                                    ArrayList<DealsDetails> accessoriesDealsArrayList) {
        allSampleData = new ArrayList<DealsDataModel>();
        for (int j = 0; j < headerList.size(); j++) {
            // A fresh map per section keeps the sections from sharing the "Deals" entry.
            HashMap<String, ArrayList<DealsDetails>> openBoxHashMap = new HashMap<>();
            DealsDataModel dealsDataModel = new DealsDataModel();

            // If two of these resources were equal ignoring case, a later check would overwrite
            // the "Deals" entry set by an earlier one.
            if (headerList.get(j).equalsIgnoreCase(getString(R.string.open_box_mobile))) {
                dealsDataModel.setHeaderTitle(headerList.get(j));
                openBoxHashMap.put("Deals", openBoxDealsDetailsArrayList);
            }

            if (headerList.get(j).equalsIgnoreCase(getString(R.string.seal_packed_mobile))) {
                dealsDataModel.setHeaderTitle(headerList.get(j));
                openBoxHashMap.put("Deals", sealPackedDealsArrayList);
            }

            if (headerList.get(j).equalsIgnoreCase(getString(R.string.pre_owned_mobile))) {
                dealsDataModel.setHeaderTitle(headerList.get(j));
                openBoxHashMap.put("Deals", preOwnedMobileDealsArrayList);
            }

            if (headerList.get(j).equalsIgnoreCase(getString(R.string.pre_owned_laptop))) {
                dealsDataModel.setHeaderTitle(headerList.get(j));
                openBoxHashMap.put("Deals", preOwnedLaptopDealsArrayList);
            }

            if (headerList.get(j).equalsIgnoreCase(getString(R.string.accessories))) {
                dealsDataModel.setHeaderTitle(headerList.get(j));
                openBoxHashMap.put("Deals", accessoriesDealsArrayList);
            }

            // The map is set even when empty, so every section handed to the adapter has a
            // non-null map.
            dealsDataModel.setAllNew1ItemsInSection(openBoxHashMap);
            allSampleData.add(dealsDataModel);

        }
    }
}
