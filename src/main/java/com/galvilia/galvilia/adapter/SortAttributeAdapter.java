/*
 * Binds a list of sort options to rows that show each option's name, with a check mark on the
 * chosen one. The chosen position is kept in a static field that every instance shares.
 * setSelectedItem writes that field, and getView compares each row's position with it. Rows are
 * recycled through a ViewHolder stored in the view's tag.
 */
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
import com.galvilia.galvilia.model.filtermodel.SortAttributes;

import java.util.ArrayList;
import java.util.List;

public class SortAttributeAdapter extends ArrayAdapter {

    Context context;
    ArrayList<SortAttributes> sortAttributeList;
    /**
     * Starts at the int default of 0, so the first row shows as checked until setSelectedItem is
     * called.
     */
    static int selectedItem;

    public SortAttributeAdapter(@NonNull Context context, int textViewResourceId, @NonNull List objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
        // The cast needs the passed list to really be an ArrayList, or construction throws
        // ClassCastException.
        sortAttributeList=(ArrayList)objects;
    }


    /**
     * Only stores the position; rows already on screen change only when getView runs for them
     * again.
     */
    public  static void setSelectedItem(int item){
        selectedItem = item;
    }

    static  class ViewHolder{
        TextView txtName;
        ImageView imgChecked;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View row = convertView;
        ViewHolder holder =null;
        // A layout is inflated only when there is no recycled row; a recycled row brings its
        // cached holder back through getTag.
        if (row == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) context.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate( R.layout.sortby_item_value, parent, false);
            holder.imgChecked = (ImageView) row.findViewById(R.id.imgChecked);

            holder.txtName = (TextView) row.findViewById(R.id.txtName);
            row.setTag(holder);
        } else {
            holder =(ViewHolder)row.getTag();

        }

        // The "" + concatenation turns a null name into the text "null" rather than throwing.
        holder.txtName.setText(""+sortAttributeList.get(position).getName());

        // Both branches set visibility because a recycled row may still show an earlier check
        // mark; INVISIBLE keeps the icon's space, so names stay aligned.
        if(position == selectedItem)
            holder.imgChecked.setVisibility(View.VISIBLE);
        else
            holder.imgChecked.setVisibility(View.INVISIBLE);

        return row;
    }

}
