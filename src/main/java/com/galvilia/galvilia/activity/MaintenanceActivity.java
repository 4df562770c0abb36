/*
 * Shows a full-screen web page whose address comes from the launching intent's "URL" extra, with
 * JavaScript on and the cache bypassed, after logging a screen view when a tracker exists.
 */
package com.galvilia.galvilia.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.galvilia.galvilia.R;
import com.galvilia.galvilia.app.BaseActivity;
import com.galvilia.galvilia.app.EBazarApplication;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class MaintenanceActivity extends BaseActivity {

    private WebView webView;

    private void initComponent() {
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // LOAD_NO_CACHE always fetches the page from the network instead of the cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // The launching intent must carry a "URL" string extra.
        webView.loadUrl(getIntent().getExtras().getString("URL"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();

        Tracker t = EBazarApplication.getInstance().getTracker();
        if (t != null) {
            t.setScreenName(MaintenanceActivity.class.getSimpleName());
            t.send(new HitBuilders.ScreenViewBuilder().build());
        }
        // The layout is set before initComponent because that method looks up the WebView in it.
        setContentView(R.layout.activity_maintenance);
        initComponent();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
