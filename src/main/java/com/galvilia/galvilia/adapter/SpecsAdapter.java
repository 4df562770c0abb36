package com.galvilia.galvilia.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.galvilia.galvilia.R;
import com.galvilia.galvilia.model.productmodel.Spec;
import com.galvilia.galvilia.model.productmodel.Specification;

import java.util.ArrayList;

/**
 * This class is used for showing spec list.
 */
public class SpecsAdapter extends ArrayAdapter<Specification> {

    ArrayList<Spec> specAttributes = new ArrayList<>();

    private Context mContext;
    ArrayList<Specification> objects;

    /**
     * This is contructor of SpecAdapter
     *
     * @param context  of the application
     * @param objects
     */
    public SpecsAdapter(Context context, ArrayList<Specification> objects) {
        // Resource id 0 is passed because getView inflates its own layout and never uses the
        // default text view.
        super(context, 0,objects);
        this.objects = objects;
        this.mContext = context;
    }


    /**
     * This method is used to return specification view.
     *
     * @param key   is the specification.
     * @param value is the value of the specification.
     * @return local view.
     */
    private View getSpecDetailView(String key, String value) {
        LayoutInflater mInflater =
                (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so the root's XML layout params are not applied; the row
        // takes default params when getView adds it to the section.
        View row = mInflater.inflate(R.layout.specification_row, null);


        TextView txtKey = (TextView) row.findViewById(R.id.txtKey);
        TextView txtValue = (TextView) row.findViewById(R.id.txtValue);
        View view = row.findViewById(R.id.view);


        // Concatenating with "" turns a null key or value into the text "null" instead of passing
        // null to setText.
        txtKey.setText("" + key);
        txtValue.setText("" + value);

        return row;
    }

    static class ViewHolder{
        TextView lblSpecHeaeder;
    }
    /**
     * This method is used to get specification view and add view of each spec link with specification.
     *
     * @param position    is the position of specification.
     * @param convertView is the converted view.
     * @param parent      is the view group.
     * @return view of specification.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A fresh holder is made on every call; on reuse it is replaced by the one stored in the
        // tag.
        ViewHolder viewHolder = new ViewHolder();
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = LayoutInflater.from(mContext).inflate(R.layout.row_spec_detail, null);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
            // On reuse only child 0 survives, so row_spec_detail must have exactly one child of
            // its own. Any further child in that layout would be removed the first time the view
            // is recycled.
            ViewGroup viewGroup = (ViewGroup) convertView;
            Log.d("Value",String.valueOf(viewGroup.getChildCount()));
            // remove every spec row added earlier, keeping the first child
            for(int a=viewGroup.getChildCount()-1;a>0;a--)
            {
                viewGroup.removeViewAt(a);
            }
        }
        // binding the View here
            ViewGroup viewGroup = (ViewGroup) convertView;
            // Each Spec adds one key/value row after the kept child, in list order. A section with
            // an empty spec list shows only its title.
            for (Spec spec:objects.get(position).getSpecs()
                 ) {
                viewGroup.addView(getSpecDetailView(spec.getKey(), spec.getValue()));
                Log.d("ViewGroup",viewGroup.toString());
            }
            // The header is looked up again after the rows are added, on every bind.
            viewHolder.lblSpecHeaeder = (TextView) convertView.findViewById(R.id.lblSpecHeaeder);
            viewHolder.lblSpecHeaeder.setText(objects.get(position).getTitle());
        return  convertView;
    }


}
