/*
 * Lists sort options from the SORTBY argument in a centred dialog and reports the value of the
 * tapped one. The listener passed to newInstance is used first; if it is null, the parent fragment
 * and then the activity are tried, whichever implements SortByListener. After reporting, the
 * selection is marked on the adapter and the dialog closes, and onStart widens the window to full
 * width.
 */
package com.galvilia.galvilia.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import com.galvilia.galvilia.R;
import com.galvilia.galvilia.adapter.SortAttributeAdapter;
import com.galvilia.galvilia.model.filtermodel.SortAttributes;
import com.galvilia.galvilia.utils.SortByListener;

import java.util.ArrayList;

public class SortByDialogFragment extends DialogFragment implements AdapterView.OnItemClickListener, SortByListener {
    SortAttributeAdapter sortAttributeAdapter;
    SortByListener sortByListener;
    private ListView lvSortBy;
    private ArrayList<SortAttributes> sortAttributeList;
    Bundle bundle;

    /**
     * The listener is held only in a field, so a fragment re-created by the framework starts with
     * null and falls back to the lookup in onItemClick.
     */
    public static SortByDialogFragment newInstance(SortByListener listener) {
        SortByDialogFragment frag = new SortByDialogFragment();
        frag.setSortByListener(listener);

        return frag;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setGravity(Gravity.CENTER);


        View view = inflater.inflate(R.layout.sortby_dialog_fragment, container, false);
        bundle = getArguments();
        if (bundle != null) {
            sortAttributeList = (ArrayList<SortAttributes>) bundle.getSerializable("SORTBY");
        }
        lvSortBy = (ListView) view.findViewById(R.id.lvSortBy);
        sortAttributeAdapter = new SortAttributeAdapter(getActivity(), 0, sortAttributeList);
        lvSortBy.setAdapter(sortAttributeAdapter);
        lvSortBy.setOnItemClickListener(this);

        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // If no listener is found, the tap still updates the selection and closes the dialog
        // without reporting a value.
        if (sortByListener == null) {
            if (getParentFragment() instanceof SortByListener) {
                sortByListener = (SortByListener) getParentFragment();
            } else if (getActivity() instanceof SortByListener) {
                sortByListener = (SortByListener) getActivity();
            }
        }
        if (sortByListener != null) {
            sortByListener.setSortBy(sortAttributeList.get(position).getValue());
        }
        // The selected position is set through a static method on the adapter class, and this
        // adapter is then refreshed before the dialog is dismissed.
        SortAttributeAdapter.setSelectedItem(position);
        sortAttributeAdapter.notifyDataSetChanged();
        getDialog().dismiss();
    }

    @Override
    public String setSortBy(String str) {
        return null;
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();


        if (dialog != null) {
            // Applied in onStart because the dialog's window is available by then: full screen
            // width, height sized to the list.
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setLayout(width, height);
        }
    }

    public void setSortByListener(SortByListener sortByListener) {
        this.sortByListener = sortByListener;
    }
}
