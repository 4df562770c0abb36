/*
 * Shows VowDelight entries as cards with order number, IMEI, reason and an optional comments
 * block, and lets the user delete any card. The adapter holds the caller's list together with
 * orderList and imeiList and treats them as parallel lists. A delete removes the same index from
 * all three, refreshes the whole list, and hides the given ScrollView once no entries remain.
 */
package com.galvilia.galvilia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvilia.galvilia.R;
import com.galvilia.galvilia.activity.VowDelightActivity;
import com.galvilia.galvilia.model.VowDelight;

import java.util.ArrayList;

public class VowDelightAdapter extends RecyclerView.Adapter<VowDelightAdapter.WarrantyViewHolder>
{
    private ArrayList<VowDelight> list;
    /**
     * Both lists must line up index for index with list, because the delete handler removes the
     * same position from each of the three.
     */
    private ArrayList<String> orderList,imeiList;
    private  Context mContext;
    /**
     * Hidden by the delete handler when the last entry is removed, so an empty list shows nothing.
     */
    private ScrollView scroll_view;

    public VowDelightAdapter(VowDelightActivity vowDelightActivity, ArrayList<VowDelight> list, ScrollView scroll_view, ArrayList<String> orderList, ArrayList<String> imeiList)
    {

        this.mContext = mContext;

        this.list = list;

        this.orderList=orderList;
        this.imeiList=imeiList;
        this.scroll_view=scroll_view;

    }
    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(WarrantyViewHolder holder, final int position) {

        holder.order_no.setText(list.get(position).getOrder_no());
        holder.imei.setText(list.get(position).getImei());
        holder.reason_text.setText(list.get(position).getReason());
        holder.comments_text.setText(list.get(position).getComments());

        // Both branches set visibility because holders are recycled, and a row that once hid its
        // comments must show them again. An empty comment hides the block. getComments must not be
        // null here, or length() throws.
        if (list.get(position).getComments().length()==0)
        {
            holder.linear_comments.setVisibility(View.GONE);
        }
        else
        {
            holder.linear_comments.setVisibility(View.VISIBLE);
        }

        holder.delete_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Removing the same index from all three lists keeps orderList and imeiList
                // aligned with list, so the caller sees matching entries.
                list.remove(position);
                orderList.remove(position);
                imeiList.remove(position);

                // A full refresh rebinds every visible row, so each row's delete listener is
                // attached again with that row's new position.
                notifyDataSetChanged();
                if (list.size()==0)
                {
                    scroll_view.setVisibility(View.GONE);

                }
            }
        });
    }

    @Override
    public WarrantyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // attachToRoot is false because RecyclerView adds the card itself; the parent is passed
        // only for its layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vow_delight_card_view, parent, false);
        return new WarrantyViewHolder(view);
    }

    public class WarrantyViewHolder extends RecyclerView.ViewHolder
    {
        TextView order_no,imei,reason_text,comments_text;
        ImageView delete_icon;
        LinearLayout linear_comments;
        WarrantyViewHolder(View view)
        {
            super(view);
            order_no=view.findViewById(R.id.order_no);
            imei=view.findViewById(R.id.imei);
            reason_text=view.findViewById(R.id.reason_text);
            comments_text=view.findViewById(R.id.comments_text);
            delete_icon=view.findViewById(R.id.delete_icon);
            linear_comments=view.findViewById(R.id.linear_comments);
        }
    }
}
