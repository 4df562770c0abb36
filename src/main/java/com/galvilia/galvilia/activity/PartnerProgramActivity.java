/*
 * Shows the partner-program screen, where two buttons each open CategoryActivity for a fixed
 * category and the layout's WebView gets JavaScript turned on. onCreate sets up the action bar
 * before inflating the layout. initComponent must run after setContentView because it looks up
 * views in that layout. onResume reports a screen view to the analytics tracker when one exists,
 * and the three background-job callbacks do nothing.
 */
package com.galvilia.galvilia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.galvilia.galvilia.R;
import com.galvilia.galvilia.app.BaseActivity;
import com.galvilia.galvilia.app.EBazarApplication;
import com.galvilia.galvilia.threading.BackgroundJobClient;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class PartnerProgramActivity extends BaseActivity implements BackgroundJobClient,View.OnClickListener{

    private Button mPreOwnedMobile,mPreOwnedLaptop;
    private WebView webView;

    /**
     * Binds both buttons to this activity's onClick and enables JavaScript for the WebView; no
     * page is loaded into the WebView here.
     */
    private void initComponent() {
        mPreOwnedMobile = (Button) findViewById(R.id.btnPreOwnedMobile);
        mPreOwnedMobile.setOnClickListener(this);

        mPreOwnedLaptop =(Button) findViewById(R.id.btnPreOwnedLaptop);
        mPreOwnedLaptop.setOnClickListener(this);

        webView = (WebView) findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
    }



    @Override
    public void onClick(View v) {
        Bundle args;

        // Both branches build the same extras, a bundle stored under the key BUNDLE that holds
        // CATEGORY_ID and TITLE_NAME. They differ only in the category id string passed as-is to
        // CategoryActivity.
        switch (v.getId()) {
            case R.id.btnPreOwnedLaptop:
                args = new Bundle();
                Intent categoryLaptopIntent = new Intent(this, CategoryActivity.class);
                args.putString("CATEGORY_ID","11");
                args.putString("TITLE_NAME","Pre Owned");
                categoryLaptopIntent.putExtra("BUNDLE", args);
                startActivity(categoryLaptopIntent);
                break;

            case R.id.btnPreOwnedMobile:
                args = new Bundle();
                Intent categoryMobileIntent = new Intent(this, CategoryActivity.class);
                args.putString("CATEGORY_ID","97");
                args.putString("TITLE_NAME","Pre Owned");
                categoryMobileIntent.putExtra("BUNDLE", args);
                startActivity(categoryMobileIntent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The up arrow enabled here is handled in onOptionsItemSelected.
        getSupportActionBar().setTitle(getString(R.string.partner_program));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.activity_partner_program);
        initComponent();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow behaves like the back key, so it returns to whichever screen started
            // this one rather than to a fixed parent.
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
        invalidate_ActionBar();
        Tracker mTracker = EBazarApplication.getInstance().getTracker();
        // getTracker may return null, and then no screen view is sent; the reported screen name is
        // the simple class name, PartnerProgramActivity.
        if (mTracker!=null){
            mTracker.setScreenName(PartnerProgramActivity.class.getSimpleName());
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
            System.out.println("<----tarcker val"+ mTracker);
        }
    }

    @Override
    public boolean needResponse() {
        return true;
    }

    @Override
    public boolean needAsyncResponse() {
        return true;
    }

    @Override
    public void onBackgroundJobComplete(int requestCode, Object resultObj) {

    }

    @Override
    public void onBackgroundJobError(int requestCode, Object resultObj) {

    }

    @Override
    public void onBackgroundJobAbort(int requestCode, Object resultObj) {

    }
}
