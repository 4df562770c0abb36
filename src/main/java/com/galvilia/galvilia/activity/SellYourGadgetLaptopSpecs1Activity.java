/*
 * Drives a laptop trade-in form that loads choices from the server and keeps a running offer
 * price. It first fetches a brand list, then fetches that brand's options (RAM, model, generation,
 * processor, condition, charger) and binds them to spinners and two radio pairs. One brand,
 * matched by name with equalsIgnoreCase, follows its own path through models and generations. Each
 * request carries its own request code, and its response comes back through
 * onBackgroundJobComplete, whose listeners can start the next request (149, then 153, then 188).
 * Selections, ids and prices live in shared fields, so txtTotalPrice is recomputed from them
 * whenever a choice changes, and an accepted promo amount is added on top. On submit the choices
 * are written as two JSON strings to preferences, and the user moves on to the device screen or to
 * login.
 */
package com.galvilia.galvilia.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.galvilia.galvilia.model.SucessModel;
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
 * Implements BackgroundJobClient so that each NetworkJob started here reports its result to
 * onBackgroundJobComplete, and OnClickListener so that the promo button and the submit button
 * share the onClick below, which tells them apart by view id. The listeners created inside the
 * response branches read and write the fields declared below, so the state they share is all held
 * at activity level.
 */
public class SellYourGadgetLaptopSpecs1Activity extends BaseActivity implements BackgroundJobClient, View.OnClickListener {
    /**
     * spinnerBrand gets a new adapter and listener each time a brand-list response arrives. The
     * other four spinners get new ones each time a details response arrives, so a listener set up
     * earlier is replaced, not stacked.
     */
    private Spinner spinnerBrand, spinnerModel, spinnerGeneration, spinnerRAM, spinnerProcessor;
    /**
     * Created in initComponent, which onCreate calls before any onResume, so onResume can read the
     * group id from it straight away.
     */
    PreferenceHelper preferenceHelper;
    /**
     * Visibility of these containers depends on the chosen brand and the group id.
     * condition_linear and promocode_input_box_linear are set in onResume, but a later brand
     * selection can hide the promo box again, so whichever of the two runs last decides what is
     * shown.
     */
    private LinearLayout brand_input_box_linear, model_linear, generation_linear, promocode_input_box_linear, condition_linear, processor_linear, internal_order_id_linear;
    /**
     * btnSubmitPromoCode starts promo validation and is disabled after a promo is accepted. It is
     * enabled again when characters are deleted from the promo field or when
     * performPromocodeBtnClick runs. submit builds the checkout JSON and moves on to the next
     * screen.
     */
    private Button submit, btnSubmitPromoCode;
    /**
     * answer1a and answer1b pick entry 0 or 1 of the condition option lists, and answer2a and
     * answer2b pick entry 0 or 1 of the charger lists. The code tests only answer1a and answer2a,
     * so any state where the first button of a pair is unchecked counts as the second choice.
     */
    private RadioButton answer1a, answer1b, answer2a, answer2b;
    private TextView txtTotalPrice, txtValidPromocode;
    /**
     * Each *_price holds the server price of the current choice, and total_price is rebuilt from
     * them on every change. Example: group not "7", a brand other than the name-matched one,
     * memory 2000, processor 5000, condition 1000 and first charger 500 give base_price + 8500.
     * For group "7" the total is processor_price alone.
     */
    private int base_price, memory_price, processor_price, charger_price, generation_price, model_price, total_price, condition_price;
    /**
     * Read from the "customer_id_syg" preference in onResume. The value "7" hides the condition
     * section, adds IS_CORPORATE to the details requests, limits the total to the processor price,
     * and changes which ids go into the checkout JSON.
     */
    private String mGroupID;
    private EditText brand_edit, serial_imei_edit, edtPromocode, edtInternalOrderId;
    /**
     * Option ids of the current choices, written into the "gadget_specs" JSON on submit.
     * brand_product_id comes from the 153 response; the others are set by spinner and radio
     * listeners.
     */
    private String brand_product_id, model_id, generation_id, memory_id, processor_id, condition_id, charger_id;
    /**
     * Display names of the current choices, written into "gadget_specs_your_device". price holds
     * the raw price string from the latest promo response, reset to "0" each time one arrives.
     */
    private String brand, model, generation, memory, processor, condition, price, charger;
    /**
     * mPromoCode holds the promo text accepted by the server, or "" when none is accepted.
     * additional_price is the amount that acceptance added to total_price, so the promo watcher
     * can subtract exactly that amount once when the field is edited.
     */
    private String mPromoCode = "", additional_price = "";
    /**
     * Set on brand selection. On submit, position_brand == list_size - 1 marks the last list
     * entry, where the user types the brand name into brand_edit.
     */
    private int position_brand, list_size;

    /**
     * Sets the action bar title and up navigation, then inflates the layout and binds the views.
     * No network work happens here: onResume runs after onCreate and again on every return to the
     * screen, and it loads the brand list.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("Sell your laptop");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.activity_laptop_specs);
        initComponent();
    }

    /**
     * Hides the shared toolbar actions and shows only the SYG login item. The inflated menu must
     * contain every id looked up here, since findItem returns null for an id that is absent.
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
     * The home (up) arrow acts like the back button. Every other item goes to the base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs on every return to the screen, so the group id is read again and the brand list fetched
     * again each time. The new brand adapter brings a new selection callback, which zeroes
     * total_price and reloads that brand's options.
     */
    @Override
    protected void onResume() {
        super.onResume();
        invalidate_ActionBar();
        // A screen view is sent only when the application returns a tracker. A null tracker skips
        // analytics and leaves the rest of onResume unaffected.
        Tracker mTracker = EBazarApplication.getInstance().getTracker();
        if (mTracker != null) {
            mTracker.setScreenName(SellYourGadgetLaptopSpecs1Activity.class.getSimpleName());
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
            System.out.println("<----tarcker val" + mTracker);
        }
        preferenceHelper.addString("Y", "Y");
        // Must be read before getAllBrands, because the brand listener and every pricing listener
        // compare mGroupID to "7" when they run.
        mGroupID = preferenceHelper.getString("customer_id_syg");
        // Group "7" hides the condition radios. The promo box is made visible in both branches
        // here, and a brand selection can hide it again afterwards.
        if (mGroupID.equals("7")) {
            condition_linear.setVisibility(View.GONE);
            promocode_input_box_linear.setVisibility(View.VISIBLE);
        } else {
            condition_linear.setVisibility(View.VISIBLE);
            promocode_input_box_linear.setVisibility(View.VISIBLE);
        }
        // When offline there is only a toast and no retry. The form keeps whatever adapters and
        // prices the last successful responses left in place.
        if (NetworkHelper.isOnline(this)) {
            getAllBrands();
        } else {
            Methods.toastLong(getString(R.string.check_internet_connection), this);
        }
    }

    /**
     * Binds every view the listeners use and sets the starting visibility. The brand input, model
     * and generation sections stay hidden until a brand selection shows the ones that brand needs,
     * and the promo result label stays hidden until a validation response arrives.
     */
    private void initComponent() {
        preferenceHelper = new PreferenceHelper(this);
        brand_input_box_linear = (LinearLayout) findViewById(R.id.brand_input_box_linear);
        model_linear = (LinearLayout) findViewById(R.id.model_linear);
        generation_linear = (LinearLayout) findViewById(R.id.generation_linear);
        processor_linear = (LinearLayout) findViewById(R.id.processor_linear);
        condition_linear = (LinearLayout) findViewById(R.id.condition_linear);
        internal_order_id_linear = (LinearLayout) findViewById(R.id.internal_order_id_linear);
        promocode_input_box_linear = (LinearLayout) findViewById(R.id.promocode_input_box_linear);
        edtPromocode = (EditText) findViewById(R.id.edtPromocode);
        edtInternalOrderId = (EditText) findViewById(R.id.edt_internal_order_id);
        txtValidPromocode = (TextView) findViewById(R.id.txtValidPromocode);
        txtValidPromocode.setVisibility(View.GONE);
        btnSubmitPromoCode = (Button) findViewById(R.id.btnSubmit);
        // Both buttons use this activity as their click listener, and onClick routes them by view
        // id.
        btnSubmitPromoCode.setOnClickListener(this);
        brand_input_box_linear.setVisibility(View.GONE);
        model_linear.setVisibility(View.GONE);
        generation_linear.setVisibility(View.GONE);
        brand_edit = (EditText) findViewById(R.id.brand_edit);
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
        submit.setOnClickListener(this);


        // Tapping the right-hand drawable of the Serial & IMEI field opens an info popup
        serial_imei_edit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Index 2 of getCompoundDrawables() is the right-hand drawable, since the platform
                // returns them in the order left, top, right, bottom.
                final int DRAWABLE_RIGHT = 2;

                // Checking only ACTION_UP opens one dialog per tap, not one per touch event.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // A tap counts as hitting the icon when its x lies within the drawable's width
                    // from the right edge. Example: field width 600 and drawable width 48 means x
                    // of 552 or more. Taps further left return false, so the EditText handles them
                    // as normal.
                    if (event.getX() >= (serial_imei_edit.getWidth() - serial_imei_edit.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {

                        // A new dialog is built on each tap. Cancelling by touching outside or
                        // pressing back closes it, as does the close image.
                        final Dialog dialog = new Dialog(SellYourGadgetLaptopSpecs1Activity.this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setCancelable(true);
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.setContentView(R.layout.imei_serial_info_popup);

                        WebView webView=(WebView) dialog.findViewById(R.id.webView);
                        ImageView close = (ImageView) dialog.findViewById(R.id.close);


                        close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });

                        // JavaScript is turned on before loadUrl, so the page at
                        // SYG_SERIAL_INFO_CONTENT runs its scripts from the first load.
                        webView.getSettings().setJavaScriptEnabled(true);
                        webView.loadUrl(ConstantValues.SYG_SERIAL_INFO_CONTENT);
                        dialog.show();
                        // Returning true consumes the tap that opened the popup, so the field does
                        // not also process it.
                        return true;
                    }
                }
                return false;
            }
        });




        // Watches the promo field so that a promo amount already added to total_price is removed
        // once the user edits the accepted code.
        TextWatcher promoWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count == 0 means the change inserted no characters, as with a deletion. Example:
                // an accepted promo with additional_price "300" and a total of 8800; deleting one
                // character sets the total to 8500 and clears additional_price and mPromoCode, so
                // later deletions subtract nothing. The button is enabled again so that the edited
                // code can be validated.
                if (count == 0) {
                    btnSubmitPromoCode.setClickable(true);
                    btnSubmitPromoCode.setEnabled(true);
                    if (additional_price.trim().length() != 0) {
                        // parseInt expects additional_price to hold the numeric string the server
                        // returned on the last acceptance. The length check above stops it from
                        // ever seeing "".
                        int mPrice = Integer.parseInt(additional_price);
                        total_price = total_price - mPrice;
                        txtTotalPrice.setText("Get upto MRP Rs. " + NumberAdjustment.removeDecimalPart(total_price + ""));
                        txtValidPromocode.setVisibility(View.GONE);
                        additional_price = "";
                        mPromoCode = "";
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        edtPromocode.addTextChangedListener(promoWatcher);
    }

    /**
     * Validates the typed promo again after a radio listener has rebuilt total_price from the
     * price fields. That rebuild drops any promo amount, and a new acceptance adds it back. brand
     * must already be set by a brand selection. The name-matched brand and an empty promo field
     * skip validation, which matches that brand's hidden promo box.
     */
    private void performPromocodeBtnClick() {
        if (!brand.equalsIgnoreCase("Apple") && edtPromocode.getText().toString().trim().length() != 0) {
            // A successful validation disables this button, so it is enabled again before the
            // programmatic click, which leads into onClick and then validatePromoCode.
            btnSubmitPromoCode.setClickable(true);
            btnSubmitPromoCode.setEnabled(true);
            btnSubmitPromoCode.performClick();
        }
    }

    /**
     * Sends a form-encoded POST with no parameters under request code 149, which
     * onBackgroundJobComplete routes to the brand branch. The progress dialog shown here is closed
     * in that branch's finally block.
     */
    public void getAllBrands() {
        Methods.showProgressDialog(SellYourGadgetLaptopSpecs1Activity.this);
        NetworkRequest.Builder builder = new NetworkRequest.Builder(NetworkRequest.MethodType.POST, ConstantValues.SellYourGadgetBrands.SELL_YOUR_GADGET_BRAND_LAPTOP, 149);
        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        NetworkRequest request = builder.build();
        NetworkJob job = new NetworkJob(this, request);
        job.execute();

    }

    /**
     * Loads every option list for the chosen brand, sending the brand code as CODE under request
     * code 153. For group "7" it also sends IS_CORPORATE "1", and the response prices reflect
     * that.
     */
    public void getOtherInfoBasedOnBrand(String brand_id) {
        Methods.showProgressDialog(SellYourGadgetLaptopSpecs1Activity.this);
        NetworkRequest.Builder builder = new NetworkRequest.Builder(NetworkRequest.MethodType.POST, ConstantValues.SellYourGadgetLaptopDetails.SELL_YOUR_GADGET_LAPTOP_DETAILS, 153);
        builder.addParameter(ConstantValues.SellYourGadgetLaptopDetails.CODE, brand_id);
        if (mGroupID.equals("7")) {
            builder.addParameter(ConstantValues.SellYourGadgetLaptopDetails.IS_CORPORATE, "1");
        }
        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        NetworkRequest request = builder.build();
        NetworkJob job = new NetworkJob(this, request);
        job.execute();

    }

    /**
     * Uses the same details endpoint as the brand load but sends PRODUCT_ID. It is called with
     * processor_id for most brands and with generation_id for the name-matched brand. Request code
     * 188 makes the response rebind only the RAM spinner and the radio pairs.
     */
    public void getOtherInfoBasedOnProcessor(String generation_id) {
        Methods.showProgressDialog(SellYourGadgetLaptopSpecs1Activity.this);
        NetworkRequest.Builder builder = new NetworkRequest.Builder(NetworkRequest.MethodType.POST, ConstantValues.SellYourGadgetLaptopDetails.SELL_YOUR_GADGET_LAPTOP_DETAILS, 188);
        builder.addParameter(ConstantValues.SellYourGadgetLaptopDetails.PRODUCT_ID, generation_id);
        if (mGroupID.equals("7")) {
            builder.addParameter(ConstantValues.SellYourGadgetLaptopDetails.IS_CORPORATE, "1");
        }
        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        NetworkRequest request = builder.build();
        NetworkJob job = new NetworkJob(this, request);
        job.execute();

    }

    /**
     * Receives aborted jobs for every request code and changes nothing in the UI.
     */
    public void onBackgroundJobAbort(int requestCode, Object obj) {

    }

    /**
     * Receives failed jobs for every request code. Nothing here updates the form, so the last
     * bound options and prices stay on screen.
     */
    @Override
    public void onBackgroundJobError(int requestCode, Object obj) {

    }

    /**
     * Routes both buttons by view id. Each branch can stop early with an alert, and in that case
     * nothing is stored and no screen is started.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSubmit:
                // The check counts the raw field length, while the text sent to the server is
                // trimmed.
                if (edtPromocode.length() == 0) {
                    AlertHelper.Alert("Please enter Promo Code", this);
                    return;
                } else {
                    if (NetworkHelper.isOnline(this)) {
                        String promoCode = edtPromocode.getText().toString().trim();
                        validatePromoCode(promoCode);
                    } else {
                        Methods.toastLong(getString(R.string.check_internet_connection), this);
                    }
                }
                break;
            // Submit writes two preference entries, then navigates. "gadget_specs" holds option
            // ids and "gadget_specs_your_device" holds display names, and each is built by one of
            // three brand paths: the name-matched brand, the typed brand in the last list entry,
            // or any other listed brand.
            case R.id.submit:
                // The serial number is required for every brand path and is stored trimmed under
                // IMEI in both JSON entries.
                if (serial_imei_edit.length() == 0) {
                    AlertHelper.Alert("Please enter Serial No.", this);
                    return;
                } else {
                    if (brand.equalsIgnoreCase("Apple")) {
                        // For the name-matched brand the id payload carries brand product, model,
                        // generation, memory and charger ids. The processor id is added only for
                        // group "7" and the condition id only for the other groups, matching which
                        // sections are visible to each.
                        JSONObject jsonObject = new JSONObject();
                        JSONArray jsonArray = new JSONArray();
                        try {
                            jsonObject.put(ConstantValues.SellYourGadgetCheckout.BRAND_PRODUCT_ID, brand_product_id);
                            jsonObject.put(ConstantValues.SellYourGadgetCheckout.MODEL_ID, model_id);
                            jsonObject.put(ConstantValues.SellYourGadgetCheckout.GENERATION_ID, generation_id);
                            if (mGroupID.equals("7")) {
                                jsonObject.put(ConstantValues.SellYourGadgetCheckout.PROCESSOR_ID, processor_id);
                            }
                            jsonObject.put(ConstantValues.SellYourGadgetCheckout.MEMORY_ID, memory_id);
                            if (!mGroupID.equals("7")) {
                                jsonObject.put(ConstantValues.SellYourGadgetCheckout.CONDITION_ID, condition_id);
                            }
                            jsonObject.put(ConstantValues.SellYourGadgetCheckout.CHARGER_ID, charger_id);
                            jsonObject.put(ConstantValues.SellYourGadgetCheckout.IMEI, serial_imei_edit.getText().toString().trim());
                            // PRICE is total_price at the moment of submit, so it includes any
                            // promo amount added by the last accepted validation.
                            jsonObject.put(ConstantValues.SellYourGadgetCheckout.PRICE, total_price);
                            jsonArray.put(jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        preferenceHelper.addString("gadget_specs", jsonArray.toString());
                    } else {
                        // The last brand entry is the one where the user types the brand. That
                        // text from brand_edit replaces brand_product_id in the payload, and model
                        // and generation ids are not sent.
                        if (position_brand == list_size - 1) {
                            JSONObject jsonObject = new JSONObject();
                            JSONArray jsonArray = new JSONArray();
                            try {

                                // An empty typed brand stops the submit with an alert before
                                // anything is written to preferences.
                                if (brand_edit.length() == 0) {
                                    AlertHelper.Alert("Please enter brand name", this);
                                    return;
                                } else {

                                    jsonObject.put(ConstantValues.SellYourGadgetCheckout.BRAND, brand_edit.getText().toString());
                                    jsonObject.put(ConstantValues.SellYourGadgetCheckout.PROCESSOR_ID, processor_id);
                                    jsonObject.put(ConstantValues.SellYourGadgetCheckout.MEMORY_ID, memory_id);
                                    if (!mGroupID.equals("7")) {
                                        jsonObject.put(ConstantValues.SellYourGadgetCheckout.CONDITION_ID, condition_id);
                                    }
                                    jsonObject.put(ConstantValues.SellYourGadgetCheckout.CHARGER_ID, charger_id);
                                    jsonObject.put(ConstantValues.SellYourGadgetCheckout.IMEI, serial_imei_edit.getText().toString().trim());
                                    jsonObject.put(ConstantValues.SellYourGadgetCheckout.PRICE, total_price);
                                    jsonArray.put(jsonObject);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            preferenceHelper.addString("gadget_specs", jsonArray.toString());
                        } else {
                            // For a listed brand other than the name-matched one, the id payload
                            // carries the brand product id from the 153 response plus the
                            // processor and memory ids, with no model or generation.
                            JSONObject jsonObject = new JSONObject();
                            JSONArray jsonArray = new JSONArray();
                            try {

                                jsonObject.put(ConstantValues.SellYourGadgetCheckout.BRAND_PRODUCT_ID, brand_product_id);
                                jsonObject.put(ConstantValues.SellYourGadgetCheckout.PROCESSOR_ID, processor_id);
                                jsonObject.put(ConstantValues.SellYourGadgetCheckout.MEMORY_ID, memory_id);
                                if (!mGroupID.equals("7")) {
                                    jsonObject.put(ConstantValues.SellYourGadgetCheckout.CONDITION_ID, condition_id);
                                }
                                jsonObject.put(ConstantValues.SellYourGadgetCheckout.CHARGER_ID, charger_id);
                                jsonObject.put(ConstantValues.SellYourGadgetCheckout.IMEI, serial_imei_edit.getText().toString().trim());
                                jsonObject.put(ConstantValues.SellYourGadgetCheckout.PRICE, total_price);
                                jsonArray.put(jsonObject);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            preferenceHelper.addString("gadget_specs", jsonArray.toString());
                        }
                    }

                    // Second pass: the same three brand paths build the name-based entry. Its
                    // values are display names and radio labels, not ids.
                    if (brand.equalsIgnoreCase("Apple")) {
                        JSONObject jsonObject = new JSONObject();
                        JSONArray jsonArray = new JSONArray();
                        try {

                            jsonObject.put(ConstantValues.SellYourGadgetCheckout.BRAND_PRODUCT_ID, brand_product_id);
                            jsonObject.put(ConstantValues.SellYourGadgetCheckout.BRAND, brand);
                            jsonObject.put(ConstantValues.SellYourGadgetCheckout.MODEL, model);
                            jsonObject.put(ConstantValues.SellYourGadgetCheckout.GENERATION, generation);
                            jsonObject.put(ConstantValues.SellYourGadgetCheckout.PROCESSOR, processor);
                            jsonObject.put(ConstantValues.SellYourGadgetCheckout.MEMORY, memory);

                            // The condition label is the text of whichever radio is checked.
                            // Because only answer1a is tested, answer1b's label is stored whenever
                            // answer1a is unchecked. Group "7" leaves condition out, since its
                            // condition section is hidden.
                            if (!mGroupID.equals("7")) {
                                if (answer1a.isChecked()) {
                                    jsonObject.put(ConstantValues.SellYourGadgetCheckout.CONDITION, answer1a.getText().toString());
                                } else {
                                    jsonObject.put(ConstantValues.SellYourGadgetCheckout.CONDITION, answer1b.getText().toString());
                                }
                            }

                            if (answer2a.isChecked()) {
                                jsonObject.put(ConstantValues.SellYourGadgetCheckout.CHARGER, answer2a.getText().toString());
                            } else {
                                jsonObject.put(ConstantValues.SellYourGadgetCheckout.CHARGER, answer2b.getText().toString());
                            }
                            jsonObject.put(ConstantValues.SellYourGadgetCheckout.IMEI, serial_imei_edit.getText().toString().trim());
                            jsonObject.put(ConstantValues.SellYourGadgetCheckout.PRICE, total_price);
                            jsonArray.put(jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        preferenceHelper.addString("gadget_specs_your_device", jsonArray.toString());
                    } else {

                        if (position_brand == list_size - 1) {
                            JSONObject jsonObject = new JSONObject();
                            JSONArray jsonArray = new JSONArray();
                            try {
                                if (brand_edit.length() == 0) {
                                    AlertHelper.Alert("Please enter your brand name", this);
                                    return;
                                } else {
                                    // The promo code goes into the payload only when a code was
                                    // accepted and the first condition radio is checked.
                                    if (answer1a.isChecked() && mPromoCode.trim().length() != 0) {
                                        jsonObject.put(ConstantValues.SellYourGadgetCheckout.PROMO_CODE, mPromoCode);
                                    }

                                    jsonObject.put(ConstantValues.SellYourGadgetCheckout.BRAND_PRODUCT_ID, brand_product_id);
                                    jsonObject.put(ConstantValues.SellYourGadgetCheckout.BRAND, brand_edit.getText().toString());
                                    jsonObject.put(ConstantValues.SellYourGadgetCheckout.PROCESSOR, processor);
                                    jsonObject.put(ConstantValues.SellYourGadgetCheckout.MEMORY, memory);
                                    if (!mGroupID.equals("7")) {
                                        if (answer1a.isChecked()) {
                                            jsonObject.put(ConstantValues.SellYourGadgetCheckout.CONDITION, answer1a.getText().toString());
                                        } else {
                                            jsonObject.put(ConstantValues.SellYourGadgetCheckout.CONDITION, answer1b.getText().toString());
                                        }
                                    }

                                    if (answer2a.isChecked()) {
                                        jsonObject.put(ConstantValues.SellYourGadgetCheckout.CHARGER, answer2a.getText().toString());
                                    } else {
                                        jsonObject.put(ConstantValues.SellYourGadgetCheckout.CHARGER, answer2b.getText().toString());
                                    }
                                    jsonObject.put(ConstantValues.SellYourGadgetCheckout.IMEI, serial_imei_edit.getText().toString().trim());
                                    jsonObject.put(ConstantValues.SellYourGadgetCheckout.PRICE, total_price);
                                    jsonArray.put(jsonObject);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            preferenceHelper.addString("gadget_specs_your_device", jsonArray.toString());
                        } else {

                            JSONObject jsonObject = new JSONObject();
                            JSONArray jsonArray = new JSONArray();
                            try {
                                if (answer1a.isChecked() && mPromoCode.trim().length() != 0) {
                                    jsonObject.put(ConstantValues.SellYourGadgetCheckout.PROMO_CODE, mPromoCode);
                                }
                                jsonObject.put(ConstantValues.SellYourGadgetCheckout.BRAND_PRODUCT_ID, brand_product_id);
                                jsonObject.put(ConstantValues.SellYourGadgetCheckout.BRAND, brand);
                                jsonObject.put(ConstantValues.SellYourGadgetCheckout.MEMORY, memory);
                                jsonObject.put(ConstantValues.SellYourGadgetCheckout.PROCESSOR, processor);
                                if (!mGroupID.equals("7")) {
                                    if (answer1a.isChecked()) {
                                        jsonObject.put(ConstantValues.SellYourGadgetCheckout.CONDITION, answer1a.getText().toString());
                                    } else {
                                        jsonObject.put(ConstantValues.SellYourGadgetCheckout.CONDITION, answer1b.getText().toString());
                                    }
                                }

                                if (answer2a.isChecked()) {
                                    jsonObject.put(ConstantValues.SellYourGadgetCheckout.CHARGER, answer2a.getText().toString());
                                } else {
                                    jsonObject.put(ConstantValues.SellYourGadgetCheckout.CHARGER, answer2b.getText().toString());
                                }
                                jsonObject.put(ConstantValues.SellYourGadgetCheckout.IMEI, serial_imei_edit.getText().toString().trim());
                                jsonObject.put(ConstantValues.SellYourGadgetCheckout.PRICE, total_price);
                                jsonArray.put(jsonObject);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            preferenceHelper.addString("gadget_specs_your_device", jsonArray.toString());

                        }
                    }

                    // The processor display name is stored on its own, apart from the JSON
                    // entries.
                    preferenceHelper.addString(ConstantValues.USER_DETAILS_SYG.OLD_PROCESSOR, processor);

                    // The name-matched brand always stores an empty promo. For other brands an
                    // accepted promo is stored only with the first condition checked, no accepted
                    // promo stores "", and an accepted promo with the second condition leaves the
                    // stored value unchanged.
                    if (!brand.equalsIgnoreCase("Apple")) {
                        if (mPromoCode.trim().length() != 0) {
                            if (answer1a.isChecked()) {
                                preferenceHelper.addString(ConstantValues.USER_DETAILS_SYG.PROMO_CODE, mPromoCode);
                            }
                        } else {
                            preferenceHelper.addString(ConstantValues.USER_DETAILS_SYG.PROMO_CODE, "");
                        }
                    } else {
                        preferenceHelper.addString(ConstantValues.USER_DETAILS_SYG.PROMO_CODE, "");
                    }

                    // A logged-in SYG user goes straight to the device screen. Otherwise the
                    // static GO_TO_BANK flag is set to "Y" before LoginActivitySYG starts, so the
                    // flag already holds that value when the login screen reads it.
                    if (EBazarApplication.getInstance().isSYGUserLoggedIn()) {
                        startActivity(new Intent(SellYourGadgetLaptopSpecs1Activity.this, SellYourGadgetYourDeviceActivity.class));
                    } else {
                        Intent intent = new Intent(SellYourGadgetLaptopSpecs1Activity.this, LoginActivitySYG.class);
                        ConstantValues.SellYourGadgetCheckout.GO_TO_BANK = "Y";
                        startActivity(intent);
                    }
                }
                break;
        }


    }

    /**
     * Sends the trimmed promo code and the current processor display name under request code 204.
     * The reply is handled in the 204 branch, which adds the returned price to total_price on
     * acceptance.
     */
    public void validatePromoCode(String promoCode) {
        Methods.showProgressDialog(this);
        NetworkRequest.Builder builder = new NetworkRequest.Builder(NetworkRequest.MethodType.POST, ConstantValues.SellYourGadgetValidatePromoCodeNew.SELL_YOUR_GADGET_VALIDATE_PROMOCODE, 204);
        builder.addParameter(ConstantValues.SellYourGadgetValidatePromoCodeNew.PROMO_CODE, promoCode);
        builder.addParameter(ConstantValues.SellYourGadgetValidatePromoCodeNew.PROCESSOR, processor);
        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        NetworkRequest request = builder.build();
        NetworkJob job = new NetworkJob(this, request);
        job.execute();

    }

    /**
     * Each request code has its own independent if block, and each block closes the progress
     * dialog in its finally clause whether or not parsing succeeds. Any exception thrown while
     * parsing or binding becomes the generic error alert.
     */
    @Override
    public void onBackgroundJobComplete(int requestCode, Object obj) {
        if (requestCode == 204) {
            try {
                // price is reset first, so it reads "0" whenever the response is not a
                // NetworkResponse or the promo is rejected.
                price = "0";
                if (obj instanceof NetworkResponse) {
                    NetworkResponse response = (NetworkResponse) obj;
                    SucessModel mModel = new Gson().fromJson(response.getResponseString(), SucessModel.class);
                    // Status 1 means the promo is accepted. The button is disabled so that the
                    // same code cannot add its amount to the total twice.
                    if (mModel.getStatus() == 1) {
                        btnSubmitPromoCode.setClickable(false);
                        btnSubmitPromoCode.setEnabled(false);
                        price = mModel.getPrice();
                        // A non-numeric price throws here, before total_price is touched. The
                        // catch below shows the generic alert and the total stays as it was.
                        int mPrice = Integer.parseInt(price);
                        additional_price = mModel.getPrice();
                        // Example: a total of 8500 and a returned price of "300" give 8800, and
                        // additional_price keeps "300" so the promo watcher can take it off again.
                        total_price = total_price + mPrice;
                        txtTotalPrice.setText("Get upto MRP Rs. " + NumberAdjustment.removeDecimalPart(total_price + ""));


                        txtValidPromocode.setText(mModel.getMessage());
                        txtValidPromocode.setTextColor(Color.parseColor("#06ca62"));
                        // mPromoCode takes the field text only on acceptance, and that text is
                        // what submit sends and stores.
                        mPromoCode = edtPromocode.getText().toString();
                        internal_order_id_linear.setVisibility(View.GONE);
                    } else {
                        // On rejection the server message is shown, mPromoCode is cleared and
                        // total_price is left unchanged.
                        txtValidPromocode.setText(mModel.getMessage());
                        txtValidPromocode.setTextColor(Color.parseColor("#FF0000"));
                        mPromoCode = "";
                        internal_order_id_linear.setVisibility(View.GONE);
                    }
                    // The result label is shown for both acceptance and rejection. Its text and
                    // colour come from the branch that ran above.
                    txtValidPromocode.setVisibility(View.VISIBLE);

                } else {
                    AlertHelper.Alert(getString(R.string.something_went_wrong), this);
                }
            } catch (Exception e) {
                AlertHelper.Alert(getString(R.string.something_went_wrong), this);
            } finally {
                Methods.closeProgressDialog();
            }
        }
        // Binds the brand spinner. Binding starts the chain of loads, since Spinner normally
        // reports its initial selection once an adapter is set, and that selection requests the
        // brand's details.
        if (requestCode == 149) {
            try {
                if (obj instanceof NetworkResponse) {
                    final NetworkResponse response = (NetworkResponse) obj;
                    HomePageModel obj_model = new Gson().fromJson(response.getResponseString(), HomePageModel.class);
                    if (obj_model.getStatus() == 1) {
                        // The cast requires getBrands() to return an ArrayList. Any other list
                        // type throws, and the catch below shows the generic error alert.
                        ArrayList<SellYourGadgetCategory> brands = (ArrayList<SellYourGadgetCategory>) obj_model.getData().getBrands();
                        // An empty brand list binds nothing, so the spinner keeps its previous
                        // adapter and listener.
                        if (brands.size() > 0) {
                            // brand_names and brand_codes are parallel lists in server order, so a
                            // spinner position indexes the name and the code alike.
                            final List<String> brand_names = new ArrayList<>();
                            for (SellYourGadgetCategory category : brands) {
                                brand_names.add(category.getName());
                            }
                            final List<String> brand_codes = new ArrayList<>();
                            for (SellYourGadgetCategory category : brands) {
                                brand_codes.add(category.getCode());
                            }
                            CustomAdapter customAdapter = new CustomAdapter(getApplicationContext(), brand_names); // Creating our custom adapter
                            spinnerBrand.setAdapter(customAdapter); // Setting the adapter
                            spinnerBrand.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                                // Runs on every brand change, including the initial selection.
                                // Nothing changes when offline, so the earlier brand's state stays
                                // in place.
                                public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {


                                    if (NetworkHelper.isOnline(SellYourGadgetLaptopSpecs1Activity.this)) {
                                        // Saved so that submit can spot the last, typed-brand
                                        // entry without access to this listener's list.
                                        position_brand = position;
                                        list_size = brand_names.size();
                                        // Clearing the serial makes the user enter it again for
                                        // each brand.
                                        serial_imei_edit.setText("");
                                        brand = brand_names.get(position).toString();

                                        // The name-matched brand shows model and generation and
                                        // hides the typed-brand input and the promo box. Its
                                        // processor section shows only for group "7".
                                        if (brand.equalsIgnoreCase("Apple")) {
                                            if (mGroupID.equals("7")) {
                                                processor_linear.setVisibility(View.VISIBLE);
                                            } else {
                                                processor_linear.setVisibility(View.GONE);
                                            }
                                            brand_input_box_linear.setVisibility(View.GONE);
                                            model_linear.setVisibility(View.VISIBLE);
                                            generation_linear.setVisibility(View.VISIBLE);
                                            promocode_input_box_linear.setVisibility(View.GONE);
                                        } else {
                                            // The last entry stands for a brand typed in by the user
                                            if (position == brand_names.size() - 1) {
                                                // Every brand other than the name-matched one shows
                                                // the processor and promo sections. Only the last
                                                // entry also shows brand_edit.
                                                processor_linear.setVisibility(View.VISIBLE);
                                                brand_input_box_linear.setVisibility(View.VISIBLE);
                                                model_linear.setVisibility(View.GONE);
                                                generation_linear.setVisibility(View.GONE);
                                                promocode_input_box_linear.setVisibility(View.VISIBLE);
                                            } else {
                                                processor_linear.setVisibility(View.VISIBLE);
                                                brand_input_box_linear.setVisibility(View.GONE);
                                                model_linear.setVisibility(View.GONE);
                                                generation_linear.setVisibility(View.GONE);
                                                promocode_input_box_linear.setVisibility(View.VISIBLE);
                                            }
                                        }
                                        if (NetworkHelper.isOnline(SellYourGadgetLaptopSpecs1Activity.this)) {
                                            // total_price is zeroed before the new brand's options
                                            // load. The label is not updated here, so it shows the
                                            // old figure until a selection handler recomputes it.
                                            total_price = 0;
                                            getOtherInfoBasedOnBrand(brand_codes.get(position).toString());
                                        } else {
                                            Methods.toastLong(getString(R.string.check_internet_connection), SellYourGadgetLaptopSpecs1Activity.this);
                                        }
                                    } else {
                                        Methods.toastLong(getString(R.string.check_internet_connection), SellYourGadgetLaptopSpecs1Activity.this);
                                    }
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> arg0) {

                                }
                            });
                        }
                    }
                }
            } catch (Exception e) {
                AlertHelper.Alert(getString(R.string.something_went_wrong), this);
            } finally {
                Methods.closeProgressDialog();
            }
        }
        // Parsing errors in this branch show the generic error alert. The progress dialog is
        // closed, and the current choices stay as they were.
        if (requestCode == 188) {
            // Rebinds the RAM spinner and both radio pairs with prices for the chosen processor or
            // generation. Unlike the 153 branch it does not touch brand_product_id or the model,
            // generation and processor spinners.
            try {
                if (obj instanceof NetworkResponse) {
                    final NetworkResponse response = (NetworkResponse) obj;
                    LaptopDetails1 product = new Gson().fromJson(response.getResponseString(), LaptopDetails1.class);
                    if (product.getStatus() == 1) {
                        SellYourGadgetLaptopDetails1 product_details = product.getData().getProducts_obj();
                        // A null RAM list skips only the RAM rebinding. The condition and charger
                        // radios below are still rebound.
                        if (product_details.getOptions().getRamList() != null) {
                            ArrayList<Charger1> ramList = (ArrayList<Charger1>) product_details.getOptions().getRamList();
                            if (ramList.size() > 0) {
                                final List<String> ram_names = new ArrayList<>();
                                final List<Integer> ram_prices = new ArrayList<>();
                                final List<String> ram_ids = new ArrayList<>();
                                // Condition and charger lists are built here again, so this RAM
                                // listener keeps its own copies. Its index-1 lookups need at least
                                // two condition entries and two charger entries.
                                final List<String> condition_ids = new ArrayList<>();
                                final List<Integer> condition_prices = new ArrayList<>();
                                for (Charger1 obj3 : ramList) {
                                    ram_names.add(obj3.getOption_name());
                                    ram_prices.add(obj3.getOption_price());
                                    ram_ids.add(obj3.getOption_type_id());
                                }
                                ArrayList<Condition1> conditionList = (ArrayList<Condition1>) product_details.getOptions().getConditionList();
                                for (Condition1 obj3 : conditionList) {
                                    condition_prices.add(obj3.getOption_price());
                                    condition_ids.add(obj3.getOption_type_id());
                                }
                                final List<Integer> charger_prices = new ArrayList<>();
                                final List<String> charger_ids = new ArrayList<>();
                                ArrayList<Charger1> chargerList = (ArrayList<Charger1>) product_details.getOptions().getChargerList();
                                for (Charger1 obj3 : chargerList) {
                                    charger_prices.add(obj3.getOption_price());
                                    charger_ids.add(obj3.getOption_type_id());
                                }

                                spinnerRAM.setVisibility(View.VISIBLE);
                                CustomAdapter customAdapter = new CustomAdapter(getApplicationContext(), ram_names); // Creating our custom adapter
                                spinnerRAM.setAdapter(customAdapter); // Setting the adapter
                                spinnerRAM.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    // Sets the memory choice, then recomputes the total twice: the
                                    // condition block sets condition_price and condition_id, and
                                    // the charger block then replaces the total using them.
                                    // Example for group other than "7" and a brand other than the
                                    // name-matched one: memory 2000, processor 5000, condition[0]
                                    // 1000, second charger → base_price + 8000.
                                    @Override
                                    public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
                                        total_price = 0;
                                        memory_price = ram_prices.get(pos);
                                        memory_id = ram_ids.get(pos);
                                        memory = ram_names.get(pos);
                                        if (answer1a.isChecked()) {
                                            total_price = 0;
                                            condition_price = condition_prices.get(0);
                                            condition_id = condition_ids.get(0);
                                            // Group "7" ignores memory, condition and charger in
                                            // the total. Only processor_price counts, whatever the
                                            // brand.
                                            if (mGroupID.equals("7")) {
                                                if (brand.equalsIgnoreCase("Apple")) {
                                                    total_price = processor_price;
                                                } else {
                                                    total_price = processor_price;
                                                    Log.e("", "");
                                                }
                                            } else {
                                                if (brand.equalsIgnoreCase("Apple")) {
                                                    total_price = base_price + model_price + memory_price + generation_price + condition_price + charger_price;
                                                } else {
                                                    total_price = base_price + memory_price + processor_price + condition_price + charger_price;
                                                    Log.e("", "");
                                                }
                                            }
                                            txtTotalPrice.setText("Get upto MRP Rs. " + NumberAdjustment.removeDecimalPart(total_price + ""));
                                        } else {
                                            total_price = 0;
                                            condition_price = condition_prices.get(1);
                                            condition_id = condition_ids.get(1);
                                            if (mGroupID.equals("7")) {
                                                if (brand.equalsIgnoreCase("Apple")) {
                                                    total_price = processor_price;
                                                } else {
                                                    total_price = processor_price;
                                                }
                                            } else {
                                                if (brand.equalsIgnoreCase("Apple")) {
                                                    total_price = base_price + model_price + memory_price + generation_price + condition_price;
                                                } else {
                                                    total_price = base_price + memory_price + processor_price + condition_price;
                                                }
                                            }
                                            txtTotalPrice.setText("Get upto MRP Rs. " + NumberAdjustment.removeDecimalPart(total_price + ""));
                                        }

                                        // This block's result is the one displayed. Only the
                                        // second-charger case leaves charger_price out of the sum,
                                        // and charger_id follows the same index.
                                        if (answer2a.isChecked()) {
                                            total_price = 0;
                                            charger_price = charger_prices.get(0);
                                            charger_id = charger_ids.get(0);
                                            if (brand.equalsIgnoreCase("Apple")) {
                                                if (mGroupID.equals("7")) {
                                                    total_price = processor_price;
                                                } else {
                                                    total_price = base_price + model_price + generation_price + memory_price + condition_price + charger_price;
                                                }
                                            } else {
                                                if (mGroupID.equals("7")) {
                                                    total_price = processor_price;
                                                } else {
                                                    total_price = base_price + memory_price + processor_price + condition_price + charger_price;
                                                }
                                            }
                                            txtTotalPrice.setText("Get upto MRP Rs. " + NumberAdjustment.removeDecimalPart(total_price + ""));
                                        } else {
                                            total_price = 0;
                                            charger_price = charger_prices.get(1);
                                            charger_id = charger_ids.get(1);
                                            if (brand.equalsIgnoreCase("Apple")) {
                                                if (mGroupID.equals("7")) {
                                                    total_price = processor_price;
                                                } else {
                                                    total_price = base_price + model_price + generation_price + memory_price + condition_price;
                                                }
                                            } else {
                                                if (mGroupID.equals("7")) {
                                                    total_price = processor_price;
                                                } else {
                                                    total_price = base_price + memory_price + processor_price + condition_price;
                                                }
                                            }
                                            Log.e("total_price1", "total_price1" + total_price);
                                            txtTotalPrice.setText("Get upto MRP Rs. " + NumberAdjustment.removeDecimalPart(total_price + ""));
                                        }
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> adapterView) {
                                    }
                                });
                            }

                        }

                        // Rebinds the condition radios with this response's prices. The lists
                        // built here are captured by the radio listeners, which read them when the
                        // user taps.
                        ArrayList<Condition1> conditionList = (ArrayList<Condition1>) product_details.getOptions().getConditionList();
                        Log.e("condition", "conditionList :" + conditionList.toString());
                        // An empty condition list installs no new radio listeners, so the radios
                        // keep the listeners from the previous response.
                        if (conditionList.size() > 0) {
                            final List<String> condition_names = new ArrayList<>();
                            final List<Integer> condition_prices = new ArrayList<>();
                            final List<String> condition_ids = new ArrayList<>();
                            final List<Integer> charger_prices = new ArrayList<>();
                            final List<String> charger_ids = new ArrayList<>();
                            for (Condition1 obj3 : conditionList) {
                                condition_names.add(obj3.getOption_name());
                                condition_prices.add(obj3.getOption_price());
                                condition_ids.add(obj3.getOption_type_id());
                            }


                            // Acts only on becoming checked. It adds the charger_price left by the
                            // last charger choice, then validates the promo again to restore the
                            // amount the recompute dropped.
                            answer1a.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    if (isChecked) {
                                        total_price = 0;
                                        condition_price = condition_prices.get(0);
                                        condition_id = condition_ids.get(0);
                                        if (mGroupID.equals("7")) {
                                            if (brand.equalsIgnoreCase("Apple")) {
                                                total_price = processor_price;
                                            } else {
                                                total_price = processor_price;
                                            }

                                        } else {
                                            if (brand.equalsIgnoreCase("Apple")) {
                                                total_price = base_price + model_price + memory_price + generation_price + condition_price + charger_price;
                                            } else {
                                                total_price = base_price + memory_price + processor_price + condition_price + charger_price;
                                            }
                                        }
                                        txtTotalPrice.setText("Get upto MRP Rs. " + NumberAdjustment.removeDecimalPart(total_price + ""));
                                        performPromocodeBtnClick();

                                    }
                                }
                            });
                            // The second condition leaves charger_price out of the sum and does
                            // not validate the promo again, since submit attaches a promo only
                            // with the first condition.
                            answer1b.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    if (isChecked) {
                                        total_price = 0;
                                        condition_price = condition_prices.get(1);
                                        condition_id = condition_ids.get(1);
                                        if (mGroupID.equals("7")) {
                                            if (brand.equalsIgnoreCase("Apple")) {
                                                total_price = processor_price;
                                            } else {
                                                total_price = processor_price;
                                            }
                                        } else {
                                            if (brand.equalsIgnoreCase("Apple")) {
                                                total_price = base_price + model_price + memory_price + generation_price + condition_price;
                                            } else {
                                                total_price = base_price + memory_price + processor_price + condition_price;
                                            }
                                        }
                                        txtTotalPrice.setText("Get upto MRP Rs. " + NumberAdjustment.removeDecimalPart(total_price + ""));
                                    }
                                }
                            });
                            // The charger lists are filled after the condition listeners are
                            // created. Those listeners read the lists only when tapped, so by then
                            // the lists are full.
                            ArrayList<Charger1> chargerList = (ArrayList<Charger1>) product_details.getOptions().getChargerList();
                            for (Charger1 obj3 : chargerList) {
                                charger_prices.add(obj3.getOption_price());
                                charger_ids.add(obj3.getOption_type_id());
                            }
                            // The first charger always adds charger_price. The promo is validated
                            // again unless the second condition is checked.
                            answer2a.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    if (isChecked) {

                                        total_price = 0;
                                        charger_price = charger_prices.get(0);
                                        charger_id = charger_ids.get(0);
                                        if (mGroupID.equals("7")) {
                                            if (brand.equalsIgnoreCase("Apple")) {
                                                total_price = processor_price;
                                            } else {
                                                total_price = processor_price;
                                            }

                                        } else {
                                            if (brand.equalsIgnoreCase("Apple")) {
                                                total_price = base_price + model_price + memory_price + generation_price + condition_price + charger_price;
                                            } else {
                                                total_price = base_price + memory_price + processor_price + condition_price + charger_price;
                                            }
                                        }
                                        txtTotalPrice.setText("Get upto MRP Rs. " + NumberAdjustment.removeDecimalPart(total_price + ""));

                                        if (!answer1b.isChecked()) {
                                            performPromocodeBtnClick();
                                        }

                                    }
                                }
                            });
                            // answer2b gets a new listener only when answer1a is checked at the
                            // time the response arrives. Otherwise answer2b keeps the listener a
                            // previous response installed.
                            if (answer1a.isChecked()) {
                                answer2b.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                        if (isChecked) {
                                            total_price = 0;
                                            charger_price = charger_prices.get(1);
                                            charger_id = charger_ids.get(1);
                                            if (mGroupID.equals("7")) {
                                                if (brand.equalsIgnoreCase("Apple")) {
                                                    total_price = processor_price;
                                                } else {
                                                    total_price = processor_price;
                                                }
                                            } else {
                                                if (brand.equalsIgnoreCase("Apple")) {
                                                    // Inside this listener, checking the second
                                                    // condition removes charger_price from the sum,
                                                    // while the first condition keeps it.
                                                    if (answer1b.isChecked()) {
                                                        total_price = base_price + model_price + memory_price + generation_price + condition_price;

                                                    } else {
                                                        total_price = base_price + model_price + memory_price + generation_price + condition_price + charger_price;
                                                    }

                                                } else {
                                                    if (answer1b.isChecked()) {
                                                        total_price = base_price + memory_price + processor_price + condition_price;
                                                    } else {
                                                        total_price = base_price + memory_price + processor_price + condition_price + charger_price;
                                                    }
                                                }
                                            }
                                            Log.e("total_price1", "total_price1" + total_price);
                                            txtTotalPrice.setText("Get upto MRP Rs. " + NumberAdjustment.removeDecimalPart(total_price + ""));
                                            if (!answer1b.isChecked()) {
                                                performPromocodeBtnClick();
                                            }

                                        }
                                    }
                                });
                            }

                        }
                        // After rebinding, the promo is validated again unless the second
                        // condition is checked, so an accepted amount goes back onto the total
                        // built from the new prices.
                        if (!answer1b.isChecked()) {
                            performPromocodeBtnClick();
                        }
                    }
                }
            } catch (Exception e) {
                AlertHelper.Alert(getString(R.string.something_went_wrong), this);
            } finally {
                Methods.closeProgressDialog();
            }
        }
        // Main per-brand load. It stores the brand product id, then binds each option list the
        // response carries: RAM, generation, model, condition and charger radios, and processor. A
        // null RAM, generation, model or processor list hides that spinner.
        if (requestCode == 153) {
            try {
                if (obj instanceof NetworkResponse) {
                    final NetworkResponse response = (NetworkResponse) obj;
                    LaptopDetails1 details = new Gson().fromJson(response.getResponseString(), LaptopDetails1.class);
                    if (details.getStatus() == 1) {
                        SellYourGadgetLaptopDetails1 product_details = details.getData().getProducts_obj();
                        // Kept for the submit payloads. A later 188 response does not change it.
                        brand_product_id = product_details.getProduct_id();
                        if (product_details.getOptions().getRamList() != null) {
                            ArrayList<Charger1> ramList = (ArrayList<Charger1>) product_details.getOptions().getRamList();
                            if (ramList.size() > 0) {
                                final List<String> ram_names = new ArrayList<>();
                                final List<Integer> ram_prices = new ArrayList<>();
                                final List<String> ram_ids = new ArrayList<>();
                                final List<String> condition_ids = new ArrayList<>();
                                final List<Integer> condition_prices = new ArrayList<>();
                                for (Charger1 obj3 : ramList) {
                                    ram_names.add(obj3.getOption_name());
                                    ram_prices.add(obj3.getOption_price());
                                    ram_ids.add(obj3.getOption_type_id());
                                }
                                ArrayList<Condition1> conditionList = (ArrayList<Condition1>) product_details.getOptions().getConditionList();
                                for (Condition1 obj3 : conditionList) {
                                    condition_prices.add(obj3.getOption_price());
                                    condition_ids.add(obj3.getOption_type_id());
                                }
                                final List<Integer> charger_prices = new ArrayList<>();
                                final List<String> charger_ids = new ArrayList<>();
                                ArrayList<Charger1> chargerList = (ArrayList<Charger1>) product_details.getOptions().getChargerList();
                                for (Charger1 obj3 : chargerList) {
                                    charger_prices.add(obj3.getOption_price());
                                    charger_ids.add(obj3.getOption_type_id());
                                }

                                spinnerRAM.setVisibility(View.VISIBLE);
                                CustomAdapter customAdapter = new CustomAdapter(getApplicationContext(), ram_names); // Creating our custom adapter
                                spinnerRAM.setAdapter(customAdapter); // Setting the adapter
                                spinnerRAM.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
                                        // Same calculation as the RAM listener in the 188 branch:
                                        // the condition block sets condition_price and
                                        // condition_id, then the charger block sets the displayed
                                        // total. Group "7" shows processor_price alone.
                                        total_price = 0;
                                        memory_price = ram_prices.get(pos);
                                        memory_id = ram_ids.get(pos);
                                        memory = ram_names.get(pos);
                                        if (answer1a.isChecked()) {
                                            total_price = 0;
                                            condition_price = condition_prices.get(0);
                                            condition_id = condition_ids.get(0);
                                            if (mGroupID.equals("7")) {
                                                if (brand.equalsIgnoreCase("Apple")) {
                                                    total_price = processor_price;
                                                } else {
                                                    total_price = processor_price;
                                                }
                                            } else {
                                                if (brand.equalsIgnoreCase("Apple")) {
                                                    total_price = base_price + model_price + memory_price + generation_price + condition_price + charger_price;
                                                } else {
                                                    total_price = base_price + memory_price + processor_price + condition_price + charger_price;
                                                }
                                            }
                                            txtTotalPrice.setText("Get upto MRP Rs. " + NumberAdjustment.removeDecimalPart(total_price + ""));
                                        } else {
                                            total_price = 0;
                                            condition_price = condition_prices.get(1);
                                            condition_id = condition_ids.get(1);
                                            if (mGroupID.equals("7")) {
                                                if (brand.equalsIgnoreCase("Apple")) {
                                                    total_price = processor_price;
                                                } else {
                                                    total_price = processor_price;
                                                }
                                            } else {
                                                if (brand.equalsIgnoreCase("Apple")) {
                                                    total_price = base_price + model_price + memory_price + generation_price + condition_price;
                                                } else {
                                                    total_price = base_price + memory_price + processor_price + condition_price;
                                                }
                                            }
                                            txtTotalPrice.setText("Get upto MRP Rs. " + NumberAdjustment.removeDecimalPart(total_price + ""));
                                        }

                                        if (answer2a.isChecked()) {
                                            total_price = 0;
                                            charger_price = charger_prices.get(0);
                                            charger_id = charger_ids.get(0);
                                            if (brand.equalsIgnoreCase("Apple")) {
                                                if (mGroupID.equals("7")) {
                                                    total_price = processor_price;
                                                } else {
                                                    total_price = base_price + model_price + generation_price + memory_price + condition_price + charger_price;
                                                }
                                            } else {
                                                if (mGroupID.equals("7")) {
                                                    total_price = processor_price;
                                                } else {
                                                    total_price = base_price + memory_price + processor_price + condition_price + charger_price;
                                                }
                                            }
                                            txtTotalPrice.setText("Get upto MRP Rs. " + NumberAdjustment.removeDecimalPart(total_price + ""));
                                        } else {
                                            total_price = 0;
                                            charger_price = charger_prices.get(1);
                                            charger_id = charger_ids.get(1);
                                            if (brand.equalsIgnoreCase("Apple")) {
                                                if (mGroupID.equals("7")) {
                                                    total_price = processor_price;
                                                } else {
                                                    total_price = base_price + model_price + generation_price + memory_price + condition_price;
                                                }
                                            } else {
                                                if (mGroupID.equals("7")) {
                                                    total_price = processor_price;
                                                } else {
                                                    total_price = base_price + memory_price + processor_price + condition_price;
                                                }
                                            }
                                            Log.e("total_price1", "total_price1" + total_price);
                                            txtTotalPrice.setText("Get upto MRP Rs. " + NumberAdjustment.removeDecimalPart(total_price + ""));
                                        }
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> adapterView) {
                                    }
                                });
                            }

                        } else {
                            // A null RAM list hides the spinner. memory, memory_id and
                            // memory_price keep their earlier values.
                            spinnerRAM.setVisibility(View.GONE);
                        }


                        if (product_details.getOptions().getGenerationList() != null) {
                            ArrayList<Charger1> generationList = (ArrayList<Charger1>) product_details.getOptions().getGenerationList();
                            if (generationList.size() > 0) {
                                final List<String> generation_names = new ArrayList<>();
                                final List<Integer> generation_prices = new ArrayList<>();
                                final List<String> generation_ids = new ArrayList<>();
                                final List<String> condition_ids = new ArrayList<>();
                                final List<Integer> condition_prices = new ArrayList<>();
                                for (Charger1 obj3 : generationList) {
                                    generation_names.add(obj3.getOption_name());
                                    generation_prices.add(obj3.getOption_price());
                                    generation_ids.add(obj3.getOption_type_id());
                                }
                                ArrayList<Condition1> conditionList = (ArrayList<Condition1>) product_details.getOptions().getConditionList();
                                for (Condition1 obj3 : conditionList) {
                                    condition_prices.add(obj3.getOption_price());
                                    condition_ids.add(obj3.getOption_type_id());
                                }
                                final List<Integer> charger_prices = new ArrayList<>();
                                final List<String> charger_ids = new ArrayList<>();
                                ArrayList<Charger1> chargerList = (ArrayList<Charger1>) product_details.getOptions().getChargerList();
                                for (Charger1 obj3 : chargerList) {
                                    charger_prices.add(obj3.getOption_price());
                                    charger_ids.add(obj3.getOption_type_id());
                                }

                                spinnerGeneration.setVisibility(View.VISIBLE);
                                CustomAdapter customAdapter = new CustomAdapter(getApplicationContext(), generation_names); // Creating our custom adapter
                                spinnerGeneration.setAdapter(customAdapter); // Setting the adapter
                                // Group "7" records only the generation name. It sets no price and
                                // makes no request, since that group's total depends on the
                                // processor alone.
                                if (mGroupID.equals("7")) {
                                    spinnerGeneration.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                        @Override
                                        public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
                                            generation = generation_names.get(pos);
                                        }

                                        @Override
                                        public void onNothingSelected(AdapterView<?> adapterView) {
                                        }
                                    });
                                } else {
                                    // For other groups only the name-matched brand acts on a
                                    // generation choice: it records price, id and name, zeroes the
                                    // total and requests 188 with the generation id, which rebinds
                                    // RAM and the radio pairs for that generation.
                                    spinnerGeneration.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                        @Override
                                        public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
                                            if (brand.equalsIgnoreCase("Apple")) {
                                                generation_price = generation_prices.get(pos);
                                                generation_id = generation_ids.get(pos);
                                                generation = generation_names.get(pos);
                                                Log.e("ssscszsv", "generation:generation;;;;;" + generation);
                                                if (NetworkHelper.isOnline(SellYourGadgetLaptopSpecs1Activity.this)) {
                                                    total_price = 0;
                                                    getOtherInfoBasedOnProcessor(generation_id);
                                                } else {
                                                    Methods.toastLong(getString(R.string.check_internet_connection), SellYourGadgetLaptopSpecs1Activity.this);
                                                }
                                            }
                                        }

                                        @Override
                                        public void onNothingSelected(AdapterView<?> adapterView) {
                                        }
                                    });
                                }
                            }

                        } else {
                            spinnerGeneration.setVisibility(View.GONE);
                        }

                        if (product_details.getOptions().getModelList() != null) {
                            ArrayList<Charger1> modelList = (ArrayList<Charger1>) product_details.getOptions().getModelList();
                            if (modelList.size() > 0) {
                                final List<String> model_names = new ArrayList<>();
                                final List<Integer> model_prices = new ArrayList<>();
                                final List<String> model_ids = new ArrayList<>();
                                final List<String> condition_ids = new ArrayList<>();
                                final List<Integer> condition_prices = new ArrayList<>();
                                for (Charger1 obj3 : modelList) {
                                    model_names.add(obj3.getOption_name());
                                    model_prices.add(obj3.getOption_price());
                                    model_ids.add(obj3.getOption_type_id());
                                }
                                ArrayList<Condition1> conditionList = (ArrayList<Condition1>) product_details.getOptions().getConditionList();
                                for (Condition1 obj3 : conditionList) {
                                    condition_prices.add(obj3.getOption_price());
                                    condition_ids.add(obj3.getOption_type_id());
                                }
                                final List<Integer> charger_prices = new ArrayList<>();
                                final List<String> charger_ids = new ArrayList<>();
                                ArrayList<Charger1> chargerList = (ArrayList<Charger1>) product_details.getOptions().getChargerList();
                                for (Charger1 obj3 : chargerList) {
                                    charger_prices.add(obj3.getOption_price());
                                    charger_ids.add(obj3.getOption_type_id());
                                }

                                spinnerModel.setVisibility(View.VISIBLE);
                                CustomAdapter customAdapter = new CustomAdapter(getApplicationContext(), model_names); // Creating our custom adapter
                                spinnerModel.setAdapter(customAdapter); // Setting the adapter
                                spinnerModel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
                                        // Records the model choice, then recomputes the total with
                                        // the checked condition. The charger adjustment below runs
                                        // only when answer1a is checked, and in that path both
                                        // charger choices add charger_price.
                                        total_price = 0;
                                        model_price = model_prices.get(pos);
                                        model_id = model_ids.get(pos);
                                        model = model_names.get(pos);

                                        if (answer1a.isChecked()) {
                                            total_price = 0;
                                            condition_price = condition_prices.get(0);
                                            condition_id = condition_ids.get(0);
                                            if (mGroupID.equals("7")) {
                                                if (brand.equalsIgnoreCase("Apple")) {
                                                    total_price = processor_price;
                                                } else {
                                                    total_price = processor_price;
                                                }

                                            } else {
                                                if (brand.equalsIgnoreCase("Apple")) {
                                                    total_price = base_price + model_price + memory_price + generation_price + condition_price + charger_price;
                                                } else {
                                                    total_price = base_price + memory_price + processor_price + condition_price + charger_price;
                                                }
                                            }
                                            txtTotalPrice.setText("Get upto MRP Rs. " + NumberAdjustment.removeDecimalPart(total_price + ""));
                                        } else {
                                            // With the second condition, the name-matched brand
                                            // updates total_price but sets the label only inside
                                            // the nested answer1a test. Other brands set the label
                                            // directly.
                                            total_price = 0;
                                            model_price = model_prices.get(pos);
                                            model_id = model_ids.get(pos);
                                            model = model_names.get(pos);
                                            condition_price = condition_prices.get(1);
                                            condition_id = condition_ids.get(1);
                                            if (mGroupID.equals("7")) {
                                                if (brand.equalsIgnoreCase("Apple")) {
                                                    total_price = processor_price;
                                                } else {
                                                    total_price = processor_price;
                                                }
                                                txtTotalPrice.setText("Get upto MRP Rs. " + NumberAdjustment.removeDecimalPart(total_price + ""));
                                            } else {
                                                if (brand.equalsIgnoreCase("Apple")) {
                                                    total_price = base_price + model_price + memory_price + generation_price + condition_price;
                                                    if (answer1a.isChecked()) {
                                                        txtTotalPrice.setText("Get upto MRP Rs. " + NumberAdjustment.removeDecimalPart(total_price + ""));
                                                    }
                                                } else {
                                                    total_price = base_price + memory_price + processor_price + condition_price;
                                                    txtTotalPrice.setText("Get upto MRP Rs. " + NumberAdjustment.removeDecimalPart(total_price + ""));
                                                }
                                            }
                                        }

                                        // The model path recomputes the charger only under the
                                        // first condition. Under the second condition, the total
                                        // from the block above stands.
                                        if (answer1a.isChecked()) {
                                            if (answer2a.isChecked()) {
                                                total_price = 0;
                                                charger_price = charger_prices.get(0);
                                                charger_id = charger_ids.get(0);
                                                if (mGroupID.equals("7")) {
                                                    if (brand.equalsIgnoreCase("Apple")) {
                                                        total_price = processor_price;
                                                    } else {
                                                        total_price = processor_price;
                                                    }
                                                } else {
                                                    if (brand.equalsIgnoreCase("Apple")) {
                                                        total_price = base_price + model_price + memory_price + generation_price + condition_price + charger_price;
                                                    } else {
                                                        total_price = base_price + memory_price + processor_price + condition_price + charger_price;
                                                    }
                                                }
                                                txtTotalPrice.setText("Get upto MRP Rs. " + NumberAdjustment.removeDecimalPart(total_price + ""));
                                            } else {
                                                total_price = 0;
                                                charger_price = charger_prices.get(1);
                                                charger_id = charger_ids.get(1);
                                                if (mGroupID.equals("7")) {
                                                    if (brand.equalsIgnoreCase("Apple")) {
                                                        total_price = processor_price;
                                                    } else {
                                                        total_price = processor_price;
                                                    }
                                                } else {
                                                    if (brand.equalsIgnoreCase("Apple")) {
                                                        total_price = base_price + model_price + memory_price + generation_price + condition_price + charger_price;
                                                    } else {
                                                        total_price = base_price + memory_price + processor_price + condition_price + charger_price;
                                                    }
                                                }
                                                Log.e("total_price1", "total_price1" + total_price);
                                                txtTotalPrice.setText("Get upto MRP Rs. " + NumberAdjustment.removeDecimalPart(total_price + ""));
                                            }
                                        }
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> adapterView) {
                                    }
                                });
                            }

                        } else {
                            spinnerModel.setVisibility(View.GONE);
                        }

                        // Rebinds the condition and charger radios with this brand's prices. The
                        // captured lists are read only when a radio is tapped.
                        ArrayList<Condition1> conditionList = (ArrayList<Condition1>) product_details.getOptions().getConditionList();
                        Log.e("condition", "conditionList :" + conditionList.toString());
                        if (conditionList.size() > 0) {
                            final List<String> condition_names = new ArrayList<>();
                            final List<Integer> condition_prices = new ArrayList<>();
                            final List<String> condition_ids = new ArrayList<>();
                            final List<Integer> charger_prices = new ArrayList<>();
                            final List<String> charger_ids = new ArrayList<>();
                            for (Condition1 obj3 : conditionList) {
                                condition_names.add(obj3.getOption_name());
                                condition_prices.add(obj3.getOption_price());
                                condition_ids.add(obj3.getOption_type_id());
                            }


                            // Unlike the 188 version, this listener validates the promo again only
                            // when answer1b is unchecked.
                            answer1a.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    if (isChecked) {
                                        total_price = 0;
                                        condition_price = condition_prices.get(0);
                                        condition_id = condition_ids.get(0);
                                        if (mGroupID.equals("7")) {
                                            if (brand.equalsIgnoreCase("Apple")) {
                                                total_price = processor_price;
                                            } else {
                                                total_price = processor_price;
                                            }
                                        } else {
                                            if (brand.equalsIgnoreCase("Apple")) {
                                                total_price = base_price + model_price + memory_price + generation_price + condition_price + charger_price;
                                            } else {
                                                total_price = base_price + memory_price + processor_price + condition_price + charger_price;
                                            }
                                        }
                                        txtTotalPrice.setText("Get upto MRP Rs. " + NumberAdjustment.removeDecimalPart(total_price + ""));
                                        if (!answer1b.isChecked()) {
                                            performPromocodeBtnClick();
                                        }
                                    }
                                }
                            });
                            answer1b.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    if (isChecked) {
                                        total_price = 0;
                                        condition_price = condition_prices.get(1);
                                        condition_id = condition_ids.get(1);
                                        if (mGroupID.equals("7")) {
                                            if (brand.equalsIgnoreCase("Apple")) {
                                                total_price = processor_price;
                                            } else {
                                                total_price = processor_price;
                                            }
                                        } else {
                                            if (brand.equalsIgnoreCase("Apple")) {
                                                total_price = base_price + model_price + memory_price + generation_price + condition_price;
                                            } else {
                                                total_price = base_price + memory_price + processor_price + condition_price;
                                            }
                                        }
                                        txtTotalPrice.setText("Get upto MRP Rs. " + NumberAdjustment.removeDecimalPart(total_price + ""));

                                    }
                                }
                            });
                            // The charger prices and ids read by the radio listeners come from
                            // this loop, which runs after the condition listeners are created and
                            // before any tap can reach them.
                            ArrayList<Charger1> chargerList = (ArrayList<Charger1>) product_details.getOptions().getChargerList();
                            for (Charger1 obj3 : chargerList) {
                                charger_prices.add(obj3.getOption_price());
                                charger_ids.add(obj3.getOption_type_id());
                            }
                            answer2a.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    if (isChecked) {

                                        total_price = 0;
                                        charger_price = charger_prices.get(0);
                                        charger_id = charger_ids.get(0);
                                        if (mGroupID.equals("7")) {
                                            if (brand.equalsIgnoreCase("Apple")) {
                                                total_price = processor_price;
                                            } else {
                                                total_price = processor_price;
                                            }

                                        } else {
                                            if (brand.equalsIgnoreCase("Apple")) {
                                                total_price = base_price + model_price + memory_price + generation_price + condition_price + charger_price;
                                            } else {
                                                total_price = base_price + memory_price + processor_price + condition_price + charger_price;
                                            }
                                        }
                                        txtTotalPrice.setText("Get upto MRP Rs. " + NumberAdjustment.removeDecimalPart(total_price + ""));
                                        if (!answer1b.isChecked()) {
                                            performPromocodeBtnClick();
                                        }

                                    }
                                }
                            });
                            // As in the 188 branch, answer2b gets this listener only when answer1a
                            // is checked at response time.
                            if (answer1a.isChecked()) {
                                answer2b.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                        if (isChecked) {
                                            total_price = 0;
                                            charger_price = charger_prices.get(1);
                                            charger_id = charger_ids.get(1);
                                            if (mGroupID.equals("7")) {
                                                if (brand.equalsIgnoreCase("Apple")) {
                                                    total_price = processor_price;
                                                } else {
                                                    total_price = processor_price;
                                                }
                                            } else {
                                                if (brand.equalsIgnoreCase("Apple")) {
                                                    if (answer1b.isChecked()) {
                                                        total_price = base_price + model_price + memory_price + generation_price + condition_price;

                                                    } else {
                                                        total_price = base_price + model_price + memory_price + generation_price + condition_price + charger_price;
                                                    }

                                                } else {
                                                    if (answer1b.isChecked()) {
                                                        total_price = base_price + memory_price + processor_price + condition_price;
                                                    } else {
                                                        total_price = base_price + memory_price + processor_price + condition_price + charger_price;
                                                    }
                                                }
                                            }
                                            Log.e("total_price1", "total_price1" + total_price);
                                            txtTotalPrice.setText("Get upto MRP Rs. " + NumberAdjustment.removeDecimalPart(total_price + ""));
                                            if (!answer1b.isChecked()) {
                                                performPromocodeBtnClick();
                                            }

                                        }
                                    }
                                });
                            }

                        }

                        // Binds the processor spinner. For brands other than the name-matched one,
                        // its selection drives the 188 load, which rebinds RAM and the radio pairs
                        // for that processor.
                        if (product_details.getOptions().getProcessorList() != null) {
                            ArrayList<Charger1> processorList = (ArrayList<Charger1>) product_details.getOptions().getProcessorList();
                            if (processorList.size() > 0) {
                                final List<String> processor_names = new ArrayList<>();
                                final List<Integer> processor_prices = new ArrayList<>();
                                final List<String> processor_ids = new ArrayList<>();
                                for (Charger1 obj3 : processorList) {
                                    processor_names.add(obj3.getOption_name());
                                    processor_prices.add(obj3.getOption_price());
                                    processor_ids.add(obj3.getOption_type_id());
                                }
                                spinnerProcessor.setVisibility(View.VISIBLE);
                                CustomAdapter customAdapter = new CustomAdapter(getApplicationContext(), processor_names); // Creating our custom adapter
                                spinnerProcessor.setAdapter(customAdapter); // Setting the adapter
                                spinnerProcessor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    // Zeroes total_price and records the processor choice. The
                                    // name-matched brand shows processor_price only for group "7"
                                    // and never sends a request. Other brands request 188 with
                                    // processor_id, and the total stays 0 until a later selection
                                    // or rebind recomputes it.
                                    @Override
                                    public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                                        total_price = 0;
                                        processor_price = processor_prices.get(pos);
                                        processor_id = processor_ids.get(pos);
                                        processor = processor_names.get(pos);
                                        if (brand.equalsIgnoreCase("Apple")) {
                                            if (mGroupID.equals("7")) {
                                                total_price = processor_price;
                                                txtTotalPrice.setText("Get upto MRP Rs. " + NumberAdjustment.removeDecimalPart(total_price + ""));
                                            }
                                        } else {
                                            if (NetworkHelper.isOnline(SellYourGadgetLaptopSpecs1Activity.this)) {
                                                getOtherInfoBasedOnProcessor(processor_id);
                                            } else {
                                                Methods.toastLong(getString(R.string.check_internet_connection), SellYourGadgetLaptopSpecs1Activity.this);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> adapterView) {
                                    }
                                });
                            }

                        } else {
                            // A null processor list hides the spinner. processor, processor_id and
                            // processor_price keep their earlier values, which submit and the
                            // promo request still send.
                            spinnerProcessor.setVisibility(View.GONE);
                        }
                    }
                }
            } catch (Exception e) {
                AlertHelper.Alert(getString(R.string.something_went_wrong), this);
            } finally {
                Methods.closeProgressDialog();
            }
        }

    }


    /**
     * Returns true, so both BackgroundJobClient flags are answered positively. Every request code
     * this activity starts is handled in onBackgroundJobComplete above.
     */
    @Override
    public boolean needAsyncResponse() {
        return true;
    }

    /**
     * Returns true, the same as needAsyncResponse.
     */
    @Override
    public boolean needResponse() {
        return true;
    }

}
