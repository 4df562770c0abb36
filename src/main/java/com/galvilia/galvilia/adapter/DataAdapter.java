/*
 * RecyclerView adapter for TopMenuItem entries. Each row shows the item's name and its icon, which
 * Picasso loads and resizes to 120 by 60 pixels. A tap passes the item to the click listener given
 * at construction and then logs it. The listener is stored once and handed to every holder when it
 * is bound, so all rows report to the same receiver.
 */
package com.galvilia.galvilia.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.activeandroid.util.Log;
import com.galvilia.galvilia.R;
import com.galvilia.galvilia.model.homepagemodel.TopMenuItem;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class DataAdapter extends RecyclerView.Adapter<DataAdapter.ViewHolder> {
    private ArrayList<TopMenuItem> topMenuItems;
    /**
     * Final, so every row for the whole life of the adapter reports to the one listener supplied
     * by the caller.
     */
    private final OnFlipkartItemClickListener listener;



    public DataAdapter(ArrayList<TopMenuItem> HeaderMenuList, OnFlipkartItemClickListener listener) {
        this.topMenuItems = HeaderMenuList;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return topMenuItems.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Binding attaches a new click handler each time, so a recycled holder reports the item it
        // now shows rather than the one it showed before.
        holder.bind(topMenuItems.get(position), listener);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.flipkart_icon_row, parent, false);

        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_android;
        ImageView img_android;


        public ViewHolder(final View itemView) {
            super(itemView);

            tv_android = (TextView) itemView.findViewById(R.id.tv_android);
            img_android = (ImageView) itemView.findViewById(R.id.img_android);

        }

        /**
         * The item and listener are final so the click handler can capture them; the name text and
         * icon are replaced on every bind.
         */
        public void bind(final TopMenuItem item, final OnFlipkartItemClickListener listener) {
            tv_android.setText(item.getName());
            Picasso.with(itemView.getContext())
                    .load(item.getIcon())
                    .resize(120, 60)
                    .into(img_android);
            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The listener runs before the log line, so whatever it does happens first.
                    listener.onMenuItemClick(item);
                    Log.d("Flipkart", "Adapter Item Clicked: " + String.valueOf(item));
                }
            });
        }
    }
    /**
     * Implemented by the screen that owns the menu to react when a top menu item is tapped.
     */
    public interface OnFlipkartItemClickListener {
        void onMenuItemClick(TopMenuItem item);

    }
}
