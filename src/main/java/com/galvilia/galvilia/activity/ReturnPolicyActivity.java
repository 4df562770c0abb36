/*
 * Opens the URL passed in the URL extra in a full-screen WebView with JavaScript enabled.
 */
package com.galvilia.galvilia.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.galvilia.galvilia.R;

public class ReturnPolicyActivity extends AppCompatActivity {

    private WebView webView;
    String Url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_policy);

        // The page comes only from the URL extra. It is loaded after JavaScript is enabled, so
        // scripts on the page run.
        Url=getIntent().getStringExtra("URL");

        webView = (WebView) findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        webView.loadUrl(Url);

    }
}
