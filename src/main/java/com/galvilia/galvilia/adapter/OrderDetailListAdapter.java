/*
 * Renders the items of one order as list rows showing image, name, price, quantity, IMEI numbers
 * and an optional category badge, and starts the sales return flow from a row's return link. The
 * constructor also keeps the order number and the shipping address, and every return request
 * carries them along with the item's name, the chosen IMEI, the price and the matching return
 * status. The return link shows only for items flagged for return or replace that have at least
 * one IMEI; when there are several IMEIs, a dialog first lets the user pick one. Tapping the track
 * status link hands off to the hosting OrderDetailsActivity when the context is one.
 */
package com.galvilia.galvilia.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galvilia.galvilia.R;
import com.galvilia.galvilia.activity.OrderDetailsActivity;
import com.galvilia.galvilia.activity.SalesReturnActivity;
import com.galvilia.galvilia.model.order_detail_model.OrderItem;
import com.galvilia.galvilia.ui.NumberAdjustment;
import com.galvilia.galvilia.utils.PreferenceHelper;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailListAdapter extends ArrayAdapter {

    ArrayList<OrderItem> orderItemList;
    Context context;
    PreferenceHelper preferenceHelper;
    String status,order_no,shipping_address;

    public OrderDetailListAdapter(Context context, int resource, List<OrderItem> objects,String orderNo,String status,String shipping_address) {
        super(context, resource, objects);
        this.context = context;
        // The caller must pass an ArrayList, or this cast throws ClassCastException.
        this.orderItemList = (ArrayList<OrderItem>) objects;
        preferenceHelper = new PreferenceHelper(context);
        this.status = status;
        this.order_no = orderNo;
        this.shipping_address = shipping_address;
    }

    static class ViewHolder {
        ImageView imgItem;
        TextView txtOrderName, txtPrice, txtOrderStatus, txtTrackYourStatus,txtQty,txtIMEI,txtReturn;
        ImageView category_type;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) context.getApplicationContext().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.order_detail_item, parent, false);
            holder.imgItem = (ImageView) convertView.findViewById(R.id.imgItem);
            holder.category_type = (ImageView) convertView.findViewById(R.id.category_type);
            holder.txtOrderName = (TextView) convertView.findViewById(R.id.txtOrderName);
            holder.txtPrice = (TextView) convertView.findViewById(R.id.txtPrice);
            holder.txtOrderStatus = (TextView) convertView.findViewById(R.id.txtOrderStatus);
            holder.txtTrackYourStatus = (TextView) convertView.findViewById(R.id.txtTrackYourStatus);
            holder.txtIMEI = (TextView) convertView.findViewById(R.id.txtIMEI);
            holder.txtReturn = (TextView) convertView.findViewById(R.id.txtReturn);
            holder.txtQty = (TextView) convertView.findViewById(R.id.txtQty);
            // The underline is added once, at inflation, and recycled rows keep their paint flags.
            holder.txtReturn.setPaintFlags(holder.txtReturn.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Picasso.with(context).load(orderItemList.get(position).getImage() + "").into(holder.imgItem);
        holder.txtOrderName.setText(orderItemList.get(position).getName() + "");
        holder.txtPrice.setText("MRP Rs. " + NumberAdjustment.removeDecimalPart(orderItemList.get(position).getPrice()));
        holder.txtQty.setText("Quantity:" + orderItemList.get(position).getQty());
        // An item with no IMEIs hides both the IMEI line and the return link; getImei must return
        // a list here, not null.
        if(orderItemList.get(position).getImei().size()==0){
            holder.txtIMEI.setVisibility(View.GONE);
            holder.txtReturn.setVisibility(View.GONE);
        }else{
            holder.txtIMEI.setVisibility(View.VISIBLE);
            // The list's toString with its brackets stripped gives a comma-separated line, so
            // [111, 222] becomes "111, 222".
            holder.txtIMEI.setText("IMEI No.: "+orderItemList.get(position).getImei().toString().replace("[", "").replace("]", ""));
            holder.txtReturn.setVisibility(View.VISIBLE);
        }
        // The badge shows only for a non-null, non-empty image URL and is hidden otherwise, which
        // also clears a badge left over on a recycled row.
        if (orderItemList.get(position).getCategory_type_img() != null && orderItemList.get(position).getCategory_type_img().length() != 0) {
            holder.category_type.setVisibility(View.VISIBLE);
            Picasso.with(context).load(orderItemList.get(position).getCategory_type_img()).into(holder.category_type);
        } else {
            holder.category_type.setVisibility(View.GONE);
        }
        // This decides the final visibility of the return link and overrides the setting made
        // above: the link shows only when return_replace equals "1" and the item has IMEIs, and
        // return_replace must be non-null.
        if(orderItemList.get(position).getReturn_replace().equals("1") && orderItemList.get(position).getImei().size() != 0) {
            holder.txtReturn.setVisibility(View.VISIBLE);
        }else{
            holder.txtReturn.setVisibility(View.GONE);
        }

        // The listeners are reattached on every bind and look the item up through the captured
        // position when clicked.
        holder.txtReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // More than one IMEI needs a choice. With exactly one, the else branch uses index
                // 0 directly, which it can reach only through a visible link, and the link is
                // visible only when IMEIs exist.
                if(orderItemList.get(position).getImei().size() > 1) {
                    final Dialog dialog = new Dialog(context);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_imei);
                    // Clearing the window background leaves only what dialog_imei itself draws.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                            Color.TRANSPARENT));

                    ListView imei_list = (ListView)dialog.findViewById(R.id.imei_list);
                    ArrayAdapter adapter = new ArrayAdapter(context, android.R.layout.simple_list_item_1, orderItemList.get(position).getImei());
                    imei_list.setAdapter(adapter);
                    imei_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position_dia, long id) {
                            Intent intent = new Intent(context, SalesReturnActivity.class);
                            intent.putExtra("name", orderItemList.get(position).getName());
                            // The tapped dialog row indexes both the IMEI list and the return
                            // status list, so the two must line up: picking the second row sends
                            // imei.get(1) and status.get(1).
                            intent.putExtra("imei", orderItemList.get(position).getImei().get(position_dia));
                            intent.putExtra("price", orderItemList.get(position).getPrice());
                            intent.putExtra("status", orderItemList.get(position).getReturn_status().get(position_dia));
                            intent.putExtra("order_no", order_no);
                            intent.putExtra("address", shipping_address);
                            context.startActivity(intent);
                            dialog.dismiss();
                        }
                    });

                    dialog.show();
                } else {
                    Intent intent = new Intent(context, SalesReturnActivity.class);
                    intent.putExtra("name", orderItemList.get(position).getName());
                    intent.putExtra("imei", orderItemList.get(position).getImei().get(0));
                    intent.putExtra("price", orderItemList.get(position).getPrice());
                    intent.putExtra("status", orderItemList.get(position).getReturn_status().get(0));
                    intent.putExtra("order_no", order_no);
                    intent.putExtra("address", shipping_address);
                    context.startActivity(intent);
                }
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


        holder.txtTrackYourStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tracking runs only when the adapter was built with an OrderDetailsActivity
                // context; with any other context the tap does nothing.
                if (context instanceof OrderDetailsActivity) {
                    ((OrderDetailsActivity) context).trackYourOrder();
                }
            }
        });

        return convertView;
    }
}
