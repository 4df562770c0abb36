/*
 * Builds and runs the side navigation drawer: an expandable category list with a user header and a
 * footer of fixed shortcuts, whose categories come from a web service and whose selections go to
 * the host activity. The host must implement NavigationDrawerCallbacks and then call setUp with
 * its DrawerLayout, because closing the drawer and the first-launch auto-open use the fields setUp
 * fills. onCreateView starts a POST request with code 107 through NetworkJob, and
 * onBackgroundJobComplete parses the reply into navigationDrawermodel and categoryList, which the
 * list listeners and footer shortcuts then read. onCreate and both list listeners pass through
 * selectItem, which records the checked position that onSaveInstanceState stores and onCreate
 * restores. Login state from EBazarApplication and PreferenceHelper decides the header text, the
 * avatar and which footer entries show.
 */
package com.galvilia.galvilia;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.TypedArray;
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

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.galvilia.galvilia.activity.EBAdvantagesActivity;
import com.galvilia.galvilia.activity.EBAdvantagesActivity1;
import com.galvilia.galvilia.activity.HomeDealActivity;
import com.galvilia.galvilia.activity.LoginActivity;
import com.galvilia.galvilia.activity.LoginActivitySYG;
import com.galvilia.galvilia.activity.SellYourGadgetCategoryActivity;
import com.galvilia.galvilia.activity.SellYourGadgetHomeActivity;
import com.galvilia.galvilia.activity.SignupActivity;
import com.galvilia.galvilia.activity.TrackYourOrderActivity;
import com.galvilia.galvilia.activity.VerifyGSTINActivity;
import com.galvilia.galvilia.activity.ViewAllListActivity;
import com.galvilia.galvilia.adapter.ExpandableListAdapter;
import com.galvilia.galvilia.adapter.NavigationDrawerAdapter;
import com.galvilia.galvilia.app.EBazarApplication;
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
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

/**
 * Fragment used for managing interactions for and presentation of a navigation drawer.
 */
public class NavigationDrawerSygFragment extends Fragment implements BackgroundJobClient, View.OnClickListener {



    /**
     * Remember the position of the selected item.
     */
    private static final String STATE_SELECTED_POSITION = "selected_navigation_drawer_position";

    /**
     * Tracks whether the user has manually opened the drawer; until then it is shown on launch.
     */
    private static final String PREF_USER_LEARNED_DRAWER = "navigation_drawer_learned";

    /**
     * A pointer to the current callbacks instance (the Activity).
     */
    private NavigationDrawerCallbacks mCallbacks;

    /**
     * Helper component that ties the action bar to the navigation drawer.
     */
    private ActionBarDrawerToggle mDrawerToggle;

    /**
     * Set only by setUp; while it is null, selectItem and the footer clicks skip closing the
     * drawer.
     */
    private DrawerLayout mDrawerLayout;
    private ExpandableListView mDrawerListView;
    /**
     * The drawer's own view in the activity, found by setUp from the fragment id; openDrawer,
     * closeDrawer and isDrawerOpen all target it.
     */
    private View mFragmentContainerView;

    private TypedArray navMenuIcons;

    private ArrayList<DrawerListItem> navDrawerItems;

    /**
     * Loaded from default SharedPreferences in onCreate. The first time the drawer is opened it
     * becomes true and is saved. While it is false and state is not being restored, setUp opens
     * the drawer on launch.
     */
    private boolean mUserLearnedDrawer;
    /**
     * True only when onCreate received a saved Bundle, which stops setUp from auto-opening the
     * drawer after a rotation or state restore.
     */
    private boolean mFromSavedInstanceState;

    /**
     * Created in onCreate from the host activity; it holds the login fields (FIRSTNAME,
     * LOGINEMAIL, PROFILE_PICTURE, MYLOGIN_TYPE and others) that the header and logout code read
     * and clear.
     */
    PreferenceHelper preferenceHelper;


    /**
     * Analytics tracker fetched in onCreateView; the sell and verify footer clicks send events
     * only when it is not null.
     */
    Tracker tracker;
    NavigationDrawerAdapter mAdapter;

    private GoogleApiClient mGoogleApiClient;
    private TextView txtUserName, txtUserEmail, txtRegister;
    private ImageView imgProfile, imgDropDown;

    TextView txtLoginLogout;
    LinearLayout lVerify,lSell;
    LinearLayout llDeals, llFeaturedProducts, llTrackOrder, llRegister,llContactUs,llLegal;
    private ImageView login;
    private TextView txtSellYourGadget, txtDeals, txtFeaturedProducts, txtTrackOrder;
    ExpandableListAdapter exppandableListAdapter;

    /**
     * Application singleton set in onCreate. onCreateView and onDrawerOpened ask it whether a user
     * is logged in, so it must be assigned before the view is built.
     */
    EBazarApplication app;
    /**
     * Groups shown by the expandable list. The parsed response replaces it, with a Home entry at
     * index 0. The click listeners index it by groupPosition, so it must match the rows the
     * adapter shows.
     */
    ArrayList<CategoryList> categoryList = new ArrayList<CategoryList>();
    LinearLayout llLogingLogout;

    /**
     * Position last passed to selectItem; saved in onSaveInstanceState and checked again in the
     * list after the view or the adapter is rebuilt.
     */
    private int mCurrentSelectedPosition = 0;
    private String[] navMenuTitles;
    /**
     * Parsed drawer response; null until request 107 succeeds, so until then the Deals and
     * Featured Products footer links do nothing.
     */
    NavigationDrawerModel navigationDrawermodel;
    String category_id;

    /**
     * Empty public constructor so the framework can re-create the fragment after its state is
     * restored.
     */
    public NavigationDrawerSygFragment() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Opting into the options menu makes the framework call onCreateOptionsMenu and
        // onOptionsItemSelected here; both only delegate to the superclass.
        setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement NavigationDrawerCallbacks; if it does not, the
            // caught exception is replaced by one with a clearer message and attaching fails at
            // once.
            mCallbacks = (NavigationDrawerCallbacks) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }

    @Override
    public void onBackgroundJobAbort(int requestCode, Object result) {

    }

    @Override
    public void onBackgroundJobComplete(int requestCode, final Object result) {

        // Closes the dialog that getDrawerListViewData opened before any result handling, so it is
        // dismissed even when parsing fails.
        Methods.closeProgressDialog();
        switch (requestCode) {
            // 107 is the request code set in getDrawerListViewData; any other code is ignored.
            case 107:

                try {
                    // The job callback can arrive off the main thread, so parsing and every view
                    // update run inside this Runnable. The surrounding catch only covers
                    // scheduling it; errors thrown while parsing are caught inside run().
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            try {

                            final Gson gson = new Gson();
                            // The whole response body is parsed as a NavigationDrawerModel. A
                            // malformed body or a missing category list throws, and the catch in
                            // run() shows a generic alert instead of a new list.
                            navigationDrawermodel = gson.fromJson(((NetworkResponse) result).getResponseString(),
                                    NavigationDrawerModel.class);
                            categoryList = navigationDrawermodel.getCategoryList();

                            // A Home group with id "1" and no subcategories is put first, so a tap
                            // on it goes straight through selectItem. Every server group shifts
                            // down one index; for example, the server's first category becomes
                            // groupPosition 1.
                            CategoryList objCategoryList = new CategoryList("1", null, "Home", null, null);

                            categoryList.add(0, objCategoryList);

                            // categoryListdata becomes the same list object as categoryList, so
                            // getCategoryListdata also sees the Home entry.
                            setCategoryListdata(categoryList);

                            exppandableListAdapter = new ExpandableListAdapter(getActivity(), categoryList);
                            mDrawerListView.setAdapter(exppandableListAdapter);
                            // The saved position is applied again once the new adapter has been
                            // set.
                            mDrawerListView.setItemChecked(mCurrentSelectedPosition, true);
                            // The Featured Products footer label comes from the third static link.
                            // The llFeaturedProducts click opens that same entry's id, and the
                            // Deals shortcut uses the first link.
                            txtFeaturedProducts.setText(navigationDrawermodel.getStaticLinks().get(2).getName());

                            } catch (Exception e) {
                                AlertHelper.Alert(getString(R.string.something_went_wrong), getActivity());
                            }
                        }
                    });
                } catch (Exception e) {

                    AlertHelper.Alert(getString(R.string.something_went_wrong), getActivity());

                }
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read in the flag indicating whether or not the user has demonstrated awareness of the
        // drawer. See PREF_USER_LEARNED_DRAWER for details.

        preferenceHelper = new PreferenceHelper(getActivity());
        // Defaults to false, so on a fresh install setUp opens the drawer to show it to the user.
        mUserLearnedDrawer = PreferenceManager.getDefaultSharedPreferences(getActivity())
                .getBoolean(PREF_USER_LEARNED_DRAWER, false);

        if (savedInstanceState != null) {
            mCurrentSelectedPosition = savedInstanceState.getInt(STATE_SELECTED_POSITION);
            mFromSavedInstanceState = true;
        }

        // Runs before onCreateView and setUp, so the list and drawer fields are still null.
        // selectItem therefore only stores the position and reports category_id with an empty name
        // to the host, which onAttach has already set.
        selectItem(category_id, "", mCurrentSelectedPosition);

        // Assigned here because onCreateView, which runs after onCreate, calls
        // app.isUserLoggedIn() straight away.
        app = EBazarApplication.getInstance();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        mDrawerListView = (ExpandableListView) v.findViewById(R.id.lvDrawer);
        mDrawerListView.setFitsSystemWindows(true);

        // The category request starts only when the device is online; when offline, a toast is
        // shown and the list stays empty until the view is created again.
        if (NetworkHelper.isOnline(getActivity())) {
            getDrawerListViewData();
        } else {
            Methods.toastLong(getString(R.string.check_internet_connection), getActivity());
        }
        tracker = EBazarApplication.getInstance().getTracker();

        LayoutInflater inflater1 = getActivity().getLayoutInflater();
        // Inflating with the list as parent but without attaching gives the header and footer the
        // list's layout params; addHeaderView and addFooterView attach them below.
        ViewGroup header = (ViewGroup) inflater1.inflate(R.layout.header, mDrawerListView, false);
        ViewGroup footer = (ViewGroup) inflater1.inflate(R.layout.footer, mDrawerListView, false);

        llDeals = (LinearLayout) footer.findViewById(R.id.llDeals);
        lSell = (LinearLayout) footer.findViewById(R.id.lSell);
        lVerify = (LinearLayout) footer.findViewById(R.id.lVerify);
        llFeaturedProducts = (LinearLayout) footer.findViewById(R.id.llFeaturedProducts);
        llTrackOrder = (LinearLayout) footer.findViewById(R.id.llTrackOrder);
        llRegister = (LinearLayout) footer.findViewById(R.id.llRegister);
        llContactUs = (LinearLayout) footer.findViewById(R.id.llContactUs);
        llLegal = (LinearLayout) footer.findViewById(R.id.llLegal);

        lVerify.setOnClickListener(this);
        lSell.setOnClickListener(this);
        llDeals.setOnClickListener(this);
        llFeaturedProducts.setOnClickListener(this);
        llTrackOrder.setOnClickListener(this);
        llRegister.setOnClickListener(this);
        llContactUs.setOnClickListener(this);
        llLegal.setOnClickListener(this);

        txtTrackOrder = (TextView) footer.findViewById(R.id.txtTrackOrder);
        txtDeals = (TextView) footer.findViewById(R.id.txtDeals);
        txtSellYourGadget = (TextView) footer.findViewById(R.id.txtSellYourGadget);
        txtFeaturedProducts = (TextView) footer.findViewById(R.id.txtFeaturedProducts);


        // The false argument makes the header unselectable, so a tap on it produces no item click.
        mDrawerListView.addHeaderView(header, null, false);
        txtUserName = (TextView) header.findViewById(R.id.txtUserName);
        llLogingLogout = (LinearLayout) footer.findViewById(R.id.llLogingLogout);

        txtUserEmail = (TextView) header.findViewById(R.id.txtUserEmail);
        imgProfile = (ImageView) header.findViewById(R.id.imgProfile);
        login = (ImageView) footer.findViewById(R.id.icon5);

        imgDropDown = (ImageView) header.findViewById(R.id.imgDropDown);

        // The footer is unselectable too; its rows respond only through the OnClickListeners set
        // on them above.
        mDrawerListView.addFooterView(footer, null, false);

        txtLoginLogout = (TextView) footer.findViewById(R.id.txtLoginLogout);
        llLogingLogout.setOnClickListener(this);
        // Both is_arm branches below also set GONE, so the verify entry is hidden whether or not a
        // user is logged in.
        lVerify.setVisibility(View.GONE);
        if (app.isUserLoggedIn()) {
            if (preferenceHelper.getString("is_arm").equals("1")) {
                lVerify.setVisibility(View.GONE);
            } else {
                lVerify.setVisibility(View.GONE);
            }
            llRegister.setVisibility(View.GONE);
            imgDropDown.setVisibility(View.VISIBLE);
            txtUserName.setText(preferenceHelper.getString("FIRSTNAME"));
            txtUserEmail.setText(preferenceHelper.getString("LOGINEMAIL"));
            txtLoginLogout.setText("Logout");
            login.setImageResource(R.drawable.logout);


            // The stored picture URL is URL-decoded as UTF-8 before loading. Picasso crops it to a
            // circle and shows the default image while loading or on error. With no stored URL,
            // the default image is shown with the same circle crop.
            if (preferenceHelper.getString("PROFILE_PICTURE") != null && !preferenceHelper.getString("PROFILE_PICTURE").isEmpty()) {
                try {
                    Picasso.with(getActivity())
                            .load(URLDecoder.decode(preferenceHelper.getString("PROFILE_PICTURE"), "UTF-8"))
                            .transform(new CircleTransform())
                            .error(R.drawable.default_image)
                            .placeholder(R.drawable.default_image)
                            .into(imgProfile);

                } catch (UnsupportedEncodingException e) {
                    // Java guarantees UTF-8 support, so this catch is not expected to run; if it
                    // did, the avatar would keep its earlier image.
                    Log.e("ERR", e.toString());
                }
            } else {
                Picasso.with(getActivity()).load(R.drawable.default_image)
                        .transform(new CircleTransform())
                        .into(imgProfile);
            }


        } else {
            llRegister.setVisibility(View.VISIBLE);
            txtUserName.setText("Guest");
            txtUserEmail.setText("");
            txtLoginLogout.setText("Login");
            login.setImageResource(R.drawable.login);
            Picasso.with(getActivity()).load(R.drawable.default_image)
                    .transform(new CircleTransform())
                    .into(imgProfile);

            imgDropDown.setVisibility(View.GONE);
        }


        // Removes the built-in expand/collapse arrow from group rows.
        mDrawerListView.setGroupIndicator(null);

        mDrawerListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

                // Only groups without subcategories select an item directly
                if (categoryList.get(groupPosition).getSubcat() == null) {
                    selectItem(categoryList.get(groupPosition).getId(), categoryList.get(groupPosition).getName(), groupPosition);


                } else {
                    // A non-null but empty subcategory list counts the same as null, so such a
                    // group also selects directly.
                    if (categoryList.get(groupPosition).getSubcat().size() <= 0) {
                        selectItem(categoryList.get(groupPosition).getId(), categoryList.get(groupPosition).getName(), groupPosition);

                    }
                }

                // Returning false lets ExpandableListView still expand or collapse the group.
                // Groups with subcategories only open here, and their selection happens in the
                // child listener.
                return false;
            }
        });

        mDrawerListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                // The position passed on is the flat list position, which counts the header and
                // every visible row above the child. For example, with one header, group 0
                // expanded with three children and group 1 expanded, child 1 of group 1 is at 7:
                // header 0, group 0 at 1, its children 2 to 4, group 1 at 5, child 0 at 6, child 1
                // at 7.
                selectItem(categoryList.get(groupPosition).getSubcat().get(childPosition).getId(), categoryList.get(groupPosition).getSubcat().get(childPosition).getName(),
                        parent.getFlatListPosition(ExpandableListView.getPackedPositionForChild(groupPosition, childPosition)));

                return false;
            }
        });


        // Applies the restored position now; onBackgroundJobComplete applies it again after it
        // installs the adapter.
        mDrawerListView.setItemChecked(mCurrentSelectedPosition, true);
        return v;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the activity reference means selectItem, which skips the callback while it is
        // null, never reports to a detached host.
        mCallbacks = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate, where a saved Bundle also marks the fragment as restored.
        outState.putInt(STATE_SELECTED_POSITION, mCurrentSelectedPosition);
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
    public void onBackgroundJobError(int requestCode, Object result) {
        // Closes the progress dialog from getDrawerListViewData. The alert is posted to the UI
        // thread only while the fragment still has an activity, so an error that arrives after
        // detaching is dropped silently.
        Methods.closeProgressDialog();
        final Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    AlertHelper.Alert(activity.getString(R.string.something_went_wrong), activity);
                }
            });
        }
    }

    /**
     * The host calls this after the fragment is attached, passing the id of the view that holds
     * this fragment. Until it runs, selectItem and the footer clicks cannot close the drawer and
     * isDrawerOpen returns false.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout) {
        mFragmentContainerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;


        // set a custom shadow that overlays the main content when the drawer
        // opens
        drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);

        // ActionBarDrawerToggle ties together the the proper interactions
        // between the navigation drawer and the action bar app icon.
        mDrawerToggle = new ActionBarDrawerToggle(
                getActivity(), /* host Activity */
                mDrawerLayout, /* DrawerLayout object */
                R.string.navigation_drawer_open, /* "open drawer" description for accessibility */
                R.string.navigation_drawer_close /* "close drawer" description for accessibility */
        ) {
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);

                // The drawer can report a close after the fragment has been removed; returning
                // early avoids using a missing activity. The cast below expects
                // SellYourGadgetHomeActivity as the host.
                if (!isAdded()) {
                    return;
                }
                ((SellYourGadgetHomeActivity) getActivity()).getSupportActionBar();

                getActivity().invalidateOptionsMenu(); // calls onPrepareOptionsMenu()
            }

            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                if (!isAdded()) {
                    return;
                }

                if (!mUserLearnedDrawer) {
                    // The user manually opened the drawer; store this flag to prevent auto-showing
                    // the navigation drawer automatically in the future.
                    mUserLearnedDrawer = true;
                    SharedPreferences sp = PreferenceManager
                            .getDefaultSharedPreferences(getActivity());
                    sp.edit().putBoolean(PREF_USER_LEARNED_DRAWER, true).apply();
                }
                ((SellYourGadgetHomeActivity) getActivity()).getSupportActionBar();

                // The header is refreshed on every open, so a login or logout done elsewhere shows
                // without rebuilding the view.
                if (app.isUserLoggedIn()) {

                    txtUserName.setText(preferenceHelper.getString("FIRSTNAME"));
                    txtUserEmail.setText(preferenceHelper.getString("LOGINEMAIL"));
                } else {

                    txtUserName.setText("Guest");
                    txtUserEmail.setText("");
                }

                getActivity().invalidateOptionsMenu(); // calls onPrepareOptionsMenu()
            }
        };

        // If the user hasn't 'learned' about the drawer, open it to introduce them to the drawer.
        if (!mUserLearnedDrawer && !mFromSavedInstanceState) {
            mDrawerLayout.openDrawer(mFragmentContainerView);
        }

        // Defer code dependent on restoration of previous instance state.
        mDrawerLayout.post(new Runnable() {
            @Override
            public void run() {
                mDrawerToggle.syncState();
            }
        });

        // Registers the toggle so the open and close handlers above run and the action bar icon
        // follows the drawer.
        mDrawerLayout.setDrawerListener(mDrawerToggle);
    }

    /**
     * Overloads Fragment.startActivity. An id containing "hotdeals" anywhere, for example
     * "hotdeals_week", opens HomeDealActivity; any other id goes to ViewAllListActivity as the
     * "type" extra. A null id throws NullPointerException.
     */
    public void startActivity(String categoryid) {

        if (categoryid.contains("hotdeals")) {
            startActivity(new Intent(getActivity(), HomeDealActivity.class));
        } else {
            Intent intent = new Intent(getActivity(), ViewAllListActivity.class);
            intent.putExtra("type", categoryid);
            startActivity(intent);

        }
    }

    /**
     * Shared selection path for onCreate and both list listeners. It records the position for
     * state saving, checks it in the list, closes the drawer and then passes the id and name to
     * the host. Every step is null-guarded, so it can be called before onCreateView or setUp.
     */
    private void selectItem(String historyDate, String survey_id, int position) {
        mCurrentSelectedPosition = position;
        if (mDrawerListView != null) {
            mDrawerListView.setItemChecked(position, true);
        }
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawer(mFragmentContainerView);
        }
        if (mCallbacks != null) {
            mCallbacks.onNavigationDrawerItemSelected(historyDate, survey_id);
        }
    }

    /**
     * The host activity implements this, as onAttach requires; it receives the chosen category id
     * and name from selectItem.
     */
    public interface NavigationDrawerCallbacks {
        void onNavigationDrawerItemSelected(String historyDate, String survey_id);
    }

    @Override
    public void onClick(View v) {

        // Each footer entry closes the drawer first, when setUp has run, and then opens its own
        // screen.
        switch (v.getId()) {

            case R.id.lSell: {

                if (mDrawerLayout != null) {
                    mDrawerLayout.closeDrawer(mFragmentContainerView);
                }
                if (tracker != null) {
                    tracker.send(new HitBuilders.EventBuilder()
                            .setCategory("home-banner")
                            .setAction("click")
                            .setLabel("sell-your-gadget")
                            .build());

                }
                // Sets the shared IS_LENOVO flag to "N" before the sell flow; the SYG login state
                // then decides between the category screen and LoginActivitySYG.
                ConstantValues.USER_DETAILS.IS_LENOVO = "N";
                if (EBazarApplication.getInstance().isSYGUserLoggedIn()) {

                    startActivity(new Intent(getActivity(), SellYourGadgetCategoryActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivitySYG.class));

                }

                break;
            }
            case R.id.lVerify: {

                if (mDrawerLayout != null) {
                    mDrawerLayout.closeDrawer(mFragmentContainerView);
                }
                if (tracker != null) {
                    tracker.send(new HitBuilders.EventBuilder()
                            .setCategory("home-banner")
                            .setAction("click")
                            .setLabel("verify_gstin")
                            .build());

                }
                startActivity(new Intent(getActivity(), VerifyGSTINActivity.class));

                break;
            }
            case R.id.llContactUs: {
                if (mDrawerLayout != null) {
                    mDrawerLayout.closeDrawer(mFragmentContainerView);
                }
                Intent objIntent = new Intent(getActivity(), EBAdvantagesActivity.class);
                objIntent.putExtra("title", getString(R.string.contact_us));
                // Contact Us and Legal open EBAdvantagesActivity and EBAdvantagesActivity1
                // respectively, passing a title and a fixed URL from ConstantValues as extras.
                objIntent.putExtra("URL", ConstantValues.CONTACT_US_CONTENT);
                startActivity(objIntent);
                break;
            }

            case R.id.llDeals:

                if (mDrawerLayout != null) {
                    mDrawerLayout.closeDrawer(mFragmentContainerView);
                }

                // The check covers a response that has not arrived yet; the shortcut opens the
                // first static link's id through startActivity(String).
                if (navigationDrawermodel != null && navigationDrawermodel.getStaticLinks().get(0).getId() != null) {
                    startActivity(navigationDrawermodel.getStaticLinks().get(0).getId());
                }

                break;

            case R.id.llFeaturedProducts:

                if (mDrawerLayout != null) {
                    mDrawerLayout.closeDrawer(mFragmentContainerView);
                }

                // Uses the third static link, the same entry whose name labels
                // txtFeaturedProducts.
                if (navigationDrawermodel != null && navigationDrawermodel.getStaticLinks().get(2).getId() != null) {
                    startActivity(navigationDrawermodel.getStaticLinks().get(2).getId());
                }

                break;

            case R.id.llLegal: {
                if (mDrawerLayout != null) {
                    mDrawerLayout.closeDrawer(mFragmentContainerView);
                }
                Intent objIntent = new Intent(getActivity(), EBAdvantagesActivity1.class);
                objIntent.putExtra("title", "Policy");
                objIntent.putExtra("URL", ConstantValues.LEGAL_CONTENT);
                startActivity(objIntent);
                break;
            }

            case R.id.llTrackOrder:
                if (mDrawerLayout != null) {
                    mDrawerLayout.closeDrawer(mFragmentContainerView);
                }
                // Order tracking needs the main app login; a guest is sent to LoginActivity
                // instead.
                if (EBazarApplication.getInstance().isUserLoggedIn()) {
                    startActivity(new Intent(getActivity(), TrackYourOrderActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));

                }


                break;

            case R.id.llLogingLogout:

                // Logout depends on MYLOGIN_TYPE. The Facebook branch needs a connection to sign
                // out of the SDK, and when offline it only shows a toast and clears nothing. The
                // Google and plain branches clear local fields without a network check.
                if (preferenceHelper.getString("MYLOGIN_TYPE").equals("FACEBOOK")) {
                    if (NetworkHelper.isOnline(getActivity())) {

                        FacebookSdk.sdkInitialize(getActivity());

                        LoginManager.getInstance().logOut();

                        preferenceHelper.addString(ConstantValues.AddToCart.QUOTE_ID, "");
                        preferenceHelper.addString("LOGINID", "");
                        preferenceHelper.addBoolean("dont_show_login", false);
                        preferenceHelper.addString(ConstantValues.SHOW_GST, "yes");
                        // finish() only schedules the activity's end, so getActivity() still
                        // returns it for the next startActivity; the user reaches LoginActivity
                        // with the old screen closing behind it.
                        getActivity().finish();
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    } else {
                        Methods.toastLong(getString(R.string.check_internet_connection), getActivity());
                    }

                } else if (preferenceHelper.getString("MYLOGIN_TYPE").equals("GOOGLEPLUS")) {

                    // This branch clears the quote id, the login id and dont_show_login, but
                    // leaves SHOW_GST and LOGINID_LENOVO as they were.
                    preferenceHelper.addString(ConstantValues.AddToCart.QUOTE_ID, "");
                    preferenceHelper.addString("LOGINID", "");
                    preferenceHelper.addBoolean("dont_show_login", false);
                    getActivity().finish();
                    startActivity(new Intent(getActivity(), LoginActivity.class));


                } else {

                    preferenceHelper.addString(ConstantValues.AddToCart.QUOTE_ID, "");
                    preferenceHelper.addString("LOGINID", "");
                    // Only this branch also clears LOGINID_LENOVO.
                    preferenceHelper.addString("LOGINID_LENOVO", "");
                    preferenceHelper.addBoolean("dont_show_login", false);
                    preferenceHelper.addString(ConstantValues.SHOW_GST, "yes");

                    getActivity().finish();
                    startActivity(new Intent(getActivity(), LoginActivity.class));

                }

                // Runs after the activity has been asked to finish, or after the offline toast in
                // the Facebook branch.
                if (mDrawerLayout != null) {
                    mDrawerLayout.closeDrawer(mFragmentContainerView);
                }
                break;

            case R.id.llRegister:

                if (mDrawerLayout != null) {
                    mDrawerLayout.closeDrawer(mFragmentContainerView);
                }
                // Shown only to guests, since onCreateView hides llRegister for logged-in users.
                startActivity(new Intent(getActivity(), SignupActivity.class));

                break;

        }
    }

    /**
     * Returns the list set by the last successful response, Home entry included; an empty list
     * until then.
     */
    public ArrayList<CategoryList> getCategoryListdata() {
        return categoryListdata;
    }

    public void setCategoryListdata(ArrayList<CategoryList> categoryListdata) {
        this.categoryListdata = categoryListdata;
    }

    ArrayList<CategoryList> categoryListdata = new ArrayList<CategoryList>();

    // refreshes the header with the user's name and e-mail, then checks if the NavigationDrawer is open
    public boolean isDrawerOpen() {

        // The Guest header is chosen by an empty FIRSTNAME, not by the application login flag. The
        // header views must exist, so this must not run before onCreateView.
        if (preferenceHelper.getString("FIRSTNAME").equalsIgnoreCase("")) {
            txtUserName.setText("Guest");
            txtUserEmail.setText("");
        } else {

            txtUserName.setText(preferenceHelper.getString("FIRSTNAME"));
            txtUserEmail.setText(preferenceHelper.getString("LOGINEMAIL"));
        }
        // False until setUp has supplied the DrawerLayout.
        return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(mFragmentContainerView);
    }

    private void getDrawerListViewData() {
        // The dialog shown here is closed in onBackgroundJobComplete or onBackgroundJobError.
        Methods.showProgressDialog(getActivity());

        // Request code 107 links the reply to the case handled in onBackgroundJobComplete; this
        // fragment gets the result as the BackgroundJobClient.
        NetworkRequest.Builder builder = new NetworkRequest.Builder(
                NetworkRequest.MethodType.POST,
                ConstantValues.NAVDRAWER_SERVICE.NAVDRAWER_WEBSERVICE_URL,
                107);

        // No form fields are added; the request declares only the form-encoded content type.
        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);

        NetworkRequest request = builder.build();
        NetworkJob job = new NetworkJob(this, request);
        job.execute();
    }
}
