/*
 * Collects a phone's brand, model, memory, condition and charger, shows a running trade-in price,
 * and hands the choices on to the next screen. The flow runs onCreate → initComponent →
 * getAllBrands, whose response fills the brand spinner; picking a brand calls
 * getOtherInfoBasedOnBrand, whose response fills the model and RAM spinners and wires the radio
 * buttons. Every listener writes into shared price fields and rebuilds total_price from all five
 * parts. Submit checks the IMEI, stores two JSON summaries in preferences and opens either the
 * device screen or the login screen. saveGadget posts a checkout request whose reply opens the
 * checkout screen.
 */
package com.galvilia.galvilia.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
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
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.galvilia.galvilia.R;
import com.galvilia.galvilia.adapter.CustomAdapter;
import com.galvilia.galvilia.app.BaseActivity;
import com.galvilia.galvilia.app.EBazarApplication;
import com.galvilia.galvilia.model.Charger1;
import com.galvilia.galvilia.model.Condition1;
import com.galvilia.galvilia.model.MobileDetails1;
import com.galvilia.galvilia.model.SellYourGadgetCategory;
import com.galvilia.galvilia.model.SellYourGadgetModelDetails1;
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
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the callback target for its own network jobs. The integer request codes 149, 151 and
 * 152 passed to each NetworkRequest.Builder are the only thing that routes a reply to the matching
 * branch of onBackgroundJobComplete.
 */
public class SellYourGadgetMobileSpecActivity extends BaseActivity implements BackgroundJobClient, View.OnClickListener {
    private Spinner spinnerBrand, spinnerModel, spinnerRAM;
    private RadioButton answer1a, answer1b, answer1c, answer2a, answer2b;
    private TextView txtTotalPrice;

    /**
     * Product id of the selected brand, taken from the details reply. It is sent with submit and
     * with saveGadget, so it stays null until a details reply with status 1 has been parsed.
     */
    private String brand_product_id;

    /**
     * Parts of the displayed price. base_price comes from the details reply, and the other four
     * parts are set by whichever spinner or radio listener fired last. Each part keeps its value
     * until another listener overwrites it. total_price is always recomputed as the plain sum,
     * e.g. 5000 + 1000 + 500 + 300 + 200 = 7000, and that sum is what submit stores.
     */
    private int base_price, model_price, memory_price, condition_price, charger_price, total_price;
    private EditText serial_imei_edit;
    private Button submit;

    /**
     * Rejects a whole insertion when any of its characters is outside A–Z, a–z or 0–9. Returning
     * "" drops the entire chunk, so pasting "12-34" inserts nothing at all, not "1234". Returning
     * null accepts the source unchanged.
     */
    InputFilter filter = new InputFilter() {
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            for (int i = start; i < end; i++) {
                // Each character is tested on its own against a freshly compiled pattern. The
                // trailing * lets an empty string match, but every tested string here has exactly
                // one character.
                if (!Pattern.compile("[ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890]*").matcher(String.valueOf(source.charAt(i))).matches()) {
                    // Not an acceptable character found!
                    return "";
                }
            }
            // Ok if you get here...all the characters are good!
            return null;
        }
    };

    /**
     * Binds every view that the network callbacks later use. It must therefore run after
     * setContentView and before any request is sent, or the reply handlers would see null views.
     */
    private void initComponent() {
        preferenceHelper = new PreferenceHelper(this);
        txtTotalPrice = (TextView) findViewById(R.id.txtTotalPrice);
        spinnerBrand = (Spinner) findViewById(R.id.spinnerBrand);
        spinnerModel = (Spinner) findViewById(R.id.spinnerModel);
        spinnerRAM = (Spinner) findViewById(R.id.spinnerRAM);

        answer1a = (RadioButton) findViewById(R.id.answer1a);
        answer1b = (RadioButton) findViewById(R.id.answer1b);
        answer1c = (RadioButton) findViewById(R.id.answer1c);
        answer2a = (RadioButton) findViewById(R.id.answer2a);
        answer2b = (RadioButton) findViewById(R.id.answer2b);

        serial_imei_edit = (EditText) findViewById(R.id.serial_imei_edit);
        submit = (Button) findViewById(R.id.submit);
        // The activity handles its own clicks; onClick switches on the view id and only reacts to
        // the submit button.
        submit.setOnClickListener(this);

        // The filters run in array order: the character check first, then a cap of 15 characters.
        // That cap is why onClick can treat any length other than 15 as invalid.
        serial_imei_edit.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(15)});

        // Turns the field's right-hand compound drawable into an info button. This relies on the
        // layout giving the field a drawable in that slot.
        serial_imei_edit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // getCompoundDrawables returns the drawables in the order left, top, right,
                // bottom, so index 2 is the right one.
                final int DRAWABLE_RIGHT = 2;

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // A tap counts as hitting the icon when its x lies within the icon's width of
                    // the field's right edge. For example, on a 600px field with a 48px icon, any
                    // x from 552 upward opens the popup.
                    if (event.getX() >= (serial_imei_edit.getWidth() - serial_imei_edit.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                        // Builds a fresh untitled dialog on every tap. Touching outside the
                        // dialog, pressing back, or tapping the close image all dismiss it.
                        final Dialog dialog = new Dialog(SellYourGadgetMobileSpecActivity.this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setCancelable(true);
                        dialog.setCanceledOnTouchOutside(true);

                        dialog.setContentView(R.layout.imei_serial_info_popup);
                        WebView webView = (WebView) dialog.findViewById(R.id.webView);
                        ImageView close = (ImageView) dialog.findViewById(R.id.close);


                        close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });

                        // JavaScript is switched on before the info page is loaded into the
                        // popup's WebView.
                        webView.getSettings().setJavaScriptEnabled(true);
                        webView.loadUrl(ConstantValues.SYG_IMEI_INFO_CONTENT);
                        dialog.show();

                        // Returning true consumes the touch, so a tap on the icon does not move
                        // the cursor or raise the keyboard. Returning false below lets ordinary
                        // editing touches through.
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Set in initComponent and used by onClick and saveGadget. It reads and writes the string keys
     * that carry the gadget data to later screens.
     */
    PreferenceHelper preferenceHelper;

    /**
     * Asks for the brand list under request code 149. The progress dialog shown here is closed in
     * the finally block of the 149 branch, or in onBackgroundJobError if the job fails.
     */
    public void getAllBrands() {

        Methods.showProgressDialog(SellYourGadgetMobileSpecActivity.this);
        NetworkRequest.Builder request = new NetworkRequest.Builder(NetworkRequest.MethodType.POST, ConstantValues.SellYourGadgetBrands.SELL_YOUR_GADGET_BRAND_MOBILE, 149);

        request.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        NetworkRequest networkRequest = request.build();
        NetworkJob networkJob = new NetworkJob(this, networkRequest);
        networkJob.execute();
    }


    /**
     * Asks for the options and prices of one brand under request code 151. It is called each time
     * a brand is picked, so every call replaces the model, memory, condition and charger data of
     * the previous brand.
     */
    public void getOtherInfoBasedOnBrand(String brandCode) {
        Methods.showProgressDialog(SellYourGadgetMobileSpecActivity.this);
        NetworkRequest.Builder request = new NetworkRequest.Builder(NetworkRequest.MethodType.POST, ConstantValues.SellYourGadgetMobileDetails.SELL_YOUR_GADGET_MOBILE_DETAILS, 151);
        request.addParameter(ConstantValues.SellYourGadgetMobileDetails.CODE, brandCode);

        request.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        NetworkRequest networkRequest = request.build();
        NetworkJob networkJob = new NetworkJob(this, networkRequest);
        networkJob.execute();
    }

    /**
     * Names and option ids chosen by the listeners. Submit reads them to build the stored JSON,
     * and saveGadget reads the ids. They keep their last values until a listener overwrites them.
     */
    private String brand, model, memory, charger, model_id, memory_id, condition_id, charger_id;

    @Override
    public void onBackgroundJobComplete(int requestCode, Object response) {
        // Brand list reply. It is parsed into HomePageModel, and the spinner is only filled when
        // status is 1 and at least one brand came back.
        if (requestCode == 149) {
            try {
                Gson gson = new Gson();
                NetworkResponse networkResponse = (NetworkResponse) response;
                HomePageModel homePageModel = gson.fromJson(networkResponse.getResponseString(), HomePageModel.class);
                if (homePageModel.getStatus() == 1) {
                    final List<SellYourGadgetCategory> shortDisplayCategory = homePageModel.getData().getBrands();
                    if (shortDisplayCategory.size() > 0) {
                        List<String> brands = new ArrayList<String>();
                        // The names and codes are built in two passes over the same list, so
                        // position i in both lists refers to the same brand. The spinner position
                        // can then index either list.
                        for (SellYourGadgetCategory category : shortDisplayCategory) {
                            brands.add(category.getName());
                        }

                        final List<String> brandCode = new ArrayList<String>();
                        for (SellYourGadgetCategory category : shortDisplayCategory) {
                            brandCode.add(category.getCode());
                        }

                        final List<String> finalBrands = brands;
                        CustomAdapter adapter = new CustomAdapter(getApplicationContext(), brands);
                        spinnerBrand.setAdapter(adapter);
                        // A Spinner normally reports its first selection once its adapter is set.
                        // So the first brand's details are usually requested without a tap.
                        spinnerBrand.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // Picking a brand clears the IMEI and reloads that brand's details
                                // only when the device is online. Offline, it shows a toast and
                                // leaves the old model and RAM data in place.
                                if (NetworkHelper.isOnline(SellYourGadgetMobileSpecActivity.this)) {
                                    brand = finalBrands.get(position).toString();
                                    serial_imei_edit.setText("");
                                    getOtherInfoBasedOnBrand(brandCode.get(position).toString());
                                } else
                                    Methods.toastLong(getString(R.string.check_internet_connection), SellYourGadgetMobileSpecActivity.this);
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
        // Brand details reply. It gives the product id, the base price and four option lists:
        // model, memory, condition and charger.
        if (requestCode == 151) {
            try {
                Gson gson = new Gson();
                NetworkResponse networkResponse = (NetworkResponse) response;
                MobileDetails1 mobileDetails1 = gson.fromJson(networkResponse.getResponseString(), MobileDetails1.class);
                if (mobileDetails1.getStatus() == 1) {
                    SellYourGadgetModelDetails1 sellYourGadgetModelDetails1 = mobileDetails1.getData().getProducts_obj();
                    brand_product_id = sellYourGadgetModelDetails1.getProduct_id();
                    final List<Charger1> modelList = sellYourGadgetModelDetails1.getOptions().getModelList();
                    final List<Charger1> memoryList = sellYourGadgetModelDetails1.getOptions().getMemoryList();
                    final List<Condition1> conditionList = sellYourGadgetModelDetails1.getOptions().getConditionList();
                    // base_price comes from the same products object as the option lists, so it
                    // changes only when a new brand's details arrive.
                    base_price = mobileDetails1.getData().getProducts_obj().getPrice();
                    if (modelList.size() > 0) {
                        final List<String> models = new ArrayList<String>();
                        final List<Integer> modelPrices = new ArrayList<Integer>();
                        final List<String> modelIds = new ArrayList<String>();
                        // Each spinner block builds its own local copies of the condition and
                        // charger prices and ids. The listener closures therefore use the lists
                        // from this reply, even if later replies arrive.
                        final List<String> conditionIds = new ArrayList<String>();

                        for (Charger1 charger : modelList) {
                            models.add(charger.getOption_name());
                            modelPrices.add(charger.getOption_price());
                            modelIds.add(charger.getOption_type_id());
                        }

                        final List<Integer> conditionPrices = new ArrayList<Integer>();

                        for (Condition1 condition1 : conditionList) {
                            conditionPrices.add(condition1.getOption_price());
                            conditionIds.add(condition1.getOption_type_id());
                        }

                        final List<Integer> chargerPrices = new ArrayList<Integer>();
                        final List<String> chargerIds = new ArrayList<String>();

                        List<Charger1> chargerList = sellYourGadgetModelDetails1.getOptions().getChargerList();
                        for (Charger1 charger : chargerList) {
                            chargerPrices.add(charger.getOption_price());
                            chargerIds.add(charger.getOption_type_id());
                        }

                        CustomAdapter adapter = new CustomAdapter(getApplicationContext(), models);
                        spinnerModel.setAdapter(adapter);
                        // Choosing a model stores its price, id and name. It then re-reads the
                        // current radio buttons so that the condition and charger parts match what
                        // is checked before the total is shown.
                        spinnerModel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                total_price = 0;
                                model_price = modelPrices.get(position);
                                model_id = modelIds.get(position).toString();
                                model = models.get(position).toString();

                                // Maps condition radios to list positions: answer1a uses index 1,
                                // answer1b uses index 2, and anything else uses index 0. This
                                // requires at least three condition entries.
                                if (answer1a.isChecked()) {
                                    total_price = 0;
                                    condition_price = conditionPrices.get(1);
                                    condition_id = conditionIds.get(1).toString();

                                    // Worked example: base 5000, model 1000, memory 500, condition
                                    // 300 and charger 200 give 7000. removeDecimalPart is applied
                                    // to the string form before display.
                                    total_price = base_price + model_price + memory_price + condition_price + charger_price;
                                    txtTotalPrice.setText("Get upto MRP Rs. " + NumberAdjustment.removeDecimalPart("" + total_price));

                                } else if (answer1b.isChecked()) {
                                    total_price = 0;
                                    condition_price = conditionPrices.get(2);
                                    condition_id = conditionIds.get(2).toString();

                                    total_price = base_price + model_price + memory_price + condition_price + charger_price;
                                    txtTotalPrice.setText("Get upto MRP Rs. " + NumberAdjustment.removeDecimalPart("" + total_price));
                                } else {
                                    total_price = 0;
                                    condition_price = conditionPrices.get(0);
                                    condition_id = conditionIds.get(0).toString();
                                    total_price = base_price + model_price + memory_price + condition_price + charger_price;
                                    txtTotalPrice.setText("Get upto MRP Rs. " + NumberAdjustment.removeDecimalPart("" + total_price));
                                }

                                // Charger radios map answer2a to index 0 and everything else to
                                // index 1, so the charger list needs at least two entries.
                                if (answer2a.isChecked()) {
                                    total_price = 0;
                                    charger_price = chargerPrices.get(0);
                                    charger_id = chargerIds.get(0);
                                    total_price = base_price + model_price + memory_price + condition_price + charger_price;
                                    txtTotalPrice.setText("Get upto MRP Rs. " + NumberAdjustment.removeDecimalPart("" + total_price));
                                } else {
                                    total_price = 0;
                                    charger_price = chargerPrices.get(1);
                                    charger_id = chargerIds.get(1);
                                    total_price = base_price + model_price + memory_price + condition_price + charger_price;
                                    txtTotalPrice.setText("Get upto MRP Rs. " + NumberAdjustment.removeDecimalPart("" + total_price));
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {
                            }
                        });
                    }

                    // Same pattern as the model block, but for the RAM spinner. The local lists
                    // named models and modelPrices here hold memory options, and the selection
                    // sets the memory_* fields.
                    if (memoryList.size() > 0) {
                        final List<String> modelIds = new ArrayList<String>();
                        final List<String> models = new ArrayList<String>();
                        final List<Integer> modelPrices = new ArrayList<Integer>();
                        final List<String> conditionIds = new ArrayList<String>();

                        for (Charger1 charger : memoryList) {
                            models.add(charger.getOption_name());
                            modelPrices.add(charger.getOption_price());
                            modelIds.add(charger.getOption_type_id());
                        }

                        final List<Integer> conditionPrices = new ArrayList<Integer>();

                        for (Condition1 condition1 : conditionList) {
                            conditionPrices.add(condition1.getOption_price());
                            conditionIds.add(condition1.getOption_type_id());
                        }

                        final List<Integer> chargerPrices = new ArrayList<Integer>();
                        final List<String> chargerIds = new ArrayList<String>();

                        List<Charger1> chargerList = sellYourGadgetModelDetails1.getOptions().getChargerList();
                        for (Charger1 charger : chargerList) {
                            chargerPrices.add(charger.getOption_price());
                            chargerIds.add(charger.getOption_type_id());
                        }

                        CustomAdapter adapter = new CustomAdapter(getApplicationContext(), models);
                        spinnerRAM.setAdapter(adapter);
                        // Choosing a memory option stores its price, id and name, then re-derives
                        // condition and charger from the radios using the same index mapping as
                        // the model spinner.
                        spinnerRAM.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                total_price = 0;
                                memory_price = modelPrices.get(position);
                                memory_id = modelIds.get(position).toString();
                                memory = models.get(position).toString();

                                if (answer1a.isChecked()) {
                                    total_price = 0;
                                    condition_price = conditionPrices.get(1);
                                    condition_id = conditionIds.get(1).toString();


                                    total_price = base_price + model_price + memory_price + condition_price + charger_price;
                                    txtTotalPrice.setText("Get upto MRP Rs. " + NumberAdjustment.removeDecimalPart("" + total_price));

                                } else if (answer1b.isChecked()) {
                                    total_price = 0;
                                    condition_price = conditionPrices.get(2);
                                    condition_id = conditionIds.get(2).toString();

                                    total_price = base_price + model_price + memory_price + condition_price + charger_price;
                                    txtTotalPrice.setText("Get upto MRP Rs. " + NumberAdjustment.removeDecimalPart("" + total_price));
                                } else {
                                    total_price = 0;
                                    condition_price = conditionPrices.get(0);
                                    condition_id = conditionIds.get(0).toString();
                                    total_price = base_price + model_price + memory_price + condition_price + charger_price;
                                    txtTotalPrice.setText("Get upto MRP Rs. " + NumberAdjustment.removeDecimalPart("" + total_price));
                                }

                                if (answer2a.isChecked()) {
                                    total_price = 0;
                                    charger_price = chargerPrices.get(0);
                                    charger_id = chargerIds.get(0);

                                    total_price = base_price + model_price + memory_price + condition_price + charger_price;
                                    txtTotalPrice.setText("Get upto MRP Rs. " + NumberAdjustment.removeDecimalPart("" + total_price));
                                } else {
                                    total_price = 0;
                                    charger_price = chargerPrices.get(1);
                                    charger_id = chargerIds.get(1);
                                    total_price = base_price + model_price + memory_price + condition_price + charger_price;
                                    txtTotalPrice.setText("Get upto MRP Rs. " + NumberAdjustment.removeDecimalPart("" + total_price));
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {
                            }
                        });
                    }


                    // Wires the radio buttons for this brand. Each listener closes over this
                    // reply's condition and charger lists, and each new details reply replaces the
                    // previous listeners.
                    if (conditionList.size() > 0) {
                        final List<String> conditionIds = new ArrayList<String>();
                        final List<String> condition = new ArrayList<String>();
                        final List<Integer> conditionPrices = new ArrayList<Integer>();

                        for (Condition1 condition1 : conditionList) {
                            condition.add(condition1.getOption_name());
                            conditionPrices.add(condition1.getOption_price());
                            conditionIds.add(condition1.getOption_type_id());
                        }

                        answer1a.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                // The isChecked guard matters because a radio button being
                                // unchecked also fires this callback. Without it, the button
                                // losing the check would overwrite the condition just set by the
                                // newly checked button.
                                if (isChecked) {
                                    total_price = 0;
                                    // answer1a takes condition index 1, the same mapping the
                                    // spinner listeners use, so the radio and spinner paths agree
                                    // on price and id.
                                    condition_price = conditionPrices.get(1);
                                    condition_id = conditionIds.get(1).toString();
                                    total_price = base_price + model_price + memory_price + condition_price + charger_price;
                                    txtTotalPrice.setText("Get upto MRP Rs. " + NumberAdjustment.removeDecimalPart("" + total_price));

                                }
                            }
                        });

                        answer1b.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked) {
                                    total_price = 0;
                                    // answer1b takes condition index 2.
                                    condition_price = conditionPrices.get(2);
                                    condition_id = conditionIds.get(2).toString();

                                    total_price = base_price + model_price + memory_price + condition_price + charger_price;
                                    txtTotalPrice.setText("Get upto MRP Rs. " + NumberAdjustment.removeDecimalPart("" + total_price));
                                }
                            }
                        });

                        answer1c.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked) {
                                    total_price = 0;
                                    // answer1c takes condition index 0. This is also the fallback
                                    // the spinner listeners use when neither answer1a nor answer1b
                                    // is checked.
                                    condition_price = conditionPrices.get(0);
                                    condition_id = conditionIds.get(0).toString();
                                    total_price = base_price + model_price + memory_price + condition_price + charger_price;
                                    txtTotalPrice.setText("Get upto MRP Rs. " + NumberAdjustment.removeDecimalPart("" + total_price));
                                }
                            }
                        });

                        List<Charger1> chargerList = sellYourGadgetModelDetails1.getOptions().getChargerList();
                        final List<Integer> chargerPrices = new ArrayList<Integer>();
                        final List<String> chargerIds = new ArrayList<String>();

                        for (Charger1 charger : chargerList) {
                            chargerPrices.add(charger.getOption_price());
                            chargerIds.add(charger.getOption_type_id());
                        }

                        // answer2a takes charger index 0 and answer2b takes index 1. This matches
                        // the if/else used in the spinner listeners.
                        answer2a.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked) {
                                    total_price = 0;
                                    charger_price = chargerPrices.get(0);
                                    charger_id = chargerIds.get(0).toString();

                                    total_price = base_price + model_price + memory_price + condition_price + charger_price;
                                    txtTotalPrice.setText("Get upto MRP Rs. " + NumberAdjustment.removeDecimalPart("" + total_price));
                                }
                            }
                        });

                        answer2b.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked) {
                                    total_price = 0;
                                    charger_price = chargerPrices.get(1);
                                    charger_id = chargerIds.get(1).toString();

                                    total_price = base_price + model_price + memory_price + condition_price + charger_price;
                                    txtTotalPrice.setText("Get upto MRP Rs. " + NumberAdjustment.removeDecimalPart("" + total_price));
                                }
                            }
                        });
                    }
                    // Submit is enabled only after a details reply with status 1 has been fully
                    // parsed.
                    submit.setEnabled(true);
                }

            } catch (Exception e) {
                // Any exception while parsing the details disables submit and tells the user. This
                // keeps a half-loaded brand from being submitted.
                submit.setEnabled(false);
                Methods.toastLong("Unable to load details for this brand. Please try again.", SellYourGadgetMobileSpecActivity.this);
            } finally {
                Methods.closeProgressDialog();
            }
        }

        // Checkout reply for the request sent by saveGadget. When status is 1, it opens the
        // checkout screen. Any other status or a parse failure gives no message, but the dialog
        // still closes.
        if (requestCode == 152) {
            try {
                Gson gson = new Gson();
                NetworkResponse networkResponse = (NetworkResponse) response;
                HomePageModel homePageModel = gson.fromJson(networkResponse.getResponseString(), HomePageModel.class);
                if (homePageModel.getStatus() == 1) {
                    Intent intent = new Intent(this, SellYourGadgetCheckoutNewActivity.class);
                    startActivity(intent);
                }
            } catch (Exception e) {
            } finally {
                Methods.closeProgressDialog();
            }
        }
    }

    @Override
    public void onBackgroundJobAbort(int requestCode, Object response) {

    }

    @Override
    public void onBackgroundJobError(int requestCode, Object response) {
        // Closes the dialog opened by whichever request failed, so a network error does not leave
        // the screen blocked.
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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit:
                // Because of the input filters, the text can only be letters and digits, at most
                // 15 long. An empty field and any length from 1 to 14 each get their own alert.
                if (serial_imei_edit.length() == 0) {
                    AlertHelper.Alert("Please enter IMEI", this);
                } else if (serial_imei_edit.length() != 15) {
                    AlertHelper.Alert("Please enter valid IMEI", this);
                } else {

                    // Builds a one-element JSON array of option ids, IMEI and total_price for the
                    // later screens, and stores it under "gadget_specs".
                    JSONObject object_gadget_specs = new JSONObject();
                    JSONArray gadget_specs = new JSONArray();
                    try {
                        object_gadget_specs.put(ConstantValues.SellYourGadgetCheckout.BRAND_PRODUCT_ID, brand_product_id);
                        object_gadget_specs.put(ConstantValues.SellYourGadgetCheckout.MODEL_ID, model_id);
                        object_gadget_specs.put(ConstantValues.SellYourGadgetCheckout.MEMORY_ID, memory_id);
                        object_gadget_specs.put(ConstantValues.SellYourGadgetCheckout.CONDITION_ID, condition_id);
                        object_gadget_specs.put(ConstantValues.SellYourGadgetCheckout.CHARGER_ID, charger_id);
                        object_gadget_specs.put(ConstantValues.SellYourGadgetCheckout.IMEI, serial_imei_edit.getText().toString().trim());
                        object_gadget_specs.put(ConstantValues.SellYourGadgetCheckout.PRICE, total_price);
                        gadget_specs.put(object_gadget_specs);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    preferenceHelper.addString("gadget_specs", gadget_specs.toString());

                    // A second array stores readable values: brand, model and memory names plus
                    // the checked radio labels. It is stored under "gadget_specs_your_device" for
                    // display on the next screen.
                    JSONObject object_gadget_specs_your_device = new JSONObject();
                    JSONArray gadget_specs_your_device = new JSONArray();
                    try {
                        object_gadget_specs_your_device.put(ConstantValues.SellYourGadgetCheckout.BRAND_PRODUCT_ID, brand_product_id);
                        object_gadget_specs_your_device.put(ConstantValues.SellYourGadgetCheckout.BRAND, brand);
                        object_gadget_specs_your_device.put(ConstantValues.SellYourGadgetCheckout.MODEL, model);
                        object_gadget_specs_your_device.put(ConstantValues.SellYourGadgetCheckout.MEMORY, memory);
                        // The condition label follows the same precedence as the pricing:
                        // answer1a, then answer1b, else answer1c. So the stored text matches the
                        // price that was computed.
                        if (answer1a.isChecked())
                            object_gadget_specs_your_device.put(ConstantValues.SellYourGadgetCheckout.CONDITION, answer1a.getText().toString());
                        else if (answer1b.isChecked())
                            object_gadget_specs_your_device.put(ConstantValues.SellYourGadgetCheckout.CONDITION, answer1b.getText().toString());
                        else
                            object_gadget_specs_your_device.put(ConstantValues.SellYourGadgetCheckout.CONDITION, answer1c.getText().toString());

                        if (answer2a.isChecked())
                            object_gadget_specs_your_device.put(ConstantValues.SellYourGadgetCheckout.CHARGER, answer2a.getText().toString());
                        else
                            object_gadget_specs_your_device.put(ConstantValues.SellYourGadgetCheckout.CHARGER, answer2b.getText().toString());

                        object_gadget_specs_your_device.put(ConstantValues.SellYourGadgetCheckout.IMEI, serial_imei_edit.getText().toString().trim());
                        object_gadget_specs_your_device.put(ConstantValues.SellYourGadgetCheckout.PRICE, total_price);
                        gadget_specs_your_device.put(object_gadget_specs_your_device);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    preferenceHelper.addString("gadget_specs_your_device", gadget_specs_your_device.toString());


                    // A logged-in user goes straight to the device screen. Otherwise, the static
                    // GO_TO_BANK flag is set to "Y" before the login screen starts, and the login
                    // flow can read it afterwards.
                    if (EBazarApplication.getInstance().isSYGUserLoggedIn()) {
                        Intent intent = new Intent(this, SellYourGadgetYourDeviceActivity.class);
                        startActivity(intent);
                    }
                    else {
                        Intent login = new Intent(this, LoginActivitySYG.class);
                        ConstantValues.SellYourGadgetCheckout.GO_TO_BANK = "Y";
                        startActivity(login);
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("Sell your smartphone");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.activity_mobile_specs);
        initComponent();

        // With no connection, only a toast is shown and no request is retried. The spinners stay
        // empty until the activity is recreated.
        if (NetworkHelper.isOnline(this))
            getAllBrands();
        else
            Methods.toastLong(getString(R.string.check_internet_connection), this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // The action bar's up arrow behaves like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }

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

    @Override
    protected void onResume() {
        super.onResume();

        // Refreshes the action bar on every resume. The visibility rules in onPrepareOptionsMenu
        // are then applied again, for example after returning from the login screen.
        invalidate_ActionBar();

        // Sends a screen view named after this class only when the application provides a tracker;
        // otherwise analytics is skipped.
        Tracker tracker = EBazarApplication.getInstance().getTracker();
        if (tracker != null) {
            tracker.setScreenName(SellYourGadgetMobileSpecActivity.class.getSimpleName());
            tracker.send(new HitBuilders.ScreenViewBuilder().build());

            System.out.println("<----tarcker val" + tracker);
        }
    }

    /**
     * Posts the user id stored under "user_id_syg", the selected ids and the trimmed IMEI under
     * request code 152. The reply is handled by the 152 branch, which opens checkout on status 1.
     */
    public void saveGadget() {
        Methods.showProgressDialog(SellYourGadgetMobileSpecActivity.this);
        NetworkRequest.Builder request = new NetworkRequest.Builder(NetworkRequest.MethodType.POST, ConstantValues.SellYourGadgetCheckout.SELL_YOUR_GADGET_CHECKOUT, 152);
        request.addParameter(ConstantValues.SellYourGadgetCheckout.USER_ID, preferenceHelper.getString("user_id_syg"));
        request.addParameter(ConstantValues.SellYourGadgetCheckout.BRAND_PRODUCT_ID, brand_product_id);
        request.addParameter(ConstantValues.SellYourGadgetCheckout.MODEL_ID, model_id);
        request.addParameter(ConstantValues.SellYourGadgetCheckout.MEMORY_ID, memory_id);
        request.addParameter(ConstantValues.SellYourGadgetCheckout.CONDITION_ID, condition_id);
        request.addParameter(ConstantValues.SellYourGadgetCheckout.IMEI, serial_imei_edit.getText().toString().trim());
        request.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        NetworkRequest networkRequest = request.build();
        NetworkJob networkJob = new NetworkJob(this, networkRequest);
        networkJob.execute();
    }
}
