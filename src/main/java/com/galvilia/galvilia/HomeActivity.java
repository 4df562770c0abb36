package com.galvilia.galvilia;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.galvilia.galvilia.activity.CategoryActivity;
import com.galvilia.galvilia.app.BaseActivity;
import com.galvilia.galvilia.fragment.HomeFragment;

/**
 * India home screen: HomeFragment in the container, NavigationDrawerFragment as the drawer. A
 * category picked in the drawer (or on the home page) opens CategoryActivity.
 */
public class HomeActivity extends BaseActivity implements NavigationDrawerFragment.NavigationDrawerCallbacks {

    private NavigationDrawerFragment mNavigationDrawerFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        mNavigationDrawerFragment = (NavigationDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        mNavigationDrawerFragment.setUp(R.id.navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout));
    }

    /**
     * A null id or "1" is the Home entry; any other category opens CategoryActivity with its id
     * and title in the "BUNDLE" extra.
     */
    @Override
    public void onNavigationDrawerItemSelected(String categoryId, String titleName) {
        if (categoryId == null || categoryId.equals("1")) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, new HomeFragment()).commit();
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("CATEGORY_ID", categoryId);
            bundle.putString("TITLE_NAME", titleName);
            Intent intent = new Intent(this, CategoryActivity.class);
            intent.putExtra("BUNDLE", bundle);
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        invalidate_ActionBar();

        callGoogleAnalytics(HomeActivity.class.getSimpleName());
    }
}
