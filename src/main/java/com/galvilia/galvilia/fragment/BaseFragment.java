/*
 * Sets up the host activity's action bar each time a fragment's view is created, based on the
 * subclass. HomeFragment shows the logo and no title. HomeFragmentSyg and every other subclass
 * show the title and no home or logo.
 */
package com.galvilia.galvilia.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;

import com.android.utilities.ui.base._Fragment;
import com.galvilia.galvilia.HomeActivity;
import com.galvilia.galvilia.R;
import com.galvilia.galvilia.activity.SellYourGadgetHomeActivity;

public abstract class BaseFragment extends _Fragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The casts require HomeFragment and all other subclasses to be hosted by HomeActivity,
        // and HomeFragmentSyg by SellYourGadgetHomeActivity; any other host throws
        // ClassCastException.
        if(this instanceof HomeFragment){
            ActionBar actionBar = ((HomeActivity)getActivity()).getSupportActionBar();
            actionBar.setIcon(R.drawable.logo);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayUseLogoEnabled(true);
        }else if(this instanceof HomeFragmentSyg){
            ActionBar actionBar = ((SellYourGadgetHomeActivity)getActivity()).getSupportActionBar();
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayUseLogoEnabled(false);
        }else{
            ActionBar actionBar = ((HomeActivity)getActivity()).getSupportActionBar();
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayUseLogoEnabled(false);
        }
    }
}
