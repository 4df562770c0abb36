/*
 * Shows the sell-your-gadget home screen. On each resume it posts a form request for home data,
 * and the reply fills four promo images and a banner pager, and picks between a category row and a
 * corporate laptop image. A six-character pincode that is typed and submitted is posted for
 * checking, and the reply appears as a colored message under the field. Both requests go through
 * NetworkJob with this fragment as client, and onBackgroundJobComplete tells the replies apart by
 * the task ID given to each builder. After banners arrive, a Timer advances the pager at a fixed
 * period, and the page count is handed over through PreferenceHelper.
 */
package com.galvilia.galvilia.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.galvilia.galvilia.NavigationDrawerSygFragment;
import com.galvilia.galvilia.R;
import com.galvilia.galvilia.activity.SellYourGadgetLaptopSpecs1Activity;
import com.galvilia.galvilia.activity.SellYourGadgetMobileSpec1Activity;
import com.galvilia.galvilia.activity.ViewAllListActivity;
import com.galvilia.galvilia.adapter.BannerPagerAdapter;
import com.galvilia.galvilia.app.BaseActivity;
import com.galvilia.galvilia.app.EBazarApplication;
import com.galvilia.galvilia.model.CommonStatusModel;
import com.galvilia.galvilia.model.homepagemodel.HomePageModel;
import com.galvilia.galvilia.network.NetworkJob;
import com.galvilia.galvilia.network.NetworkRequest;
import com.galvilia.galvilia.network.NetworkResponse;
import com.galvilia.galvilia.threading.BackgroundJobClient;
import com.galvilia.galvilia.utils.AlertHelper;
import com.galvilia.galvilia.utils.ConstantValues;
import com.galvilia.galvilia.utils.Methods;
import com.galvilia.galvilia.utils.NetworkHelper;
import com.galvilia.galvilia.utils.PreferenceHelper;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.nirhart.parallaxscroll.views.ParallaxScrollView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import me.relex.circleindicator.CircleIndicator;

/**
 * The hosting activity must implement NavigationDrawerCallbacks, which onAttach enforces. The
 * fragment is also its own click listener and the client that receives network results.
 */
public class HomeFragmentSyg extends BaseFragment implements BackgroundJobClient, View.OnClickListener, NavigationDrawerSygFragment.NavigationDrawerCallbacks {
    private View mView;
    private ViewPager bannerViewPager;
    private CircleIndicator circlePageIndicator;
    private BannerPagerAdapter bannerPagerAdapter;
    private NavigationDrawerSygFragment.NavigationDrawerCallbacks mCallbacks;
    private EditText edtPincode;
    private Button btnSubmit;
    private TextView txtPincodeMsg;
    private ImageView works_img;
    private ImageView laptop_img;
    private ImageView mobile_img;
    private ImageView laptop_img_corp;
    private LinearLayout category_linear;
    private LinearLayout pincode_linear;
    private ParallaxScrollView scroll_view;
    Tracker tracker;

    String reg_ID;

    FragmentActivity fragmentActivity;

    /**
     * Number of banner pages, copied from the PAGERSIZE preference in pageSwitcher. RemindTask
     * wraps the pager back to the first page once curentPage reaches it.
     */
    int pagerSize;
    /**
     * At most one Timer runs at a time: pageSwitcher cancels the previous one before creating a
     * new one, and RemindTask cancels it once the fragment has no activity.
     */
    Timer timer;
    /**
     * Read from the customer_id_syg preference in each reply. The value "7" shows the corporate
     * laptop image instead of the category row.
     */
    private String mGroupID;
    PreferenceHelper preferenceHelper;

    /**
     * Index of the next banner to show. It is not reset when pageSwitcher restarts the timer, so
     * the wrap branch in RemindTask brings it back into range.
     */
    int curentPage = 0;
    public static int ALLDATACODE = 100;

    @Override
    public boolean needAsyncResponse() {
        return true;
    }

    @Override
    public void onInternetAvailable() {

    }

    @Override
    public void onInternetUnavailable() {

    }

    @Override
    public void onBackgroundJobError(int Task_Id, Object response) {

    }


    /**
     * Shows the progress dialog and posts a form-encoded request with no parameters under task ID
     * 185. The finally block of onBackgroundJobComplete closes the dialog when that ID comes back.
     */
    private void getAllData() {
        Methods.showProgressDialog(getActivity());

        NetworkRequest.Builder builder1 = new NetworkRequest.Builder(NetworkRequest.MethodType.POST, ConstantValues.HomePageSYGWebServices.HOME_SYGWEBSERVICE_URL, 185);
        builder1.setContentType(NetworkRequest.ContentType.FORM_ENCODED);

        NetworkRequest networkRequest = builder1.build();
        NetworkJob networkJob = new NetworkJob(this, networkRequest);
        networkJob.execute();

    }

    /**
     * Posts the trimmed field text as the pincode parameter under task ID 186. onClick calls this
     * only when the field holds exactly six characters and the device is online.
     */
    private void validatePincode() {
        Methods.showProgressDialog(getActivity());

        NetworkRequest.Builder builder1 = new NetworkRequest.Builder(NetworkRequest.MethodType.POST, ConstantValues.PincodeSYGWebServices.PINCODE_SYGWEBSERVICE_URL, 186);
        builder1.addParameter(ConstantValues.PincodeSYGWebServices.PINCODE, edtPincode.getText().toString().trim());


        builder1.setContentType(NetworkRequest.ContentType.FORM_ENCODED);

        NetworkRequest networkRequest = builder1.build();
        NetworkJob networkJob = new NetworkJob(this, networkRequest);
        networkJob.execute();

    }

    /**
     * Looks up the views that exist from creation on. category_linear and pincode_linear are
     * looked up later, in onResume.
     */
    public void initComponent(View view) {
        this.mView = view;
        fragmentActivity = getActivity();

        bannerViewPager = (ViewPager) view.findViewById(R.id.bannerViewPager);

        circlePageIndicator = (CircleIndicator) view.findViewById(R.id.circlePageIndicator);
        // A color of 0 makes the indicator background fully transparent.
        circlePageIndicator.setBackgroundColor(0);
        circlePageIndicator.setDrawingCacheBackgroundColor(getResources().getColor(R.color.circle_indicator_color));

        edtPincode = (EditText) view.findViewById(R.id.edtPincode);

        btnSubmit = (Button) view.findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(this);

        txtPincodeMsg = (TextView) view.findViewById(R.id.txtPincodeMsg);
        // Stays hidden until a pincode reply sets its text.
        txtPincodeMsg.setVisibility(View.GONE);


        works_img = (ImageView) view.findViewById(R.id.works_img);
        laptop_img = (ImageView) view.findViewById(R.id.laptop_img);
        mobile_img = (ImageView) view.findViewById(R.id.mobile_img);
        laptop_img_corp = (ImageView) view.findViewById(R.id.laptop_img_corp);
        scroll_view = (ParallaxScrollView) view.findViewById(R.id.scroll_view);
        // The whole page stays hidden until the home data reply reaches the finally block in
        // onBackgroundJobComplete.
        scroll_view.setVisibility(View.GONE);

    }

    /**
     * Casts the host activity to the drawer callbacks and rethrows a failed cast with a clearer
     * message, so a wrong host fails on attach. onDetach clears the reference.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            mCallbacks = (NavigationDrawerSygFragment.NavigationDrawerCallbacks) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(
                    "Activity must implement NavigationDrawerCallbacks."
            );
        }


    }

    /**
     * Dispatches on the task ID set by getAllData (185) or validatePincode (186). An exception
     * while parsing or binding is caught here. The finally block then shows the scroll view for
     * 185 and closes the progress dialog for either ID.
     */
    @Override
    public void onBackgroundJobComplete(int Task_Id, Object response) {
        try {
            if (Task_Id == 185) {

                final HomePageModel homePageModel = new Gson().fromJson(((NetworkResponse) response).getResponseString(), HomePageModel.class);

                // A status other than 1 shows the server message in an alert and leaves the images
                // and banners unchanged.
                if (homePageModel.getStatus() == 1) {

                    Picasso.with(getActivity()).load(homePageModel.getData().getWorking()).into(works_img);
                    Picasso.with(getActivity()).load(homePageModel.getData().getLaptop()).into(laptop_img);
                    Picasso.with(getActivity()).load(homePageModel.getData().getMobile()).into(mobile_img);
                    Picasso.with(getActivity()).load(homePageModel.getData().getLaptop_corp()).into(laptop_img_corp);

                    // Resets both views to hidden. The choice below applies only when the pincode
                    // field already holds six characters, as after a resume with a pincode still
                    // typed in.
                    category_linear.setVisibility(View.GONE);
                    laptop_img_corp.setVisibility(View.GONE);

                    mGroupID = preferenceHelper.getString("customer_id_syg");

                    if (edtPincode.length() == 6) {

                        if (mGroupID.equals("7")) {
                            category_linear.setVisibility(View.GONE);
                            laptop_img_corp.setVisibility(View.VISIBLE);
                        } else {
                            category_linear.setVisibility(View.VISIBLE);
                            laptop_img_corp.setVisibility(View.GONE);
                        }

                    }

                    // Raw ArrayList cast of the banner list, which is passed as is to
                    // BannerPagerAdapter.
                    final ArrayList bannerList = (ArrayList) homePageModel.getData().getBanners();

                    // The adapter, indicator and timer setup are posted to the UI thread through
                    // the activity saved in fragmentActivity.
                    fragmentActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            bannerPagerAdapter = new BannerPagerAdapter(getChildFragmentManager(), bannerList);

                            bannerViewPager.setAdapter(bannerPagerAdapter);

                            circlePageIndicator.setViewPager(bannerViewPager);
                            // The indicator is hidden only when there is exactly one banner. An
                            // empty list leaves it visible.
                            if (bannerList.size() == 1) {
                                circlePageIndicator.setVisibility(View.GONE);
                            } else {
                                circlePageIndicator.setVisibility(View.VISIBLE);
                            }

                            // This must be stored before pageSwitcher runs, because pageSwitcher
                            // reads the page count back from this preference.
                            preferenceHelper.addInteger("PAGERSIZE", bannerList.size());

                            // A missing time falls back to 5 seconds. For example, a time of 3
                            // gives a timer period of 3 * 1000 = 3000 ms.
                            if (homePageModel.getTime() == null) {
                                pageSwitcher(5);
                            } else {
                                pageSwitcher(homePageModel.getTime());
                            }


                        }
                    });
                } else {
                    AlertHelper.Alert(("" + homePageModel.getMessage()), getActivity());
                }


            }
            if (Task_Id == 186) {

                CommonStatusModel pinCodeCheckerModel = new Gson().fromJson(((NetworkResponse) response).getResponseString(), CommonStatusModel.class);

                // Both branches set the message and apply the same category-or-corporate choice.
                // Only the text color differs between an accepted and a rejected pincode.
                if (pinCodeCheckerModel.getStatus() == 1) {
                    txtPincodeMsg.setText(pinCodeCheckerModel.getMessage());
                    txtPincodeMsg.setTextColor(Color.parseColor("#188a18"));
                    txtPincodeMsg.setVisibility(View.VISIBLE);

                    mGroupID = preferenceHelper.getString("customer_id_syg");

                    if (mGroupID.equals("7")) {
                        category_linear.setVisibility(View.GONE);
                        laptop_img_corp.setVisibility(View.VISIBLE);
                    } else {
                        category_linear.setVisibility(View.VISIBLE);
                        laptop_img_corp.setVisibility(View.GONE);
                    }

                } else {
                    txtPincodeMsg.setText(pinCodeCheckerModel.getMessage());
                    txtPincodeMsg.setTextColor(Color.parseColor("#f73333"));
                    txtPincodeMsg.setVisibility(View.VISIBLE);

                    mGroupID = preferenceHelper.getString("customer_id_syg");

                    if (mGroupID.equals("7")) {
                        category_linear.setVisibility(View.GONE);
                        laptop_img_corp.setVisibility(View.VISIBLE);
                    } else {
                        category_linear.setVisibility(View.VISIBLE);
                        laptop_img_corp.setVisibility(View.GONE);
                    }
                }

                // Scrolling is posted to the view's queue so it runs after the newly shown views
                // are laid out, which brings the message and the category row into view.
                scroll_view.post(new Runnable() {

                    @Override
                    public void run() {
                        scroll_view.fullScroll(View.FOCUS_DOWN);

                    }
                });

                // Hides the soft keyboard that was opened for the pincode field.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edtPincode.getWindowToken(), 0);

            }
        } catch (Exception ee) {

            if (Task_Id == 185) {
                scroll_view.setVisibility(View.GONE);
            }
        } finally {

            if (Task_Id == 185) {
                scroll_view.setVisibility(View.VISIBLE);
            }
            if (Task_Id == 185 || Task_Id == 186) {
                Methods.closeProgressDialog();
            }
        }
    }

    /**
     * Runs on the Timer's thread once per period. When the fragment is no longer attached, it
     * cancels the timer instead of touching views.
     */
    class RemindTask extends TimerTask {
        @Override
        public void run() {
            if (getActivity() == null) {
                timer.cancel();
            } else {
                // As the TimerTask run on a separate thread from UI thread we have
                // to call runOnUiThread to do work on UI thread.
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        // Example with pagerSize 3: the ticks select items 0, 1, 2, then 0 at the
                        // reset, then 1, 2, 0 again.
                        if (curentPage < pagerSize) {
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
     * Starts the banner rotation: the first tick runs at once (delay 0) and then every seconds *
     * 1000 ms, so 5 gives a page change every 5000 ms. Each successful home reply calls this
     * again, which replaces the running timer.
     */
    public void pageSwitcher(int seconds) {
        pagerSize = preferenceHelper.getInteger("PAGERSIZE");
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.scheduleAtFixedRate(new RemindTask(), 0, seconds * 1000);
    }


    /**
     * Overload that takes a string: it opens ViewAllListActivity with that string as the "type"
     * extra, then hands the intent to startActivity(Intent).
     */
    public void startActivity(String type) {
        Intent intent = new Intent(getActivity(), ViewAllListActivity.class);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        // Only the submit button is wired in initComponent. The three image targets get this
        // listener in onResume.
        switch (view.getId()) {
            case R.id.btnSubmit:
                // Only a length of exactly six starts a check. Any other length, including empty,
                // shows an alert, and an offline device gets a toast instead of a request.
                if (edtPincode.length() == 6) {
                    if (NetworkHelper.isOnline(getActivity())) {
                        validatePincode();
                    } else {
                        Methods.toastLong(getString(R.string.check_internet_connection), getActivity());
                    }

                } else {
                    AlertHelper.Alert("Please enter pincode", getActivity());
                }

                break;
            // The regular and the corporate laptop images open the same laptop specs screen.
            case R.id.laptop_img:
                startActivity(new Intent(getActivity(),SellYourGadgetLaptopSpecs1Activity.class));
                break;
            case R.id.mobile_img:
                startActivity(new Intent(getActivity(),SellYourGadgetMobileSpec1Activity.class));
                break;
            case R.id.laptop_img_corp:
                startActivity(new Intent(getActivity(),SellYourGadgetLaptopSpecs1Activity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentActivity = getActivity();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Created before onResume sends any request, because the reply handler and pageSwitcher
        // read preferences through it.
        preferenceHelper = new PreferenceHelper(getActivity());
        View view = inflater.inflate(R.layout.fragment_home_syg, container, false);
        initComponent(view);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCallbacks = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs on every return to the fragment. It looks up the category and pincode rows, hides the
     * category row and the corporate image, attaches the image click listeners, and fetches the
     * home data again when online. The lookup must come before getAllData because the reply
     * handler writes to category_linear.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((BaseActivity) getActivity()).invalidate_ActionBar();
        category_linear = (LinearLayout) mView.findViewById(R.id.category_linear);
        pincode_linear = (LinearLayout) mView.findViewById(R.id.pincode_linear);

        category_linear.setVisibility(View.GONE);
        laptop_img_corp.setVisibility(View.GONE);

        laptop_img.setOnClickListener(this);
        mobile_img.setOnClickListener(this);
        laptop_img_corp.setOnClickListener(this);

        if (NetworkHelper.isOnline(getActivity())) {
            getAllData();
        } else {
            Methods.toastLong(getString(R.string.check_internet_connection), getActivity());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        tracker = EBazarApplication.getInstance().getTracker();
    }

    @Override
    public void onNavigationDrawerItemSelected(String title, String tag) {

    }

    @Override
    public boolean needResponse() {
        return true;
    }

    @Override
    public void onBackgroundJobAbort(int Task_Id, Object response) {

    }
}
