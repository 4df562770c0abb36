/*
 * Shows a form that collects details of a used laptop through dropdowns, prices it as a running
 * sum of fixed amounts per chosen option, and on confirmation either sends a sell request to the
 * cart web service (sell mode) or passes the values to the hosting component (exchange mode).
 * Spinner handlers share a set of cost fields and name fields and recompute `exchangeValue` after
 * each change. The apply button reads that shared state. Calls must come in order: `newInstance`
 * stores the arguments, `onAttach` captures the host as listener, and `onCreateDialog` reads the
 * mode before `onCreateView` uses it.
 */
package com.galvilia.buyexchange;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.galvilia.galvilia.R;
import com.galvilia.galvilia.app.EBazarApplication;
import com.galvilia.galvilia.model.productmodel.ProductDetailModel;
import com.galvilia.galvilia.utils.AlertHelper;
import com.galvilia.galvilia.utils.CartAndWishListListener;
import com.galvilia.galvilia.utils.Methods;
import com.galvilia.galvilia.utils.NetworkHelper;
import com.galvilia.galvilia.utils.WebServiceHelper;
import com.google.android.material.checkbox.MaterialCheckBox;

import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;

/**
 * Implements CartAndWishListListener so it can be passed as the callback of the sell request. It
 * also implements OnItemSelectedListener so one handler can serve the brand, RAM, HDD and
 * processor spinners.
 */
public class ExchangeDialog extends DialogFragment implements CartAndWishListListener, AdapterView.OnItemSelectedListener {

    public static final String TAG = "ExchangeDialog";
    /**
     * Key for the mode flag in the arguments bundle, written by newInstance and read in
     * onCreateDialog.
     */
    private static final String IS_SELL = "isSell";
    /**
     * Key for the price passed in the arguments bundle, paired with IS_SELL.
     */
    public static final String MRP = "mrp";

    private final ProductDetailModel productDetailModel = null;
    String brandName;
    String processorName;
    String ramName;
    String hddName;
    String chargerName;
    String damageName;
    String serial;
    String on;
    /**
     * Always recomputed as brand + processor + hdd + ram + damageCost + chargerCost. For example,
     * APPLE (4000) + Core i5 (4500) + 1 TB (2900) + 8GB RAM (2300) + charger Yes (-500) + damage
     * No (0) = 13200.
     */
    int exchangeValue = 0;
    int mrp = 0;
    int brand = 0;
    int processor = 0;
    int ram = 0;
    int hdd = 0;
    /**
     * Damage and charger amounts are zero or negative, so these two fields can pull the total
     * below zero.
     */
    int damageCost = 0;
    int chargerCost = 0;
    Spinner spinnerBrand,spinnerProcessor,spinnerHdd,spinnerRam, spinnerOn, spinnerCharger, spinnerDamage;
    EditText etSerial;
    MaterialCheckBox cbAgree;
    TextView tvTotal, tvLabel, tvQuestion;
    Button btnApply, btnCancel;
    /**
     * True selects sell mode and false selects exchange mode. It is a boxed Boolean that
     * onCreateView unboxes, so the fragment relies on being built through newInstance so that the
     * arguments exist.
     */
    Boolean mIsSell;
    /**
     * Fixed product id and quantity sent with every sell request.
     */
    private final String product_id = "30408";
    private final String qty = "1";
    /**
     * Host callback assigned in onAttach. It is used only in exchange mode.
     */
    OnButtonClick listener = null;

    /**
     * Format with a single %d for the total. onCreateView picks the sell or exchange wording
     * before any spinner handler formats it.
     */
    private String exchangeString = "Your Exchange Value: Rs.%d";
    /**
     * Set to "no" when the dialog opens in sell mode.
     */
    private String isExchange = "yes";

    /**
     * Builds the dialog with its mode and price in the arguments bundle, so both values survive
     * the fragment being recreated.
     */
    public static ExchangeDialog newInstance(int mrp, Boolean isSell) {
        ExchangeDialog exchangeDialog = new ExchangeDialog();
        Bundle args = new Bundle();
        args.putInt(MRP, mrp);
        args.putBoolean(IS_SELL, isSell);
        exchangeDialog.setArguments(args);
        return exchangeDialog;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException unless the hosting context implements OnButtonClick.
        listener= ((OnButtonClick) context);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Runs before onCreateView in the DialogFragment lifecycle, so mrp and mIsSell are filled
        // in when the view is built.
        if (getArguments() != null) {
            mrp = getArguments().getInt(MRP);
            mIsSell = getArguments().getBoolean(IS_SELL);
        }
        // Keeps the default dialog. Its content comes from the view returned by onCreateView.
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.exchange_dialog, container, false);

        // Fails fast with NullPointerException if the fragment has no dialog, for example when it
        // is added as a plain embedded fragment.
        Objects.requireNonNull(getDialog()).setTitle("Exchange");

        btnApply = view.findViewById(R.id.b_exchange);
        btnCancel = view.findViewById(R.id.b_cancel);
        tvTotal = view.findViewById(R.id.tv_exchange_total);
        tvLabel = view.findViewById(R.id.tv_label);
        tvQuestion = view.findViewById(R.id.tv_question);
        spinnerBrand = view.findViewById(R.id.spinner_brand);
        spinnerRam = view.findViewById(R.id.spinner_ram);
        spinnerProcessor = view.findViewById(R.id.spinner_processor);
        spinnerHdd = view.findViewById(R.id.spinner_hdd);
        spinnerOn = view.findViewById(R.id.spinner_on);
        spinnerCharger = view.findViewById(R.id.spinner_charger);
        spinnerDamage = view.findViewById(R.id.spinner_damage);
        etSerial = view.findViewById(R.id.et_serial);
        cbAgree = view.findViewById(R.id.cb_agree);

        // Sell mode changes the button text, hides the label, swaps the question and switches the
        // total to the sell wording.
        if(mIsSell){
            isExchange = "no";
            btnApply.setText(R.string.add_to_cart);
            tvLabel.setVisibility(View.INVISIBLE);
            tvQuestion.setText(R.string.which_product_to_be_sold);
            exchangeString = "Your Laptop Value: Rs.%d";
        } else{
            exchangeString = "Your Exchange Value: Rs.%d";
        }

        // Inputs start disabled, and only the "Yes" answer on spinnerOn enables them again.
        // spinnerOn, the checkbox and the cancel button stay usable.
        disableButtons();

        // mIsChecked mirrors the checkbox. Unticking shows an alert, and the apply handler checks
        // the flag again before submitting.
        cbAgree.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mIsChecked = isChecked;
            if (!isChecked)
                AlertHelper.Alert("You must agree to the terms and conditions!", requireContext());
        });

        // Each spinner is filled from a string array resource. The handlers match the displayed
        // text against case labels, so the array entries must match those labels exactly,
        // including case.
        ArrayAdapter<CharSequence> adapterBrand = ArrayAdapter.createFromResource(getContext(),
                R.array.exchange_brands, android.R.layout.simple_spinner_item);
        adapterBrand.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerBrand.setAdapter(adapterBrand);
        // The brand, RAM, HDD and processor spinners share this fragment's onItemSelected. This
        // works because no label appears in more than one of their arrays.
        spinnerBrand.setOnItemSelectedListener(this);

        ArrayAdapter<CharSequence> adapterRam = ArrayAdapter.createFromResource(getContext(),
                R.array.exchange_ram, android.R.layout.simple_spinner_item);
        adapterRam.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerRam.setAdapter(adapterRam);
        spinnerRam.setOnItemSelectedListener(this);

        ArrayAdapter<CharSequence> adapterHdd = ArrayAdapter.createFromResource(getContext(),
                R.array.exchange_hdd, android.R.layout.simple_spinner_item);
        adapterHdd.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerHdd.setAdapter(adapterHdd);
        spinnerHdd.setOnItemSelectedListener(this);

        ArrayAdapter<CharSequence> adapterProcessor = ArrayAdapter.createFromResource(getContext(),
                R.array.exchange_processor, android.R.layout.simple_spinner_item);
        adapterProcessor.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerProcessor.setAdapter(adapterProcessor);
        spinnerProcessor.setOnItemSelectedListener(this);

        ArrayAdapter<CharSequence> adapterOn = ArrayAdapter.createFromResource(getContext(),
                R.array.exchange_on, android.R.layout.simple_spinner_item);
        adapterOn.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerOn.setAdapter(adapterOn);
        // Only "Yes" enables the form. "No" disables it and shows a toast. "Please select" just
        // disables it, and any other entry changes nothing.
        spinnerOn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                switch(parent.getItemAtPosition(position).toString()){
                    case "Yes":
                        // `on` is assigned only on "Yes", so when the listener receives it, it is
                        // either "Yes" or still null.
                        on = parent.getItemAtPosition(position).toString();
                        enableButtons();
                        break;
                    case "No":
                        disableButtons();
                        Toast.makeText(getContext(), "Sorry, exchange is not available for your device.",
                                Toast.LENGTH_SHORT).show();
                        break;
                    case "Please select":
                        disableButtons();
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                Toast.makeText(getContext(), "Please select Yes or No.", Toast.LENGTH_SHORT).show();
            }
        });

        ArrayAdapter<CharSequence> adapterCharger = ArrayAdapter.createFromResource(getContext(),
                R.array.exchange_charger, android.R.layout.simple_spinner_item);
        adapterCharger.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerCharger.setAdapter(adapterCharger);
        // A "Yes" answer deducts 500 and "No" deducts nothing. Any other entry leaves chargerCost
        // and the total unchanged.
        spinnerCharger.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                switch (parent.getItemAtPosition(position).toString()){
                    case "Yes":
                        chargerCost = -500;
                        // Recomputes from all six components, so a charger change keeps the
                        // amounts already chosen on the other spinners.
                        exchangeValue = brand + processor + hdd + ram + damageCost + chargerCost;
                        chargerName = parent.getItemAtPosition(position).toString();
                        tvTotal.setText(String.format(Locale.getDefault(), exchangeString, exchangeValue));
                        break;
                    case "No":
                        chargerCost=0;
                        exchangeValue = brand + processor + hdd + ram + damageCost + chargerCost;
                        chargerName = parent.getItemAtPosition(position).toString();
                        tvTotal.setText(String.format(Locale.getDefault(), exchangeString, exchangeValue));
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                Toast.makeText(getContext(), "Please select Yes or No.", Toast.LENGTH_SHORT).show();
            }
        });

        ArrayAdapter<CharSequence> adapterDamage = ArrayAdapter.createFromResource(getContext(),
                R.array.exchange_damage, android.R.layout.simple_spinner_item);
        adapterDamage.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerDamage.setAdapter(adapterDamage);
        // A "Yes" answer deducts 3000 from the total. With nothing else selected, the total
        // becomes -3000, and the apply check then blocks it.
        spinnerDamage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                switch (parent.getItemAtPosition(position).toString()){
                    case "Yes":
                        damageCost = -3000;
                        exchangeValue = brand + processor + hdd + ram + damageCost + chargerCost;
                        damageName = parent.getItemAtPosition(position).toString();
                        tvTotal.setText(String.format(Locale.getDefault(), exchangeString, exchangeValue));
                        break;
                    case "No":
                        damageCost=0;
                        exchangeValue = brand + processor + hdd + ram + damageCost + chargerCost;
                        damageName = parent.getItemAtPosition(position).toString();
                        tvTotal.setText(String.format(Locale.getDefault(), exchangeString, exchangeValue));
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                Toast.makeText(getContext(), "Please select Yes or No.", Toast.LENGTH_SHORT).show();
            }
        });

        btnCancel.setOnClickListener(v -> dismiss());
        // The checks run in order: agreement first, then a positive total, then submit. The second
        // check only looks at the sum, so a single APPLE brand selection (4000) already passes it.
        btnApply.setOnClickListener(v-> {
            if (!mIsChecked) {
                AlertHelper.Alert("You must agree to the terms and conditions!", requireContext());
            }else if (exchangeValue <= 0) {
                AlertHelper.Alert("Please select your laptop's brand, processor, HDD and RAM.", requireContext());
            }else{
                // The serial is read only at submit time. String.valueOf turns the editor's
                // Editable into text.
                serial = String.valueOf(etSerial.getText());
                // Redraws the total with the same value before the dialog closes.
                tvTotal.setText(String.format(Locale.getDefault(), exchangeString, exchangeValue));
                if (mIsSell) {
                    if (NetworkHelper.isOnline(requireContext())) {
                        // Passes the application-wide filter map through to the sell request
                        // unchanged.
                        HashMap<String, String> params = EBazarApplication.getInstance().getFilterValue();
                        // In this call ramName comes before hddName, while the exchange listener
                        // call below passes hddName before ramName. The fixed product id, quantity
                        // "1" and this fragment as callback are also supplied.
                        new WebServiceHelper().addToCartExchangeSell(String.valueOf(exchangeValue),
                                brandName, processorName, ramName, hddName, serial,
                                chargerName, damageName, requireContext(), product_id,
                                this, qty, "1", params);
                    } else {
                        // When offline, only a toast is shown, and the dialog is still dismissed
                        // by the line after this branch.
                        Methods.toastLong(getResources().getString(R.string.check_internet_connection), requireContext());
                    }
                } else {
                    // Exchange mode hands the total and the chosen names to the host. The total is
                    // sent as a decimal string.
                    listener.onExchangeDialogClickListener(String.valueOf(exchangeValue),
                            brandName, processorName, hddName, ramName, chargerName, damageName,
                            serial, on);
                }
                // Runs for both modes, including the offline sell case, so every successful
                // validation closes the dialog.
                dismiss();
            }
        });
        return view;
    }
    /**
     * Starts false, so apply is refused until the checkbox is ticked at least once.
     */
    private boolean mIsChecked = false;

    /**
     * Turns off the apply button, the serial field and six spinners. spinnerOn is left enabled so
     * the user can answer again.
     */
    private void disableButtons() {
        btnApply.setEnabled(false);
        etSerial.setEnabled(false);
        spinnerDamage.setEnabled(false);
        spinnerCharger.setEnabled(false);
        spinnerBrand.setEnabled(false);
        spinnerRam.setEnabled(false);
        spinnerHdd.setEnabled(false);
        spinnerProcessor.setEnabled(false);
    }

    /**
     * Reverses disableButtons for the same controls. It is called only from the "Yes" case of
     * spinnerOn.
     */
    private void enableButtons() {
        btnApply.setEnabled(true);
        etSerial.setEnabled(true);
        spinnerDamage.setEnabled(true);
        spinnerCharger.setEnabled(true);
        spinnerBrand.setEnabled(true);
        spinnerRam.setEnabled(true);
        spinnerHdd.setEnabled(true);
        spinnerProcessor.setEnabled(true);
    }

    /**
     * Dispatches on the selected text rather than on the spinner. The matching case sets one
     * component, recomputes the total and shows it, and unknown text is ignored. For example,
     * switching processor from Core i7 (5000) to Core i3 (3500) lowers the total by 1500.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getItemAtPosition(position).toString()){
            // The brand placeholder stores its own text as brandName, while the processor, HDD and
            // RAM placeholders store an empty string.
            case "select brand":
                brand = 0;
                exchangeValue = brand + processor + hdd + ram + damageCost + chargerCost;
                brandName = parent.getItemAtPosition(position).toString();
                tvTotal.setText(String.format(Locale.getDefault(), exchangeString, exchangeValue));
                break;
            // APPLE is the only brand that adds an amount. Every other listed brand contributes 0
            // but still records its name.
            case "APPLE":
                brand = 4000;
                exchangeValue = brand + processor + hdd + ram + damageCost + chargerCost;
                brandName = parent.getItemAtPosition(position).toString();
                tvTotal.setText(String.format(Locale.getDefault(), exchangeString, exchangeValue));
                break;
            case "HP":
            case "DELL":
            case "LENOVO":
            case "ACER":
            case "ASUS":
            case "MSI":
            case "ALIENWARE":
            case "COMPAQ":
                brand = 0;
                exchangeValue = brand + processor + hdd + ram + damageCost + chargerCost;
                brandName = parent.getItemAtPosition(position).toString();
                tvTotal.setText(String.format(Locale.getDefault(), exchangeString, exchangeValue));
                break;
            case "select processor":
                processor = 0;
                exchangeValue = brand + processor + hdd + ram + damageCost + chargerCost;
                processorName = "";
                tvTotal.setText(String.format(Locale.getDefault(), exchangeString, exchangeValue));
                break;
            case "Core i7":
                processor = 5000;
                exchangeValue = brand + processor + hdd + ram + damageCost + chargerCost;
                processorName = parent.getItemAtPosition(position).toString();
                tvTotal.setText(String.format(Locale.getDefault(), exchangeString, exchangeValue));
                break;
            case "Core i5":
                processor = 4500;
                exchangeValue = brand + processor + hdd + ram + damageCost + chargerCost;
                processorName = parent.getItemAtPosition(position).toString();
                tvTotal.setText(String.format(Locale.getDefault(), exchangeString, exchangeValue));
                break;
            case "Core i3":
                processor = 3500;
                exchangeValue = brand + processor + hdd + ram + damageCost + chargerCost;
                processorName = parent.getItemAtPosition(position).toString();
                tvTotal.setText(String.format(Locale.getDefault(), exchangeString, exchangeValue));
                break;
            case "select hdd":
                hdd = 0;
                exchangeValue = brand + processor + hdd + ram + damageCost + chargerCost;
                hddName = "";
                tvTotal.setText(String.format(Locale.getDefault(), exchangeString, exchangeValue));
                break;
            // HDD amounts range from 1300 (320 GB HDD) to 4500 (512 GB SSD). The SSD options sit
            // beside the disk sizes in the same list.
            case "2 TB":
                hdd = 4300;
                exchangeValue = brand + processor + hdd + ram + damageCost + chargerCost;
                hddName = parent.getItemAtPosition(position).toString();
                tvTotal.setText(String.format(Locale.getDefault(), exchangeString, exchangeValue));
                break;
            case "1 TB":
                hdd = 2900;
                exchangeValue = brand + processor + hdd + ram + damageCost + chargerCost;
                hddName = parent.getItemAtPosition(position).toString();
                tvTotal.setText(String.format(Locale.getDefault(), exchangeString, exchangeValue));
                break;
            case "500 GB":
                hdd = 1500;
                exchangeValue = brand + processor + hdd + ram + damageCost + chargerCost;
                hddName = parent.getItemAtPosition(position).toString();
                tvTotal.setText(String.format(Locale.getDefault(), exchangeString, exchangeValue));
                break;
            case "320 GB HDD":
                hdd = 1300;
                exchangeValue = brand + processor + hdd + ram + damageCost + chargerCost;
                hddName = parent.getItemAtPosition(position).toString();
                tvTotal.setText(String.format(Locale.getDefault(), exchangeString, exchangeValue));
                break;
            case "512 GB SSD":
                hdd = 4500;
                exchangeValue = brand + processor + hdd + ram + damageCost + chargerCost;
                hddName = parent.getItemAtPosition(position).toString();
                tvTotal.setText(String.format(Locale.getDefault(), exchangeString, exchangeValue));
                break;
            case "256 GB SSD":
                hdd = 2500;
                exchangeValue = brand + processor + hdd + ram + damageCost + chargerCost;
                hddName = parent.getItemAtPosition(position).toString();
                tvTotal.setText(String.format(Locale.getDefault(), exchangeString, exchangeValue));
                break;
            case "select ram":
                ram = 0;
                exchangeValue = brand + processor + hdd + ram + damageCost + chargerCost;
                ramName = "";
                tvTotal.setText(String.format(Locale.getDefault(), exchangeString, exchangeValue));
                break;
            // RAM amounts step from 900 for 2GB up to 2800 for above 8GB.
            case "ABOVE 8GB RAM":
                ram = 2800;
                exchangeValue = brand + processor + hdd + ram + damageCost + chargerCost;
                ramName = parent.getItemAtPosition(position).toString();
                tvTotal.setText(String.format(Locale.getDefault(), exchangeString, exchangeValue));
                break;
            case "8GB RAM":
                ram = 2300;
                exchangeValue = brand + processor + hdd + ram + damageCost + chargerCost;
                ramName = parent.getItemAtPosition(position).toString();
                tvTotal.setText(String.format(Locale.getDefault(), exchangeString, exchangeValue));
                break;
            case "4GB RAM":
                ram = 1200;
                exchangeValue = brand + processor + hdd + ram + damageCost + chargerCost;
                ramName = parent.getItemAtPosition(position).toString();
                tvTotal.setText(String.format(Locale.getDefault(), exchangeString, exchangeValue));
                break;
            case "2GB RAM":
                ram = 900;
                exchangeValue = brand + processor + hdd + ram + damageCost + chargerCost;
                ramName = parent.getItemAtPosition(position).toString();
                tvTotal.setText(String.format(Locale.getDefault(), exchangeString, exchangeValue));
                break;
        }
    }

    /**
     * Clears the four shared components but keeps the damage and charger amounts, which still
     * count in the shown total.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        brand = 0;
        ram = 0;
        processor = 0;
        hdd = 0;
        exchangeValue = brand + processor + hdd + ram + damageCost + chargerCost;
        tvTotal.setText(String.format(Locale.getDefault(), exchangeString, exchangeValue));

    }

    /**
     * Callback the hosting context must implement. grandTotal is the exchange value as a string,
     * and `on` is "Yes" or null.
     */
    public interface OnButtonClick {
        void onExchangeDialogClickListener(String grandTotal, String brandName,
                                           String processorName, String hddName, String ramName,
                                           String chargerName, String damageName, String serial,
                                           String on);
    }

    /**
     * Sizes the window after super.onStart, when the dialog window exists. It sets full width,
     * content height and a transparent background so only the inflated layout's own background
     * shows.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setLayout(width, height);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * The sell request reports through these callbacks, and here they all do nothing, so its
     * result is not shown by this dialog.
     */
    @Override
    public void addtoCartList(boolean status, String message) {

    }

    @Override
    public void removeFromCartList(boolean status, String message, String product_id, String variant_id) {

    }

    @Override
    public void addtowishList(boolean status, String message) {

    }

    @Override
    public void updateCart(boolean status, String message, String cart_count, String price) {

    }

    @Override
    public void removeFRomWishList(boolean status, String message) {

    }

}
