/*
 * Abstract base fragment that, after its view is created, makes the host's action bar show the app
 * logo instead of a title. The host must be UAEHomeActivity, otherwise the cast throws
 * ClassCastException.
 */
package com.galvilia.galvilia.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;

import com.android.utilities.ui.base._Fragment;
import com.galvilia.galvilia.R;
import com.galvilia.galvilia.UAEHomeActivity;

public abstract class UAEBaseFragment extends _Fragment {
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Toggle app logo
        ActionBar actionBar = ((UAEHomeActivity) getActivity()).getSupportActionBar();
        actionBar.setIcon(R.drawable.logo);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayUseLogoEnabled(true);
    }
}
