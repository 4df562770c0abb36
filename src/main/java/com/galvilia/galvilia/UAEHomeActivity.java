/*
 * Hosts the UAE home screen, where a navigation drawer decides what is shown. onCreate finds the
 * drawer fragment in the layout and hands it the DrawerLayout. The drawer then reports picks
 * through onNavigationDrawerItemSelected, which either swaps UAEHomeFragment into the container or
 * starts UAEBrandActivity for the picked category. onResume enables the action bar's up button and
 * passes the class name to callGoogleAnalytics.
 */
package com.galvilia.galvilia;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.galvilia.galvilia.activity.UAEBrandActivity;
import com.galvilia.galvilia.app.UAEBaseActivity;
import com.galvilia.galvilia.fragment.UAEHomeFragment;
import com.galvilia.galvilia.utils.UAENavigationDrawerFragment;

/**
 * UAE home screen: UAEHomeFragment in the container, UAENavigationDrawerFragment as the drawer.
 */
public class UAEHomeActivity extends UAEBaseActivity implements UAENavigationDrawerFragment.NavigationDrawerCallbacks {

    private UAENavigationDrawerFragment mNavigationDrawerFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_uae);
        // The drawer fragment is declared in activity_home_uae, so this lookup must follow
        // setContentView; if the layout lacked it, the result would be null and setUp would throw.
        mNavigationDrawerFragment = (UAENavigationDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        mNavigationDrawerFragment.setUp(R.id.navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout));
    }

    /**
     * A null id or "1" is the Home entry; any other category opens its brands.
     */
    @Override
    public void onNavigationDrawerItemSelected(String categoryId, String title) {
        if (categoryId == null || categoryId.equals("1")) {
            // replace discards whatever fragment the container holds, so picking Home again builds
            // a fresh UAEHomeFragment.
            getSupportFragmentManager().beginTransaction().replace(R.id.container, new UAEHomeFragment()).commit();
        } else {
            Intent intent = new Intent(this, UAEBrandActivity.class);
            // Unlike HomeActivity's "BUNDLE" extra, only the id travels here, under the plain key
            // "category_id"; the title parameter is not passed on.
            intent.putExtra("category_id", categoryId);
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Relies on the theme providing an action bar; without one getSupportActionBar returns
        // null and this call throws.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        invalidate_ActionBar();

        callGoogleAnalytics(UAEHomeActivity.class.getSimpleName());
    }
}
