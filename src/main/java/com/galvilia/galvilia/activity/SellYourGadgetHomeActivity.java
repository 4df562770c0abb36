/*
 * Serves as the home screen of the sell-your-gadget section, driven by a navigation drawer
 * fragment. Drawer selections either swap the home fragment into the container or open
 * `CategoryActivity` for a category. The action bar shows the section logo on home and a text
 * title elsewhere. Leaving the screen with back always restarts `HomeActivity` as a fresh task.
 */
package com.galvilia.galvilia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentManager;

import com.galvilia.galvilia.HomeActivity;
import com.galvilia.galvilia.NavigationDrawerSygFragment;
import com.galvilia.galvilia.R;
import com.galvilia.galvilia.app.BaseActivity;
import com.galvilia.galvilia.app.EBazarApplication;
import com.galvilia.galvilia.fragment.HomeFragmentSyg;
import com.galvilia.galvilia.utils.PreferenceHelper;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class SellYourGadgetHomeActivity extends BaseActivity implements
        NavigationDrawerSygFragment.NavigationDrawerCallbacks {


    PreferenceHelper preferenceHelper;
    private String mTitle;

    /**
     * After the default back handling, starts `HomeActivity` with CLEAR_TASK and NEW_TASK. Those
     * flags clear every activity in the current task, so `HomeActivity` becomes its only one.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(this,HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferenceHelper = new PreferenceHelper(this);
        setContentView(R.layout.activity_syg_home);
    }

    /**
     * A null id and the id "1" both mean home and replace the container with a new
     * `HomeFragmentSyg`. Any other id opens `CategoryActivity`, passing a Bundle under "BUNDLE"
     * with the keys "CATEGORY_ID" and "TITLE_NAME", and this screen stays underneath. A null
     * `titleName` becomes the text "null" through the string concatenation.
     */
    @Override
    public void onNavigationDrawerItemSelected(String categoryId, String titleName) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if ((categoryId) == null) {
            Log.v("Category_id", "  null  ");
            mTitle = "Home";
            fragmentManager.beginTransaction().replace(R.id.container, new HomeFragmentSyg()).commit();
        } else if (categoryId.equals("1")) {
            Log.v("Category_id", " home 1");
            mTitle = "Home";
            fragmentManager.beginTransaction().replace(R.id.container, new HomeFragmentSyg()).commit();
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("CATEGORY_ID", categoryId);
            bundle.putString("TITLE_NAME", titleName);
            Intent categoryActivityIntent = new Intent(this, CategoryActivity.class);
            categoryActivityIntent.putExtra("BUNDLE", bundle);
            startActivity(categoryActivityIntent);
            mTitle = "" + titleName;

        }
        // The isHome flag repeats the test used by the first two branches, so the logo is shown
        // exactly when the home fragment was chosen.
        restoreActionBar(mTitle, ((categoryId) == null || (categoryId).equals("1")));
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if(id == android.R.id.home){
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Hides every shared menu item except the sell-your-gadget login. Each id must exist in the
     * inflated menu, or `findItem` returns null and the call on it throws.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.action_Offer).setVisible(false);
        menu.findItem(R.id.action_search).setVisible(false);
        menu.findItem(R.id.action_cart).setVisible(false);
        menu.findItem(R.id.action_notification).setVisible(false);
        menu.findItem(R.id.action_settings).setVisible(false);
        menu.findItem(R.id.action_syg_login).setVisible(true);
        return true;
    }


    /**
     * Reapplies the logo-only home look on every resume, whatever title the last drawer selection
     * set. The screen view is sent only when the tracker is available.
     */
    @Override
    protected void onResume() {
        super.onResume();

        final ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("");

        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setIcon(R.drawable.syg_logo);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);


        Tracker tracker = EBazarApplication.getInstance().getTracker();
        if (tracker != null) {
            tracker.setScreenName(SellYourGadgetHomeActivity.class.getSimpleName());
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    /**
     * On home, hides the title and shows the logo. Otherwise, shows `title` and hides the home
     * icon and logo. Both cases keep the up arrow enabled, which `onOptionsItemSelected` turns
     * into back.
     */
    public void restoreActionBar(String title, boolean isHome) {
        ActionBar actionBar = getSupportActionBar();
        if (isHome) {
            actionBar.setTitle("");
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setIcon(R.drawable.syg_logo);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayUseLogoEnabled(true);


        } else {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setTitle(title);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayUseLogoEnabled(false);
        }

        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);


    }
}
