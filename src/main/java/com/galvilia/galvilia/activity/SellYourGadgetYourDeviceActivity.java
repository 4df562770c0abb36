/*
 * Shows the stored details of a device being sold and moves the user to the next step of the sale.
 * initComponent reads the customer, group ID, laptop flag and gadget JSON from PreferenceHelper,
 * binds the views, and chooses one of two layouts. In the group "7" laptop mode it requests a
 * processor list (code 193), and each spinner selection requests a replacement price (code 194).
 * Every request runs as a NetworkJob with this activity as client, and onBackgroundJobComplete
 * branches on the integer request code. The price field is shared by the 194 and 196 replies, the
 * checkout request (152) and the Next button.
 */
package com.galvilia.galvilia.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.galvilia.galvilia.R;
import com.galvilia.galvilia.adapter.CustomAdapter;
import com.galvilia.galvilia.app.BaseActivity;
import com.galvilia.galvilia.app.EBazarApplication;
import com.galvilia.galvilia.model.Charger1;
import com.galvilia.galvilia.model.LaptopDetails1;
import com.galvilia.galvilia.model.SellYourGadgetLaptopDetails1;
import com.galvilia.galvilia.model.SucessModel;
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
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class SellYourGadgetYourDeviceActivity extends BaseActivity implements BackgroundJobClient, View.OnClickListener {

    private LinearLayout linear_brand,linear_model,linear_processor,linear_memory,linear_generation,linear_imei,linear_charger,linear_condition;
    private TextView txtBrand,txtModel,txtProcessor,txtMemory,txtGeneration,txtIMEI,txtCharger,txtCondition;
    private Button btnNext,btnGeneratePromoCode;
    private LinearLayout linear_internal_order_id,linear_processor_new,linear_email_id;
    private EditText edt_internal_order_id,edt_email_id;
    private Spinner spinnerProcessorNew;
    PreferenceHelper preferenceHelper;
    /**
     * price is filled only by the 194 and 196 replies, never by initComponent, and is what
     * checkout and the Next button send or store. mGroupID and isLaptop together select the layout
     * and the Next behaviour.
     */
    private String price,mGroupID,isLaptop,mGadgetDetails,mCustomerID,mOldProcessor,mNewProcessor,mPromoCode;
    private TextView txtPriceValue,txtValidPromocode;
    /**
     * Integer form of the price returned with request code 196; it is parsed with Integer.valueOf,
     * so a decimal price string makes that branch fail.
     */
    private int total_price;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("Your Device");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // initComponent must run after setContentView, because every findViewById inside it would
        // return null before the layout is set.
        setContentView(R.layout.activity_sell_your_gadget_your_device);

        initComponent();

    }

    /**
     * Posts the customer ID, the raw gadget JSON, the trimmed internal order ID and email, and the
     * current price as a form-encoded request. The reply arrives in onBackgroundJobComplete under
     * request code 152. If no 194 or 196 reply has arrived yet, price is whatever the field still
     * holds.
     */
    private void checkout()
    {
        Methods.showProgressDialog(this);
        // 152 is the request code that onBackgroundJobComplete matches to route this reply.
        NetworkRequest.Builder obj  = new NetworkRequest.Builder(NetworkRequest.MethodType.POST, ConstantValues.SellYourGadgetCheckout.SELL_YOUR_GADGET_CHECKOUT,152);
        obj.addParameter(ConstantValues.SellYourGadgetCheckout.CUSTOMER_ID, mCustomerID);
        obj.addParameter("gadget_specs", mGadgetDetails);
        obj.addParameter(ConstantValues.SellYourGadgetCheckout.INTERNAL_ORDER_ID,edt_internal_order_id.getText().toString().trim());
        obj.addParameter(ConstantValues.SellYourGadgetCheckout.EMAIL_ID,edt_email_id.getText().toString().trim());
        obj.addParameter(ConstantValues.SellYourGadgetCheckout.CORP_PRICE,price);
        obj.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        NetworkRequest pro= obj.build();
        NetworkJob job= new NetworkJob(this,pro);
        job.execute();
    }

    /**
     * Requests the list of selectable processors with no parameters. The reply is handled under
     * code 193, where it fills spinnerProcessorNew. It is only called from the group "7" laptop
     * branch of initComponent.
     */
    private void getAllProcessors() {
        Methods.showProgressDialog(this);
        NetworkRequest.Builder b = new NetworkRequest.Builder(NetworkRequest.MethodType.POST, ConstantValues.SellYourGadgetNewProcessor.SELL_YOUR_GADGET_NEW_PROCESSOR, 193);
        b.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        NetworkRequest nj = b.build();
        NetworkJob nb = new NetworkJob(this, nj);
        nb.execute();
    }

    /**
     * Asks for the selling price when the old processor is replaced by the chosen new one. The
     * reply under code 194 overwrites the price field and the price text.
     */
    private void getNewSellingPrice(String mOldProcessor, String mNewProcessor) {
        Methods.showProgressDialog(this);
        NetworkRequest.Builder b = new NetworkRequest.Builder(NetworkRequest.MethodType.POST, ConstantValues.SellYourGadgetReplaceLaptop.SELL_YOUR_GADGET_REPLACE_LAPTOP, 194);
        b.addParameter(ConstantValues.SellYourGadgetReplaceLaptop.NEW_LAPTOP, mNewProcessor);
        b.addParameter(ConstantValues.SellYourGadgetReplaceLaptop.OLD_LAPTOP, mOldProcessor);
        b.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        NetworkRequest nj = b.build();
        NetworkJob nb = new NetworkJob(this, nj);
        nb.execute();
    }

    /**
     * Reads session values from preferences, binds every view, picks the layout mode, then renders
     * the gadget JSON row by row. The mode check must come before the JSON pass, because a missing
     * Condition key hides linear_condition, while a present key never shows it again.
     */
    private void initComponent() {
        preferenceHelper = new PreferenceHelper(this);
        mCustomerID = preferenceHelper.getString("user_id_syg");
        mGadgetDetails = preferenceHelper.getString("gadget_specs_your_device");
        // The flag is read under the preference key "Y" and later compared with the value "Y".
        isLaptop = preferenceHelper.getString("Y");

        spinnerProcessorNew = (Spinner) findViewById(R.id.spinnerProcessorNew);
        edt_internal_order_id = (EditText) findViewById(R.id.edt_internal_order_id);
        edt_email_id = (EditText) findViewById(R.id.edt_email_id);
        txtGeneration=(TextView)findViewById(R.id.txtGeneration);
        txtProcessor=(TextView)findViewById(R.id.txtProcessor);
        txtBrand = (TextView) findViewById(R.id.txtBrand);
        txtModel = (TextView) findViewById(R.id.txtModel);
        txtMemory = (TextView) findViewById(R.id.txtMemory);
        txtCondition = (TextView) findViewById(R.id.txtCondition);
        txtCharger = (TextView) findViewById(R.id.txtCharger);
        txtIMEI = (TextView) findViewById(R.id.txtIMEI);
        txtPriceValue = (TextView) findViewById(R.id.txtPriceValue);
        txtValidPromocode = (TextView) findViewById(R.id.txtValidPromocode);
        txtValidPromocode.setVisibility(View.GONE);

        linear_brand = (LinearLayout) findViewById(R.id.linear_brand);
        linear_model = (LinearLayout) findViewById(R.id.linear_model);
        linear_processor = (LinearLayout) findViewById(R.id.linear_processor);
        linear_memory = (LinearLayout) findViewById(R.id.linear_memory);
        linear_generation = (LinearLayout) findViewById(R.id.linear_generation);
        linear_condition = (LinearLayout) findViewById(R.id.linear_condition);
        linear_imei = (LinearLayout) findViewById(R.id.linear_imei);
        linear_charger = (LinearLayout) findViewById(R.id.linear_charger);

        linear_internal_order_id = (LinearLayout)findViewById(R.id.linear_internal_order_id);
        linear_email_id = (LinearLayout)findViewById(R.id.linear_email_id);
        linear_processor_new = (LinearLayout) findViewById(R.id.linear_processor_new);
        // These three rows and the promo-code button start hidden, and the branch below reveals
        // only the ones its mode needs.
        linear_internal_order_id.setVisibility(View.GONE);
        linear_processor_new.setVisibility(View.GONE);
        linear_email_id.setVisibility(View.GONE);


        btnNext = (Button) findViewById(R.id.btnNext);
        btnNext.setOnClickListener(this);

        btnGeneratePromoCode = (Button) findViewById(R.id.btnGeneratePromoCode);
        btnGeneratePromoCode.setOnClickListener(this);
        btnGeneratePromoCode.setVisibility(View.GONE);

        mGroupID = preferenceHelper.getString("customer_id_syg");
        mPromoCode = preferenceHelper.getString(ConstantValues.USER_DETAILS_SYG.PROMO_CODE);
        // Group "7" with laptop flag "Y" swaps the condition row for the internal order ID and
        // new-processor rows and fetches the processor list. Any other pair shows the condition
        // row instead. This condition is repeated in onClick for btnNext and must stay in step
        // with it.
        if (mGroupID.equals("7") && isLaptop.equals("Y"))
        {
            linear_condition.setVisibility(View.GONE);
            linear_internal_order_id.setVisibility(View.VISIBLE);
            linear_processor_new.setVisibility(View.VISIBLE);
            btnGeneratePromoCode.setVisibility(View.GONE);
            linear_email_id.setVisibility(View.GONE);
            // Without a connection only a toast is shown, and the processor row stays visible with
            // an empty spinner.
            if (NetworkHelper.isOnline(SellYourGadgetYourDeviceActivity.this)) {
                getAllProcessors();
            } else {
                Methods.toastLong(getString(R.string.check_internet_connection), SellYourGadgetYourDeviceActivity.this);
            }

        }
        else
        {
            linear_email_id.setVisibility(View.GONE);
            linear_condition.setVisibility(View.VISIBLE);
            linear_internal_order_id.setVisibility(View.GONE);
            linear_processor_new.setVisibility(View.GONE);
            btnGeneratePromoCode.setVisibility(View.GONE);
        }

        try {




            // mGadgetDetails must be a JSON array string. If parsing fails, the outer catch
            // swallows the error and every detail row keeps its layout default.
            JSONArray jsonArray = new JSONArray(mGadgetDetails);
            Log.e("Array", "jsonarray:" + jsonArray);

            // Each object in the array writes into the same views, so the last object containing a
            // key wins. A later object lacking that key hides the row again, even if an earlier
            // one filled it.
            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject jsonObject = jsonArray.getJSONObject(i);

                // Each key is read in its own try block, so a missing key (getString throws) hides
                // just that row without stopping the rest. The value is wrapped in bold tags and
                // rendered through Html.fromHtml.
                try {

                    String brand = "<b>" + jsonObject.getString("brand") + "</b> ";
                    txtBrand.setText(Html.fromHtml(brand));
                    txtBrand.setVisibility(View.VISIBLE);
                    linear_brand.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    txtBrand.setVisibility(View.GONE);
                    linear_brand.setVisibility(View.GONE);

                }

                try {

                    String model = "<b>" + jsonObject.getString("model") + "</b> ";
                    txtModel.setText(Html.fromHtml(model));
                    txtModel.setVisibility(View.VISIBLE);
                    linear_model.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    txtModel.setVisibility(View.GONE);
                    linear_model.setVisibility(View.GONE);
                }

                try {

                    String memory = "<b>" + jsonObject.getString("memory") + "</b> ";
                    txtMemory.setText(Html.fromHtml(memory));
                    txtMemory.setVisibility(View.VISIBLE);
                    linear_memory.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    txtMemory.setVisibility(View.GONE);
                    linear_memory.setVisibility(View.GONE);
                }

                try {

                    String generation = "<b>" + jsonObject.getString("generation") + "</b> ";
                    txtGeneration.setText(Html.fromHtml(generation));
                    txtGeneration.setVisibility(View.VISIBLE);
                    linear_generation.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    txtGeneration.setVisibility(View.GONE);
                    linear_generation.setVisibility(View.GONE);
                }

                try {

                    // Key names are case-sensitive: "Processor", "Condition" and "Charger" are
                    // capitalised, while "brand", "model", "memory", "generation" and "imei_no"
                    // are not.
                    String processor = "<b>" + jsonObject.getString("Processor") + "</b> ";
                    txtProcessor.setText(Html.fromHtml(processor));
                    txtProcessor.setVisibility(View.VISIBLE);
                    linear_processor.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    txtProcessor.setVisibility(View.GONE);
                    linear_processor.setVisibility(View.GONE);
                }

                try {

                    String condition = "<b>" + jsonObject.getString("Condition") + "</b> ";
                    txtCondition.setText(Html.fromHtml(condition));
                    // Only the text view is shown here. linear_condition keeps the visibility
                    // chosen by the mode branch above, so in group "7" laptop mode the condition
                    // stays hidden even when the key exists.
                    txtCondition.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    txtCondition.setVisibility(View.GONE);
                    linear_condition.setVisibility(View.GONE);
                }

                try {

                    String charger = "<b>" + jsonObject.getString("Charger") + "</b> ";
                    txtCharger.setText(Html.fromHtml(charger));
                    txtCharger.setVisibility(View.VISIBLE);
                    linear_charger.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    txtCharger.setVisibility(View.GONE);
                    linear_charger.setVisibility(View.GONE);
                }

                try {

                    String imei_no = "<b>" + jsonObject.getString("imei_no") + "</b> ";
                    txtIMEI.setText(Html.fromHtml(imei_no));
                    txtIMEI.setVisibility(View.VISIBLE);
                    linear_imei.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    txtIMEI.setVisibility(View.GONE);
                    linear_imei.setVisibility(View.GONE);
                }

                try {
                    // This local variable shadows the price field, so the displayed starting price
                    // is never stored for checkout or the Next button. A missing key is swallowed
                    // silently and leaves txtPriceValue as it was.
                    String price = jsonObject.getString("price");

                    if (price == null || price.length() == 0) {
                        txtPriceValue.setVisibility(View.GONE);
                    } else {
                        txtPriceValue.setVisibility(View.VISIBLE);
                        // For example, price "2500" yields "MRP Rs. " followed by
                        // NumberAdjustment.removeDecimalPart("2500").
                        String total_text = "MRP Rs. " + NumberAdjustment.removeDecimalPart("" + price);
                        txtPriceValue.setText(total_text + "");
                        txtPriceValue.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Sends the promo code stored in preferences with the trimmed internal order ID. The reply is
     * handled under code 196, which updates the price and either opens the checkout screen or
     * shows the error in red.
     */
    public void validatePromoCode()
    {
        Methods.showProgressDialog(SellYourGadgetYourDeviceActivity.this);
        NetworkRequest.Builder obj  = new NetworkRequest.Builder(NetworkRequest.MethodType.POST, ConstantValues.SellYourGadgetValidatePromoCodeUsingOrderId.SELL_YOUR_GADGET_VALIDATE_PROMOCODE,196);
        obj.addParameter(ConstantValues.SellYourGadgetValidatePromoCodeUsingOrderId.PROMO_CODE,mPromoCode);
        obj.addParameter(ConstantValues.SellYourGadgetValidatePromoCodeUsingOrderId.INTERNAL_ORDER_ID,edt_internal_order_id.getText().toString().trim());
        obj.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        NetworkRequest pro= obj.build();
        NetworkJob job= new NetworkJob(SellYourGadgetYourDeviceActivity.this,pro);
        job.execute();
    }

    @Override
    public boolean needAsyncResponse()
    {

        return true;
    }



    public boolean isValidEmailAddress(String email) {
        Pattern p = Pattern.compile("^[a-zA-Z0-9.!#$%&'*+/=?^_`{|}~-]+@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\])|(([a-zA-Z\\-0-9]+\\.)+[a-zA-Z]{2,}))$");
        java.util.regex.Matcher m = p.matcher(email);
        return m.matches();
    }


    @Override
    public void onBackgroundJobComplete(int requestCode, Object response) {
        // The progress dialog is closed once for every reply, before branching. The finally blocks
        // for 196 and 193 close it a second time.
        Methods.closeProgressDialog();
        // Checkout reply: status 1 opens the success screen with the order ID and a title, and any
        // other status toasts the server message. Malformed JSON or a null status or data throws,
        // which ends in the generic alert.
        if (requestCode == 152) {
            try {
                NetworkResponse nresponse = (NetworkResponse) response;
                String ss = nresponse.getResponseString();
                Gson gson = new Gson();
                SucessModel sm = gson.fromJson(ss, SucessModel.class);
                if (sm.getStatus().intValue() == 1) {
                    Intent in = new Intent(this, SellYourGadgetSuccessActivity.class);
                    in.putExtra("order_id", sm.getData().getOrder_id());
                    in.putExtra("title", "Your Promo Code is ");
                    startActivity(in);
                } else {
                    String errormsg = sm.getData().getMessage();
                    Methods.toastShort("" + errormsg, this);

                }

            } catch (Exception ex) {
                AlertHelper.Alert(getString(R.string.something_went_wrong), this);


            }
        }
        // Promo validation reply: on status 1 the new price is stored in price and total_price,
        // and the message is shown in green before opening the checkout screen. Otherwise the
        // price text is still refreshed and the message is shown in red. For example, new_price
        // "1800" becomes 1800, while "1800.00" makes Integer.valueOf throw, so the user sees only
        // the alert and txtValidPromocode stays hidden.
        if(requestCode == 196){
            try{
                NetworkResponse nresponse=(NetworkResponse) response;
                String ss= nresponse.getResponseString();
                Gson gson = new Gson();
                SucessModel sm = gson.fromJson(ss, SucessModel.class);
                if(sm.getStatus().intValue() == 1)
                {
                    price = sm.getNew_price();
                    total_price = Integer.valueOf(price);
                    String total_text = "MRP Rs. " + NumberAdjustment.removeDecimalPart(""+total_price);
                    txtPriceValue.setText(total_text + "");
                    txtValidPromocode.setText(sm.getMessage());
                    txtValidPromocode.setTextColor(Color.parseColor("#06ca62"));
                    Intent in = new Intent(this, SellYourGadgetCheckoutNewActivity.class);
                    startActivity(in);
                }
                else
                {
                    String total_text = "MRP Rs. " + NumberAdjustment.removeDecimalPart("" + Integer.valueOf(sm.getNew_price()));
                    txtPriceValue.setText(total_text + "");
                    txtValidPromocode.setText(sm.getMessage());
                    txtValidPromocode.setTextColor(Color.parseColor("#FF0000"));

                }
                txtValidPromocode.setVisibility(View.VISIBLE);
            }catch (Exception ex)
            {
                AlertHelper.Alert(getString(R.string.something_went_wrong), this);
            }
            finally {
                Methods.closeProgressDialog();
            }
        }

        // Processor list reply: with status 1, the options' processor list fills the spinner with
        // each option name. A null list hides the row, and an empty list leaves the row visible
        // with no adapter. Any exception, including a failed cast to ArrayList, is swallowed
        // without a message.
        if(requestCode == 193){
            try{
                NetworkResponse nresponse=(NetworkResponse) response;
                String ss= nresponse.getResponseString();
                Gson gson = new Gson();
                LaptopDetails1 sm = gson.fromJson(ss, LaptopDetails1.class);
                if(sm.getStatus().intValue() == 1)
                {
                    SellYourGadgetLaptopDetails1 sygModel = sm.getData().getProducts_obj();


                    if (sygModel.getOptions().getProcessorList() == null) {
                        linear_processor_new.setVisibility(View.GONE);
                    }else
                    {
                        final ArrayList<Charger1> processorList = (ArrayList<Charger1>) sygModel.getOptions().getProcessorList();
                        if (processorList.size() > 0) {

                            List<String> charger = new ArrayList<>();

                            for (Charger1 modelItems : processorList) {
                                String groupType = (modelItems).getOption_name();
                                charger.add(groupType);
                            }
                            linear_processor_new.setVisibility(View.VISIBLE);
                            CustomAdapter customAdapter = new CustomAdapter(getApplicationContext(), charger);
                            spinnerProcessorNew.setAdapter(customAdapter);

                            // Each selection pairs the old processor saved in preferences with the
                            // chosen option name and requests a new price. Android spinners
                            // normally report the initial selection too, so a price request
                            // usually follows as soon as the list is set.
                            spinnerProcessorNew.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                    mOldProcessor = preferenceHelper.getString(ConstantValues.USER_DETAILS_SYG.OLD_PROCESSOR);
                                    // Index i lines up with processorList because the adapter was
                                    // built from that list in the same order.
                                    mNewProcessor = processorList.get(i).getOption_name();
                                    if (NetworkHelper.isOnline(SellYourGadgetYourDeviceActivity.this)) {
                                        getNewSellingPrice(mOldProcessor, mNewProcessor);
                                    } else {
                                        Methods.toastLong(getString(R.string.check_internet_connection), SellYourGadgetYourDeviceActivity.this);
                                    }

                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {

                                }
                            });
                        }

                    }
                }
            }catch (Exception e) {

            }
            finally {
                Methods.closeProgressDialog();
            }
        }
        // Replacement price reply: status 1 overwrites price with the server value and refreshes
        // the text, and any other status shows a bare "Error" toast. This branch has no finally
        // block, since the dialog was already closed at the top of the method.
        if(requestCode == 194){
            try{
                NetworkResponse nresponse=(NetworkResponse) response;
                String ss= nresponse.getResponseString();
                Gson gson = new Gson();
                SucessModel sm = gson.fromJson(ss, SucessModel.class);
                if(sm.getStatus().intValue() == 1)
                {
                    price = sm.getPrice();
                    String total_text = "MRP Rs. " + NumberAdjustment.removeDecimalPart(""+price);
                    txtPriceValue.setText(total_text + "");
                }
                else
                {
                    Methods.toastShort("Error", this);

                }

            }catch (Exception ex)
            {
                AlertHelper.Alert(getString(R.string.something_went_wrong), this);
            }
        }




    }

    @Override
    public void onBackgroundJobError(int requestCode, Object response) {

    }

    @Override
    public void onBackgroundJobAbort(int requestCode, Object response) {

    }

    @Override
    public boolean needResponse() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnNext:
                // In group "7" laptop mode, the trimmed internal order ID and the current price
                // are saved to preferences before the checkout screen opens, for that screen to
                // read. The other mode opens the same screen without saving anything.
                if (mGroupID.equals("7") && isLaptop.equals("Y")) {
                    preferenceHelper.addString(ConstantValues.SellYourGadgetCheckout.LENOVO_INTERNAL_ORDER_ID,edt_internal_order_id.getText().toString().trim());
                    preferenceHelper.addString(ConstantValues.SellYourGadgetCheckout.LENOVO_PRICE,price);
                    Intent in = new Intent(SellYourGadgetYourDeviceActivity.this, SellYourGadgetCheckoutNewActivity.class);
                    startActivity(in);
                }
                else
                {
                    Intent in = new Intent(SellYourGadgetYourDeviceActivity.this, SellYourGadgetCheckoutNewActivity.class);
                    startActivity(in);
                }
                break;

            // Checks run in order and stop at the first failure: empty email, email format, then
            // empty internal order ID. Only when all pass and the device is online is the checkout
            // request sent.
            case R.id.btnGeneratePromoCode:
                // The emptiness checks use the raw length, so whitespace-only input passes them.
                // The format check then runs on the trimmed text.
                if (edt_email_id.length()==0){
                    AlertHelper.Alert("Please enter Email ID",this);
                } else if (!isValidEmailAddress(edt_email_id.getText().toString().trim())) {
                    AlertHelper.Alert(getString(R.string.validate_email_format), this);
                }
                else if (edt_internal_order_id.length()==0){
                    AlertHelper.Alert("Please enter Internal Order ID",this);
                } else {
                    if (NetworkHelper.isOnline(SellYourGadgetYourDeviceActivity.this)) {
                        checkout();
                    } else {
                        Methods.toastLong(getResources().getString(R.string.check_internet_connection), SellYourGadgetYourDeviceActivity.this);
                    }
                }
                break;
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // Hides the general store actions and leaves only the sell-your-gadget login item on this
        // screen.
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
        // Refreshes the action bar on each resume, then logs a screen view under this class's
        // simple name when the application has a tracker.
        invalidate_ActionBar();

        Tracker mTracker = EBazarApplication.getInstance().getTracker();
        if (mTracker != null) {
            mTracker.setScreenName(SellYourGadgetYourDeviceActivity.class.getSimpleName());
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
            System.out.println("<----tarcker val" + mTracker);
        }
    }
}
