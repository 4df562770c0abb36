/*
 * Shows one banner image inside a pager page. newInstance puts the URL list and an index into the
 * arguments bundle, and onCreateView reads them back and loads the URL at that index into the
 * page's image with Picasso.
 */
package com.galvilia.galvilia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.galvilia.galvilia.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 */
public class ImagePageFragment extends Fragment implements View.OnClickListener {

    /**
     * Static, so every instance shares it, and it holds the index read by the most recently
     * created view.
     */
    public static int position;
    FragmentActivity fragmentActivity;
    public static final String IMAGE_POSITION = "_image_posi";
    TextView txtBanner;
    ArrayList<String> imgList;

    /**
     * Arguments are kept when the framework recreates the fragment, so a restored page still finds
     * its list and index. The index must be inside the list, or ArrayList.get throws.
     */
    public static ImagePageFragment newInstance(ArrayList<String> contents, int imagePosition) {

        ImagePageFragment fragment = new ImagePageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(IMAGE_POSITION, imagePosition);
        bundle.putSerializable("ARRAYLIST", contents);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.bannerpage_fragment, null);

        ImageView imgBanner = (ImageView) view.findViewById(R.id.imgBanner);

        position = getArguments().getInt(IMAGE_POSITION);
        imgList = (ArrayList<String>) getArguments().getSerializable("ARRAYLIST");
        Picasso.with(getActivity()).load(imgList.get(position)).into(imgBanner);

        imgBanner.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        // No case is listed, so a tap on the banner does nothing.
        switch (view.getId()) {


            default:
                break;
        }
    }


}
