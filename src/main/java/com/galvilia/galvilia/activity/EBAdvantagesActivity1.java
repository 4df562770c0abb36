/*
 * Shows a web page in a WebView above a five-tab footer. onCreate titles the action bar from the
 * launching intent's "title" extra and inflates the layout. initComponent then loads the intent's
 * "URL" extra and binds the footer views, and footerSetup attaches their tap handlers, so
 * footerSetup must run after initComponent. When the title is "Shubh Labh" and the user is logged
 * in, the stored login email and password are added to the URL as query parameters. Links starting
 * with "tel:" open the phone dialer, and each footer tap highlights its icon, opens another screen
 * and finishes this one.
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

public class EBAdvantagesActivity1 extends BaseActivity implements BackgroundJobClient, View.OnClickListener {


    private WebView webView;
    private ImageView trackFooter;
    private ImageView homeFooter;
    private ImageView dealsFooter;
    private ImageView profileFooter;
    private ImageView categoriesFooter;

    /**
     * Created in initComponent; it supplies the stored "LOGINEMAIL" and "PASSWORD" values used to
     * build the URL.
     */
    PreferenceHelper preferenceHelper;

    /**
     * Both flags answer true to the BackgroundJobClient contract, while the three job callbacks
     * below have empty bodies and act on no result.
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
     * Needs the five footer fields set by initComponent, or the first setOnClickListener throws a
     * NullPointerException. Each handler sets the tapped icon to its blue image and the other four
     * to white before leaving, then calls finish() so this screen is not left on the back stack.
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
                Intent categories = new Intent(EBAdvantagesActivity1.this, HomeActivity.class);
                // With CLEAR_TOP, an existing HomeActivity in the task is brought forward and the
                // activities above it are cleared, instead of another copy being stacked.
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
                Intent intent = new Intent(EBAdvantagesActivity1.this, HomeDealActivity.class);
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
                // Logged-in users go to their account screen; anyone else is sent to
                // LoginActivity.
                if (EBazarApplication.getInstance().isUserLoggedIn()) {
                    Intent deals = new Intent(EBAdvantagesActivity1.this, MyAccountActivity.class);
                    deals.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(deals);
                    finish();
                } else {
                    Intent login = new Intent(EBAdvantagesActivity1.this, LoginActivity.class);
                    // LoginActivity receives "sell_your" = "account" along with the login request.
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
                Intent categories = new Intent(EBAdvantagesActivity1.this, CategoryListActivity.class);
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
                // No flags are added here, so TrackYourOrderActivity is simply pushed on top
                // before this screen finishes.
                Intent orderList = new Intent(EBAdvantagesActivity1.this, TrackYourOrderActivity.class);
                startActivity(orderList);
                finish();
            }

        });


    }

    private void initComponent() {
        preferenceHelper = new PreferenceHelper(this);
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // LOAD_NO_CACHE makes the WebView fetch the page from the network each time and ignore any
        // cached copy.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.setWebViewClient(new WebViewClient() {
            @Override

            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // For a request such as "tel:12345", the dialer opens prefilled with that number,
                // and returning true stops the WebView from trying to load it.
                if(request.getUrl().toString().startsWith("tel:")){
                    Intent intent = new Intent(Intent.ACTION_DIAL, request.getUrl());
                    view.getContext().startActivity(intent);
                    return true;
                }
                // Any other URL goes to the default handler, which lets the WebView load the page
                // itself.
                return super.shouldOverrideUrlLoading(view, request);
            }
        });
        // Expects the launching intent to carry extras with "URL" and "title"; the string calls
        // here and on the title dereference them directly.
        String url = getIntent().getExtras().getString("URL");
        String loginEmail = preferenceHelper.getString("LOGINEMAIL");
        String loginPassword = preferenceHelper.getString("PASSWORD");

        // The match ignores case, so "shubh labh" also qualifies; both conditions must hold before
        // the URL is changed.
        if (getIntent().getExtras().getString("title").equalsIgnoreCase("Shubh Labh")
                              && EBazarApplication.getInstance().isUserLoggedIn()) { //For Shubh labh append email and paswword
            // Uri.encode escapes reserved characters, so an email "a+b@c" becomes "a%2Bb%40c" and
            // a URL "P" becomes "P?cemail=a%2Bb%40c&cpassword=…".
            url = url+"?cemail="+Uri.encode(loginEmail)+"&cpassword="+Uri.encode(loginPassword);
        }
        webView.loadUrl(url);

        // The footer views are bound only here, which is why footerSetup has to be called after
        // initComponent.
        homeFooter = (ImageView) findViewById(R.id.home);
        dealsFooter = (ImageView) findViewById(R.id.deals);
        profileFooter = (ImageView) findViewById(R.id.profile);
        categoriesFooter = (ImageView) findViewById(R.id.categories);
        trackFooter = (ImageView) findViewById(R.id.track_order);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the intent is null-checked; getExtras() and the "title" string are used without a
        // check.
        if (getIntent() != null) {
            getSupportActionBar().setTitle(getIntent().getExtras().getString("title"));
        }
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The layout must be set before initComponent, because findViewById finds nothing until
        // the content view exists.
        setContentView(R.layout.activity_eb_advantages1);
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
     * The action bar's up arrow is handled as a back press, so it returns to the previous screen
     * rather than to a fixed parent.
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

    @Override
    protected void onResume() {
        super.onResume();
        invalidate_ActionBar();
        // A screen-view hit named "EBAdvantagesActivity1" is sent on every resume, but only when
        // the application supplies a tracker.
        Tracker trackerval = EBazarApplication.getInstance().getTracker();
        if(trackerval != null) {
            trackerval.setScreenName(EBAdvantagesActivity1.class.getSimpleName());
            trackerval.send(new HitBuilders.ScreenViewBuilder().build());
            System.out.println("<----tarcker val"+trackerval);
        }
    }
}
