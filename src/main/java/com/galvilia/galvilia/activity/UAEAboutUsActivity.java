/*
 * Shows a web page inside the app. onCreate sets the action-bar title from the intent and turns on
 * the up arrow, then loads the passed address into the WebView of the shared web-page layout; the
 * up arrow then behaves like Back.
 */
package com.galvilia.galvilia.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.galvilia.galvilia.R;
import com.galvilia.galvilia.app.UAEBaseActivity;

/**
 * UAE About Us page: the "URL" extra in a WebView under the "title" extra.
 */
public class UAEAboutUsActivity extends UAEBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(getIntent().getStringExtra("title"));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.activity_web_page);
        WebView webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // LOAD_NO_CACHE makes each load come from the network rather than from any cached copy.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.loadUrl(getIntent().getStringExtra("URL"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar up arrow arrives with the id android.R.id.home; returning true stops the
        // base class from handling it as well.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each return to the screen, so the action-bar refresh and the analytics call
        // repeat every time.
        invalidate_ActionBar();
        callGoogleAnalytics(UAEAboutUsActivity.class.getSimpleName());
    }
}
