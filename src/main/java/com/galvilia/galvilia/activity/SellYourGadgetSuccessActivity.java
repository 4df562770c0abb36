/*
 * Shows the ticket id of a finished pickup request and routes every exit to the sell-your-gadget
 * home screen. The Go home text, the system Back key and the Up button all call goHome, which
 * starts SellYourGadgetHomeActivity and finishes this screen, so the screens behind it are not
 * revisited this way.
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

/**
 * Thank-you screen after a pickup request: shows the "title" extra (default "Your Ticket ID is ")
 * followed by the "order_id" extra. Every way out leads to SellYourGadgetHomeActivity.
 */
public class SellYourGadgetSuccessActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        setContentView(R.layout.activity_syg_success);

        String title = getIntent().getStringExtra("title");
        TextView txtOrderId = (TextView) findViewById(R.id.txtOrderId);
        // A missing "order_id" extra is appended as the text "null" by string concatenation.
        txtOrderId.setText((title != null ? title : "Your Ticket ID is ") + getIntent().getStringExtra("order_id"));
        TextView txtThanks = (TextView) findViewById(R.id.txtThanks);
        // The two words are coloured separately through inline font tags parsed by Html.fromHtml.
        txtThanks.setText(Html.fromHtml("<font color=#019cd7>Thank</font>" + " " + "<font color=#fbda1a>You!</font>"));
        findViewById(R.id.txtGoHome).setOnClickListener(this);
    }

    private void goHome() {
        startActivity(new Intent(this, SellYourGadgetHomeActivity.class));
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txtGoHome) {
            goHome();
        }
    }

    @Override
    public void onBackPressed() {
        goHome();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            goHome();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Only the sell-your-gadget login item stays visible and the shopping items are hidden;
        // returning true lets the menu show.
        menu.findItem(R.id.action_Offer).setVisible(false);
        menu.findItem(R.id.action_search).setVisible(false);
        menu.findItem(R.id.action_cart).setVisible(false);
        menu.findItem(R.id.action_notification).setVisible(false);
        menu.findItem(R.id.action_settings).setVisible(false);
        menu.findItem(R.id.action_syg_login).setVisible(true);
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        invalidate_ActionBar();
        callGoogleAnalytics(SellYourGadgetSuccessActivity.class.getSimpleName());
    }
}
