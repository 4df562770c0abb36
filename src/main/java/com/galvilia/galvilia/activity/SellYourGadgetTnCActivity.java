/*
 * Loads the page given by the "URL" extra into a WebView, titled with the "title" extra, and shows
 * only the sell-your-gadget login item in the options menu.
 */
package com.galvilia.galvilia.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.galvilia.galvilia.R;
import com.galvilia.galvilia.app.BaseActivity;

/**
 * Sell-your-gadget terms and conditions: the "URL" extra in a WebView under the "title" extra,
 * with the SYG menu.
 */
public class SellYourGadgetTnCActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(getIntent().getStringExtra("title"));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.activity_web_page);
        WebView webView = (WebView) findViewById(R.id.webView);
        // JavaScript is enabled for the loaded page, and LOAD_NO_CACHE fetches it from the network
        // on every open instead of showing a cached copy.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.loadUrl(getIntent().getStringExtra("URL"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up behaves like Back, returning to the screen that opened the terms.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Same menu as the success screen: the shopping actions are hidden and the SYG login is
        // shown.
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
        callGoogleAnalytics(SellYourGadgetTnCActivity.class.getSimpleName());
    }
}
