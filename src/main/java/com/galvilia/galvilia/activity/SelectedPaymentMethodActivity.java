/*
 * Lets the shopper choose how to pay for the current cart, then sends that choice on to the next
 * screen. On start it asks the server two things: whether the EB pin check is on, and which
 * payment methods the quote allows. The second reply decides which radio buttons show, their
 * titles, the total shown and the credit-days spinner. Picking a radio button sets the payment
 * code and the flags. The place-order click checks the customer fields and any extra inputs that
 * code needs, then starts ReviewOrderActivity or EmiListActivity with the code as an extra. Every
 * network call reports to one callback, which tells replies apart by request code.
 */
package com.galvilia.galvilia.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.text.HtmlCompat;

import com.galvilia.galvilia.R;
import com.galvilia.galvilia.app.BaseActivity;
import com.galvilia.galvilia.model.emi_bank_model.Datum;
import com.galvilia.galvilia.model.emi_bank_model.EmiBankOptionModel;
import com.galvilia.galvilia.model.get_available_payment_model.CreditDaysOptionValues;
import com.galvilia.galvilia.model.get_available_payment_model.GetAvailablePaymentModel;
import com.galvilia.galvilia.model.get_available_payment_model.Payment;
import com.galvilia.galvilia.model.review_order_model.ReviewOrderModel;
import com.galvilia.galvilia.model.signupmodel.GenerateEbPinModel;
import com.galvilia.galvilia.network.NetworkJob;
import com.galvilia.galvilia.network.NetworkRequest;
import com.galvilia.galvilia.network.NetworkResponse;
import com.galvilia.galvilia.spinner_adapter.BankOptionAdapter;
import com.galvilia.galvilia.spinner_adapter.CreditDaysPaymentAdapter;
import com.galvilia.galvilia.threading.BackgroundJobClient;
import com.galvilia.galvilia.ui.NumberAdjustment;
import com.galvilia.galvilia.utils.AlertHelper;
import com.galvilia.galvilia.utils.ConstantValues;
import com.galvilia.galvilia.utils.Methods;
import com.galvilia.galvilia.utils.NetworkHelper;
import com.galvilia.galvilia.utils.PreferenceHelper;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the views, the per-choice flags and the server models across callbacks. preferenceHelper
 * must exist before initComponent runs, because that method reads saved login details.
 */
public class SelectedPaymentMethodActivity extends BaseActivity implements BackgroundJobClient, View.OnClickListener {

    RadioGroup radioGroupSelectedPaymentOption;
    RadioButton radioButtonAdvancePayment;
    RadioButton radioButtonPaytm;
    RadioButton radioButtonPayU;
    RadioButton radioButtonCCAvenue;
    RadioButton radioButtonCashOnDelivery;
    RadioButton radioButtonCreditDebitNetbanking;
    RadioButton radioButtonCreditDaysPayment, replace_order;
    GridView gridView1;
    private EditText replacement_pastOrder;
    /**
     * Every branch of the radio listener assigns all nine flags, so only the latest selection
     * counts. Before any selection, flagCCAvenue and flagpayUMoney start true and the rest start
     * false.
     */
    boolean flagCod = false, flagBillDesk = false, flagCustomPayment = false, flagCreditDays = false, flagPaytm = false, flagPayU = false, flagOrderReplacement = false,flagCCAvenue = true, flagpayUMoney = true;
    TextView txtTotalAmount, textBankName, textUtrNo, txt_replaceOrder;
    Button imgPlaceYourOrder;
    LinearLayout linear_advance_payment, linearCreditDaysPaymentOptions, linear_order_replacement;
    EditText editChequeUtrNo, editBankName;
    Spinner spnBankOptions, spinnerCreditPaymentDaysOptions;
    LinearLayout llEmiOption;
    GetAvailablePaymentModel getAvailablePaymentModel;
    PreferenceHelper preferenceHelper;
    /**
     * Filled from the EMI bank reply. onClick uses the spinner position as an index into this
     * list, so the spinner adapter must be built from this same list.
     */
    ArrayList<Datum> bankList = new ArrayList<>();
    /**
     * Credit-days choices taken from the banktransfer entry titled Credit Days Payment. onClick
     * uses spinner positions as direct indexes into this list.
     */
    List<CreditDaysOptionValues> creditDaysList = new ArrayList<>();
    EditText edtRepCode,edtCustomerName,edtCustEmailId,edtCustMobileNo;
    LinearLayout llAfiliateType;

    /**
     * Logged-in customer's name, email and mobile, read from preferences in initComponent. They
     * prefill the form and are the parameters of the EB pin request.
     */
    String prefCustomerName, prefEmail, prefMobile;
    /**
     * EB pin entry dialog, created anew for each successful pin reply. It is kept so the retry
     * limit and failed replies can dismiss it.
     */
    private Dialog dialog;
    /**
     * Payment code set by the radio listener and sent to the next screen as the CODE extra. It
     * stays null until the user picks a method.
     */
    String code;
    private RadioButton radioCreditLimit;
    private long startTime;
    /**
     * Whether cash on delivery must pass the EB pin check. It is true until the enable-pin reply
     * reports a status other than "1".
     */
    private Boolean mShowEBpinDialog = true;
    /**
     * Pin returned by the generate reply; the dialog's Submit compares the user's entry against
     * it.
     */
    private String generatedEBPin;
    /**
     * Customer values captured during onClick validation. They are saved to preferences as
     * cust_name, cust_email and cust_mobile just before moving on.
     */
    private String customerMobile;
    private String customerName;
    private String customerEmail;

    /**
     * Asks the server whether the EB pin step is enabled. It opens no pin dialog itself; the reply
     * only sets mShowEBpinDialog in onBackgroundJobComplete.
     */
    private void showEBpinDialog() {
        Methods.showProgressDialog(this);
        // Form-encoded POST that carries no parameters.
        NetworkRequest.Builder requestBuilder = new NetworkRequest.Builder
                (NetworkRequest.MethodType.POST,
                        ConstantValues.ENABLE_EB_PIN.ENABLE_EB_PIN_URL,
                        ConstantValues.ENABLE_EB_PIN.RC_ENABLE_EB_PIN);
        requestBuilder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        NetworkRequest request = requestBuilder.build();
        // Execute the request
        new NetworkJob(this, request).execute();
    }


    /**
     * Requests a new EB pin for the customer and counts each attempt in preferences. The reply,
     * under request code 210, opens the pin entry dialog.
     */
    private void generateEBPIN() {

        // Seeds the counter with "0" on first use so the parseInt below has a number to read.
        if (preferenceHelper.getString(ConstantValues.COUNT_EB_PIN).equals("")) {
            preferenceHelper.addString(ConstantValues.COUNT_EB_PIN, "0");
        }
        int count = Integer.parseInt(preferenceHelper.getString(ConstantValues.COUNT_EB_PIN));
        count++;
        preferenceHelper.addString(ConstantValues.COUNT_EB_PIN, String.valueOf(count));
        // Only the first three attempts reach the server. Counts 1, 2 and 3 pass; the fourth
        // attempt makes count 4 and shows the limit alert. The counter lives in preferences, so
        // attempts add up across visits to this screen, and this class only ever increments it.
        if (count < 4) {
            Methods.showProgressDialog(this);
            NetworkRequest.Builder requestBuilder = new NetworkRequest.Builder
                    (NetworkRequest.MethodType.GET,
                            ConstantValues.GenerateEBPinWebServiceNew.GENERATE_EB_PIN_URL,
                            210);
            requestBuilder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
            // Mobile, email and store name sent here are the login values loaded in initComponent,
            // not what the user typed into the form fields.
            requestBuilder.addParameter(ConstantValues.GenerateEBPinWebServiceNew.MOBILE, prefMobile);
            requestBuilder.addParameter(ConstantValues.GenerateEBPinWebServiceNew.EMAIL, prefEmail);
            requestBuilder.addParameter(ConstantValues.GenerateEBPinWebServiceNew.STORE_NAME, prefCustomerName);
            NetworkRequest request = requestBuilder.build();
            // Execute the request
            new NetworkJob(this, request).execute();
        } else {
            // Closes any open pin dialog so the limit alert is not shown behind it.
            if (dialog != null) {
                dialog.dismiss();
            }
            AlertHelper.Alert("You have exceeded max number of tries", this);
        }
    }


    /**
     * Asks which payment methods the current cart quote allows. The reply drives radio visibility
     * and titles in onBackgroundJobComplete. startTime records when the request began.
     */
    private void getAvailablePaymentMethod() {
        startTime = System.currentTimeMillis();
        Methods.showProgressDialog(this);
        NetworkRequest.Builder requestBuilder = new NetworkRequest.Builder
                (NetworkRequest.MethodType.POST,
                        ConstantValues.GET_AVAILABALE_PAYMENT_METHOD.GET_AVAILABLE_PAYMENT_URL,
                        ConstantValues.GET_AVAILABALE_PAYMENT_METHOD.RC_GET_AVAILABLE);
        // The quote id identifies the cart; it is read from preferences under the AddToCart quote
        // key.
        requestBuilder.addParameter(ConstantValues.GET_AVAILABALE_PAYMENT_METHOD.QUOTE_ID, preferenceHelper.getString(ConstantValues.AddToCart.QUOTE_ID));
        requestBuilder.addParameter("show_payu", "yes");
        requestBuilder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        NetworkRequest request = requestBuilder.build();
        // Execute the request
        new NetworkJob(this, request).execute();
    }

    /**
     * Loads the EMI bank list for the user stored under the LOGINID preference. The reply fills
     * spnBankOptions and bankList.
     */
    private void getEmiBankOptions() {
        Methods.showProgressDialog(this);
        NetworkRequest.Builder requestBuilder = new NetworkRequest.Builder
                (NetworkRequest.MethodType.POST,
                        ConstantValues.EMI_BANK_OPTIONS.EMI_BANK_OPTION_URL,
                        ConstantValues.EMI_BANK_OPTIONS.RC_EMI_OPTIONS);
        requestBuilder.addParameter("user_id", preferenceHelper.getString("LOGINID"));
        requestBuilder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        NetworkRequest request = requestBuilder.build();
        // Execute the request
        new NetworkJob(this, request).execute();
    }

    /**
     * Binds the views, prefills the customer fields from login preferences and installs the radio
     * listener. It reads preferenceHelper, so onCreate must create that first.
     */
    private void initComponent() {

        llEmiOption = findViewById(R.id.llEmiOption);
        spnBankOptions = findViewById(R.id.spnBankOptions);
        txtTotalAmount = findViewById(R.id.txtTotalAmount);
        imgPlaceYourOrder = findViewById(R.id.imgPlaceYourOrder);
        imgPlaceYourOrder.setOnClickListener(this);

        edtRepCode = findViewById(R.id.edtRepCode);
        edtRepCode.setText(R.string._12345);

        edtCustomerName = findViewById(R.id.edtCustomerName);
        edtCustEmailId = findViewById(R.id.edtCustEmailId);
        edtCustMobileNo = findViewById(R.id.edtCustMobileNo);

        // The name is first and last name joined by one space; for example, "First" and "Last"
        // give "First Last".
        prefCustomerName = preferenceHelper.getString("FIRSTNAME") + " " + preferenceHelper.getString("LASTNAME");
        prefEmail = preferenceHelper.getString("LOGINEMAIL");
        prefMobile = preferenceHelper.getString("MOBILE");

        edtCustomerName.setText(prefCustomerName);
        edtCustEmailId.setText(prefEmail);
        edtCustMobileNo.setText(prefMobile);

        linearCreditDaysPaymentOptions = findViewById(R.id.linearCreditDaysPaymentOptions);
        spinnerCreditPaymentDaysOptions = findViewById(R.id.spinnerCreditPaymentDaysOptions);

        radioCreditLimit = findViewById(R.id.radioCreditLimit);
        replacement_pastOrder = findViewById(R.id.replacement_pastOrder);

        // The replacement panel and its radio start hidden. The radio becomes visible only when
        // the server lists a replace method.
        linear_order_replacement = findViewById(R.id.linear_order_replacement);
        linear_order_replacement.setVisibility(View.GONE);
        replace_order = findViewById(R.id.replace_order);
        replace_order.setVisibility(View.GONE);

        llAfiliateType = findViewById(R.id.llAfiliateType);
        String check_status = preferenceHelper.getString("affiliate_status");

        linear_advance_payment = (LinearLayout) findViewById(R.id.linear_advance_payment);
        radioGroupSelectedPaymentOption = (RadioGroup) findViewById(R.id.radio_group_selected_payment_option);

        radioButtonAdvancePayment = (RadioButton) findViewById(R.id.radio_button_advance_payment);
        radioButtonCashOnDelivery = (RadioButton) findViewById(R.id.radio_button_cash_on_delivery);
        radioButtonCreditDaysPayment = (RadioButton) findViewById(R.id.radio_button_credit_days_payment);
        radioButtonCreditDebitNetbanking = (RadioButton) findViewById(R.id.radio_button_credit_debit_netbanking);
        radioButtonPaytm = (RadioButton) findViewById(R.id.radio_button_paytm);
        radioButtonPayU = (RadioButton) findViewById(R.id.radio_button_payu);
        radioButtonCCAvenue = (RadioButton)findViewById(R.id.rb_cc_avenue);
        // The PayU radio starts hidden and is shown only if the server reply lists payubiz.
        radioButtonPayU.setVisibility(View.GONE);

        textBankName = (TextView) findViewById(R.id.text_bank_name);
        textUtrNo = (TextView) findViewById(R.id.text_utr_no);
        txt_replaceOrder = (TextView) findViewById(R.id.txt_replaceOrder);
        // These labels come from string resources holding HTML markup, rendered with HtmlCompat
        // flag 0.
        textBankName.setText(HtmlCompat.fromHtml(getResources().getString(R.string.advance_payment_bank_name), 0));
        textUtrNo.setText(HtmlCompat.fromHtml(getResources().getString(R.string.advance_payment_utr_no), 0));
        txt_replaceOrder.setText(HtmlCompat.fromHtml(getResources().getString(R.string.order_replacement_txt), 0));

        editChequeUtrNo = (EditText) findViewById(R.id.edit_cheque_utr_no);
        editBankName = (EditText) findViewById(R.id.edit_bank_name);
        // Each branch shows only the detail panel its method needs and sets code to that method's
        // server code. It also assigns all nine flags, so they reflect the latest matched
        // selection.
        radioGroupSelectedPaymentOption.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Advance payment (code custompayment) shows the UTR or cheque number and bank
                // name panel. This branch sets flagPayU as well as flagCustomPayment.
                if (checkedId == R.id.radio_button_advance_payment) {
                    linear_advance_payment.setVisibility(View.VISIBLE);
                    linearCreditDaysPaymentOptions.setVisibility(View.GONE);
                    linear_order_replacement.setVisibility(View.GONE);
                    code = "custompayment";
                    flagCod = false;
                    flagPaytm = false;
                    flagBillDesk = false;
                    flagCreditDays = false;
                    flagCustomPayment = true;
                    flagPayU = true;
                    flagOrderReplacement = false;
                    flagCCAvenue = false;
                    flagpayUMoney = false;
                } else if (checkedId == R.id.radio_button_cash_on_delivery) {
                    linear_advance_payment.setVisibility(View.GONE);
                    linearCreditDaysPaymentOptions.setVisibility(View.GONE);
                    linear_order_replacement.setVisibility(View.GONE);
                    code = "cashondelivery";
                    flagCod = true;
                    flagPaytm = false;
                    flagBillDesk = false;
                    flagCreditDays = false;
                    flagCustomPayment = false;
                    flagPayU = false;
                    flagCCAvenue = false;
                    flagpayUMoney = false;
                    flagOrderReplacement = false;
                } else if (checkedId == R.id.radio_button_credit_days_payment) {
                    linear_advance_payment.setVisibility(View.GONE);
                    linearCreditDaysPaymentOptions.setVisibility(View.VISIBLE);
                    linear_order_replacement.setVisibility(View.GONE);
                    code = "banktransfer";
                    flagCod = false;
                    flagPaytm = false;
                    flagBillDesk = false;
                    flagCreditDays = true;
                    flagCustomPayment = false;
                    flagPayU = false;
                    flagOrderReplacement = false;
                    flagCCAvenue = false;
                    flagpayUMoney = false;
                } else if (checkedId == R.id.radio_button_credit_debit_netbanking) {
                    linear_advance_payment.setVisibility(View.GONE);
                    linearCreditDaysPaymentOptions.setVisibility(View.GONE);
                    linear_order_replacement.setVisibility(View.GONE);
                    code = "billdesk_ccdc_net";
                    flagCod = false;
                    flagPaytm = false;
                    flagBillDesk = true;
                    flagCreditDays = false;
                    flagCustomPayment = false;
                    flagPayU = false;
                    flagOrderReplacement = false;
                    flagCCAvenue = false;
                    flagpayUMoney = false;
                }else if (checkedId == R.id.rb_cc_avenue) {
                    linear_advance_payment.setVisibility(View.GONE);
                    linearCreditDaysPaymentOptions.setVisibility(View.GONE);
                    linear_order_replacement.setVisibility(View.GONE);
                    code = "ccavenuepay";
                    flagCod = false;
                    flagPaytm = false;
                    flagCCAvenue = true;
                    flagpayUMoney = false;
                    flagBillDesk = false;
                    flagCreditDays = false;
                    flagCustomPayment = false;
                    flagPayU = false;
                    flagOrderReplacement = false;
                }else if (checkedId == R.id.radio_button_paytm) {
                    linear_advance_payment.setVisibility(View.GONE);
                    linearCreditDaysPaymentOptions.setVisibility(View.GONE);
                    linear_order_replacement.setVisibility(View.GONE);
                    code = "paytm_cc";
                    flagCod = false;
                    flagPaytm = true;
                    flagBillDesk = false;
                    flagCreditDays = false;
                    flagCustomPayment = false;
                    flagPayU = false;
                    flagOrderReplacement = false;
                    flagCCAvenue = false;
                    flagpayUMoney = false;
                } else if (checkedId == R.id.radio_button_payu) {
                    linear_advance_payment.setVisibility(View.GONE);
                    linearCreditDaysPaymentOptions.setVisibility(View.GONE);
                    linear_order_replacement.setVisibility(View.GONE);
                    code = "payubiz";
                    flagCod = false;
                    flagPaytm = false;
                    flagBillDesk = false;
                    flagCreditDays = false;
                    flagCustomPayment = false;
                    flagPayU = true;
                    flagOrderReplacement = false;
                    flagCCAvenue = false;
                    flagpayUMoney = false;
                }else if (checkedId == R.id.replace_order) {
                    linear_advance_payment.setVisibility(View.GONE);
                    linearCreditDaysPaymentOptions.setVisibility(View.GONE);
                    linear_order_replacement.setVisibility(View.VISIBLE);
                    code = "replace";
                    flagOrderReplacement = true;
                    flagCod = false;
                    flagPaytm = false;
                    flagBillDesk = false;
                    flagCreditDays = false;
                    flagCustomPayment = false;
                    flagPayU = false;
                    flagCCAvenue = false;
                    flagpayUMoney = false;

                }
            }
        });
    }

    @Override
    public boolean needResponse() {
        return true;
    }

    @Override
    public void onBackgroundJobComplete(int requestCode, Object data) {
        Methods.closeProgressDialog();
        // Shows the place-order button again after any completed request.
        imgPlaceYourOrder.setVisibility(View.VISIBLE);
        if (requestCode == ConstantValues.ENABLE_EB_PIN.RC_ENABLE_EB_PIN) {
            // The pin check is required only when the status equals "1"; any other status turns it
            // off for cash on delivery.
            mShowEBpinDialog = new Gson().fromJson(((NetworkResponse) data).getResponseString(), GenerateEbPinModel.class).getStatus().equals("1");
        }
        // 210 is the request code that generateEBPIN uses for the pin request.
        if (requestCode == 210) {
            GenerateEbPinModel object = new Gson().fromJson(((NetworkResponse) data).getResponseString(), GenerateEbPinModel.class);
            // Success here is the string "true", compared ignoring case, unlike the "1" status
            // used by the other replies.
            if (object.getStatus().equalsIgnoreCase("true")) {
                Toast.makeText(this, "" + object.getMessage(), Toast.LENGTH_SHORT).show();
                generatedEBPin = object.getEbPin();
                // Builds a new dialog that cannot be cancelled, so the user leaves it through
                // Submit, Resend or Cancel.
                dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.enter_otp_dialog);

                final EditText edtEBPin = dialog.findViewById(R.id.edtEBPin);
                final Button btnSubmit = dialog.findViewById(R.id.btnSubmit);
                final Button btnResendEBpin = dialog.findViewById(R.id.btnResendEBpin);
                final Button btnCancel = dialog.findViewById(R.id.btnCancel);

                // Cancel only closes the dialog; the attempt already counted toward the limit
                // stays counted.
                btnCancel.setOnClickListener(view -> {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                });
                // Resend closes this dialog and calls generateEBPIN, which counts another attempt
                // toward the three-attempt limit. A successful reply then builds a fresh dialog.
                btnResendEBpin.setOnClickListener(view -> {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    generateEBPIN();
                });

                // Submit compares the trimmed entry with the server pin, ignoring case. On a match
                // it saves the customer details, opens ReviewOrderActivity with the code and
                // closes the dialog. On a mismatch or empty entry it sets an error on the field
                // and leaves the dialog open.
                btnSubmit.setOnClickListener(view -> {
                    if (edtEBPin.getText().toString().trim().length() != 0) {
                        if (generatedEBPin.equalsIgnoreCase(edtEBPin.getText().toString().trim())) {
                            preferenceHelper.addString("cust_name", customerName);
                            preferenceHelper.addString("cust_email", customerEmail);
                            preferenceHelper.addString("cust_mobile", customerMobile);
                            Intent intent = new Intent(SelectedPaymentMethodActivity.this, ReviewOrderActivity.class);
                            intent.putExtra("CODE", code);
                            startActivity(intent);
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        } else {
                            edtEBPin.setError("You have entered wrong EB pin");
                            edtEBPin.requestFocus();
                        }
                    } else {
                        edtEBPin.setError("EB Pin cannot be empty");
                        edtEBPin.requestFocus();
                    }
                });

                dialog.show();

            } else {
                // Shows the server's failure message and closes any pin dialog still open.
                Toast.makeText(this, "" + object.getMessage(), Toast.LENGTH_SHORT).show();
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        }
        if (requestCode == ConstantValues.GET_AVAILABALE_PAYMENT_METHOD.RC_GET_AVAILABLE) {
            try {
                getAvailablePaymentModel = new Gson().fromJson(((NetworkResponse) data).getResponseString(), GetAvailablePaymentModel.class);

                // Only status "1" updates the screen; any other status leaves the total and radios
                // as they were.
                if (getAvailablePaymentModel.getStatus().equals("1")) {

                    long endTime = System.currentTimeMillis();
                    txtTotalAmount.setText(String.format("MRP Rs. %s", NumberAdjustment.removeDecimalPart(getAvailablePaymentModel.getSummary().getGrandTotal())));
                    // feedback_status is saved only when present, so a missing value does not
                    // overwrite one stored earlier.
                    if (getAvailablePaymentModel.getFeedback_status() != null) {
                        preferenceHelper.addString("feedback_status", getAvailablePaymentModel.getFeedback_status());
                    }

                    Log.e("ddd", "status: " + preferenceHelper.getString("affiliate_status"));

                    // Each payment entry is matched by its code, ignoring case, to one radio
                    // button, which is then shown and titled from the entry. Codes with no
                    // matching branch are ignored. Radios not listed are never hidden here, so
                    // they keep whatever state the layout or an earlier reply gave them.
                    for (int i = 0; i < getAvailablePaymentModel.getPayment().size(); i++) {
                        // For banktransfer, the credit-days list is taken only from the entry
                        // titled Credit Days Payment that has option values. The spinner adapter
                        // is set only when that list has items.
                        if (getAvailablePaymentModel.getPayment().get(i).getCode().equalsIgnoreCase("banktransfer")) {
                            if (getAvailablePaymentModel.getPayment().get(i).getOpValues() != null && getAvailablePaymentModel.getPayment().get(i).getTitle().equalsIgnoreCase("Credit Days Payment")) {
                                creditDaysList = getAvailablePaymentModel.getPayment().get(i).getOpValues();
                            }
                            if (creditDaysList.size() > 0) {
                                CreditDaysPaymentAdapter creditDaysPaymentAdapter = new CreditDaysPaymentAdapter(this, 0, creditDaysList);
                                spinnerCreditPaymentDaysOptions.setAdapter(creditDaysPaymentAdapter);
                            }
                            // The credit-days radio is hidden in this branch whatever the reply
                            // holds, although its title is still set.
                            radioButtonCreditDaysPayment.setVisibility(View.GONE);
                            radioButtonCreditDaysPayment.setText(getAvailablePaymentModel.getPayment().get(i).getTitle());
                            {
                                // A non-blank credit_limit becomes the text of radioCreditLimit
                                // and hides the credit-days radio and panel. A blank one hides
                                // radioCreditLimit, and a null one leaves it untouched.
                                if (getAvailablePaymentModel.getPayment().get(i).getCredit_limit() != null) {
                                    String credit_limit = getAvailablePaymentModel.getPayment().get(i).getCredit_limit();
                                    if (credit_limit.trim().length() == 0) {
                                        radioCreditLimit.setVisibility(View.GONE);
                                    } else {
                                        radioCreditLimit.setText(credit_limit);
                                        radioCreditLimit.setVisibility(View.VISIBLE);
                                        radioButtonCreditDaysPayment.setVisibility(View.GONE);
                                        linearCreditDaysPaymentOptions.setVisibility(View.GONE);
                                    }

                                }

                            }
                        } else if (getAvailablePaymentModel.getPayment().get(i).getCode().equalsIgnoreCase("custompayment")) {
                            radioButtonAdvancePayment.setVisibility(View.VISIBLE);
                            radioButtonAdvancePayment.setText(getAvailablePaymentModel.getPayment().get(i).getTitle());
                        } else if (getAvailablePaymentModel.getPayment().get(i).getCode().equalsIgnoreCase("cashondelivery")) {
                            radioButtonCashOnDelivery.setVisibility(View.VISIBLE);
                            radioButtonCashOnDelivery.setText(getAvailablePaymentModel.getPayment().get(i).getTitle());
                            radioButtonCashOnDelivery.setClickable(true);
                            radioButtonCashOnDelivery.setEnabled(true);
                            radioButtonCashOnDelivery.setTextColor(Color.parseColor("#333333"));
                        }else if (getAvailablePaymentModel.getPayment().get(i).getCode().equalsIgnoreCase("cashondelivery_disabled")) {
                            radioButtonCashOnDelivery.setVisibility(View.VISIBLE);
                            radioButtonCashOnDelivery.setText(getAvailablePaymentModel.getPayment().get(i).getTitle());
                            radioButtonCashOnDelivery.setClickable(false);
                            radioButtonCashOnDelivery.setEnabled(false);
                            radioButtonCashOnDelivery.setHighlightColor(Color.parseColor("#A8A8A8"));
                            radioButtonCashOnDelivery.setTextColor(Color.parseColor("#A8A8A8"));
                            Typeface typeface = Typeface.defaultFromStyle(Typeface.ITALIC);
                            radioButtonCashOnDelivery.setTypeface(typeface);
                        } else if (getAvailablePaymentModel.getPayment().get(i).getCode().equalsIgnoreCase("billdesk_ccdc_net")) {
                            radioButtonCreditDebitNetbanking.setVisibility(View.VISIBLE);
                            radioButtonCreditDebitNetbanking.setText(getAvailablePaymentModel.getPayment().get(i).getTitle());
                        } else if (getAvailablePaymentModel.getPayment().get(i).getCode().equalsIgnoreCase("paytm_cc")) {
                            radioButtonPaytm.setVisibility(View.VISIBLE);
                            radioButtonPaytm.setText(getAvailablePaymentModel.getPayment().get(i).getTitle());
                        } else if (getAvailablePaymentModel.getPayment().get(i).getCode().equalsIgnoreCase("payubiz")) {
                            radioButtonPayU.setVisibility(View.VISIBLE);
                            radioButtonPayU.setText(getAvailablePaymentModel.getPayment().get(i).getTitle());
                        }
                        else if (getAvailablePaymentModel.getPayment().get(i).getCode().equalsIgnoreCase("ccavenuepay")) {
                            radioButtonCCAvenue.setVisibility(View.VISIBLE);
                            radioButtonCCAvenue.setText(getAvailablePaymentModel.getPayment().get(i).getTitle());
                        }
                        else if (getAvailablePaymentModel.getPayment().get(i).getCode().equalsIgnoreCase("replace")) {
                            replace_order.setVisibility(View.VISIBLE);
                            replace_order.setText(getAvailablePaymentModel.getPayment().get(i).getTitle());
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                AlertHelper.Alert(getString(R.string.something_went_wrong), this);
            }

        }
        // set_selected_payment_method
        else if (requestCode == ConstantValues.SET_SELECTED_PAYMENT_METHOD.RC_SET_SELECTED) {
            try {
                ReviewOrderModel reviewOrderModel = new Gson().fromJson(((NetworkResponse) data).getResponseString(), ReviewOrderModel.class);
                if (reviewOrderModel.getStatus() == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("REVIEW_MODEL", reviewOrderModel);
                    Log.d("Activity", "SelectedPayment:reviewOrderModel" + reviewOrderModel);
                    Intent intent = new Intent(this, ReviewOrderActivity.class);
                    intent.putExtra("REVIEW_BUNDLE", bundle);
                    startActivity(intent);
                    finish();
                }
            } catch (Exception e) {
                AlertHelper.Alert(getString(R.string.something_went_wrong), this);
            }
        }
        // Emi Option List
        else if (requestCode == ConstantValues.EMI_BANK_OPTIONS.RC_EMI_OPTIONS) {
            try {
                EmiBankOptionModel emiBankOptionModel = new Gson().fromJson(((NetworkResponse) data).getResponseString(), EmiBankOptionModel.class);
                if (emiBankOptionModel.getStatus().equalsIgnoreCase("1")) {
                    // The cast needs getData to return an ArrayList. Any other list type throws,
                    // the catch below handles it, and bankList keeps its previous contents.
                    bankList = (ArrayList<Datum>) emiBankOptionModel.getData();
                    if (bankList.size() > 0) {
                        BankOptionAdapter bankOptionAdapter = new BankOptionAdapter(this, 0, bankList);
                        spnBankOptions.setAdapter(bankOptionAdapter);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackgroundJobError(int requestCode, Object data) {
        Methods.closeProgressDialog();
    }

    @Override
    public boolean needAsyncResponse() {
        return true;
    }

    @Override
    public void onBackgroundJobAbort(int requestCode, Object data) {
        Methods.closeProgressDialog();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow behaves like the Back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.action_Offer).setVisible(false);
        menu.findItem(R.id.action_search).setVisible(false);
        menu.findItem(R.id.action_settings).setVisible(false);
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.payment_options);
        }

        Log.d("Activity", "SelectedPaymentMethod");
        preferenceHelper = new PreferenceHelper(this);
        setContentView(R.layout.activity_selected_payment_method);

        initComponent();

        // When offline, only a toast is shown and the radios keep their layout defaults until a
        // later onResume finds a connection.
        if (NetworkHelper.isOnline(this)) {
            showEBpinDialog();
            getAvailablePaymentMethod();
        } else {
            Methods.toastLong(getResources().getString(R.string.check_internet_connection), this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        invalidate_ActionBar();
        if (NetworkHelper.isOnline(this)) {
            getAvailablePaymentMethod();
        } else {
            Methods.toastLong(getResources().getString(R.string.check_internet_connection), this);
        }

    }

    public boolean emailvalidation(String email) {
        return email.matches("^[a-zA-Z0-9.!#$%&'*+/=?^_`{|}~-]+@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}])|(([a-zA-Z\\-0-9]+\\.)+[a-zA-Z]{2,}))$");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imgPlaceYourOrder) {
            // A mobile number of 1 to 9 characters after trimming is rejected, e.g. "98765". An
            // empty field passes this check and is required later only for affiliates.
            if (edtCustMobileNo.getText().toString().trim().length() > 0 && edtCustMobileNo.getText().toString().trim().length() < 10) {
                AlertHelper.Alert(getString(R.string.validate_mobile_fornat), this);
            } else if (flagCod || flagBillDesk || flagCustomPayment || flagCreditDays || flagPaytm || flagPayU || flagCCAvenue || flagOrderReplacement) {
                // When affiliate_status is "1", name, mobile and a valid email must be supplied,
                // checked in that order, before the code-specific checks. Each value is stored in
                // the customer fields as it passes.
                if (preferenceHelper.getString("affiliate_status").equals("1")) {
                    if (!TextUtils.isEmpty(edtCustomerName.getText().toString())) {
                        customerName = edtCustomerName.getText().toString();
                        if (!TextUtils.isEmpty(edtCustMobileNo.getText().toString())) {
                            customerMobile = edtCustMobileNo.getText().toString();
                            if (!TextUtils.isEmpty(edtCustEmailId.getText().toString().trim())) {
                                if (emailvalidation(edtCustEmailId.getText().toString().trim())) {
                                    customerEmail = edtCustEmailId.getText().toString().trim();
                                    if (code != null) {
                                        // innoviti requires a bank in the EMI spinner. The
                                        // selected position picks the bank code from bankList, and
                                        // this screen finishes after starting EmiListActivity.
                                        if (code.equalsIgnoreCase("innoviti")) {
                                            if (spnBankOptions.getSelectedItem() == null) {
                                                AlertHelper.Alert("Please Select a Bank..", this);
                                            } else {
                                                Intent intent = new Intent(this, EmiListActivity.class);
                                                intent.putExtra("BANK_CODE", bankList.get(spnBankOptions.getSelectedItemPosition()).getCode());
                                                intent.putExtra("CODE", code);
                                                startActivity(intent);
                                                finish();
                                            }
                                        }
                                        else if (code.equalsIgnoreCase("banktransfer")) {
                                            String creditDaysValue;
                                            // With one credit-days option, its position is used as
                                            // is. With more, position 0 counts as no choice: for
                                            // three options, position 0 shows the alert and
                                            // position 2 sends the third option's value.
                                            if (creditDaysList.size() == 1) {
                                                int clickedOnPostion = spinnerCreditPaymentDaysOptions.getSelectedItemPosition();
                                                creditDaysValue = creditDaysList.get(clickedOnPostion).getCreditDaysValue();
                                                preferenceHelper.addString("cust_name", customerName);
                                                preferenceHelper.addString("cust_email", customerEmail);
                                                preferenceHelper.addString("cust_mobile", customerMobile);

                                                Intent intent = new Intent(this, ReviewOrderActivity.class);
                                                intent.putExtra("CODE", code);
                                                // PAYMENT_CREDIT_DAYS carries the chosen option's
                                                // value, not its spinner position.
                                                intent.putExtra("PAYMENT_CREDIT_DAYS", creditDaysValue);
                                                startActivity(intent);
                                            } else {
                                                if (spinnerCreditPaymentDaysOptions.getSelectedItemPosition() == 0) {
                                                    AlertHelper.Alert("Please Select Credit Days", this);
                                                } else {
                                                    int clickedOnPostion = spinnerCreditPaymentDaysOptions.getSelectedItemPosition();
                                                    creditDaysValue = creditDaysList.get(clickedOnPostion).getCreditDaysValue();
                                                    preferenceHelper.addString("cust_name", customerName);
                                                    preferenceHelper.addString("cust_email", customerEmail);
                                                    preferenceHelper.addString("cust_mobile", customerMobile);

                                                    Intent intent = new Intent(this, ReviewOrderActivity.class);
                                                    intent.putExtra("CODE", code);
                                                    intent.putExtra("PAYMENT_CREDIT_DAYS", creditDaysValue);
                                                    startActivity(intent);
                                                }
                                            }
                                        } else if (code.equalsIgnoreCase("custompayment")) {
                                            // Advance payment needs both the UTR or cheque number
                                            // and the bank name. They go to the review screen as
                                            // UTR_NO_CHQ_NO and BANK_NAME.
                                            if (TextUtils.isEmpty(editChequeUtrNo.getText().toString())) {
                                                AlertHelper.Alert("Please Enter UTR No. / Cheque No.", this);
                                            } else if (TextUtils.isEmpty(editBankName.getText().toString())) {
                                                AlertHelper.Alert("Please Enter Bank Name.", this);
                                            } else {
                                                preferenceHelper.addString("cust_name", customerName);
                                                preferenceHelper.addString("cust_email", customerEmail);
                                                preferenceHelper.addString("cust_mobile", customerMobile);

                                                Intent intent = new Intent(this, ReviewOrderActivity.class);
                                                intent.putExtra("CODE", code);
                                                intent.putExtra("UTR_NO_CHQ_NO", editChequeUtrNo.getText().toString());
                                                intent.putExtra("BANK_NAME", editBankName.getText().toString());
                                                startActivity(intent);
                                            }
                                        } else if (code.equalsIgnoreCase("replace")) {
                                            // Replacement needs the past order number, which is
                                            // passed as PAST_ORDER_NO.
                                            if (TextUtils.isEmpty(replacement_pastOrder.getText().toString())) {
                                                AlertHelper.Alert("Please enter your past order no.", this);
                                            } else {
                                                preferenceHelper.addString("cust_name", customerName);
                                                preferenceHelper.addString("cust_email", customerEmail);
                                                preferenceHelper.addString("cust_mobile", customerMobile);

                                                Intent intent = new Intent(this, ReviewOrderActivity.class);
                                                intent.putExtra("CODE", code);
                                                intent.putExtra("PAST_ORDER_NO", replacement_pastOrder.getText().toString());
                                                startActivity(intent);
                                            }
                                        } else if (code.equalsIgnoreCase("cashondelivery")) {
                                            // Cash on delivery goes through the EB pin dialog when
                                            // the server enabled the check. The dialog's Submit
                                            // then saves the customer details and opens the review
                                            // screen.
                                            if (mShowEBpinDialog) {
                                                generateEBPIN();
                                            } else {
                                                preferenceHelper.addString("cust_name", customerName);
                                                preferenceHelper.addString("cust_email", customerEmail);
                                                preferenceHelper.addString("cust_mobile", customerMobile);
                                                Intent intent = new Intent(this, ReviewOrderActivity.class);
                                                intent.putExtra("CODE", code);
                                                startActivity(intent);
                                            }
                                        } else {
                                            preferenceHelper.addString("cust_name", customerName);
                                            preferenceHelper.addString("cust_email", customerEmail);
                                            preferenceHelper.addString("cust_mobile", customerMobile);
                                            Intent intent = new Intent(this, ReviewOrderActivity.class);
                                            intent.putExtra("CODE", code);
                                            startActivity(intent);
                                        }
                                    } else {
                                        AlertHelper.Alert("Please select a payment type..", this);
                                    }
                                } else {
                                    AlertHelper.Alert("Please Enter valid email.", this);
                                }
                            } else {
                                AlertHelper.Alert("Please Enter email.", this);
                            }
                        } else {
                            AlertHelper.Alert("Please Enter mobile no.", this);
                        }
                    } else {
                        AlertHelper.Alert("Please Enter customer name..", this);
                    }
                } else {
                    if (code != null) {
                        if (code.equalsIgnoreCase("innoviti")) {
                            if (spnBankOptions.getSelectedItem() == null) {
                                AlertHelper.Alert("Please Select a Bank..", this);
                            } else {
                                Intent intent = new Intent(this, EmiListActivity.class);
                                intent.putExtra("BANK_CODE", bankList.get(spnBankOptions.getSelectedItemPosition()).getCode());
                                intent.putExtra("CODE", code);
                                startActivity(intent);
                                finish();
                            }
                        } else if (code.equalsIgnoreCase("custompayment")) {
                            if (TextUtils.isEmpty(editChequeUtrNo.getText().toString())) {
                                AlertHelper.Alert("Please Enter UTR No. / Cheque No.", this);
                            } else if (TextUtils.isEmpty(editBankName.getText().toString())) {
                                AlertHelper.Alert("Please Enter Bank Name.", this);
                            } else {
                                preferenceHelper.addString("cust_name", customerName);
                                preferenceHelper.addString("cust_email", customerEmail);
                                preferenceHelper.addString("cust_mobile", customerMobile);

                                Intent intent = new Intent(this, ReviewOrderActivity.class);
                                intent.putExtra("CODE", code);
                                intent.putExtra("UTR_NO_CHQ_NO", editChequeUtrNo.getText().toString());
                                intent.putExtra("BANK_NAME", editBankName.getText().toString());
                                startActivity(intent);
                            }
                        } else {
                            Intent intent = new Intent(this, ReviewOrderActivity.class);
                            intent.putExtra("CODE", code);
                            startActivity(intent);
                        }
                    } else {
                        AlertHelper.Alert("Please select a payment type..", this);
                    }
                }
            } else {
                AlertHelper.Alert("Please select a payment type..", this);
            }
        }
    }
}
