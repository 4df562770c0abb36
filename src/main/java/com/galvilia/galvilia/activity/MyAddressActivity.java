/*
 * Shows the signed-in user's saved addresses and leads to the address editor. onCreate sets up the
 * action bar, inflates the layout and binds views. If the device is online, getMyAddresss posts
 * the stored user id, and the NetworkJob reports back through the BackgroundJobClient callbacks.
 * onBackgroundJobComplete parses the reply with Gson and fills the list newest-first. An empty
 * list clicks the add button by code; that click fetches the country list, and getCountry opens
 * EditAddressActivity with those countries.
 */
package com.galvilia.galvilia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galvilia.galvilia.HomeActivity;
import com.galvilia.galvilia.R;
import com.galvilia.galvilia.adapter.MyAddressListAdapter;
import com.galvilia.galvilia.app.BaseActivity;
import com.galvilia.galvilia.app.EBazarApplication;
import com.galvilia.galvilia.model.country_list_model.Country;
import com.galvilia.galvilia.model.my_address_model.MyAddressModel;
import com.galvilia.galvilia.model.my_address_model.Result;
import com.galvilia.galvilia.model.region_list_model.Region;
import com.galvilia.galvilia.network.NetworkJob;
import com.galvilia.galvilia.network.NetworkRequest;
import com.galvilia.galvilia.network.NetworkResponse;
import com.galvilia.galvilia.threading.BackgroundJobClient;
import com.galvilia.galvilia.utils.AlertHelper;
import com.galvilia.galvilia.utils.ConstantValues;
import com.galvilia.galvilia.utils.CountryRegionListener;
import com.galvilia.galvilia.utils.GetRegionAndCountryList;
import com.galvilia.galvilia.utils.ListViewSize;
import com.galvilia.galvilia.utils.Methods;
import com.galvilia.galvilia.utils.NetworkHelper;
import com.galvilia.galvilia.utils.PreferenceHelper;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Acts as its own listener in three roles: BackgroundJobClient for the address request,
 * OnClickListener for the add button, and CountryRegionListener for the country list fetched
 * before editing.
 */
public class MyAddressActivity extends BaseActivity implements BackgroundJobClient, View.OnClickListener, CountryRegionListener {
    /**
     * Created in onCreate before any request is sent, because getMyAddresss reads the "LOGINID"
     * value from it as the user id.
     */
    PreferenceHelper preferenceHelper;
    /**
     * Its height is recomputed from its items right after each adapter is set in
     * onBackgroundJobComplete.
     */
    public ListView lvMyAddress;
    private Button btnAddNewAddress;
    private ImageView homeFooter, dealsFooter, profileFooter, categoriesFooter, trackFooter;
    /**
     * Visible only when the server returns an empty address list; hidden once at least one address
     * is shown.
     */
    private TextView add_new_addr;

    //Method is used for setting up footer navigation listeners
    private void footerSetup() {
        // Each footer listener sets its own icon to the blue variant and the other four to white,
        // then starts its target screen and finishes this one.
        homeFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                homeFooter.setImageResource(R.drawable.home_blue);
                dealsFooter.setImageResource(R.drawable.deals_white);
                profileFooter.setImageResource(R.drawable.profile_white);
                categoriesFooter.setImageResource(R.drawable.category_white);
                trackFooter.setImageResource(R.drawable.track_order_white);

                Intent intent = new Intent(MyAddressActivity.this, HomeActivity.class);
                // CLEAR_TOP with NEW_TASK reuses an existing instance of the target in the task
                // instead of stacking a new copy, and finish removes this screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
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

                Intent intent = new Intent(MyAddressActivity.this, HomeDealActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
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

                // The profile tab branches on login state: signed-in users go to the account
                // screen, others to login with "sell_your" set to "account".
                if (EBazarApplication.getInstance().isUserLoggedIn()) {
                    Intent intent = new Intent(MyAddressActivity.this, MyAccountActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(MyAddressActivity.this, LoginActivity.class);
                    intent.putExtra("sell_your", "account");
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                }
            }
        });
        categoriesFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                homeFooter.setImageResource(R.drawable.home_white);
                dealsFooter.setImageResource(R.drawable.deals_white);
                profileFooter.setImageResource(R.drawable.profile_white);
                categoriesFooter.setImageResource(R.drawable.category_blue);
                trackFooter.setImageResource(R.drawable.track_order_white);

                Intent intent = new Intent(MyAddressActivity.this, CategoryListActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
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

                // Unlike the other footer targets, this intent carries no flags, so the tracking
                // screen is started on top of the current task.
                Intent intent = new Intent(MyAddressActivity.this, TrackYourOrderActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    //Method is called for getting all address
    private void getMyAddresss() {
        // The dialog opened here is closed in the abort, complete and error callbacks, so every
        // outcome of the job dismisses it.
        Methods.showProgressDialog(this);
        // The request code is what onBackgroundJobComplete checks to recognise this reply among
        // any others delivered to the same client.
        NetworkRequest.Builder builder = new NetworkRequest.Builder(NetworkRequest.MethodType.POST,
                ConstantValues.MY_ADDRESS_LIST.MYADDRESS_LIST_URL, ConstantValues.MY_ADDRESS_LIST.RC_ADDRESS_LIST);
        builder.addParameter(ConstantValues.MY_ADDRESS_LIST.USER_ID, preferenceHelper.getString("LOGINID"));
        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        NetworkRequest request = builder.build();
        // The job gets this activity as its client, so its result arrives in the onBackgroundJob*
        // methods below.
        NetworkJob job = new NetworkJob(this, request);
        job.execute();
    }

    //Method called for initialize views
    private void initComponent() {
        add_new_addr = (TextView) findViewById(R.id.add_new_addr);
        lvMyAddress = (ListView) findViewById(R.id.lvMyAddress);
        btnAddNewAddress = (Button) findViewById(R.id.btnAddNewAddress);
        // Only the add button uses the activity's own onClick; footer icons get separate anonymous
        // listeners in footerSetup.
        btnAddNewAddress.setOnClickListener(this);

        homeFooter = (ImageView) findViewById(R.id.home);
        dealsFooter = (ImageView) findViewById(R.id.deals);
        profileFooter = (ImageView) findViewById(R.id.profile);
        categoriesFooter = (ImageView) findViewById(R.id.categories);
        trackFooter = (ImageView) findViewById(R.id.track_order);
    }

    //Method will called when all the country list will come from server
    @Override
    public void getCountry(boolean status, ArrayList<Country> country) {
        // When the country fetch fails, nothing happens and the user stays on the address list.
        if (status) {
            Bundle bundle = new Bundle();
            // The countries travel as a Serializable under "ARRAY_LIST" inside a nested bundle
            // stored under "BUNDLE", so the editor must unpack both keys.
            bundle.putSerializable("ARRAY_LIST", country);
            Intent intent = new Intent(MyAddressActivity.this, EditAddressActivity.class);
            intent.putExtra("BUNDLE", bundle);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void getRegion(boolean status, ArrayList<Region> region) {} // Method is used for get region list, but here not used


    @Override
    public void onBackgroundJobAbort(int requestCode, Object obj) {
        Methods.closeProgressDialog();
    }

    @Override
    public void onBackgroundJobComplete(int requestCode, Object obj) {
        Methods.closeProgressDialog();
        // Replies with any other request code are ignored, apart from the dialog being closed
        // above.
        if (requestCode == ConstantValues.MY_ADDRESS_LIST.RC_ADDRESS_LIST) {
            try {
                // A reply that fails to parse, a null model or a null result list throws inside
                // this try, and the catch shows a generic alert instead of crashing.
                MyAddressModel myAddressListModel = new Gson().fromJson(
                        ((NetworkResponse) obj).getResponseString(), MyAddressModel.class);
                if (myAddressListModel.getStatus() == 1) {
                    btnAddNewAddress.setVisibility(View.VISIBLE);
                    // The cast succeeds only if the parsed result is an ArrayList; any other list
                    // type throws and falls into the catch below.
                    ArrayList<Result> myAddressListModels = (ArrayList<Result>) myAddressListModel.getResult();
                    if (myAddressListModels.size() > 0) {
                        // Reversal is in place, so a server order of A, B, C is displayed as C, B,
                        // A, putting the last returned address first.
                        Collections.reverse(myAddressListModels);
                        MyAddressListAdapter myAddressListAdapter = new MyAddressListAdapter(this, 0, myAddressListModels);
                        lvMyAddress.setAdapter(myAddressListAdapter);
                        // Called after setAdapter because the height is measured from the items
                        // the adapter now supplies.
                        ListViewSize.setListViewHeightBasedOnItems(lvMyAddress);
                        myAddressListAdapter.notifyDataSetChanged();
                        add_new_addr.setVisibility(View.GONE);
                    } else {
                        btnAddNewAddress.setVisibility(View.GONE);
                        add_new_addr.setVisibility(View.VISIBLE);
                        // performClick still calls the click listener even though the button was
                        // just hidden, so a user with no addresses goes straight to the country
                        // fetch and then the editor.
                        btnAddNewAddress.performClick();
                    }
                } else {
                    // Concatenating with "" turns a null message into the text "null" rather than
                    // failing; the screen then closes, because a non-1 status leaves nothing to
                    // show.
                    Methods.toastShort("" + myAddressListModel.getMessage(), this);
                    finish();
                }
            } catch (Exception e) {
                AlertHelper.Alert(getString(R.string.something_went_wrong), this);
            }
        }
    }

    @Override
    public void onBackgroundJobError(int requestCode, Object obj) {
        Methods.closeProgressDialog();
    }

    @Override
    public boolean needResponse() {
        return true;
    }

    @Override
    public boolean needAsyncResponse() {
        return true;
    }

    //Override Method is used for handle click event
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnAddNewAddress:
                // The country list is requested only when online; offline, the user gets a toast
                // and the add flow stops here.
                if (NetworkHelper.isOnline(this))
                    new GetRegionAndCountryList(this).getCountryList(this);
                else
                    Methods.toastLong(getResources().getString(R.string.check_internet_connection), this);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The action bar is configured before setContentView, and Up navigation is enabled and
        // handled in onOptionsItemSelected.
        getSupportActionBar().setTitle(getString(R.string.my_address_title));
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        setContentView(R.layout.activity_my_address);
        preferenceHelper = new PreferenceHelper(this);
        initComponent();
        // Offline at creation, only a toast is shown; the list stays empty and onResume does not
        // retry, so the screen must be reopened to load addresses.
        if (NetworkHelper.isOnline(this))
            getMyAddresss();
        else
            Methods.toastLong(getResources().getString(R.string.check_internet_connection), this);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Hides three menu entries not used on this screen; each findItem must find its item, or
        // setVisible would be called on null.
        menu.findItem(R.id.action_Offer).setVisible(false);
        menu.findItem(R.id.action_search).setVisible(false);
        menu.findItem(R.id.action_settings).setVisible(false);
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        invalidate_ActionBar();
        Tracker tracker = EBazarApplication.getInstance().getTracker();
        // A screen-view hit named "MyAddressActivity" is sent only when the application supplies a
        // tracker.
        if (tracker != null) {
            tracker.setScreenName(MyAddressActivity.class.getSimpleName());
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action bar's Up arrow behaves exactly like the system back button.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
