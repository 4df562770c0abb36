/*
 * Shows the signed-in user's account screen. Profile details come from stored preferences; the
 * latest orders, wishlist entries and addresses come from the server. onCreate builds the views
 * through initComponent and footerSetup. Each onResume then refreshes the profile text and, when
 * the user is logged in and online, sends three POST requests through NetworkJob, each tagged with
 * its own request code. All three replies return to onBackgroundJobComplete, which branches on
 * that code, parses the JSON with Gson and fills the matching list. Clicks open other screens, and
 * the add-address button goes through a country lookup whose callback, getCountry, opens the
 * address editor.
 */
package com.galvilia.galvilia.activity;

import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvilia.galvilia.HomeActivity;
import com.galvilia.galvilia.R;
import com.galvilia.galvilia.adapter.MyAddressAdapter;
import com.galvilia.galvilia.adapter.MyOrderListAdapter;
import com.galvilia.galvilia.adapter.WishAdapter;
import com.galvilia.galvilia.app.BaseActivity;
import com.galvilia.galvilia.app.EBazarApplication;
import com.galvilia.galvilia.fragment.ChangePasswordDialogFragment;
import com.galvilia.galvilia.model.country_list_model.Country;
import com.galvilia.galvilia.model.my_account_model.MyaccountModel;
import com.galvilia.galvilia.model.my_account_model.RecentOrder;
import com.galvilia.galvilia.model.my_address_model.MyAddressModel;
import com.galvilia.galvilia.model.my_address_model.Result;
import com.galvilia.galvilia.model.region_list_model.Region;
import com.galvilia.galvilia.model.wishlistmodel.Datum;
import com.galvilia.galvilia.model.wishlistmodel.WishListModel;
import com.galvilia.galvilia.network.NetworkJob;
import com.galvilia.galvilia.network.NetworkRequest;
import com.galvilia.galvilia.network.NetworkResponse;
import com.galvilia.galvilia.threading.BackgroundJobClient;
import com.galvilia.galvilia.ui.CircleTransform;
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
import com.squareup.picasso.Picasso;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Serves as the click listener for the header buttons and as the BackgroundJobClient that
 * NetworkJob reports to. It is also the CountryRegionListener for the country lookup started by
 * btnAddNew.
 */
public class MyAccountActivity extends BaseActivity implements View.OnClickListener, BackgroundJobClient, CountryRegionListener {

    private ImageView imgEdit;
    private Button btnChangePass, btnAddNew, btn_download;
    private ImageView btnFloatingAction;
    private TextView txtName, txtEmail, txtMobile, txtnodata, txtNodata;
    private ListView lstMyOrder;
    private LinearLayout wishlist_layout;
    private MyOrderListAdapter myOrderListAdapter;
    private ImageView imgProfile;
    /**
     * Supplies every profile value shown here and the LOGINID sent with each request, so
     * initComponent creates it before reading any stored value.
     */
    PreferenceHelper preferenceHelper;
    private TextView txtStoreName, txtMobileNo, txtEmailID, txtPinCode, txtReferredBy, txtBusinessType, txtGSTIN,
            txtPAN;
    private RelativeLayout rel7, recent_orders_layout;
    private LinearLayout sales_history_layout, my_address_layout,lldownload;
    /**
     * Dialog id handled by onCreateDialog; any other id yields no dialog there.
     */
    public static final int progress_bar_type = 0;
    private ProgressDialog pDialog;
    /**
     * Holds the full wishlist from the latest successful reply, while the screen shows at most
     * three of its entries through a separate copy.
     */
    private ArrayList<Datum> wishlist;
    private ListView lstviewwish;
    private LinearLayout llAddress, llChangeDeactivate;
    private ImageView homeFooter, dealsFooter, profileFooter, categoriesFooter, trackFooter, imgDeactivateAcc;
    /**
     * These "view all" links open the full order, address and wishlist screens from the trimmed
     * previews.
     */
    private TextView txtmyAddressViewAll, txtrecentOrderViewAll, txtrecentWishViewAll;
    ListView listAddress;

    /**
     * Part of the BackgroundJobClient contract; always answers true, as does needAsyncResponse
     * below.
     */
    @Override
    public boolean needResponse() {
        return true;
    }

    @Override
    public boolean needAsyncResponse() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("My Account");
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        // The up arrow enabled here is handled in onOptionsItemSelected, which sends it through
        // onBackPressed.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        setContentView(R.layout.activity_myaccountnew);
        // initComponent must run before footerSetup, because footerSetup uses the footer image
        // views that initComponent looks up.
        initComponent();
        footerSetup();
        // The address block stays hidden until the first server reply reaches
        // onBackgroundJobComplete, which makes it visible again.
        llAddress.setVisibility(View.GONE);
    }

    private void initComponent() {
        // Created first because the checks and labels further down read stored values through it.
        preferenceHelper = new PreferenceHelper(this);
        txtmyAddressViewAll = (TextView) findViewById(R.id.txtmyAddressViewAll);
        txtmyAddressViewAll.setOnClickListener(this);
        rel7 = (RelativeLayout) findViewById(R.id.rel7);
        btnAddNew = (Button) findViewById(R.id.btnAddNew);
        btnAddNew.setOnClickListener(this);
        txtrecentOrderViewAll = (TextView) findViewById(R.id.txtrecentOrderViewAll);
        txtrecentOrderViewAll.setOnClickListener(this);
        btnFloatingAction = (ImageView) findViewById(R.id.btnFloatingAction);
        btnFloatingAction.setOnClickListener(this);
        lstMyOrder = (ListView) findViewById(R.id.lstMyOrder);
        wishlist_layout = (LinearLayout) findViewById(R.id.wishlist_layout);
        lstviewwish = (ListView) findViewById(R.id.lstviewwish);
        txtnodata = (TextView) findViewById(R.id.txtnodata);
        llAddress = (LinearLayout) findViewById(R.id.llAddress);
        listAddress = (ListView) findViewById(R.id.listAddress);
        txtrecentWishViewAll = (TextView) findViewById(R.id.txtrecentWishViewAll);
        txtrecentWishViewAll.setOnClickListener(this);
        btn_download = (Button) findViewById(R.id.btn_download);
        btn_download.setOnClickListener(this);

        //footer initcomponent
        homeFooter = (ImageView) findViewById(R.id.home);
        dealsFooter = (ImageView) findViewById(R.id.deals);
        profileFooter = (ImageView) findViewById(R.id.profile);
        categoriesFooter = (ImageView) findViewById(R.id.categories);
        trackFooter = (ImageView) findViewById(R.id.track_order);

        llChangeDeactivate = (LinearLayout) findViewById(R.id.llChangeDeactivate);
        // Only a login_type of exactly "normal" shows the change-password and deactivate row; any
        // other value hides that row and rel7 as well.
        if (preferenceHelper.getString("login_type").equals("normal")) {
            llChangeDeactivate.setVisibility(View.VISIBLE);
        } else {
            rel7.setVisibility(View.GONE);
            llChangeDeactivate.setVisibility(View.GONE);
        }

        txtNodata = (TextView) findViewById(R.id.txtNodata);
        btnChangePass = (Button) findViewById(R.id.btnChangePass);
        btnChangePass.setOnClickListener(this);
        txtName = (TextView) findViewById(R.id.txtName);
        // The header name uses the store_name key, while onResume fills the details block from
        // other keys.
        txtName.setText(preferenceHelper.getString("store_name"));
        txtEmail = (TextView) findViewById(R.id.txtEmail);
        txtEmail.setText(preferenceHelper.getString("LOGINEMAIL"));
        txtMobile = (TextView) findViewById(R.id.txtMobile);

        txtMobile.setText(preferenceHelper.getString("MOBILE"));
        imgProfile = (ImageView) findViewById(R.id.imgProfile);
        // The stored picture URL is decoded with URLDecoder as UTF-8 before Picasso loads it, so
        // for example "a%20b" becomes "a b". The default image serves both as placeholder and as
        // error image, and CircleTransform crops the result to a circle.
        if (preferenceHelper.getString("PROFILE_PICTURE") != null &&
                !preferenceHelper.getString("PROFILE_PICTURE").isEmpty()) {
            try {
                Picasso.with(this).load(URLDecoder.decode(preferenceHelper
                        .getString("PROFILE_PICTURE"), "UTF-8"))
                        .transform(new CircleTransform()).error(R.drawable.default_image)
                        .placeholder(R.drawable.default_image).into(imgProfile);
            } catch (UnsupportedEncodingException e) {

            }
        } else {
            // With no stored picture, the default image is loaded through the same circular crop
            // so both cases look alike.
            Picasso.with(this).load(R.drawable.default_image).transform(new CircleTransform()).into(imgProfile);
        }

        // The header is inflated against lstMyOrder without attaching it. It is added as
        // non-selectable so taps on it do nothing, and this happens once, before
        // onBackgroundJobComplete sets any adapter.
        ViewGroup headerView = (ViewGroup) getLayoutInflater().inflate(R.layout.recent_order_list_header, lstMyOrder, false);
        lstMyOrder.addHeaderView(headerView, null, false);


        //recent views component
        txtStoreName = (TextView) findViewById(R.id.txtStoreName);
        // onResume replaces this text with the stored store-name line every time the screen comes
        // to the front.
        txtStoreName.setText(Html.fromHtml(getString(R.string.refered_by)));
        txtMobileNo = (TextView) findViewById(R.id.txtMobileNo);
        // This is the same R.id.txtEmail view found earlier; onResume later sets it to the
        // labelled "Email ID:" form.
        txtEmail = (TextView) findViewById(R.id.txtEmail);
        txtPinCode = (TextView) findViewById(R.id.txtPinCode);
        txtReferredBy = (TextView) findViewById(R.id.txtReferredBy);
        txtBusinessType = (TextView) findViewById(R.id.txtBusinessType);
        txtGSTIN = (TextView) findViewById(R.id.txtGSTIN);
        txtPAN = (TextView) findViewById(R.id.txtPAN);
        imgEdit = (ImageView) findViewById(R.id.imgEdit);
        imgEdit.setOnClickListener(this);
        recent_orders_layout = (RelativeLayout) findViewById(R.id.recent_orders_layout);
        sales_history_layout = (LinearLayout) findViewById(R.id.sales_history_layout);
        my_address_layout = (LinearLayout) findViewById(R.id.my_address_layout);
        lldownload = (LinearLayout)findViewById(R.id.lldownload);

        // These sections start hidden. onBackgroundJobComplete reveals the download block on any
        // reply and shows the orders and address sections only when the server returns rows for
        // them.
        recent_orders_layout.setVisibility(View.GONE);
        sales_history_layout.setVisibility(View.GONE);
        my_address_layout.setVisibility(View.GONE);
        lldownload.setVisibility(View.GONE);

    }

    /**
     * Starts the target screen without flags and without finishing, so back returns to this
     * screen.
     */
    private void startIntentActivity(Class<?> activityClass) {
        Intent intentTimeline = new Intent(this, activityClass);
        startActivity(intentTimeline);
    }

    private void changePasswordWebService() {
    }

    private void footerSetup() {
        // onResume repaints all five footer icons before the screen is shown, so this initial
        // image is replaced on the first resume.
        profileFooter.setImageResource(R.drawable.category_blue);

        // Each footer tab highlights its own icon and resets the other four. It then starts its
        // target with NEW_TASK and CLEAR_TOP and finishes this activity, so this screen does not
        // stay underneath the target.
        homeFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homeFooter.setImageResource(R.drawable.home_blue);
                dealsFooter.setImageResource(R.drawable.deals_white);
                profileFooter.setImageResource(R.drawable.profile_white);
                categoriesFooter.setImageResource(R.drawable.category_white);
                trackFooter.setImageResource(R.drawable.track_order_white);
                Intent intent = new Intent(MyAccountActivity.this, HomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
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
                Intent intent = new Intent(MyAccountActivity.this, HomeDealActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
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

                // Tapping the profile tab here restarts this screen when logged in. Otherwise it
                // opens LoginActivity with the extra "sell_your" set to "account".
                if (EBazarApplication.getInstance().isUserLoggedIn()) {
                    Intent intent = new Intent(MyAccountActivity.this, MyAccountActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(MyAccountActivity.this, LoginActivity.class);
                    intent.putExtra("sell_your", "account");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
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
                Intent intent = new Intent(MyAccountActivity.this, CategoryListActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
        // Unlike the other tabs, the track tab starts its screen without the NEW_TASK and
        // CLEAR_TOP flags, but it still finishes this one.
        trackFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homeFooter.setImageResource(R.drawable.home_white);
                dealsFooter.setImageResource(R.drawable.deals_white);
                profileFooter.setImageResource(R.drawable.profile_white);
                categoriesFooter.setImageResource(R.drawable.category_white);
                trackFooter.setImageResource(R.drawable.track_order_blue);
                Intent intent = new Intent(MyAccountActivity.this, TrackYourOrderActivity.class);
                startActivity(intent);
                finish();
            }
        });

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        invalidate_ActionBar();
        // Repainted on every resume so the profile tab is the highlighted one whenever this screen
        // is visible.
        homeFooter.setImageResource(R.drawable.home_white);
        dealsFooter.setImageResource(R.drawable.deals_white);
        profileFooter.setImageResource(R.drawable.profile_blue);
        categoriesFooter.setImageResource(R.drawable.category_white);
        trackFooter.setImageResource(R.drawable.track_order_white);
        // The analytics tracker may be null; a screen-view hit named "MyAccountActivity" is sent
        // only when a tracker is available.
        Tracker mTracker = EBazarApplication.getInstance().getTracker();
        if (mTracker != null) {
            mTracker.setScreenName(MyAccountActivity.class.getSimpleName());
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }

        // Each detail line follows the same rule: it shows the stored value with its label when
        // the value is non-null and non-empty, and "Not available" otherwise. For example,
        // FIRSTNAME "Ravi" gives "Store Name: Ravi", and an empty FIRSTNAME gives "Store Name: Not
        // available". Every line is set VISIBLE in both cases.
        if (preferenceHelper.getString("FIRSTNAME") != null && preferenceHelper.getString("FIRSTNAME").length() != 0) {
            txtStoreName.setVisibility(View.VISIBLE);
            txtStoreName.setText("Store Name: " + preferenceHelper.getString("FIRSTNAME"));
        } else {
            txtStoreName.setVisibility(View.VISIBLE);
            txtStoreName.setText("Store Name: Not available");
        }
        if (preferenceHelper.getString("MOBILE") != null && preferenceHelper.getString("MOBILE").length() != 0) {
            txtMobileNo.setVisibility(View.VISIBLE);
            txtMobileNo.setText("Mobile No.: " + preferenceHelper.getString("MOBILE"));
        } else {
            txtMobileNo.setVisibility(View.VISIBLE);
            txtMobileNo.setText("Mobile No.: Not available");
        }


        if (preferenceHelper.getString("LOGINEMAIL") != null && preferenceHelper.getString("LOGINEMAIL").length() != 0) {
            txtEmail.setVisibility(View.VISIBLE);
            txtEmail.setText("Email ID: " + preferenceHelper.getString("LOGINEMAIL"));
        } else {
            txtEmail.setVisibility(View.VISIBLE);
            txtEmail.setText("Email ID: Not available");
        }


        // For example, a stored pincode of "12345" becomes "Pincode: 12345".
        if (preferenceHelper.getString("pincode") != null && preferenceHelper.getString("pincode").length() != 0) {
            txtPinCode.setVisibility(View.VISIBLE);
            txtPinCode.setText("Pincode: " + preferenceHelper.getString("pincode"));
        } else {
            txtPinCode.setVisibility(View.VISIBLE);
            txtPinCode.setText("Pincode: Not available");
        }


        if (preferenceHelper.getString("referred_by") != null && preferenceHelper.getString("referred_by").length() != 0) {
            txtReferredBy.setVisibility(View.VISIBLE);
            txtReferredBy.setText("Referred by: " + preferenceHelper.getString("referred_by"));
        } else {
            txtReferredBy.setVisibility(View.VISIBLE);
            txtReferredBy.setText("Referred by: Not available");
        }


        if (preferenceHelper.getString("business_type") != null && preferenceHelper.getString("business_type").length() != 0) {
            txtBusinessType.setVisibility(View.VISIBLE);
            txtBusinessType.setText("Business Type: " + preferenceHelper.getString("business_type"));
        } else {
            txtBusinessType.setVisibility(View.VISIBLE);
            txtBusinessType.setText("Business Type: Not available");
        }


        if (preferenceHelper.getString("gstin") != null && preferenceHelper.getString("gstin").length() != 0) {
            txtGSTIN.setVisibility(View.VISIBLE);
            txtGSTIN.setText("GSTIN: " + preferenceHelper.getString("gstin"));
        } else {
            txtGSTIN.setVisibility(View.VISIBLE);
            txtGSTIN.setText("GSTIN: Not available");
        }

        if (preferenceHelper.getString("pan") != null && preferenceHelper.getString("pan").length() != 0) {
            txtPAN.setVisibility(View.VISIBLE);
            txtPAN.setText("PAN: " + preferenceHelper.getString("pan"));
        } else {
            txtPAN.setVisibility(View.VISIBLE);
            txtPAN.setText("PAN: Not available");
        }

        // The three fetches run on every resume, so returning from the edit screens refreshes the
        // lists. When offline, only a toast appears and no request is sent, so the hidden sections
        // stay hidden.
        if (EBazarApplication.getInstance().isUserLoggedIn()) {
            if (!NetworkHelper.isOnline(this)) {
                Methods.toastLong(getResources().getString(R.string.check_internet_connection), this);
            } else {
                getMyAccountData();
                getWishListData(this);
                getMyAddresss();
            }
        }

    }

    /**
     * Sends LOGINID as a form-encoded POST under RC_MYACCOUNT; the reply is handled in the
     * RC_MYACCOUNT branch of onBackgroundJobComplete.
     */
    private void getMyAccountData() {
        Methods.showProgressDialog(this);
        NetworkRequest.Builder builder = new NetworkRequest.Builder(NetworkRequest.MethodType.POST,
                ConstantValues.MYACCOUNTWEBSERVICE.MYACCOUNT_URL,
                ConstantValues.MYACCOUNTWEBSERVICE.RC_MYACCOUNT);
        builder.addParameter(ConstantValues.MYACCOUNTWEBSERVICE.USER_ID, preferenceHelper.getString("LOGINID"));
        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        NetworkRequest request = builder.build();
        new NetworkJob(this, request).execute();
    }

    /**
     * Same request shape as getMyAccountData, but it uses the address URL and RC_ADDRESS_LIST, so
     * its reply reaches the address branch.
     */
    private void getMyAddresss() {
        Methods.showProgressDialog(this);
        NetworkRequest.Builder builder = new NetworkRequest.Builder(NetworkRequest.MethodType.POST,
                ConstantValues.MY_ADDRESS_LIST.MYADDRESS_LIST_URL,
                ConstantValues.MY_ADDRESS_LIST.RC_ADDRESS_LIST);
        builder.addParameter(ConstantValues.MY_ADDRESS_LIST.USER_ID, preferenceHelper.getString("LOGINID"));
        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        NetworkRequest request = builder.build();
        new NetworkJob(this, request).execute();
    }

    @Override
    public void onBackgroundJobComplete(int requestCode, Object response) {
        // The dialog is closed, and the address and download blocks are revealed, before the
        // request code is checked. This runs for whichever of the three replies arrives.
        Methods.closeProgressDialog();
        llAddress.setVisibility(View.VISIBLE);
        lldownload.setVisibility(View.VISIBLE);

        // Only a status of 1 fills the order list; any other status is ignored here without a
        // message. Parse and cast exceptions fall to the catch below, which shows a generic alert.
        if (requestCode == ConstantValues.MYACCOUNTWEBSERVICE.RC_MYACCOUNT) {
            if (null != response) {
                try {
                    Gson gson = new Gson();
                    MyaccountModel myaccountModel = gson.fromJson(((NetworkResponse) response).getResponseString(), MyaccountModel.class);
                    if (myaccountModel.getStatus() == 1) {
                        List<RecentOrder> recent_order_list = myaccountModel.getData().getRecentOrders();
                        // The cast relies on Gson building List fields as ArrayList; any other
                        // runtime type throws, and the catch below turns that into the alert.
                        ArrayList<RecentOrder> ordersholder = (ArrayList<RecentOrder>) recent_order_list;
                        // An empty order list still gets an adapter below, but the list and its
                        // section are hidden and txtNodata is shown instead.
                        if (ordersholder.size() > 0) {
                            lstMyOrder.setVisibility(View.VISIBLE);
                            txtNodata.setVisibility(View.GONE);
                            recent_orders_layout.setVisibility(View.VISIBLE);
                        } else {
                            lstMyOrder.setVisibility(View.GONE);
                            txtNodata.setVisibility(View.VISIBLE);
                            recent_orders_layout.setVisibility(View.GONE);
                        }

                        myOrderListAdapter = new MyOrderListAdapter(this, 0, ordersholder);
                        lstMyOrder.setAdapter(myOrderListAdapter);
                        myOrderListAdapter.notifyDataSetChanged();
                        // Called after the adapter is set so the ListViewSize helper measures the
                        // new rows rather than the old ones.
                        ListViewSize.setListViewHeightBasedOnItemsMyAccount(lstMyOrder);
                    }

                } catch (Exception e) {
                    AlertHelper.Alert(getString(R.string.something_went_wrong), this);

                }
            }
        }

        // If parsing fails, an alert is shown and wishListModel stays null, so nothing else in
        // this branch runs. A status other than 1 shows the server's message in an alert.
        if (requestCode == ConstantValues.WishList_Webservice.RC_WISHLIST) {
            if (null != response) {
                WishListModel wishListModel = null;
                try {
                    wishListModel = new Gson().fromJson(((NetworkResponse) response).getResponseString(), WishListModel.class);
                } catch (Exception e) {
                    AlertHelper.Alert(getString(R.string.something_went_wrong), this);
                }
                if (null != wishListModel) {
                    if (wishListModel.getStatus() == 1) {
                        if (wishlist != null && wishlist.size() != 0) {
                            wishlist.clear();
                        }
                        // The parsed list replaces the old reference; the adapter below gets a
                        // separate trimmed copy, not this list.
                        wishlist = (ArrayList<Datum>) wishListModel.getData();
                        if (wishlist != null && wishlist.size() > 0) {
                            ArrayList<Datum> wishlist1 = new ArrayList<>();
                            if (wishlist1.size() != 0) {
                                wishlist.clear();
                            }
                            // show only the last three entries, newest first
                            if (wishlist.size() > 3) {
                                // Worked example: with 5 entries, subList(2, 5) copies items 2, 3
                                // and 4, and the reverse below orders them 4, 3, 2. With 3 or
                                // fewer entries, all of them are copied before reversing.
                                wishlist1.addAll(wishlist.subList(wishlist.size() - 3, wishlist.size()));
                            } else {
                                wishlist1.addAll(wishlist);
                            }
                            Collections.reverse(wishlist1);
                            if (wishlist1.size() == 0) {
                                wishlist_layout.setVisibility(View.GONE);
                            } else {
                                wishlist_layout.setVisibility(View.VISIBLE);
                            }
                            // The adapter receives the trimmed, reversed copy, so WishAdapter
                            // shows at most three rows.
                            WishAdapter wishAdapter = new WishAdapter(MyAccountActivity.this, 0, wishlist1);
                            lstviewwish.setAdapter(wishAdapter);
                            wishAdapter.notifyDataSetChanged();
                            ListViewSize.setListViewHeightBasedOnItemsMyWishList(lstviewwish);
                        } else {
                            // A null or empty wishlist from a successful reply hides the whole
                            // wishlist section.
                            wishlist_layout.setVisibility(View.GONE);
                        }
                    } else {
                        AlertHelper.Alert(wishListModel.getMessage(), this);
                    }
                }

            }
        }

        // Addresses are trimmed the same way as the wishlist. For example, 4 addresses keep
        // indices 1 to 3, shown in the order 3, 2, 1. Parse or cast failures go to the catch below
        // and show the generic alert.
        if (requestCode == ConstantValues.MY_ADDRESS_LIST.RC_ADDRESS_LIST) {
            try {
                Gson gson = new Gson();
                MyAddressModel myAddressModel = gson.fromJson(((NetworkResponse) response).getResponseString(), MyAddressModel.class);
                if (myAddressModel.getStatus() == 1) {

                    List<Result> addressResult = myAddressModel.getResult();
                    ArrayList<Result> addressholder = (ArrayList<Result>) addressResult;
                    if (addressholder.size() > 0) {
                        ArrayList<Result> myaddress = new ArrayList<>();
                        if (addressholder.size() > 3) {
                            myaddress.addAll(addressholder.subList(addressholder.size() - 3, addressholder.size()));
                        } else {
                            myaddress.addAll(addressholder);
                        }
                        Collections.reverse(myaddress);
                        if (myaddress.size() == 0) {
                            my_address_layout.setVisibility(View.GONE);
                        } else {
                            my_address_layout.setVisibility(View.VISIBLE);
                        }
                        MyAddressAdapter myAddressAdapter = new MyAddressAdapter(MyAccountActivity.this, 0, myaddress);
                        listAddress.setAdapter(myAddressAdapter);
                        myAddressAdapter.notifyDataSetChanged();
                        ListViewSize.setListViewHeightBasedOnItemsMyAddress(listAddress);
                    } else {
                        my_address_layout.setVisibility(View.GONE);
                    }

                } else {
                    // A status other than 1 shows the server message as a short toast; a null
                    // message prints as "null" because of the string concatenation.
                    Methods.toastShort("" + myAddressModel.getMessage(), this);
                }

            } catch (Exception e) {
                AlertHelper.Alert(getString(R.string.something_went_wrong), this);
            }
        }
    }

    @Override
    public void onBackgroundJobError(int requestCode, Object response) {
        // On error or abort only the dialog is closed, so the sections stay hidden and no message
        // is shown.
        Methods.closeProgressDialog();
    }

    @Override
    public void onBackgroundJobAbort(int requestCode, Object response) {
        Methods.closeProgressDialog();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnChangePass:
                ChangePasswordDialogFragment changePasswordDialogFragment =
                        ChangePasswordDialogFragment.newInstance();
                // The change-password dialog is shown through the support fragment manager with
                // the tag "dialog".
                changePasswordDialogFragment.show(getSupportFragmentManager(), "dialog");
                break;
            case R.id.btnAddNew:
                if (NetworkHelper.isOnline(MyAccountActivity.this)) {
                    // When online, this requests the country list; the result arrives
                    // asynchronously in getCountry, which opens the address editor.
                    new GetRegionAndCountryList(MyAccountActivity.this).getCountryList(MyAccountActivity.this);
                } else {
                    Methods.toastLong(getResources().getString(R.string.check_internet_connection), this);
                }
                break;
            case R.id.txtmyAddressViewAll:
                if (EBazarApplication.getInstance().isUserLoggedIn()) {
                    startIntentActivity(MyAddressActivity.class);
                } else {
                    startIntentActivity(LoginActivity.class);
                }
                break;
            case R.id.btnFloatingAction:
                // Opens EditProfileActivity, the same target as imgEdit, and keeps this screen on
                // the back stack.
                Intent addNewAddressIntent = new Intent(MyAccountActivity.this, EditProfileActivity.class);
                startActivity(addNewAddressIntent);
                break;
            case R.id.txtrecentOrderViewAll:
                if (EBazarApplication.getInstance().isUserLoggedIn()) {
                    startIntentActivity(MyOrderListingActivity.class);
                } else {
                    startIntentActivity(LoginActivity.class);
                }
                break;
            case R.id.imgEdit:
                Intent intent = new Intent(MyAccountActivity.this, EditProfileActivity.class);
                startActivity(intent);
                break;
            // Unlike the order and address links, this opens the wishlist screen without checking
            // the login state.
            case R.id.txtrecentWishViewAll:
                Intent wishlistintent = new Intent(this, WishListActivity.class);
                startActivity(wishlistintent);
                break;
            case R.id.btn_download:
                // The file is fetched by the system DownloadManager, not by this activity. The
                // title appears in its notification, which stays visible while downloading and
                // after completion.
                DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                Uri uri = Uri.parse(ConstantValues.DOWNLOAD_STOCK);
                DownloadManager.Request request = new DownloadManager.Request(uri);
                request.setTitle("Stock Report.csv");
                request.setDescription("");
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                downloadManager.enqueue(request);
                break;

        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Hides action_settings so that item never shows on this screen.
        menu.findItem(R.id.action_settings).setVisible(false);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow takes the same path as the back key.
            case android.R.id.home:
                // app icon in action bar clicked
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * The result goes to the listener passed in; onResume passes this activity, so the reply lands
     * in the RC_WISHLIST branch of onBackgroundJobComplete.
     */
    public void getWishListData(MyAccountActivity listener) {
        Methods.showProgressDialog(this);
        NetworkRequest.Builder builder = new NetworkRequest.Builder(NetworkRequest.MethodType.POST,
                ConstantValues.WishList_Webservice.WishList_Url,
                ConstantValues.WishList_Webservice.RC_WISHLIST);
        builder.addParameter(ConstantValues.WishList_Webservice.USERID, preferenceHelper.getString("LOGINID"));
        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        NetworkRequest request = builder.build();
        new NetworkJob(listener, request).execute();
    }

    @Override
    public void getCountry(boolean success, ArrayList<Country> country) {
        if (success) {
            Bundle args = new Bundle();
            args.putSerializable("ARRAY_LIST", country);
            Intent i = new Intent(MyAccountActivity.this, EditAddressActivity.class);
            i.putExtra("BUNDLE", args);
            startActivity(i);
            finish();
        }
    }

    @Override
    public void getRegion(boolean success, ArrayList<Region> region) {
    }

    // Show Dialog Box with Progress bar
    @Override
    protected Dialog onCreateDialog(int id) {
        // For progress_bar_type this builds a cancelable horizontal dialog with a maximum of 100,
        // keeps it in pDialog and shows it at once; any other id returns null.
        switch (id) {
            case progress_bar_type:
                pDialog = new ProgressDialog(this);
                pDialog.setMessage("Downloading file. Please wait...");
                pDialog.setIndeterminate(false);
                pDialog.setMax(100);
                pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                pDialog.setCancelable(true);
                pDialog.show();
                return pDialog;
            default:
                return null;
        }
    }
}
