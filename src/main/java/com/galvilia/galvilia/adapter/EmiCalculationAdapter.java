/*
 * Lists EMI tenure options in a ListView, one row per Tenure. Each row shows the duration,
 * interest rate and amount, processing fee, installment, transaction amount and total.
 */
package com.galvilia.galvilia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.galvilia.galvilia.R;
import com.galvilia.galvilia.model.emi_calculation_model.Tenure;
import com.galvilia.galvilia.ui.NumberAdjustment;

import java.util.ArrayList;
import java.util.List;

public class EmiCalculationAdapter extends ArrayAdapter {
    Context context;

    ArrayList<Tenure> emiList;

    public EmiCalculationAdapter(Context context, int resource, List<Tenure> emiList) {
        // The same list goes to the superclass, so getCount is its size and positions index
        // emiList directly. The cast requires an ArrayList.
        super(context, resource, emiList);
        this.context = context;

        this.emiList = (ArrayList<Tenure>) emiList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // Views are looked up once per inflated row and kept in the tag, so recycled rows reuse
        // the holder.
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflation uses the application context rather than the context passed in.
            LayoutInflater inflater = (LayoutInflater) context.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.emi_calculation_tenure_item, parent, false);
            holder.txtMonths = (TextView) convertView.findViewById(R.id.txtMonths);
            holder.txtInterest = (TextView) convertView.findViewById(R.id.txtInterest);
            holder.txtInterestAmount = (TextView) convertView.findViewById(R.id.txtInterestAmount);
            holder.txtProcessing = (TextView) convertView.findViewById(R.id.txtProcessing);
            holder.txtEmi = (TextView) convertView.findViewById(R.id.txtEmi);
            holder.txtTrAmount = (TextView) convertView.findViewById(R.id.txtTrAmount);
            holder.txtTotalAmount = (TextView) convertView.findViewById(R.id.txtTotalAmount);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The empty strings turn the duration into text for setText.
        holder.txtMonths.setText("" + emiList.get(position).getDuration() + "");
        // The interest rate and processing fee pass through NumberAdjustment.removeDecimalPart and
        // get a "%" suffix, and the rate also gets a " |" separator. Money values are shown as
        // given, between "INR" and "/-".
        holder.txtInterest.setText(NumberAdjustment.removeDecimalPart(emiList.get(position).getInterest()) + "%" + " |");
        holder.txtInterestAmount.setText("  INR  " + emiList.get(position).getInterestAmount() + "/-");
        holder.txtProcessing.setText(NumberAdjustment.removeDecimalPart(emiList.get(position).getProcessingFee()) + "%");
        holder.txtEmi.setText(" INR " + emiList.get(position).getInstallment() + "/-");
        holder.txtTrAmount.setText(" INR " + emiList.get(position).getTransactionAmount() + "/-");
        holder.txtTotalAmount.setText(" INR " + emiList.get(position).getIncludingInr() + "/-");
        return convertView;
    }

    /**
     * Caches the seven text views of one row.
     */
    static class ViewHolder {
        TextView txtMonths, txtInterest, txtInterestAmount, txtProcessing, txtEmi, txtTrAmount, txtTotalAmount;
    }

}
