/*
 * Shows a thank-you screen with a message passed in the launching intent's "message" extra and a
 * two-coloured "Thank You!" heading. The Go Home text, the back button and the up arrow each open
 * SellYourGadgetHomeActivity and finish this screen, so it is not returned to. The completion
 * callback only closes a progress dialog, and the menu hides five items while keeping the SYG
 * login item visible.
 */
package com.galvilia.galvilia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.galvilia.galvilia.R;
import com.galvilia.galvilia.app.BaseActivity;
import com.galvilia.galvilia.app.EBazarApplication;
import com.galvilia.galvilia.threading.BackgroundJobClient;
import com.galvilia.galvilia.utils.Methods;
import com.galvilia.galvilia.utils.PreferenceHelper;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class SellYourGadgetSuccess1Activity extends BaseActivity implements BackgroundJobClient,View.OnClickListener{
    private TextView txtGoHome;
    private TextView txtThanks;
    PreferenceHelper preferenceHelper;
    private TextView message;
    private void initComponent(){
        preferenceHelper = new PreferenceHelper(this);
        // The text shown comes entirely from the caller; this screen sends no request of its own.
        String messageString = getIntent().getStringExtra("message");
        message = (TextView) findViewById(R.id.message);
        message.setText(messageString);
        txtGoHome = (TextView) findViewById(R.id.txtGoHome);
        txtThanks = (TextView) findViewById(R.id.txtThanks);

        // The heading is built from HTML so the two words get different colours.
        txtThanks.setText(Html.fromHtml("<font color=#019cd7>Thank</font>" + " " + "<font color=#fbda1a>You!</font>"));
        txtGoHome.setOnClickListener(this);

    }
    @Override
    public void onBackgroundJobComplete(int requestCode, Object response) {
        Methods.closeProgressDialog();
    }

    @Override
    public void onBackgroundJobAbort(int requestCode, Object response) {

    }

    @Override
    public void onBackgroundJobError(int requestCode, Object response) {

    }

    @Override
    public boolean needAsyncResponse() {
        return true;
    }

    @Override
    public boolean needResponse() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.txtGoHome:
                // Finishing after starting the home screen removes this screen from the back
                // stack.
                Intent intent = new Intent(SellYourGadgetSuccess1Activity.this,SellYourGadgetHomeActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        setContentView(R.layout.activity_sell_your_gadget_success1);
        initComponent();
    }
    @Override
    public void onBackPressed() {
        // The home screen is still started after the default back handling, so back leads there
        // instead of to whatever screen came before.
        super.onBackPressed();
        Intent intent = new Intent(SellYourGadgetSuccess1Activity.this, SellYourGadgetHomeActivity.class);
        startActivity(intent);
        finish();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow goes to the home screen like Go Home, not to the previous screen.
                Intent intent = new Intent(SellYourGadgetSuccess1Activity.this, SellYourGadgetHomeActivity.class);
                startActivity(intent);
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }

    }
    @Override
    protected void onResume(){
        super.onResume();
        invalidate_ActionBar();
        Tracker t = EBazarApplication.getInstance().getTracker();
        if (t != null) {
            t.setScreenName(SellYourGadgetSuccess1Activity.class.getSimpleName()); // Your screen name
            t.send(new HitBuilders.ScreenViewBuilder().build());

            System.out.println("<----tarcker val" + t);
        }

    }
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.action_Offer).setVisible(false);
        menu.findItem(R.id.action_search).setVisible(false);
        menu.findItem(R.id.action_cart).setVisible(false);
        menu.findItem(R.id.action_notification).setVisible(false);
        menu.findItem(R.id.action_settings).setVisible(false);
        // Only the SYG login item stays visible; every id here must exist in the menu, since
        // findItem returns null for an absent one.
        menu.findItem(R.id.action_syg_login).setVisible(true);
        return true;
    }

}
