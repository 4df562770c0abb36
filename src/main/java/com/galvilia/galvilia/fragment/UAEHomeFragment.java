/*
 * Builds a home screen with a search box, a country-switch button, a timed banner pager and a
 * category list. onCreateView creates the preference helper, wires the views in initComponent and,
 * when online, sends a home-page request (code 174) and a version check (code 175) through
 * NetworkJob. Both replies come back to onBackgroundJobComplete, which parses the JSON with Gson,
 * fills the pager and list, and may show an upgrade dialog. The banner count goes into preferences
 * under "PAGERSIZE", and pageSwitcher reads it back before its Timer task starts moving the pager
 * on the UI thread.
 */
package com.galvilia.galvilia.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galvilia.galvilia.HomeActivity;
import com.galvilia.galvilia.R;
import com.galvilia.galvilia.activity.SearchActivity;
import com.galvilia.galvilia.activity.ViewAllListActivity;
import com.galvilia.galvilia.adapter.BannerPagerAdapter;
import com.galvilia.galvilia.adapter.UAECategoriesAdapter;
import com.galvilia.galvilia.app.EBazarApplication;
import com.galvilia.galvilia.app.UAEBaseActivity;
import com.galvilia.galvilia.model.homepagemodel.AppVersionModel;
import com.galvilia.galvilia.model.homepagemodel.Category;
import com.galvilia.galvilia.model.homepagemodel.HomePageModel;
import com.galvilia.galvilia.network.NetworkJob;
import com.galvilia.galvilia.network.NetworkRequest;
import com.galvilia.galvilia.network.NetworkResponse;
import com.galvilia.galvilia.threading.BackgroundJobClient;
import com.galvilia.galvilia.ui.SpacesItemDecoration;
import com.galvilia.galvilia.utils.ConstantValues;
import com.galvilia.galvilia.utils.Methods;
import com.galvilia.galvilia.utils.NetworkHelper;
import com.galvilia.galvilia.utils.PreferenceHelper;
import com.galvilia.galvilia.utils.UAENavigationDrawerFragment;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import me.relex.circleindicator.CircleIndicator;

public class UAEHomeFragment extends UAEBaseFragment implements BackgroundJobClient, View.OnClickListener, UAENavigationDrawerFragment.NavigationDrawerCallbacks {

    /**
     * Number of banners, copied from preferences by pageSwitcher; curentPage wraps back to 0 when
     * it reaches this value.
     */
    int pagerSize;
    /**
     * Sent as the device_type parameter of the home-page request.
     */
    String device_type = "android";
    /**
     * Index of the banner the next timer tick will select, shared between the timer task and
     * pageSwitcher's caller.
     */
    int curentPage = 0;
    /**
     * Sent as the push_id parameter of the home-page request.
     */
    String reg_ID;
    AutoCompleteTextView txtAutoComplete;
    /**
     * Host activity cast in onAttach and set to null in onDetach, so startCategoryActivity
     * forwards nothing once detached.
     */
    private UAENavigationDrawerFragment.NavigationDrawerCallbacks mCallbacks;
    private long startTime;
    private CircleIndicator circlePageIndicator;
    private ViewPager bannerViewPager;
    private BannerPagerAdapter bannerPagerAdapter;
    private RecyclerView my_recycler_view;
    private ArrayList<Category> categoryList;
    private UAECategoriesAdapter adapter;
    Tracker tracker;
    private Button btnSubmit;
    private RadioButton radio0, radio1;
    private RadioGroup radioGroup1;
    private ImageButton btnCancel;
    private Button mChangeFlag;
    PreferenceHelper preferenceHelper;
    /**
     * The single Timer that drives banner rotation; pageSwitcher cancels and replaces it on each
     * call.
     */
    Timer timer;
    /**
     * Activity captured in onCreate and again in initComponent; the 174 handler uses it to post
     * banner setup to the UI thread.
     */
    FragmentActivity fragmentActivity;
    int size;

    public static int ALLDATACODE = 100;

    /**
     * Records the start time and shows a progress dialog, then posts the user id, device type and
     * push id form-encoded under request code 174. For code 174 the complete, error and abort
     * callbacks each close that dialog.
     */
    private void getAllData() {
        startTime = System.currentTimeMillis();
        Methods.showProgressDialog(getActivity());
        NetworkRequest.Builder builder = new NetworkRequest.Builder(NetworkRequest.MethodType.POST, ConstantValues.HomePageWebServicesUAE.HOME_WEBSERVICE_URL, 174);
        builder.addParameter("user_id", preferenceHelper.getString("USER_ID1"));
        builder.addParameter("device_type", device_type);
        builder.addParameter("push_id", reg_ID);
        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        NetworkRequest request = builder.build();
        NetworkJob job = new NetworkJob(this, request);
        job.execute();
    }

    /**
     * Version check sent as a GET under request code 175, with no progress dialog, which is why
     * the error and abort callbacks ignore this code.
     */
    private void getVersionCode() {
        NetworkRequest.Builder builder = new NetworkRequest.Builder(NetworkRequest.MethodType.GET, ConstantValues.ApplicationVersionUAE.CHECK_APP_VERSION_URL, 175);
        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        NetworkRequest request = builder.build();
        NetworkJob job = new NetworkJob(this, request);
        job.execute();
    }

    /**
     * Needs preferenceHelper to be set already, because the logged-out branch writes to it;
     * onCreateView creates it just before calling here.
     */
    public void initComponent(View v) {

        // A logged-out user gets an empty stored quote id and a cart count of 0.
        if (!(EBazarApplication.getInstance().isUserLoggedIn())) {
            preferenceHelper.addString(ConstantValues.AddToCart.QUOTE_ID, "");
            preferenceHelper.addInteger("CART_COUNT", 0);
        }

        txtAutoComplete = (AutoCompleteTextView) v.findViewById(R.id.txtAutoComplete);
        txtAutoComplete.setOnClickListener(this);
        fragmentActivity = getActivity();

        bannerViewPager = (ViewPager) v.findViewById(R.id.bannerViewPager);
        circlePageIndicator = (CircleIndicator) v.findViewById(R.id.circlePageIndicator);
        circlePageIndicator.setBackgroundColor(0);
        circlePageIndicator.setDrawingCacheBackgroundColor(getResources().getColor(R.color.circle_indicator_color));

        // Returning false leaves the touch unconsumed, so the view still handles it normally, and
        // the click listener that opens SearchActivity can still run.
        txtAutoComplete.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                txtAutoComplete.showDropDown();
                return false;
            }
        });

        mChangeFlag = (Button) v.findViewById(R.id.change_flag);
        mChangeFlag.setOnClickListener(this);

        // Categories are laid out in one vertical list, with a spacing decoration sized from the
        // padding_iii dimension.
        LinearLayoutManager llm = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        my_recycler_view = (RecyclerView) v.findViewById(R.id.my_recycler_view);
        my_recycler_view.setLayoutManager(llm);
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.padding_iii);
        my_recycler_view.addItemDecoration(new SpacesItemDecoration(spacingInPixels));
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
    public void onBackgroundJobComplete(int requestCode, final Object response) {
        if (requestCode == 174) {

            // Any failure here, such as a bad cast, unparsable JSON or missing data, lands in the
            // catch and shows a toast; the finally closes the progress dialog whether parsing
            // worked or not.
            try {
                NetworkResponse networkResponse = (NetworkResponse) response;
                Gson gson = new Gson();
                final HomePageModel homePageModel = gson.fromJson(networkResponse.getResponseString(), HomePageModel.class);
                if (homePageModel.getStatus() == 1) {
                    // View work on the pager is posted with runOnUiThread, because the ViewPager
                    // and indicator may only be changed on the UI thread.
                    final ArrayList bannerList = (ArrayList) homePageModel.getData().getBanners();
                    fragmentActivity.runOnUiThread(new Runnable() {
                        public void run() {
                            bannerPagerAdapter = new BannerPagerAdapter(getChildFragmentManager(), bannerList);
                            bannerViewPager.setAdapter(bannerPagerAdapter);
                            circlePageIndicator.setViewPager(bannerViewPager);

                            // With one banner the dots are hidden; with three they stay visible.
                            if (bannerList.size() == 1) {
                                circlePageIndicator.setVisibility(View.GONE);
                            } else
                                circlePageIndicator.setVisibility(View.VISIBLE);

                            // Stored before pageSwitcher runs, since pageSwitcher reads the count
                            // back from preferences and not from bannerList.
                            preferenceHelper.addInteger("PAGERSIZE", bannerList.size());

                            // With no time in the response, the banners switch every 5 seconds.
                            if (homePageModel.getTime() == null) {
                                pageSwitcher(5);
                            } else {
                                pageSwitcher(homePageModel.getTime());
                            }
                        }
                    });

                    categoryList = (ArrayList) homePageModel.getData().getCategoriesBanners();
                    // When the category list is empty, the RecyclerView gets no adapter and stays
                    // blank.
                    if (categoryList.size() != 0) {
                        adapter = new UAECategoriesAdapter(getActivity(), categoryList);
                        my_recycler_view.setAdapter(adapter);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                Methods.toastLong("Unable to load home page. Please try again.", getActivity());
            } finally {
                Methods.closeProgressDialog();
            }
        }
        // The codes are distinct, so at most one of the two branches handles a given response.
        if (requestCode == 175) {
            try {
                NetworkResponse networkResponse = (NetworkResponse) response;
                Gson gson = new Gson();
                AppVersionModel appVersionModel = gson.fromJson(networkResponse.getResponseString(), AppVersionModel.class);
                if (appVersionModel.getStatus() == 1) {
                    // 131 is the version code of this build
                    if (131 < appVersionModel.getData().getAppVersion()) {

                        // The dialog appears only when the server's version is higher: a server
                        // value of 132 shows it, and 131 does not. It cannot be cancelled, so the
                        // user has to pick one of the two buttons.
                        new AlertDialog.Builder(getActivity())
                                .setMessage("We have introduced new features in the app, click ok to upgrade to newer version now.")
                                .setTitle("")
                                .setCancelable(false)
                                .setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog,
                                                                int whichButton) {
                                                dialog.dismiss();
                                                String packageName = getActivity().getPackageName();
                                                // Tries the market: URI first and falls back to the
                                                // web store URL when no activity can handle it.
                                                try {
                                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                                                } catch (ActivityNotFoundException anfe) {
                                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
                                                }
                                            }
                                        }
                                )
                                .setNegativeButton("NOT NOW",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog,
                                                                int whichButton) {
                                                // Choosing NOT NOW dismisses the dialog and finishes
                                                // the host activity.
                                                dialog.dismiss();
                                                getActivity().finish();
                                            }
                                        }
                                )
                                .show();
                    }


                }
            } catch (Exception e) {
                // Version-check failures are only printed, with no toast, so the home screen is
                // unaffected.
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onBackgroundJobError(int requestCode, Object response) {
        if (requestCode == 174) {
            Methods.closeProgressDialog();
        }
    }

    @Override
    public void onBackgroundJobAbort(int requestCode, Object response) {
        if (requestCode == 174) {
            Methods.closeProgressDialog();
        }
    }

    @Override
    public void onInternetAvailable() {

    }

    @Override
    public void onInternetUnavailable() {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mCallbacks = (UAENavigationDrawerFragment.NavigationDrawerCallbacks) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.change_flag:


                // A new dialog is built on every tap, and the radio, submit and cancel fields are
                // rebound to its views.
                final Dialog dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.change_country_popup);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

                radioGroup1 = (RadioGroup) dialog.findViewById(R.id.radioGroup1);
                radio0 = (RadioButton) dialog.findViewById(R.id.radio0);
                radio1 = (RadioButton) dialog.findViewById(R.id.radio1);

                // The two buttons start with radio1 checked, set before the listeners are attached
                // so no listener fires yet.
                radio0.setChecked(false);
                radio1.setChecked(true);
                radio0.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                        // The listeners keep the two buttons exclusive. Checking radio0 calls
                        // radio1.setChecked(false), which fires radio1's listener and calls
                        // radio0.setChecked(true); radio0 is already checked, so nothing changes
                        // and the chain stops.
                        radio1.setChecked(!isChecked);
                    }
                });
                radio1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                        radio0.setChecked(!isChecked);
                    }
                });

                btnSubmit = (Button) dialog.findViewById(R.id.submit_btn);
                btnSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Choosing radio0 stores INDIA, opens HomeActivity and finishes this
                        // activity; otherwise UAE is stored and the screen stays.
                        if (radio0.isChecked()) {
                            preferenceHelper.addString(ConstantValues.UAEPreferences.PREF_COUNTRY, ConstantValues.INDIA);
                            Intent intent = new Intent(getActivity(), HomeActivity.class);
                            startActivity(intent);
                            getActivity().finish();
                        } else
                            preferenceHelper.addString(ConstantValues.UAEPreferences.PREF_COUNTRY, ConstantValues.UAE);

                        // Runs after either branch, so the dialog is always dismissed on submit.
                        dialog.dismiss();
                    }

                });
                btnCancel = (ImageButton) dialog.findViewById(R.id.btnCancel);
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }

                });


                dialog.show();


                break;

            // Tapping the search box opens SearchActivity instead of typing here.
            case R.id.txtAutoComplete:
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                startActivity(intent);
                break;
        }


    }

    @Override
    public void onNavigationDrawerItemSelected(String id, String name) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Created first, because initComponent and getAllData both read and write preferences
        // through it.
        preferenceHelper = new PreferenceHelper(getActivity());

        View rootView = inflater.inflate(R.layout.fragment_home_uae, container, false);

        initComponent(rootView);
        // Both requests go out only when online; offline, a toast is shown and the pager and list
        // stay empty.
        if (NetworkHelper.isOnline(getActivity())) {
            getAllData();
            getVersionCode();
        } else {
            Methods.toastLong(getString(R.string.check_internet_connection), getActivity());
        }

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Cleared so startCategoryActivity skips the callback after detach.
        mCallbacks = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        item.getItemId();

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        // The cast assumes the host extends UAEBaseActivity; the action bar is refreshed every
        // time the fragment resumes.
        super.onResume();
        ((UAEBaseActivity) getActivity()).invalidate_ActionBar();
    }


    @Override
    public void onStart() {
        super.onStart();
        // Google Analytics Screen Track
        tracker = EBazarApplication.getInstance().getTracker();
    }

    /**
     * Cancels any earlier timer so only one rotation runs, then schedules ticks starting at once
     * and repeating every seconds*1000 ms; for example, 5 gives 5000 ms. A period of zero or less
     * makes scheduleAtFixedRate throw IllegalArgumentException.
     */
    public void pageSwitcher(int seconds) {

        pagerSize=preferenceHelper.getInteger("PAGERSIZE");

        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer(); // At this line a new Thread will be created
        timer.scheduleAtFixedRate(new RemindTask(), 0, seconds * 1000); // period
        // in
        // milliseconds
    }

    // this is an inner class...
    class RemindTask extends TimerTask {

        /**
         * Runs on the timer's own thread. Once the fragment has no activity the timer is
         * cancelled; otherwise the page change is posted to the UI thread.
         */
        @Override
        public void run() {

            // As the TimerTask run on a seprate thread from UI thread we have
            // to call runOnUiThread to do work on UI thread.
            if(getActivity() == null){
                // Stops all further ticks, so the timer no longer runs after the fragment leaves
                // its activity.
                timer.cancel();
            }else{
                getActivity().runOnUiThread(new Runnable() {


                    public void run() {

                        // curentPage wraps at pagerSize. With pagerSize 3 the ticks select 0, 1,
                        // 2, 0, 1, 2, ...
                        if (curentPage < pagerSize) {
                            // The post-increment selects the current index and then moves on to
                            // the next.
                            bannerViewPager.setCurrentItem(curentPage++);
                        } else {
                            curentPage = 0;
                            bannerViewPager.setCurrentItem(curentPage++);
                        }
                    }
                });
            }

        }
    }

    /**
     * Overloads Fragment.startActivity, opening ViewAllListActivity with the given type in the
     * "type" extra.
     */
    public void startActivity(String type) {
        Intent intent = new Intent(getActivity(), ViewAllListActivity.class);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    /**
     * Forwards the position as a string, along with the category name, to the host's drawer
     * callback; does nothing when detached.
     */
    public void startCategoryActivity(int pos, String categoryName){
        if (null != mCallbacks) {
            mCallbacks.onNavigationDrawerItemSelected(String.valueOf(pos), categoryName);
        }
    }


}
