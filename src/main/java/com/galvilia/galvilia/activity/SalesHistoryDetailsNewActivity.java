/*
 * Shows the details of one sold-device ticket. onCreate reads the ticket id from the launching
 * intent and, if the device is online, posts it to the sales-history detail endpoint. NetworkJob
 * reports back through the BackgroundJobClient callbacks, and onBackgroundJobComplete tells the
 * two possible requests apart by their request code. A successful detail response reveals the
 * hidden content and fills the device rows, hiding any row whose field is null. Depending on the
 * "sales_history" preference, it then turns one shared text view into a sell-back or tracking
 * link, or shows retailer bank details and fetches the retailer's address with a second request.
 */
package com.galvilia.galvilia.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvilia.galvilia.R;
import com.galvilia.galvilia.app.BaseActivity;
import com.galvilia.galvilia.app.EBazarApplication;
import com.galvilia.galvilia.model.SalesHistoryDetails;
import com.galvilia.galvilia.model.my_address_model.MyAddressModel;
import com.galvilia.galvilia.network.NetworkJob;
import com.galvilia.galvilia.network.NetworkRequest;
import com.galvilia.galvilia.network.NetworkResponse;
import com.galvilia.galvilia.threading.BackgroundJobClient;
import com.galvilia.galvilia.ui.NumberAdjustment;
import com.galvilia.galvilia.utils.AlertHelper;
import com.galvilia.galvilia.utils.ConstantValues;
import com.galvilia.galvilia.utils.Methods;
import com.galvilia.galvilia.utils.NetworkHelper;
import com.galvilia.galvilia.utils.PreferenceHelper;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;

/**
 * Acts as the client of its own NetworkJobs, so both the detail and the address responses arrive
 * in the callbacks below on this activity.
 */
public class SalesHistoryDetailsNewActivity extends BaseActivity implements BackgroundJobClient {

    private TextView order_no, name, price_text, status_text, model, ram, processor, generation;
    private TextView account_text, customername_text, bankname_text, ifsc_text, message, address_retailer_text;
    private TextView imei_text, promocode_text, condition_text, address_text, view_tracking_txt, charger_text, order_no_text;
    /**
     * Each linear_* container wraps a label and its value text, so hiding the container removes
     * the whole row rather than leaving an empty label.
     */
    private LinearLayout linear, retailer_linear, linear_brand, linear_model, linear_processor, linear_memory, linear_generation, linear_condition, linear_charger, linear_address, linear_promocode, linear_imei;
    /**
     * mAddressId and mOrderId are set only from a successful detail response. getAddress and the
     * sell-back click depend on them, so neither has a value before that response arrives. mUserID
     * is read from preferences and compared with the user who confirmed the pickup.
     */
    private String mGroupID, mAddressId, mOrderId, mUserID;
    /**
     * Root of the details content. It stays hidden until a detail response with status 1 arrives,
     * so aborted, failed or rejected requests leave the screen blank apart from any alert.
     */
    private RelativeLayout relative;
    private PreferenceHelper preferenceHelper;
    private ImageView mobile_img;
    /**
     * Ticket id taken from the intent extra "ORDER_ID". It is sent as the order id parameter and
     * reused in the tracking URL.
     */
    String ORDER_ID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(getString(R.string.sales_history_details));
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // The layout must be inflated before initComponent, because every findViewById there would
        // otherwise return null.
        setContentView(R.layout.activity_sales_details_new);
        // initComponent reads the user ids through preferenceHelper, so the helper has to exist
        // before that call.
        preferenceHelper = new PreferenceHelper(this);
        initComponent();
        // Without this extra no request is made at all, and the content root stays hidden.
        ORDER_ID = getIntent().getStringExtra("ORDER_ID");
        if (ORDER_ID != null) {
            if (NetworkHelper.isOnline(SalesHistoryDetailsNewActivity.this)) {
                getOrderDetail();
            } else {
                // Offline at launch only produces a toast; nothing retries later, so the screen
                // stays empty until it is reopened.
                Methods.toastLong(getResources().getString(R.string.check_internet_connection), SalesHistoryDetailsNewActivity.this);
            }
        }
    }

    /**
     * Posts the ticket id as a form-encoded parameter. The response comes back in
     * onBackgroundJobComplete under RC_SALES_HISTORY_DETAIL, where the dialog opened here is
     * closed.
     */
    private void getOrderDetail() {
        Methods.showProgressDialog(SalesHistoryDetailsNewActivity.this);
        NetworkRequest.Builder myOrderDetailBuilder = new NetworkRequest.Builder(NetworkRequest.MethodType.POST, ConstantValues.SALES_HISTORY_DETAIL.SALES_HISTORY_DETAIL_URL, ConstantValues.SALES_HISTORY_DETAIL.RC_SALES_HISTORY_DETAIL);
        myOrderDetailBuilder.addParameter(ConstantValues.MYORDER_DETAIL.ORDER_ID, ORDER_ID);
        myOrderDetailBuilder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        NetworkRequest networkRequest = myOrderDetailBuilder.build();
        NetworkJob networkJob = new NetworkJob(SalesHistoryDetailsNewActivity.this, networkRequest);
        networkJob.execute();
    }

    /**
     * Fetches the retailer address for mAddressId. It is called only from the detail handler after
     * mAddressId proves non-blank, and its result is matched by RC_GET_ADDRESS.
     */
    private void getAddress() {
        Methods.showProgressDialog(SalesHistoryDetailsNewActivity.this);
        NetworkRequest.Builder myOrderDetailBuilder = new NetworkRequest.Builder(NetworkRequest.MethodType.POST, ConstantValues.GET_ADDRESS.GET_ADDRESS_URL, ConstantValues.GET_ADDRESS.RC_GET_ADDRESS);
        myOrderDetailBuilder.addParameter(ConstantValues.GET_ADDRESS.ADDRESS_ID, mAddressId);
        myOrderDetailBuilder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        NetworkRequest networkRequest = myOrderDetailBuilder.build();
        NetworkJob networkJob = new NetworkJob(SalesHistoryDetailsNewActivity.this, networkRequest);
        networkJob.execute();
    }

    private void initComponent() {
        relative = (RelativeLayout) findViewById(R.id.relative);
        // Hidden until the detail response succeeds, so the user never sees empty placeholder
        // rows.
        relative.setVisibility(View.GONE);
        retailer_linear = (LinearLayout) findViewById(R.id.retailer_linear);
        message = (TextView) findViewById(R.id.message);
        address_retailer_text = (TextView) findViewById(R.id.address_retailer_text);
        bankname_text = (TextView) findViewById(R.id.bankname_text);
        customername_text = (TextView) findViewById(R.id.customername_text);
        account_text = (TextView) findViewById(R.id.account_text);
        ifsc_text = (TextView) findViewById(R.id.ifsc_text);

        linear_brand = (LinearLayout) findViewById(R.id.linear_brand);
        linear_model = (LinearLayout) findViewById(R.id.linear_model);
        linear_processor = (LinearLayout) findViewById(R.id.linear_processor);
        linear_memory = (LinearLayout) findViewById(R.id.linear_memory);
        linear_generation = (LinearLayout) findViewById(R.id.linear_generation);
        linear_condition = (LinearLayout) findViewById(R.id.linear_condition);

        linear_charger = (LinearLayout) findViewById(R.id.linear_charger);
        linear_imei = (LinearLayout) findViewById(R.id.linear_imei);
        linear_address = (LinearLayout) findViewById(R.id.linear_address);
        linear_promocode = (LinearLayout) findViewById(R.id.linear_promocode);

        status_text = (TextView) findViewById(R.id.status_text);
        order_no_text = (TextView) findViewById(R.id.order_no_text);

        order_no = (TextView) findViewById(R.id.order_no);

        // Both ids come from preferences at startup. mUserID later decides whether the sell-back
        // action appears.
        mGroupID = preferenceHelper.getString("customer_id_syg");
        mUserID = preferenceHelper.getString("user_id_syg");
        // The order_no view holds the fixed caption; the ticket number itself goes into
        // order_no_text.
        order_no.setText("Ticket ID");
        order_no = (TextView) findViewById(R.id.order_no);
        name = (TextView) findViewById(R.id.name);
        model = (TextView) findViewById(R.id.model);
        processor = (TextView) findViewById(R.id.processor);
        ram = (TextView) findViewById(R.id.ram);
        generation = (TextView) findViewById(R.id.generation);

        price_text = (TextView) findViewById(R.id.price_text);
        condition_text = (TextView) findViewById(R.id.condition_text);

        charger_text = (TextView) findViewById(R.id.txtCharger);

        imei_text = (TextView) findViewById(R.id.imei_text);
        address_text = (TextView) findViewById(R.id.address_text);
        promocode_text = (TextView) findViewById(R.id.promocode_text);

        view_tracking_txt = (TextView) findViewById(R.id.view_tracking_txt);
        // Adding UNDERLINE_TEXT_FLAG to the existing paint flags keeps the text's other flags and
        // makes it look like a link. The text, icon and click target are set later from the
        // response.
        view_tracking_txt.setPaintFlags(view_tracking_txt.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    public boolean needAsyncResponse() {
        return true;
    }


    @Override
    public boolean needResponse() {
        return true;
    }

    /**
     * Closes the progress dialog and nothing else, so an aborted detail request leaves the content
     * hidden.
     */
    @Override
    public void onBackgroundJobAbort(int requestCode, Object object) {
        Methods.closeProgressDialog();
    }

    /**
     * The dialog is closed first because every request opens one. getAddress may open a new dialog
     * later in this same call, which is then closed by the address response.
     */
    @Override
    public void onBackgroundJobComplete(int requestCode, Object object) {
        Methods.closeProgressDialog();
        if (requestCode == ConstantValues.GET_ADDRESS.RC_GET_ADDRESS) {
            try {
                Gson gson = new Gson();
                NetworkResponse networkResponse = (NetworkResponse) object;
                String result = networkResponse.getResponseString();
                MyAddressModel myAddressModel = gson.fromJson(result, MyAddressModel.class);
                if (myAddressModel.getStatus() == 1) {
                    // The address is built as first name, newline, then street, city, postcode and
                    // region. For example, "A", "Main St", "Pune", "411001" and "Maharashtra" give
                    // "A\nMain St,Pune- 411001,Maharashtra".
                    String address = myAddressModel.getData().getFirstname() + "" + "\n" + myAddressModel.getData().getStreet() + "," + myAddressModel.getData().getCity() + "- " + myAddressModel.getData().getPostcode() + "," + myAddressModel.getData().getRegion();
                    address_retailer_text.setText(address);
                }
            } catch (Exception e) {
                // A parse failure here only shows an alert. The retailer bank details already
                // shown remain on screen.
                AlertHelper.Alert(getString(R.string.something_went_wrong), SalesHistoryDetailsNewActivity.this);
            }
        }
        // This block is a separate if, not an else-if. A response is handled by whichever block's
        // request code matches.
        if (requestCode == ConstantValues.SALES_HISTORY_DETAIL.RC_SALES_HISTORY_DETAIL) {
            SalesHistoryDetails salesHistoryDetails;
            try {
                Gson gson = new Gson();
                NetworkResponse networkResponse = (NetworkResponse) object;
                String result = networkResponse.getResponseString();
                salesHistoryDetails = gson.fromJson(result, SalesHistoryDetails.class);
                // Only status 1 counts as success. Any other status shows the server's message and
                // returns before the link and retailer blocks run.
                if (salesHistoryDetails.getStatus() == 1) {
                    relative.setVisibility(View.VISIBLE);
                    name.setText(Html.fromHtml("" + salesHistoryDetails.getData().getBrand()));
                    price_text.setText("Your Device Price MRP Rs. " + NumberAdjustment.removeDecimalPart(salesHistoryDetails.getData().getPrice()));
                    status_text.setText(salesHistoryDetails.getData().getStatus());
                    // The server's id for the ticket is shown here and stored for the sell-back
                    // screen. It can differ from the ORDER_ID that was sent.
                    order_no_text.setText(salesHistoryDetails.getData().getId());
                    mOrderId = salesHistoryDetails.getData().getId();
                    // The optional rows that follow share one rule: a null field hides both the
                    // container and the value, and a present field shows both. An empty string
                    // still counts as present and shows an empty row.
                    if (salesHistoryDetails.getData().getImei_no() == null) {
                        imei_text.setVisibility(View.GONE);
                        linear_imei.setVisibility(View.GONE);
                    } else {
                        linear_imei.setVisibility(View.VISIBLE);
                        imei_text.setVisibility(View.VISIBLE);
                        imei_text.setText(Html.fromHtml("" + salesHistoryDetails.getData().getImei_no()));
                    }
                    // The address row hides only for an empty string. Calling length() on a null
                    // address throws, which lands in the catch below and skips every later row and
                    // link block.
                    address_text.setText(Html.fromHtml(salesHistoryDetails.getData().getAddress()));

                    if (salesHistoryDetails.getData().getAddress().length() == 0) {
                        linear_address.setVisibility(View.GONE);
                    } else {
                        linear_address.setVisibility(View.VISIBLE);
                    }

                    if (salesHistoryDetails.getData().getPromo_code() == null) {
                        linear_promocode.setVisibility(View.GONE);
                    } else {
                        linear_promocode.setVisibility(View.VISIBLE);
                        promocode_text.setText(Html.fromHtml(salesHistoryDetails.getData().getPromo_code()));
                    }
                    if (salesHistoryDetails.getData().getCondition() == null) {
                        condition_text.setVisibility(View.GONE);
                        linear_condition.setVisibility(View.GONE);
                    } else {
                        linear_condition.setVisibility(View.VISIBLE);
                        condition_text.setVisibility(View.VISIBLE);
                        condition_text.setText(Html.fromHtml("" + salesHistoryDetails.getData().getCondition()));
                    }

                    if (salesHistoryDetails.getData().getCharger() == null) {
                        charger_text.setVisibility(View.GONE);
                        linear_charger.setVisibility(View.GONE);
                    } else {
                        linear_charger.setVisibility(View.VISIBLE);
                        charger_text.setVisibility(View.VISIBLE);
                        charger_text.setText(Html.fromHtml("" + salesHistoryDetails.getData().getCharger()));
                    }

                    if (salesHistoryDetails.getData().getModel() == null) {
                        model.setVisibility(View.GONE);
                        linear_model.setVisibility(View.GONE);
                    } else {
                        linear_model.setVisibility(View.VISIBLE);
                        model.setVisibility(View.VISIBLE);
                        model.setText(Html.fromHtml("" + salesHistoryDetails.getData().getModel()));
                    }

                    if (salesHistoryDetails.getData().getMemory() == null) {
                        ram.setVisibility(View.GONE);
                        linear_memory.setVisibility(View.GONE);
                    } else {
                        linear_memory.setVisibility(View.VISIBLE);
                        ram.setVisibility(View.VISIBLE);
                        ram.setText(Html.fromHtml("" + salesHistoryDetails.getData().getMemory()));
                    }

                    if (salesHistoryDetails.getData().getProcessor() == null) {
                        processor.setVisibility(View.GONE);
                        linear_processor.setVisibility(View.GONE);
                    } else {
                        linear_processor.setVisibility(View.VISIBLE);
                        processor.setVisibility(View.VISIBLE);
                        processor.setText(Html.fromHtml("" + salesHistoryDetails.getData().getProcessor()));
                    }

                    if (salesHistoryDetails.getData().getGeneration() == null) {
                        generation.setVisibility(View.GONE);
                        linear_generation.setVisibility(View.GONE);
                    } else {
                        linear_generation.setVisibility(View.VISIBLE);
                        generation.setVisibility(View.VISIBLE);
                        generation.setText(Html.fromHtml("" + salesHistoryDetails.getData().getGeneration()));
                    }

                } else {
                    AlertHelper.Alert(salesHistoryDetails.getMessage(), SalesHistoryDetailsNewActivity.this);
                    return;
                }
            } catch (Exception e) {
                AlertHelper.Alert(getString(R.string.something_went_wrong), SalesHistoryDetailsNewActivity.this);
                return;
            }

            // for a syg pickup confirmed by the current user, show the sell back button
            try {
                // The sell-back check needs the "sales_history" preference to be "syg_pickup" in
                // any case, and the confirming user id to match the logged-in user id. A null
                // confirming id simply compares false.
                if (preferenceHelper.getString("sales_history").equalsIgnoreCase("syg_pickup") && mUserID.equalsIgnoreCase(salesHistoryDetails.getData().getConfirmed_by_user_id())) {
                    view_tracking_txt.setVisibility(View.VISIBLE);
                    view_tracking_txt.setText("Sell Back");
                    Drawable drawable = getApplicationContext().getResources().getDrawable(R.drawable.sellback);
                    view_tracking_txt.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    view_tracking_txt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(SalesHistoryDetailsNewActivity.this, SellBackActivity.class);
                            // Passes the server-side ticket id stored from the response, not the
                            // intent's ORDER_ID.
                            intent.putExtra("order_id",mOrderId);
                            startActivity(intent);
                        }
                    });
                }
            } catch (Exception e) {
            }

            // if the syg pickup order was confirmed by a retailer, show the retailer's details
            try {
                // Retailer details take over from sell-back: the link is hidden and the bank
                // fields are shown whenever a retailer bank account name is present.
                if (preferenceHelper.getString("sales_history").equalsIgnoreCase("syg_pickup") && salesHistoryDetails.getData().getConfrm_by_retailer_name_in_bank() != null) {
                    view_tracking_txt.setVisibility(View.GONE);
                    retailer_linear.setVisibility(View.VISIBLE);
                    customername_text.setText(salesHistoryDetails.getData().getConfrm_by_retailer_name_in_bank());
                    bankname_text.setText(salesHistoryDetails.getData().getConfrm_by_retailer_bank_name());
                    account_text.setText(salesHistoryDetails.getData().getConfrm_by_retailer_acct_number());
                    ifsc_text.setText(salesHistoryDetails.getData().getConfrm_by_retailer_ifsc_code());
                    mAddressId = salesHistoryDetails.getData().getConfrm_by_retailer_address_id();
                    // A blank or whitespace-only address id skips the second request, so the
                    // retailer address text keeps whatever the layout holds.
                    if (mAddressId != null && mAddressId.trim().length() != 0) {
                        getAddress();
                    }
                }
            } catch (Exception e) {
            }

            // if order is not confrm by retailer show tracking button for sales history
            try {
                // This block runs only when the preference is exactly "sales_history" (ignoring
                // case). It therefore never overlaps the syg_pickup blocks.
                if (preferenceHelper.getString("sales_history").equalsIgnoreCase("sales_history")) {
                    // if confirm by retailer is Yes then hide tracking button
                    if (salesHistoryDetails.getData().getIs_order_confirmed().equals("Yes")) {
                        view_tracking_txt.setVisibility(View.GONE);
                        if (salesHistoryDetails.getData().getStatus().equals("Confirmed")) {
                            message.setVisibility(View.VISIBLE);
                        } else {
                            message.setVisibility(View.GONE);
                        }
                    } else {
                        view_tracking_txt.setVisibility(View.VISIBLE);
                        view_tracking_txt.setText("View Tracking Details");
                        Drawable drawable = getApplicationContext().getResources().getDrawable(R.drawable.track_your_order);
                        view_tracking_txt.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                        view_tracking_txt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(SalesHistoryDetailsNewActivity.this, EBAdvantagesActivity2.class);
                                intent.putExtra("title", "");
                                // The tracking page is opened in EBAdvantagesActivity2 with the
                                // ticket id from the intent appended as the ticket_id query
                                // parameter, and an empty title.
                                intent.putExtra("URL", ConstantValues.SALES_HISTORY_TRACKING.SALES_HISTORY_TRACKING_URL + "?ticket_id=" + ORDER_ID);
                                startActivity(intent);
                            }
                        });
                    }
                }
            } catch (Exception e) {
            }

            // if a syg pickup order has a tracking number, show the tracking button
            try {
                // Runs last, so an AWB number in a syg_pickup order makes the link visible again
                // as a tracking link. This also replaces a sell-back click listener or undoes the
                // hiding done by the retailer block.
                if (preferenceHelper.getString("sales_history").equalsIgnoreCase("syg_pickup") && salesHistoryDetails.getData().getAwb_number() != null) {
                    view_tracking_txt.setVisibility(View.VISIBLE);
                    view_tracking_txt.setText("View Tracking Details");
                    Drawable drawable = getApplicationContext().getResources().getDrawable(R.drawable.track_your_order);
                    view_tracking_txt.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    view_tracking_txt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(SalesHistoryDetailsNewActivity.this, EBAdvantagesActivity2.class);
                            intent.putExtra("title", "");
                            intent.putExtra("URL", ConstantValues.SALES_HISTORY_TRACKING.SALES_HISTORY_TRACKING_URL + "?ticket_id=" + ORDER_ID);
                            startActivity(intent);
                        }
                    });
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * As with an abort, only the dialog is closed. No message is shown and the content stays as it
     * was.
     */
    @Override
    public void onBackgroundJobError(int requestCode, Object object) {
        Methods.closeProgressDialog();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action bar's home arrow, enabled in onCreate, behaves like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Hides five of the action-bar items and leaves only the syg login item visible. Returning
        // true keeps the menu displayed.
        menu.findItem(R.id.action_Offer).setVisible(false);
        menu.findItem(R.id.action_search).setVisible(false);
        menu.findItem(R.id.action_cart).setVisible(false);
        menu.findItem(R.id.action_notification).setVisible(false);
        menu.findItem(R.id.action_settings).setVisible(false);
        menu.findItem(R.id.action_syg_login).setVisible(true);
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the action bar each time the screen returns to the foreground, before the
        // screen view is recorded.
        invalidate_ActionBar();
        Tracker mTracker = EBazarApplication.getInstance().getTracker();
        // The tracker can be null, in which case no screen view is sent. Otherwise each resume
        // records one view under this class's simple name.
        if (mTracker != null) {
            mTracker.setScreenName(SalesHistoryDetailsNewActivity.class.getSimpleName());
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }
}
