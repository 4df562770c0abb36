package com.galvilia.galvilia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvilia.galvilia.R;
import com.galvilia.galvilia.model.trackordermodel.OrderItem;
import com.galvilia.galvilia.ui.NumberAdjustment;
import com.galvilia.galvilia.utils.PreferenceHelper;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is used for showing orders items.
 */

public class TrackOrderDetailListAdapter  extends ArrayAdapter {

    Context context;
    ArrayList<OrderItem> orderItemList;
    int quantity;
    PreferenceHelper preferenceHelper;

    /**
     * Constructor of the class
     * @param context ot the application
     *
     * @param textViewResourceId is the text view id
     *
     * @param objects is object od the class
     */
    public TrackOrderDetailListAdapter(Context context, int textViewResourceId, @NonNull List<OrderItem> objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
        // The cast requires the list to be an ArrayList; another List type throws
        // ClassCastException here.
        orderItemList=(ArrayList)objects;
        preferenceHelper=new PreferenceHelper(context);
    }

    /**
     * This a View holder class having views of ListView
     */
    static class ViewHolder{
        ImageView imgItem;
        TextView txtOrderName,txtPrice,txtOrderStatus;
    }

    /**
     * This method is used to show ListView in listview adater
     *
     *
     * @return the view
     */
    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View row = convertView;
        ViewHolder holder =null;
        // Views are looked up once per inflated row and reused through the tag. Each bind rewrites
        // the image, name and price.
        if (row == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) context.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.order_detail_item, parent, false);
            holder.imgItem = (ImageView)row.findViewById(R.id.imgItem);
            holder.txtOrderName = (TextView)row.findViewById(R.id.txtOrderName);
            holder.txtPrice = (TextView)row.findViewById(R.id.txtPrice);
            holder.txtOrderStatus = (TextView)row.findViewById(R.id.txtOrderStatus);
            row.setTag(holder);
        } else {
            holder =(ViewHolder)row.getTag();

        }

        // Prefixing "" turns a null image into the string "null" rather than passing null to load.
        Picasso.with(context)
                .load(""+orderItemList.get(position).getImage())
                .into(holder.imgItem);

        // A null name shows as the text "null" instead of being passed to setText.
        holder.txtOrderName.setText(""+ orderItemList.get(position).getName());
        // The price goes through removeDecimalPart and is shown after the prefix "Rs.".
        holder.txtPrice.setText("Rs."+NumberAdjustment.removeDecimalPart(orderItemList.get(position).getPrice()));
        return row;
    }


}
