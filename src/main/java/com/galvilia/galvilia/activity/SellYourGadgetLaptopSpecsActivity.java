/*
 * Builds a laptop trade-in quote form. It fetches a brand list and, for the chosen brand, the
 * processor, RAM, generation, model, condition and charger options, and shows a running price as
 * the user picks. onCreate calls getAllBrands, whose response (request code 149) fills the brand
 * spinner; choosing a brand calls getOtherInfoBasedOnBrand, whose response (request code 153)
 * fills the option spinners and wires the radio buttons. Every listener writes into shared price,
 * id and name fields and recomputes total_price from them, so the last listener to run decides the
 * shown total. On submit, onClick validates input, stores an ids array and a names array in
 * preferences, and opens the next screen.
 */
package com.galvilia.galvilia.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.galvilia.galvilia.R;
import com.galvilia.galvilia.adapter.CustomAdapter;
import com.galvilia.galvilia.app.BaseActivity;
import com.galvilia.galvilia.app.EBazarApplication;
import com.galvilia.galvilia.model.Charger1;
import com.galvilia.galvilia.model.Condition1;
import com.galvilia.galvilia.model.LaptopDetails1;
import com.galvilia.galvilia.model.SellYourGadgetCategory;
import com.galvilia.galvilia.model.SellYourGadgetLaptopDetails1;
import com.galvilia.galvilia.model.homepagemodel.HomePageModel;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the BackgroundJobClient for both network jobs it starts and as the click listener for
 * the submit button; both paths work through the fields declared below.
 */
public class SellYourGadgetLaptopSpecsActivity extends BaseActivity implements BackgroundJobClient, View.OnClickListener {

    /**
     * The brand spinner is filled from request 149 and the other four from request 153; each of
     * those four is hidden when its option list comes back null.
     */
    private Spinner spinnerBrand, spinnerModel, spinnerGeneration, spinnerRAM, spinnerProcessor;
    /**
     * Condition pair: answer1a maps to index 0 of the condition list, and any other state,
     * including neither button checked, maps to index 1.
     */
    private RadioButton answer1a, answer1b;
    /**
     * Charger pair, mapped the same way: answer2a takes index 0 of the charger list, otherwise
     * index 1 is used.
     */
    private RadioButton answer2a, answer2b;
    /**
     * The serial field must be non-empty to submit; brand_edit is only read when the last brand
     * entry is chosen.
     */
    private EditText serial_imei_edit,brand_edit;
    private Button submit;
    private TextView txtTotalPrice;

    /**
     * Display names of the current picks. The brand spinner sets brand, and every price listener
     * reads it to choose the formula; the others go into the gadget_specs_your_device entry.
     */
    private String brand;
    private String model;
    private String generation;
    private String processor;
    private String memory;
    private String condition;
    private String charger;

    /**
     * Option ids of the current picks, written to the gadget_specs entry. brand_product_id comes
     * from the details response rather than a spinner, and each other id stays null until its
     * listener first runs.
     */
    private String brand_product_id;
    private String model_id;
    private String generation_id;
    private String processor_id;
    private String memory_id;
    private String condition_id;
    private String charger_id;

    /**
     * Integer price parts. Each listener overwrites only its own parts and then re-adds every part
     * into total_price, so parts set by earlier picks stay in the sum until their own listener
     * runs again.
     */
    private int base_price,model_price, memory_price, generation_price, processor_price, condition_price, charger_price, total_price;
    /**
     * Rows switched by the brand listener: the typed-brand box for the last entry, and the model
     * and generation rows for the brand matched by name.
     */
    private LinearLayout model_linear, generation_linear,brand_input_box_linear;

    PreferenceHelper preferenceHelper;

    /**
     * Index of the chosen brand and size of the brand list at that time; onClick treats
     * position_brand == list_size - 1, the last entry, as a brand the user types into brand_edit.
     */
    private int position_brand,list_size;

    /**
     * Written only by the details handler: true when parsing threw, false when it finished.
     * onClick refuses to submit while it is true.
     */
    private boolean details_failed;

    /**
     * Binds views and wires the serial field. It must run after setContentView, because every
     * findViewById here reads that layout.
     */
    private void initComponent() {

        preferenceHelper = new PreferenceHelper(this);
        brand_input_box_linear=(LinearLayout)findViewById(R.id.brand_input_box_linear);
        model_linear = (LinearLayout) findViewById(R.id.model_linear);
        generation_linear = (LinearLayout) findViewById(R.id.generation_linear);
        // All three rows start hidden, and only the brand spinner listener makes them visible
        // again.
        brand_input_box_linear.setVisibility(View.GONE);
        model_linear.setVisibility(View.GONE);
        generation_linear.setVisibility(View.GONE);

        brand_edit=(EditText)findViewById(R.id.brand_edit);
        spinnerBrand = (Spinner) findViewById(R.id.spinnerBrand);
        spinnerModel = (Spinner) findViewById(R.id.spinnerModel);
        spinnerGeneration = (Spinner) findViewById(R.id.spinnerGeneration);
        spinnerRAM = (Spinner) findViewById(R.id.spinnerRAM);
        spinnerProcessor = (Spinner) findViewById(R.id.spinnerProcessor);

        answer1a = (RadioButton) findViewById(R.id.answer1a);
        answer1b = (RadioButton) findViewById(R.id.answer1b);

        answer2a = (RadioButton) findViewById(R.id.answer2a);
        answer2b = (RadioButton) findViewById(R.id.answer2b);

        txtTotalPrice = (TextView) findViewById(R.id.txtTotalPrice);

        serial_imei_edit = (EditText) findViewById(R.id.serial_imei_edit);
        submit = (Button) findViewById(R.id.submit);
        // The activity itself handles the click and tells the submit button apart by view id in
        // onClick.
        submit.setOnClickListener(this);


        // Turns the field's right-hand drawable into an info button. Touches over it open a help
        // dialog; touches anywhere else reach the EditText as usual.
        serial_imei_edit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Only the finger-up event counts, so one tap opens one dialog instead of also
                // reacting to the down and move events.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Index 2 of getCompoundDrawables is the right drawable, and the tap is on it
                    // when x lies within its width of the right edge. Example: in a 600 px field
                    // with a 48 px icon, any x of 552 or more matches. The layout must give this
                    // field a right drawable, since its width is read here.
                    if (event.getX() >= (serial_imei_edit.getWidth() - serial_imei_edit.getCompoundDrawables()[2].getBounds().width())) {
                        // A title-less dialog that closes on back, on a tap outside it, or through
                        // the close icon below.
                        final Dialog dialog = new Dialog(SellYourGadgetLaptopSpecsActivity.this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setCancelable(true);
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.setContentView(R.layout.imei_serial_info_popup);
                        WebView webView = (WebView) dialog.findViewById(R.id.webView);
                        ImageView close = (ImageView) dialog.findViewById(R.id.close);
                        // The close icon is the dialog's own dismiss control, alongside the
                        // cancel-on-outside-touch setting.
                        close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });

                        webView.getSettings().setJavaScriptEnabled(true);

                        webView.loadUrl(ConstantValues.SYG_SERIAL_INFO_CONTENT);

                        dialog.show();
                        // Returning true consumes the tap, so the EditText does not also take
                        // focus or move its cursor; the false below passes every other touch on
                        // for normal editing.
                        return true;
                    }
                }
                return false;
            }
        });

    }

    /**
     * Starts the brand request as a form-encoded POST with no parameters, tagged with request code
     * 149 so onBackgroundJobComplete can route the reply. The progress dialog shown here is closed
     * in that handler's finally block or in onBackgroundJobError.
     */
    public void getAllBrands() {
        Methods.showProgressDialog(this);

        NetworkRequest.Builder builder = new NetworkRequest.Builder(NetworkRequest.MethodType.POST, ConstantValues.SellYourGadgetBrands.SELL_YOUR_GADGET_BRAND_LAPTOP, 149);

        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);

        NetworkRequest request = builder.build();

        // NetworkJob receives this activity, the BackgroundJobClient whose callbacks below handle
        // request codes 149 and 153.
        NetworkJob job = new NetworkJob(this, request);

        job.execute();
    }

    /**
     * Requests one brand's option lists under request code 153. The CODE form parameter carries
     * the brand's code, the value from getCode in the brand reply, not its display name. Each
     * brand selection calls this again, and each reply replaces the spinner adapters and
     * listeners.
     */
    public void getOtherInfoBasedOnBrand(String brand_id) {

        Methods.showProgressDialog(this);

        NetworkRequest.Builder builder = new NetworkRequest.Builder(NetworkRequest.MethodType.POST, ConstantValues.SellYourGadgetLaptopDetails.SELL_YOUR_GADGET_LAPTOP_DETAILS, 153);

        builder.addParameter(ConstantValues.SellYourGadgetLaptopDetails.CODE, brand_id);

        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);

        NetworkRequest request = builder.build();

        NetworkJob job = new NetworkJob(this, request);

        job.execute();
    }

    @Override
    public boolean needResponse() {
        return true;
    }

    @Override
    public boolean needAsyncResponse() {
        return true;
    }

    /**
     * Routes by request code: 149 fills the brand spinner and 153 fills the option controls. The
     * two tests are separate ifs, so a code matching neither is ignored, and each branch closes
     * the progress dialog in finally whatever the outcome.
     */
    @Override
    public void onBackgroundJobComplete(int requestCode, Object response) {

        if (requestCode == 149) {
            try {
                Gson gson = new Gson();
                String result = ((NetworkResponse) response).getResponseString();
                // The brand reply is parsed into HomePageModel, and the list is read from
                // getData().getBrands().
                HomePageModel homePageModel = gson.fromJson(result,HomePageModel.class);

                    int status = homePageModel.getStatus();

                    // Only status 1 fills the spinner. Any other status, or any exception such as
                    // a missing data block, leaves the spinner unchanged, and the catch below
                    // drops the exception without a message.
                    if (status == 1) {
                        // An empty brand list leaves the spinner without an adapter, so the brand
                        // listener never runs and submit keeps showing the brand alert.
                        ArrayList<SellYourGadgetCategory> accessories = (ArrayList<SellYourGadgetCategory>) homePageModel.getData().getBrands();
                        if(accessories.size()>0)
                        {

                            // Two parallel lists built in the same loop order, names for display
                            // and codes for the request, so index i in one matches index i in the
                            // other.
                            List<String> list = new ArrayList<String>();
                            for(SellYourGadgetCategory data : accessories)
                            {
                                list.add(data.getName());
                            }
                            final List<String> list2 = new ArrayList<String>();
                            for(SellYourGadgetCategory data : accessories)
                            {
                                list2.add(data.getCode());
                            }

                             // The adapter shows only the names; the codes stay in list2 and are
                             // looked up by position.
                             CustomAdapter customAdapter=new CustomAdapter(getApplicationContext(),list);
                            spinnerBrand.setAdapter(customAdapter);


                           // Setting an adapter makes Android report its first entry as selected,
                           // so this listener runs once for index 0 without a tap and the first
                           // brand's details load at once. Picking the already selected entry
                           // again does not call it.
                           spinnerBrand.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                                    // When offline nothing is recorded: brand, position_brand and
                                    // the row visibility keep their previous values, and only a
                                    // toast is shown.
                                    if(NetworkHelper.isOnline(SellYourGadgetLaptopSpecsActivity.this))
                                    {
                                        position_brand=i;
                                        list_size=list.size();
                                        // The serial field is cleared on every brand change, so
                                        // the user must enter it again before submit accepts the
                                        // form.
                                        serial_imei_edit.setText("");
                                        brand = list.get(i).toString();

                                        // Three layouts: the brand matched by name shows the model
                                        // and generation rows, the last list entry shows the
                                        // free-text brand box, and any other brand shows neither.
                                        // The name test runs first, so that brand would keep its
                                        // model rows even if it were the last entry.
                                        if(brand.equalsIgnoreCase("Apple")){
                                            brand_input_box_linear.setVisibility(View.GONE);
                                            model_linear.setVisibility(View.VISIBLE);
                                            generation_linear.setVisibility(View.VISIBLE);
                                        }
                                        else if(i==list.size()-1)
                                        {
                                            brand_input_box_linear.setVisibility(View.VISIBLE);
                                            model_linear.setVisibility(View.GONE);
                                            generation_linear.setVisibility(View.GONE);
                                        }
                                        else {
                                            brand_input_box_linear.setVisibility(View.GONE);
                                            model_linear.setVisibility(View.GONE);
                                            generation_linear.setVisibility(View.GONE);
                                        }

                                        if (NetworkHelper.isOnline(SellYourGadgetLaptopSpecsActivity.this))
                                        {
                                            // list2 holds the codes, so the request sends the code
                                            // at the same index as the chosen name.
                                            getOtherInfoBasedOnBrand(list2.get(i).toString());
                                        } else
                                            Methods.toastLong(SellYourGadgetLaptopSpecsActivity.this.getString(R.string.check_internet_connection),SellYourGadgetLaptopSpecsActivity.this);

                                    }
                                    else
                                    {
                                        Methods.toastLong(SellYourGadgetLaptopSpecsActivity.this.getString(R.string.check_internet_connection),SellYourGadgetLaptopSpecsActivity.this);
                                    }

                                }
                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {
                                }
                            });
                        }

                    }

            } catch (Exception e) {

            } finally {
                Methods.closeProgressDialog();
            }
        }
        // Parses one brand's details; every option list below is read from getOptions of a single
        // products object.
        if (requestCode == 153) {
            try {
                Gson gson = new Gson();
                String result = ((NetworkResponse) response).getResponseString();

                // Gson maps the reply into LaptopDetails1; an unparsable body throws into the
                // catch and sets details_failed.
                LaptopDetails1 laptopDetails = gson.fromJson(result,LaptopDetails1.class);
                int status = laptopDetails.getStatus();
                // With any status other than 1 nothing is updated, yet details_failed still
                // becomes false below, so the earlier prices and ids stay in place.
                if (status == 1) {
                    // Every later read goes through this object; a missing data block or products
                    // object throws into the catch below.
                    SellYourGadgetLaptopDetails1 sell_product_object = laptopDetails.getData().getProducts_obj();

                    //base price and base price product id
                    brand_product_id = sell_product_object.getProduct_id();
                    // base_price is added by every formula. It is set before the spinners are
                    // filled, so their first listener calls already include it.
                    base_price=sell_product_object.getPrice();

                    // Processor

                    if (sell_product_object.getOptions().getProcessorList() != null) {

                        // The processor list drives processor_price. A null list hides the spinner
                        // instead.
                        ArrayList<Charger1> processor_list = (ArrayList<Charger1>) sell_product_object.getOptions().getProcessorList();

                        // An empty list leaves the spinner as it was, including any adapter and
                        // listener from an earlier brand.
                        if(processor_list.size()>0){

                            // Three parallel lists per option entry, all in reply order: the name
                            // for the adapter, the price, and the option type id, each read by the
                            // spinner position i.
                            List<String> list = new ArrayList<String>();
                            final List<Integer> list2 = new ArrayList<Integer>();
                            final List<String> list3 = new ArrayList<String>();
                            for (Charger1 data : processor_list) {
                                list.add(data.getOption_name());
                                list2.add(data.getOption_price());
                                list3.add(data.getOption_type_id());
                            }
                            //condition price;
                            final List<Integer> list4 = new ArrayList<Integer>();
                            // The listener keeps its own copies of the condition and charger
                            // prices and ids, so it can re-apply the radio choices each time the
                            // processor changes.
                            final List<String> list5 = new ArrayList<String>();
                            for (Condition1 data1 : sell_product_object.getOptions().getConditionList()) {
                                list4.add(data1.getOption_price());
                                list5.add(data1.getOption_type_id());
                            }
                            //Charger price

                            final List<Integer> list6 = new ArrayList<Integer>();
                            final List<String> list7 = new ArrayList<String>();
                            for (Charger1 data2 : sell_product_object.getOptions().getChargerList()) {
                                list6.add(data2.getOption_price());
                                list7.add(data2.getOption_type_id());
                            }


                            // The spinner is shown again here, because a previous brand whose
                            // processor list was null may have hidden it.
                            spinnerProcessor.setVisibility(View.VISIBLE);
                            CustomAdapter customAdapter=new CustomAdapter(getApplicationContext(),list);
                            spinnerProcessor.setAdapter(customAdapter);

                            // Each pick stores the processor's price, id and name, re-applies
                            // condition and then charger from the radio buttons, and recomputes
                            // the total. An unchecked first button means index 1, so that path
                            // needs at least two entries in the condition and charger lists.
                            spinnerProcessor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                                // gadget_processor_list price

                                total_price=0;
                                // i is the spinner position, which is also the index into the
                                // parallel lists built above.
                                processor_price = list2.get(i);
                                processor_id = list3.get(i);
                                processor = list.get(i);

                                    // answer1a checked selects condition entry 0; otherwise entry
                                    // 1 is used, even when neither button has been checked yet.
                                    if (answer1a.isChecked()) {

                                        total_price=0;
                                        condition_price = list4.get(0);
                                        condition_id = list5.get(0);

                                        // For the brand matched by name, all seven parts are
                                        // added. Every other brand leaves out model_price and
                                        // generation_price, matching the rows the brand listener
                                        // shows. Example: base 10000, memory 1500, processor 2000,
                                        // condition 500 and charger 300 give 14300; adding model
                                        // 4000 and generation 1000 gives 19300 for the matched
                                        // brand.
                                        if (brand.equalsIgnoreCase("Apple"))
                                        {
                                            total_price=base_price+model_price+memory_price+generation_price+processor_price+condition_price+charger_price;
                                        }
                                        else
                                        {
                                            total_price=base_price+memory_price+processor_price+condition_price+charger_price;
                                        }

                                        // This total is intermediate: the charger step below
                                        // recomputes and sets the label again right away, so only
                                        // its value is seen.
                                        txtTotalPrice.setText("Get upto MRP Rs. " + NumberAdjustment.removeDecimalPart(total_price + ""));

                                    } else {

                                        total_price=0;
                                        condition_price = list4.get(1);
                                        condition_id = list5.get(1);

                                        if (brand.equalsIgnoreCase("Apple"))
                                        {
                                            total_price=base_price+model_price+memory_price+generation_price+processor_price+condition_price+charger_price;
                                        }
                                        else
                                        {
                                            total_price=base_price+memory_price+processor_price+condition_price+charger_price;
                                        }

                                        Log.e("total_price1", "total_price1" + total_price);
                                        txtTotalPrice.setText("Get upto MRP Rs. " + NumberAdjustment.removeDecimalPart(total_price + ""));

                                    }

                                    // The charger step runs after the condition step and uses the
                                    // condition_price just set, so this is the total that stays on
                                    // screen.
                                    if (answer2a.isChecked()) {
                                        total_price=0;
                                        charger_price = list6.get(0);
                                        charger_id = list7.get(0);

                                        if (brand.equalsIgnoreCase("Apple"))
                                        {
                                            total_price=base_price+model_price+memory_price+generation_price+processor_price+condition_price+charger_price;
                                        }
                                        else
                                        {
                                            total_price=base_price+memory_price+processor_price+condition_price+charger_price;
                                        }

                                        txtTotalPrice.setText("Get upto MRP Rs. " + NumberAdjustment.removeDecimalPart(total_price + ""));

                                    } else {
                                        total_price=0;
                                        charger_price = list6.get(1);
                                        charger_id = list7.get(1);

                                        if (brand.equalsIgnoreCase("Apple"))
                                        {
                                            total_price=base_price+model_price+memory_price+generation_price+processor_price+condition_price+charger_price;
                                        }
                                        else
                                        {
                                            total_price=base_price+memory_price+processor_price+condition_price+charger_price;
                                        }

                                        Log.e("total_price1", "total_price1" + total_price);
                                        txtTotalPrice.setText("Get upto MRP Rs. " + NumberAdjustment.removeDecimalPart(total_price + ""));

                                    }

                                }
                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {
                                }
                            });

                        }
                    }
                    else {
                        // Hiding the spinner does not reset processor_price or processor_id; they
                        // keep whatever an earlier brand's listener stored.
                        spinnerProcessor.setVisibility(View.GONE);
                    }
                    // Ram
                    if (sell_product_object.getOptions().getRamList() != null) {

                        // Built the same way as the processor block, but its listener sets
                        // memory_price, memory_id and memory, which count toward the total for
                        // every brand.
                        ArrayList<Charger1> ram_list = (ArrayList<Charger1>) sell_product_object.getOptions().getRamList();

                        if(ram_list.size()>0)
                        {
                            List<String> list = new ArrayList<String>();
                            final List<Integer> list2 = new ArrayList<Integer>();
                            final List<String> list3 = new ArrayList<String>();
                            for (Charger1 data : ram_list)
                            {
                                list.add(data.getOption_name());
                                list2.add(data.getOption_price());
                                list3.add(data.getOption_type_id());
                            }
                            //condition price;
                            final List<Integer> list4 = new ArrayList<Integer>();
                            final List<String> list5 = new ArrayList<String>();
                            for (Condition1 data1 : sell_product_object.getOptions().getConditionList()) {
                                list4.add(data1.getOption_price());
                                list5.add(data1.getOption_type_id());
                            }
                            //Charger price

                            final List<Integer> list6 = new ArrayList<Integer>();
                            final List<String> list7 = new ArrayList<String>();
                            for (Charger1 data2 : sell_product_object.getOptions().getChargerList()) {
                                list6.add(data2.getOption_price());
                                list7.add(data2.getOption_type_id());
                            }

                            spinnerRAM.setVisibility(View.VISIBLE);
                            CustomAdapter customAdapter=new CustomAdapter(getApplicationContext(),list);
                            spinnerRAM.setAdapter(customAdapter);

                            // Like the processor listener, it re-reads both radio pairs, so
                            // changing RAM alone also refreshes condition and charger from the
                            // buttons.
                            spinnerRAM.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                                // gadget_Memory_list price

                                total_price=0;
                                // Example: moving RAM from a 1500 entry to a 3000 entry raises the
                                // other-brand total from 14300 to 15800 once the charger step
                                // recomputes (10000 + 3000 + 2000 + 500 + 300).
                                memory_price = list2.get(i);
                                memory_id = list3.get(i);
                                memory = list.get(i);

                                    // Same index rule as the processor listener: entry 0 when
                                    // answer1a is checked, entry 1 in every other state.
                                    if (answer1a.isChecked()) {

                                       total_price=0;
                                        condition_price = list4.get(0);
                                        condition_id = list5.get(0);

                                        if (brand.equalsIgnoreCase("Apple"))
                                        {
                                            total_price=base_price+model_price+memory_price+generation_price+processor_price+condition_price+charger_price;
                                        }
                                        else
                                        {
                                            total_price=base_price+memory_price+processor_price+condition_price+charger_price;
                                        }

                                        txtTotalPrice.setText("Get upto MRP Rs. " + NumberAdjustment.removeDecimalPart(total_price + ""));

                                    } else {


                                        total_price=0;
                                        condition_price = list4.get(1);
                                        condition_id = list5.get(1);

                                        if (brand.equalsIgnoreCase("Apple"))
                                        {
                                            total_price=base_price+model_price+memory_price+generation_price+processor_price+condition_price+charger_price;
                                        }
                                        else
                                        {
                                            total_price=base_price+memory_price+processor_price+condition_price+charger_price;
                                        }

                                        txtTotalPrice.setText("Get upto MRP Rs. " + NumberAdjustment.removeDecimalPart(total_price + ""));


                                    }

                                    // list6 and list7 follow the charger list's reply order, so
                                    // answer2a always means its first entry and anything else its
                                    // second.
                                    if (answer2a.isChecked()) {
                                        total_price=0;
                                        charger_price = list6.get(0);
                                        charger_id = list7.get(0);

                                        if (brand.equalsIgnoreCase("Apple"))
                                        {
                                            total_price=base_price+model_price+memory_price+generation_price+processor_price+condition_price+charger_price;
                                        }
                                        else
                                        {
                                            total_price=base_price+memory_price+processor_price+condition_price+charger_price;
                                        }

                                        txtTotalPrice.setText("Get upto MRP Rs. " + NumberAdjustment.removeDecimalPart(total_price + ""));

                                    } else {
                                        total_price=0;
                                        charger_price = list6.get(1);
                                        charger_id = list7.get(1);

                                        if (brand.equalsIgnoreCase("Apple"))
                                        {
                                            total_price=base_price+model_price+memory_price+generation_price+processor_price+condition_price+charger_price;
                                        }
                                        else
                                        {
                                            total_price=base_price+memory_price+processor_price+condition_price+charger_price;
                                        }

                                        Log.e("total_price1", "total_price1" + total_price);
                                        txtTotalPrice.setText("Get upto MRP Rs. " + NumberAdjustment.removeDecimalPart(total_price + ""));

                                    }



                                }
                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {
                                }
                            });

                        }
                    }
                    else {
                        spinnerRAM.setVisibility(View.GONE);
                    }
                    //gadget_generation_list
                    if (sell_product_object.getOptions().getGenerationList() != null) {

                        // Generation prices are collected for every brand, but only the seven-part
                        // sum for the brand matched by name adds generation_price.
                        ArrayList<Charger1> generation_list = (ArrayList<Charger1>) sell_product_object.getOptions().getGenerationList();

                        if(generation_list.size()>0)
                        {

                            List<String> list = new ArrayList<String>();
                            final List<Integer> list2 = new ArrayList<Integer>();
                            final List<String> list3 = new ArrayList<String>();
                            for (Charger1 data : generation_list)
                            {
                                list.add(data.getOption_name());
                                list2.add(data.getOption_price());
                                list3.add(data.getOption_type_id());

                            }
                            //condition price;
                            final List<Integer> list4 = new ArrayList<Integer>();
                            final List<String> list5 = new ArrayList<String>();
                            for (Condition1 data1 : sell_product_object.getOptions().getConditionList()) {
                                list4.add(data1.getOption_price());
                                list5.add(data1.getOption_type_id());
                            }
                            //Charger price

                            final List<Integer> list6 = new ArrayList<Integer>();
                            final List<String> list7 = new ArrayList<String>();
                            for (Charger1 data2 : sell_product_object.getOptions().getChargerList()) {
                                list6.add(data2.getOption_price());
                                list7.add(data2.getOption_type_id());
                            }
                            spinnerGeneration.setVisibility(View.VISIBLE);


                            CustomAdapter customAdapter=new CustomAdapter(getApplicationContext(),list);
                            spinnerGeneration.setAdapter(customAdapter);

                            // Stores the generation pick and re-applies both radio pairs, exactly
                            // as the RAM and processor listeners do.
                            spinnerGeneration.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                                // gadget_generation_list price

                                total_price=0;
                                // generation_price is stored whatever the brand; for other brands
                                // the formula below simply ignores it.
                                generation_price = list2.get(i);
                                generation_id = list3.get(i);
                                generation = list.get(i);

                                    // The condition and charger steps here recompute from every
                                    // stored part, so the order in which spinners report their
                                    // first selection does not change the final total.
                                    if (answer1a.isChecked()) {

                                        total_price=0;
                                        condition_price = list4.get(0);
                                        condition_id = list5.get(0);

                                        if (brand.equalsIgnoreCase("Apple"))
                                        {
                                            total_price=base_price+model_price+memory_price+generation_price+processor_price+condition_price+charger_price;
                                        }
                                        else
                                        {
                                            total_price=base_price+memory_price+processor_price+condition_price+charger_price;
                                        }

                                        txtTotalPrice.setText("Get upto MRP Rs. " + NumberAdjustment.removeDecimalPart(total_price + ""));

                                    } else {

                                        total_price=0;
                                        condition_price = list4.get(1);
                                        condition_id = list5.get(1);

                                        if (brand.equalsIgnoreCase("Apple"))
                                        {
                                            total_price=base_price+model_price+memory_price+generation_price+processor_price+condition_price+charger_price;
                                        }
                                        else
                                        {
                                            total_price=base_price+memory_price+processor_price+condition_price+charger_price;
                                        }

                                        txtTotalPrice.setText("Get upto MRP Rs. " + NumberAdjustment.removeDecimalPart(total_price + ""));

                                    }

                                    if (answer2a.isChecked()) {
                                        total_price=0;
                                        charger_price = list6.get(0);
                                        charger_id = list7.get(0);

                                        if (brand.equalsIgnoreCase("Apple"))
                                        {
                                            total_price=base_price+model_price+memory_price+generation_price+processor_price+condition_price+charger_price;
                                        }
                                        else
                                        {
                                            total_price=base_price+memory_price+processor_price+condition_price+charger_price;
                                        }

                                        txtTotalPrice.setText("Get upto MRP Rs. " + NumberAdjustment.removeDecimalPart(total_price + ""));

                                    } else {
                                        total_price=0;
                                        charger_price = list6.get(1);
                                        charger_id = list7.get(1);

                                        if (brand.equalsIgnoreCase("Apple"))
                                        {
                                            total_price=base_price+model_price+memory_price+generation_price+processor_price+condition_price+charger_price;
                                        }
                                        else
                                        {
                                            total_price=base_price+memory_price+processor_price+condition_price+charger_price;
                                        }

                                        Log.e("total_price1", "total_price1" + total_price);
                                        txtTotalPrice.setText("Get upto MRP Rs. " + NumberAdjustment.removeDecimalPart(total_price + ""));

                                    }

                                }
                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {
                                }
                            });

                        }
                    }
                    else {
                        spinnerGeneration.setVisibility(View.GONE);
                    }
                    //model list
                    if (sell_product_object.getOptions().getModelList() != null) {

                        // The model block feeds model_price, model_id and model, which reach the
                        // total and the stored entries only for the brand matched by name.
                        ArrayList<Charger1> model_list = (ArrayList<Charger1>) sell_product_object.getOptions().getModelList();

                        if(model_list.size()>0)
                        {

                            List<String> list = new ArrayList<String>();
                            final List<Integer> list2 = new ArrayList<Integer>();
                            final List<String> list3 = new ArrayList<String>();
                            for (Charger1 data : model_list)
                            {
                                list.add(data.getOption_name());
                                list2.add(data.getOption_price());
                                list3.add(data.getOption_type_id());

                            }
                            //condition price;
                            final List<Integer> list4 = new ArrayList<Integer>();
                            final List<String> list5 = new ArrayList<String>();
                            for (Condition1 data1 : sell_product_object.getOptions().getConditionList()) {
                                list4.add(data1.getOption_price());
                                list5.add(data1.getOption_type_id());
                            }
                            //Charger price

                            final List<Integer> list6 = new ArrayList<Integer>();
                            final List<String> list7 = new ArrayList<String>();
                            for (Charger1 data2 : sell_product_object.getOptions().getChargerList()) {
                                list6.add(data2.getOption_price());
                                list7.add(data2.getOption_type_id());
                            }

                            // Shown again in case an earlier brand with a null model list hid it.
                            spinnerModel.setVisibility(View.VISIBLE);
                            CustomAdapter customAdapter=new CustomAdapter(getApplicationContext(),list);
                            spinnerModel.setAdapter(customAdapter);

                            // Stores the model pick, then re-applies condition and charger like
                            // the other spinner listeners.
                            spinnerModel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                                // model list price

                                    total_price=0;
                                // Example: with the matched brand at 19300, choosing a model
                                // priced 5000 instead of 4000 raises the shown total to 20300.
                                model_price = list2.get(i);
                                model_id = list3.get(i);
                                model = list.get(i);

                                    if (answer1a.isChecked()) {

                                        total_price=0;
                                        condition_price = list4.get(0);
                                        condition_id = list5.get(0);

                                        if (brand.equalsIgnoreCase("Apple"))
                                        {
                                            total_price=base_price+model_price+memory_price+generation_price+processor_price+condition_price+charger_price;
                                        }
                                        else
                                        {
                                            total_price=base_price+memory_price+processor_price+condition_price+charger_price;
                                        }

                                        txtTotalPrice.setText("Get upto MRP Rs. " + NumberAdjustment.removeDecimalPart(total_price + ""));

                                    } else {


                                        total_price=0;
                                        condition_price = list4.get(1);
                                        condition_id = list5.get(1);

                                        if (brand.equalsIgnoreCase("Apple"))
                                        {
                                            total_price=base_price+model_price+memory_price+generation_price+processor_price+condition_price+charger_price;
                                        }
                                        else
                                        {
                                            total_price=base_price+memory_price+processor_price+condition_price+charger_price;
                                        }

                                        txtTotalPrice.setText("Get upto MRP Rs. " + NumberAdjustment.removeDecimalPart(total_price + ""));


                                    }

                                    // The charger entry is re-read from the buttons after the
                                    // condition step, so the final setText reflects both radio
                                    // pairs.
                                    if (answer2a.isChecked()) {
                                        total_price=0;
                                        charger_price = list6.get(0);
                                        charger_id = list7.get(0);

                                        if (brand.equalsIgnoreCase("Apple"))
                                        {
                                            total_price=base_price+model_price+memory_price+generation_price+processor_price+condition_price+charger_price;
                                        }
                                        else
                                        {
                                            total_price=base_price+memory_price+processor_price+condition_price+charger_price;
                                        }

                                        txtTotalPrice.setText("Get upto MRP Rs. " + NumberAdjustment.removeDecimalPart(total_price + ""));

                                    } else {
                                        total_price=0;
                                        charger_price = list6.get(1);
                                        charger_id = list7.get(1);

                                        if (brand.equalsIgnoreCase("Apple"))
                                        {
                                            total_price=base_price+model_price+memory_price+generation_price+processor_price+condition_price+charger_price;
                                        }
                                        else
                                        {
                                            total_price=base_price+memory_price+processor_price+condition_price+charger_price;
                                        }

                                        Log.e("total_price1", "total_price1" + total_price);
                                        txtTotalPrice.setText("Get upto MRP Rs. " + NumberAdjustment.removeDecimalPart(total_price + ""));

                                    }


                                }
                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });

                        }

                    }
                    else {
                        spinnerModel.setVisibility(View.GONE);
                    }
                    // condition

                    ArrayList<Condition1> condtion_list = (ArrayList<Condition1>) sell_product_object.getOptions().getConditionList();
                    // The condition list is not null-checked. A missing list throws here, the
                    // catch shows a message and holds back submit; the radio listeners are not replaced.
                    Log.e("condition","conditionList :"+condtion_list.toString());

                    // The radio listeners are replaced on each details reply, so they always read
                    // the latest brand's condition and charger lists; an empty condition list
                    // leaves the previous listeners in place.
                    if(condtion_list.size()>0)
                    {

                        List<String> list = new ArrayList<String>();
                        final List<Integer> list2 = new ArrayList<Integer>();
                        final List<String> list3 = new ArrayList<String>();

                        List<String> list4 = new ArrayList<String>();
                        List<Integer> list5 = new ArrayList<Integer>();

                        for(Condition1 data : condtion_list)
                        {
                            list.add(data.getOption_name());
                            list2.add(data.getOption_price());
                            list3.add(data.getOption_type_id());

                        }

                        // Each condition button picks entry 0 or 1 of the condition list and acts
                        // only when it becomes checked, so the callback for a button being
                        // unchecked does nothing. Unlike the spinner listeners, it keeps the
                        // current charger_price instead of re-reading the charger buttons.
                        answer1a.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked) {

                                    total_price=0;
                                    condition_price = list2.get(0);
                                    condition_id = list3.get(0);

                                    if (brand.equalsIgnoreCase("Apple"))
                                    {
                                        total_price=base_price+model_price+memory_price+generation_price+processor_price+condition_price+charger_price;
                                    }
                                    else
                                    {
                                        total_price=base_price+memory_price+processor_price+condition_price+charger_price;
                                    }

                                    txtTotalPrice.setText("Get upto MRP Rs. " + NumberAdjustment.removeDecimalPart(total_price + ""));

                                }

                            }
                        });

                        // answer1b takes the second condition entry; the list must hold at least
                        // two entries for this button.
                        answer1b.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked) {

                                    total_price=0;
                                    condition_price = list2.get(1);
                                    condition_id = list3.get(1);

                                    if (brand.equalsIgnoreCase("Apple"))
                                    {
                                        total_price=base_price+model_price+memory_price+generation_price+processor_price+condition_price+charger_price;
                                    }
                                    else
                                    {
                                        total_price=base_price+memory_price+processor_price+condition_price+charger_price;
                                    }

                                    txtTotalPrice.setText("Get upto MRP Rs. " + NumberAdjustment.removeDecimalPart(total_price + ""));

                                }
                            }
                        });


                        // The charger list is read without its own null test inside the condition
                        // branch; a null list throws into the catch below and sets details_failed.
                        ArrayList<Charger1> charger_list = (ArrayList<Charger1>) sell_product_object.getOptions().getChargerList();

                        final List<Integer> list8 = new ArrayList<Integer>();
                        final List<String> list9 = new ArrayList<String>();

                        for(Charger1 data1 : charger_list)
                        {
                            list8.add(data1.getOption_price());
                            list9.add(data1.getOption_type_id());
                        }
                        // The charger buttons pick entry 0 or 1 and keep the current
                        // condition_price. Example: moving from answer2a (price 300) to answer2b
                        // (price 0) lowers an other-brand total of 14300 to 14000.
                        answer2a.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked) {

                                    total_price=0;
                                    charger_price = list8.get(0);
                                    charger_id = list9.get(0);

                                    if (brand.equalsIgnoreCase("Apple"))
                                    {
                                        total_price=base_price+model_price+memory_price+generation_price+processor_price+condition_price+charger_price;
                                    }
                                    else
                                    {
                                        total_price=base_price+memory_price+processor_price+condition_price+charger_price;
                                    }

                                    txtTotalPrice.setText("Get upto MRP Rs. " + NumberAdjustment.removeDecimalPart(total_price + ""));

                                }
                            }
                        });

                        // answer2b takes the second charger entry and, like its partner,
                        // recomputes only when it becomes checked.
                        answer2b.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked) {

                                    total_price=0;
                                    charger_price = list8.get(1);
                                    charger_id = list9.get(1);

                                    if (brand.equalsIgnoreCase("Apple"))
                                    {
                                        total_price=base_price+model_price+memory_price+generation_price+processor_price+condition_price+charger_price;
                                    }
                                    else
                                    {
                                        total_price=base_price+memory_price+processor_price+condition_price+charger_price;
                                    }

                                    Log.e("total_price1", "total_price1" + total_price);
                                    txtTotalPrice.setText("Get upto MRP Rs. " + NumberAdjustment.removeDecimalPart(total_price + ""));

                                }
                            }
                        });

                    }

                }


                // Reached after any parse that did not throw, including a status other than 1;
                // this clears a failure from an earlier brand so submit works again.
                details_failed = false;

            } catch (Exception e) {
                // Any exception during parsing or listener setup lands here. Spinners already set
                // up before the throw keep their new adapters, and submit stays blocked until a
                // later details reply finishes.
                details_failed = true;
                Methods.toastLong("Unable to load details. Please try again.", SellYourGadgetLaptopSpecsActivity.this);

            } finally {
                // Runs in every outcome, closing the dialog that getOtherInfoBasedOnBrand opened.
                Methods.closeProgressDialog();
            }
        }

    }

    @Override
    public void onBackgroundJobAbort(int requestCode, Object response) {

    }

    /**
     * Network failure for either request: closes the dialog the request method opened and shows a
     * toast. details_failed is not changed, so the submit check keeps its previous value.
     */
    @Override
    public void onBackgroundJobError(int requestCode, Object response) {
        Methods.closeProgressDialog();
        Methods.toastLong("Something went wrong. Please try again.", SellYourGadgetLaptopSpecsActivity.this);
    }

    /**
     * Checks in order that the serial is not empty, that a brand is chosen and its details loaded,
     * and, for the last brand entry, that a name was typed. It then writes two preference entries
     * in two passes, gadget_specs with option ids and gadget_specs_your_device with display names,
     * each as a one-element JSON array, and then opens the next screen.
     */
    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.submit) {
            if (serial_imei_edit.length() == 0) {
                AlertHelper.Alert("Please enter Serial No.", SellYourGadgetLaptopSpecsActivity.this);
            } else if (brand == null || details_failed) {
                // brand stays null until the brand listener runs while online, so this alert
                // covers both no selection yet and a failed details parse.
                AlertHelper.Alert("Please select your brand", SellYourGadgetLaptopSpecsActivity.this);
            } else {


                // First pass, ids only. The brand matched by name adds model and generation ids;
                // the typed-brand case sends the typed name instead of brand_product_id; other
                // brands send brand_product_id with processor, memory, condition and charger ids.
                // An id that is still null is left out, because JSONObject.put with a null value
                // removes the key.
                if(brand.equalsIgnoreCase("Apple")){

                    JSONObject li = new JSONObject();

                    JSONArray parentArray = new JSONArray();
                    try {
                        li.put(ConstantValues.SellYourGadgetCheckout.BRAND_PRODUCT_ID, brand_product_id);
                        li.put(ConstantValues.SellYourGadgetCheckout.MODEL_ID, model_id);
                        li.put(ConstantValues.SellYourGadgetCheckout.GENERATION_ID, generation_id);
                        li.put(ConstantValues.SellYourGadgetCheckout.PROCESSOR_ID, processor_id);
                        li.put(ConstantValues.SellYourGadgetCheckout.MEMORY_ID, memory_id);
                        li.put(ConstantValues.SellYourGadgetCheckout.CONDITION_ID, condition_id);
                        li.put(ConstantValues.SellYourGadgetCheckout.CHARGER_ID, charger_id);
                        li.put(ConstantValues.SellYourGadgetCheckout.IMEI, serial_imei_edit.getText().toString().trim());
                        // PRICE is the total_price last computed by a listener; it is not
                        // recomputed here.
                        li.put(ConstantValues.SellYourGadgetCheckout.PRICE, total_price);
                        parentArray.put(li);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Written before navigation, so the next screen can read it from preferences
                    // under this key.
                    preferenceHelper.addString("gadget_specs", parentArray.toString());

                }
                else {
                    // The last brand entry is the typed-brand choice, the same test the brand
                    // listener uses with i == list.size() - 1.
                    if(position_brand==list_size-1)
                    {
                        JSONObject li = new JSONObject();

                        JSONArray parentArray = new JSONArray();
                        try {
                            // Returning here stops before anything is stored or any screen opens,
                            // so the user can type a brand and tap submit again.
                            if(brand_edit.length()==0)
                            {
                                AlertHelper.Alert("Please enter your brand name",SellYourGadgetLaptopSpecsActivity.this);
                                return;
                            }
                            else {
                                // The typed text is stored untrimmed, while the serial value below
                                // is trimmed.
                                li.put(ConstantValues.SellYourGadgetCheckout.BRAND, brand_edit.getText().toString());
                                li.put(ConstantValues.SellYourGadgetCheckout.PROCESSOR_ID, processor_id);
                                li.put(ConstantValues.SellYourGadgetCheckout.MEMORY_ID, memory_id);
                                li.put(ConstantValues.SellYourGadgetCheckout.CONDITION_ID, condition_id);
                                li.put(ConstantValues.SellYourGadgetCheckout.CHARGER_ID, charger_id);
                                li.put(ConstantValues.SellYourGadgetCheckout.IMEI, serial_imei_edit.getText().toString().trim());
                                li.put(ConstantValues.SellYourGadgetCheckout.PRICE, total_price);
                                parentArray.put(li);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        preferenceHelper.addString("gadget_specs", parentArray.toString());
                    }
                    else {
                        JSONObject li = new JSONObject();

                        JSONArray parentArray = new JSONArray();
                        try {
                            li.put(ConstantValues.SellYourGadgetCheckout.BRAND_PRODUCT_ID, brand_product_id);
                            li.put(ConstantValues.SellYourGadgetCheckout.PROCESSOR_ID, processor_id);
                            li.put(ConstantValues.SellYourGadgetCheckout.MEMORY_ID, memory_id);
                            li.put(ConstantValues.SellYourGadgetCheckout.CONDITION_ID, condition_id);
                            li.put(ConstantValues.SellYourGadgetCheckout.CHARGER_ID, charger_id);
                            li.put(ConstantValues.SellYourGadgetCheckout.IMEI, serial_imei_edit.getText().toString().trim());
                            li.put(ConstantValues.SellYourGadgetCheckout.PRICE, total_price);
                            parentArray.put(li);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        preferenceHelper.addString("gadget_specs", parentArray.toString());
                    }
                }


                // Second pass, display names. The condition and charger values are the radio
                // buttons' labels; if the first button of a pair is unchecked, the second's label
                // is stored, even when neither is checked.
                if(brand.equalsIgnoreCase("Apple")) {

                    JSONObject li = new JSONObject();
                    JSONArray parentArray = new JSONArray();

                    try {
                        li.put(ConstantValues.SellYourGadgetCheckout.BRAND_PRODUCT_ID, brand_product_id);
                        li.put(ConstantValues.SellYourGadgetCheckout.BRAND, brand);
                        li.put(ConstantValues.SellYourGadgetCheckout.MODEL, model);
                        li.put(ConstantValues.SellYourGadgetCheckout.GENERATION, generation);
                        li.put(ConstantValues.SellYourGadgetCheckout.PROCESSOR, processor);
                        li.put(ConstantValues.SellYourGadgetCheckout.MEMORY, memory);

                        // The label, not the option id or price, goes into this entry; the ids
                        // were already stored in the first pass.
                        if (answer1a.isChecked()) {

                            li.put(ConstantValues.SellYourGadgetCheckout.CONDITION, answer1a.getText().toString());

                        } else {
                            li.put(ConstantValues.SellYourGadgetCheckout.CONDITION, answer1b.getText().toString());
                        }
                        if (answer2a.isChecked()) {

                            li.put(ConstantValues.SellYourGadgetCheckout.CHARGER, answer2a.getText().toString());

                        } else {
                            li.put(ConstantValues.SellYourGadgetCheckout.CHARGER, answer2b.getText().toString());
                        }

                        li.put(ConstantValues.SellYourGadgetCheckout.IMEI, serial_imei_edit.getText().toString().trim());
                        li.put(ConstantValues.SellYourGadgetCheckout.PRICE, total_price);
                        parentArray.put(li);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Stored under its own key, so both entries sit side by side for the screens
                    // that follow.
                    preferenceHelper.addString("gadget_specs_your_device", parentArray.toString());

                } else {
                    if(position_brand==list_size-1)
                    {
                        JSONObject li = new JSONObject();
                        JSONArray parentArray = new JSONArray();

                        try {
                            if(brand_edit.length()==0)
                            {
                                AlertHelper.Alert("Please enter your brand name",SellYourGadgetLaptopSpecsActivity.this);
                                return;
                            }
                            else {
                                // Unlike the first pass, this typed-brand entry also records
                                // brand_product_id next to the typed name.
                                li.put(ConstantValues.SellYourGadgetCheckout.BRAND_PRODUCT_ID, brand_product_id);
                                li.put(ConstantValues.SellYourGadgetCheckout.BRAND, brand_edit.getText().toString());
                                li.put(ConstantValues.SellYourGadgetCheckout.PROCESSOR, processor);
                                li.put(ConstantValues.SellYourGadgetCheckout.MEMORY, memory);

                                if (answer1a.isChecked()) {

                                    li.put(ConstantValues.SellYourGadgetCheckout.CONDITION, answer1a.getText().toString());

                                } else {
                                    li.put(ConstantValues.SellYourGadgetCheckout.CONDITION, answer1b.getText().toString());
                                }
                                if (answer2a.isChecked()) {

                                    li.put(ConstantValues.SellYourGadgetCheckout.CHARGER, answer2a.getText().toString());

                                } else {
                                    li.put(ConstantValues.SellYourGadgetCheckout.CHARGER, answer2b.getText().toString());
                                }

                                li.put(ConstantValues.SellYourGadgetCheckout.IMEI, serial_imei_edit.getText().toString().trim());
                                li.put(ConstantValues.SellYourGadgetCheckout.PRICE, total_price);
                                parentArray.put(li);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        preferenceHelper.addString("gadget_specs_your_device", parentArray.toString());
                    }
                    else {
                        // For other brands only processor and memory names are stored; model and
                        // generation are not, matching the formula that leaves them out.
                        JSONObject li = new JSONObject();
                        JSONArray parentArray = new JSONArray();

                        try {
                            li.put(ConstantValues.SellYourGadgetCheckout.BRAND_PRODUCT_ID, brand_product_id);
                            li.put(ConstantValues.SellYourGadgetCheckout.BRAND, brand);
                            li.put(ConstantValues.SellYourGadgetCheckout.MEMORY, memory);
                            li.put(ConstantValues.SellYourGadgetCheckout.PROCESSOR, processor);

                            if (answer1a.isChecked()) {

                                li.put(ConstantValues.SellYourGadgetCheckout.CONDITION, answer1a.getText().toString());

                            } else {
                                li.put(ConstantValues.SellYourGadgetCheckout.CONDITION, answer1b.getText().toString());
                            }
                            if (answer2a.isChecked()) {

                                li.put(ConstantValues.SellYourGadgetCheckout.CHARGER, answer2a.getText().toString());

                            } else {
                                li.put(ConstantValues.SellYourGadgetCheckout.CHARGER, answer2b.getText().toString());
                            }

                            li.put(ConstantValues.SellYourGadgetCheckout.IMEI, serial_imei_edit.getText().toString().trim());
                            li.put(ConstantValues.SellYourGadgetCheckout.PRICE, total_price);
                            parentArray.put(li);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        preferenceHelper.addString("gadget_specs_your_device", parentArray.toString());
                    }
                }

                // Logged-in users go straight to the device screen; others go to the login screen
                // with the GO_TO_BANK flag set first.
                if (EBazarApplication.getInstance().isSYGUserLoggedIn()) {

                    Intent intent = new Intent(SellYourGadgetLaptopSpecsActivity.this, SellYourGadgetYourDeviceActivity.class);
                    startActivity(intent);

                } else {
                    Intent intent = new Intent(SellYourGadgetLaptopSpecsActivity.this, LoginActivitySYG.class);
                    // GO_TO_BANK is a static field, so the "Y" stays set for any later reader
                    // after this activity is gone.
                    ConstantValues.SellYourGadgetCheckout.GO_TO_BANK = "Y";
                    startActivity(intent);

                }


            }

        }
    }

    /**
     * Sets up the action bar with an up arrow, inflates the layout, binds views and starts the
     * brand request only when online. This is the only place the brand request is made, so an
     * offline start leaves the brand spinner empty for this instance.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("Sell your laptop");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setContentView(R.layout.activity_laptop_specs);
        // initComponent must come after setContentView, because it looks up views in that layout.
        initComponent();

        if (NetworkHelper.isOnline(SellYourGadgetLaptopSpecsActivity.this))
            getAllBrands();
        else
            Methods.toastLong(getString(R.string.check_internet_connection), SellYourGadgetLaptopSpecsActivity.this);

    }


    /**
     * The up arrow behaves like the back button; other items fall through to the base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Hides five menu items and shows action_syg_login; returning true keeps the menu displayed.
     * Every id here must exist in the menu, since findItem returns null for a missing one.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.action_Offer).setVisible(false);
        menu.findItem(R.id.action_search).setVisible(false);
        menu.findItem(R.id.action_cart).setVisible(false);
        menu.findItem(R.id.action_notification).setVisible(false);
        menu.findItem(R.id.action_settings).setVisible(false);
        menu.findItem(R.id.action_syg_login).setVisible(true);
        return true;
    }

    /**
     * On each resume, calls invalidate_ActionBar and, when the application provides a tracker,
     * sends a screen view named after this class, so each return to the screen counts as a view.
     */
    @Override
    protected void onResume() {
        super.onResume();
        invalidate_ActionBar();
        Tracker ebazzarTracker = EBazarApplication.getInstance().getTracker();
        if (ebazzarTracker != null) {

            ebazzarTracker.setScreenName(SellYourGadgetLaptopSpecsActivity.class.getSimpleName());
            ebazzarTracker.send(new HitBuilders.ScreenViewBuilder().build());
            System.out.println("<----tarcker val" + ebazzarTracker);
        }

    }
}
