/*
 * Runs the checkout step where the signed-in user picks a billing address, optionally enters a
 * partner store name, GSTIN and a C-form option, and applies or removes a coupon before moving on.
 * Address and C-form lists arrive through the launching intent's bundle, and onCreate asks the
 * server for the cart's price summary. Every server call shows a progress dialog and posts a
 * form-encoded request through NetworkJob, and onBackgroundJobComplete later matches the request
 * code to update the price rows or move to the next screen. The Next button saves the billing
 * address, or fetches the country list so that getCountry can open NewAddressActivity.
 */
package com.galvilia.galvilia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import com.galvilia.galvilia.HomeActivity;
import com.galvilia.galvilia.R;
import com.galvilia.galvilia.app.BaseActivity;
import com.galvilia.galvilia.app.EBazarApplication;
import com.galvilia.galvilia.model.CommonStatusModel;
import com.galvilia.galvilia.model.country_list_model.Country;
import com.galvilia.galvilia.model.coupon_listing_model.CouponListingModel;
import com.galvilia.galvilia.model.proceed_to_checkout_model.AddressArray;
import com.galvilia.galvilia.model.proceed_to_checkout_model.BillingOption;
import com.galvilia.galvilia.model.proceed_to_checkout_model.ProceedCheckoutModel;
import com.galvilia.galvilia.model.region_list_model.Region;
import com.galvilia.galvilia.network.NetworkJob;
import com.galvilia.galvilia.network.NetworkRequest;
import com.galvilia.galvilia.network.NetworkResponse;
import com.galvilia.galvilia.spinner_adapter.CfromAdapter;
import com.galvilia.galvilia.spinner_adapter.CheckoutSpinnerAdapter;
import com.galvilia.galvilia.threading.BackgroundJobClient;
import com.galvilia.galvilia.ui.NumberAdjustment;
import com.galvilia.galvilia.utils.AlertHelper;
import com.galvilia.galvilia.utils.ConstantValues;
import com.galvilia.galvilia.utils.CountryRegionListener;
import com.galvilia.galvilia.utils.GetRegionAndCountryList;
import com.galvilia.galvilia.utils.Methods;
import com.galvilia.galvilia.utils.NetworkHelper;
import com.galvilia.galvilia.utils.PreferenceHelper;
import com.google.gson.Gson;

import java.util.ArrayList;

public class ProceedToCheckOutActivity extends BaseActivity implements BackgroundJobClient, View.OnClickListener, CountryRegionListener {
    private PreferenceHelper preferenceHelper;
    private TextView txtBasePrice, txtVat, txtTotalPayable, txtCouponApplied;
    private Spinner spnCform, spnBilling;
    /**
     * Mirrors the shipping/billing checkbox through its change listener. It decides the
     * billing-for-shipping flag sent when saving, whether a successful save opens the payment or
     * the shipping screen, and it is passed to NewAddressActivity as "ischecked".
     */
    boolean chkChecked = true;
    /**
     * Backs the billing spinner, so a spinner position indexes straight into this list in
     * onItemSelected, saveBillingAddressForPayment and onClick.
     */
    ArrayList<AddressArray> adressArrayList = new ArrayList<AddressArray>();
    /**
     * Backs the C-form spinner; when the affiliate status check in initComponent passes, a
     * placeholder entry is inserted at index 0.
     */
    ArrayList<BillingOption> billingOptionArrayList = new ArrayList<>();
    private EditText edtApplyCode, edtGstin, edtStoreName;
    private Button btnApplyCode;
    private ImageView imgRemoveCoupon;
    private LinearLayout llRemoveCoupon, discount_linear;
    private TextView base_price_label, vat_label, total_label, discount_label, txtPartnerStoreName, txtDiscount;
    private ImageView homeFooter, dealsFooter, profileFooter, categoriesFooter, trackFooter;
    private CheckBox chkShippingBilling;
    /**
     * Labels and affiliate data start as empty strings so the length checks in initComponent hide
     * their views when no bundle was passed; address, country, pincode and city are filled in on
     * Next and written to preferences.
     */
    private String affiliate_vat_no = "", affiliate_status = "", gstin_sub_label = "", gstin_label = "", partner_store_label = "", address = "", country = "", pincode = "", city = "";
    private LinearLayout layoutNewAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The action bar is set up before setContentView and shows a titled Up button, which
        // onOptionsItemSelected turns into a back press.
        super.onCreate(savedInstanceState);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getString(R.string.checkout_title));
        }
        setContentView(R.layout.activity_proceedtocheckout);

        // Each extra is read under a fixed key, and getCountry writes several of them back under
        // the same keys for NewAddressActivity, so the key strings must match exactly.
        Bundle bundle = getIntent().getBundleExtra("BUNDLE");
        if (bundle != null) {
            adressArrayList = (ArrayList<AddressArray>) bundle.getSerializable("ADDRESS_LIST");
            billingOptionArrayList = (ArrayList<BillingOption>) bundle.getSerializable("CFORM_LIST");
            affiliate_status = (String) bundle.getSerializable("affiliate_staus");
            affiliate_vat_no = (String) bundle.getSerializable("affiliate_vat_no");
            partner_store_label = (String) bundle.getSerializable("partner_store_label");
            gstin_label = (String) bundle.getSerializable("gstin_label");
            gstin_sub_label = (String) bundle.getSerializable("gstin_sub_label");
        }
        // initComponent reads the label fields filled just above, so it has to run after the
        // bundle is unpacked; footerSetup needs the footer views it finds.
        initComponent();
        Log.d("Activity", "Proceed to checkOut");
        footerSetup();

        // The coupon listing request also returns the subtotal, tax and total rows, so this one
        // call fills the price summary when the screen opens.
        if (NetworkHelper.isOnline(this))
            getCouponListing();
        else
            Methods.toastLong(getString(R.string.check_internet_connection), ProceedToCheckOutActivity.this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow in the action bar behaves like the system back button instead of navigating
        // to a parent activity.
        if (item.getItemId() == android.R.id.home) {
            ProceedToCheckOutActivity.this.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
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
     * Looks up every view, hides the optional GSTIN and store-name inputs when their labels are
     * empty, and wires the billing and C-form spinners, coupon controls and Next button. Views
     * that only need a listener or label stay local; those read again later are stored in fields.
     */
    private void initComponent() {
        preferenceHelper = new PreferenceHelper(this);
        txtBasePrice = findViewById(R.id.txtBasePrice);
        txtVat = findViewById(R.id.txtVat);
        txtTotalPayable = findViewById(R.id.txtTotalPayable);
        TextView txtCfrom = findViewById(R.id.txtCfrom);
        Button btnNext = findViewById(R.id.btnNext);
        TextView txtBillingShipping = findViewById(R.id.txtBillingShipping);
        txtBillingShipping.setText(R.string.billing_address);
        spnBilling = findViewById(R.id.spnBilling);
        spnCform = findViewById(R.id.spnCform);
        base_price_label = findViewById(R.id.base_price_label);
        vat_label = findViewById(R.id.vat_label);
        total_label = findViewById(R.id.total_label);
        discount_label = findViewById(R.id.discount_label);
        txtDiscount = findViewById(R.id.txtDiscount);
        discount_linear = findViewById(R.id.discount_linear);
        homeFooter = findViewById(R.id.home);
        dealsFooter = findViewById(R.id.deals);
        profileFooter = findViewById(R.id.profile);
        categoriesFooter = findViewById(R.id.categories);
        trackFooter = findViewById(R.id.track_order);
        TextView txtGstin_sublabel = findViewById(R.id.txtGstin_sublabel);
        layoutNewAddress = findViewById(R.id.layoutNewAddress);
        if (gstin_sub_label.length() == 0) {
            txtGstin_sublabel.setVisibility(View.GONE);
        } else {
            txtGstin_sublabel.setVisibility(View.VISIBLE);
            txtGstin_sublabel.setText(gstin_sub_label);
        }
        TextView txtGstin = findViewById(R.id.txtGstin);
        txtPartnerStoreName = findViewById(R.id.txtPartnerStoreName);
        // The label is rendered as HTML so a red asterisk marks the store name as required, which
        // matches the empty-name check in onClick.
        txtPartnerStoreName.setText(HtmlCompat.fromHtml(partner_store_label + " <font color='#EE0000'>*</font>", HtmlCompat.FROM_HTML_MODE_LEGACY));
        txtGstin.setText(HtmlCompat.fromHtml(gstin_label, HtmlCompat.FROM_HTML_MODE_LEGACY));
        edtStoreName = findViewById(R.id.edtStoreName);
        edtGstin = findViewById(R.id.edtGstin);

        // An empty label hides both the GSTIN label and its input. The input still exists, so
        // onClick and saveBillingAddressForPayment still read its text.
        if (gstin_label.length() == 0) {
            edtGstin.setVisibility(View.GONE);
            txtGstin.setVisibility(View.GONE);
        }
        if (partner_store_label.length() == 0) {
            txtPartnerStoreName.setVisibility(View.GONE);
            edtStoreName.setVisibility(View.GONE);
        }

        chkShippingBilling = findViewById(R.id.chkShippingBilling);
        chkShippingBilling.setVisibility(View.VISIBLE);
        // Keeps chkChecked in step with the box so later code can read the flag instead of the
        // view.
        chkShippingBilling.setOnCheckedChangeListener((buttonView, isChecked) -> {
            chkChecked = isChecked;
        });
        btnNext.setOnClickListener(this);

        // The adapter gets the list from the bundle; onBackgroundJobComplete builds a new adapter
        // if a checkout response brings a fresh list.
        ArrayAdapter arrayAdapter = new CheckoutSpinnerAdapter(this, 0, adressArrayList);
        spnBilling.setAdapter(arrayAdapter);
        arrayAdapter.notifyDataSetChanged();
        spnBilling.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A selected address with no company falls back to the stored first name. If that
                // is blank too, the store name, new-address layout and checkbox are hidden, and
                // the field stays enabled, so saving sends it as an empty FIRST_NAME.
                if (adressArrayList.get(position).getCompany() == null) {

                    String name = preferenceHelper.getString("FIRSTNAME");
                    edtStoreName.setText(name);

                    if (edtStoreName.getText().toString().trim().length() == 0) {
                        edtStoreName.setEnabled(true);
                        txtPartnerStoreName.setVisibility(View.GONE);
                        edtStoreName.setVisibility(View.GONE);
                        layoutNewAddress.setVisibility(View.GONE);
                        chkShippingBilling.setVisibility(View.GONE);
                    }

                } else {
                    // A company from the address is shown read-only. Because the field is
                    // disabled, saveBillingAddressForPayment leaves FIRST_NAME out of the request
                    // for this address.
                    edtStoreName.setText(adressArrayList.get(position).getCompany());
                    edtStoreName.setEnabled(false);
                }

                // GSTIN falls back to the value stored in preferences when the address has none,
                // so a GSTIN typed earlier is offered again.
                if (adressArrayList.get(position).getGstin() == null) {
                    String gstin = preferenceHelper.getString("gstin");
                    edtGstin.setText(gstin);
                } else {
                    edtGstin.setText(adressArrayList.get(position).getGstin());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // For affiliates a "Please Select" entry with key "KEY" is inserted at index 0, which
        // shifts every real option up by one. With options [A, B] the spinner shows [Please
        // Select, A, B], and choosing position 2 sends B's key. Leaving the placeholder selected
        // sends "KEY".
        if (preferenceHelper.getString("affiliate_status").contains("1")) {
            BillingOption billingOption = new BillingOption();
            billingOption.setKey("KEY");
            billingOption.setLabel("Please Select");
            billingOptionArrayList.add(0, billingOption);
            ArrayAdapter cfromAdapter = new CfromAdapter(this, 0, billingOptionArrayList);
            spnCform.setAdapter(cfromAdapter);
            cfromAdapter.notifyDataSetChanged();
        }

        // The C-form label and spinner show whenever a VAT number came in the bundle, even if the
        // adapter above was not set.
        if (affiliate_vat_no != null) {
            txtCfrom.setVisibility(View.VISIBLE);
            spnCform.setVisibility(View.VISIBLE);
        } else {
            txtCfrom.setVisibility(View.GONE);
            spnCform.setVisibility(View.GONE);
        }

        txtCouponApplied = findViewById(R.id.txtCouponApplied);
        imgRemoveCoupon = findViewById(R.id.imgRemoveCoupon);
        imgRemoveCoupon.setOnClickListener(this);
        llRemoveCoupon = findViewById(R.id.llRemoveCoupon);
        // The remove-coupon row stays hidden until an apply or remove response makes it visible.
        llRemoveCoupon.setVisibility(View.GONE);

        TextView txtApplyCupon = findViewById(R.id.txtApplyCupon);
        edtApplyCode = findViewById(R.id.edtApplyCode);
        btnApplyCode = findViewById(R.id.btnApplyCode);
        btnApplyCode.setOnClickListener(this);

        // Hides any soft keyboard when the screen opens so the coupon field does not pop it up
        // right away.
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edtApplyCode.getWindowToken(), 0);

        RelativeLayout parentLayout = (RelativeLayout) findViewById(R.id.parent_layout);
        // Touching the background closes the keyboard. Returning false leaves the touch
        // unconsumed, so the layout still handles it normally.
        parentLayout.setOnTouchListener((v, event) -> {
            InputMethodManager imm1 = (InputMethodManager) ProceedToCheckOutActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm1.hideSoftInputFromWindow(edtApplyCode.getWindowToken(), 0);
            return false;
        });
    }

    /**
     * Wires the five footer tabs. Each tap highlights its own icon, whitens the other four, opens
     * its screen and finishes this one, so back does not return to checkout. All tabs but Track
     * also clear the activities above the target.
     */
    private void footerSetup() {
        homeFooter.setOnClickListener(v -> {
            homeFooter.setImageResource(R.drawable.home_blue);
            dealsFooter.setImageResource(R.drawable.deals_white);
            profileFooter.setImageResource(R.drawable.profile_white);
            categoriesFooter.setImageResource(R.drawable.category_white);
            trackFooter.setImageResource(R.drawable.track_order_white);

            Intent intent = new Intent(ProceedToCheckOutActivity.this, HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        });

        dealsFooter.setOnClickListener(v -> {
            homeFooter.setImageResource(R.drawable.home_white);
            dealsFooter.setImageResource(R.drawable.deals_blue_footer);
            profileFooter.setImageResource(R.drawable.profile_white);
            categoriesFooter.setImageResource(R.drawable.category_white);
            trackFooter.setImageResource(R.drawable.track_order_white);

            Intent intent = new Intent(ProceedToCheckOutActivity.this, HomeDealActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        });

        profileFooter.setOnClickListener(v -> {
            homeFooter.setImageResource(R.drawable.home_white);
            dealsFooter.setImageResource(R.drawable.deals_white);
            profileFooter.setImageResource(R.drawable.profile_blue);
            categoriesFooter.setImageResource(R.drawable.category_white);
            trackFooter.setImageResource(R.drawable.track_order_white);

            // The profile tab opens the account screen only for a logged-in user and otherwise
            // sends the user to login with the "sell_your" extra set to "account".
            if (EBazarApplication.getInstance().isUserLoggedIn()) {
                Intent intent = new Intent(ProceedToCheckOutActivity.this, MyAccountActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            } else {
                Intent intent = new Intent(ProceedToCheckOutActivity.this, LoginActivity.class);
                intent.putExtra("sell_your", "account");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
        });

        categoriesFooter.setOnClickListener(v -> {
            homeFooter.setImageResource(R.drawable.home_white);
            dealsFooter.setImageResource(R.drawable.deals_white);
            profileFooter.setImageResource(R.drawable.profile_white);
            categoriesFooter.setImageResource(R.drawable.category_blue);
            trackFooter.setImageResource(R.drawable.track_order_white);

            Intent intent = new Intent(ProceedToCheckOutActivity.this, CategoryListActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        });

        trackFooter.setOnClickListener(v -> {
            homeFooter.setImageResource(R.drawable.home_white);
            dealsFooter.setImageResource(R.drawable.deals_white);
            profileFooter.setImageResource(R.drawable.profile_white);
            categoriesFooter.setImageResource(R.drawable.category_white);
            trackFooter.setImageResource(R.drawable.track_order_blue);

            // Unlike the other tabs, this intent carries no clear-top or new-task flags.
            startActivity(new Intent(ProceedToCheckOutActivity.this, TrackYourOrderActivity.class));
            finish();
        });
    }

    // get coupon details
    private void getCouponListing() {
        // Sends the login id and the stored quote id. The request code RC_GET_COUPON is what
        // onBackgroundJobComplete checks to fill the price rows from the reply.
        Methods.showProgressDialog(this);
        NetworkRequest.Builder builder = new NetworkRequest.Builder(NetworkRequest.MethodType.POST, ConstantValues.GET_COUPON_DETAILS.GET_COUPON_DETAIL_URL, ConstantValues.GET_COUPON_DETAILS.RC_GET_COUPON);
        builder.addParameter(ConstantValues.GET_COUPON_DETAILS.USER_ID, preferenceHelper.getString("LOGINID"));
        builder.addParameter(ConstantValues.AddToCart.QUOTE_ID, preferenceHelper.getString(ConstantValues.AddToCart.QUOTE_ID));
        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        NetworkRequest networkRequest = builder.build();
        new NetworkJob(ProceedToCheckOutActivity.this, networkRequest).execute();
    }

    // apply coupon
    private void applyCoupon() {
        // Sends the quote id with the coupon text exactly as typed; the trim in onClick only
        // checks that it is not blank.
        Methods.showProgressDialog(ProceedToCheckOutActivity.this);
        NetworkRequest.Builder builder = new NetworkRequest.Builder(NetworkRequest.MethodType.POST, ConstantValues.APPLY_COUPON.APPLY_COUPON_URL, ConstantValues.APPLY_COUPON.RC_APPLY_COUPON);
        builder.addParameter(ConstantValues.APPLY_COUPON.QUOTE_ID, preferenceHelper.getString(ConstantValues.AddToCart.QUOTE_ID));
        builder.addParameter(ConstantValues.APPLY_COUPON.COUPON_CODE, edtApplyCode.getText().toString());

        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        NetworkRequest networkRequest = builder.build();
        new NetworkJob(ProceedToCheckOutActivity.this, networkRequest).execute();
    }

    // remove coupon
    private void removeCoupon() {
        // Needs only the quote id, since the server removes whichever coupon is on that quote.
        Methods.showProgressDialog(ProceedToCheckOutActivity.this);
        NetworkRequest.Builder builder = new NetworkRequest.Builder(NetworkRequest.MethodType.POST, ConstantValues.REMOVE_COUPON.REMOVE_COUPON_URL, ConstantValues.REMOVE_COUPON.RC_REMOVE_COUPON);
        builder.addParameter(ConstantValues.APPLY_COUPON.QUOTE_ID, preferenceHelper.getString(ConstantValues.AddToCart.QUOTE_ID));
        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        NetworkRequest networkRequest = builder.build();
        new NetworkJob(ProceedToCheckOutActivity.this, networkRequest).execute();
    }

    /**
     * Asks for the user's address list for the current quote; its reply is handled under
     * RC_PROCEED_CHECKOUT, which puts a new adapter on the billing spinner.
     */
    private void getAddressListing() {
        Methods.showProgressDialog(this);
        NetworkRequest.Builder builder = new NetworkRequest.Builder(NetworkRequest.MethodType.POST, ConstantValues.PROCEED_TO_CHECKOUT.PROCEED_TO_CHECKOUT_URL, ConstantValues.PROCEED_TO_CHECKOUT.RC_PROCEED_CHECKOUT);
        builder.addParameter(ConstantValues.PROCEED_TO_CHECKOUT.USER_ID, preferenceHelper.getString("LOGINID"));
        builder.addParameter(ConstantValues.AddToCart.QUOTE_ID, preferenceHelper.getString(ConstantValues.AddToCart.QUOTE_ID));
        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        NetworkRequest networkRequest = builder.build();
        new NetworkJob(ProceedToCheckOutActivity.this, networkRequest).execute();
    }

    /**
     * The address id comes from the list entry at the billing spinner's position. The flag sends
     * "1" or "0" to say whether billing doubles as shipping, and the C-form key is added only for
     * affiliates, read at the C-form spinner's position.
     */
    private void saveBillingAddressForPayment(boolean isSelectedShipping) {
        Methods.showProgressDialog(ProceedToCheckOutActivity.this);
        NetworkRequest.Builder builder = new NetworkRequest.Builder(NetworkRequest.MethodType.POST, ConstantValues.SAVE_BILLING_ADDRESS.SAVE_BILLING_ADDRESS_URL, ConstantValues.SAVE_BILLING_ADDRESS.RC_SAVE_BILLING);
        builder.addParameter(ConstantValues.SAVE_BILLING_ADDRESS.QUOTE_ID, preferenceHelper.getString(ConstantValues.AddToCart.QUOTE_ID));
        builder.addParameter(ConstantValues.SAVE_BILLING_ADDRESS.CUSTOMER_ID, preferenceHelper.getString("LOGINID"));
        builder.addParameter(ConstantValues.SAVE_BILLING_ADDRESS.BILLING_ADDRESS_ID, adressArrayList.get(spnBilling.getSelectedItemPosition()).getCustomerAddressId());
        if (edtStoreName.isEnabled())
            builder.addParameter(ConstantValues.SAVE_BILLING_ADDRESS.FIRST_NAME, edtStoreName.getText().toString().trim());
        builder.addParameter(ConstantValues.SAVE_BILLING_ADDRESS.GSTIN, edtGstin.getText().toString().trim());
        if (isSelectedShipping)
            builder.addParameter(ConstantValues.SAVE_BILLING_ADDRESS.BILLING_USE_FOR_SHIPPING_YES, "1");
        else
            builder.addParameter(ConstantValues.SAVE_BILLING_ADDRESS.BILLING_USE_FOR_SHIPPING_YES, "0");

        if (preferenceHelper.getString("affiliate_status").contains("1")) {
            // The position indexes the list that holds the placeholder, so index 0 sends "KEY" and
            // real options start at 1.
            builder.addParameter(ConstantValues.SAVE_BILLING_ADDRESS.CUSTOMER_CFORM, "" + billingOptionArrayList.get(spnCform.getSelectedItemPosition()).getKey());
        }
        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        NetworkRequest networkRequest = builder.build();
        new NetworkJob(ProceedToCheckOutActivity.this, networkRequest).execute();
    }

    @Override
    public void onBackgroundJobComplete(int requestId, Object output) {
        // The dialog is closed first for every request code, since each request opened one.
        Methods.closeProgressDialog();
        // The first chain handles the address list and billing save; the second, separate chain
        // handles the three coupon request codes. Parse failures in any branch show the same
        // generic alert.
        if (requestId == ConstantValues.PROCEED_TO_CHECKOUT.RC_PROCEED_CHECKOUT) {
            try {
                NetworkResponse networkResponse = (NetworkResponse) output;
                Gson gson = new Gson();
                ProceedCheckoutModel proceedCheckoutModel = gson.fromJson(networkResponse.getResponseString(), ProceedCheckoutModel.class);
                adressArrayList = (ArrayList<AddressArray>) proceedCheckoutModel.getAddressArray();
                // The spinner gets a new adapter only when status is 1.
                if (proceedCheckoutModel.getStatus() == 1) {
                    ArrayAdapter arrayAdapter = new CheckoutSpinnerAdapter(this, 0, adressArrayList);
                    spnBilling.setAdapter(arrayAdapter);
                    arrayAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                AlertHelper.Alert(getString(R.string.something_went_wrong), ProceedToCheckOutActivity.this);
            }
        } else if (requestId == ConstantValues.SAVE_BILLING_ADDRESS.RC_SAVE_BILLING) {
            try {
                NetworkResponse networkResponse = (NetworkResponse) output;
                Gson gson = new Gson();
                CommonStatusModel commonStatusModel = gson.fromJson(networkResponse.getResponseString(), CommonStatusModel.class);
                // On success, a checked box goes to payment method selection and an unchecked one
                // to the shipping address form. This activity is not finished, so back returns
                // here. Any other status shows the server's message.
                if (commonStatusModel.getStatus() == 1) {
                    Intent intent;
                    if (chkChecked)
                        intent = new Intent(ProceedToCheckOutActivity.this, SelectedPaymentMethodActivity.class);
                    else
                        intent = new Intent(ProceedToCheckOutActivity.this, ShippingAddressActivity.class);

                    startActivity(intent);
                } else {
                    AlertHelper.Alert("" + commonStatusModel.getMessage(), ProceedToCheckOutActivity.this);
                }
            } catch (Exception e) {
                AlertHelper.Alert(getString(R.string.something_went_wrong), ProceedToCheckOutActivity.this);
            }
        }

        if (requestId == ConstantValues.GET_COUPON_DETAILS.RC_GET_COUPON) {
            try {
                NetworkResponse networkResponse = (NetworkResponse) output;
                Gson gson = new Gson();
                CouponListingModel couponListingModel = gson.fromJson(networkResponse.getResponseString(), CouponListingModel.class);
                // Only the totals and their labels are set here; the discount row stays as laid
                // out until a coupon is applied.
                if (couponListingModel.getStatus() == 1) {
                    txtBasePrice.setText("MRP Rs. " + NumberAdjustment.removeDecimalPart(couponListingModel.getData().getSummary().getSubtotal()));
                    txtVat.setText("MRP Rs. " + NumberAdjustment.removeDecimalPart(couponListingModel.getData().getSummary().getTaxAmount()));
                    txtTotalPayable.setText("MRP Rs. " + NumberAdjustment.removeDecimalPart(couponListingModel.getData().getSummary().getGrandTotal()));
                    base_price_label.setText(couponListingModel.getData().getSummary().getSubtotal_label());
                    vat_label.setText(couponListingModel.getData().getSummary().getTax_label());
                    total_label.setText(couponListingModel.getData().getSummary().getGrandtotal_label());
                }
            } catch (Exception e) {
                AlertHelper.Alert(getString(R.string.something_went_wrong), ProceedToCheckOutActivity.this);
            }
        } else if (requestId == ConstantValues.APPLY_COUPON.RC_APPLY_COUPON) {
            try {
                NetworkResponse networkResponse = (NetworkResponse) output;
                Gson gson = new Gson();
                CouponListingModel couponListingModel = gson.fromJson(networkResponse.getResponseString(), CouponListingModel.class);
                // A successful apply clears the input, disables Apply so a second code cannot be
                // sent, shows the remove icon and the discount row, and refreshes every total from
                // the reply.
                if (couponListingModel.getStatus() == 1) {
                    llRemoveCoupon.setVisibility(View.VISIBLE);
                    btnApplyCode.setEnabled(false);
                    edtApplyCode.setText("");
                    imgRemoveCoupon.setVisibility(View.VISIBLE);
                    txtCouponApplied.setText(getString(R.string.coupon_applied));
                    Methods.toastShort(getString(R.string.coupon_applied), ProceedToCheckOutActivity.this);
                    txtBasePrice.setText("MRP Rs. " + NumberAdjustment.removeDecimalPart(couponListingModel.getData().getSummary().getSubtotal()));
                    txtVat.setText("MRP Rs. " + NumberAdjustment.removeDecimalPart(couponListingModel.getData().getSummary().getTaxAmount()));
                    txtTotalPayable.setText("MRP Rs. " + NumberAdjustment.removeDecimalPart(couponListingModel.getData().getSummary().getGrandTotal()));
                    discount_linear.setVisibility(View.VISIBLE);
                    discount_label.setText(couponListingModel.getData().getSummary().getDiscount_label());
                    txtDiscount.setText("- Rs." + NumberAdjustment.removeDecimalPart(couponListingModel.getData().getSummary().getDiscount_amount()));

                    base_price_label.setText(couponListingModel.getData().getSummary().getSubtotal_label());
                    vat_label.setText(couponListingModel.getData().getSummary().getTax_label());
                    total_label.setText(couponListingModel.getData().getSummary().getGrandtotal_label());
                } else {
                    // A rejected code shows the "not applied" text, keeps Apply enabled for
                    // another try and hides the remove icon.
                    llRemoveCoupon.setVisibility(View.VISIBLE);
                    txtCouponApplied.setText(getString(R.string.coupon_not_applied));
                    btnApplyCode.setEnabled(true);
                    imgRemoveCoupon.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                AlertHelper.Alert(getString(R.string.something_went_wrong), ProceedToCheckOutActivity.this);
            }
        } else if (requestId == ConstantValues.REMOVE_COUPON.RC_REMOVE_COUPON) {
            try {
                NetworkResponse networkResponse = (NetworkResponse) output;
                Gson gson = new Gson();
                CouponListingModel couponListingModel = gson.fromJson(networkResponse.getResponseString(), CouponListingModel.class);
                // A successful removal hides the discount row, enables Apply again and refreshes
                // the totals from the reply.
                if (couponListingModel.getStatus() == 1) {
                    llRemoveCoupon.setVisibility(View.VISIBLE);
                    txtCouponApplied.setText(getString(R.string.coupon_removed));
                    Methods.toastShort(getString(R.string.coupon_removed), ProceedToCheckOutActivity.this);
                    discount_linear.setVisibility(View.GONE);
                    btnApplyCode.setEnabled(true);
                    imgRemoveCoupon.setVisibility(View.GONE);

                    txtBasePrice.setText("MRP Rs. " + NumberAdjustment.removeDecimalPart(couponListingModel.getData().getSummary().getSubtotal()));
                    txtVat.setText("MRP Rs. " + NumberAdjustment.removeDecimalPart(couponListingModel.getData().getSummary().getTaxAmount()));
                    txtTotalPayable.setText("MRP Rs. " + NumberAdjustment.removeDecimalPart(couponListingModel.getData().getSummary().getGrandTotal()));

                    base_price_label.setText(couponListingModel.getData().getSummary().getSubtotal_label());
                    vat_label.setText(couponListingModel.getData().getSummary().getTax_label());
                    total_label.setText(couponListingModel.getData().getSummary().getGrandtotal_label());
                } else {
                    // A failed removal keeps the remove icon and leaves Apply disabled, since the
                    // coupon is still on the quote.
                    llRemoveCoupon.setVisibility(View.VISIBLE);
                    btnApplyCode.setEnabled(false);
                    imgRemoveCoupon.setVisibility(View.VISIBLE);
                    txtCouponApplied.setText(getString(R.string.coupon_removed_try_again));
                }
            } catch (Exception e) {
                AlertHelper.Alert(getString(R.string.something_went_wrong), ProceedToCheckOutActivity.this);
            }
        }
    }

    /**
     * Errors and aborts only close the progress dialog; no message is shown and the screen keeps
     * its state.
     */
    @Override
    public void onBackgroundJobError(int requestId, Object output) {

        Methods.closeProgressDialog();
    }

    @Override
    public void onBackgroundJobAbort(int requestId, Object output) {
        Methods.closeProgressDialog();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnNext:

                // Both outcomes for an existing address start here. Unchecked, the country list is
                // fetched and getCountry opens the new-address form; checked, the store name must
                // be filled and a GSTIN, if present, must have at least 15 characters before the
                // address is saved.
                if (!adressArrayList.get(spnBilling.getSelectedItemPosition()).getCustomerAddressId().equals("new_address")) {
                    if (!chkShippingBilling.isChecked()) {
                        if (NetworkHelper.isOnline(this))
                            new GetRegionAndCountryList(this).getCountryList(this);
                    } else {
                        if (edtStoreName.getText().toString().trim().length() == 0) {

                            AlertHelper.Alert("Please enter Partner Store Name", this);

                        } else if (edtGstin.getText().toString().trim().length() > 0
                                && edtGstin.getText().toString().trim().length() < 15) {
                            AlertHelper.Alert(getString(R.string.validate_gstin_format), this);
                        } else
                            saveBillingAddressForPayment(chkChecked);
                    }

                } else {
                    // The "new_address" entry always goes to the country lookup so the user can
                    // type a new address, whatever the checkbox says.
                    if (NetworkHelper.isOnline(this))
                        new GetRegionAndCountryList(this).getCountryList(this);
                }

                // These fields are read and stored on every Next tap, even when validation above
                // stopped the save. Since the server calls are asynchronous, they are written
                // before any reply comes back.
                city = adressArrayList.get(spnBilling.getSelectedItemPosition()).getCity().trim();
                address = adressArrayList.get(spnBilling.getSelectedItemPosition()).getCity().trim();
                pincode = adressArrayList.get(spnBilling.getSelectedItemPosition()).getPostcode().trim();
                country = adressArrayList.get(spnBilling.getSelectedItemPosition()).getCountryId().trim();
                // A country code of "IN", in any case, is stored as "India"; other codes are
                // stored unchanged.
                if (country.equalsIgnoreCase("IN"))
                    country = "India";

                preferenceHelper.addString("address", address);
                preferenceHelper.addString("city", city);
                preferenceHelper.addString("country", country);
                preferenceHelper.addString("pincode", pincode);

                Log.d("address", address);
                Log.d("\ncity", city);
                Log.d("\ncountry", country);
                Log.d("\npincode", pincode);
                break;
            case R.id.btnApplyCode:
                // A blank or spaces-only code does nothing, and the keyboard stays open.
                if (edtApplyCode.getText().toString().trim().length() != 0) {
                    if (NetworkHelper.isOnline(ProceedToCheckOutActivity.this))
                        applyCoupon();
                    else
                        Methods.toastLong(getString(R.string.check_internet_connection), ProceedToCheckOutActivity.this);

                    InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(edtApplyCode.getWindowToken(), 0);
                }
                break;
            case R.id.imgRemoveCoupon:
                if (NetworkHelper.isOnline(ProceedToCheckOutActivity.this))
                    removeCoupon();
                else
                    Methods.toastLong(getString(R.string.check_internet_connection), ProceedToCheckOutActivity.this);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the action bar on every resume through the BaseActivity helper, which leads to
        // onPrepareOptionsMenu below.
        invalidate_ActionBar();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Offer, search and settings are hidden so this screen's action bar shows only the Up
        // arrow.
        menu.findItem(R.id.action_Offer).setVisible(false);
        menu.findItem(R.id.action_search).setVisible(false);
        menu.findItem(R.id.action_settings).setVisible(false);
        return true;
    }

    @Override
    public void getRegion(boolean success, ArrayList<Region> regionList) { }

    @Override
    public void getCountry(boolean success, ArrayList<Country> countryList) {
        // When the lookup fails nothing happens, and the user stays on this screen without a
        // message.
        if (success) {
            Bundle bundle = new Bundle();
            // NewAddressActivity gets the countries plus the C-form list, affiliate status and
            // store label read in onCreate. The C-form list may already include the "Please
            // Select" placeholder.
            bundle.putSerializable("ARRAY_LIST", countryList);
            bundle.putSerializable("CFORM_LIST", billingOptionArrayList);
            bundle.putSerializable("affiliate_staus", affiliate_status);
            bundle.putSerializable("partner_store_label", partner_store_label);

            Intent intent = new Intent(ProceedToCheckOutActivity.this, NewAddressActivity.class);
            intent.putExtra("ischecked", chkChecked);
            intent.putExtra("BUNDLE", bundle);
            startActivity(intent);
        }
    }
}
