/*
 * Shows a dialog with two payment rows. Tapping a row reports the choice to a
 * PaymentMethodSelectListener and closes the dialog. newInstance sets the listener before the
 * dialog is shown, and onCreateView drops the title bar, inflates the layout and wires both rows
 * to onClick.
 */
package com.galvilia.galvilia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import com.galvilia.galvilia.R;
import com.galvilia.galvilia.adapter.SortAttributeAdapter;
import com.galvilia.galvilia.utils.PaymentMethodSelectListener;
import com.galvilia.galvilia.utils.PreferenceHelper;

public class NetBankingDialogFragment extends DialogFragment implements View.OnClickListener {
    private ListView lvSortBy;
    /**
     * The listener is stored only in a field, not in the arguments. An instance recreated by the
     * framework has none, and its options then only close the dialog.
     */
    public static NetBankingDialogFragment newInstance(PaymentMethodSelectListener paymentMethodSelectListener) {
        NetBankingDialogFragment favoriteDialogFragment = new NetBankingDialogFragment();
        favoriteDialogFragment.setPaymentMethodSelectListener(paymentMethodSelectListener);
        return favoriteDialogFragment;
    }
    SortAttributeAdapter sortAttributeAdapter;
    PaymentMethodSelectListener paymentMethodSelectListener;
    LinearLayout llBilldesk;
    LinearLayout llPayzapp;
    PreferenceHelper preferenceHelper;
    String SHA_MESSAGE;

    /**
     * The framework needs a public no-argument constructor to recreate the dialog, and such an
     * instance starts without a listener.
     */
    public NetBankingDialogFragment() {
    }


    /**
     * Replaces any earlier listener. Passing null makes both rows only close the dialog.
     */
    public void setPaymentMethodSelectListener(PaymentMethodSelectListener paymentMethodSelectListener) {
        this.paymentMethodSelectListener = paymentMethodSelectListener;
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llBilldesk:
                // The listener is notified before the dialog is dismissed. Each option makes
                // at most one callback, and none if no listener is set.
                if (paymentMethodSelectListener != null) paymentMethodSelectListener.onBillDeskSelected();
                getDialog().dismiss();
                break;
            case R.id.llPayzapp:
                if (paymentMethodSelectListener != null) paymentMethodSelectListener.onPayZappSelected();
                getDialog().dismiss();
                break;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Must run before the view is added to the dialog window, because window features cannot
        // be requested once the content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        preferenceHelper = new PreferenceHelper(getActivity());
        View view = inflater.inflate(R.layout.netbanking_dialog_fragment, container, false);
        llBilldesk = (LinearLayout) view.findViewById(R.id.llBilldesk);
        llPayzapp  = (LinearLayout) view.findViewById(R.id.llPayzapp);
        // Both rows route to onClick, which tells them apart by view ID.
        llBilldesk.setOnClickListener(this);
        llPayzapp.setOnClickListener(this);
        return view;
    }
}
