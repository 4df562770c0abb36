/*
 * Shows a thank-you screen whose icon reflects the "status" extra it was started with: a tick when
 * it is "1" (ignoring case) and a cancel mark otherwise. Tapping the go-home text sets the
 * "dont_show_login" preference, closes this screen and opens HomeActivity. The background job
 * callbacks do nothing except close the progress dialog on completion. onResume reports a screen
 * view to the Analytics tracker when one is available.
 */
package com.galvilia.galvilia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvilia.galvilia.HomeActivity;
import com.galvilia.galvilia.R;
import com.galvilia.galvilia.app.BaseActivity;
import com.galvilia.galvilia.app.EBazarApplication;
import com.galvilia.galvilia.threading.BackgroundJobClient;
import com.galvilia.galvilia.utils.Methods;
import com.galvilia.galvilia.utils.PreferenceHelper;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class GSTVerifySuccessActivity extends BaseActivity implements BackgroundJobClient, View.OnClickListener {
    PreferenceHelper preferenceHelper;
    private TextView txtThanks, orderid_text;
    private TextView txtGoHome;
    private ImageView imgTick;

    /**
     * Must run after setContentView so the views can be found. It also reads the launching
     * intent's extras to choose the icon.
     */
    private void initComponent() {

        preferenceHelper = new PreferenceHelper(this);
        txtGoHome = (TextView) findViewById(R.id.txtGoHome);
        txtThanks = (TextView) findViewById(R.id.txtThanks);
        imgTick = (ImageView) findViewById(R.id.imgTick);
        txtThanks.setText(Html.fromHtml("<font color=#019cd7>Thank</font> <font color=#fbda1a>You!</font>"));
        txtGoHome.setOnClickListener(this);


        if (getIntent() != null) {

            // Only the string "1" (in any case) selects the tick. Any other status string shows
            // the cancel icon.
            if (getIntent().getExtras().getString("status").equalsIgnoreCase("1")) {

                imgTick.setImageResource(R.drawable.tick);

            } else {
                imgTick.setImageResource(R.drawable.cancel_tick);
            }
        }


    }

    @Override
    public void onBackgroundJobAbort(int requestCode, Object abort) {

    }

    @Override
    public void onBackgroundJobComplete(int requestCode, Object result) {
        Methods.closeProgressDialog();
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
    public void onBackgroundJobError(int requestCode, Object error) {

    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.txtGoHome) {
            // The flag is written before leaving, so HomeActivity starts with it already set.
            preferenceHelper.addBoolean("dont_show_login", true);
            finish();
            // The activity is finished first and then HomeActivity is started from it, which drops
            // this screen from the back stack.
            startActivity(new Intent(GSTVerifySuccessActivity.this, HomeActivity.class));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setContentView(R.layout.activity_gstin_success);


        initComponent();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        invalidate_ActionBar();

        EBazarApplication application = EBazarApplication.getInstance();
        Tracker tracker = application.getTracker();

        if (tracker != null) {
            tracker.setScreenName(GSTVerifySuccessActivity.class.getSimpleName());
            tracker.send(new HitBuilders.ScreenViewBuilder().build());

            System.out.println("<----tarcker val" + tracker);
        }

    }
}
