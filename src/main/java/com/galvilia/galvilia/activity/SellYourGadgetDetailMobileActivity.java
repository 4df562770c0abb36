/*
 * Loads one product's details from the server and lets the user choose its condition and charger,
 * updating the displayed price as they do. `initComponent` sends a POST request with job id 151.
 * `onBackgroundJobComplete` parses the reply, fills in the card and attaches the radio-button
 * listeners. The listeners and the response handler share the `final_price`, `condition` and
 * `charger` fields, which `onClick` copies into the checkout intent. The card and the Next button
 * stay hidden until a reply with status 1 arrives, so Next cannot be pressed before a price
 * exists.
 */
package com.galvilia.galvilia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.galvilia.galvilia.R;
import com.galvilia.galvilia.app.BaseActivity;
import com.galvilia.galvilia.app.EBazarApplication;
import com.galvilia.galvilia.model.Charger;
import com.galvilia.galvilia.model.Condition;
import com.galvilia.galvilia.model.DetailOptions;
import com.galvilia.galvilia.model.MobileDetails;
import com.galvilia.galvilia.model.SellYourGadgetModelDetails;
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
import com.squareup.picasso.Picasso;

import java.util.List;

public class SellYourGadgetDetailMobileActivity extends BaseActivity implements
        BackgroundJobClient, View.OnClickListener {

    PreferenceHelper preferenceHelper;
    private ImageView mobile_img;
    private TextView name, storage, price;
    private Button btnNext;
    private RadioButton answer1a, answer1b, answer1c, answer2a, answer2b;
    /**
     * Read from preferences under "user_id_syg" and sent as the customer id with the details
     * request.
     */
    private String mCustomerID;
    private LinearLayout card_view;
    /**
     * Written by the response handler and by every radio listener, and read only by onClick.
     * `final_price` always holds a whole number as text, never a decimal.
     */
    private String condition, charger, final_price;
    private String product_id, option_id, option_type_id, storage_str;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("Details");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The layout must be set before `initComponent`, because every `findViewById` there looks
        // up views in this layout.
        setContentView(R.layout.activity_sell_your_gadget_detail);
        initComponent();
    }


    private void initComponent() {

        preferenceHelper = new PreferenceHelper(this);

        mCustomerID = preferenceHelper.getString("user_id_syg");

        card_view = (LinearLayout) findViewById(R.id.card_view);
        mobile_img = (ImageView) findViewById(R.id.mobile_img);
        name = (TextView) findViewById(R.id.name);
        storage = (TextView) findViewById(R.id.storage);
        price = (TextView) findViewById(R.id.price);
        mobile_img = (ImageView) findViewById(R.id.mobile_img);
        answer1a = (RadioButton) findViewById(R.id.answer1a);
        answer1b = (RadioButton) findViewById(R.id.answer1b);
        answer1c = (RadioButton) findViewById(R.id.answer1c);
        answer2a = (RadioButton) findViewById(R.id.answer2a);
        answer2b = (RadioButton) findViewById(R.id.answer2b);
        btnNext = (Button) findViewById(R.id.btnNext);
        btnNext.setOnClickListener(this);
        product_id = getIntent().getStringExtra("product_id");
        // Hidden until the response handler confirms status 1. A failed or offline load therefore
        // leaves an empty screen with no Next button.
        card_view.setVisibility(View.GONE);
        btnNext.setVisibility(View.GONE);

        // When offline, only a toast is shown and no request is made, so the progress dialog is
        // never opened.
        if (NetworkHelper.isOnline(this)) {
            getAllMobileDetails();
        } else {
            Methods.toastLong(getString(R.string.check_internet_connection), this);
        }

    }


    /**
     * Opens a progress dialog and posts the product id and customer id form-encoded. The id 151
     * passed to the builder is the job id that `onBackgroundJobComplete` matches on. The dialog is
     * closed by the completion handler's finally block, or by the abort or error callbacks.
     */
    public void getAllMobileDetails() {
        Methods.showProgressDialog(this);
        NetworkRequest.Builder builder = new NetworkRequest.Builder(NetworkRequest.MethodType.POST,
                ConstantValues.SellYourGadgetMobileDetails.SELL_YOUR_GADGET_MOBILE_DETAILS, 151);

        builder.addParameter(ConstantValues.SellYourGadgetMobileDetails.PRODUCT_ID, product_id);

        builder.addParameter(ConstantValues.SellYourGadgetMobileDetails.CUSTOMER_ID, mCustomerID);
        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        NetworkRequest networkRequest = builder.build();

        new NetworkJob(this, networkRequest).execute();
    }


    @Override
    public void onBackgroundJobComplete(int jobId, Object response) {

        // Only job 151 is handled here; a completion with any other id is ignored.
        if (jobId == 151) {
            // Any exception from parsing, nulls or number conversion is shown as a toast. The
            // finally block still closes the progress dialog.
            try {

                NetworkResponse networkResponse = (NetworkResponse) response;
                Gson gson = new Gson();
                MobileDetails mobileDetails = gson.fromJson(networkResponse.getResponseString(), MobileDetails.class);
                // Any status other than 1 shows nothing: the card stays hidden, and only the
                // finally block runs.
                if (mobileDetails.getStatus() == 1) {
                    card_view.setVisibility(View.VISIBLE);
                    final SellYourGadgetModelDetails mobileObj = mobileDetails.getData().getProducts_obj();
                    Picasso.with(SellYourGadgetDetailMobileActivity.this).load(mobileObj.getImage()).into(mobile_img);
                    name.setText(mobileObj.getName());
                    storage.setText(storage_str);
                    // The price text must parse as a plain integer. A value such as "15000.00"
                    // throws NumberFormatException, which lands in the catch toast below.
                    final int base_price = Integer.valueOf(mobileObj.getPrice().toString());
                    // Set to the base price first, so Next carries a valid price even when the
                    // product has no options.
                    final_price = String.valueOf(base_price);
                    btnNext.setVisibility(View.VISIBLE);
                    price.setText("MRP Rs. " + NumberAdjustment.removeDecimalPart(String.valueOf(base_price)));
                    DetailOptions options = mobileObj.getOptions();

                    // With no options, the price stays at the base price, no listeners are
                    // attached, and `condition` and `charger` stay unset.
                    if (options != null) {

                        final List<Charger> chargerList = options.getChargerList();
                        final List<Condition> conditionList = options.getConditionList();

                        // Total is the base price plus the selected condition and charger option prices
                        final int optionPrice11 = Integer.valueOf(conditionList.get(0).getOption_price());
                        // The starting total assumes the first condition and first charger buttons
                        // are the preselected ones. For example, base 10000 with option prices
                        // "500" and "200" shows 10700.
                        final int optionPrice22 = Integer.valueOf(chargerList.get(0).getOption_price());
                        final int total_price = base_price + optionPrice11 + optionPrice22;
                        final_price = String.valueOf(total_price);
                        price.setText("MRP Rs.  " + NumberAdjustment.removeDecimalPart(String.valueOf(total_price)));
                        // These labels match the price picked above, so the first entry of each
                        // list pairs with the "a" buttons.
                        condition = answer1a.getText().toString();
                        charger = answer2a.getText().toString();


                        // The condition listeners each use a fixed list index: a uses 0, b uses 1
                        // and c uses 2. Each adds the price of whichever charger button is
                        // checked, or 0 if neither is. The isChecked guard makes the callback for
                        // a button being cleared do nothing, so only the newly chosen button
                        // recomputes.
                        answer1a.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked) {
                                    int optionPrice1 = Integer.valueOf(conditionList.get(0).getOption_price());
                                    int optionPrice2 = 0;
                                    if (answer2a.isChecked()) {
                                        optionPrice2 = Integer.valueOf(chargerList.get(0).getOption_price());
                                    } else if (answer2b.isChecked()) {
                                        optionPrice2 = Integer.valueOf(chargerList.get(1).getOption_price());
                                    }
                                    int total_price = base_price + optionPrice1 + optionPrice2;
                                    final_price = String.valueOf(total_price);
                                    price.setText("MRP Rs.  " + NumberAdjustment.removeDecimalPart(String.valueOf(total_price)));
                                    condition = answer1a.getText().toString();
                                }
                            }
                        });
                        // Needs at least two condition entries. An IndexOutOfBoundsException
                        // thrown here arises in the click callback, outside the try/catch that
                        // surrounds the parsing.
                        answer1b.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked) {
                                    int optionPrice1 = Integer.valueOf(conditionList.get(1).getOption_price());
                                    int optionPrice2 = 0;
                                    if (answer2a.isChecked()) {
                                        optionPrice2 = Integer.valueOf(chargerList.get(0).getOption_price());
                                    } else if (answer2b.isChecked()) {
                                        optionPrice2 = Integer.valueOf(chargerList.get(1).getOption_price());
                                    }
                                    int total_price = base_price + optionPrice1 + optionPrice2;
                                    final_price = String.valueOf(total_price);
                                    price.setText("MRP Rs.  " + NumberAdjustment.removeDecimalPart(String.valueOf(total_price)));
                                    condition = answer1b.getText().toString();

                                }
                            }
                        });
                        // Needs at least three condition entries, for the same reason as the
                        // listener above.
                        answer1c.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked) {
                                    int optionPrice1 = Integer.valueOf(conditionList.get(2).getOption_price());
                                    int optionPrice2 = 0;
                                    if (answer2a.isChecked()) {
                                        optionPrice2 = Integer.valueOf(chargerList.get(0).getOption_price());
                                    } else if (answer2b.isChecked()) {
                                        optionPrice2 = Integer.valueOf(chargerList.get(1).getOption_price());
                                    }
                                    int total_price = base_price + optionPrice1 + optionPrice2;
                                    final_price = String.valueOf(total_price);
                                    price.setText("MRP Rs.  " + NumberAdjustment.removeDecimalPart(String.valueOf(total_price)));
                                    condition = answer1c.getText().toString();
                                }
                            }
                        });

                        // The charger listeners mirror the condition ones: the charger index is
                        // fixed (a uses 0, b uses 1), and the condition price comes from whichever
                        // condition button is checked. For example, moving from 2a to 2b with 1b
                        // checked gives base 10000 + condition[1] "300" + charger[1] "0" = 10300.
                        answer2a.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked) {
                                    int optionPrice2 = Integer.valueOf(chargerList.get(0).getOption_price());
                                    int optionPrice1 = 0;
                                    if (answer1a.isChecked()) {
                                        optionPrice1 = Integer.valueOf(conditionList.get(0).getOption_price());
                                    } else if (answer1b.isChecked()) {
                                        optionPrice1 = Integer.valueOf(conditionList.get(1).getOption_price());
                                    } else if (answer1c.isChecked()) {
                                        optionPrice1 = Integer.valueOf(conditionList.get(2).getOption_price());
                                    }

                                    int total_price = base_price + optionPrice1 + optionPrice2;
                                    final_price = String.valueOf(total_price);
                                    price.setText("MRP Rs.  " + NumberAdjustment.removeDecimalPart(String.valueOf(total_price)));
                                    charger = answer2a.getText().toString();


                                }
                            }
                        });
                        answer2b.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked) {
                                    int optionPrice2 = Integer.valueOf(chargerList.get(1).getOption_price());
                                    int optionPrice1 = 0;
                                    if (answer1a.isChecked()) {
                                        optionPrice1 = Integer.valueOf(conditionList.get(0).getOption_price());
                                    } else if (answer1b.isChecked()) {
                                        optionPrice1 = Integer.valueOf(conditionList.get(1).getOption_price());
                                    } else if (answer1c.isChecked()) {
                                        optionPrice1 = Integer.valueOf(conditionList.get(2).getOption_price());
                                    }
                                    int total_price = base_price + optionPrice1 + optionPrice2;
                                    final_price = String.valueOf(total_price);
                                    price.setText("MRP Rs.  " + NumberAdjustment.removeDecimalPart(String.valueOf(total_price)));
                                    charger = answer2b.getText().toString();
                                }
                            }
                        });
                    }


                }
            } catch (Exception e) {
                // Parsing errors, null fields and bad numbers all end here with the same generic
                // message. The card may already be visible, with partial content.
                Methods.toastLong("Unable to load details, please try again", this);
            } finally {
                // Runs on success and failure alike, so the dialog opened in `getAllMobileDetails`
                // is always closed for job 151.
                Methods.closeProgressDialog();
            }

        }
    }

    /**
     * Abort and error only close the dialog. No message is shown, and the card and Next button
     * stay hidden.
     */
    @Override
    public void onBackgroundJobAbort(int jobId, Object response) {
        Methods.closeProgressDialog();
    }

    @Override
    public void onBackgroundJobError(int jobId, Object response) {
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


    /**
     * Copies the current selection into the checkout screen. `price` is the integer total as text,
     * and `name` is read back from the displayed TextView rather than from the parsed model.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnNext) {
            Intent intent = new Intent(this, SellYourGadgetCheckoutActivity.class);
            intent.putExtra("product_id", product_id);
            intent.putExtra("option_id", option_id);
            intent.putExtra("option_type_id", option_type_id);
            intent.putExtra("price", final_price);
            intent.putExtra("name", name.getText().toString());
            intent.putExtra("condition", condition);
            intent.putExtra("charger", charger);
            startActivity(intent);
        }
    }

    /**
     * Treats the action-bar up arrow exactly like the back button.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if(id == android.R.id.home){
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Refreshes the action bar through the base class on every resume. When the application's
     * analytics tracker is available, it also records a screen view named after this class.
     */
    @Override
    protected void onResume() {
        super.onResume();
        invalidate_ActionBar();
        Tracker tracker = EBazarApplication.getInstance().getTracker();
        if (tracker != null) {
            tracker.setScreenName(SellYourGadgetDetailMobileActivity.class.getSimpleName());
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
            System.out.println("<----tarcker val" + tracker);
        }
    }

}
