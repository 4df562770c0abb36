/*
 * Runs the checkout shipping step. On creation it posts the login id and quote id to the
 * proceed-to-checkout endpoint and fills a spinner with the addresses that come back. When Next is
 * pressed, an existing address has its id posted to the save-shipping endpoint, and a reply with
 * status 1 opens the payment screen. The entry whose id is "new_address" instead fetches the
 * country list and opens the new-address screen with it. Both network replies arrive in
 * onBackgroundJobComplete, told apart by request code, and the address list stored there is what
 * onClick and saveShippingAddressForPayment index by spinner position.
 */
package com.galvilia.galvilia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.activeandroid.util.Log;
import com.galvilia.galvilia.R;
import com.galvilia.galvilia.app.BaseActivity;
import com.galvilia.galvilia.model.CommonStatusModel;
import com.galvilia.galvilia.model.country_list_model.Country;
import com.galvilia.galvilia.model.proceed_to_checkout_model.AddressArray;
import com.galvilia.galvilia.model.proceed_to_checkout_model.ProceedCheckoutModel;
import com.galvilia.galvilia.model.region_list_model.Region;
import com.galvilia.galvilia.network.NetworkJob;
import com.galvilia.galvilia.network.NetworkRequest;
import com.galvilia.galvilia.network.NetworkResponse;
import com.galvilia.galvilia.spinner_adapter.CheckoutSpinnerAdapter;
import com.galvilia.galvilia.threading.BackgroundJobClient;
import com.galvilia.galvilia.utils.AlertHelper;
import com.galvilia.galvilia.utils.ConstantValues;
import com.galvilia.galvilia.utils.CountryRegionListener;
import com.galvilia.galvilia.utils.GetRegionAndCountryList;
import com.galvilia.galvilia.utils.Methods;
import com.galvilia.galvilia.utils.NetworkHelper;
import com.galvilia.galvilia.utils.PreferenceHelper;
import com.google.gson.Gson;

import java.util.ArrayList;

public class ShippingAddressActivity extends BaseActivity implements BackgroundJobClient, View.OnClickListener, CountryRegionListener {

    private PreferenceHelper preferenceHelper;
    private TextView txtBillingShipping;
    private Spinner spnBilling;
    private CheckBox chkShippingBilling;
    private Button btnNext;
    /**
     * Set only when the checkout reply has status 1, otherwise it stays null, which onClick tests
     * before indexing. The same list is handed to the spinner adapter, so a spinner position
     * selects the matching entry here.
     */
    ArrayList<AddressArray> adressArrayList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // The Up arrow shown here is handled in onOptionsItemSelected as a normal back press.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.checkout_title));
        setContentView(R.layout.activity_proceed_to_checkout);
        initComponent();
        // When offline there is only a toast and no retry, so the spinner stays empty and Next
        // does nothing until the screen is reopened.
        if (NetworkHelper.isOnline(this))
            getAddressListing();
        else
            Methods.toastLong(getResources().getString(R.string.check_internet_connection), this);
    }

    private void initComponent() {
        Log.e("new","ShippingAddressActivity");
        preferenceHelper = new PreferenceHelper(this);
        btnNext = (Button) findViewById(R.id.btnNext);
        btnNext.setOnClickListener(this);
        txtBillingShipping = (TextView) findViewById(R.id.txtBillingShipping);
        // The checkout layout is shared, so the header is relabelled for shipping here.
        txtBillingShipping.setText(R.string.shipping_address);
        spnBilling = (Spinner) findViewById(R.id.spnBilling);
        chkShippingBilling = (CheckBox) findViewById(R.id.chkShippingBilling);
        // The checkbox is hidden, leaving only the spinner and the Next button on this screen.
        chkShippingBilling.setVisibility(View.GONE);
    }

    private void getAddressListing() {
        // Each of the three background-job callbacks closes this dialog, so it cannot stay open
        // after any outcome.
        Methods.showProgressDialog(this);
        // The request code RC_PROCEED_CHECKOUT is what onBackgroundJobComplete uses to route this
        // reply to the spinner-filling branch.
        NetworkRequest.Builder builder = new NetworkRequest.Builder(NetworkRequest.MethodType.POST, ConstantValues.PROCEED_TO_CHECKOUT.PROCEED_TO_CHECKOUT_URL, ConstantValues.PROCEED_TO_CHECKOUT.RC_PROCEED_CHECKOUT);
        builder.addParameter(ConstantValues.PROCEED_TO_CHECKOUT.USER_ID, preferenceHelper.getString("LOGINID"));
        builder.addParameter(ConstantValues.AddToCart.QUOTE_ID, preferenceHelper.getString(ConstantValues.AddToCart.QUOTE_ID));
        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        NetworkRequest request = builder.build();
        new NetworkJob(this, request).execute();
    }

    /**
     * Left empty because this screen only ever asks for the country list.
     */
    @Override
    public void getRegion(boolean success, ArrayList<Region> regionArrayList) {

    }

    @Override
    public void getCountry(boolean success, ArrayList<Country> countryNameList) {
        if (success) {
            Bundle bundle = new Bundle();
            // The receiving activity must read the list back from the "BUNDLE" extra under the key
            // "ARRAY_LIST", as a Serializable.
            bundle.putSerializable("ARRAY_LIST", countryNameList);
            Intent intent = new Intent(this, NewShippingAddressActivity.class);
            intent.putExtra("BUNDLE", bundle);
            startActivity(intent);
            // Finishing removes this screen from the back stack, so leaving the new-address screen
            // does not return here.
            finish();
        }
    }


    @Override
    public void onBackgroundJobComplete(final int requestCode, final Object response) {
        // The dialog is closed before the request code is checked, so it also closes for codes
        // that neither branch handles.
        Methods.closeProgressDialog();
        if (requestCode == ConstantValues.PROCEED_TO_CHECKOUT.RC_PROCEED_CHECKOUT) {
            try {
                ProceedCheckoutModel proceedCheckoutModel = new Gson().fromJson(((NetworkResponse) response).getResponseString(),
                        ProceedCheckoutModel.class);
                // Any status other than 1 leaves the spinner empty and shows no alert.
                if (proceedCheckoutModel.getStatus() == 1) {
                    adressArrayList=(ArrayList<AddressArray>)proceedCheckoutModel.getAddressArray();
                    CheckoutSpinnerAdapter checkoutPickerAdapter = new CheckoutSpinnerAdapter(this, 0,
                            proceedCheckoutModel.getAddressArray());
                    spnBilling.setAdapter(checkoutPickerAdapter);
                    checkoutPickerAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                // Both a malformed reply and a response that is not a NetworkResponse end here.
                AlertHelper.Alert(getString(R.string.something_went_wrong), this);
            }
        } else if (requestCode == ConstantValues.SAVE_SHIPPING_ADDRESS.RC_SAVE_SHIPPING) {
            try {
                CommonStatusModel model = new Gson().fromJson(((NetworkResponse) response).getResponseString(), CommonStatusModel.class);
                // Only status 1 moves on to payment. Any other status keeps the user here with the
                // server's message.
                if (model.getStatus()==1) {
                    Intent intent = new Intent(this, SelectedPaymentMethodActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    AlertHelper.Alert("" + model.getMessage(), this);
                }
            } catch (Exception e) {
                AlertHelper.Alert(getString(R.string.something_went_wrong), this);
            }
        }


    }

    @Override
    public void onBackgroundJobError(int requestCode, Object response) {

        // Errors only close the dialog. The user gets no message and can press Next again.
        Methods.closeProgressDialog();
    }


    @Override
    public void onBackgroundJobAbort(int requestCode, Object response) {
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
    public void onClick(View v) {
        if(v.getId()==R.id.btnNext) {
            // The address list has not been loaded, so there is nothing to select
            if (adressArrayList == null || spnBilling.getSelectedItemPosition() < 0
                    || spnBilling.getSelectedItemPosition() >= adressArrayList.size()) {
                return;
            }
            // "new_address" is the entry for entering a new shipping address
            if (!adressArrayList.get(spnBilling.getSelectedItemPosition()).getCustomerAddressId().equals("new_address")) {
                if (NetworkHelper.isOnline(this)) {
                    // The selected entry is a saved address, so its id is sent directly.
                    saveShippingAddressForPayment();
                } else {
                    Methods.toastLong(getResources().getString(R.string.check_internet_connection), this);
                }
            } else {
                if (NetworkHelper.isOnline(this)) {
                    // The result comes back through getCountry on this activity, because it is
                    // passed as the listener.
                    new GetRegionAndCountryList(this).getCountryList(this);
                } else {
                    Methods.toastLong(getResources().getString(R.string.check_internet_connection), this);
                }
            }
        }
    }

    private void saveShippingAddressForPayment() {
        Methods.showProgressDialog(this);
        NetworkRequest.Builder builder = new NetworkRequest.Builder(NetworkRequest.MethodType.POST, ConstantValues.SAVE_SHIPPING_ADDRESS.SAVE_SHIPPING_ADDRESS_URL, ConstantValues.SAVE_SHIPPING_ADDRESS.RC_SAVE_SHIPPING);
        builder.addParameter(ConstantValues.SAVE_SHIPPING_ADDRESS.QUOTE_ID, preferenceHelper.getString(ConstantValues.AddToCart.QUOTE_ID));
        builder.addParameter(ConstantValues.SAVE_SHIPPING_ADDRESS.CUSTOMER_ID, preferenceHelper.getString("LOGINID"));
        // Safe to index because this method is only called from onClick, after the bounds check on
        // the spinner position.
        builder.addParameter(ConstantValues.SAVE_SHIPPING_ADDRESS.SHIPPING_ADDRESS_ID, adressArrayList.get(spnBilling.getSelectedItemPosition()).getCustomerAddressId());
        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        NetworkRequest request = builder.build();
        new NetworkJob(this, request).execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
        invalidate_ActionBar();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        final int id = item.getItemId();

        switch (id) {
            case android.R.id.home: {
                // Up is treated the same as the system back button, so it returns to whatever
                // screen started checkout.
                onBackPressed();
                return true;
            }


        }
        return super.onOptionsItemSelected(item);
    }
}
