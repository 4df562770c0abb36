/*
 * Shows the page named by the launching intent's "URL" extra in a WebView, with the "title" extra
 * as the action-bar title, above the same five-tab footer as EBAdvantagesActivity1. Unlike that
 * screen, it inflates activity_eb_advantages, sets no WebViewClient, never changes the URL and
 * trims the options menu to the action_syg_login item. onCreate sets up the action bar and
 * inflates the layout, then initComponent binds the views before footerSetup wires their taps.
 * Each tap recolours the footer icons, starts the chosen screen and finishes this one.
 */
package com.galvilia.galvilia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.galvilia.galvilia.HomeActivity;
import com.galvilia.galvilia.R;
import com.galvilia.galvilia.app.BaseActivity;
import com.galvilia.galvilia.app.EBazarApplication;
import com.galvilia.galvilia.threading.BackgroundJobClient;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class EBAdvantagesActivity2 extends BaseActivity implements BackgroundJobClient, View.OnClickListener {


    private WebView webView;
    private ImageView trackFooter;
    private ImageView homeFooter;
    private ImageView dealsFooter;
    private ImageView profileFooter;
    private ImageView categoriesFooter;

    /**
     * Both flags return true for the BackgroundJobClient contract, while the job callbacks further
     * down have empty bodies.
     */
    @Override
    public boolean needAsyncResponse() {
        return true;
    }

    @Override
    public boolean needResponse() {
        return true;
    }


    /**
     * Uses the footer fields that initComponent assigns, so it must be called after it. Every
     * handler shows the tapped icon in blue and the rest in white, starts its target and then
     * calls finish().
     */
    private void footerSetup() {
        homeFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                homeFooter.setImageResource(R.drawable.home_blue);
                dealsFooter.setImageResource(R.drawable.deals_white);
                profileFooter.setImageResource(R.drawable.profile_white);
                categoriesFooter.setImageResource(R.drawable.category_white);
                trackFooter.setImageResource(R.drawable.track_order_white);
                Intent categories = new Intent(EBAdvantagesActivity2.this, HomeActivity.class);
                // NEW_TASK with CLEAR_TOP brings an existing HomeActivity forward and clears the
                // activities above it, so a second copy is not stacked.
                categories.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(categories);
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
                Intent intent = new Intent(EBAdvantagesActivity2.this, HomeDealActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });

        profileFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                homeFooter.setImageResource(R.drawable.home_white);
                dealsFooter.setImageResource(R.drawable.deals_white);
                profileFooter.setImageResource(R.drawable.profile_blue);
                categoriesFooter.setImageResource(R.drawable.category_white);
                trackFooter.setImageResource(R.drawable.track_order_white);
                // The profile tab depends on login state: the account screen for a logged-in user,
                // LoginActivity otherwise.
                if (EBazarApplication.getInstance().isUserLoggedIn()) {
                    Intent deals = new Intent(EBAdvantagesActivity2.this, MyAccountActivity.class);
                    deals.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(deals);
                    finish();
                } else {
                    Intent login = new Intent(EBAdvantagesActivity2.this, LoginActivity.class);
                    // The login screen receives the extra "sell_your" = "account".
                    login.putExtra("sell_your", "account");
                    login.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(login);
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
                Intent categories = new Intent(EBAdvantagesActivity2.this, CategoryListActivity.class);
                categories.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(categories);
                finish();

            }
        });
        // For track your order
        trackFooter.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                homeFooter.setImageResource(R.drawable.home_white);
                dealsFooter.setImageResource(R.drawable.deals_white);
                profileFooter.setImageResource(R.drawable.profile_white);
                categoriesFooter.setImageResource(R.drawable.category_white);
                trackFooter.setImageResource(R.drawable.track_order_blue);
                // This is the only tab started without flags; TrackYourOrderActivity is pushed as
                // a new activity before this one finishes.
                Intent orderList = new Intent(EBAdvantagesActivity2.this, TrackYourOrderActivity.class);
                startActivity(orderList);
                finish();
            }

        });


    }

    private void initComponent() {
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // With LOAD_NO_CACHE the page is always fetched from the network, never from the cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Without a WebViewClient, links tapped in the page are handed to the system to open, not
        // loaded inside this WebView. A missing extras bundle here causes a NullPointerException.
        webView.loadUrl(getIntent().getExtras().getString("URL"));

        homeFooter = (ImageView) findViewById(R.id.home);
        dealsFooter = (ImageView) findViewById(R.id.deals);
        profileFooter = (ImageView) findViewById(R.id.profile);
        categoriesFooter = (ImageView) findViewById(R.id.categories);
        trackFooter = (ImageView) findViewById(R.id.track_order);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the intent is null-checked; its extras bundle is dereferenced without a check.
        if (getIntent() != null) {
            getSupportActionBar().setTitle(getIntent().getExtras().getString("title"));
        }
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Must come before initComponent, because views can only be found after the content view
        // is set.
        setContentView(R.layout.activity_eb_advantages);
        initComponent();
        footerSetup();
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onBackgroundJobComplete(int uniqueId, Object response) {

    }

    @Override
    public void onBackgroundJobAbort(int uniqueId, Object response) {

    }

    @Override
    public void onBackgroundJobError(int uniqueId, Object response) {

    }

    /**
     * The up arrow behaves like the back button and returns to the previous screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Leaves action_syg_login as the only visible item. Each id must exist in the menu, because
     * findItem returns null for an absent id and setVisible would then throw. Returning true lets
     * the menu be shown.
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

    @Override
    protected void onResume() {
        super.onResume();
        // On every resume the action bar is refreshed through BaseActivity, and a screen-view hit
        // named "EBAdvantagesActivity2" is sent when a tracker is available.
        invalidate_ActionBar();

        Tracker trackerval = EBazarApplication.getInstance().getTracker();
        if(trackerval != null) {
            trackerval.setScreenName(EBAdvantagesActivity2.class.getSimpleName());
            trackerval.send(new HitBuilders.ScreenViewBuilder().build());
            System.out.println("<----tarcker val"+trackerval);
        }
    }
}
