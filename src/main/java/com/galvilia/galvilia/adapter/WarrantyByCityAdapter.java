/*
 * Lists service centres as read-only cards showing name, address, contact person, phone number and
 * an underlined email. Each row is bound straight from the WarrantyDataModel at its position, and
 * nothing is clickable.
 */
package com.galvilia.galvilia.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvilia.galvilia.R;
import com.galvilia.galvilia.model.ebWarrantyModel.WarrantyDataModel;

import java.util.ArrayList;

public class WarrantyByCityAdapter extends RecyclerView.Adapter<WarrantyByCityAdapter.WarrantyViewHolder>
{

    private Context mContext;
    private ArrayList<WarrantyDataModel> warrantyDataModelArrayList;

    public WarrantyByCityAdapter(Context mContext, ArrayList<WarrantyDataModel> warrantyDataModelArrayList)
    {
        this.mContext = mContext;
        this.warrantyDataModelArrayList = warrantyDataModelArrayList;
    }

    @Override
    public int getItemCount() {
        // The count follows the list object passed in. Later changes to it appear on screen only
        // after a notify call.
        return warrantyDataModelArrayList.size();
    }

    @Override
    public void onBindViewHolder(WarrantyViewHolder holder, int position) {
        holder.txtServiceCenterName.setText(warrantyDataModelArrayList.get(position).getAsp_name());
        holder.txtLocationName.setText(warrantyDataModelArrayList.get(position).getAddress());
        holder.txtPersonName.setText(warrantyDataModelArrayList.get(position).getContact_person());
        holder.txtMobileNo.setText(warrantyDataModelArrayList.get(position).getContact_number());
        // Html.fromHtml turns the u tags into an underline span. The mail id is concatenated as
        // is, so a null value shows as the text null.
        holder.txtEmailId.setText(Html.fromHtml("<u>"+warrantyDataModelArrayList.get(position).getMail_id()+"</u>"));
    }

    @Override
    public WarrantyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed only for layout params, and the view is not attached, because
        // RecyclerView attaches it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.eb_warranty_card_view, parent, false);
        return new WarrantyViewHolder(view);
    }

    public class WarrantyViewHolder extends RecyclerView.ViewHolder
    {
        /**
         * Looked up once when the holder is created and reused each time the row is recycled.
         */
        TextView txtServiceCenterName,txtLocationName,txtPersonName,txtMobileNo,txtEmailId;
        WarrantyViewHolder(View view)
        {
            super(view);
            txtServiceCenterName=view.findViewById(R.id.txtServiceCenterName);
            txtLocationName=view.findViewById(R.id.txtLocationName);
            txtPersonName=view.findViewById(R.id.txtPersonName);
            txtMobileNo=view.findViewById(R.id.txtMobileNo);
            txtEmailId=view.findViewById(R.id.txtEmailId);

        }
    }
}
