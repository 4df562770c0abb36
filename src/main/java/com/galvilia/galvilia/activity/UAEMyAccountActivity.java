/*
 * Shows a UAE customer's account screen. Each time it resumes with a logged-in UAE user and a
 * network connection, it posts two form-encoded requests keyed by the stored USER_ID1. The replies
 * fill in the profile labels, the recent orders and up to three addresses. Both replies come back
 * through onBackgroundJobComplete and are told apart by request code, and every completion, abort
 * or error path closes the progress dialog that each request opens. Profile values from the
 * account reply are kept in fields for the edit action. Adding an address first fetches the
 * country list, and getCountry then opens the address editor with it.
 */
package com.galvilia.galvilia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvilia.galvilia.R;
import com.galvilia.galvilia.adapter.MyAddressAdapter;
import com.galvilia.galvilia.adapter.MyOrderListAdapter;
import com.galvilia.galvilia.app.EBazarApplication;
import com.galvilia.galvilia.app.UAEBaseActivity;
import com.galvilia.galvilia.fragment.UAEChangePasswordDialogFragment;
import com.galvilia.galvilia.model.country_list_model.Country;
import com.galvilia.galvilia.model.my_account_model.MyaccountModel;
import com.galvilia.galvilia.model.my_account_model.RecentOrder;
import com.galvilia.galvilia.model.my_address_model.MyAddressModel;
import com.galvilia.galvilia.model.my_address_model.Result;
import com.galvilia.galvilia.model.region_list_model.Region;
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
 * Acts as its own click listener, network job client and country callback, so taps, server replies
 * and the country list all arrive in the methods of this class.
 */
public class UAEMyAccountActivity extends UAEBaseActivity implements View.OnClickListener, BackgroundJobClient, CountryRegionListener {
    private LinearLayout llChangeDeactivate;
    private TextView txtEmail, txtMobile, txtNodata, txtEdit;
    private TextView txtPinCode, txtBusinessType, txtEmailID, txtGSTIN, txtName;
    private ImageView imgChangePass, imgDeactivateAcc, imgProfile, btnFloatingAction;
    private RelativeLayout rel7, relmybilling, account_info_layout, recent_orders_layout, my_address_layout;
    ListView listAddress;
    private ImageView imgAddNew;
    private TextView txtmyAddressViewAll, txtrecentOrderViewAll, txtAddAddress;
    private ListView listviewAddress;
    private ListView lstMyOrder;
    private MyOrderListAdapter myOrderListAdapter;
    PreferenceHelper preferenceHelper;
    /**
     * Copies of the last successful account reply, null until that reply arrives; the edit action
     * passes them as extras, so tapping edit before the reply sends nulls.
     */
    private String mStoreName,mEmail,mMobileNo,mWhatsapp1,mWhatsapp2,mMgr1,mMgr2;
    private TextView txtStoreName,txtMobileNo,txtMgr1,txtMgr2,txtWhaptsapp1,txtWhaptsapp2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("My Account");
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        setContentView(R.layout.activity_myaccount_uae);

        // Must run after setContentView because it looks up views, and it also creates
        // preferenceHelper, which the requests in onResume read.
        initComponent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Data is reloaded on every resume rather than in onCreate, so the labels are refreshed
        // after coming back from another screen such as the profile editor.
        invalidate_ActionBar();
        // The screen view is reported to analytics only when the application supplies a tracker.
        Tracker mTracker = EBazarApplication.getInstance().getTracker();
        if (mTracker != null) {
            mTracker.setScreenName(UAEMyAccountActivity.class.getSimpleName());
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
        // Without a logged-in UAE user nothing is requested, and the recent orders and address
        // sections stay hidden as initComponent left them.
        if (EBazarApplication.getInstance().isUAEUserLoggedIn()) {
            if (NetworkHelper.isOnline(this)) {
                // Both requests call showProgressDialog, and every completion, abort or error
                // callback calls closeProgressDialog.
                getMyAccountData();
                getMyAddresss();
            } else {

                Methods.toastLong(getResources().getString(R.string.check_internet_connection), this);
            }
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow in the action bar behaves like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Posts the user id stored under USER_ID1 as a form field; the reply is routed to
     * onBackgroundJobComplete with RC_MYACCOUNT.
     */
    private void getMyAccountData() {
        Methods.showProgressDialog(this);
        NetworkRequest.Builder builder = new NetworkRequest.Builder(NetworkRequest.MethodType.POST, ConstantValues.MYACCOUNTWEBSERVICE_UAE.MYACCOUNT_URL, ConstantValues.MYACCOUNTWEBSERVICE_UAE.RC_MYACCOUNT);
        builder.addParameter(ConstantValues.MYACCOUNTWEBSERVICE_UAE.USER_ID, preferenceHelper.getString("USER_ID1"));
        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        NetworkRequest request = builder.build();
        // The job reports back to this activity through its BackgroundJobClient callbacks.
        NetworkJob job = new NetworkJob(this, request);
        job.execute();

    }

    /**
     * The address list is keyed by the UAE user's id stored under USER_ID1. The reply arrives
     * with RC_ADDRESS_LIST.
     */
    private void getMyAddresss() {
        Methods.showProgressDialog(this);
        NetworkRequest.Builder builder = new NetworkRequest.Builder(NetworkRequest.MethodType.POST, ConstantValues.MY_ADDRESS_LIST.MYADDRESS_LIST_URL, ConstantValues.MY_ADDRESS_LIST.RC_ADDRESS_LIST);
        builder.addParameter(ConstantValues.MY_ADDRESS_LIST.USER_ID, preferenceHelper.getString("USER_ID1"));
        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        NetworkRequest request = builder.build();
        NetworkJob job = new NetworkJob(this, request);
        job.execute();

    }

    /**
     * Binds the views and wires this activity as their click listener. It also sets which sections
     * start visible based on the stored login type and loads the profile picture.
     */
    private void initComponent() {
        preferenceHelper = new PreferenceHelper(this);
        txtmyAddressViewAll = (TextView) findViewById(R.id.txtmyAddressViewAll);
        txtmyAddressViewAll.setOnClickListener(this);
        relmybilling = (RelativeLayout) findViewById(R.id.relmybilling);
        rel7 = (RelativeLayout) findViewById(R.id.rel7);
        imgAddNew = (ImageView) findViewById(R.id.btnAddNew);
        imgAddNew.setOnClickListener(this);
        txtrecentOrderViewAll = (TextView) findViewById(R.id.txtrecentOrderViewAll);
        txtrecentOrderViewAll.setOnClickListener(this);
        btnFloatingAction = (ImageView) findViewById(R.id.btnFloatingAction);
        btnFloatingAction.setOnClickListener(this);
        lstMyOrder = (ListView) findViewById(R.id.lstMyOrder);
        listAddress = (ListView) findViewById(R.id.listAddress);
        txtAddAddress = (TextView) findViewById(R.id.txtAddAddress);
        txtAddAddress.setOnClickListener(this);


        llChangeDeactivate = (LinearLayout) findViewById(R.id.llChangeDeactivate);
        // Only a login type of "normal" shows the change-password and deactivate row; any other
        // value hides both that row and rel7.
        if (preferenceHelper.getString("login_type").equals("normal")) {
            llChangeDeactivate.setVisibility(View.VISIBLE);

        } else {
            rel7.setVisibility(View.GONE);
            llChangeDeactivate.setVisibility(View.GONE);
        }

        txtNodata = (TextView) findViewById(R.id.txtNodata);
        imgChangePass = (ImageView) findViewById(R.id.btnChangePass);
        imgChangePass.setOnClickListener(this);
        imgDeactivateAcc = (ImageView) findViewById(R.id.btnChangePass);
        imgDeactivateAcc.setOnClickListener(this);
        txtName = (TextView) findViewById(R.id.txtName);
        txtEmail = (TextView) findViewById(R.id.txtEmail);
        txtMobile = (TextView) findViewById(R.id.txtMobile);

        imgProfile = (ImageView) findViewById(R.id.imgProfile);
        // The stored picture URL is URL-decoded as UTF-8 before loading and drawn as a circle,
        // with the default image as placeholder and on load error. When no URL is stored, the
        // default image itself is drawn as a circle.
        if (preferenceHelper.getString("PROFILE_PICTURE") != null && !preferenceHelper.getString("PROFILE_PICTURE").isEmpty()) {
            try {
                Picasso.with(this).load(URLDecoder.decode(preferenceHelper.getString("PROFILE_PICTURE"), "UTF-8")).transform(new CircleTransform()).error(R.drawable.default_image).placeholder(R.drawable.default_image).into(imgProfile);
            } catch (UnsupportedEncodingException e) {
            }
        } else {
            Picasso.with(this).load(R.drawable.default_image).transform(new CircleTransform()).into(imgProfile);
        }

        // The header row is added here, before the account reply handler sets the adapter; passing
        // false makes the header not selectable.
        ViewGroup header = (ViewGroup) getLayoutInflater().inflate(R.layout.recent_order_list_header, lstMyOrder, false);
        lstMyOrder.addHeaderView(header, null, false);


        txtStoreName=(TextView) findViewById(R.id.txtStoreName);
        txtMobileNo=(TextView) findViewById(R.id.txtMobileNo);
        txtEmail=(TextView) findViewById(R.id.txtEmail);
        txtMgr1=(TextView) findViewById(R.id.txtMgr1);
        txtMgr2=(TextView) findViewById(R.id.txtMgr2);
        txtWhaptsapp1=(TextView) findViewById(R.id.txtWhaptsapp1);
        txtWhaptsapp2=(TextView) findViewById(R.id.txtWhaptsapp2);
        txtEdit=(TextView) findViewById(R.id.imgEdit);
        txtEdit.setOnClickListener(this);

        account_info_layout = (RelativeLayout) findViewById(R.id.account_info_layout);
        recent_orders_layout = (RelativeLayout) findViewById(R.id.recent_orders_layout);
        my_address_layout = (RelativeLayout) findViewById(R.id.my_address_layout);

        // Both sections start hidden and become visible only when a reply carries at least one
        // item.
        recent_orders_layout.setVisibility(View.GONE);
        my_address_layout.setVisibility(View.GONE);
    }

    @Override
    public void onBackgroundJobComplete(int jobTypeId, Object data) {

        Methods.closeProgressDialog();
        if (jobTypeId == ConstantValues.MYACCOUNTWEBSERVICE_UAE.RC_MYACCOUNT) {
            if (data != null) {
                try {
                    Gson gson = new Gson();
                    // A malformed body, or a reply missing data or customer, throws inside this
                    // try and ends in the alert below.
                    MyaccountModel myaccountModel = gson.fromJson(((NetworkResponse) data).getResponseString(), MyaccountModel.class);
                    // Any status other than 1 leaves the screen unchanged and shows no message.
                    if (myaccountModel.getStatus() == 1) {
                        txtStoreName.setText("Store Name: "+myaccountModel.getData().getCustomer().getStore_name());
                        txtEmail.setText("Email ID: " +myaccountModel.getData().getCustomer().getEmail());
                        txtMobileNo.setText("Mobile No.: "+myaccountModel.getData().getCustomer().getMobile());

                        // Each manager and WhatsApp label is hidden only when its value is null;
                        // an empty string still shows the label with just its prefix.
                        if (myaccountModel.getData().getCustomer().getManager1()==null){
                            txtMgr1.setVisibility(View.GONE);
                        }
                        else {
                            txtMgr1.setVisibility(View.VISIBLE);
                        }
                        if (myaccountModel.getData().getCustomer().getManager2()==null){
                            txtMgr2.setVisibility(View.GONE);
                        }
                        else {
                            txtMgr2.setVisibility(View.VISIBLE);
                        }
                        if (myaccountModel.getData().getCustomer().getWhatsapp1()==null){
                            txtWhaptsapp1.setVisibility(View.GONE);
                        }
                        else {
                            txtWhaptsapp1.setVisibility(View.VISIBLE);
                        }
                        if (myaccountModel.getData().getCustomer().getWhatsapp2()==null){
                            txtWhaptsapp2.setVisibility(View.GONE);
                        }
                        else {
                            txtWhaptsapp2.setVisibility(View.VISIBLE);
                        }

                        txtMgr1.setText("Manager 1: "+myaccountModel.getData().getCustomer().getManager1());
                        txtMgr2.setText("Manager 2: "+myaccountModel.getData().getCustomer().getManager2());
                        txtWhaptsapp1.setText("WhatsApp No.1: "+myaccountModel.getData().getCustomer().getWhatsapp1());
                        txtWhaptsapp2.setText("WhatsApp No.2: "+myaccountModel.getData().getCustomer().getWhatsapp2());

                        // Kept so the edit action can prefill UAEEditProfileActivity with the
                        // values currently shown.
                        mStoreName=myaccountModel.getData().getCustomer().getStore_name();
                        mEmail=myaccountModel.getData().getCustomer().getEmail();
                        mMobileNo=myaccountModel.getData().getCustomer().getMobile();
                        mMgr1=myaccountModel.getData().getCustomer().getManager1();
                        mMgr2=myaccountModel.getData().getCustomer().getManager2();
                        mWhatsapp1=myaccountModel.getData().getCustomer().getWhatsapp1();
                        mWhatsapp2=myaccountModel.getData().getCustomer().getWhatsapp2();

                        // The cast needs the model to hold an ArrayList at runtime; another list
                        // type, or a null list reaching size(), ends in the catch.
                        ArrayList<RecentOrder> recentOrderList = (ArrayList<RecentOrder>) myaccountModel.getData().getRecentOrders();


                        // For example, zero orders hides the list and its section and shows
                        // txtNodata, but the adapter below is still set with the empty list.
                        if (recentOrderList.size() > 0) {
                            lstMyOrder.setVisibility(View.VISIBLE);
                            txtNodata.setVisibility(View.GONE);
                            recent_orders_layout.setVisibility(View.VISIBLE);
                        } else {
                            lstMyOrder.setVisibility(View.GONE);
                            txtNodata.setVisibility(View.VISIBLE);
                            recent_orders_layout.setVisibility(View.GONE);
                        }

                        myOrderListAdapter = new MyOrderListAdapter(this, 0, recentOrderList);
                        lstMyOrder.setAdapter(myOrderListAdapter);
                        myOrderListAdapter.notifyDataSetChanged();
                        // Sizes the list to its rows and depends on the adapter just set, so it
                        // must stay after setAdapter.
                        ListViewSize.setListViewHeightBasedOnItemsMyAccount(lstMyOrder);

                    }
                } catch (Exception ex) {
                    AlertHelper.Alert(getString(R.string.something_went_wrong), this);

                }
            }
        }
        if (jobTypeId == ConstantValues.MY_ADDRESS_LIST.RC_ADDRESS_LIST) {
            try {
                Gson gson = new Gson();
                // The address reply is parsed as MyAddressModel; parse failures or a missing
                // result list end in the catch below.
                MyAddressModel deleteCustomerAddress = gson.fromJson(((NetworkResponse) data).getResponseString(), MyAddressModel.class);
                if (deleteCustomerAddress.getStatus() == 1) {
                    ArrayList<Result> addressresult = (ArrayList<Result>) deleteCustomerAddress.getResult();
                    if (addressresult.size() > 0) {
                        // Show only the three most recent addresses, newest first
                        ArrayList<Result> resultArrayList = new ArrayList<>();
                        // Keeps the last three entries in server order and then reverses them. For
                        // example, five addresses at indexes 0 to 4 give subList(2, 5), which is
                        // 2, 3 and 4, shown as 4, 3, 2. Two addresses are both kept and shown in
                        // reverse.
                        if (addressresult.size() > 3) {
                            List<Result> newArrList = addressresult.subList(addressresult.size() - 3, addressresult.size());
                            resultArrayList.addAll(newArrList);
                        } else {
                            resultArrayList.addAll(addressresult);
                        }

                        Collections.reverse(resultArrayList);
                        if (resultArrayList.size() == 0) {
                            my_address_layout.setVisibility(View.GONE);
                        } else {
                            my_address_layout.setVisibility(View.VISIBLE);
                        }
                        MyAddressAdapter myAddressAdapter = new MyAddressAdapter(this, 0, resultArrayList);
                        listAddress.setAdapter(myAddressAdapter);
                        myAddressAdapter.notifyDataSetChanged();
                        // Must follow setAdapter, since the height is computed from the adapter's
                        // rows.
                        ListViewSize.setListViewHeightBasedOnItemsMyAddress(listAddress);
                    } else {
                        // Clearing the adapter removes rows left from an earlier resume when the
                        // list is now empty.
                        my_address_layout.setVisibility(View.GONE);
                        listAddress.setAdapter(null);
                    }
                } else {
                    // A failed status shows the server message as a short toast; the empty-string
                    // concatenation turns a null message into the text "null" instead of throwing.
                    Methods.toastShort("" + deleteCustomerAddress.getMessage(), this);
                }


            } catch (Exception ex) {
                AlertHelper.Alert(getString(R.string.something_went_wrong), this);

            }
        }
    }

    @Override
    public boolean needResponse() {
        return true;
    }

    @Override
    public void onBackgroundJobAbort(int jobTypeId, Object data) {

        Methods.closeProgressDialog();
    }


    @Override
    public void onBackgroundJobError(int jobTypeId, Object data) {
        Methods.closeProgressDialog();
    }

    @Override
    public boolean needAsyncResponse() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnAddNew:
            // Both add-address views share one path: with a connection, the country list is
            // fetched and delivered to getCountry, which opens the address editor.
            case R.id.txtAddAddress:
                if (NetworkHelper.isOnline(this)) {
                    new GetRegionAndCountryList(this).getCountryList(this);
                } else {
                    Methods.toastLong(getResources().getString(R.string.check_internet_connection), this);
                }

                break;
            case R.id.btnChangePass:
                UAEChangePasswordDialogFragment uaeChangePasswordDialogFragment = UAEChangePasswordDialogFragment.newInstance();
                // The dialog is shown through the support fragment manager under the tag "dialog".
                uaeChangePasswordDialogFragment.show(getSupportFragmentManager(), "dialog");
                break;
            case R.id.btnFloatingAction:
                Intent mIntent = new Intent(this,EditProfileActivity.class);
                startActivity(mIntent);
                break;
            case R.id.txtmyAddressViewAll:

                // Both view-all links test isUserLoggedIn, not the UAE login check used in
                // onResume, and send the user to LoginActivity when it is false.
                if (EBazarApplication.getInstance().isUserLoggedIn()) {
                    startIntentActivity(MyAddressActivity.class);
                } else {
                    startIntentActivity(LoginActivity.class);
                }

                break;
            case R.id.txtrecentOrderViewAll:

                if (EBazarApplication.getInstance().isUserLoggedIn()) {
                    startIntentActivity(MyOrderListingActivity.class);
                } else {
                    startIntentActivity(LoginActivity.class);
                }
                break;
            case R.id.imgEdit:

                // The extra keys are the contract with UAEEditProfileActivity and are used as they
                // stand, including "whatssapp1", so renaming one here requires the same change
                // there.
                Intent intent=new Intent(this, UAEEditProfileActivity.class);
                intent.putExtra("store_name",mStoreName);
                intent.putExtra("mobile_no",mMobileNo);
                intent.putExtra("email",mEmail);
                intent.putExtra("mgr1",mMgr1);
                intent.putExtra("mgr2",mMgr2);
                intent.putExtra("whatssapp1",mWhatsapp1);
                intent.putExtra("whatsapp2",mWhatsapp2);
                startActivity(intent);

                break;
        }
    }

    private void startIntentActivity(Class<?> cls) {
        Intent i = new Intent(this, cls);
        startActivity(i);
    }

    @Override
    public void getCountry(boolean isData, ArrayList<Country> getCountryList) {
        if (isData) {
            Bundle mBundle = new Bundle();
            // The list travels as a Serializable in a Bundle under "ARRAY_LIST", nested in the
            // intent under "BUNDLE", and the UAE flag is set to true.
            mBundle.putSerializable("ARRAY_LIST", getCountryList);
            Intent intent = new Intent(UAEMyAccountActivity.this, EditAddressActivity.class);
            intent.putExtra("BUNDLE", mBundle);
            intent.putExtra("UAE", true);
            startActivity(intent);
            // Finishing removes this screen from the back stack, so leaving the address editor
            // does not return to this instance.
            finish();
        }
    }

    @Override
    public void getRegion(boolean isData, ArrayList<Region> regionList) {

    }
}
