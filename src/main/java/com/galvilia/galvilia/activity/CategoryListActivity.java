/*
 * Shows product categories from a navigation-drawer web service in an expandable list, with a
 * footer bar that switches between the app's main screens. onCreate wires the footer and list
 * listeners and, when online, posts a form-encoded request tagged 107 through NetworkJob with this
 * activity as the BackgroundJobClient. onBackgroundJobComplete parses the JSON reply with Gson on
 * the UI thread and installs a new adapter. The categoryList field is shared by the adapter and
 * both click listeners, which read group and child data from it by position. Group clicks route to
 * CategoryActivity, EBAdvantagesActivity or LoginActivityIBM depending on the group's is_ibm flag,
 * its subcategories and the stored is_ibm preference.
 */
package com.galvilia.galvilia.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.galvilia.galvilia.HomeActivity;
import com.galvilia.galvilia.R;
import com.galvilia.galvilia.adapter.ExpandableListAdapterCategoryList;
import com.galvilia.galvilia.app.BaseActivity;
import com.galvilia.galvilia.app.EBazarApplication;
import com.galvilia.galvilia.model.drawermodel.CategoryList;
import com.galvilia.galvilia.model.drawermodel.NavigationDrawerModel;
import com.galvilia.galvilia.network.NetworkJob;
import com.galvilia.galvilia.network.NetworkRequest;
import com.galvilia.galvilia.network.NetworkResponse;
import com.galvilia.galvilia.threading.BackgroundJobClient;
import com.galvilia.galvilia.utils.AlertHelper;
import com.galvilia.galvilia.utils.ConstantValues;
import com.galvilia.galvilia.utils.DrawerListItem;
import com.galvilia.galvilia.utils.Methods;
import com.galvilia.galvilia.utils.NetworkHelper;
import com.galvilia.galvilia.utils.PreferenceHelper;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;
import com.google.gson.Gson;

import java.util.ArrayList;

public class CategoryListActivity extends BaseActivity implements BackgroundJobClient{
    /**
     * A new adapter is built for each successful response and wraps the list parsed from that
     * response.
     */
    ExpandableListAdapterCategoryList expandableListAdapterCategoryList;
    private DrawerLayout mDrawerLayout;
    private ExpandableListView mDrawerListView;
    private View mFragmentContainerView;
    /**
     * Row checked in the list. It is restored from saved state in onCreate, updated by selectItem
     * and written back in onSaveInstanceState.
     */
    private int mCurrentSelectedPosition = 0;
    private static final String STATE_SELECTED_POSITION = "selected_navigation_drawer_position";
    /**
     * Key in the default SharedPreferences recording that the drawer has been opened at least
     * once.
     */
    private static final String PREF_USER_LEARNED_DRAWER = "navigation_drawer_learned";
    NavigationDrawerModel navigationDrawermodel;
    /**
     * Receives the id and name passed to selectItem; while it is null, selectItem only checks the
     * row.
     */
    private NavigationDrawerCallbacks mCallbacks;
    private TextView txtDeals, txtFeaturedProducts, txtRegister, txtSellYourGadget, txtTrackOrder,txtUserName,txtUserEmail;
    Tracker tracker;
    LinearLayout llDeals, llFeaturedProducts, llRegister, lWishlist, lSell, lVerify, llContactUs, llInviteFriends, llLegal, llTrackOrder;
    private ArrayList<DrawerListItem> navDrawerItems;
    EBazarApplication app;
    /**
     * Starts empty and is replaced, not appended to, by each parsed response. Both click listeners
     * index into it with the positions the list view reports.
     */
    ArrayList<CategoryList>categoryList= new ArrayList<CategoryList>();
     private boolean mUserLearnedDrawer;
     private ImageView homeFooter,dealsFooter,profileFooter,categoriesFooter,trackFooter;
    private ImageView imgProfile;
    private ImageView imgDropDown,login;
    /**
     * Exposed through the getter and setter; after a response it refers to the same list object as
     * categoryList, not a copy.
     */
    ArrayList<CategoryList> categoryListdata = new ArrayList<CategoryList>();
    PreferenceHelper preferenceHelper;

    /**
     * Highlights the categories icon, then gives each of the five footer icons a listener that
     * turns its own icon blue and the other four white before leaving. Every handler calls
     * finish(), so this screen does not stay in the back stack behind the one it opens.
     */
    private void footerSetup() {
        categoriesFooter.setImageResource(R.drawable.category_blue);
        homeFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                homeFooter.setImageResource(R.drawable.home_blue);
                dealsFooter.setImageResource(R.drawable.deals_white);
                profileFooter.setImageResource(R.drawable.profile_white);
                categoriesFooter.setImageResource(R.drawable.category_white);
                trackFooter.setImageResource(R.drawable.track_order_white);
                Intent homeIntent=new Intent(CategoryListActivity.this,HomeActivity.class);
                // NEW_TASK with CLEAR_TOP brings an existing HomeActivity forward and closes
                // whatever sits above it, rather than stacking a second copy.
                homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(homeIntent);
                finish();
            }
        });
        dealsFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                homeFooter.setImageResource(R.drawable.home_white);
                dealsFooter.setImageResource(R.drawable.deals_blue_footer);
                profileFooter.setImageResource(R.drawable.profile_white);
                categoriesFooter.setImageResource(R.drawable.category_white);
                trackFooter.setImageResource(R.drawable.track_order_white);
                Intent homeDealIntent=new Intent(CategoryListActivity.this,HomeDealActivity.class);
                homeDealIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(homeDealIntent);
                finish();
            }
        });
        profileFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                homeFooter.setImageResource(R.drawable.home_white);
                dealsFooter.setImageResource(R.drawable.deals_white);
                profileFooter.setImageResource(R.drawable.profile_blue);
                categoriesFooter.setImageResource(R.drawable.category_white);
                trackFooter.setImageResource(R.drawable.track_order_white);
                // The account screen opens only for a logged-in user; anyone else is sent to the
                // login screen with the extra "sell_your" set to "account".
                if(EBazarApplication.getInstance().isUserLoggedIn()){
                    Intent myAccountIntent=new Intent(CategoryListActivity.this,MyAccountActivity.class);
                    myAccountIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(myAccountIntent);
                    finish();
                }else{
                    Intent loginIntent=new Intent(CategoryListActivity.this,LoginActivity.class);
                    loginIntent.putExtra("sell_your","account");
                    loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(loginIntent);
                    finish();
                }
            }
        });


        categoriesFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                homeFooter.setImageResource(R.drawable.home_white);
                dealsFooter.setImageResource(R.drawable.deals_white);
                profileFooter.setImageResource(R.drawable.profile_white);
                categoriesFooter.setImageResource(R.drawable.category_blue);
                trackFooter.setImageResource(R.drawable.track_order_white);
                // The categories icon restarts this same activity and finishes the current one, so
                // onCreate runs again and the list is fetched again when online.
                Intent categoriesIntent=new Intent(CategoryListActivity.this,CategoryListActivity.class);
                categoriesIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(categoriesIntent);
                finish();
            }
        });
        trackFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                homeFooter.setImageResource(R.drawable.home_white);
                dealsFooter.setImageResource(R.drawable.deals_white);
                profileFooter.setImageResource(R.drawable.profile_white);
                categoriesFooter.setImageResource(R.drawable.category_white);
                trackFooter.setImageResource(R.drawable.track_order_blue);
                // Unlike the other icons, this intent carries no flags, so the track screen is
                // pushed onto the current task.
                Intent trackOrderAccountIntent=new Intent(CategoryListActivity.this,TrackYourOrderActivity.class);
                startActivity(trackOrderAccountIntent);
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before any findViewById, and the footer views must be found
        // before footerSetup attaches listeners to them.
        super.onCreate(savedInstanceState);
        if(getSupportActionBar()!=null){
            getSupportActionBar().setTitle(getString(R.string.categories));
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        setContentView(R.layout.activity_category_list);
        preferenceHelper = new PreferenceHelper(this);

        // Defaults to false, so the flag counts as unset until the drawer-open handler in setUp
        // stores true.
        mUserLearnedDrawer = PreferenceManager.getDefaultSharedPreferences(this).getBoolean(PREF_USER_LEARNED_DRAWER, false);
        if (savedInstanceState != null) {
            mCurrentSelectedPosition = savedInstanceState.getInt(STATE_SELECTED_POSITION);
        }
        app = EBazarApplication.getInstance();
        mDrawerListView = (ExpandableListView) findViewById(R.id.lvDrawer);
        homeFooter=(ImageView)findViewById(R.id.home);
        dealsFooter=(ImageView)findViewById(R.id.deals);
        profileFooter=(ImageView)findViewById(R.id.profile);
        categoriesFooter=(ImageView)findViewById(R.id.categories);
        trackFooter=(ImageView)findViewById(R.id.track_order);
        footerSetup();
        mDrawerListView.setFitsSystemWindows(true);
            // When offline, only a toast is shown. No adapter is installed, so the list stays
            // empty until the screen is created again.
            if(NetworkHelper.isOnline(this)){
            getDrawerListViewData();
        } else {
            Methods.toastLong(getString(R.string.check_internet_connection),CategoryListActivity.this);
        }
        tracker = EBazarApplication.getInstance().getTracker();
        // Passing null removes the default expand/collapse arrow on group rows.
        mDrawerListView.setGroupIndicator(null);
        // The if/else chain handles unflagged groups, and the is_ibm check after it handles
        // flagged ones. For example, an unflagged group with null subcat is only checked and
        // reported to mCallbacks, and no screen opens.
        mDrawerListView.setOnGroupClickListener((parent, v, groupPosition, id) -> {
            if (categoryList.get(groupPosition).getIs_ibm().equalsIgnoreCase("1")) {
                // Flagged groups are handled by the is_ibm check below.
            } else if (categoryList.get(groupPosition).getSubcat()==null) {
                selectItem(categoryList.get(groupPosition).getId(), categoryList.get(groupPosition).getName(), groupPosition);
            } else {
                // A group with an empty subcategory list opens a screen directly. The group with
                // id "8" goes to EBAdvantagesActivity with its name and url; any other group is
                // checked and opened in CategoryActivity.
                if (categoryList.get(groupPosition).getSubcat().size() <= 0) {
                    if(categoryList.get(groupPosition).getId().equals("8")){
                        Intent i=new Intent(CategoryListActivity.this, EBAdvantagesActivity.class);
                        i.putExtra("title", categoryList.get(groupPosition).getName());
                        i.putExtra("URL", categoryList.get(groupPosition).getUrl());
                        startActivity(i);
                    }else{
                        selectItem(categoryList.get(groupPosition).getId(), categoryList.get(groupPosition).getName(), groupPosition);
                        Intent intent = new Intent(CategoryListActivity.this, CategoryActivity.class);
                        Bundle extras = new Bundle();
                        // Concatenating with "" always yields a String, so a null id or name is
                        // passed as the text "null" rather than as null.
                        extras.putString("CATEGORY_ID", "" + categoryList.get(groupPosition).getId());
                        extras.putString("TITLE_NAME", "" + categoryList.get(groupPosition).getName());
                        intent.putExtra("BUNDLE", extras);
                        startActivity(intent);
                    }
                } else {
                    // A group with subcategories opens the category screen for the parent id.
                    // Because the listener returns false, the list also expands the group to show
                    // its children.
                    Intent intent = new Intent(CategoryListActivity.this, CategoryActivity.class);
                    Bundle extras = new Bundle();
                    extras.putString("CATEGORY_ID", "" + categoryList.get(groupPosition).getId());
                    extras.putString("TITLE_NAME", "" + categoryList.get(groupPosition).getName());
                    intent.putExtra("BUNDLE", extras);
                    startActivity(intent);
                }
            }
            // The is_ibm check handles flagged groups, which the branches above skip. A
            // flagged group goes to the category screen only when the stored is_ibm preference is
            // "Yes", and to the IBM login otherwise.
            if (categoryList.get(groupPosition).getIs_ibm().equalsIgnoreCase("1")) {
                // The stored preference is compared ignoring case, so "yes" or "YES" also opens
                // CategoryActivity.
                if (preferenceHelper.getString("is_ibm").equalsIgnoreCase("Yes")) {
                    Intent intent = new Intent(CategoryListActivity.this, CategoryActivity.class);
                    Bundle extras = new Bundle();
                    extras.putString("CATEGORY_ID", "" + categoryList.get(groupPosition).getId());
                    extras.putString("TITLE_NAME", "" + categoryList.get(groupPosition).getName());
                    intent.putExtra("BUNDLE", extras);
                    startActivity(intent);
                } else {
                    Intent i=new Intent(CategoryListActivity.this, LoginActivityIBM.class);
                    i.putExtra("CATEGORY_ID", categoryList.get(groupPosition).getId());
                    i.putExtra("TITLE_NAME", categoryList.get(groupPosition).getName());
                    startActivity(i);
                }
            }
            // Returning false lets ExpandableListView go on with its default expand/collapse
            // handling after the navigation above.
            return false;
        });
        // A child with an id opens CategoryActivity with the child's own id and name. A child
        // whose id is null opens LoginActivityIBM with the parent group's id and name. Returning
        // true marks the click as consumed.
        mDrawerListView.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
            Intent intent;
            if (categoryList.get(groupPosition).getSubcat().get(childPosition).getId()!=null) {
                intent = new Intent(CategoryListActivity.this, CategoryActivity.class);
                Bundle extras = new Bundle();
                extras.putString("CATEGORY_ID", "" + categoryList.get(groupPosition).getSubcat().get(childPosition).getId());
                extras.putString("TITLE_NAME", "" + categoryList.get(groupPosition).getSubcat().get(childPosition).getName());
                intent.putExtra("BUNDLE", extras);
            }else {
                intent=new Intent(CategoryListActivity.this, LoginActivityIBM.class);
                intent.putExtra("CATEGORY_ID", categoryList.get(groupPosition).getId());
                intent.putExtra("TITLE_NAME", categoryList.get(groupPosition).getName());
            }
            startActivity(intent);
            return true;
        });
        // This runs before any adapter exists; onBackgroundJobComplete checks the same position
        // again once the list is filled.
        mDrawerListView.setItemChecked(mCurrentSelectedPosition, true);
    }

    /**
     * The parameter has the same name as the field, so the field is assigned through this.
     */
    private void selectItem(String CategoryId, String CategoryName, int mCurrentSelectedPosition) {
        this.mCurrentSelectedPosition = mCurrentSelectedPosition;
        mDrawerListView.setItemChecked(mCurrentSelectedPosition, true);
        if (mCallbacks != null) {
            mCallbacks.onNavigationDrawerItemSelected(CategoryId, CategoryName);
        }
    }

    public void setCategoryListdata(ArrayList<CategoryList> categoryList) {
        this.categoryListdata = categoryList;
    }

    public ArrayList<CategoryList> getCategoryListdata() {
        return categoryListdata;
    }

    /**
     * The progress dialog shown here is closed in both onBackgroundJobComplete and
     * onBackgroundJobError. Tag 107 lets onBackgroundJobComplete tell this response apart from
     * others.
     */
    private void getDrawerListViewData()
    {
        Methods.showProgressDialog(CategoryListActivity.this);
        NetworkRequest.Builder builder =  new NetworkRequest.Builder(NetworkRequest.MethodType.POST,ConstantValues.NAVDRAWER_SERVICE.NAVDRAWER_WEBSERVICE_URL,107);
        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        NetworkRequest  request= builder.build();
        new NetworkJob(CategoryListActivity.this,request).execute();
    }

    /**
     * Stores the container view and drawer that isDrawerOpen reads. It then builds a toggle whose
     * open handler saves the learned-drawer flag and fills the header with the user's name and
     * email, or the guest text when logged out.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout) {
        mFragmentContainerView = findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
        mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,    R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // The preference is written only on the first opening; after that the field stays
                // true and later openings skip the write.
                if (!mUserLearnedDrawer) {
                    mUserLearnedDrawer = true;
                    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    sp.edit().putBoolean(PREF_USER_LEARNED_DRAWER, true).apply();
                }
                if (app.isUserLoggedIn()) {
                    txtUserName.setText(preferenceHelper.getString("FIRSTNAME"));
                    txtUserEmail.setText(preferenceHelper.getString("LOGINEMAIL"));
                } else {
                    txtUserName.setText(R.string.guest);
                    txtUserEmail.setText("");
                }
            }
        };
    }

    /**
     * Refreshes the header text as a side effect. It returns true only when setUp has supplied a
     * drawer and that drawer is open at the stored container view.
     */
    public boolean isDrawerOpen() {
        if (app.isUserLoggedIn()) {
            txtUserName.setText(preferenceHelper.getString("FIRSTNAME"));
            txtUserEmail.setText(preferenceHelper.getString("LOGINEMAIL"));
        } else {
            txtUserName.setText(R.string.guest);
            txtUserEmail.setText("");
        }
        return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(mFragmentContainerView);
    }

    /**
     * The match is by substring, so any type containing "hotdeals" opens HomeDealActivity. Every
     * other type opens ViewAllListActivity with the type passed as an extra.
     */
    public void startActivity(String type) {
        if (type.contains("hotdeals")) {
            startActivity(new Intent(CategoryListActivity.this, HomeDealActivity.class));
        } else {
            Intent intent = new Intent(CategoryListActivity.this, ViewAllListActivity.class);
            intent.putExtra("type", type);
            startActivity(intent);
        }
    }

    public void logoutGoogle(GoogleApiClient mGoogleApiClient) {
        Plus.AccountApi.clearDefaultAccount(mGoogleApiClient);
        mGoogleApiClient.disconnect();
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu must contain all three ids, since findItem returns null for a missing one and
        // setVisible would then throw.
        menu.findItem(R.id.action_Offer).setVisible(false);
        menu.findItem(R.id.action_search).setVisible(false);
        menu.findItem(R.id.action_settings).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The action-bar up button behaves exactly like the back key.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Implemented by whoever is assigned to mCallbacks; it receives the id and name of the group
     * selected through selectItem.
     */
    public interface NavigationDrawerCallbacks {
        void onNavigationDrawerItemSelected(String id, String name);
    }
    @Override
    protected void onResume()
    {
        // Restores the footer state each time the screen comes to the front, with only the
        // categories icon highlighted.
        super.onResume();
        homeFooter.setImageResource(R.drawable.home_white);
        dealsFooter.setImageResource(R.drawable.deals_white);
        profileFooter.setImageResource(R.drawable.profile_white);
        categoriesFooter.setImageResource(R.drawable.category_blue);
        trackFooter.setImageResource(R.drawable.track_order_white);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate through the same key, so the checked row survives recreation.
        outState.putInt(STATE_SELECTED_POSITION, mCurrentSelectedPosition);
    }

    @Override
    public boolean needAsyncResponse()
    {
        return true;
    }

    @Override
    public boolean needResponse()
    {
        return true;
    }

    @Override
    public void onBackgroundJobComplete(final int requestType, final Object result)
    {
        // The dialog is closed first, whatever the tag. Only tag 107 is then parsed.
        Methods.closeProgressDialog();
        if(requestType==107)
        {
            try
            {
                // Parsing and adapter setup are posted to the UI thread because they replace
                // categoryList and change the list view.
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        Gson gson=new Gson();
                        // The result is cast to NetworkResponse, and its body text is mapped onto
                        // NavigationDrawerModel by Gson.
                        navigationDrawermodel= gson.fromJson(((NetworkResponse)result).getResponseString(), NavigationDrawerModel.class);
                        // The click listeners read from this field, so from now on they index into
                        // the new list.
                        categoryList = navigationDrawermodel.getCategoryList();
                        CategoryList home = new CategoryList("1",null,"Home",null,null);
                        setCategoryListdata(categoryList);
                        expandableListAdapterCategoryList = new ExpandableListAdapterCategoryList(getApplicationContext(), categoryList);
                        mDrawerListView.setAdapter(expandableListAdapterCategoryList);
                        mDrawerListView.setItemChecked(mCurrentSelectedPosition, true);
                        // Opens the first group so that its subcategories are visible as soon as
                        // the list appears.
                        mDrawerListView.expandGroup(0);
                    }
                });
            }
            catch (Exception e)
            {
                Log.e("ERR", e.toString());
                AlertHelper.Alert(getString(R.string.something_went_wrong),CategoryListActivity.this);
            }
        }

    }

    @Override
    public void onBackgroundJobError(int requestType, Object result)
    {
        // On a failed request, the dialog is closed and a generic alert is shown; the list keeps
        // whatever data it had before.
        Methods.closeProgressDialog();
        AlertHelper.Alert(getString(R.string.something_went_wrong),CategoryListActivity.this);
    }

    @Override
    public void onBackgroundJobAbort(int requestType, Object result)
    {

    }
}
