/*
 * Shows a web page whose URL and action bar title come from the "URL" and "title" extras of the
 * starting Intent, plus a button leading to VowDelightActivity and the shared footer tabs.
 * onCreate sets the action bar, inflates the layout, then initComponent binds the views and starts
 * loading the page, and footerSetup attaches the tab listeners to the views bound there. The
 * background job callbacks and the View.OnClickListener method do nothing.
 */
package com.galvilia.galvilia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;

import com.galvilia.galvilia.HomeActivity;
import com.galvilia.galvilia.R;
import com.galvilia.galvilia.app.BaseActivity;
import com.galvilia.galvilia.app.EBazarApplication;
import com.galvilia.galvilia.threading.BackgroundJobClient;
import com.galvilia.galvilia.utils.PreferenceHelper;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class VowDelightWebActivity extends BaseActivity implements BackgroundJobClient, View.OnClickListener {
    PreferenceHelper preferenceHelper;
    /**
     * Assigned in initComponent and immediately loaded with the URL from the extras.
     */
    private WebView webView;
    private ImageView categoriesFooter;
    private ImageView dealsFooter;
    private ImageView homeFooter;
    private ImageView profileFooter;
    private Button vow_delight_btn;
    private ImageView trackFooter;

    @Override
    public boolean needAsyncResponse() {
        return true;
    }

    @Override
    public boolean needResponse() {
        return true;
    }

    /**
     * No background work starts from this screen, so completion, abort and error need no handling.
     */
    @Override
    public void onBackgroundJobComplete(int action, Object response) {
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
        if (getIntent() != null)
            getSupportActionBar().setTitle(getIntent().getExtras().getString("title"));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // initComponent needs the inflated layout to find its views, and footerSetup needs the
        // footer fields that initComponent assigns, so this order must hold.
        setContentView(R.layout.activity_vow_web);
        initComponent();
        footerSetup();
    }


    /**
     * Each tab highlights its own icon, whitens the others, starts its target activity and
     * finishes this page.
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
                Intent i = new Intent(VowDelightWebActivity.this, HomeActivity.class);
                // CLEAR_TOP reuses an existing Home instance and drops the activities above it.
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

                Intent i = new Intent(VowDelightWebActivity.this, HomeDealActivity.class);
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

                // The account screen is opened only for a logged-in user; otherwise login opens
                // with the "sell_your" extra set to "account".
                if (EBazarApplication.getInstance().isUserLoggedIn()) {
                    Intent i = new Intent(VowDelightWebActivity.this, MyAccountActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    finish();
                } else {
                    Intent i = new Intent(VowDelightWebActivity.this, LoginActivity.class);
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

                Intent i = new Intent(VowDelightWebActivity.this, CategoryListActivity.class);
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

                // Track order adds no flags, so its screen is pushed onto the current task before
                // this page finishes.
                Intent i = new Intent(VowDelightWebActivity.this, TrackYourOrderActivity.class);
                startActivity(i);
                finish();
            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the analytics hit is sent here; the footer icons keep whatever the layout or the
        // last tap set.
        invalidate_ActionBar();

        Tracker mTracker = EBazarApplication.getInstance().getTracker();


        // The screen view hit is skipped when the application has no tracker.
        if (mTracker != null) {
            // Set screen name.
            mTracker.setScreenName(VowDelightWebActivity.class.getSimpleName());
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
            System.out.println("<----tarcker val" + mTracker);

        }
    }

    private void initComponent() {
        preferenceHelper = new PreferenceHelper(this);

        vow_delight_btn = (Button) findViewById(R.id.vow_delight_btn);

        vow_delight_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // This page is not finished, so Back from VowDelightActivity returns to the web
               // page.
               Intent i = new Intent(VowDelightWebActivity.this,VowDelightActivity.class);
                startActivity(i);
            }
        });

        webView = (WebView) findViewById(R.id.webView);
        // JavaScript is enabled so that scripted pages can run; LOAD_NO_CACHE makes each load
        // ignore the cache and fetch from the network.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        // With a plain WebViewClient set, links clicked in the page load inside this WebView
        // instead of opening an external browser.
        webView.setWebViewClient(new WebViewClient());

        Bundle extras = getIntent().getExtras();
        // The page URL comes only from the "URL" extra.
        String url = extras.getString("URL");
        webView.loadUrl(url);


        // These footer views must be assigned before footerSetup runs, since it attaches listeners
        // to them.
        homeFooter = (ImageView) findViewById(R.id.home);
        dealsFooter = (ImageView) findViewById(R.id.deals);
        profileFooter = (ImageView) findViewById(R.id.profile);
        categoriesFooter = (ImageView) findViewById(R.id.categories);
        trackFooter = (ImageView) findViewById(R.id.track_order);
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:

                // The up button behaves exactly like the system Back key.
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Empty; the only button on this page uses its own anonymous listener set in initComponent.
     */
    @Override
    public void onClick(View v) {

    }
}
