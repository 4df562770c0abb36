/*
 * Shows the result of a payment attempt. On success it reports the order to the server and sends
 * e-commerce analytics. onCreate reads up to four gateway bundles from the launching intent, picks
 * one by a fixed precedence, and records its status text and a payment code. initComponent then
 * sends control to the matching process method, which sets the icon, title, message and buttons.
 * When the device is online, success paths call notifyServer, and its reply arrives in
 * onBackgroundJobComplete, which shows the order id, sends analytics hits and clears the stored
 * quote id.
 */
package com.galvilia.galvilia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvilia.galvilia.HomeActivity;
import com.galvilia.galvilia.R;
import com.galvilia.galvilia.app.BaseActivity;
import com.galvilia.galvilia.app.EBazarApplication;
import com.galvilia.galvilia.model.create_order_model.CreateOrderModel;
import com.galvilia.galvilia.network.NetworkJob;
import com.galvilia.galvilia.network.NetworkRequest;
import com.galvilia.galvilia.network.NetworkResponse;
import com.galvilia.galvilia.threading.BackgroundJobClient;
import com.galvilia.galvilia.ui.NumberAdjustment;
import com.galvilia.galvilia.utils.ConstantValues;
import com.galvilia.galvilia.utils.Methods;
import com.galvilia.galvilia.utils.NetworkHelper;
import com.galvilia.galvilia.utils.PreferenceHelper;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;

import java.util.Map;
import java.util.regex.Pattern;

/**
 * Acts as its own click listener and as the BackgroundJobClient for the NetworkJob built in
 * notifyServer, so that request's reply comes back to onBackgroundJobComplete.
 */
public class OrderSuccessfullyPlacedActivity extends BaseActivity implements View.OnClickListener, BackgroundJobClient {

    /**
     * Message under the title. It starts empty, so transactionFail shows a blank message when no
     * bundle gave a status. It is filled from status for CCAvenue and PayU, from field 24 of the
     * BillDesk string, or from the PayZapp "response" value.
     */
    String msg = "";
    Bundle bundle;
    PreferenceHelper preferenceHelper;
    /**
     * BillDesk fields split on "|"; only indexes 14 and 24 are read.
     */
    String[] statusMessage;
    String status;
    /**
     * Only assigned in the PayZapp branch of onCreate.
     */
    String resCode;
    /**
     * BillDesk status code, taken from field 14; set to null explicitly in the PayZapp branch.
     */
    String billdesk_status;
    String resDesc;
    private Button btnTryAgain, btnDone;
    private ImageView imgTick;
    private TextView txtOrderId, txtTransactionStatus, transactionTitle, txtEmailConfirmationText;
    Bundle ccBundle;
    Bundle payUBundle;
    /**
     * Passed to ReviewOrderActivity as "CODE" when Try Again is clicked; stays empty when no
     * bundle matched.
     */
    String code = "";
    Bundle payzappBundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setTitle(getString(R.string.transaction_status));
        }
        setContentView(R.layout.order_successfully_placed);
        preferenceHelper = new PreferenceHelper(this);
        // Each getBundleExtra returns null when the intent lacks that key, and the null checks
        // below depend on this.
        bundle = getIntent().getBundleExtra("STATUS_BUNDLE");
        ccBundle = getIntent().getBundleExtra("CC_STATUS_BUNDLE");
        payUBundle = getIntent().getBundleExtra("PAYU_STATUS_BUNDLE");
        payzappBundle = getIntent().getBundleExtra("PAYSTATUS_BUNDLE");

        /**
         * Initialise the transaction status according to the payment method and set the code of that payment method.
         */
        if (ccBundle != null && ccBundle.containsKey("status")) {
            // CCAvenue wins when its bundle carries "status"; otherwise PayU, then BillDesk. A
            // bundle without "status" falls through to the next gateway.
            status = ccBundle.getString("status");
            code = "ccavenuepay";
        } else {
            if (payUBundle != null && payUBundle.containsKey("status")) {
                status = payUBundle.getString("status");
                code = "payubiz";
            } else {
                if (bundle != null && bundle.containsKey("status")) {
                    status = bundle.getString("status");
                    code = "billdesk_ccdc_net";
                } else {
                    // PayZapp is checked only for presence, not for a key; its result is read from
                    // "resCode" and "response".
                    if (payzappBundle != null) {
                        resCode = payzappBundle.getString("resCode");
                        resDesc = payzappBundle.getString("response");
                        billdesk_status = null;
                        msg = resDesc;
                        code = "ccavenuepay";
                    }

                }
            }
        }
        // Must run after status, msg and code are set, because the process methods it calls read
        // them.
        initComponent();
    }

    /**
     * Method to initialize all UI components.
     */
    private void initComponent() {
        // Views must be bound here before any process method runs, since those methods write to
        // them at once.
        btnTryAgain = (Button) findViewById(R.id.btnTryAgain);
        btnTryAgain.setOnClickListener(this);

        btnDone = (Button) findViewById(R.id.btnDone);
        btnDone.setOnClickListener(this);

        imgTick = (ImageView) findViewById(R.id.imgTick);

        txtOrderId = (TextView) findViewById(R.id.txtOrderId);

        transactionTitle = (TextView) findViewById(R.id.transactionTitle);

        txtTransactionStatus = (TextView) findViewById(R.id.txtTransactionStatus);
        txtEmailConfirmationText = (TextView) findViewById(R.id.txtEmailConfirmationText);
        Button btnfeedback = (Button) findViewById(R.id.btnfeedback);
        btnfeedback.setOnClickListener(this);
        // The feedback button is hidden; a click on it would reach the default case of onClick.
        btnfeedback.setVisibility(View.GONE);
        // Dispatch tests only that a bundle exists, not that it held "status". For example, a CC
        // bundle without "status" plus a PayU bundle with one sends the PayU status text through
        // processCCAvenueResponse.
        if (ccBundle != null) {
            // For CCAvenue and PayU, the message is the status text itself.
            msg = status;
            processCCAvenueResponse();
        } else if (payUBundle != null) {
            msg = status;
            processPayUResponse();
        } else if (payzappBundle != null) {
            processPayZappResponse();
        } else {
            // Here status can only have come from the BillDesk bundle. If it is null, no bundle
            // was usable, and the generic failure screen shows with the empty msg.
            if (status != null) {
                // BillDesk sends a pipe separated response
                statusMessage = status.split(Pattern.quote("|"));
                // Pattern.quote makes "|" literal instead of regex alternation. The string needs
                // at least 25 fields. String.split drops trailing empty strings, so an empty final
                // field 24 also leaves the array too short, and indexing then throws
                // ArrayIndexOutOfBoundsException from onCreate.
                billdesk_status = statusMessage[14];
                msg = statusMessage[24];
                // split yields no null elements, so any string with enough fields reaches
                // processBillDeskResponse.
                if (billdesk_status != null) {
                    processBillDeskResponse();
                }

            } else {
                transactionFail();
            }
        }

    }

    /**
     * Posts the stored quote id and assisted-by value, form-encoded, under request id
     * RC_GET_ECOMMERCE_TRACKING, which onBackgroundJobComplete uses to recognise this reply. Both
     * values are read from preferences at call time, so callers must call this before clearing
     * QUOTE_ID. The progress dialog shown first is closed in onBackgroundJobComplete.
     */
    private void notifyServer(String url, String paytmTxnId, String dataPickupCode) {
        Methods.showProgressDialog(this);
        NetworkRequest.Builder builder = new NetworkRequest.Builder(NetworkRequest.MethodType.POST, url, ConstantValues.GET_ECOMMERCE_TRACKING_ANDROID_IOS.RC_GET_ECOMMERCE_TRACKING);
        builder.addParameter(ConstantValues.GET_ECOMMERCE_TRACKING_ANDROID_IOS.QUOTE_ID, preferenceHelper.getString(ConstantValues.AddToCart.QUOTE_ID));
        builder.addParameter(ConstantValues.CREATE_ORDER.ASSISTED_BY_ARM, preferenceHelper.getString(ConstantValues.SAVE_ASSISTED_BY_ARM));
        // The transaction id and pickup code are added only as a pair. The PayZapp path passes
        // both; the other paths pass nulls, so neither is sent.
        if (paytmTxnId != null && dataPickupCode != null) {
            builder.addParameter(ConstantValues.GET_ECOMMERCE_TRACKING_ANDROID_IOS.TRANS_ID, paytmTxnId);
            builder.addParameter(ConstantValues.GET_ECOMMERCE_TRACKING_ANDROID_IOS.DATA_PICKUP_CODE, dataPickupCode);
        }
        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        NetworkRequest networkRequest = builder.build();
        NetworkJob networkJob = new NetworkJob(this, networkRequest);
        networkJob.execute();
    }

    /**
     * Maps the BillDesk status, and resCode, to a screen. "0300" gives success. "0399" or "NA"
     * gives failure with Try Again. "0002" gives pending. "0001" gives failure. A code matching
     * none of these leaves the views as the layout defined them.
     */
    private void processBillDeskResponse() {
        if (billdesk_status != null) {
            if (billdesk_status.equalsIgnoreCase("0300") || (resCode != null && resCode.equalsIgnoreCase("000"))) {
                imgTick.setImageResource(R.drawable.tick);
                transactionTitle.setText(getResources().getString(R.string.transaction_title_success));
                txtTransactionStatus.setText(String.format("%s", msg));
                btnDone.setVisibility(View.VISIBLE);
                btnTryAgain.setVisibility(View.GONE);
                txtEmailConfirmationText.setVisibility(View.VISIBLE);
                // The cart count is reset before notifyServer. notifyServer reads QUOTE_ID while
                // building the request, so the removeKey below does not change the value sent.
                preferenceHelper.addInteger("CART_COUNT", 0);
                if (NetworkHelper.isOnline(this)) {
                    notifyServer(ConstantValues.GET_ECOMMERCE_TRACKING_ANDROID_IOS.GET_ECOMMERCE_TRACKING_ANDROID_URL, null, null);
                } else {
                    Methods.toastShort(getString(R.string.check_internet_connection), this);
                }
                // Removed only after notifyServer has read it, whether or not the device was
                // online.
                preferenceHelper.removeKey(ConstantValues.AddToCart.QUOTE_ID);

            } else {
                // Failure screen with Try Again; the cart count and quote id are left untouched.
                if (billdesk_status.equalsIgnoreCase("0399") || (resCode != null && resCode.equalsIgnoreCase("050")) || (resCode != null && resCode.equalsIgnoreCase("052")) || (billdesk_status.equalsIgnoreCase("NA")) || (resCode != null && resCode.equalsIgnoreCase("204")) || (resCode != null && resCode.equalsIgnoreCase("070")) || (resCode != null && resCode.equalsIgnoreCase("053"))) {
                    imgTick.setImageResource(R.drawable.cancel_tick);
                    transactionTitle.setText(getResources().getString(R.string.transaction_title_failed));
                    txtTransactionStatus.setText(String.format("%s", msg));
                    btnDone.setVisibility(View.GONE);
                    btnTryAgain.setVisibility(View.VISIBLE);
                } else if (billdesk_status.equalsIgnoreCase("0002")) {
                    imgTick.setImageResource(R.drawable.cancel_tick);
                    transactionTitle.setText(R.string.transaction_pending);
                    txtTransactionStatus.setText(String.format("%s", msg));
                    btnDone.setVisibility(View.VISIBLE);
                    btnDone.setText(R.string.pending);
                    btnTryAgain.setVisibility(View.GONE);
                    preferenceHelper.addString(ConstantValues.AddToCart.QUOTE_ID, "");
                    preferenceHelper.addInteger("CART_COUNT", 0);
                } else if (billdesk_status.equalsIgnoreCase("0001") || (resCode != null && resCode.equalsIgnoreCase("051")) || (resCode != null && resCode.equalsIgnoreCase("054"))) {
                    imgTick.setImageResource(R.drawable.cancel_tick);
                    transactionTitle.setText(getResources().getString(R.string.transaction_title_failed));
                    txtTransactionStatus.setText(String.format("%s", msg));
                    btnDone.setVisibility(View.GONE);
                    btnTryAgain.setVisibility(View.VISIBLE);
                }
            }
        } else {
            transactionFail();
        }
    }

    /**
     * Matches status case-insensitively against four fixed phrases; any other text leaves the
     * layout unchanged. Only the success phrase notifies the server.
     */
    private void processCCAvenueResponse() {
        if (status != null) {
            if (status.equalsIgnoreCase("Transaction Successful!")) {
                imgTick.setImageResource(R.drawable.tick);
                transactionTitle.setText(getResources().getString(R.string.transaction_title_success));

                txtTransactionStatus.setText(String.format("%s", msg));
                btnDone.setVisibility(View.VISIBLE);
                btnTryAgain.setVisibility(View.GONE);
                txtEmailConfirmationText.setVisibility(View.VISIBLE);
                preferenceHelper.addInteger("CART_COUNT", 0);
                if (NetworkHelper.isOnline(this)) {
                    notifyServer(ConstantValues.GET_ECOMMERCE_TRACKING_ANDROID_IOS.GET_ECOMMERCE_TRACKING_ANDROID_URL, null, null);
                } else {
                    Methods.toastShort(getString(R.string.check_internet_connection), this);
                }
                preferenceHelper.removeKey(ConstantValues.AddToCart.QUOTE_ID);
            } else if (status.equalsIgnoreCase("Transaction Cancelled!")) {
                imgTick.setImageResource(R.drawable.cancel_tick);
                // msg equals status on this path, so the gateway's own phrase appears as both
                // title and message.
                transactionTitle.setText(msg);
                txtTransactionStatus.setText(String.format("%s", msg));
                btnDone.setVisibility(View.GONE);
                btnTryAgain.setVisibility(View.VISIBLE);
            } else if (status.equalsIgnoreCase("Transaction Declined!")) {
                imgTick.setImageResource(R.drawable.cancel_tick);
                transactionTitle.setText(msg);
                txtTransactionStatus.setText(String.format("%s", msg));
                btnDone.setVisibility(View.GONE);
                btnTryAgain.setVisibility(View.VISIBLE);
            } else if (status.equalsIgnoreCase("Status Not Known!")) {
                imgTick.setImageResource(R.drawable.cancel_tick);
                transactionTitle.setText(msg);
                txtTransactionStatus.setText(String.format("%s", msg));
                btnDone.setVisibility(View.VISIBLE);
                btnDone.setText(R.string.pending);
                btnTryAgain.setVisibility(View.GONE);
                preferenceHelper.addString(ConstantValues.AddToCart.QUOTE_ID, "");
                preferenceHelper.addInteger("CART_COUNT", 0);
            }
        } else {
            transactionFail();
        }
    }

    /**
     * Same four phrases and screens as processCCAvenueResponse, checked in the same order.
     */
    private void processPayUResponse() {
        if (status != null) {
            if (status.equalsIgnoreCase("Transaction Successful!")) {
                imgTick.setImageResource(R.drawable.tick);
                transactionTitle.setText(getResources().getString(R.string.transaction_title_success));

                txtTransactionStatus.setText(String.format("%s", msg));
                btnDone.setVisibility(View.VISIBLE);
                btnTryAgain.setVisibility(View.GONE);
                txtEmailConfirmationText.setVisibility(View.VISIBLE);
                preferenceHelper.addInteger("CART_COUNT", 0);
                if (NetworkHelper.isOnline(this)) {
                    notifyServer(ConstantValues.GET_ECOMMERCE_TRACKING_ANDROID_IOS.GET_ECOMMERCE_TRACKING_ANDROID_URL, null, null);
                } else {
                    Methods.toastShort(getString(R.string.check_internet_connection), this);
                }
                preferenceHelper.removeKey(ConstantValues.AddToCart.QUOTE_ID);
            } else if (status.equalsIgnoreCase("Transaction Cancelled!")) {
                imgTick.setImageResource(R.drawable.cancel_tick);
                transactionTitle.setText(msg);
                txtTransactionStatus.setText(String.format("%s", msg));
                btnDone.setVisibility(View.GONE);
                btnTryAgain.setVisibility(View.VISIBLE);
            } else if (status.equalsIgnoreCase("Transaction Declined!")) {
                imgTick.setImageResource(R.drawable.cancel_tick);
                transactionTitle.setText(msg);
                txtTransactionStatus.setText(String.format("%s", msg));
                btnDone.setVisibility(View.GONE);
                btnTryAgain.setVisibility(View.VISIBLE);
            } else if (status.equalsIgnoreCase("Status Not Known!")) {
                imgTick.setImageResource(R.drawable.cancel_tick);
                transactionTitle.setText(msg);
                txtTransactionStatus.setText(String.format("%s", msg));
                btnDone.setVisibility(View.VISIBLE);
                btnDone.setText(R.string.pending);
                btnTryAgain.setVisibility(View.GONE);
                preferenceHelper.addString(ConstantValues.AddToCart.QUOTE_ID, "");
                preferenceHelper.addInteger("CART_COUNT", 0);
            }
        } else {
            transactionFail();
        }
    }

    /**
     * Only an exact, case-sensitive "000" counts as success. The bundle must hold "resCode",
     * because equals is called on that value. On success the quote id is not removed here;
     * onBackgroundJobComplete clears it after the reply.
     */
    private void processPayZappResponse() {
        if (payzappBundle != null) {
            if (payzappBundle.getString("resCode").equals("000")) {
                imgTick.setImageResource(R.drawable.tick);
                transactionTitle.setText(getResources().getString(R.string.transaction_title_success));
                txtTransactionStatus.setText(payzappBundle.getString("response"));
                btnDone.setVisibility(View.VISIBLE);
                btnTryAgain.setVisibility(View.GONE);
                txtEmailConfirmationText.setVisibility(View.VISIBLE);
                preferenceHelper.addInteger("CART_COUNT", 0);
                if (NetworkHelper.isOnline(this)) {
                    // Uses the PayZapp notify URL and passes the wallet transaction id and pickup
                    // code, so notifyServer adds both when they are present.
                    notifyServer(ConstantValues.GET_ECOMMERCE_TRACKING_ANDROID_IOS.NOTIFY_SERVER_PAYZAPP_PAYMENT_SUCCESS, payzappBundle.getString("wPayTxnId"), payzappBundle.getString("dataPickUpCode"));
                } else {
                    Methods.toastShort(getString(R.string.check_internet_connection), this);
                }
            } else {
                // Any other resCode, such as "051", gives the failure screen with the gateway's
                // response text.
                imgTick.setImageResource(R.drawable.cancel_tick);
                transactionTitle.setText(getResources().getString(R.string.transaction_title_failed));
                txtTransactionStatus.setText(payzappBundle.getString("response"));
                btnDone.setVisibility(View.GONE);
                btnTryAgain.setVisibility(View.VISIBLE);
            }
        } else {
            transactionFail();
        }
    }

    /**
     * on Transaction Fail
     */
    public void transactionFail() {
        imgTick.setImageResource(R.drawable.cancel_tick);
        transactionTitle.setText(getResources().getString(R.string.transaction_title_failed));

        txtTransactionStatus.setText(String.format("%s", msg));
        btnDone.setVisibility(View.GONE);
        btnTryAgain.setVisibility(View.VISIBLE);


    }

    @Override
    public void onBackPressed() {
        // CLEAR_TOP returns to an existing HomeActivity and finishes the activities above it, so
        // back never returns to the payment flow.
        Intent intent = new Intent(this, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnTryAgain:
                // Reopens order review with the saved payment code; code may be empty if no bundle
                // matched.
                Intent intent = new Intent(this, ReviewOrderActivity.class);
                intent.putExtra("CODE", code);
                startActivity(intent);
                finish();
                break;
            case R.id.btnDone:
                // NEW_TASK together with CLEAR_TOP brings HomeActivity forward and closes this
                // screen.
                Intent doneIntent = new Intent(this, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(doneIntent);
                finish();
                break;
            // Covers any other clickable view, including the hidden feedback button.
            default:
                Intent defIntent = new Intent(this, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(defIntent);
                finish();
                break;
        }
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
    public void onBackgroundJobComplete(int requestId, Object response) {
        Methods.closeProgressDialog();
        if (requestId == ConstantValues.GET_ECOMMERCE_TRACKING_ANDROID_IOS.RC_GET_ECOMMERCE_TRACKING) {
            // The CCAvenue and PayU paths clear the quote id again here, even though their success
            // branch already removed it.
            if (ccBundle != null || payUBundle != null) {
                Log.d("update", "\nQUOTE_ID" + " is not needed" + " quote_id = " + preferenceHelper.getString(ConstantValues.AddToCart.QUOTE_ID));
                preferenceHelper.removeKey(ConstantValues.AddToCart.QUOTE_ID);
                preferenceHelper.addString(ConstantValues.AddToCart.QUOTE_ID, "");

            }
            // Malformed JSON, missing nested data or an unparsable number is caught and printed.
            // The remaining hits are then skipped, but the reset after the try still runs.
            try {
                CreateOrderModel createOrderModel = new Gson().fromJson(((NetworkResponse) response).getResponseString(), CreateOrderModel.class);
                // Only status 1 shows the order id and sends analytics; any other status leaves
                // the order id text unset.
                if (createOrderModel.getStatus() == 1) {

                    // The increment id is shown to the user, while the order id is used as the
                    // analytics transaction id.
                    txtOrderId.setText(String.format("Order id: %s", createOrderModel.getData().getIncrementId()));

                    Tracker t = EBazarApplication.getInstance().getTracker();
                    if (t != null) {
                        t.setScreenName(getClass().getSimpleName());
                        // Totals arrive as strings. For example, a grand_total of "1499.00"
                        // becomes revenue 1499.0. A non-numeric value throws
                        // NumberFormatException, and a null value throws NullPointerException.
                        sendDataToTwoTrackers(new HitBuilders.TransactionBuilder()
                                .setTransactionId(createOrderModel.getData().getOrderId())
                                .setAffiliation(createOrderModel.getData().getTrackingData().getEcommerceTracking().getStoreName())
                                .setCurrencyCode("INR")
                                .setRevenue(Double.parseDouble(createOrderModel.getData().getTrackingData().getEcommerceTracking().getGrand_total()))
                                .setShipping(Double.parseDouble(createOrderModel.getData().getTrackingData().getEcommerceTracking().getShipping()))
                                .setTax(Double.parseDouble(createOrderModel.getData().getTrackingData().getEcommerceTracking().getTax()))
                                .build());
                    }

                    // Sends one item hit per product. The loop still iterates when t is null but
                    // sends nothing.
                    for (int i = 0; i < createOrderModel.getData().getTrackingData().getProducts().size(); i++) {
                        // builds the tracking information which will be send to the Analytics, where you can view your app tracking information.
                        if (t != null) {
                            // Long.parseLong rejects text such as "2.0000", so the quantity passes
                            // through removeDecimalPart before parsing.
                            sendDataToTwoTrackers(new HitBuilders.ItemBuilder()
                                    .setCurrencyCode("INR")
                                    .setCategory(createOrderModel.getData().getTrackingData().getProducts().get(i).getCategoryName())
                                    .setName(createOrderModel.getData().getTrackingData().getProducts().get(i).getName())
                                    .setPrice(Double.parseDouble(createOrderModel.getData().getTrackingData().getProducts().get(i).getPrice()))
                                    .setQuantity(Long.parseLong(NumberAdjustment.removeDecimalPart(createOrderModel.getData().getTrackingData().getProducts().get(i).getQty())))
                                    .setSku(createOrderModel.getData().getTrackingData().getProducts().get(i).getSku())
                                    .setTransactionId(createOrderModel.getData().getOrderId())
                                    .build());

                        }

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs whether parsing succeeded or failed: the quote id is emptied then removed, and
            // the cart count is zeroed.
            preferenceHelper.addString(ConstantValues.AddToCart.QUOTE_ID, "");
            preferenceHelper.remove(ConstantValues.AddToCart.QUOTE_ID);
            preferenceHelper.addInteger("CART_COUNT", 0);
        }
    }

    /**
     * Posts an empty product id, a quantity of "0" and the stored quote id to the update-cart URL.
     * The passed activity serves as both the progress dialog context and the BackgroundJobClient.
     */
    public void updateCartListingWebService(OrderSuccessfullyPlacedActivity orderSuccessfullyPlacedActivity) {
        Log.d("update", "updateCartListingWebService");
        Methods.showProgressDialog(orderSuccessfullyPlacedActivity);
        NetworkRequest.Builder builder = new NetworkRequest.Builder(NetworkRequest.MethodType.POST, ConstantValues.UPDATE_CART_PRODUCT.UPDATE_CART_PRODUCT_URL, ConstantValues.UPDATE_CART_PRODUCT.RC_UPDATE_CART);
        builder.addParameter(ConstantValues.UPDATE_CART_PRODUCT.PRODUCT_ID, "");
        builder.addParameter(ConstantValues.AddToCart.QUOTE_ID, preferenceHelper.getString(ConstantValues.AddToCart.QUOTE_ID));
        builder.addParameter(ConstantValues.UPDATE_CART_PRODUCT.QUANTITY, "0");
        Log.d("update", "\nupdateCartListingWebService" + " quote_id = " + preferenceHelper.getString(ConstantValues.AddToCart.QUOTE_ID));


        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        NetworkRequest networkRequest = builder.build();
        NetworkJob networkJob = new NetworkJob(orderSuccessfullyPlacedActivity, networkRequest);
        networkJob.execute();
    }


    /**
     * Aborted and failed requests get no handling here; the screen keeps whatever the process
     * method set.
     */
    @Override
    public void onBackgroundJobAbort(int requestId, Object response) {

    }


    @Override
    public void onBackgroundJobError(int requestId, Object response) {

    }

    /**
     * Fetches the tracker again on each call and calls send on it directly;
     * onBackgroundJobComplete checks it for null before calling this.
     */
    private void sendDataToTwoTrackers(Map<String, String> params) {
        EBazarApplication.getInstance().getTracker().send(params);
    }

}
