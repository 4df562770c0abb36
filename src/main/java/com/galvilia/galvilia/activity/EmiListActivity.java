/*
 * Shows the EMI tenure options for one bank and starts an in-app Wibmo payment for the tenure the
 * user taps. onCreate starts the Wibmo SDK setup on a separate thread and reads the bank code from
 * the intent. When online, it posts the cart quote id and bank code. onBackgroundJobComplete
 * parses the reply into tenureList and binds it to the list view. A tap on a row passes that same
 * tenureList and the row position to payWithWebmo, which builds a hashed WPayInitRequest and hands
 * it to the SDK; onActivityResult then passes a successful result back to the SDK or shows the
 * returned description.
 */
package com.galvilia.galvilia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.galvilia.galvilia.R;
import com.galvilia.galvilia.adapter.EmiCalculationAdapter;
import com.galvilia.galvilia.app.BaseActivity;
import com.galvilia.galvilia.model.emi_calculation_model.EmiOptionCalculationModel;
import com.galvilia.galvilia.model.emi_calculation_model.Tenure;
import com.galvilia.galvilia.network.NetworkJob;
import com.galvilia.galvilia.network.NetworkRequest;
import com.galvilia.galvilia.network.NetworkResponse;
import com.galvilia.galvilia.threading.BackgroundJobClient;
import com.galvilia.galvilia.utils.AlertHelper;
import com.galvilia.galvilia.utils.Base64;
import com.galvilia.galvilia.utils.ConstantValues;
import com.galvilia.galvilia.utils.Methods;
import com.galvilia.galvilia.utils.NetworkHelper;
import com.galvilia.galvilia.utils.PreferenceHelper;
import com.galvilia.galvilia.utils.Security;
import com.enstage.wibmo.sdk.WibmoSDK;
import com.enstage.wibmo.sdk.WibmoSDKConfig;
import com.enstage.wibmo.sdk.inapp.pojo.CustomerInfo;
import com.enstage.wibmo.sdk.inapp.pojo.MerchantInfo;
import com.enstage.wibmo.sdk.inapp.pojo.TransactionInfo;
import com.enstage.wibmo.sdk.inapp.pojo.WPayInitRequest;
import com.google.gson.Gson;

import java.util.ArrayList;

public class EmiListActivity extends BaseActivity implements BackgroundJobClient, View.OnClickListener, AdapterView.OnItemClickListener {
    PreferenceHelper preferenceHelper;
    /**
     * Built anew on each tap in payWithWebmo; the field keeps the last request handed to the SDK.
     */
    private WPayInitRequest wPayInitRequest = null;
    /**
     * Holds the tenures from the latest successful response; onItemClick indexes into it by list
     * position, so it must stay the same list the adapter shows.
     */
    ArrayList<Tenure> tenureList = new ArrayList<>();
    ListView lvBankCalculationlist;
    /**
     * Both are taken from intent extras only when present; bank_code is sent with the calculation
     * request and stays null if its extra is absent.
     */
    String bank_code, co_code;

    /**
     * Posts a form-encoded request for the tenure breakdown of the cart quote at the chosen bank.
     * The progress dialog opened here is closed by whichever of the abort, error or complete
     * callbacks runs, and the reply is recognised there by RC_EMI_CALCULATION.
     */
    private void getEmiCalculationData() {
        Methods.showProgressDialog(EmiListActivity.this);

        NetworkRequest.Builder builder = new NetworkRequest.Builder(
                NetworkRequest.MethodType.POST,
                ConstantValues.EMI_BANK_CALCULATION.EMI_BANK_CALCULATION_URL,
                ConstantValues.EMI_BANK_CALCULATION.RC_EMI_CALCULATION);

        // The quote id is whatever is stored under the AddToCart QUOTE_ID preference key.
        builder.addParameter(ConstantValues.EMI_BANK_CALCULATION.QUOTE_ID, preferenceHelper.getString(ConstantValues.AddToCart.QUOTE_ID));
        builder.addParameter(ConstantValues.EMI_BANK_CALCULATION.BANK_CODE, bank_code);
        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        NetworkRequest request = builder.build();
        NetworkJob job = new NetworkJob(EmiListActivity.this, request);
        job.execute();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.emi_options_title));

        // The SDK is configured and initialised on a worker thread, so onCreate goes on to set up
        // the layout and the request without waiting for it.
        Thread thread = new Thread() {
            @Override
            public void run() {
                //Initialise sdk
                WibmoSDK.setWibmoIntentActionPackage("com.enstage.wibmo.sdk.inapp.staging");//staging
                WibmoSDKConfig.setWibmoDomain("https://wallet.pc.enstage-sas.com");
                WibmoSDK.init(EmiListActivity.this.getApplicationContext());

            }
        };
        thread.start();
        setContentView(R.layout.activity_emi_options);
        lvBankCalculationlist = (ListView) findViewById(R.id.lvBankCalculationlist);
        lvBankCalculationlist.setOnItemClickListener(this);
        preferenceHelper = new PreferenceHelper(this);
        if (getIntent().getStringExtra("BANK_CODE") != null) {
            bank_code = getIntent().getStringExtra("BANK_CODE");
        }
        if (getIntent().getStringExtra("CODE") != null) {
            co_code = getIntent().getStringExtra("CODE");
        }
        // Without a connection only a toast is shown; the list stays empty and no progress dialog
        // is opened.
        if (NetworkHelper.isOnline(EmiListActivity.this)) {
            getEmiCalculationData();
        } else {
            Methods.toastLong(getResources().
                    getString(R.string.check_internet_connection), EmiListActivity.this);
        }

    }

    /**
     * Both flags return true, telling the background job framework that this client wants the
     * response and wants it through the asynchronous callbacks below.
     */
    @Override
    public boolean needAsyncResponse() {
        return true;
    }

    @Override
    public boolean needResponse() {
        return true;
    }

    @Override
    public void onBackgroundJobAbort(int jobId, Object object) {
        Methods.closeProgressDialog();
    }

    @Override
    public void onBackgroundJobComplete(int jobId, Object object) {
        // The dialog is closed before the job id is checked, so it closes for every completed job.
        Methods.closeProgressDialog();
        if (jobId == ConstantValues.EMI_BANK_CALCULATION.RC_EMI_CALCULATION) {
            try {
                NetworkResponse networkResponse = (NetworkResponse) object;
                Gson gson = new Gson();
                EmiOptionCalculationModel emiOptionCalculationModel = gson.fromJson(networkResponse.getResponseString(), EmiOptionCalculationModel.class);
                // Status is compared as the string "1" ignoring case; any other status leaves the
                // previous list and adapter in place and tells the user nothing.
                if (emiOptionCalculationModel.getStatus().equalsIgnoreCase("1")) {
                    // The cast relies on the list object Gson built. A parse failure, a null
                    // model, status or data, or a failed cast all end in the generic alert below.
                    tenureList = (ArrayList<Tenure>) emiOptionCalculationModel.getData().getTenure();
                    EmiCalculationAdapter emiCalculationAdapter = new EmiCalculationAdapter(EmiListActivity.this, 0, tenureList);
                    lvBankCalculationlist.setAdapter(emiCalculationAdapter);
                }
            } catch (Exception e) {
                AlertHelper.Alert(getString(R.string.something_went_wrong), EmiListActivity.this);
            }
        }
    }

    @Override
    public void onBackgroundJobError(int jobId, Object object) {
        Methods.closeProgressDialog();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes tenureList directly, which lines up with the rows because the adapter
        // was built on the same list.
        payWithWebmo(tenureList, position);

    }

    /**
     * Builds a pipe-separated message, signs it with HMAC-SHA256 and sends the signature with
     * merchant, transaction and customer details to the SDK. The amount is the tenure's
     * transaction amount cut to a whole number and then multiplied by 100, so 1499.75 becomes 1499
     * and then 149900.
     */
    private void payWithWebmo(ArrayList<Tenure> tenuren, int position) {
        // The amount, currency and payment-type fields here repeat the values set on
        // transactionInfo below.
        String msgString = "wpay" + "|" +
                "YOUR_WIBMO_MERCHANT_ID" + "|" +
                "YOUR_WIBMO_APP_ID" + "|" +
                System.currentTimeMillis() + "|" +
                "Demo EMI Payment" + "|" +
                "" + tenuren.get(position).getTransactionAmount().intValue() * 100 + "|" +
                "356" + "|" +
                "*" + "|" +
                "YOUR_WIBMO_HASH_KEY" + "|";
        String msgHash = Security.HmacSHA256(msgString, "YOUR_WIBMO_HASH_KEY");

        //Prepare the WPayRequest with merchantInfo, transactionInfo, customer info and msgHash
        wPayInitRequest = new WPayInitRequest();
        TransactionInfo transactionInfo = new TransactionInfo();

        transactionInfo.setTxnAmount("" + tenuren.get(position).getTransactionAmount().intValue() * 100);
        transactionInfo.setTxnCurrency("356");

        transactionInfo.setSupportedPaymentType(new String[]{"*"});
        transactionInfo.setTxnDesc("merchant txn desc");

        transactionInfo.setMerAppData("This is some merchant data");

        MerchantInfo merchantInfo = new MerchantInfo();
        merchantInfo.setMerAppId("YOUR_WIBMO_APP_ID");
        merchantInfo.setMerName("Demo Merchant");
        merchantInfo.setMerCountryCode("IN");

        merchantInfo.setMerId("YOUR_WIBMO_MERCHANT_ID");

        CustomerInfo customerInfo = new CustomerInfo();
        // Customer fields are read from preferences saved under these keys.
        customerInfo.setCustEmail(preferenceHelper.getString("LOGINEMAIL"));
        customerInfo.setCustName(preferenceHelper.getString("FIRSTNAME"));
        customerInfo.setCustDob(preferenceHelper.getString("DOB"));
        customerInfo.setCustMobile(preferenceHelper.getString("MOBILE"));

        wPayInitRequest.setTransactionInfo(transactionInfo);
        wPayInitRequest.setMerchantInfo(merchantInfo);
        wPayInitRequest.setCustomerInfo(customerInfo);
        // The HMAC result is converted to bytes and Base64-encoded before it is attached as the
        // message hash.
        wPayInitRequest.setMsgHash("" + Base64.encode(msgHash.getBytes()));
        // The merchant transaction id is a fresh millisecond timestamp, taken after the hash was
        // built.
        wPayInitRequest.getTransactionInfo().setMerTxnId("" + System.currentTimeMillis());

        //Start the WibmoSDK with Request object.
        WibmoSDK.startForInApp(EmiListActivity.this, wPayInitRequest);


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // request code of the Wibmo in-app payment
        if (requestCode == 24672) {
            // A successful result is handed back to the SDK to process.
            if (resultCode == Activity.RESULT_OK) {
                WibmoSDK.processInAppResponseWPay(data);
            } else {
                // On any other result code, the SDK's ResDesc extra is shown when data is present;
                // with null data nothing is shown.
                if (data != null) {
                    String respCode = data.getStringExtra("ResCode");
                    String respDesc = data.getStringExtra("ResDesc");
                    AlertHelper.Alert("" + respDesc, this);
                    return;
                }
            }
        }
    }


}
