/*
 * Takes the last checkout step from the payment code passed in the Intent through to a placed
 * order. If the launching Intent carries a ReviewOrderModel, its lines are shown at once;
 * otherwise the code is first set on the stored quote, and the reply fills the list. Only
 * showReview enables Place order. The click stores the assisted-by text and posts the order with
 * the quote id, user, customer and payment details, and onBackgroundJobComplete tells the two
 * replies apart by request code. A successful order then goes to the gateway picker, straight to
 * PayZappBillingActivity, or to the result dialog; createOrderModel keeps the reply for the
 * picker's callbacks.
 */
package com.galvilia.galvilia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.billdesk.gateway.BillDeskGateway;
import com.galvilia.galvilia.R;
import com.galvilia.galvilia.adapter.ReviewOrderAdapter;
import com.galvilia.galvilia.app.BaseActivity;
import com.galvilia.galvilia.fragment.NetBankingDialogFragment;
import com.galvilia.galvilia.fragment.OrderSuccessfulDialogFragment;
import com.galvilia.galvilia.model.create_order_model.CreateOrderModel;
import com.galvilia.galvilia.model.review_order_model.Item;
import com.galvilia.galvilia.model.review_order_model.ReviewOrderModel;
import com.galvilia.galvilia.network.NetworkJob;
import com.galvilia.galvilia.network.NetworkRequest;
import com.galvilia.galvilia.network.NetworkResponse;
import com.galvilia.galvilia.threading.BackgroundJobClient;
import com.galvilia.galvilia.utils.AlertHelper;
import com.galvilia.galvilia.utils.ConstantValues;
import com.galvilia.galvilia.utils.Methods;
import com.galvilia.galvilia.utils.NetworkHelper;
import com.galvilia.galvilia.utils.PaymentMethodSelectListener;
import com.galvilia.galvilia.utils.PreferenceHelper;
import com.galvilia.galvilia.utils.Security;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Last checkout step. The payment method chosen on the previous screen ("CODE" plus its details)
 * is set on the quote, which returns the order lines; "Place order" creates the order.
 * Offline methods end in OrderSuccessfulDialogFragment; online methods hand the order to the
 * payment gateway, whose result reaches OrderSuccessfullyPlacedActivity. For card / net banking
 * the user first picks the gateway (BillDesk or PayZapp) in NetBankingDialogFragment.
 */
public class ReviewOrderActivity extends BaseActivity implements BackgroundJobClient, View.OnClickListener, PaymentMethodSelectListener {

    /**
     * Codes whose successful order is paid online; any other code, including null, is treated as
     * an offline method whose order is final once created. "billdesk_ccdc_net" is listed here too
     * but is caught by an earlier branch.
     */
    private static final List<String> ONLINE_METHODS = Arrays.asList("billdesk_ccdc_net", "ccavenuepay", "payubiz", "paytm_cc");

    /**
     * Read once from the Intent extras in onCreate and left null when an extra is absent;
     * placeOrder sends all five.
     */
    private String code, creditDays, utrNo, bankName, pastOrderNo;
    private PreferenceHelper preferenceHelper;
    private ListView lvReviewOrder;
    private TextView txtPaymentMethod;
    private EditText edtAssistedBy;
    private Button btnPlaceOrder;
    /**
     * Set when the create-order reply arrives and read later by onBillDeskSelected and
     * onPayZappSelected, which run only after the user picks a gateway in the dialog.
     */
    private CreateOrderModel createOrderModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("Review Order");
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.activity_review_order);
        preferenceHelper = new PreferenceHelper(this);

        code = getIntent().getStringExtra("CODE");
        creditDays = getIntent().getStringExtra("PAYMENT_CREDIT_DAYS");
        utrNo = getIntent().getStringExtra("UTR_NO_CHQ_NO");
        bankName = getIntent().getStringExtra("BANK_NAME");
        pastOrderNo = getIntent().getStringExtra("PAST_ORDER_NO");

        lvReviewOrder = (ListView) findViewById(R.id.lvReviewOrder);
        txtPaymentMethod = (TextView) findViewById(R.id.txtPaymentMethod);
        edtAssistedBy = (EditText) findViewById(R.id.edtAssistedBy);
        btnPlaceOrder = (Button) findViewById(R.id.btnPlaceOrder);
        btnPlaceOrder.setOnClickListener(this);
        // Prefills the assisted-by field with the value saved at the last order attempt.
        edtAssistedBy.setText(preferenceHelper.getString(ConstantValues.SAVE_ASSISTED_BY_ARM));
        txtPaymentMethod.setText("Payment method: " + code);

        Bundle bundle = getIntent().getBundleExtra("REVIEW_BUNDLE");
        // A review handed over by the previous screen avoids a second request; without one, the
        // quote is asked for the lines, and when offline the list stays empty with a toast.
        if (bundle != null && bundle.getSerializable("REVIEW_MODEL") != null) {
            showReview((ReviewOrderModel) bundle.getSerializable("REVIEW_MODEL"));
        } else if (NetworkHelper.isOnline(this)) {
            setSelectedPaymentMethod();
        } else {
            Methods.toastLong(getString(R.string.check_internet_connection), this);
        }
    }

    private void setSelectedPaymentMethod() {
        Methods.showProgressDialog(this);
        NetworkRequest.Builder builder = new NetworkRequest.Builder(NetworkRequest.MethodType.POST,
                ConstantValues.SET_SELECTED_PAYMENT_METHOD.SET_SELECTED_PAYMENT_URL, ConstantValues.SET_SELECTED_PAYMENT_METHOD.RC_SET_SELECTED);
        // The quote id comes from preferences, under the same key that showOrderResult blanks once
        // an offline order succeeds.
        builder.addParameter(ConstantValues.AddToCart.QUOTE_ID, preferenceHelper.getString(ConstantValues.AddToCart.QUOTE_ID));
        builder.addParameter("payment_method", code);
        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        new NetworkJob(this, builder.build()).execute();
    }

    private void placeOrder() {
        Methods.showProgressDialog(this);
        NetworkRequest.Builder builder = new NetworkRequest.Builder(NetworkRequest.MethodType.POST,
                ConstantValues.CREATE_ORDER.CREATE_ORDER_URL, ConstantValues.CREATE_ORDER.RC_CREATE_ORDER);
        builder.addParameter(ConstantValues.AddToCart.QUOTE_ID, preferenceHelper.getString(ConstantValues.AddToCart.QUOTE_ID));
        builder.addParameter("user_id", preferenceHelper.getString("LOGINID"));
        builder.addParameter("payment_method", code);
        builder.addParameter("credit_days", creditDays);
        builder.addParameter("utr_no", utrNo);
        builder.addParameter("bank_name", bankName);
        builder.addParameter("past_order_no", pastOrderNo);
        builder.addParameter("cust_name", preferenceHelper.getString("cust_name"));
        builder.addParameter("cust_email", preferenceHelper.getString("cust_email"));
        builder.addParameter("cust_mobile", preferenceHelper.getString("cust_mobile"));
        // The assisted-by value is taken from preferences, not from the field, so onClick must
        // save it before calling this.
        builder.addParameter(ConstantValues.CREATE_ORDER.ASSISTED_BY_ARM, preferenceHelper.getString(ConstantValues.SAVE_ASSISTED_BY_ARM));
        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        new NetworkJob(this, builder.build()).execute();
    }

    private void showReview(ReviewOrderModel reviewOrderModel) {
        // A reply without items gives an empty list rather than a null adapter source.
        ArrayList<Item> items = reviewOrderModel.getItems() != null ? new ArrayList<>(reviewOrderModel.getItems()) : new ArrayList<Item>();
        lvReviewOrder.setAdapter(new ReviewOrderAdapter(this, 0, items));
        // This is the only place in this class that enables Place order, so a failed or skipped
        // review leaves the button as the layout set it.
        btnPlaceOrder.setEnabled(true);
    }

    @Override
    public void onBackgroundJobComplete(int requestCode, Object response) {
        Methods.closeProgressDialog();
        try {
            String body = ((NetworkResponse) response).getResponseString();
            if (requestCode == ConstantValues.SET_SELECTED_PAYMENT_METHOD.RC_SET_SELECTED) {
                ReviewOrderModel reviewOrderModel = new Gson().fromJson(body, ReviewOrderModel.class);
                if (reviewOrderModel.getStatus() == 1) {
                    showReview(reviewOrderModel);
                } else {
                    AlertHelper.Alert(reviewOrderModel.getMessage(), this);
                }
            } else if (requestCode == ConstantValues.CREATE_ORDER.RC_CREATE_ORDER) {
                createOrderModel = new Gson().fromJson(body, CreateOrderModel.class);
                // The BillDesk check must come before the ONLINE_METHODS check because that list
                // contains the same code; a success here defers payment until the user picks a
                // gateway in the dialog, which reports back through this activity as its listener.
                if (createOrderModel.getStatus() == 1 && "billdesk_ccdc_net".equals(code)) {
                    NetBankingDialogFragment.newInstance(this).show(getSupportFragmentManager(), "NET_BANKING");
                } else if (createOrderModel.getStatus() == 1 && ONLINE_METHODS.contains(code)) {
                    payOnline(createOrderModel);
                } else {
                    // Reached by every offline method and by any failed create call, online or
                    // not; the dialog receives the status to tell success from failure.
                    showOrderResult(createOrderModel);
                }
            }
        } catch (Exception e) {
            // A body that is not valid JSON, or a reply missing a nested field that payOnline
            // reads, lands here.
            AlertHelper.Alert(getString(R.string.something_went_wrong), this);
        }
    }

    /**
     * Offline methods: the order is placed, so the cart is emptied. The dialog's Try again
     * returns to this screen; Done goes home.
     */
    private void showOrderResult(CreateOrderModel createOrderModel) {
        if (createOrderModel.getStatus() == 1) {
            // Only a successful order empties the cart: the quote id is blanked and the count
            // zeroed, then the action bar is redrawn.
            preferenceHelper.addString(ConstantValues.AddToCart.QUOTE_ID, "");
            preferenceHelper.addInteger("CART_COUNT", 0);
            invalidate_ActionBar();
        }
        Bundle args = new Bundle();
        args.putInt("STATUS", createOrderModel.getStatus());
        args.putParcelable("ORDERMODEL", createOrderModel);
        OrderSuccessfulDialogFragment dialogFragment = OrderSuccessfulDialogFragment.newInstance();
        dialogFragment.setArguments(args);
        dialogFragment.show(getSupportFragmentManager(), "ORDER_RESULT");
    }

    /**
     * Online methods go to the in-app payment screen with the new order; the cart is kept until
     * the payment result confirms the order.
     */
    private void payOnline(CreateOrderModel createOrderModel) {
        // The order id and grand total come from nested reply objects, and the HMAC is computed
        // over both joined by a bar; for example, order 100000123 with total 1499.00 signs
        // "100000123|1499.00".
        String orderId = createOrderModel.getData().getIncrementId();
        String amount = createOrderModel.getData().getTrackingData().getEcommerceTracking().getGrand_total();
        Intent intent = new Intent(this, PayZappBillingActivity.class);
        intent.putExtra("HASH", Security.HmacSHA256(orderId + "|" + amount, "YOUR_WIBMO_HASH_KEY"));
        intent.putExtra("ORDER_ID", orderId);
        intent.putExtra("user_email", preferenceHelper.getString("LOGINEMAIL"));
        intent.putExtra("user_mobile", preferenceHelper.getString("MOBILE"));
        intent.putExtra("amount", amount);
        intent.putExtra("fname", preferenceHelper.getString("FIRSTNAME"));
        intent.putExtra("cus_dob", preferenceHelper.getString("DOB"));
        startActivity(intent);
        // finish removes this screen, so leaving the payment screen does not return to a review of
        // an order that already exists.
        finish();
    }

    @Override
    public void onBillDeskSelected() {
        // Passes the same order id and grand total that payOnline uses, and this screen finishes
        // right after handing over.
        BillDeskGateway.pay(this, createOrderModel.getData().getIncrementId(),
                createOrderModel.getData().getTrackingData().getEcommerceTracking().getGrand_total());
        finish();
    }

    @Override
    public void onPayZappSelected() {
        // PayZapp goes through the same path as the online methods that skip the picker.
        payOnline(createOrderModel);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnPlaceOrder) {
            // Saved before the connectivity check, so the text is kept even when the order cannot
            // be sent.
            preferenceHelper.addString(ConstantValues.SAVE_ASSISTED_BY_ARM, edtAssistedBy.getText().toString().trim());
            if (NetworkHelper.isOnline(this)) {
                placeOrder();
            } else {
                Methods.toastLong(getString(R.string.check_internet_connection), this);
            }
        }
    }

    @Override
    public void onBackgroundJobAbort(int requestCode, Object response) {
        Methods.closeProgressDialog();
    }

    @Override
    public void onBackgroundJobError(int requestCode, Object response) {
        Methods.closeProgressDialog();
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
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        invalidate_ActionBar();
        callGoogleAnalytics(ReviewOrderActivity.class.getSimpleName());
    }
}
