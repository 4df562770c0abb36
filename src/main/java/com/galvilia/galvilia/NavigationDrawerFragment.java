/*
 * Builds and drives the app's side navigation drawer: an expandable list of product categories
 * fetched from a web service, framed by a profile header and a footer of fixed links. onCreateView
 * inflates the views and starts a POST job, and onBackgroundJobComplete fills the list adapter
 * with the returned categories plus a leading Home entry. Category taps go through selectItem,
 * which records the position, closes the drawer and reports the id and name to the host activity
 * through NavigationDrawerCallbacks, while footer taps in onClick start other screens directly.
 * The host must call setUp with its DrawerLayout, because onConfigurationChanged and
 * onOptionsItemSelected use the toggle it creates and every closeDrawer call is skipped while
 * mDrawerLayout is null.
 */
package com.galvilia.galvilia;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.galvilia.galvilia.activity.CategoryActivity;
import com.galvilia.galvilia.activity.CmsExchangeActivity;
import com.galvilia.galvilia.activity.EBAdvantagesActivity;
import com.galvilia.galvilia.activity.EBAdvantagesActivity1;
import com.galvilia.galvilia.activity.FranchiseeActivity;
import com.galvilia.galvilia.activity.HomeDealActivity;
import com.galvilia.galvilia.activity.LoginActivity;
import com.galvilia.galvilia.activity.LoginActivityIBM;
import com.galvilia.galvilia.activity.MyOrderListingActivity;
import com.galvilia.galvilia.activity.RaiseRequestActivity;
import com.galvilia.galvilia.activity.SellYourGadgetHomeActivity;
import com.galvilia.galvilia.activity.SellYourLaptopActivity;
import com.galvilia.galvilia.activity.SignupActivity;
import com.galvilia.galvilia.activity.TrackYourOrderActivity;
import com.galvilia.galvilia.activity.VerifyGSTINActivity;
import com.galvilia.galvilia.activity.ViewAllListActivity;
import com.galvilia.galvilia.activity.VowDelightActivity;
import com.galvilia.galvilia.activity.WishListActivity;
import com.galvilia.galvilia.adapter.ExpandableListAdapter;
import com.galvilia.galvilia.adapter.NavigationDrawerAdapter;
import com.galvilia.galvilia.app.EBazarApplication;
import com.galvilia.galvilia.fragment.BaseFragment;
import com.galvilia.galvilia.model.drawermodel.CategoryList;
import com.galvilia.galvilia.model.drawermodel.NavigationDrawerModel;
import com.galvilia.galvilia.network.NetworkJob;
import com.galvilia.galvilia.network.NetworkRequest;
import com.galvilia.galvilia.network.NetworkResponse;
import com.galvilia.galvilia.threading.BackgroundJobClient;
import com.galvilia.galvilia.ui.CircleTransform;
import com.galvilia.galvilia.utils.AlertHelper;
import com.galvilia.galvilia.utils.ConstantValues;
import com.galvilia.galvilia.utils.DrawerListItem;
import com.galvilia.galvilia.utils.Methods;
import com.galvilia.galvilia.utils.NetworkHelper;
import com.galvilia.galvilia.utils.PreferenceHelper;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

/**
 * Acts as the BackgroundJobClient for its own category request and as the single click listener
 * for every footer row, with onClick telling the rows apart by view id.
 */
public class NavigationDrawerFragment extends BaseFragment implements BackgroundJobClient, View.OnClickListener {
    TextView txtLoginLogout;
    /**
     * Bundle key under which onSaveInstanceState stores mCurrentSelectedPosition and onCreate
     * reads it back.
     */
    private static final String STATE_SELECTED_POSITION = "selected_navigation_drawer_position";
    /**
     * Default-preferences key recording that the drawer has been opened at least once. While it is
     * false, setUp opens the drawer on its own.
     */
    private static final String PREF_USER_LEARNED_DRAWER = "navigation_drawer_learned";
    private ActionBarDrawerToggle mDrawerToggle;
    private DrawerLayout mDrawerLayout;
    private ExpandableListView mDrawerListView;
    private View mFragmentContainerView;
    private ArrayList<DrawerListItem> navDrawerItems;
    NavigationDrawerAdapter mAdapter;
    LinearLayout llWhatsappB,lSellYourLaptop, lWishlist, lMyOrders, lRaiseARequest, llLeasing, llEWaste, llExchange, llFranchisee, llStoreLocator, llForBulk, llForSupport, llForSales, llContactUs, llAboutUs, lVerify, lVowDelight, llTrackOrder, llDeals, llFeaturedProducts, lSell, llRegister, llLegal, llInviteFriends, llLogingLogout;
    private TypedArray navMenuIcons;
    private String[] navMenuTitles;
    private TextView txtVersion, txtUserName, txtUserEmail, txtSellYourGadget, txtTrackOrder, txtDeals, txtFeaturedProducts, txtRegister, txtForSales, txtForSupport, txtForBulk;
    private NavigationDrawerCallbacks mCallbacks;
    /**
     * Loaded from default preferences in onCreate and set to true, and persisted, on the first
     * onDrawerOpened.
     */
    private boolean mUserLearnedDrawer;
    /**
     * True only when onCreate got a saved state. setUp then skips the automatic first-run opening
     * so a restored screen keeps its drawer state.
     */
    private boolean mFromSavedInstanceState;
    /**
     * Position last passed to selectItem. It is checked in the list once the adapter is set and is
     * saved across recreation.
     */
    private int mCurrentSelectedPosition = 0;
    private ImageView imgProfile, imgDropDown,login;
    PreferenceHelper preferenceHelper;
    /**
     * Groups shown in the list, in adapter order. Index 0 is the synthetic Home entry inserted
     * after parsing, so indices match the groupPosition values passed to the click listeners.
     */
    ArrayList<CategoryList> categoryList = new ArrayList<>();
    /**
     * Replaced by setCategoryListdata with the same list object as categoryList, so both fields
     * end up pointing at one list after a response.
     */
    ArrayList<CategoryList> categoryListdata = new ArrayList<>();
    /**
     * Parsed service response. It stays null until the first successful response, and the Deals
     * and Featured rows do nothing until then.
     */
    NavigationDrawerModel navigationDrawermodel;
    private GoogleApiClient mGoogleApiClient;
    String category_id;
    ExpandableListAdapter exppandableListAdapter;
    EBazarApplication app;
    Tracker tracker;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // mCallbacks is already set here because onAttach runs before onCreate.
        super.onCreate(savedInstanceState);
        preferenceHelper = new PreferenceHelper(getActivity());
        mUserLearnedDrawer = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean(PREF_USER_LEARNED_DRAWER, false);

        if (savedInstanceState != null) {
            // A restored position replaces the default 0 before selectItem reports it.
            mCurrentSelectedPosition = savedInstanceState.getInt(STATE_SELECTED_POSITION);
            mFromSavedInstanceState = true;
        }

        // Select either the default item (0) or the last selected item.
        selectItem(category_id, "", mCurrentSelectedPosition);
        // app must be set before onResume and isDrawerOpen, which both call app.isUserLoggedIn().
        app = EBazarApplication.getInstance();
    }

    private void getDrawerListViewData() {
        // The dialog is closed in both onBackgroundJobComplete and onBackgroundJobError, so it
        // closes whether the job succeeds or fails.
        Methods.showProgressDialog(getActivity());
        // The id 107 is what onBackgroundJobComplete checks to know the result belongs to this
        // request. No fields are added to the form body here.
        NetworkRequest.Builder builder = new NetworkRequest.Builder(NetworkRequest.MethodType.POST, ConstantValues.NAVDRAWER_SERVICE.NAVDRAWER_WEBSERVICE_URL, 107);
        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        NetworkRequest request = builder.build();
        // The fragment itself is the job's client, so the result comes back through
        // onBackgroundJobComplete or onBackgroundJobError.
        NetworkJob networkJob = new NetworkJob(this, request);
        networkJob.execute();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootLayout = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        mDrawerListView = (ExpandableListView) rootLayout.findViewById(R.id.lvDrawer);
        mDrawerListView.setFitsSystemWindows(true);
        // When offline no request is made and the list keeps no adapter. Only the toast is shown,
        // and the list fills only if the view is created again while online.
        if (NetworkHelper.isOnline(getActivity())) {
            getDrawerListViewData();

        } else {
            Methods.toastLong(getString(R.string.check_internet_connection), getActivity());
        }

        tracker = EBazarApplication.getInstance().getTracker();

        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        // Inflating with the list as parent but without attaching gives the header and footer list
        // layout params. Both are added to the list further down.
        ViewGroup head = (ViewGroup) layoutInflater.inflate(R.layout.header, mDrawerListView, false);
        ViewGroup footer = (ViewGroup) layoutInflater.inflate(R.layout.footer, mDrawerListView, false);
        llDeals = (LinearLayout) footer.findViewById(R.id.llDeals);

        lSell = (LinearLayout) footer.findViewById(R.id.lSell);
        llWhatsappB=(LinearLayout) footer.findViewById(R.id.llWhatsappB);
        llForSales = (LinearLayout) footer.findViewById(R.id.llForSales);
        llForSupport = (LinearLayout) footer.findViewById(R.id.llForSupport);
        llForBulk = (LinearLayout) footer.findViewById(R.id.llForBulk);
        llStoreLocator = (LinearLayout) footer.findViewById(R.id.llStoreLocator);

        llFranchisee = (LinearLayout) footer.findViewById(R.id.llFranchisee);
        llLeasing = (LinearLayout) footer.findViewById(R.id.llLeasing);
        llEWaste = (LinearLayout) footer.findViewById(R.id.llEWaste);

        lVowDelight = (LinearLayout) footer.findViewById(R.id.lVowDelight);
        lVerify = (LinearLayout) footer.findViewById(R.id.lVerify);
        llFeaturedProducts = (LinearLayout) footer.findViewById(R.id.llFeaturedProducts);
        llTrackOrder = (LinearLayout) footer.findViewById(R.id.llTrackOrder);

        llRegister = (LinearLayout) footer.findViewById(R.id.llRegister);

        llContactUs = (LinearLayout) footer.findViewById(R.id.llContactUs);
        llAboutUs = (LinearLayout) footer.findViewById(R.id.llAboutUs);

        llInviteFriends = (LinearLayout) footer.findViewById(R.id.llInviteFriends);
        llLegal = (LinearLayout) footer.findViewById(R.id.llLegal);

        lWishlist = (LinearLayout) footer.findViewById(R.id.lWishlist);

        lMyOrders = (LinearLayout) footer.findViewById(R.id.lMyOrders);

        lRaiseARequest = (LinearLayout) footer.findViewById(R.id.lRaiseARequest);

        lSellYourLaptop = (LinearLayout) footer.findViewById(R.id.lSellYourLaptop);


        llExchange = (LinearLayout) footer.findViewById(R.id.cmsExchange);

        // The Vow row stays hidden until a response has a fourth static link named "Vow".
        lVowDelight.setVisibility(View.GONE);

        lVowDelight.setOnClickListener(this);

        lVerify.setOnClickListener(this);
        lSell.setOnClickListener(this);
        llDeals.setOnClickListener(this);
        llFeaturedProducts.setOnClickListener(this);
        llTrackOrder.setOnClickListener(this);
        llRegister.setOnClickListener(this);
        llContactUs.setOnClickListener(this);
        llAboutUs.setOnClickListener(this);
        llInviteFriends.setOnClickListener(this);
        llLegal.setOnClickListener(this);
        lWishlist.setOnClickListener(this);
        lMyOrders.setOnClickListener(this);
        lRaiseARequest.setOnClickListener(this);
        lSellYourLaptop.setOnClickListener(this);
        llExchange.setOnClickListener(this);
        llWhatsappB.setOnClickListener(this);
        llForSales.setOnClickListener(this);
        llForSupport.setOnClickListener(this);
        llForBulk.setOnClickListener(this);
        llStoreLocator.setOnClickListener(this);
        llFranchisee.setOnClickListener(this);
        llLeasing.setOnClickListener(this);
        llEWaste.setOnClickListener(this);

        txtTrackOrder = (TextView) footer.findViewById(R.id.txtTrackOrder);
        txtDeals = (TextView) footer.findViewById(R.id.txtDeals);
        txtSellYourGadget = (TextView) footer.findViewById(R.id.txtSellYourGadget);
        txtFeaturedProducts = (TextView) footer.findViewById(R.id.txtFeaturedProducts);


        // A non-selectable header takes flat position 0, so every group and child flat position is
        // shifted by one relative to its group index.
        mDrawerListView.addHeaderView(head, null, false);


        txtUserName = (TextView) head.findViewById(R.id.txtUserName);
        llLogingLogout = (LinearLayout) footer.findViewById(R.id.llLogingLogout);
        txtUserEmail = (TextView) head.findViewById(R.id.txtUserEmail);
        txtVersion = (TextView) footer.findViewById(R.id.txtVersion);
        txtForSales = (TextView) footer.findViewById(R.id.txtForSales);
        txtForSupport = (TextView) footer.findViewById(R.id.txtForSupport);
        txtForBulk = (TextView) footer.findViewById(R.id.txtForBulk);
        imgProfile = (ImageView) head.findViewById(R.id.imgProfile);
        login = (ImageView)footer.findViewById(R.id.icon5);
        imgDropDown = (ImageView) head.findViewById(R.id.imgDropDown);
        // The footer holds all the fixed link rows and sits after the last category group.
        mDrawerListView.addFooterView(footer, null, false);
        txtLoginLogout = (TextView) footer.findViewById(R.id.txtLoginLogout);

        llLogingLogout.setOnClickListener(this);
        // The verify row is hidden here and onResume keeps it hidden.
        lVerify.setVisibility(View.GONE);

        // A null indicator removes the default expand arrow drawn beside each group.
        mDrawerListView.setGroupIndicator(null);
        mDrawerListView.setOnGroupClickListener((ExpandableListView parent, View v, int groupPosition, long id) -> {
            int i = groupPosition;

            // For a session marked is_ibm "Yes", every group click opens CategoryActivity with the
            // group's id and name packed in a Bundle under "BUNDLE", and the host callback is not
            // used.
            if(preferenceHelper.getString("is_ibm").equalsIgnoreCase("Yes")){
                Log.e("dsfsd","is ibm..--------."+preferenceHelper.getString("is_ibm"));
                if (preferenceHelper.getString("is_ibm").equalsIgnoreCase("Yes")) {
                    Intent intent=new Intent(getActivity(),CategoryActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("CATEGORY_ID",""+ categoryList.get(groupPosition).getId());
                    bundle.putString("TITLE_NAME",""+ categoryList.get(groupPosition).getName());
                    intent.putExtra("BUNDLE", bundle);
                    startActivity(intent);
                } else{
                    Intent intent=new Intent(getActivity(),LoginActivityIBM.class);
                    intent.putExtra("CATEGORY_ID", categoryList.get(groupPosition).getId());
                    intent.putExtra("TITLE_NAME", categoryList.get(groupPosition).getName());
                    startActivity(intent);
                }
            }else {
                // A group whose subcat is null, such as the inserted Home entry, is reported
                // through selectItem with its group index.
                if (categoryList.get(i).getSubcat() == null)
                    selectItem(categoryList.get(i).getId(), categoryList.get(i).getName(), i);
                else if (categoryList.get(i).getSubcat().size() <= 0) {
                    // Groups with sub-categories only expand; empty ones open directly
                    if (categoryList.get(i).getId().equals("8")) {
                        Intent intent=new Intent(getActivity(),EBAdvantagesActivity.class);
                        intent.putExtra("title", categoryList.get(i).getName());
                        intent.putExtra("URL", categoryList.get(i).getUrl());
                        startActivity(intent);
                    } else
                        selectItem(categoryList.get(i).getId(), categoryList.get(i).getName(), i);
                }

            }
            // Returning false leaves the click to the list's default handling, so groups that have
            // sub-categories expand or collapse.
            return false;
        });

        mDrawerListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {


            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // The flat position counts the header and any expanded groups. For example, with
                // Home collapsed and group 1 expanded, child 0 of group 1 has packed flat position
                // 3 (header 0, Home 1, group 1 at 2).
                selectItem(categoryList.get(groupPosition).getSubcat().get(childPosition).getId(), categoryList.get(groupPosition).getSubcat().get(childPosition).getName(),
                        parent.getFlatListPosition(ExpandableListView.getPackedPositionForChild(groupPosition, childPosition)));
                return false;
            }

        });
        return rootLayout;
    }

    public ArrayList<CategoryList> getCategoryListdata() {
        // Returns the list from the last parsed response, or the initial empty list if none has
        // arrived.
        return categoryListdata;
    }

    /**
     * Apart from reporting the state, it rewrites the header name, email and version from the
     * login state on every call.
     */
    public boolean isDrawerOpen() {

        if (app.isUserLoggedIn()) {

            txtUserName.setText(preferenceHelper.getString("FIRSTNAME"));
            txtUserEmail.setText(preferenceHelper.getString("LOGINEMAIL"));
            txtVersion.setText(String.format("Version - %s", "5.1.0"));

        } else {
            txtUserName.setText(R.string.guest);
            txtUserEmail.setText("");
            txtVersion.setText(String.format("Version - %s", "5.1.0"));
        }
        // Returns false until setUp has supplied the DrawerLayout and container view.
        return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(mFragmentContainerView);
    }

    /**
     * The caller supplies the client. This method clears the default Google account on it and then
     * disconnects it.
     */
    public void logoutGoogle(GoogleApiClient mGoogleApiClient) {
        Plus.AccountApi.clearDefaultAccount(mGoogleApiClient);
        mGoogleApiClient.disconnect();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Lets the fragment take part in the options menu so that onCreateOptionsMenu and
        // onOptionsItemSelected are called.
        setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // Non-Activity contexts are skipped and leave mCallbacks null, in which case selectItem
        // reports nothing.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;

            try {
                mCallbacks = (NavigationDrawerCallbacks) activity;
            } catch (ClassCastException e) {
                // The cast is rethrown with a message naming the interface the host activity must
                // implement.
                throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
            }
        }
    }

    @Override

    public void onBackgroundJobComplete(int jobId, Object result) {
        // The dialog is closed for every job id before any check.
        Methods.closeProgressDialog();
        if(jobId==107) {
            try {
                // The job result may arrive off the main thread, so adapter and view updates are
                // posted to it. requireActivity throws if the fragment is no longer attached, and
                // that throw is caught below. Anything thrown while parsing is caught inside run().
                requireActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        try {
                        // Any failure here, such as malformed JSON, a missing category list, or
                        // fewer than three static links, is caught below and shown as the generic
                        // error alert if still attached.
                        NetworkResponse response = (NetworkResponse) result;
                        Gson gson = new Gson();
                        navigationDrawermodel = gson.fromJson(response.getResponseString(), NavigationDrawerModel.class);
                        categoryList = navigationDrawermodel.getCategoryList();
                        // The Home entry gets id "1" and no sub-categories, so a click on it goes
                        // straight to selectItem.
                        CategoryList categoryLists = new CategoryList("1", null, "Home", null, null);

                        // Inserting at 0 shifts every server category down by one, so group index
                        // n is server category n-1.
                        categoryList.add(0, categoryLists);
                        setCategoryListdata(categoryList);

                        // A new adapter is built for each response rather than updating an old
                        // one.
                        exppandableListAdapter = new ExpandableListAdapter(getActivity(), categoryList);

                        mDrawerListView.setAdapter(exppandableListAdapter);
                        // Applies any position chosen before the list had data, such as a restored
                        // one.
                        mDrawerListView.setItemChecked(mCurrentSelectedPosition, true);

                        // The third static link (index 2) names the Featured Products row, and the
                        // same index supplies its target in onClick.
                        txtFeaturedProducts.setText(navigationDrawermodel.getStaticLinks().get(2).getName());
                        // The fourth link is optional. When it is missing, the Vow row keeps its
                        // current visibility, which is hidden unless an earlier response showed
                        // it.
                        if (navigationDrawermodel.getStaticLinks().size() > 3) {

                            if (navigationDrawermodel.getStaticLinks().get(3).getName().equalsIgnoreCase("Vow")) {
                                lVowDelight.setVisibility(View.VISIBLE);
                            } else {
                                lVowDelight.setVisibility(View.GONE);
                            }
                        }
                        } catch (Exception e) {
                            // The isAdded check guards getString, which throws once the fragment
                            // is detached.
                            if (isAdded()) AlertHelper.Alert(getString(R.string.something_went_wrong), getActivity());
                        }
                    }
                });

            } catch (Exception e) {

                // Reached when requireActivity throws because the fragment is already detached.
                AlertHelper.Alert(getString(R.string.something_went_wrong), getActivity());
            }
        }
    }


    private void logoutUser(PreferenceHelper preferenceHelper) {
        // Clears all stored preferences first and then writes back the defaults a signed-out
        // session expects: empty ids and quote, the GST flag "yes" and a pin count of "0".
        preferenceHelper.clear();
        preferenceHelper.addString(ConstantValues.AddToCart.QUOTE_ID, "");
        preferenceHelper.addString("LOGINID", "");
        preferenceHelper.addString("login_id_ibm", "");
        preferenceHelper.addString("LOGINID_LENOVO", "");
        preferenceHelper.addBoolean("dont_show_login", false);
        preferenceHelper.addString(ConstantValues.SHOW_GST, "yes");
        preferenceHelper.addString(ConstantValues.COUNT_EB_PIN, "0");
        preferenceHelper.addString("is_ibm", "");


        // finish() only schedules the activity's end, so the fragment is still attached when
        // startActivity runs on the next line.
        requireActivity().finish();
        startActivity(new Intent(getActivity(), LoginActivity.class));
    }

    private void openWhatsApp() {
        try {
            String toNumber = "+910000000000";
            // Removes the plus sign and spaces so only digits remain for the jid extra.
            toNumber = toNumber.replace("+", "").replace(" ", "");

            Intent sendIntent = new Intent("android.intent.action.MAIN");
            sendIntent.putExtra("jid", toNumber + "@s.whatsapp.net");
            sendIntent.putExtra(Intent.EXTRA_TEXT, "Hi");
            // The MAIN action given to the constructor is replaced here by ACTION_SEND with the
            // WhatsApp package fixed, so the share goes only to that app.
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setPackage("com.whatsapp");
            sendIntent.setType("text/plain");
            // If the app is not installed this throws, and the empty catch means nothing is shown
            // to the user.
            startActivity(sendIntent);

        } catch (Exception e) {

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.llLogingLogout:

                // The logout path depends on how the user signed in. Facebook needs a network
                // connection to log out of the SDK, Google only resets three keys, and any other
                // value goes through logoutUser, which clears everything and opens LoginActivity.
                if (preferenceHelper.getString("MYLOGIN_TYPE").equals("FACEBOOK")) {
                    if (NetworkHelper.isOnline(requireActivity())) {
                        // The SDK is initialised here so that LoginManager can be used even if
                        // nothing else set it up in this process.
                        FacebookSdk.sdkInitialize(getActivity());
                        LoginManager.getInstance().logOut();
                        preferenceHelper.addString(ConstantValues.AddToCart.QUOTE_ID, "");
                        preferenceHelper.addString("LOGINID", "");
                        preferenceHelper.addBoolean("dont_show_login", false);
                        preferenceHelper.addString(ConstantValues.SHOW_GST, "yes");
                        // Unlike logoutUser, this path keeps the other stored preferences and sets
                        // is_ibm to "No" instead of empty.
                        preferenceHelper.addString("is_ibm", "No");
                        getActivity().finish();
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    } else {
                        Methods.toastLong(getString(R.string.check_internet_connection), getActivity());
                    }
                } else if (preferenceHelper.getString("MYLOGIN_TYPE").equals("GOOGLEPLUS")) {
                    preferenceHelper.addString(ConstantValues.AddToCart.QUOTE_ID, "");
                    preferenceHelper.addString("LOGINID", "");
                    preferenceHelper.addBoolean("dont_show_login", false);
                    requireActivity().finish();
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    logoutUser(preferenceHelper);

                }
                // Runs after the login screen has been started, and is skipped when setUp was
                // never called.
                if (mDrawerLayout != null) {
                    mDrawerLayout.closeDrawer(mFragmentContainerView);

                }
                break;
            case R.id.llDeals:
                if (mDrawerLayout != null) {
                    mDrawerLayout.closeDrawer(mFragmentContainerView);
                }
                // Deals opens the first static link. Its id decides the screen in
                // startActivity(String), and a tap before the response arrives does nothing.
                if (navigationDrawermodel != null && navigationDrawermodel.getStaticLinks().get(0).getId() != null)
                    startActivity(navigationDrawermodel.getStaticLinks().get(0).getId());
                break;
            case R.id.llWhatsappB:
                if (mDrawerLayout != null) {
                    mDrawerLayout.closeDrawer(mFragmentContainerView);
                }

                openWhatsApp();

                break;
                case R.id.llForSales:
                if (mDrawerLayout != null) {
                    mDrawerLayout.closeDrawer(mFragmentContainerView);
                }
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // ACTION_VIEW with a tel: URI hands the stored number to a dialer without
                    // placing the call. If no app handles it, a short toast is shown.
                    intent.setData(Uri.parse("tel:" + preferenceHelper.getString("CONTACT_US")));
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Methods.toastShort("Unable to make call..", getActivity());

                }
                break;
            case R.id.llForSupport:
                if (mDrawerLayout != null) {
                    mDrawerLayout.closeDrawer(mFragmentContainerView);
                }
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // Same as the sales row but with the number stored under SUPPORT_CONTACTS.
                    intent.setData(Uri.parse("tel:" + preferenceHelper.getString("SUPPORT_CONTACTS")));
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Methods.toastShort("Unable to make call..", getActivity());

                }
                break;
            case R.id.llForBulk:
                if (mDrawerLayout != null) {
                    mDrawerLayout.closeDrawer(mFragmentContainerView);
                }
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // Same as the sales row but with the number stored under BULK_CONTACT.
                    intent.setData(Uri.parse("tel:" + preferenceHelper.getString("BULK_CONTACT")));
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Methods.toastShort("Unable to make call..", getActivity());

                }

                break;
            case R.id.llStoreLocator:
                if (mDrawerLayout != null) {
                    mDrawerLayout.closeDrawer(mFragmentContainerView);
                }
                // The content pages (store locator, leasing, e-waste, contact, about, legal) all
                // open EBAdvantagesActivity1 with a title and a content value from ConstantValues.
                Intent intentStore = new Intent(getActivity(), EBAdvantagesActivity1.class);
                intentStore.putExtra("title", getString(R.string.store_locator));
                intentStore.putExtra("URL", ConstantValues.STORE_LOCATOR_CONTENT);
                startActivity(intentStore);
                break;
            case R.id.llLeasing:
                if (mDrawerLayout != null) {
                    mDrawerLayout.closeDrawer(mFragmentContainerView);
                }
                Intent intentLeasing = new Intent(getActivity(), EBAdvantagesActivity1.class);
                intentLeasing.putExtra("title", getString(R.string.leasing));
                intentLeasing.putExtra("URL", ConstantValues.LEASING_CONTENT);
                startActivity(intentLeasing);
                break;
                case R.id.llEWaste:
                if (mDrawerLayout != null) {
                    mDrawerLayout.closeDrawer(mFragmentContainerView);
                }
                Intent intentEWaste = new Intent(getActivity(), EBAdvantagesActivity1.class);
                intentEWaste.putExtra("title", getString(R.string.ewaste));
                intentEWaste.putExtra("URL", ConstantValues.EWASTE_CONTENT);
                startActivity(intentEWaste);
                break;
            case R.id.llFranchisee:
                if (mDrawerLayout != null) {
                    mDrawerLayout.closeDrawer(mFragmentContainerView);
                }
                // Franchisee, Track Order and Register open their screens with no login check.
                startActivity(new Intent(getActivity(), FranchiseeActivity.class));
                break;

            case R.id.llFeaturedProducts:
                if (mDrawerLayout != null) {
                    mDrawerLayout.closeDrawer(mFragmentContainerView);
                }
                // Featured Products uses the third static link, the same one whose name labels the
                // row.
                if (navigationDrawermodel != null && navigationDrawermodel.getStaticLinks().get(2).getId() != null)
                    startActivity(navigationDrawermodel.getStaticLinks().get(2).getId());
                break;

            case R.id.llTrackOrder:
                if (mDrawerLayout != null) {
                    mDrawerLayout.closeDrawer(mFragmentContainerView);
                }
                startActivity(new Intent(getActivity(), TrackYourOrderActivity.class));
                break;
            case R.id.lWishlist:
                if (mDrawerLayout != null) {
                    mDrawerLayout.closeDrawer(mFragmentContainerView);
                }
                // Wishlist, Sell Your Laptop, Exchange, Raise a Request and My Orders need a
                // logged-in user. Otherwise each opens LoginActivity with the same
                // "sell_your"="wish" extra and the CLEAR_TOP and NEW_TASK flags.
                if (EBazarApplication.getInstance().isUserLoggedIn())
                    startActivity(new Intent(getActivity(), WishListActivity.class));
                else {
                    Intent intentWish = new Intent(getActivity(), LoginActivity.class);
                    intentWish.putExtra("sell_your", "wish");
                    intentWish.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                            Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intentWish);
                }
                break;

                case R.id.lSellYourLaptop:
                if (mDrawerLayout != null) {
                    mDrawerLayout.closeDrawer(mFragmentContainerView);
                }
                if (EBazarApplication.getInstance().isUserLoggedIn())
                    startActivity(new Intent(getActivity(), SellYourLaptopActivity.class));
                else {
                    Intent intentWish = new Intent(getActivity(), LoginActivity.class);
                    intentWish.putExtra("sell_your", "wish");
                    intentWish.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                            Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intentWish);
                }
                break;
                case R.id.cmsExchange:
                if (mDrawerLayout != null) {
                    mDrawerLayout.closeDrawer(mFragmentContainerView);
                }
                if (EBazarApplication.getInstance().isUserLoggedIn())
                    startActivity(new Intent(getActivity(), CmsExchangeActivity.class));
                else {
                    Intent intentWish = new Intent(getActivity(), LoginActivity.class);
                    intentWish.putExtra("sell_your", "wish");
                    intentWish.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                            Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intentWish);
                }
                break;


            case R.id.lRaiseARequest:
                if (mDrawerLayout != null) {
                    mDrawerLayout.closeDrawer(mFragmentContainerView);
                }
                if (EBazarApplication.getInstance().isUserLoggedIn())
                    startActivity(new Intent(getActivity(), RaiseRequestActivity.class));
                else {
                    Intent intentWish = new Intent(getActivity(), LoginActivity.class);
                    intentWish.putExtra("sell_your", "wish");
                    intentWish.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                            Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intentWish);
                }
                break;
            case R.id.lMyOrders:
                if (mDrawerLayout != null) {
                    mDrawerLayout.closeDrawer(mFragmentContainerView);
                }
                if (EBazarApplication.getInstance().isUserLoggedIn())
                    startActivity(new Intent(getActivity(), MyOrderListingActivity.class));
                else {
                    Intent intentWish = new Intent(getActivity(), LoginActivity.class);
                    intentWish.putExtra("sell_your", "wish");
                    intentWish.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                            Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intentWish);
                }
                break;

            case R.id.llRegister:
                if (mDrawerLayout != null) {
                    mDrawerLayout.closeDrawer(mFragmentContainerView);
                }
                startActivity(new Intent(getActivity(), SignupActivity.class));
                break;
            case R.id.lSell:
                if (mDrawerLayout != null) {
                    mDrawerLayout.closeDrawer(mFragmentContainerView);
                }
                // tracker comes from the application and may be null, in which case the event is
                // skipped but the screen still opens.
                if(tracker!=null) {
                    tracker.send(new HitBuilders.EventBuilder()
                            .setCategory("home-banner")
                            .setAction("click")
                            .setLabel("sell-your-gadget")
                            .build());
                }
                startActivity(new Intent(getActivity(), SellYourGadgetHomeActivity.class));
                break;

            case R.id.lVowDelight:
                if (mDrawerLayout != null) {
                    mDrawerLayout.closeDrawer(mFragmentContainerView);
                }
                // The Vow row is reachable only when a response made it visible, and it logs its
                // own event label.
                if(tracker!=null) {
                    tracker.send(new HitBuilders.EventBuilder()
                            .setCategory("home-banner")
                            .setAction("click")
                            .setLabel("vow_delight")
                            .build());
                }
                startActivity(new Intent(getActivity(), VowDelightActivity.class));
                break;
            case R.id.lVerify:
                if (mDrawerLayout != null) {
                    mDrawerLayout.closeDrawer(mFragmentContainerView);
                }
                // This branch is reachable only if something makes the verify row visible, since
                // this fragment hides it.
                if(tracker!=null) {
                    tracker.send(new HitBuilders.EventBuilder()
                            .setCategory("home-banner")
                            .setAction("click")
                            .setLabel("verify_gstin")
                            .build());
                }
                startActivity(new Intent(getActivity(), VerifyGSTINActivity.class));

                break;

            case R.id.llContactUs:
                if (mDrawerLayout != null) {
                    mDrawerLayout.closeDrawer(mFragmentContainerView);
                }
                Intent intentCotact = new Intent(getActivity(), EBAdvantagesActivity1.class);
                intentCotact.putExtra("title", getString(R.string.contact_us));
                intentCotact.putExtra("URL", ConstantValues.CONTACT_US_CONTENT);
                startActivity(intentCotact);
                break;
            case R.id.llAboutUs:
                if (mDrawerLayout != null) {
                    mDrawerLayout.closeDrawer(mFragmentContainerView);
                }
                Intent intentAbout = new Intent(getActivity(), EBAdvantagesActivity1.class);
                intentAbout.putExtra("title", getString(R.string.about_us));
                intentAbout.putExtra("URL", ConstantValues.ABOUT_US_CONTENT);
                startActivity(intentAbout);
                break;
            case R.id.llLegal:
                if (mDrawerLayout != null) {
                    mDrawerLayout.closeDrawer(mFragmentContainerView);
                }
                Intent intentLegal = new Intent(getActivity(), EBAdvantagesActivity1.class);
                intentLegal.putExtra("title", "Policy");
                intentLegal.putExtra("URL", ConstantValues.LEGAL_CONTENT);
                startActivity(intentLegal);
                break;
             case R.id.llInviteFriends:
                if (mDrawerLayout != null) {
                    mDrawerLayout.closeDrawer(mFragmentContainerView);
                }
                Intent sendIntent;

                 try {
                     sendIntent = new Intent();
                     sendIntent.setAction(Intent.ACTION_SEND);
                     // The shared text is a Play Store listing link built from this app's package
                     // name.
                     sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + requireActivity().getPackageName());
                     sendIntent.setType("text/plain");
                     // The chooser lets the user pick the sharing app. Any exception, including
                     // one from requireActivity, shows the generic error toast.
                     startActivity(Intent.createChooser(sendIntent, "Invite Friends"));
                 }
                 catch (Exception e){
                     Methods.toastShort(getResources().getString(R.string.something_went_wrong),getActivity());
                 }
                break;

            default:
                break;

        }
    }

    @Override
    public boolean needAsyncResponse() {
        // Part of the BackgroundJobClient contract and answered true for every job this fragment
        // starts.
        return true;
    }

    @Override
    public boolean needResponse() {
        return true;
    }

    @Override
    public void onInternetAvailable() {

    }

    @Override
    public void onInternetUnavailable() {

    }

    @Override
    public void onBackgroundJobError(int jobId, Object result) {
        // Like the success path, it closes the progress dialog before anything else and alerts
        // only while attached, because getString throws once detached.
        Methods.closeProgressDialog();
        if (isAdded()) AlertHelper.Alert(getString(R.string.something_went_wrong), getActivity());
    }

    @Override
    public void onBackgroundJobAbort(int jobId, Object waitedObject) {

    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Relies on setUp having created mDrawerToggle before any configuration change reaches the
        // fragment.
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // While the drawer is open, show the global app actions in the action bar.
        if (mDrawerLayout != null && isDrawerOpen()) {
            // isDrawerOpen also refreshes the header labels, so checking it here has that side
            // effect too.
            showGlobalContextActionBar();
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The toggle consumes the home/up press that opens or closes the drawer. Other items fall
        // through to the default handling.
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void setUp(int fragmentId, @NonNull DrawerLayout drawerLayout) {
        // Looks the container up in the activity's views, so the activity layout must already
        // contain fragmentId when this is called.
        mFragmentContainerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;

        mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);

        mDrawerToggle = new ActionBarDrawerToggle(
                getActivity(),
                mDrawerLayout,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close
        ) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                // The returned action bar is not used. The cast assumes the host is HomeActivity
                // and is skipped when detached.
                if (getActivity() != null) ((HomeActivity) getActivity()).getSupportActionBar();

                // Callbacks can arrive after the fragment is removed, and requireActivity below
                // would throw then.
                if (!isAdded()) {
                    return;
                }

                requireActivity().invalidateOptionsMenu();

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                if (!isAdded()) {
                    return;
                }

                // The first time the drawer opens, the learned flag is set in memory and saved, so
                // setUp stops opening it automatically on later launches.
                if (!mUserLearnedDrawer) {
                    mUserLearnedDrawer = true;
                    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
                    sp.edit().putBoolean(PREF_USER_LEARNED_DRAWER, true).apply();
                }

                ((HomeActivity) requireActivity()).getSupportActionBar();
                if (app.isUserLoggedIn()) {
                    txtUserName.setText(preferenceHelper.getString("FIRSTNAME"));
                    txtUserEmail.setText(preferenceHelper.getString("LOGINEMAIL"));

                } else {
                    txtUserName.setText(R.string.guest);
                    txtUserEmail.setText("");

                }
                txtVersion.setText(String.format("Version - %s", "5.1.0"));
                // The line separator puts the stored contact number on its own line below the
                // label.
                txtForSales.setText(String.format("Contact US:  %s%s", System.getProperty("line.separator"), preferenceHelper.getString("CONTACT_US")));
                // Rebuilds the options menu so that onCreateOptionsMenu sees the drawer as open
                // and can apply the global action bar.
                requireActivity().invalidateOptionsMenu();



            }

        };


        // If the user hasn't 'learned' about the drawer, open it to introduce them to the drawer,
        // per the navigation drawer design guidelines.
        if (!mUserLearnedDrawer && !mFromSavedInstanceState) {
            // Opens the drawer on a fresh start until the user has opened it once. A restored
            // instance never auto-opens.
            mDrawerLayout.openDrawer(mFragmentContainerView);
        }

        // syncState is posted so that it runs after the layout pass, once any restored drawer
        // state is known, and the toggle icon matches it.
        mDrawerLayout.post(new Runnable() {
            @Override
            public void run() {
                mDrawerToggle.syncState();
            }
        });

        // Registers the toggle so its open and close callbacks above are called.
        mDrawerLayout.setDrawerListener(mDrawerToggle);
    }

    private void selectItem(String category_id, String category_name, int position) {
        // The position is kept even when the list does not exist yet, so a later response or a
        // state save uses it.
        mCurrentSelectedPosition = position;

        if (mDrawerListView != null) {
            // setItemChecked positions count the header view, while group clicks pass group
            // indices.
            mDrawerListView.setItemChecked(position, true);
        }

        if (mDrawerLayout != null) {
            // When called from onCreate, setUp has not run yet, so this and the list check above
            // are skipped and only the callback fires.
            mDrawerLayout.closeDrawer(mFragmentContainerView);
        }

        if (mCallbacks != null) {
            // During onCreate the id is the unset category_id field and the name is empty. Click
            // paths pass the real id and name.
            mCallbacks.onNavigationDrawerItemSelected(category_id, category_name);

        }


    }



    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the host reference stops selectItem from reporting to an activity the fragment
        // has left.
        mCallbacks = null;

    }

    @Override
    public void onResume() {
        super.onResume();
        // Updates the header and footer for the current login state each time the fragment
        // resumes.
        if (app.isUserLoggedIn()) {
            if(preferenceHelper.getString("is_arm").equals("1")){
                lVerify.setVisibility(View.GONE);
            }else
            {
                lVerify.setVisibility(View.GONE);
            }
            // Logged-in users get no Register row, a profile drop-down icon, a Logout label and
            // icon, and their own name, email and photo.
            llRegister.setVisibility(View.GONE);
            imgDropDown.setVisibility(View.VISIBLE);
            txtUserName.setText(preferenceHelper.getString("FIRSTNAME"));
            txtUserEmail.setText(preferenceHelper.getString("LOGINEMAIL"));
            txtVersion.setText("Version - 5.1.0");
            String phone_no=preferenceHelper.getString("CONTACT_US");
            txtForSales.setText("Contact Us:  " + System.getProperty("line.separator") + phone_no);
            txtLoginLogout.setText(R.string.logout);
            login.setImageResource(R.drawable.logout);
            // A stored picture URL is URL-decoded as UTF-8 and loaded as a circle, with the
            // default image shown while loading and on error.
            if (preferenceHelper.getString("PROFILE_PICTURE") != null && !preferenceHelper.getString("PROFILE_PICTURE").isEmpty()) {
                try {
                    Picasso.with(getActivity()).load(URLDecoder.decode(preferenceHelper.getString("PROFILE_PICTURE"), "UTF-8")).transform(new CircleTransform()).error(R.drawable.default_image).placeholder(R.drawable.default_image).into(imgProfile);
                } catch (UnsupportedEncodingException e) {
                    // UTF-8 is always available on the platform, so this branch only logs.
                    Log.e("ERR", e.toString());
                }
            } else {
                Picasso.with(getActivity()).load(R.drawable.default_image).transform(new CircleTransform()).into(imgProfile);

            }

        } else {
            // Guests see the Register row, a guest name with empty email, a Login label and icon,
            // and the default image.
            llRegister.setVisibility(View.VISIBLE);
            txtUserName.setText(R.string.guest);
            txtUserEmail.setText("");
            txtLoginLogout.setText(R.string.login);
            txtVersion.setText("Version - 5.1.0");
            txtForSales.setText("Contact Us: " + System.getProperty("line.separator") + preferenceHelper.getString("CONTACT_US"));
            login.setImageResource(R.drawable.login);
            Picasso.with(getActivity()).load(R.drawable.default_image).transform(new CircleTransform()).into(imgProfile);
            imgDropDown.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate, which also marks the instance as restored so setUp does not
        // auto-open the drawer.
        outState.putInt(STATE_SELECTED_POSITION, mCurrentSelectedPosition);
    }

    private void showGlobalContextActionBar() {
        // The cast requires the host to be HomeActivity. If it has no support action bar, nothing
        // is changed.
        ActionBar actionBar = ((HomeActivity) requireActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayUseLogoEnabled(true);
            actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
            actionBar.setIcon(R.drawable.logo);
        }
    }

    public void setCategoryListdata(ArrayList<CategoryList> categoryListdata) {
        // Stores the reference passed in, without copying. The parse path passes categoryList
        // itself.
        this.categoryListdata = categoryListdata;
    }

    public void startActivity(String category_id) {
        // Static-link ids that contain "hotdeals" anywhere open the deals screen. Any other id is
        // passed as the "type" extra to the list screen, for example an id without that text opens
        // ViewAllListActivity.
        if (category_id.contains("hotdeals")) {
            startActivity(new Intent(getActivity(), HomeDealActivity.class));

        } else {
            Intent intent = new Intent(getActivity(), ViewAllListActivity.class);
            intent.putExtra("type", category_id);
            startActivity(intent);
        }
    }


    /**
     * Callbacks interface that all activities using this fragment must implement.
     */
    public interface NavigationDrawerCallbacks {
        /**
         * Called when an item in the navigation drawer is selected.
         */
        void onNavigationDrawerItemSelected(String mainPosition, String category_name);

    }


}
