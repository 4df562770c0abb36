package com.galvilia.galvilia.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Spinner of the user's saved bank details, one text per entry; the screens read the chosen entry
 * back with getSelectedItem().toString(). The resource argument is not used.
 */
public class BankDetailsAdapter extends ArrayAdapter<String> {

    public BankDetailsAdapter(Context context, int resource, List<String> bankList) {
        super(context, android.R.layout.simple_spinner_item, bankList);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }
}
