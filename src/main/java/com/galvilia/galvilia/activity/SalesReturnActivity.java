/*
 * Screen for requesting a sales return on one purchased item. On creation it reads the item
 * details from the launching intent, shows them, hides the return form and, if online, posts a
 * request for the reason and action lists. The reply arrives in onBackgroundJobComplete, which
 * fills both spinners and reveals the form only when the intent's status is "can_return". Pressing
 * Next checks that the four bank fields are filled and the confirmation box is ticked, then posts
 * the return with both spinner choices sent as one-based positions. Both requests share one
 * progress dialog, which the abort, complete and error callbacks all close.
 */
package com.galvilia.galvilia.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.galvilia.galvilia.R;
import com.galvilia.galvilia.adapter.CustomAdapter;
import com.galvilia.galvilia.app.BaseActivity;
import com.galvilia.galvilia.app.EBazarApplication;
import com.galvilia.galvilia.model.Reason;
import com.galvilia.galvilia.model.SalesHistoryDetails;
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

import java.util.ArrayList;
import java.util.List;

/**
 * Network results come back through the BackgroundJobClient callbacks, which tell the two requests
 * apart by request code.
 */
public class SalesReturnActivity extends BaseActivity implements BackgroundJobClient, View.OnClickListener {

    /**
     * The position of the chosen item in each spinner is what gets submitted, so the label order
     * must match the order the server sent.
     */
    private Spinner mSpinner, mSpinnerAction;

    /**
     * These sections make up the return form; they stay hidden until the reason list loads and the
     * status allows a return.
     */
    private LinearLayout linear_action, linear_bank_details, linear_address, linear_check;

    private CheckBox checkbox;

    private TextView mProductName, mImei, mPriceTxt, mStatus, mOrderNo, mReasonTxt, mActionTxt, mCustTxt, mBankNameTxt, mAccNoTxt, mIfscTxt, mAddress;

    /**
     * Filled from intent extras. mStatusStr decides whether the form is shown, and mOrderId,
     * mImeiStr and mName are sent back on submit.
     */
    private String mName, mImeiStr, mPrice, mStatusStr, mOrderId, mAddressTxt;

    private EditText mCustEdit, mBankNameEdit, mAccNoEdit, mIfscEdit;

    private Button mBtnNext;

    /**
     * Supplies the stored login id that is sent with the return.
     */
    private PreferenceHelper preferenceHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The up button enabled here is handled by the android.R.id.home case in
        // onOptionsItemSelected.
        getSupportActionBar().setTitle(getString(R.string.sales_return));
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        setContentView(R.layout.activity_sales_return);
        // Views must be bound and extras read before the request starts, because the completion
        // handler uses the spinners and mStatusStr.
        initComponent();
        // When offline only a toast is shown; the spinners stay empty, the form stays hidden and
        // nothing retries.
        if (NetworkHelper.isOnline(SalesReturnActivity.this)) {
            getReasonArray();
        } else {
            Methods.toastLong(getResources().getString(R.string.check_internet_connection), SalesReturnActivity.this);
        }
    }

    /**
     * Posts a request with no parameters under RC_SALES_RETURN; the progress dialog opened here is
     * closed by whichever callback fires.
     */
    private void getReasonArray() {
        Methods.showProgressDialog(SalesReturnActivity.this);
        NetworkRequest.Builder networkRequestBuilder = new NetworkRequest.Builder(NetworkRequest.MethodType.POST, ConstantValues.SalesReturnReasonWebservice.SALES_RETURN_URL, ConstantValues.SalesReturnReasonWebservice.RC_SALES_RETURN);
        networkRequestBuilder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        NetworkRequest networkRequest = networkRequestBuilder.build();
        NetworkJob networkJob = new NetworkJob(SalesReturnActivity.this, networkRequest);
        networkJob.execute();
    }

    private void initComponent() {
        preferenceHelper = new PreferenceHelper(this);
        linear_action = (LinearLayout) findViewById(R.id.linear_action);
        linear_bank_details = (LinearLayout) findViewById(R.id.linear_bank_details);
        linear_address = (LinearLayout) findViewById(R.id.linear_address);
        linear_check = (LinearLayout) findViewById(R.id.linear_check);
        checkbox = (CheckBox) findViewById(R.id.checkbox);

        mOrderNo = (TextView) findViewById(R.id.order_no);
        mStatus = (TextView) findViewById(R.id.status);
        mProductName = (TextView) findViewById(R.id.product_name);
        mImei = (TextView) findViewById(R.id.imei);
        mPriceTxt = (TextView) findViewById(R.id.price);
        mReasonTxt = (TextView) findViewById(R.id.reason_text);
        mActionTxt = (TextView) findViewById(R.id.action_text);
        mCustTxt = (TextView) findViewById(R.id.customer_name_txt);
        mCustEdit = (EditText) findViewById(R.id.customer_name);
        mBankNameTxt = (TextView) findViewById(R.id.bank_name_txt);
        mBankNameEdit = (EditText) findViewById(R.id.bank_name);
        mAccNoTxt = (TextView) findViewById(R.id.account_no_txt);
        mAccNoEdit = (EditText) findViewById(R.id.account_number);
        mIfscTxt = (TextView) findViewById(R.id.ifsc_code_txt);
        mIfscEdit = (EditText) findViewById(R.id.ifsc_code);
        mAddress = (TextView) findViewById(R.id.address);

        mSpinner = (Spinner) findViewById(R.id.spinnerReason);
        mSpinnerAction = (Spinner) findViewById(R.id.spinnerAction);

        mBtnNext = (Button) findViewById(R.id.btnNext);
        mBtnNext.setOnClickListener(this);

        // Each required field label gets a red asterisk through HTML markup.
        mReasonTxt.setText(Html.fromHtml("Reason" + "<font color='#EE0000'>" + "*" + "</font>"));
        mActionTxt.setText(Html.fromHtml("Action" + "<font color='#EE0000'>" + "*" + "</font>"));
        mCustTxt.setText(Html.fromHtml("Customer Name" + "<font color='#EE0000'>" + "*" + "</font>"));
        mBankNameTxt.setText(Html.fromHtml("Bank Name" + "<font color='#EE0000'>" + "*" + "</font>"));
        mAccNoTxt.setText(Html.fromHtml("Account Number" + "<font color='#EE0000'>" + "*" + "</font>"));
        mIfscTxt.setText(Html.fromHtml("IFSC Code" + "<font color='#EE0000'>" + "*" + "</font>"));

        // The form starts hidden so nothing can be submitted before the reason and action lists
        // exist.
        linear_action.setVisibility(View.GONE);
        linear_bank_details.setVisibility(View.GONE);
        linear_check.setVisibility(View.GONE);
        linear_address.setVisibility(View.GONE);
        mBtnNext.setVisibility(View.GONE);

        // A missing extra leaves its field null. A null status makes the later equalsIgnoreCase
        // throw inside the try, which shows the generic alert and closes the screen.
        if (getIntent() != null) {
            mName = getIntent().getStringExtra("name");
            mImeiStr = getIntent().getStringExtra("imei");
            mPrice = getIntent().getStringExtra("price");
            mStatusStr = getIntent().getStringExtra("status");
            mOrderId = getIntent().getStringExtra("order_no");
            mAddressTxt = getIntent().getStringExtra("address");

            mProductName.setText(Html.fromHtml("<b>" + "Product Name: " + "</b>" + mName));
            mImei.setText(Html.fromHtml("<b>" + "IMEI: " + "</b>" + mImeiStr));
            // The price is shown with its decimal part removed by NumberAdjustment.
            mPriceTxt.setText(Html.fromHtml("<b>" + "Price: " + "</b>" + "Rs " + NumberAdjustment.removeDecimalPart(mPrice)));
            mStatus.setText(Html.fromHtml("<b>" + "Status: " + "</b>" + mStatusStr));
            // Order number and address are set as plain text, without the bold label used above.
            mOrderNo.setText(mOrderId);
            mAddress.setText(mAddressTxt);
        }
    }

    /**
     * Builds the form-encoded save request from the intent values, the spinner choices, the four
     * bank fields and the stored login id.
     */
    private void sendSalesReturnDetails() {
        Methods.showProgressDialog(SalesReturnActivity.this);
        NetworkRequest.Builder networkRequestBuilder = new NetworkRequest.Builder(NetworkRequest.MethodType.POST, ConstantValues.SalesReturnSubmitWebservice.SALES_RETURN_SAVE_URL, ConstantValues.SalesReturnSubmitWebservice.RC_SALES_RETURN_SAVE);
        networkRequestBuilder.addParameter(ConstantValues.SalesReturnSubmitWebservice.ORDER_NO, mOrderId);
        networkRequestBuilder.addParameter(ConstantValues.SalesReturnSubmitWebservice.IMEI, mImeiStr);
        // Position plus one: the first listed reason sends "1", and the third (position 2) sends
        // "3".
        networkRequestBuilder.addParameter(ConstantValues.SalesReturnSubmitWebservice.REASON, String.valueOf(mSpinner.getSelectedItemPosition() + 1));
        // Field text is sent untrimmed, even though validation in onClick trims it.
        networkRequestBuilder.addParameter(ConstantValues.SalesReturnSubmitWebservice.BENEF_NAME, mCustEdit.getText().toString());
        networkRequestBuilder.addParameter(ConstantValues.SalesReturnSubmitWebservice.BANK_NAME, mBankNameEdit.getText().toString());
        networkRequestBuilder.addParameter(ConstantValues.SalesReturnSubmitWebservice.IFSC, mIfscEdit.getText().toString());
        networkRequestBuilder.addParameter(ConstantValues.SalesReturnSubmitWebservice.ACCOUNT_NO, mAccNoEdit.getText().toString());
        // Customer authorisation is always sent as "1"; onClick only calls this method once the
        // confirmation box is ticked.
        networkRequestBuilder.addParameter(ConstantValues.SalesReturnSubmitWebservice.AUTH_BY_CUSTOMER, "1");
        networkRequestBuilder.addParameter(ConstantValues.SalesReturnSubmitWebservice.RETURN_ACTION, String.valueOf(mSpinnerAction.getSelectedItemPosition() + 1));
        networkRequestBuilder.addParameter(ConstantValues.SalesReturnSubmitWebservice.PRODUCT_NAME, mName);
        // The user id is read from preferences under the key "LOGINID".
        networkRequestBuilder.addParameter(ConstantValues.SalesReturnSubmitWebservice.USER_ID, preferenceHelper.getString("LOGINID"));


        networkRequestBuilder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        NetworkRequest networkRequest = networkRequestBuilder.build();
        NetworkJob networkJob = new NetworkJob(SalesReturnActivity.this, networkRequest);
        networkJob.execute();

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
    public void onBackgroundJobAbort(int requestCode, Object valueSet) {
        Methods.closeProgressDialog();
    }

    @Override
    public void onBackgroundJobComplete(int requestCode, Object valueSet) {
        Methods.closeProgressDialog();
        if (requestCode == ConstantValues.SalesReturnReasonWebservice.RC_SALES_RETURN) {
            try {
                SalesHistoryDetails salesResp = new Gson().fromJson(((NetworkResponse) valueSet).getResponseString(), SalesHistoryDetails.class);

                if (salesResp.getStatus() == 1) {
                    // The comparison ignores case, so "CAN_RETURN" also opens the form. Any other
                    // status keeps the form hidden and shows the status line.
                    if (mStatusStr.equalsIgnoreCase("can_return")) {
                        mStatus.setVisibility(View.GONE);
                        linear_action.setVisibility(View.VISIBLE);
                        linear_bank_details.setVisibility(View.VISIBLE);
                        linear_check.setVisibility(View.VISIBLE);
                        linear_address.setVisibility(View.VISIBLE);
                        mBtnNext.setVisibility(View.VISIBLE);
                    } else {
                        mStatus.setVisibility(View.VISIBLE);
                        linear_action.setVisibility(View.GONE);
                        linear_bank_details.setVisibility(View.GONE);
                        linear_check.setVisibility(View.GONE);
                        linear_address.setVisibility(View.GONE);
                        mBtnNext.setVisibility(View.GONE);
                    }
                    // Labels are copied in server order so spinner positions line up with the
                    // one-based ids sent on submit. A null list would throw and land in the catch
                    // below.
                    List<Reason> reasonList = salesResp.getReason();
                    ArrayList<String> labels = new ArrayList<>();
                    for (int i = 0; i <= reasonList.size() - 1; i++) {
                        labels.add(reasonList.get(i).getLabel());
                    }
                    CustomAdapter customAdapter = new CustomAdapter(getApplicationContext(), labels);
                    mSpinner.setAdapter(customAdapter);

                    List<Reason> actionList = salesResp.getAction();
                    ArrayList<String> actionlabels = new ArrayList<>();
                    for (int i = 0; i <= actionList.size() - 1; i++) {
                        actionlabels.add(actionList.get(i).getLabel());
                    }
                    CustomAdapter adapter = new CustomAdapter(getApplicationContext(), actionlabels);
                    mSpinnerAction.setAdapter(adapter);

                } else {
                    // When the status is not 1 the server's message is shown and the screen stays
                    // open with the form hidden.
                    AlertHelper.Alert(salesResp.getMessage(), SalesReturnActivity.this);
                }

            } catch (Exception e) {
                // Any parse or handling failure while loading the lists shows a generic alert and
                // closes the screen.
                AlertHelper.Alert(getString(R.string.something_went_wrong), SalesReturnActivity.this);
                finish();
            }
        }
        if (requestCode == ConstantValues.SalesReturnSubmitWebservice.RC_SALES_RETURN_SAVE) {
            try {
                SalesHistoryDetails od = new Gson().fromJson(((NetworkResponse) valueSet).getResponseString(), SalesHistoryDetails.class);
                // On success the server message is toasted and the screen closes.
                if (od.getStatus() == 1) {
                    Toast.makeText(SalesReturnActivity.this, od.getMessage(), Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    // On failure the entered values are kept, so the user can press Next again.
                    AlertHelper.Alert(od.getMessage(), SalesReturnActivity.this);
                }
            } catch (Exception e) {
                // Unlike the load branch, a failure here leaves the screen open.
                AlertHelper.Alert(getString(R.string.something_went_wrong), SalesReturnActivity.this);
            }
        }
    }

    @Override
    public void onBackgroundJobError(int requestCode, Object valueSet) {
        // An error only closes the dialog and shows no message.
        Methods.closeProgressDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnNext:
                // Checks run in order and only the first empty field is reported. Because of trim,
                // whitespace-only input counts as empty.
                if (mCustEdit.getText().toString().trim().length() == 0) {
                    AlertHelper.Alert("Please enter customer name", SalesReturnActivity.this);

                } else if (mBankNameEdit.getText().toString().trim().length() == 0) {
                    AlertHelper.Alert("Please enter bank name", SalesReturnActivity.this);

                } else if (mAccNoEdit.getText().toString().trim().length() == 0) {
                    AlertHelper.Alert("Please enter account no.", SalesReturnActivity.this);

                } else if (mIfscEdit.getText().toString().trim().length() == 0) {
                    AlertHelper.Alert("Please enter IFSC", SalesReturnActivity.this);

                } else if(!checkbox.isChecked()) {
                    AlertHelper.Alert("Please confirm that all details filled by you are correct", SalesReturnActivity.this);
                } else {
                    // The connection is checked only after validation passes; when offline a toast
                    // is shown and nothing is sent.
                    if (NetworkHelper.isOnline(SalesReturnActivity.this)) {
                        sendSalesReturnDetails();
                    } else {
                        Methods.toastLong(getResources().getString(R.string.check_internet_connection), SalesReturnActivity.this);
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // On this screen the offer item is hidden and the search item is shown.
        menu.findItem(R.id.action_Offer).setVisible(false);
        menu.findItem(R.id.action_search).setVisible(true);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The action bar up arrow behaves like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        invalidate_ActionBar();

        // The tracker may be null, in which case no hit is sent. Otherwise a screen view named
        // after this class is sent on every resume.
        Tracker mTracker = EBazarApplication.getInstance().getTracker();
        if (mTracker != null) {
            mTracker.setScreenName(SalesReturnActivity.class.getSimpleName());
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

}
