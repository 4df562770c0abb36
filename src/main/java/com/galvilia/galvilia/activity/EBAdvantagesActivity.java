/*
 * Shows a web page in a WebView, with the title and address taken from the intent's "title" and
 * "URL" extras, plus the same bottom footer as the other screens. initComponent sets up the
 * WebView and loads the page, then assigns the footer icons. footerSetup attaches the listeners,
 * so it has to run second. Links with the tel: scheme go to the phone dialer instead of the
 * WebView. For one fixed title, a logged-in user's stored email and password are appended to the
 * address as query parameters.
 */
package com.galvilia.galvilia.activity;

import android.content.Intent;
import android.net.Uri;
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
import com.galvilia.galvilia.utils.PreferenceHelper;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class EBAdvantagesActivity extends BaseActivity implements BackgroundJobClient,View.OnClickListener {
    private WebView webView;


    private ImageView homeFooter, dealsFooter, profileFooter, categoriesFooter, trackFooter;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reads the title from the extras bundle; the "title" extra is needed again in
        // initComponent.
        if (getIntent() != null) {
            getSupportActionBar().setTitle(getIntent().getExtras().getString("title"));
        }
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Inflated after the action bar is configured but before initComponent, whose findViewById
        // calls need the layout.
        setContentView(R.layout.activity_eb_advantages1);
        // initComponent assigns the footer fields at its end, so calling footerSetup first would
        // throw on null views.
        initComponent();
        footerSetup();

    }

    /**
     * Each tab highlights its icon, opens its screen and finishes this one; all except order
     * tracking add NEW_TASK and CLEAR_TOP.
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

                Intent i = new Intent(EBAdvantagesActivity.this, HomeActivity.class);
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
                Intent i = new Intent(EBAdvantagesActivity.this, HomeDealActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();

            }
        });

        profileFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent gotoActivity;
                homeFooter.setImageResource(R.drawable.home_white);
                dealsFooter.setImageResource(R.drawable.deals_white);
                profileFooter.setImageResource(R.drawable.profile_blue);
                categoriesFooter.setImageResource(R.drawable.category_white);
                trackFooter.setImageResource(R.drawable.track_order_white);


                // A logged-in user goes to the account screen; otherwise the login screen opens
                // with the "sell_your"="account" extra.
                boolean isLogin = EBazarApplication.getInstance().isUserLoggedIn();
                if (isLogin) {
                    gotoActivity = new Intent(EBAdvantagesActivity.this, MyAccountActivity.class);
                    gotoActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(gotoActivity);
                    finish();
                } else {
                    gotoActivity = new Intent(EBAdvantagesActivity.this, LoginActivity.class);
                    gotoActivity.putExtra("sell_your", "account");
                    gotoActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(gotoActivity);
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

                Intent i = new Intent(EBAdvantagesActivity.this, CategoryListActivity.class);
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

                // No flags here, unlike the other footer targets.
                Intent i = new Intent(EBAdvantagesActivity.this, TrackYourOrderActivity.class);
                startActivity(i);
                finish();

            }
        });
    }
    PreferenceHelper preferenceHelper;
    private void initComponent() {
        preferenceHelper = new PreferenceHelper(this);
        webView = (WebView) findViewById(R.id.webView);
        // JavaScript is enabled for the loaded page, and LOAD_NO_CACHE makes it fetch resources
        // from the network rather than reuse cached copies.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call. Returning true stops the WebView from trying to load the tel: address.
                // Every other URL goes to the default handling.
                if (request.getUrl().toString().startsWith("tel:")) {

                    Intent intent = new Intent(Intent.ACTION_DIAL, request.getUrl());

                    view.getContext().startActivity(intent);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, request);
            }
        });

        // The base address comes from the "URL" extra and may be extended below before loading.
        String webViewURL = getIntent().getExtras().getString("URL");
        String email = preferenceHelper.getString("LOGINEMAIL");
        String pass = preferenceHelper.getString("PASSWORD");

        // The title match ignores case. Uri.encode escapes each value before it is appended,
        // turning an @ into %40, for example. The parameters are added only when the user is
        // logged in.
        if (getIntent().getExtras().getString("title").equalsIgnoreCase("Shubh Labh")) {
            if(EBazarApplication.getInstance().isUserLoggedIn())
                webViewURL = webViewURL + "?cemail=" + Uri.encode(email) + "&cpassword=" + Uri.encode(pass);
        }
        webView.loadUrl(webViewURL);

        // The footer views are looked up here rather than in onCreate, which is why footerSetup
        // must follow this method.
        homeFooter = findViewById(R.id.home);
        dealsFooter = findViewById(R.id.deals);
        profileFooter = findViewById(R.id.profile);
        categoriesFooter = findViewById(R.id.categories);
        trackFooter = findViewById(R.id.track_order);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch ((item.getItemId())) {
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
        // Refreshes the action bar on each resume; when a tracker is present it records a screen
        // view and prints the tracker to standard output.
        invalidate_ActionBar();

        Tracker tracker = EBazarApplication.getInstance().getTracker();

        if(tracker != null) {
            tracker.setScreenName(EBAdvantagesActivity.class.getSimpleName());
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
            System.out.println("<----tarcker val"+tracker);
        }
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
    public void onBackgroundJobComplete(int RequestId, Object postService) {

    }

    @Override
    public void onBackgroundJobError(int RequestId, Object postService) {

    }

    @Override
    public void onBackgroundJobAbort(int RequestId, Object response) {

    }

    @Override
    public void onClick(View v) {

    }
}
