/*
 * Android screen that loads one laptop's resale details and keeps a running quote as the user
 * picks condition, charger and storage. onCreate calls initComponent, which sends a POST with
 * request code 153 through NetworkJob when the device is online. onBackgroundJobComplete parses
 * the reply with Gson, shows the image, name and base price, and attaches listeners to the radio
 * buttons and the storage spinner. Those listeners write the shared fields final_price, condition
 * and charger, which onClick reads to start SellYourGadgetCheckoutActivity. The card and Next
 * button stay hidden until a status-1 reply arrives.
 */
package com.galvilia.galvilia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.galvilia.galvilia.R;
import com.galvilia.galvilia.adapter.StorageAdapter;
import com.galvilia.galvilia.app.BaseActivity;
import com.galvilia.galvilia.app.EBazarApplication;
import com.galvilia.galvilia.model.Charger;
import com.galvilia.galvilia.model.Condition;
import com.galvilia.galvilia.model.DetailOptionsLaptop;
import com.galvilia.galvilia.model.LaptopDetails;
import com.galvilia.galvilia.model.Processor;
import com.galvilia.galvilia.model.RAM;
import com.galvilia.galvilia.model.SellYourGadgetLaptopDetails;
import com.galvilia.galvilia.model.Storage;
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

/**
 * Acts as its own BackgroundJobClient for the details request and as the click listener for the
 * Next button.
 */
public class SellYourGadgetDetailLaptopActivity extends BaseActivity implements BackgroundJobClient, View.OnClickListener {

    private List<Processor> processorList;
    private List<RAM> ramList;
    private List<Storage> storageList;

    private Spinner spinnerProcessor, spinnerRam, spinnerStorage;

    private ImageView mobile_img;
    private TextView name, price;
    private LinearLayout card_view;
    private RadioButton answer1a;
    private RadioButton answer1b;
    private RadioButton answer1c;
    private RadioButton answer2a;
    private RadioButton answer2b;
    private Button btnNext;
    /**
     * Selection state shared between the response handler, the option listeners and onClick; each
     * listener overwrites these, so they always hold the values of the most recent change.
     */
    String product_id, final_price, condition, charger;
    /**
     * Customer id read from preferences under "user_id_syg" and sent with the details request.
     */
    private String mCustomerID;
    PreferenceHelper preferenceHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("Details");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The layout must be set before initComponent runs, because every findViewById there
        // depends on it.
        setContentView(R.layout.activity_sell_your_gadget_laptop_detail);
        initComponent();
    }

    /**
     * Binds the views, reads the product id from the launching Intent and the customer id from
     * preferences, then starts the load. The offline branch only shows a toast, so the card and
     * Next stay hidden.
     */
    private void initComponent() {
        preferenceHelper = new PreferenceHelper(this);
        mCustomerID = preferenceHelper.getString("user_id_syg");
        card_view = findViewById(R.id.card_view);
        mobile_img = findViewById(R.id.mobile_img);
        name = findViewById(R.id.name);
        price = findViewById(R.id.price);
        mobile_img = findViewById(R.id.mobile_img);
        answer1a = findViewById(R.id.answer1a);
        answer1b = findViewById(R.id.answer1b);
        answer1c = findViewById(R.id.answer1c);
        answer2a = findViewById(R.id.answer2a);
        answer2b = findViewById(R.id.answer2b);
        spinnerProcessor = findViewById(R.id.spinnerProcessor);
        spinnerRam = findViewById(R.id.spinnerRam);
        spinnerStorage = findViewById(R.id.spinnerStorage);
        // Product id passed in by the caller; it is sent in the request and later replaced by the
        // id the server returns.
        product_id = getIntent().getStringExtra("product_id");
        btnNext = findViewById(R.id.btnNext);
        btnNext.setOnClickListener(this);
        // Card and Next are hidden until a successful reply, so Next cannot be pressed before
        // final_price and the labels are set.
        card_view.setVisibility(View.GONE);
        btnNext.setVisibility(View.GONE);
        if (NetworkHelper.isOnline(this)) {
            getAllLaptopDetails();
        } else {
            Methods.toastLong(SellYourGadgetDetailLaptopActivity.this.getString(R.string.check_internet_connection), SellYourGadgetDetailLaptopActivity.this);
        }
    }

    /**
     * Shows a progress dialog, then posts the product and customer ids form-encoded. The dialog is
     * closed by whichever callback the job ends with: complete, error or abort.
     */
    public void getAllLaptopDetails() {
        Methods.showProgressDialog(this);
        // Request code 153 must match the case in onBackgroundJobComplete; any other code falls
        // through to default and the reply is ignored.
        NetworkRequest.Builder builder = new NetworkRequest.Builder(NetworkRequest.MethodType.POST,
                ConstantValues.SellYourGadgetLaptopDetails.SELL_YOUR_GADGET_LAPTOP_DETAILS,
                153);
        builder.addParameter(ConstantValues.SellYourGadgetMobileDetails.PRODUCT_ID, product_id);
        builder.addParameter(ConstantValues.SellYourGadgetLaptopDetails.CUSTOMER_ID, mCustomerID);
        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        NetworkRequest request = builder.build();
        NetworkJob networkJob = new NetworkJob(this, request);
        networkJob.execute();
    }

    /**
     * Handles the details reply for request code 153. Parsing and listener setup sit in one try
     * block. Any exception there, such as a non-integer price or a missing list entry, hides the
     * card and Next again and shows a toast.
     */
    @Override
    public void onBackgroundJobComplete(int requestCode, Object response) {
        switch (requestCode) {
            case 153:
                try {

                    final NetworkResponse networkResponse = (NetworkResponse) response;
                    String responseString = networkResponse.getResponseString();
                    LaptopDetails laptopDetails = new Gson().fromJson(responseString, LaptopDetails.class);

                    // A status other than 1 leaves the card and Next hidden without a message, and
                    // the dialog is still closed in finally.
                    if (laptopDetails.getStatus() == 1) {
                        // The card and Next button become visible before the options are parsed. A
                        // failure further down hides them again.
                        card_view.setVisibility(View.VISIBLE);
                        btnNext.setVisibility(View.VISIBLE);
                        SellYourGadgetLaptopDetails products_obj = laptopDetails.getData().getProducts_obj();
                        // Picasso loads the image in the background, so the name and price can
                        // appear before the picture.
                        Picasso.with(SellYourGadgetDetailLaptopActivity.this).load(products_obj.getImage()).into(mobile_img);
                        name.setText(products_obj.getName());

                        // A price that is not a whole-number string throws here. Like any other
                        // exception in this block, that ends the remaining setup through the
                        // catch below, while finally still closes the progress dialog.
                        int base_price = Integer.valueOf(products_obj.getPrice().toString());
                        // Starts with the base price so that Next sends a usable price even when
                        // the reply has no options block.
                        final_price = String.valueOf(base_price);
                        price.setText("MRP Rs. " + NumberAdjustment.removeDecimalPart(String.valueOf(base_price)));
                        // Default labels match index 0 of the condition and charger lists, the
                        // same entries whose prices the initial total uses below.
                        condition = answer1a.getText().toString();
                        charger = answer2a.getText().toString();
                        // The server's product id replaces the one from the Intent and is the one
                        // forwarded to checkout.
                        product_id = products_obj.getProduct_id();

                        DetailOptionsLaptop options = products_obj.getOptions();
                        // When options is null, no listeners are attached and storageList stays
                        // null, so the price stays at the base and onClick sends an empty storage.
                        if (options != null) {
                            List<Charger> chargerList = options.getChargerList();
                            final List<Condition> conditionList = options.getConditionList();
                            storageList = options.getStorageList();

                            // An empty storage list closes the screen instead of filling the
                            // spinner.
                            if (storageList.size() > 0) {
                                StorageAdapter storageAdapter = new StorageAdapter(SellYourGadgetDetailLaptopActivity.this, 0, storageList);
                                spinnerStorage.setAdapter(storageAdapter);
                            } else {
                                finish();
                            }

                            // Price = base price + condition + charger + storage option prices
                            int spinnerStoragePrice = Integer.valueOf(storageList.get(spinnerStorage.getSelectedItemPosition()).getOption_price());
                            int answer1aPrice = Integer.valueOf(conditionList.get(0).getOption_price());
                            int answer2aPrice = Integer.valueOf(chargerList.get(0).getOption_price());

                            // The initial total always uses condition and charger index 0,
                            // whatever radio states the layout starts with.
                            int final_value = base_price + answer1aPrice + answer2aPrice + 0 + spinnerStoragePrice + 0;
                            final_price = String.valueOf(final_value);

                            price.setText("MRP Rs. " + NumberAdjustment.removeDecimalPart(String.valueOf(final_value)));
                            condition = answer1a.getText().toString();
                            charger = answer2a.getText().toString();

                            // Recomputes the total when the storage choice changes, adding the
                            // price of whichever condition and charger radio is checked at that
                            // moment.
                            spinnerStorage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                    // These locals shadow the radio-button fields of the same
                                    // names, which is why the fields are reached through
                                    // SellYourGadgetDetailLaptopActivity.this below.
                                    int answer1a = 0, answer1b = 0, answer1c = 0, answer2a = 0, answer2b = 0;

                                    // Radio buttons map to list indexes by position: answer1a, 1b
                                    // and 1c read condition 0, 1 and 2, and answer2a and 2b read
                                    // charger 0 and 1. Each list needs that many entries, with
                                    // integer price strings.
                                    if (SellYourGadgetDetailLaptopActivity.this.answer1a.isChecked())
                                        answer1a = Integer.valueOf(conditionList.get(0).getOption_price());
                                    else if (SellYourGadgetDetailLaptopActivity.this.answer1b.isChecked())
                                        answer1b = Integer.valueOf(conditionList.get(1).getOption_price());
                                    else if (SellYourGadgetDetailLaptopActivity.this.answer1c.isChecked())
                                        answer1c = Integer.valueOf(conditionList.get(2).getOption_price());

                                    if (SellYourGadgetDetailLaptopActivity.this.answer2a.isChecked())
                                        answer2a = Integer.valueOf(chargerList.get(0).getOption_price());
                                    else if (SellYourGadgetDetailLaptopActivity.this.answer2b.isChecked())
                                        answer2b = Integer.valueOf(chargerList.get(1).getOption_price());

                                    // The spinner has moved, so the storage price is read from the
                                    // new selected position rather than from a cached value.
                                    int spinnerStorageprice = Integer.valueOf(storageList.get(spinnerStorage.getSelectedItemPosition()).getOption_price());

                                    // At most one condition price and one charger price are
                                    // non-zero, because each if/else chain sets only one. If no
                                    // radio in a group is checked, that group adds 0.
                                    int final_value = base_price + answer1a + answer1b + answer1c + answer2a + answer2b + 0 + spinnerStorageprice;
                                    final_price = String.valueOf(final_value);

                                    price.setText("MRP Rs. " + NumberAdjustment.removeDecimalPart(String.valueOf(final_value)));
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {

                                }
                            });

                            // Acts only when answer1a becomes checked; the call with false from a
                            // button being unchecked leaves the price and condition unchanged.
                            // This listener and the one in onItemSelected run after the try block
                            // has finished, so exceptions thrown here are not caught by it.
                            answer1a.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                    if (b) {
                                        int answer1a = 0, answer1b = 0, answer1c = 0, answer2a = 0, answer2b = 0;

                                        // The newly checked condition contributes its own price
                                        // directly; only the charger still has to be looked up
                                        // from the radio states.
                                        answer1a = Integer.valueOf(conditionList.get(0).getOption_price());

                                        if (SellYourGadgetDetailLaptopActivity.this.answer2a.isChecked())
                                            answer2a = Integer.valueOf(chargerList.get(0).getOption_price());
                                        else if (SellYourGadgetDetailLaptopActivity.this.answer2b.isChecked())
                                            answer2b = Integer.valueOf(chargerList.get(1).getOption_price());

                                        int spinnerStorageprice = Integer.valueOf(storageList.get(spinnerStorage.getSelectedItemPosition()).getOption_price());

                                        int final_value = base_price + answer1a + answer1b + answer1c + answer2a + answer2b + 0 + spinnerStorageprice;
                                        final_price = String.valueOf(final_value);

                                        price.setText("MRP Rs. " + NumberAdjustment.removeDecimalPart(String.valueOf(final_value)));
                                        // The checked button's label becomes the condition sent to
                                        // checkout; it is not taken from the condition list.
                                        condition = SellYourGadgetDetailLaptopActivity.this.answer1a.getText().toString();
                                    }
                                }
                            });

                            // Same recomputation as for answer1a, using condition index 1 and
                            // recording answer1b's label.
                            answer1b.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                    if (b) {
                                        int answer1a = 0, answer1b = 0, answer1c = 0, answer2a = 0, answer2b = 0;

                                        // Requires conditionList to hold at least two entries, or
                                        // checking answer1b throws.
                                        answer1b = Integer.valueOf(conditionList.get(1).getOption_price());

                                        if (SellYourGadgetDetailLaptopActivity.this.answer2a.isChecked())
                                            answer2a = Integer.valueOf(chargerList.get(0).getOption_price());
                                        else if (SellYourGadgetDetailLaptopActivity.this.answer2b.isChecked())
                                            answer2b = Integer.valueOf(chargerList.get(1).getOption_price());

                                        int spinnerStorageprice = Integer.valueOf(storageList.get(spinnerStorage.getSelectedItemPosition()).getOption_price());

                                        int final_value = base_price + answer1a + answer1b + answer1c + answer2a + answer2b + 0 + spinnerStorageprice;
                                        final_price = String.valueOf(final_value);

                                        price.setText("MRP Rs. " + NumberAdjustment.removeDecimalPart(String.valueOf(final_value)));

                                        condition = SellYourGadgetDetailLaptopActivity.this.answer1b.getText().toString();
                                    }
                                }
                            });

                            // Same recomputation using condition index 2; needs a third condition
                            // entry.
                            answer1c.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                    if (b) {
                                        int answer1a = 0, answer1b = 0, answer1c = 0, answer2a = 0, answer2b = 0;

                                        answer1c = Integer.valueOf(conditionList.get(2).getOption_price());

                                        if (SellYourGadgetDetailLaptopActivity.this.answer2a.isChecked())
                                            answer2a = Integer.valueOf(chargerList.get(0).getOption_price());
                                        else if (SellYourGadgetDetailLaptopActivity.this.answer2b.isChecked())
                                            answer2b = Integer.valueOf(chargerList.get(1).getOption_price());

                                        int spinnerStorageprice = Integer.valueOf(storageList.get(spinnerStorage.getSelectedItemPosition()).getOption_price());

                                        int final_value = base_price + answer1a + answer1b + answer1c + answer2a + answer2b + 0 + spinnerStorageprice;
                                        final_price = String.valueOf(final_value);

                                        price.setText("MRP Rs. " + NumberAdjustment.removeDecimalPart(String.valueOf(final_value)));

                                        condition = SellYourGadgetDetailLaptopActivity.this.answer1c.getText().toString();
                                    }
                                }
                            });

                            // Charger counterpart of the condition listeners: charger index 0 is
                            // fixed and the condition is looked up from whichever of answer1a, 1b
                            // or 1c is checked.
                            answer2a.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                    if (b) {
                                        int answer1a = 0, answer1b = 0, answer1c = 0, answer2a = 0, answer2b = 0;

                                        answer2a = Integer.valueOf(chargerList.get(0).getOption_price());

                                        if (SellYourGadgetDetailLaptopActivity.this.answer1a.isChecked())
                                            answer1a = Integer.valueOf(conditionList.get(0).getOption_price());
                                        else if (SellYourGadgetDetailLaptopActivity.this.answer1b.isChecked())
                                            answer1b = Integer.valueOf(conditionList.get(1).getOption_price());
                                        else if (SellYourGadgetDetailLaptopActivity.this.answer1c.isChecked())
                                            answer1c = Integer.valueOf(conditionList.get(2).getOption_price());

                                        int spinnerStorageprice = Integer.valueOf(storageList.get(spinnerStorage.getSelectedItemPosition()).getOption_price());

                                        int final_value = base_price + answer1a + answer1b + answer1c + answer2a + answer2b + 0 + spinnerStorageprice;
                                        final_price = String.valueOf(final_value);

                                        price.setText("MRP Rs. " + NumberAdjustment.removeDecimalPart(String.valueOf(final_value)));
                                        // Records the label of the chosen charger answer for
                                        // checkout; the condition field is not touched here.
                                        charger = SellYourGadgetDetailLaptopActivity.this.answer2a.getText().toString();
                                    }
                                }
                            });

                            // Same as answer2a but with charger index 1, so chargerList needs two
                            // entries.
                            answer2b.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                    if (b) {
                                        int answer1a = 0, answer1b = 0, answer1c = 0, answer2a = 0, answer2b = 0;

                                        answer2b = Integer.valueOf(chargerList.get(1).getOption_price());

                                        if (SellYourGadgetDetailLaptopActivity.this.answer1a.isChecked())
                                            answer1a = Integer.valueOf(conditionList.get(0).getOption_price());
                                        else if (SellYourGadgetDetailLaptopActivity.this.answer1b.isChecked())
                                            answer1b = Integer.valueOf(conditionList.get(1).getOption_price());
                                        else if (SellYourGadgetDetailLaptopActivity.this.answer1c.isChecked())
                                            answer1c = Integer.valueOf(conditionList.get(2).getOption_price());

                                        int spinnerStorageprice = Integer.valueOf(storageList.get(spinnerStorage.getSelectedItemPosition()).getOption_price());

                                        // For example, base 20000 with answer2b at 1000, answer1b
                                        // at -3000 and storage at 500 gives 18500.
                                        int final_value = base_price + answer1a + answer1b + answer1c + answer2a + answer2b + 0 + spinnerStorageprice;

                                        final_price = String.valueOf(final_value);

                                        price.setText("MRP Rs. " + NumberAdjustment.removeDecimalPart(String.valueOf(final_value)));
                                        charger = SellYourGadgetDetailLaptopActivity.this.answer2b.getText().toString();
                                    }
                                }
                            });

                        }
                    }
                } catch (Exception e) {
                    // Undoes the early reveal above, so a reply that fails partway never leaves
                    // Next pressable with incomplete values.
                    card_view.setVisibility(View.GONE);
                    btnNext.setVisibility(View.GONE);
                    Methods.toastLong("Unable to load details", SellYourGadgetDetailLaptopActivity.this);
                } finally {
                    // The dialog is closed whether the response was parsed or an exception was
                    // caught.
                    Methods.closeProgressDialog();
                }
                break;
            default:
        }
    }

    /**
     * Refreshes the action bar, then reports a screen view under the class's simple name when the
     * application supplies a tracker.
     */
    @Override
    protected void onResume() {
        super.onResume();
        invalidate_ActionBar();
        Tracker t = EBazarApplication.getInstance().getTracker();
        if (t != null) {
            t.setScreenName(SellYourGadgetDetailLaptopActivity.class.getSimpleName());
            t.send(new HitBuilders.ScreenViewBuilder().build());
            System.out.println("<----tarcker val" + t);
        }
    }

    /**
     * The action-bar home arrow behaves like the back key, returning to the previous screen.
     */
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
    public boolean needAsyncResponse() {
        return true;
    }

    /**
     * Only the dialog is closed. The card and Next stay hidden from initComponent, and no message
     * is shown.
     */
    @Override
    public void onBackgroundJobError(int requestCode, Object response) {
        Methods.closeProgressDialog();
    }

    @Override
    public boolean needResponse() {
        return true;
    }

    /**
     * Same handling as an error: the dialog is closed and the screen stays empty.
     */
    @Override
    public void onBackgroundJobAbort(int requestCode, Object response) {
        Methods.closeProgressDialog();
    }

    /**
     * Forwards the current selection to checkout. Next is only visible after a status-1 reply, so
     * product_id, final_price, condition and charger have been set by then.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnNext:
                Intent intent = new Intent(SellYourGadgetDetailLaptopActivity.this, SellYourGadgetCheckoutActivity.class);
                intent.putExtra("product_id", product_id);
                // final_price is the last total computed by the response handler or a listener, as
                // a plain integer string without the "MRP Rs." prefix.
                intent.putExtra("price", final_price);
                intent.putExtra("name", name.getText().toString());
                // Sends the name of the storage option selected in the spinner, or an empty string
                // when no options were received and storageList is still null.
                intent.putExtra("storage", storageList != null ? storageList.get(spinnerStorage.getSelectedItemPosition()).getOption_name() : "");
                intent.putExtra("condition", condition);
                intent.putExtra("charger", charger);
                startActivity(intent);
                break;
        }
    }
}
