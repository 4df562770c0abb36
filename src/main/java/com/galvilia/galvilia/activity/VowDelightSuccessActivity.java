/*
 * Shows the confirmation screen after an order, filling its text from the extras of the Intent
 * that started it and offering ways to leave the screen. onCreate inflates the layout, then
 * initComponent binds the views and reads the extras, then footerSetup attaches the footer tab
 * listeners. Each exit route (footer tabs, Done, the up button, Back) starts another activity and
 * finishes this one, while Track opens the order details and keeps this screen underneath. The
 * background job callbacks only close the progress dialog when a job completes.
 */
package com.galvilia.galvilia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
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

public class VowDelightSuccessActivity extends BaseActivity implements BackgroundJobClient, View.OnClickListener {
    PreferenceHelper preferenceHelper;
    private ImageView categoriesFooter;

    private ImageView dealsFooter;
    private ImageView homeFooter;
    private ImageView profileFooter;
    private Button btnDone;
    private Button btnTrack;
    private ImageView trackFooter;
    /**
     * Order id read from the "entity_id" extra; the Track button passes it to the order details
     * screen as "ORDER_ID".
     */
    private String entity_id;
    private TextView txtGoHome;
    private TextView message;
    private TextView transactionAWBNo;
    private TextView transactionOrderNo;
    private TextView transactionMessage1;
    private String new_order_no;


    @Override
    public boolean needAsyncResponse() {
        return true;
    }

    @Override
    public boolean needResponse() {
        return true;
    }

    @Override
    public void onBackgroundJobComplete(int action, Object response) {
        Methods.closeProgressDialog();
    }

    @Override
    public void onBackgroundJobAbort(int action, Object runnableData) {

    }

    @Override
    public void onBackgroundJobError(int action, Object runnableData) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("");

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        // The layout must be inflated before initComponent, because findViewById only finds views
        // in the inflated layout, and footerSetup must run after initComponent, because it
        // attaches listeners to the fields initComponent assigns.
        setContentView(R.layout.activity_vow_delight_success);
        initComponent();
        footerSetup();
    }

    /**
     * Every footer tab follows the same pattern: highlight its own icon in blue, set the other
     * four to white, start the target activity and finish this one.
     */
    private void footerSetup() {
        homeFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                homeFooter.setImageResource(R.drawable.home_blue);
                dealsFooter.setImageResource(R.drawable.deals_white);
                profileFooter.setImageResource(R.drawable.profile_white);
                categoriesFooter.setImageResource(R.drawable.category_white);
                trackFooter.setImageResource(R.drawable.track_order_white);
                Intent i = new Intent(VowDelightSuccessActivity.this, HomeActivity.class);
                // CLEAR_TOP brings an existing Home instance to the front and removes the
                // activities above it, instead of stacking a second copy.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();


            }
        });


        dealsFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homeFooter.setImageResource(R.drawable.home_white);
                dealsFooter.setImageResource(R.drawable.deals_blue_footer);
                profileFooter.setImageResource(R.drawable.profile_white);
                categoriesFooter.setImageResource(R.drawable.category_white);
                trackFooter.setImageResource(R.drawable.track_order_white);
                Intent i = new Intent(VowDelightSuccessActivity.this, HomeDealActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
            }
        });


        profileFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                homeFooter.setImageResource(R.drawable.home_white);
                dealsFooter.setImageResource(R.drawable.deals_white);
                profileFooter.setImageResource(R.drawable.profile_blue);
                categoriesFooter.setImageResource(R.drawable.category_white);
                trackFooter.setImageResource(R.drawable.track_order_white);

                // The profile tab opens the account screen only for a logged-in user; otherwise it
                // sends the user to login.
                if (EBazarApplication.getInstance().isUserLoggedIn()) {
                    Intent i = new Intent(VowDelightSuccessActivity.this, MyAccountActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    finish();
                } else {
                    Intent i = new Intent(VowDelightSuccessActivity.this, LoginActivity.class);
                    // The "sell_your" extra set to "account" tells the login screen which flow the
                    // request came from.
                    i.putExtra("sell_your", "account");
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    finish();
                }

            }
        });


        categoriesFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homeFooter.setImageResource(R.drawable.home_white);
                dealsFooter.setImageResource(R.drawable.deals_white);
                profileFooter.setImageResource(R.drawable.profile_white);
                categoriesFooter.setImageResource(R.drawable.category_blue);
                trackFooter.setImageResource(R.drawable.track_order_white);

                Intent i = new Intent(VowDelightSuccessActivity.this, CategoryListActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
            }
        });


        trackFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homeFooter.setImageResource(R.drawable.home_white);
                dealsFooter.setImageResource(R.drawable.deals_white);
                profileFooter.setImageResource(R.drawable.profile_white);
                categoriesFooter.setImageResource(R.drawable.category_white);
                trackFooter.setImageResource(R.drawable.track_order_blue);

                // This tab adds no flags, so the order tracking screen is pushed onto the current
                // task.
                Intent i = new Intent(VowDelightSuccessActivity.this, TrackYourOrderActivity.class);
                startActivity(i);
                finish();
            }
        });


    }


    @Override
    protected void onResume() {
        super.onResume();
        invalidate_ActionBar();
        // All five icons are reset to white whenever the screen returns to the foreground, so no
        // tab appears selected on this page.
        homeFooter.setImageResource(R.drawable.home_white);
        dealsFooter.setImageResource(R.drawable.deals_white);
        profileFooter.setImageResource(R.drawable.profile_white);
        categoriesFooter.setImageResource(R.drawable.category_white);
        trackFooter.setImageResource(R.drawable.track_order_white);

        // The tracker can be null, so the screen view hit is only sent when one is available.
        Tracker mTracker = EBazarApplication.getInstance().getTracker();


        if (mTracker != null) {
            // Set screen name.
            mTracker.setScreenName(VowDelightSuccessActivity.class.getSimpleName());
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
            System.out.println("<----tarcker val"+mTracker);

        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.findItem(R.id.action_settings);
        // The settings item is hidden on this screen, and returning true keeps the menu shown.
        item.setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // The action bar up button leads to SellYourGadgetHomeActivity rather than to the
                // previous screen.
                Intent i = new Intent(VowDelightSuccessActivity.this, SellYourGadgetHomeActivity.class);
                startActivity(i);
                finish();

                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void initComponent() {
        preferenceHelper = new PreferenceHelper(this);


        homeFooter = (ImageView) findViewById(R.id.home);
        dealsFooter = (ImageView) findViewById(R.id.deals);
        profileFooter = (ImageView) findViewById(R.id.profile);
        categoriesFooter = (ImageView) findViewById(R.id.categories);
        trackFooter = (ImageView) findViewById(R.id.track_order);
        String msg = getIntent().getStringExtra("message");
        new_order_no = getIntent().getStringExtra("new_order_no");
        String awb_number = getIntent().getStringExtra("awb_number");
        entity_id = getIntent().getStringExtra("entity_id");
        transactionOrderNo =  (TextView) findViewById(R.id.transactionOrderNo);
        transactionAWBNo   =    (TextView) findViewById(R.id.transactionAWBNo);
        message = (TextView) findViewById(R.id.transactionMessage);
        transactionMessage1 = (TextView) findViewById(R.id.transactionMessage1);
        // The message arrives as "<headline>:<detail>"
        String[] msg1 = msg.split(":");
        // For "Order placed:We will call you", the headline shows "Order placed" and the second
        // line shows "We will call you"; with "A:B:C" only "A" and "B" are shown, because only the
        // first two pieces are used.
        message.setText(msg1[0]);
        transactionMessage1.setText(msg1[1]);
        // The order and AWB numbers come straight from the extras; a missing extra appears as
        // "null" in the text.
        transactionOrderNo.setText("Your new order no. is "+new_order_no);
        transactionAWBNo.setText("AWB no.: "+awb_number);

        btnDone = (Button) findViewById(R.id.btnDone);
        btnDone.setOnClickListener(this);
        btnTrack = (Button) findViewById(R.id.btnTrack);
        btnTrack.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // The default Back handling runs first, then the home screen is started, so Back always
        // lands on Home.
        super.onBackPressed();
        Intent i = new Intent(VowDelightSuccessActivity.this, HomeActivity.class);
        startActivity(i);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnDone:
                Intent intent= new Intent(this, HomeActivity.class);
                // NEW_TASK with CLEAR_TASK empties the whole task before Home starts, so Back from
                // Home cannot return to this confirmation.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                break;
            case R.id.btnTrack:
                Intent i = new Intent(this, OrderDetailsActivity.class);
                i.putExtra("ORDER_ID", entity_id);
                // This activity is not finished here, so Back from the order details returns to
                // the confirmation.
                startActivity(i);

                break;


            default:
                break;
        }
    }



}
