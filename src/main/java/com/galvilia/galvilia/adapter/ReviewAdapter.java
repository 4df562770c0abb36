/*
 * Shows product reviews in a list, one row per Review with the reviewer's nickname, creation date,
 * title, detail and star rating. getView inflates review_item_layout only when no recycled row is
 * offered and caches the row's child views in a ViewHolder kept as its tag. The superclass and the
 * objects field refer to the same list, so the item count that ArrayAdapter reports matches the
 * positions indexed here.
 */
package com.galvilia.galvilia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.galvilia.galvilia.R;
import com.galvilia.galvilia.model.productmodel.Review;

import java.util.ArrayList;

/**
 * Adapter for the product reviews
 */

public class ReviewAdapter extends ArrayAdapter<Review> {
    ArrayList<Review> objects;
    private Context mContext;

    /**
     * Constructor of ReviewAdapter
     *
     * @param context
     * @param reviews
     */
    public ReviewAdapter(Context context, ArrayList<Review> reviews) {
        // Resource and field ids are 0 because getView is overridden, so ArrayAdapter never
        // inflates its own row.
        super(context, 0, 0, reviews);
        this.objects = reviews;
        this.mContext = context;
    }

    /**
     * Called to display the data at the specified position.
     *
     * @param position
     * @param convertView
     * @param parent
     * @return
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        // A reused row carries its ViewHolder as its tag, so findViewById runs once per inflated
        // row rather than on every bind.
        if (convertView == null) {
            holder = new ViewHolder();

            LayoutInflater inflater = (LayoutInflater) mContext.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // from is a static method of LayoutInflater, so the row is inflated by mContext's
            // inflater and not by the system-service instance above. The parent is null, so the
            // row is not attached here.
            convertView = inflater.from(mContext).inflate(R.layout.review_item_layout, null);


            holder.txtReviewerName = (TextView) convertView.findViewById(R.id.txtReviewerName);
            holder.txtReviewDate = (TextView) convertView.findViewById(R.id.txtReviewDate);
            holder.txtReviewTitle = (TextView) convertView.findViewById(R.id.txtReviewTitle);
            holder.txtReviewDescription = (TextView) convertView.findViewById(R.id.txtReviewDescription);
            holder.rbaritem = (RatingBar) convertView.findViewById(R.id.rbaritem);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // Prefixing "" turns each value into a String, so a null field is displayed as "null".
        holder.txtReviewerName.setText("" + objects.get(position).getNickname());
        holder.txtReviewDate.setText("" + objects.get(position).getCreatedAt());
        holder.txtReviewTitle.setText("" + objects.get(position).getTitle());
        holder.txtReviewDescription.setText("" + objects.get(position).getDetail());
        // The rating is passed to setRating, which takes a float number of stars.
        holder.rbaritem.setRating(objects.get(position).getRating());

        return convertView;

    }


    /**
     * ViewHolder Pattern for the listview to manage cycling of views
     */
    static class ViewHolder {
        TextView txtReviewerName;
        TextView txtReviewDate;
        RatingBar rbaritem;
        TextView txtReviewTitle;
        TextView txtReviewDescription;
    }
}
