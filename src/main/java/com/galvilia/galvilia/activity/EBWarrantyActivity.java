/*
 * Shows warranty content in a WebView and a five-button footer for moving to other screens.
 * onCreate configures the action bar, inflates the layout, then calls initComponent, which starts
 * the page load and looks up the footer views; footerSetup runs after it because its listeners use
 * those footer fields. Each footer tap highlights its own icon, opens the target screen and
 * finishes this one. onResume refreshes the action bar and reports a screen view when an analytics
 * tracker is available.
 */
package com.galvilia.galvilia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.galvilia.galvilia.HomeActivity;
import com.galvilia.galvilia.R;
import com.galvilia.galvilia.app.BaseActivity;
import com.galvilia.galvilia.app.EBazarApplication;
import com.galvilia.galvilia.threading.BackgroundJobClient;
import com.galvilia.galvilia.utils.ConstantValues;
import com.galvilia.galvilia.utils.PreferenceHelper;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class EBWarrantyActivity extends BaseActivity implements BackgroundJobClient, View.OnClickListener {
    PreferenceHelper preferenceHelper;
    private WebView webView;
    /**
     * Assigned in initComponent and null until then, so nothing may touch them before that method
     * runs.
     */
    private ImageView homeFooter, dealsFooter, profileFooter, categoriesFooter, trackFooter;

    /**
     * Each listener sets its own icon to the blue variant and the other four to white, so exactly
     * one tab looks selected. It then starts its target and calls finish, so this screen is not
     * left on the back stack.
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
                Intent intent = new Intent(EBWarrantyActivity.this, HomeActivity.class);
                // CLEAR_TOP brings an existing HomeActivity in the task to the front and removes
                // the activities above it, instead of stacking a second copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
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
                Intent intent = new Intent(EBWarrantyActivity.this, HomeDealActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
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
                // The profile tab branches on login state: signed-in users go to their account,
                // everyone else to the login screen.
                if (EBazarApplication.getInstance().isUserLoggedIn()) {
                    Intent intent = new Intent(EBWarrantyActivity.this, MyAccountActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(EBWarrantyActivity.this, LoginActivity.class);
                    // Tells the login screen the request came from the profile tab, using the key
                    // sell_your with the value account.
                    intent.putExtra("sell_your", "account");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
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
                Intent intent = new Intent(EBWarrantyActivity.this, CategoryListActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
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
                // Unlike the other four tabs, this intent carries no flags, so the tracking screen
                // is stacked normally while this one finishes.
                Intent intent = new Intent(EBWarrantyActivity.this, TrackYourOrderActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    private void initComponent() {
        preferenceHelper = new PreferenceHelper(this);
        webView = (WebView) findViewById(R.id.webView);
        // JavaScript is enabled for the page's scripts, and LOAD_NO_CACHE makes each load come
        // from the network rather than a cached copy.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // A link such as tel:123 opens the dialer with the number filled in; ACTION_DIAL
                // does not place the call. Returning true stops the WebView from trying to load
                // the link itself.
                if (request.getUrl().toString().startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, request.getUrl());
                    view.getContext().startActivity(intent);
                    return true;
                }
                // Any other URL falls back to the default client behaviour, which lets the WebView
                // load it in place.
                return super.shouldOverrideUrlLoading(view, request);
            }
        });

        // The page load starts before the footer lookups; the two steps do not depend on each
        // other.
        webView.loadUrl(ConstantValues.EB_WARRANTY_CONTENT);

        homeFooter = (ImageView) findViewById(R.id.home);
        dealsFooter = (ImageView) findViewById(R.id.deals);
        profileFooter = (ImageView) findViewById(R.id.profile);
        categoriesFooter = (ImageView) findViewById(R.id.categories);
        trackFooter = (ImageView) findViewById(R.id.track_order);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title is blanked and the up arrow is shown before the layout is inflated.
        getSupportActionBar().setTitle("");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.activity_eb_warranty);
        // This must come before footerSetup, because the listeners read the footer fields that
        // initComponent assigns.
        initComponent();
        footerSetup();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action-bar up arrow acts like the back button instead of going to a parent
            // screen.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen returns to the foreground, not only on first creation.
        invalidate_ActionBar();
        Tracker tracker = EBazarApplication.getInstance().getTracker();
        // The tracker may be null, in which case no screen view is sent; otherwise the hit is
        // tagged with the simple class name EBWarrantyActivity.
        if(tracker!=null){
            tracker.setScreenName(EBWarrantyActivity.class.getSimpleName());
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
            System.out.println("<----tarcker val"+tracker);
        }
    }

    @Override
    public boolean needResponse() {
        // Both flags tell the background-job framework that this client wants results, even though
        // the callbacks below do nothing with them.
        return true;
    }

    @Override
    public boolean needAsyncResponse() {
        return true;
    }

    /**
     * The complete, abort and error callbacks have empty bodies, so any result delivered here is
     * dropped.
     */
    @Override
    public void onBackgroundJobComplete(int responseID, Object result) {

    }

    @Override
    public void onBackgroundJobAbort(int responseID, Object result) {

    }

    @Override
    public void onBackgroundJobError(int responseID, Object result) {

    }

    /**
     * The footer buttons use their own anonymous listeners, so their taps never reach this method.
     */
    @Override
    public void onClick(View v) {

    }
}
