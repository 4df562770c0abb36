/*
 * Shows one order's details: onCreate reads the ORDER_ID extra and, when online, getOrderDetail
 * posts the stored login id and that order id through a NetworkJob. The result comes back through
 * the BackgroundJobClient callbacks. onBackgroundJobComplete parses the JSON with Gson into an
 * OrderDetailModel and fills the status image, id, status, total and item list. The views are
 * looked up in initComponent, which must run after setContentView and before any response arrives,
 * because the callbacks write straight into those fields. The progress dialog opened for the
 * request is closed by each of the three callbacks.
 */
package com.galvilia.galvilia.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galvilia.galvilia.R;
import com.galvilia.galvilia.adapter.OrderDetailListAdapter;
import com.galvilia.galvilia.app.BaseActivity;
import com.galvilia.galvilia.app.EBazarApplication;
import com.galvilia.galvilia.model.order_detail_model.OrderDetailModel;
import com.galvilia.galvilia.model.order_detail_model.OrderItem;
import com.galvilia.galvilia.network.NetworkJob;
import com.galvilia.galvilia.network.NetworkRequest;
import com.galvilia.galvilia.network.NetworkResponse;
import com.galvilia.galvilia.threading.BackgroundJobClient;
import com.galvilia.galvilia.ui.NumberAdjustment;
import com.galvilia.galvilia.utils.AlertHelper;
import com.galvilia.galvilia.utils.ConstantValues;
import com.galvilia.galvilia.utils.ListViewSize;
import com.galvilia.galvilia.utils.Methods;
import com.galvilia.galvilia.utils.NetworkHelper;
import com.galvilia.galvilia.utils.PreferenceHelper;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;

import java.util.ArrayList;

public class TrackOrderDetailActivity extends BaseActivity implements BackgroundJobClient {
    /**
     * Set only when the intent carries a non-null ORDER_ID extra; without it no request is made
     * and the views keep their layout defaults.
     */
    String ORDER_ID;
    private PreferenceHelper preferenceHelper;
    private ImageView imgStatusImage;
    private TextView txtOrderId, txtOrderStatus, txtOrderTotal;
    private ListView lvOrderDetailListing;

    @Override
    public boolean needAsyncResponse() {
        return true;
    }

    @Override
    public boolean needResponse() {
        return true;
    }

    /**
     * Form-encoded POST tagged with RC_ORDER_DETAIL, the code onBackgroundJobComplete checks to
     * recognise this response; the user id is whatever the preferences hold under "LOGINID".
     */
    private void getOrderDetail() {
        Methods.showProgressDialog(this);
        NetworkRequest.Builder networkRequest = new NetworkRequest.Builder(NetworkRequest.MethodType.POST, ConstantValues.MYORDER_DETAIL.MYORDER_DETAIL_URL, ConstantValues.MYORDER_DETAIL.RC_ORDER_DETAIL);
        networkRequest.addParameter(ConstantValues.MYORDER_DETAIL.USER_ID, preferenceHelper.getString("LOGINID"));
        networkRequest.addParameter(ConstantValues.MYORDER_DETAIL.ORDER_ID, ORDER_ID);
        networkRequest.setContentType(NetworkRequest.ContentType.FORM_ENCODED);

        NetworkRequest request = networkRequest.build();
        new NetworkJob(TrackOrderDetailActivity.this, request).execute();
    }

    @Override
    public void onBackgroundJobAbort(int reqCode, Object object) {
        Methods.closeProgressDialog();
    }

    @Override
    public void onBackgroundJobComplete(int reqCode, Object object) {
        // Closed before parsing, so the dialog goes away even when parsing fails or the status is
        // not 1.
        Methods.closeProgressDialog();
        if (reqCode == ConstantValues.MYORDER_DETAIL.RC_ORDER_DETAIL) {
            try {
                Gson gson = new Gson();
                OrderDetailModel model = gson.fromJson(((NetworkResponse) object).getResponseString(), OrderDetailModel.class);
                // Any status other than 1 leaves the screen unchanged with no message.
                if (model.getStatus() == 1) {
                    // set image according to order state
                    if (model.getData().getState().equalsIgnoreCase("new")) {
                        imgStatusImage.setImageResource(R.drawable.green1);
                    } else if (model.getData().getState().equalsIgnoreCase("processing")) {
                        imgStatusImage.setImageResource(R.drawable.green2);
                    } else if (model.getData().getState().equalsIgnoreCase("complete")) {
                        imgStatusImage.setImageResource(R.drawable.green4);
                    } else {
                        imgStatusImage.setImageResource(R.drawable.grey_and_text);
                    }

                    //set order details
                    txtOrderId.setText("Order id: " + model.getData().getIncrementId());

                    // Only the spelling "canceled" is rewritten to "Cancelled"; every other status
                    // is shown as the server sent it.
                    if (model.getData().getStatus().equalsIgnoreCase("canceled")) {
                        txtOrderStatus.setText("Status: " + "Cancelled");
                    } else {
                        txtOrderStatus.setText("Status: " + model.getData().getStatus());
                    }

                    // Shown as "Total: Rs." followed by the grand total with its decimal part
                    // removed by NumberAdjustment.
                    txtOrderTotal.setText("Total" + ": Rs." + NumberAdjustment.removeDecimalPart(model.getData().getGrandTotal()));

                    // set list
                    ArrayList<OrderItem> orderItems = (ArrayList<OrderItem>) model.getData().getOrderItems();
                    OrderDetailListAdapter adapter = new OrderDetailListAdapter(TrackOrderDetailActivity.this, 0, orderItems, "", "", "");
                    lvOrderDetailListing.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    // Runs after setAdapter so the height is computed from the newly set rows.
                    ListViewSize.setListViewHeightLibraryBasedOnItems(lvOrderDetailListing);

                }
            } catch (Exception e) {
                AlertHelper.Alert(getString(R.string.something_went_wrong), TrackOrderDetailActivity.this);
            }
        }
    }

    @Override
    public void onBackgroundJobError(int reqCode, Object object) {
        // Errors and aborts only close the dialog; the user gets no message.
        Methods.closeProgressDialog();
    }

    private void initComponent() {
        lvOrderDetailListing = (ListView) findViewById(R.id.lvOrderDetailListing);
        imgStatusImage = (ImageView) findViewById(R.id.imgStatusImage);
        txtOrderId = (TextView) findViewById(R.id.txtOrderId);
        txtOrderStatus = (TextView) findViewById(R.id.txtOrderStatus);
        txtOrderTotal = (TextView) findViewById(R.id.txtOrderTotal);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(getString(R.string.track_orders_title));
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        setContentView(R.layout.activity_order_details);

        preferenceHelper = new PreferenceHelper(TrackOrderDetailActivity.this);

        initComponent();

        if (getIntent().getStringExtra("ORDER_ID") != null) {
            ORDER_ID = getIntent().getStringExtra("ORDER_ID");
            // The request is made only here in onCreate, so a user who was offline must reopen the
            // screen to load the order.
            if (NetworkHelper.isOnline(TrackOrderDetailActivity.this)) {
                getOrderDetail();
            } else {
                Methods.toastLong(getResources().getString(R.string.check_internet_connection), TrackOrderDetailActivity.this);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // On this screen the offer action is hidden and the search action shown.
        menu.findItem(R.id.action_Offer).setVisible(false);
        menu.findItem(R.id.action_search).setVisible(true);
        return true;
    }


    @Override
    protected void onResume() {
        super.onResume();
        invalidate_ActionBar();
        // A screen view named after this class is sent on every resume; nothing is sent when the
        // tracker is null.
        Tracker tracker = EBazarApplication.getInstance().getTracker();
        if (tracker != null) {
            tracker.setScreenName(TrackOrderDetailActivity.class.getSimpleName());
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

}
