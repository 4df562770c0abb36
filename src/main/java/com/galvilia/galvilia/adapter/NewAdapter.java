/*
 * Binds a RecyclerView over a mixed list of header rows and specification rows, where each
 * ListItem reports its own type through getType. getItemViewType passes that number straight to
 * RecyclerView, which hands it to onCreateViewHolder to choose a layout and a holder.
 * onBindViewHolder then switches on the same number to cast the item and the holder to matching
 * classes. Type 1 pairs EventItem with EventViewHolder, and type 0 pairs HeaderItem with
 * HeaderViewHolder; any other type throws IllegalStateException in both methods.
 */
package com.galvilia.galvilia.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galvilia.galvilia.R;
import com.galvilia.galvilia.model.productmodel.EventItem;
import com.galvilia.galvilia.model.productmodel.HeaderItem;
import com.galvilia.galvilia.model.productmodel.ListItem;

import java.util.Collections;
import java.util.List;

public class NewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @NonNull
    private List<ListItem> items = Collections.emptyList();

    public NewAdapter(@NonNull List<ListItem> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type number is the contract between both switches: an item whose getType value
        // disagrees with its class fails the cast in onBindViewHolder.
        return items.get(position).getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // view type 1 = event row, 0 = header row
        switch (getItemViewType(position)) {
            case 1:
                EventItem eventItem = (EventItem) items.get(position);
                EventViewHolder eventViewHolder = (EventViewHolder) holder;

                // The key and the value both come from the wrapped event and fill the two text
                // views of a specification row.
                eventViewHolder.txt_key.setText(eventItem.getEvent().getSpecificationKey());
                eventViewHolder.txt_value.setText(eventItem.getEvent().getSpecificationValue());

                break;
            case 0:
                HeaderItem headerItem = (HeaderItem) items.get(position);
                HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                headerViewHolder.txt_header.setText(headerItem.getTitle());
                break;
            default:
                throw new IllegalStateException("unsupported item type");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case 1:
                // Inflating against the parent with attachToRoot set to false applies the layout's
                // own params, and RecyclerView attaches the view itself later.
                View view = inflater.inflate(R.layout.specification_row, parent, false);
                return new EventViewHolder(view);

            case 0:
                View view1 = inflater.inflate(R.layout.row_spec_detail, parent, false);
                return new HeaderViewHolder(view1);

            default:
                throw new IllegalStateException("unsupported item type");
        }
    }

    private static class EventViewHolder extends RecyclerView.ViewHolder {
        TextView txt_key, txt_value;

        EventViewHolder(View v) {
            super(v);
            txt_key = (TextView) v.findViewById(R.id.txtKey);
            txt_value = (TextView) v.findViewById(R.id.txtValue);

        }
    }

    private static class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView txt_header;

        HeaderViewHolder(View itemView) {
            super(itemView);
            txt_header = (TextView) itemView.findViewById(R.id.lblSpecHeaeder);
        }
    }
}
