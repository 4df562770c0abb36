/*
 * Hands a checkout to the Wibmo in-app payment SDK and forwards its outcome to the
 * order-confirmation screen. onCreate reads the order details from the launching intent, starts
 * SDK setup on a separate thread, builds a WPayInitRequest from transaction, merchant and customer
 * info, and launches the SDK flow. When that flow returns with the matching request code,
 * onActivityResult passes the response code and description to OrderSuccessfullyPlacedActivity and
 * closes this screen.
 */
package com.galvilia.galvilia.activity;

import android.content.Intent;
import android.os.Bundle;

import com.galvilia.galvilia.app.BaseActivity;
import com.enstage.wibmo.sdk.WibmoSDK;
import com.enstage.wibmo.sdk.WibmoSDKConfig;
import com.enstage.wibmo.sdk.inapp.pojo.CustomerInfo;
import com.enstage.wibmo.sdk.inapp.pojo.GenericResponse;
import com.enstage.wibmo.sdk.inapp.pojo.MerchantInfo;
import com.enstage.wibmo.sdk.inapp.pojo.TransactionInfo;
import com.enstage.wibmo.sdk.inapp.pojo.WPayInitRequest;

public class PayZappBillingActivity extends BaseActivity {

    /**
     * Built in onCreate and handed to WibmoSDK.startForInApp; it is not read again afterwards.
     */
    private WPayInitRequest wPayInitRequest = null;
    String hash,order_id,user_email,user_mobile,amount,fname,cus_dob;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request code used by the Wibmo in-app payment flow
        if (requestCode == 24672) {

            // The same screen opens whatever the payment result; success and failure differ only
            // in resCode and response, carried in the PAYSTATUS_BUNDLE extra.
            GenericResponse genericResponse = WibmoSDK.processInAppResponseWPay(data);
            Intent intent = new Intent(PayZappBillingActivity.this,OrderSuccessfullyPlacedActivity.class);
            Bundle args = new Bundle();
            args.putString("resCode", genericResponse.getResCode());
            args.putString("response", genericResponse.getResDesc());
            intent.putExtra("PAYSTATUS_BUNDLE", args);
            startActivity(intent);
            // Finishing here removes this screen, so pressing back on the confirmation screen does
            // not land on the payment hand-off.
            finish();

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Each extra is read with getStringExtra, so a missing key gives null. amount must be a
        // decimal string such as "149.99", which the paise conversion turns into 14999. Math.round
        // is needed because 149.99*100 as a double is 14998.999…, which a plain cast would cut to
        // 14998.
        hash=getIntent().getStringExtra("HASH");
        order_id=getIntent().getStringExtra("ORDER_ID");
        user_email=getIntent().getStringExtra("user_email");
        user_mobile=getIntent().getStringExtra("user_mobile");
        amount=getIntent().getStringExtra("amount");
        fname=getIntent().getStringExtra("fname");
        cus_dob=getIntent().getStringExtra("cus_dob");
        // Amount in paise
        int InVal = (int) Math.round(Double.parseDouble(amount) * 100);

        Thread thread = new Thread() {
            
            @Override
            public void run() {
                // Sets the SDK's intent package and server domain before calling init with the
                // application context, all on this background thread.
                WibmoSDK.setWibmoIntentActionPackage("com.enstage.wibmo.sdk.inapp.staging");
                WibmoSDKConfig.setWibmoDomain("https://wallet.pc.enstage-sas.com");
                WibmoSDK.init(getApplicationContext());
            }
        };

        thread.start();

        TransactionInfo transactionInfo = new TransactionInfo();
        wPayInitRequest = new WPayInitRequest();
        // The amount is sent as the text of the integer paise value, and "*" is the single entry
        // of the supported payment types.
        transactionInfo.setTxnAmount(""+InVal);
        transactionInfo.setTxnCurrency("356");
        transactionInfo.setSupportedPaymentType(new String[] { "*" });
        transactionInfo.setTxnDesc("ElectronicBazaar");
        transactionInfo.setMerAppData("ElectronicBazaar");

        MerchantInfo merchantInfo = new MerchantInfo();

        merchantInfo.setMerAppId("YOUR_MER_APP_ID");
        merchantInfo.setMerName("Electronics Bazaar Vas");
        merchantInfo.setMerCountryCode("IN");
        merchantInfo.setMerId("YOUR_MER_ID");

        CustomerInfo customerInfo = new CustomerInfo();

        customerInfo.setCustEmail(user_email);
        customerInfo.setCustName(fname);
        customerInfo.setCustDob(cus_dob);
        customerInfo.setCustMobile(user_mobile);
        wPayInitRequest.setTransactionInfo(transactionInfo);
        wPayInitRequest.setMerchantInfo(merchantInfo);
        wPayInitRequest.setCustomerInfo(customerInfo);
        // The message hash arrives precomputed in the HASH extra and is attached unchanged; the
        // merchant transaction id set next is the ORDER_ID extra.
        wPayInitRequest.setMsgHash(hash);
        wPayInitRequest.getTransactionInfo().setMerTxnId(order_id);
        // Opens the SDK's payment UI from this activity, and its result comes back through
        // onActivityResult.
        WibmoSDK.startForInApp(this, wPayInitRequest);
    }
}
