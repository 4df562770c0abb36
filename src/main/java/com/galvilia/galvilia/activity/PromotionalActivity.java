/*
 * Shows a full-screen promotional popup with an image loaded from a URL, a close icon, and a timer
 * that closes the screen after a set number of seconds. onCreate hides the action bar, inflates
 * the layout, wires both images, then reads the duration, image URL, product id and analytics
 * label from the intent extras. Tapping the image sends a popup click event when a tracker exists
 * and opens that product's detail screen. onDestroy cancels the timer.
 */
package com.galvilia.galvilia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.galvilia.galvilia.R;
import com.galvilia.galvilia.app.BaseActivity;
import com.galvilia.galvilia.app.EBazarApplication;
import com.galvilia.galvilia.threading.BackgroundJobClient;
import com.galvilia.galvilia.utils.Methods;
import com.galvilia.galvilia.utils.PreferenceHelper;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.squareup.picasso.Picasso;

import java.util.Timer;
import java.util.TimerTask;

public class PromotionalActivity extends BaseActivity implements BackgroundJobClient, View.OnClickListener {

    /**
     * Created in onCreate and cancelled in onDestroy, so its pending finish does not run after the
     * activity is gone.
     */
    private Timer timer;
    /**
     * Seconds the popup stays open, read from the duration extra. Bundle.getInt gives 0 when the
     * key is absent, which schedules finish with no delay.
     */
    private int duration;
    private String img_url,product_id,event;
    private ImageView promo_img,cross_icon;
    PreferenceHelper preferenceHelper;

    Tracker tracker;

    private  void initComponent(){
        promo_img = (ImageView)findViewById(R.id.img);
        promo_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The event label is read in onCreate, and this listener only runs on a later tap,
                // so the label is set by then.
                if(tracker!=null){
                    tracker.send(new HitBuilders.EventBuilder()
                            .setCategory("popup")
                            .setAction("click")
                            .setLabel(event)
                            .build());
                }
                Intent intent = new Intent(PromotionalActivity.this,ItemDetailActivity.class);
                // The concatenation always produces a string; a null product_id becomes the text
                // "null".
                intent.putExtra("ITEMID",""+product_id);
                startActivity(intent);
                // Finishing the popup means pressing back on the detail screen skips it.
                finish();
            }
        });

        cross_icon = (ImageView)findViewById(R.id.cross_icon);
        cross_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public static PromotionalActivity newInstance() {
        PromotionalActivity promotionalActivity = new PromotionalActivity();
        return promotionalActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        preferenceHelper = new PreferenceHelper(this);
        setContentView(R.layout.promo_popup);
        // initComponent runs before the extras are read, which works because its listeners read
        // tracker, event and product_id only when tapped.
        initComponent();
        tracker = EBazarApplication.getInstance().getTracker();
        if(getIntent() != null) {
            duration = getIntent().getExtras().getInt("duration");
            img_url = getIntent().getExtras().getString("img_url");
            product_id = getIntent().getExtras().getString("product_id");
            event = getIntent().getExtras().getString("event_click_label");

            // Picasso fetches the image in the background into promo_img, which initComponent has
            // already bound.
            Picasso.with(this)
                    .load(img_url)
                    .into(promo_img);
        }

        // Close the popup automatically after the given number of seconds
        timer = new Timer();
        // The task runs on the Timer's own thread and calls finish from there; duration*1000 turns
        // seconds into milliseconds, so 5 becomes 5000.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                finish();
            }},duration*1000);
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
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
        // Each of the three job callbacks only closes the progress dialog held by Methods.
        Methods.closeProgressDialog();
    }

    @Override
    public void onBackgroundJobError(int requestCode, Object resultObj) {
        Methods.closeProgressDialog();
    }

    @Override
    public void onBackgroundJobAbort(int requestCode, Object resultObj) {
        Methods.closeProgressDialog();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

}
