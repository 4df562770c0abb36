package com.galvilia.galvilia.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvilia.galvilia.HomeActivity;
import com.galvilia.galvilia.R;
import com.galvilia.galvilia.app.BaseActivity;
import com.galvilia.galvilia.app.EBazarApplication;
import com.galvilia.galvilia.threading.BackgroundJobClient;
import com.galvilia.galvilia.utils.PreferenceHelper;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.File;

public class FranchiseeActivity extends BaseActivity implements BackgroundJobClient, View.OnClickListener{
    PreferenceHelper preferenceHelper;

    private ImageView homeFooter, dealsFooter, profileFooter, categoriesFooter, trackFooter;
    private TextView txt_download_metro_cities, txt_download_tier1_cities;
    /**
     * Remote PDF addresses for the two download links. They stay plain strings and are parsed into
     * a Uri only when the matching link is tapped.
     */
    String Metro_Franchisee="https://www.shop-downloads.example/media/franchisee/Metro_Franchisee.pdf";
    String Tier_Franchisee="https://www.shop-downloads.example/media/franchisee/Tier_Franchisee.pdf";
    /**
     * Every handler sets all five icons to white and only its own to blue, so exactly one icon
     * looks selected. It then starts the target screen and finishes this activity. This must run
     * after initComponent, because before that the footer fields are still null.
     */
    private void footerSetup(){
        homeFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                homeFooter.setImageResource(R.drawable.home_blue);
                dealsFooter.setImageResource(R.drawable.deals_white);
                profileFooter.setImageResource(R.drawable.profile_white);
                categoriesFooter.setImageResource(R.drawable.category_white);
                trackFooter.setImageResource(R.drawable.track_order_white);
                Intent intent = new Intent(FranchiseeActivity.this, HomeActivity.class);
                // NEW_TASK with CLEAR_TOP makes an instance of the target that is already in the
                // task come forward, and the activities above it are closed.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();

            }
        });
        dealsFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                homeFooter.setImageResource(R.drawable.home_white);
                dealsFooter.setImageResource(R.drawable.deals_blue_footer);
                profileFooter.setImageResource(R.drawable.profile_white);
                categoriesFooter.setImageResource(R.drawable.category_white);
                trackFooter.setImageResource(R.drawable.track_order_white);
                Intent intent = new Intent(FranchiseeActivity.this, HomeDealActivity.class);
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
                // Logged-in users go to their account. Everyone else goes to login with the extra
                // sell_your=account. This screen is finished in both branches.
                if (EBazarApplication.getInstance().isUserLoggedIn()) {
                    Intent intent = new Intent(FranchiseeActivity.this, MyAccountActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(FranchiseeActivity.this, LoginActivity.class);
                    intent.putExtra("sell_your", "account");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
            }
        });
        categoriesFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                homeFooter.setImageResource(R.drawable.home_white);
                dealsFooter.setImageResource(R.drawable.deals_white);
                profileFooter.setImageResource(R.drawable.profile_white);
                categoriesFooter.setImageResource(R.drawable.category_blue);
                trackFooter.setImageResource(R.drawable.track_order_white);
                Intent intent = new Intent(FranchiseeActivity.this, CategoryListActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
        trackFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                homeFooter.setImageResource(R.drawable.home_white);
                dealsFooter.setImageResource(R.drawable.deals_white);
                profileFooter.setImageResource(R.drawable.profile_white);
                categoriesFooter.setImageResource(R.drawable.category_white);
                trackFooter.setImageResource(R.drawable.track_order_blue);
                // Unlike the other four handlers, this intent carries no launch flags, so default
                // launch behaviour applies.
                Intent intent = new Intent(FranchiseeActivity.this, TrackYourOrderActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Looks up views from the layout that onCreate sets. It therefore has to run after
     * setContentView, or findViewById finds nothing.
     */
    private void initComponent() {
        preferenceHelper = new PreferenceHelper(this);
        txt_download_metro_cities=(TextView) findViewById(R.id.txt_download_metro_cities);
        txt_download_tier1_cities=(TextView) findViewById(R.id.txt_download_tier1_cities);
        // OR-ing in the underline flag keeps whatever paint flags the text already has and adds
        // only the underline, so the texts look like links.
        txt_download_metro_cities.setPaintFlags(txt_download_metro_cities.getPaintFlags() |  Paint.UNDERLINE_TEXT_FLAG);
        txt_download_tier1_cities.setPaintFlags(txt_download_tier1_cities.getPaintFlags() |  Paint.UNDERLINE_TEXT_FLAG);
        txt_download_metro_cities.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_VIEW with a remote URI lets the system choose a browser or PDF viewer.
                // This activity does no download itself and stays in the back stack.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Metro_Franchisee));
                startActivity(intent);
            }
        });
        txt_download_tier1_cities.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Tier_Franchisee));
                startActivity(intent);
            }
        });
        // The footer icons are looked up here but get their listeners only in footerSetup.
        homeFooter = (ImageView) findViewById(R.id.home);
        dealsFooter = (ImageView) findViewById(R.id.deals);
        profileFooter = (ImageView) findViewById(R.id.profile);
        categoriesFooter = (ImageView) findViewById(R.id.categories);
        trackFooter = (ImageView) findViewById(R.id.track_order);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before initComponent runs its findViewById lookups.
        setContentView(R.layout.activity_franchisee);
        // An empty VM policy lets file:// URIs be handed to other apps
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        // The Up arrow enabled below reaches onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setTitle(getString(R.string.franchisee));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initComponent();
        footerSetup();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The Up arrow behaves exactly like Back, so it returns to whatever screen opened this
            // one rather than a fixed parent.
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
        // A screen view named FranchiseeActivity is reported on every resume, including each
        // return from an external PDF viewer. The null check skips reporting when no tracker is
        // available.
        Tracker t = EBazarApplication.getInstance().getTracker();
        if (t != null){
            t.setScreenName(FranchiseeActivity.class.getSimpleName());
            t.send(new HitBuilders.ScreenViewBuilder().build());
            System.out.println("<----tracker val" + t);
        }
    }

    public void showMetroCitiesPdf() {
        // The path is built by appending to the external storage root. For example, a root of
        // /storage/emulated/0 gives /storage/emulated/0/pdf/Metro_Cities.pdf.
        File file = new File(Environment.getExternalStorageDirectory()
                + "/pdf/Metro_Cities.pdf");
        PackageManager packageManager = getPackageManager();
        Intent testIntent = new Intent(Intent.ACTION_VIEW);
        testIntent.setType("application/pdf");
        packageManager.queryIntentActivities(testIntent,
                PackageManager.MATCH_DEFAULT_ONLY);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri = Uri.fromFile(file);
        // Setting data and type together keeps both, so a viewer is picked by the PDF MIME type
        // and not guessed from the path.
        intent.setDataAndType(uri, "application/pdf");
        startActivity(intent);
    }

    /**
     * Same steps as showMetroCitiesPdf, but for Tier1_cities.pdf in the same pdf folder. The
     * lowercase c in the name must match the stored file on case-sensitive storage.
     */
    public void showTier1CitiesPdf() {
        File file = new File(Environment.getExternalStorageDirectory()
                + "/pdf/Tier1_cities.pdf");
        PackageManager packageManager = getPackageManager();
        Intent testIntent = new Intent(Intent.ACTION_VIEW);
        testIntent.setType("application/pdf");
        packageManager.queryIntentActivities(testIntent,
                PackageManager.MATCH_DEFAULT_ONLY);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri = Uri.fromFile(file);
        intent.setDataAndType(uri, "application/pdf");
        startActivity(intent);
    }

    /**
     * Both BackgroundJobClient flags report true. No background job is started anywhere in this
     * activity.
     */
    @Override
    public boolean needAsyncResponse() {
        return true;
    }

    @Override
    public boolean needResponse() {
        return true;
    }

    @Override
    public void onBackgroundJobAbort(int jobId, Object param) {

    }

    @Override
    public void onBackgroundJobError(int jobId, Object param) {

    }

    @Override
    public void onBackgroundJobComplete(int jobId, Object param) {

    }

    /**
     * Required by View.OnClickListener. Every click in this screen is instead handled by the
     * anonymous listeners set in initComponent and footerSetup.
     */
    @Override
    public void onClick(View view) {

    }
}
