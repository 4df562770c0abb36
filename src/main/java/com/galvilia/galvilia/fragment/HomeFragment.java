/*
 * Builds and runs the app's home screen: it wires views, footer tabs and click targets, then fills
 * each home section from server data. Each section is fetched by a NetworkJob that reports back to
 * this fragment with its own request code. onBackgroundJobComplete parses the JSON with Gson per
 * code and shows or hides the matching layout. The top banner pager turns on its own: the
 * home-data handler saves the banner count in the "PAGERSIZE" preference, pageSwitcher reads it
 * back and starts a Timer whose RemindTask moves the pager. onCreateView must create
 * preferenceHelper before initComponent, and run initComponent before footerSetup and any request,
 * because those steps use the views and helper it assigns.
 */
package com.galvilia.galvilia.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.utilities.broadcastreveivers.InternetAvailablityReceiver;
import com.galvilia.galvilia.HomeActivity;
import com.galvilia.galvilia.NavigationDrawerFragment;
import com.galvilia.galvilia.R;
import com.galvilia.galvilia.UAEHomeActivity;
import com.galvilia.galvilia.activity.CategoryListActivity;
import com.galvilia.galvilia.activity.EBAdvantagesActivity;
import com.galvilia.galvilia.activity.EBWarrantyActivity;
import com.galvilia.galvilia.activity.GSTActivity;
import com.galvilia.galvilia.activity.HomeDealActivity;
import com.galvilia.galvilia.activity.ItemDetailActivity;
import com.galvilia.galvilia.activity.LenevoLoginActivity;
import com.galvilia.galvilia.activity.LoginActivity;
import com.galvilia.galvilia.activity.MyAccountActivity;
import com.galvilia.galvilia.activity.PartnerProgramActivity;
import com.galvilia.galvilia.activity.PromotionalActivity;
import com.galvilia.galvilia.activity.SearchActivity;
import com.galvilia.galvilia.activity.SellYourGadgetCategoryActivity;
import com.galvilia.galvilia.activity.SellYourGadgetHomeActivity;
import com.galvilia.galvilia.activity.ServiceCentersActivity;
import com.galvilia.galvilia.activity.SignupActivity;
import com.galvilia.galvilia.activity.TrackYourOrderActivity;
import com.galvilia.galvilia.activity.ViewAllListActivity;
import com.galvilia.galvilia.adapter.BannerPagerAdapter;
import com.galvilia.galvilia.adapter.DataAdapter;
import com.galvilia.galvilia.adapter.FeaturedProductsHomeAdapter;
import com.galvilia.galvilia.adapter.HomePageBannerServiceAdapter;
import com.galvilia.galvilia.adapter.PaymentMethodAdapter;
import com.galvilia.galvilia.adapter.TopBrandsAdapter;
import com.galvilia.galvilia.app.BaseActivity;
import com.galvilia.galvilia.app.EBazarApplication;
import com.galvilia.galvilia.model.FeaturedProductModel;
import com.galvilia.galvilia.model.HomeServiceBannerModel;
import com.galvilia.galvilia.model.HotSellingBrandsModel;
import com.galvilia.galvilia.model.PaymentMethod;
import com.galvilia.galvilia.model.PaymentMethodModel;
import com.galvilia.galvilia.model.RecentViewedModel;
import com.galvilia.galvilia.model.SellYourGadgetCategory;
import com.galvilia.galvilia.model.homepagemodel.AppVersionModel;
import com.galvilia.galvilia.model.homepagemodel.Banner;
import com.galvilia.galvilia.model.homepagemodel.Category;
import com.galvilia.galvilia.model.homepagemodel.FlipkartMenuModel;
import com.galvilia.galvilia.model.homepagemodel.HomePageBannerModel;
import com.galvilia.galvilia.model.homepagemodel.HomePageModel;
import com.galvilia.galvilia.model.homepagemodel.ProductCollection__;
import com.galvilia.galvilia.model.homepagemodel.ServiceBanners;
import com.galvilia.galvilia.model.homepagemodel.TopMenuItem;
import com.galvilia.galvilia.model.loginmodel.LoginModel;
import com.galvilia.galvilia.network.NetworkJob;
import com.galvilia.galvilia.network.NetworkRequest;
import com.galvilia.galvilia.network.NetworkResponse;
import com.galvilia.galvilia.threading.BackgroundJobClient;
import com.galvilia.galvilia.ui.SpacesItemDecoration;
import com.galvilia.galvilia.utils.AlertHelper;
import com.galvilia.galvilia.utils.ConstantValues;
import com.galvilia.galvilia.utils.EntityUtils;
import com.galvilia.galvilia.utils.Methods;
import com.galvilia.galvilia.utils.NetworkHelper;
import com.galvilia.galvilia.utils.PreferenceHelper;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.relex.circleindicator.CircleIndicator;

/**
 * The fragment is its own BackgroundJobClient, so every NetworkJob built here sends its result to
 * onBackgroundJobComplete. It is also the shared OnClickListener for views passed `this`, and it
 * implements the drawer and internet-alert callbacks with empty bodies. Category navigation goes
 * the other way, to the host activity's callbacks captured in onAttach.
 */
public class HomeFragment extends BaseFragment implements BackgroundJobClient, View.OnClickListener,
        NavigationDrawerFragment.NavigationDrawerCallbacks, InternetAvailablityReceiver.InternetAlertReceiver {

    public static int ALLDATACODE = 100;
    private static final int RECOVERY_DIALOG_REQUEST = 1;

    FragmentActivity fragmentActivity;

    AutoCompleteTextView txtAutoComplete;
    private List<RecentViewedModel> recentViewedModelsList;
    private ViewPager bannerViewPager;
    private BannerPagerAdapter bannerPagerAdapter;
    private CircleIndicator circlePageIndicator;
    private ImageView freeShipping;
    private ImageView EBReturnPolicy;
    private ImageView EBAdvantages;
    private ImageView CertifiedProducts;
    private ImageView EBOneyearWarranty;
    private ImageView EBServiceCenter;
    private ImageView imgPreownedProducts;
    private ImageView imgPreownedlaptopGuidelines;
    private ImageView imgPreownedMobileGuidelines;
    private ImageView imgFlashSale, suvidha_logo, mar, imgGSTIN;
    private LinearLayout llTopBrandsLayout;
    private LinearLayout llPaymentMethod;
    private LinearLayout llBestSeller;
    private LinearLayout llRecentlyView;
    private LinearLayout llrecentRecycler;
    private LinearLayout llEBAdvantages;
    private LinearLayout llHomeServiceBaner;
    private ImageView syg_logo;
    private LinearLayout llFeaturedProducts;
    private LinearLayout llHotSellingBrands;
    private LinearLayoutCompat llFlipkartMenu;

    private LinearLayout llPreownedGuidelines;
    private LinearLayout llAcessorries;
    private LinearLayout brand_new_layout, openbox_layout, preowned_layout;
    private ImageView brand_new_img1, brand_new_img2;
    private TextView product_brand_new1, product_brand_new2;
    private LinearLayout brand_new_lin1, brand_new_lin2;

    private ImageView open_box_img1, open_box_img2;
    private TextView product_open_box1, product_open_box2;
    private LinearLayout open_box_lin1, open_box_lin2;

    private ImageView pre_img1, pre_img2;
    private TextView product_pre1, product_pre2;
    private LinearLayout pre_owned_lin1;

    private RecyclerView recyclerviewRecentlyViewd;
    private RecyclerView recyclerviewListFeaturedProducts;
    private RecyclerView recyclerviewPaymentMethod;
    private RecyclerView recyclerviewListBestSeller;
    private RelativeLayout rllRecentlyViewed;

    private RecyclerView recyclerviewTopBrands;
    private RecyclerView recyclerviewHomeBannerPage;
    private RecyclerView recyclerviewListAcessorries;
    private RecyclerView flipkartRecyclerView;
    PreferenceHelper preferenceHelper;
    Timer timer;
    /**
     * curentPage is the next pager index RemindTask will show, and pagerSize is the banner count
     * read back from the "PAGERSIZE" preference in pageSwitcher. Both are used only on the UI
     * thread inside RemindTask's runOnUiThread block.
     */
    int curentPage = 0, pagerSize;
    /**
     * Push registration id read by displayFirebaseRegId. It stays null until that method finds a
     * stored value, and the request builders add "push_id" only when it is non-null.
     */
    String reg_ID;
    String device_type = "android";
    /**
     * Wall-clock times in milliseconds, taken when the home-data, banner and version requests
     * start.
     */
    private long startTime, startTime1, startTime2;

    private TopBrandsAdapter adapter;
    private TextView txtDeals;
    /**
     * Banners from the 143 response, in server order. onClick reads fixed positions from this
     * list, so it is null until that response has arrived.
     */
    ArrayList<Banner> bannerList;
    private ArrayList<Category> categoryList;

    private Button mChangeFlag;
    private RadioButton radio0, radio1;
    private Button btnSubmit;
    private ImageButton btnCancel;

    private ImageView homeFooter, dealsFooter, profileFooter, categoriesFooter, trackFooter;
    /**
     * Set to true by IsAppInstalled when the package lookup succeeds. Failed lookups leave it
     * unchanged, and the WhatsApp click handler reads it.
     */
    Boolean isInstalled = false;

    /**
     * Host activity seen as drawer callbacks. It is set in onAttach and cleared in onDetach, so
     * startCategoryActivity checks it for null before use.
     */
    private NavigationDrawerFragment.NavigationDrawerCallbacks mCallbacks;
    private TextView test;
    private FloatingActionButton whatsAppButton;

    /**
     * Analytics tracker fetched in onStart. Every tracking call in onClick checks it for null,
     * because it can be null if the application returns none.
     */
    Tracker tracker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the host activity for later work that runs off the lifecycle methods, such as the
        // banner handler's runOnUiThread and Picasso calls. initComponent assigns it again when
        // the view is built.
        fragmentActivity = getActivity();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must exist before initComponent runs, because initComponent clears cart preferences
        // through it when nobody is logged in.
        preferenceHelper = new PreferenceHelper(getActivity());
        View rootView = inflater.inflate(R.layout.fragment_home_new2, container, false);

        // Finds and wires all views. footerSetup and the request methods below rely on the fields
        // this assigns, so it has to run first.
        initComponent(rootView);
        // The cast needs the host to be HomeActivity. Any other host fails here with
        // ClassCastException before the action bar is styled.
        ActionBar actionBar = ((HomeActivity) requireActivity()).getSupportActionBar();

        if (actionBar != null) {
            actionBar.setIcon(R.drawable.logo);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayUseLogoEnabled(true);
        }


        // Runs after initComponent because it sets images and listeners on the footer ImageViews
        // assigned there.
        footerSetup();

        // When offline, none of the section requests are sent and only a toast appears. The
        // sections keep their layout defaults until onResume finds a connection.
        if (NetworkHelper.isOnline(requireActivity())) {


            // Reads the stored push id before getAllData, so the home request can include it as
            // "push_id" if one is already saved.
            displayFirebaseRegId();
            getAllData();

            // Starts the version, best-seller, service-banner and payment-method requests. They
            // run in parallel, and each result is handled on its own in onBackgroundJobComplete.
            getVersionCode();
            getBestSeller();
            getHomeBannerService();
            getPaymentMethod();


            try {
                // A Handler made here binds to the main looper, because onCreateView runs on the
                // UI thread. After 5000 ms it reads the push id again, since it may have been
                // saved after the first read, and then sends the maintenance check with whatever
                // id is stored by then.
                Handler mHandler = new Handler();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        displayFirebaseRegId();
                        checkIfAppIsUnderMaintenance();

                    }
                }, 5000);
            } catch (Exception e) {

            }


        } else
            Methods.toastLong(getString(R.string.check_internet_connection), getActivity());


        // Clears a shared static flag every time the home view is built.
        if (ConstantValues.IS_SYG)
            ConstantValues.IS_SYG = false;


        return rootView;
    }

    /**
     * Checks for a package by asking PackageManager for its info. A found package sets the
     * isInstalled field to true; a missing one throws NameNotFoundException, which logs and shows
     * an alert. Either way it returns the field's current value.
     */
    private Boolean IsAppInstalled(String uri) {
        PackageManager pm = requireActivity().getPackageManager();
        try {
            // GET_ACTIVITIES only widens the info returned. Here the call matters only because it
            // throws when the package is absent.
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            isInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            AlertHelper.Alert("App not Installed!", requireContext());

        }
        return isInstalled;
    }

    /**
     * Wires the five footer tabs. Each click gives its own tab the blue icon, gives the others the
     * white or default icon, then opens that tab's screen. onResume sets the home tab back to blue
     * when this fragment is shown again.
     */
    private void footerSetup() {
        homeFooter.setImageResource(R.drawable.home_blue);
        homeFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homeFooter.setImageResource(R.drawable.home_blue);
                dealsFooter.setImageResource(R.drawable.deals_white);
                profileFooter.setImageResource(R.drawable.profile_white);
                categoriesFooter.setImageResource(R.drawable.category_white);
                trackFooter.setImageResource(R.drawable.track_tab);
                // FLAG_ACTIVITY_CLEAR_TOP brings an existing HomeActivity to the front and closes
                // the activities above it. NEW_TASK lets the same intent work from a non-activity
                // context.
                Intent i = new Intent(getContext(), HomeActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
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
                // Opens the deals screen with the same flag pair the home tab uses.
                Intent i = new Intent(getActivity(), HomeDealActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }
        });


        profileFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homeFooter.setImageResource(R.drawable.home_white);
                dealsFooter.setImageResource(R.drawable.deals_white);
                profileFooter.setImageResource(R.drawable.profile_blue);
                categoriesFooter.setImageResource(R.drawable.category_white);
                trackFooter.setImageResource(R.drawable.track_order_white);
                // The profile tab goes to the account screen only for a logged-in user; otherwise
                // it goes to login.
                if (EBazarApplication.getInstance().isUserLoggedIn()) {
                    Intent intent = new Intent(getActivity(), MyAccountActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    // The "sell_your" extra with value "account" is passed to LoginActivity, which
                    // can use it to tell what started the login.
                    intent.putExtra("sell_your", "account");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);

                }

            }
        });

        categoriesFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The categories tab starts its activity first and repaints the icons afterwards.
                // The order has no visible effect, because the icon changes apply to this
                // fragment's own views.
                Intent intent = new Intent(getContext(), CategoryListActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);


                homeFooter.setImageResource(R.drawable.home_white);
                dealsFooter.setImageResource(R.drawable.deals_white);
                profileFooter.setImageResource(R.drawable.profile_white);
                categoriesFooter.setImageResource(R.drawable.category_blue);
                trackFooter.setImageResource(R.drawable.track_order_white);
            }
        });

        trackFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homeFooter.setImageResource(R.drawable.home_white);
                dealsFooter.setImageResource(R.drawable.deals_white);
                profileFooter.setImageResource(R.drawable.profile_white);
                categoriesFooter.setImageResource(R.drawable.category_white);
                trackFooter.setImageResource(R.drawable.track_order_blue);
                // Unlike the other tabs, track-order starts its activity with no extra flags, so
                // it goes on top of the current task's stack.
                Intent intent = new Intent(getActivity(), TrackYourOrderActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Overload that opens the "view all" list for a section key. Inside it, startActivity(intent)
     * resolves to the Fragment method that takes an Intent, not back to this String overload,
     * because of the argument type.
     */
    public void startActivity(String type) {
        Intent intent = new Intent(getActivity(), ViewAllListActivity.class);
        intent.putExtra("type", type);
        startActivity(intent);
    }


    /**
     * Posts the main home-page request with request code 102. Its handler sets up the banner
     * pager, saves contact strings and starts the auto-scroll timer.
     */
    private void getAllData() {
        // Shows the current push id, possibly null, in the `test` view as the request is built.
        test.setText(reg_ID);
        startTime = System.currentTimeMillis();
        NetworkRequest.Builder builder = new NetworkRequest.Builder(NetworkRequest.MethodType.POST,
                ConstantValues.HomePageWebServices.HOME_WEBSERVICE_URL, 102);
        // Login id and email come from preferences. When nobody is logged in they are whatever
        // PreferenceHelper returns for missing keys.
        String user_id = preferenceHelper.getString("LOGINID");
        String userEmail = preferenceHelper.getString("LOGINEMAIL");

        builder.addParameter("user_id", user_id);
        builder.addParameter("email_id", userEmail);
        builder.addParameter("device_type", device_type);
        // "push_id" is left out entirely when no id has been read yet, instead of being sent
        // empty.
        if (reg_ID != null)
            builder.addParameter("push_id", reg_ID);
        builder.addParameter("version", "5.1.0");
        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);

        NetworkRequest request = builder.build();
        // The job holds this fragment as its client, so the response comes back through
        // onBackgroundJobComplete with code 102.
        NetworkJob job = new NetworkJob(this, request);
        job.execute();

    }

    /**
     * Shows the progress dialog and then requests the home banners with code 143. The 143 handler
     * calls closeProgressDialog after it processes a response.
     */
    private void getBannerData() {
        startTime1 = System.currentTimeMillis();
        // Code 143 is the only request here that opens the shared progress dialog. Most handlers
        // still call closeProgressDialog in a finally block, so a dialog opened anywhere is closed
        // by whichever of them completes first.
        Methods.showProgressDialog(getActivity());
        NetworkRequest.Builder builder = new NetworkRequest.Builder(NetworkRequest.MethodType.POST,
                ConstantValues.HomePageBanners.HOME_BANNERS_URL, 143);

        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);

        NetworkRequest request = builder.build();
        NetworkJob job = new NetworkJob(this, request);
        job.execute();
    }


    /**
     * Fetches the published app version with a GET under code 146. The handler compares it with a
     * fixed build number and may force an upgrade prompt.
     */
    private void getVersionCode() {

        startTime2 = System.currentTimeMillis();
        NetworkRequest.Builder builder = new NetworkRequest.Builder(NetworkRequest.MethodType.GET,
                ConstantValues.ApplicationVersion.CHECK_APP_VERSION_URL,
                146);

        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);

        NetworkRequest request = builder.build();
        NetworkJob job = new NetworkJob(this, request);
        job.execute();

    }

    /**
     * Requests the horizontal top-menu data under code 1012. On success its handler fills
     * flipkartRecyclerView through initViews.
     */
    private void getFlipkartMenuData() {
        com.activeandroid.util.Log.d("Flipkart", "getFlipkartMenuData()");
        NetworkRequest.Builder builder = new NetworkRequest.Builder(NetworkRequest.MethodType.POST,
                ConstantValues.HomePageFlipkart.HOME_FLIPKART_URL, 1012);
        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);

        NetworkRequest request = builder.build();
        NetworkJob job = new NetworkJob(this, request);
        job.execute();
    }

    /**
     * Requests the user's recently viewed products under code 166, keyed by the stored login id.
     * onResume calls it only when a user is logged in.
     */
    private void getRecentView() {
        NetworkRequest.Builder builder = new NetworkRequest.Builder(NetworkRequest.MethodType.POST,
                ConstantValues.RecentlyViewed.RECENTLY_VIEW_URL, 166);
        builder.addParameter(ConstantValues.RecentlyViewed.USER_ID, preferenceHelper.getString("LOGINID"));
        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);

        NetworkRequest request = builder.build();
        NetworkJob job = new NetworkJob(this, request);
        job.execute();

    }

    /**
     * Requests the top brands list under code 163. The handler shows llTopBrandsLayout only when
     * the list is non-empty.
     */
    private void getTopBrands() {
        NetworkRequest.Builder builder = new NetworkRequest.Builder(NetworkRequest.MethodType.POST,
                ConstantValues.TopBrands.TOP_BRANDS_URL, 163);
        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);

        NetworkRequest request = builder.build();
        NetworkJob job = new NetworkJob(this, request);
        job.execute();

    }

    /**
     * Requests featured products under code 164, a code that onBackgroundJobComplete has no branch
     * for.
     */
    private void getFeaturedProducts() {
        NetworkRequest.Builder builder = new NetworkRequest.Builder(NetworkRequest.MethodType.POST,
                ConstantValues.FeaturedProducts.FEATURED_PRODUCTS_URL, 164);
        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);

        NetworkRequest request = builder.build();
        NetworkJob job = new NetworkJob(this, request);
        job.execute();
    }


    /**
     * Requests best sellers for the stored user id under the BEST_SELLER constant code. It is
     * called from onCreateView and again from every onResume.
     */
    private void getBestSeller() {
        NetworkRequest.Builder builder = new NetworkRequest.Builder(NetworkRequest.MethodType.POST,
                ConstantValues.BEST_SELLER.BEST_SELLER_URL, ConstantValues.BEST_SELLER.RC_BEST_SELLER);
        String user_id = preferenceHelper.getString("LOGINID");
        builder.addParameter("user_id", user_id);
        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);

        NetworkRequest request = builder.build();
        NetworkJob job = new NetworkJob(this, request);
        job.execute();
    }


    /**
     * Requests recommended accessories for the stored user id under the ACCESSORIES constant code.
     * onResume calls it each time the fragment comes back on screen.
     */
    private void getAcessoriesRecomemded() {
        NetworkRequest.Builder builder = new NetworkRequest.Builder(NetworkRequest.MethodType.POST,
                ConstantValues.ACCESSORIES.ACCESSORIES_URL, ConstantValues.ACCESSORIES.RC_ACCESSORIES);
        String user_id = preferenceHelper.getString("LOGINID");
        builder.addParameter("user_id", user_id);
        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);

        NetworkRequest request = builder.build();
        NetworkJob job = new NetworkJob(this, request);
        job.execute();
    }


    /**
     * Requests the service banners under code 190. The handler fills recyclerviewHomeBannerPage,
     * which sits in the llEBAdvantages block.
     */
    private void getHomeBannerService() {
        NetworkRequest.Builder builder = new NetworkRequest.Builder(NetworkRequest.MethodType.POST,
                ConstantValues.HomeBannerService.HOME_BANNER_SERVICE_URL, 190);
        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        NetworkRequest request = builder.build();

        NetworkJob job = new NetworkJob(this, request);
        job.execute();
    }

    /**
     * Requests the accepted payment methods under code 191, shown as a horizontal logo list when
     * the server returns any.
     */
    private void getPaymentMethod() {
        NetworkRequest.Builder builder = new NetworkRequest.Builder(NetworkRequest.MethodType.POST,
                ConstantValues.PaymentMethod.PAYMENT_METHOD_URL, 191);
        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);

        NetworkRequest request = builder.build();
        NetworkJob job = new NetworkJob(this, request);
        job.execute();
    }

    /**
     * Requests the hot-selling products under code 165. The response holds three lists, brand new,
     * open box and pre-owned, each drawn as two tiles.
     */
    public void getHotSellingBrands() {
        NetworkRequest.Builder builder = new NetworkRequest.Builder(NetworkRequest.MethodType.POST,
                ConstantValues.HotSellingBrands.HOT_SELLING_BRANDS_URL, 165);

        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);

        NetworkRequest request = builder.build();
        NetworkJob job = new NetworkJob(this, request);
        job.execute();
    }

    /**
     * Looks up views in the inflated layout, attaches click handlers and sets a horizontal
     * LinearLayoutManager on each section list. Adapters are attached later, when the matching
     * network response arrives.
     */
    public void initComponent(View layout) {

        // For a logged-out user, clears the stored cart quote id and sets the cart count to 0, so
        // no cart state carries into the anonymous session.
        if (!EBazarApplication.getInstance().isUserLoggedIn()) {
            preferenceHelper.addString(ConstantValues.AddToCart.QUOTE_ID, "");
            preferenceHelper.addInteger("CART_COUNT", 0);
        }
        whatsAppButton = layout.findViewById(R.id.whats_app);
        test = layout.findViewById(R.id.test);

        txtAutoComplete = (AutoCompleteTextView) layout.findViewById(R.id.txtAutoComplete);
        // Clears focus so the search field does not take focus when the screen opens. The real
        // search happens in SearchActivity, which onClick opens for this view.
        txtAutoComplete.clearFocus();
        txtAutoComplete.setOnClickListener(this);

        fragmentActivity = getActivity();
        bannerViewPager = (ViewPager) layout.findViewById(R.id.bannerViewPager);
        circlePageIndicator = (CircleIndicator) layout.findViewById(R.id.circlePageIndicator);
        // A color value of 0 is fully transparent, so the indicator draws no background of its own
        // behind the dots.
        circlePageIndicator.setBackgroundColor(0);
        circlePageIndicator.setDrawingCacheBackgroundColor(getResources().getColor(R.color.circle_indicator_color));

        flipkartRecyclerView = layout.findViewById(R.id.toolFrame1);


        // The WhatsApp button first checks that the package is installed. If it is, a VIEW intent
        // opens a send link built from the constant phone number and message.
        whatsAppButton.setOnClickListener(v -> {
            // IsAppInstalled shows its own "not installed" alert on failure, and the else branch
            // below shows a second one. A first-time failure therefore shows two alerts.
            isInstalled = IsAppInstalled("com.whatsapp");
            if (isInstalled) {
                Intent sendIntent = new Intent("android.intent.action.VIEW");
                // The phone number is written straight after a fixed dialing prefix, and the
                // message constant is added as the text parameter without further encoding.
                String url = "http://api.whatsapp.com/send?phone=+91" + ConstantValues.WHATS_APP_MOBILE + "&text=" + ConstantValues.WHATS_APP_MESSAGE;
                sendIntent.setData(Uri.parse(url));
                startActivity(sendIntent);
            } else {
                AlertHelper.Alert("What's app not Installed!", requireContext());
            }
        });

        // Opens the suggestion dropdown on every touch. Returning false does not consume the
        // event, so the click still reaches onClick, which opens SearchActivity.
        txtAutoComplete.setOnTouchListener((v, event) -> {
            txtAutoComplete.showDropDown();
            return false;
        });
        syg_logo = layout.findViewById(R.id.syg_logo);
        syg_logo.setOnClickListener(this);

        suvidha_logo = layout.findViewById(R.id.suvidha_logo);
        suvidha_logo.setOnClickListener(this);

        homeFooter = layout.findViewById(R.id.home);
        dealsFooter = layout.findViewById(R.id.deals);
        profileFooter = layout.findViewById(R.id.profile);
        categoriesFooter = layout.findViewById(R.id.categories);
        trackFooter = layout.findViewById(R.id.track_order);
        llBestSeller = layout.findViewById(R.id.llBestSeller);

        llHomeServiceBaner = layout.findViewById(R.id.llHomeServiceBaner);
        llEBAdvantages = layout.findViewById(R.id.llEBAdvantages);

        freeShipping = layout.findViewById(R.id.free_shippng);
        EBOneyearWarranty = layout.findViewById(R.id.one_year_EB_warranty);
        EBServiceCenter = layout.findViewById(R.id.EB_service_center);
        EBReturnPolicy = layout.findViewById(R.id.EB_return_policy);
        EBAdvantages = layout.findViewById(R.id.EB_advantages);
        CertifiedProducts = layout.findViewById(R.id.certified_pre_owned_products);
        mar = layout.findViewById(R.id.mar);


        // Several info images open EBAdvantagesActivity with an empty title and a different URL
        // constant. The activity shows the content found at that URL.
        mar.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), EBAdvantagesActivity.class);
            intent.putExtra("title", "");
            intent.putExtra("URL", ConstantValues.MAR);
            startActivity(intent);
        });

        freeShipping.setOnClickListener(v -> {

            Intent intent = new Intent(getActivity(), EBAdvantagesActivity.class);
            intent.putExtra("title", "");
            intent.putExtra("URL", ConstantValues.FREE_SHIPPING);
            startActivity(intent);
        });
        // The warranty and service-center images open their own activities directly, with no
        // extras.
        EBOneyearWarranty.setOnClickListener(v -> {
            startActivity(new Intent(getContext(), EBWarrantyActivity.class));
        });

        EBServiceCenter.setOnClickListener(v -> {
            startActivity(new Intent(getContext(), ServiceCentersActivity.class));
        });
        EBReturnPolicy.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), EBAdvantagesActivity.class);
            intent.putExtra("title", "");
            intent.putExtra("URL", ConstantValues.RETURN_POLICY);
            startActivity(intent);
        });
        EBAdvantages.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), EBAdvantagesActivity.class);
            intent.putExtra("title", "");
            intent.putExtra("URL", ConstantValues.EB_BULK_ORDER);
            startActivity(intent);
        });
        CertifiedProducts.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), EBAdvantagesActivity.class);
            intent.putExtra("title", "");
            intent.putExtra("URL", ConstantValues.EB_PREOWNED_PRODUCT_CONTENT);
            startActivity(intent);
        });

        // Each horizontal list gets its own LinearLayoutManager instance, because a RecyclerView
        // cannot share a layout manager with another one.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        recyclerviewRecentlyViewd = (RecyclerView) layout.findViewById(R.id.recyclerviewRecentlyViewd);
        recyclerviewRecentlyViewd.setLayoutManager(linearLayoutManager);
        // Spacing in pixels between items in the recently viewed list. The same value is reused
        // for the best-seller, service-banner and accessories lists.
        int spCount = getResources().getDimensionPixelSize(R.dimen.divider);
        SpacesItemDecoration mSpaceItemDecoration = new SpacesItemDecoration(spCount);
        recyclerviewRecentlyViewd.addItemDecoration(mSpaceItemDecoration);

        rllRecentlyViewed = layout.findViewById(R.id.rllRecentlyViewed);
        llRecentlyView = layout.findViewById(R.id.llRecentlyView);
        llrecentRecycler = layout.findViewById(R.id.llrecentRecycler);


        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        llTopBrandsLayout = (LinearLayout) layout.findViewById(R.id.llTopBrandsLayout);
        recyclerviewTopBrands = (RecyclerView) layout.findViewById(R.id.recyclerviewTopBrands);
        recyclerviewTopBrands.setLayoutManager(linearLayoutManager2);
        int dCount = getResources().getDimensionPixelSize(R.dimen.padding_iii);
        SpacesItemDecoration mSpaceItemDecoration2 = new SpacesItemDecoration(dCount);
        recyclerviewTopBrands.addItemDecoration(mSpaceItemDecoration2);


        LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        llPaymentMethod = (LinearLayout) layout.findViewById(R.id.llPaymentMethod);
        recyclerviewPaymentMethod = (RecyclerView) layout.findViewById(R.id.recyclerviewPaymentMethod);
        recyclerviewPaymentMethod.setLayoutManager(linearLayoutManager3);
        int pCount = getResources().getDimensionPixelSize(R.dimen.padding_iii);
        SpacesItemDecoration paymentItemDecoration = new SpacesItemDecoration(pCount);
        recyclerviewPaymentMethod.addItemDecoration(paymentItemDecoration);


        LinearLayoutManager linearLayoutManager4 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        llBestSeller = (LinearLayout) layout.findViewById(R.id.llBestSeller);
        recyclerviewListBestSeller = (RecyclerView) layout.findViewById(R.id.recyclerviewListBestSeller);
        recyclerviewListBestSeller.setLayoutManager(linearLayoutManager4);
        // llBestSeller is looked up again here. It is the same view found earlier, so the field
        // value does not change.
        recyclerviewListBestSeller.addItemDecoration(new SpacesItemDecoration(spCount));


        LinearLayoutManager linearLayoutManager5 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerviewHomeBannerPage = (RecyclerView) layout.findViewById(R.id.recyclerVieEBAdvantages);
        // Scrollbars are turned off so the service-banner strip shows no scrollbar while the user
        // scrolls through it.
        recyclerviewHomeBannerPage.setHorizontalScrollBarEnabled(false);
        recyclerviewHomeBannerPage.setVerticalScrollBarEnabled(false);
        recyclerviewHomeBannerPage.setLayoutManager(linearLayoutManager5);
        recyclerviewHomeBannerPage.addItemDecoration(new SpacesItemDecoration(spCount));


        LinearLayoutManager linearLayoutManager6 = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        llAcessorries = (LinearLayout) layout.findViewById(R.id.llAcessorries);
        recyclerviewListAcessorries = (RecyclerView) layout.findViewById(R.id.recyclerviewListAcessorries);
        recyclerviewListAcessorries.setLayoutManager(linearLayoutManager6);
        recyclerviewListAcessorries.addItemDecoration(new SpacesItemDecoration(spCount));

    }

    /**
     * Runs on every return to this fragment, including first display right after onCreateView.
     * Because of that, the best-seller list is requested twice on first show, and the later
     * response replaces the earlier adapter.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((BaseActivity) getActivity()).invalidate_ActionBar();
        // Sets the footer icons back to the home-selected state, since a tab click set another
        // tab's icon before leaving.
        homeFooter.setImageResource(R.drawable.home_blue);
        dealsFooter.setImageResource(R.drawable.deals_white);
        profileFooter.setImageResource(R.drawable.profile_white);
        categoriesFooter.setImageResource(R.drawable.category_white);
        trackFooter.setImageResource(R.drawable.track_order_white);

        // Keeps the soft keyboard hidden, so the search field does not raise it when the screen
        // comes back.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // The sections refreshed here are the ones that can change while the user is elsewhere:
        // accessories, best sellers, top brands and recently viewed.
        if (NetworkHelper.isOnline(getActivity())) {
            getAcessoriesRecomemded();
            getBestSeller();
            getTopBrands();
            // Recently viewed is per user, so it is requested only when a user is logged in. The
            // 166 handler also checks the login state before showing the list.
            if (EBazarApplication.getInstance().isUserLoggedIn()) {
                getRecentView();
            }
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // The tracker is fetched on every start, so onClick's analytics calls use the current
        // application tracker.
        tracker = EBazarApplication.getInstance().getTracker();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the banner auto-scroll when the view is destroyed, so RemindTask no longer changes
        // a pager that is gone. The timer is null if no home data ever arrived.
        if (timer != null)
            timer.cancel();
    }


    /**
     * Errors and aborts are not acted on, so each section keeps whatever visibility it had before
     * the request.
     */
    @Override
    public void onBackgroundJobError(int requestCode, Object response) {

    }

    @Override
    public void onBackgroundJobAbort(int requestCode, Object response) {

    }


    /**
     * Dispatches one finished request by its code. The checks are separate ifs, not else-ifs, but
     * every code is different, so only one branch runs. Most branches parse with Gson, show or
     * hide their section by the status field and list size, and call closeProgressDialog in
     * finally, whatever the result.
     */
    @Override
    public void onBackgroundJobComplete(int requestCode, Object response) {

        // Promotional popup: when the status is 1, the product id, image URL, duration and click
        // label from the response are passed to PromotionalActivity. Any parse failure is ignored.
        if (requestCode == ConstantValues.PromoPopup.RC_PROMO_POPUP) {
            try {
                Gson gson = new Gson();
                LoginModel loginDetailsModel = gson.fromJson(((NetworkResponse) response).getResponseString(), LoginModel.class);
                // Only status 1 counts as success. Any other value skips the popup without a
                // message.
                if (loginDetailsModel.getStatus() == 1) {
                    Intent intent = new Intent(getActivity(), PromotionalActivity.class);
                    intent.putExtra("product_id", loginDetailsModel.getProduct_id());
                    intent.putExtra("img_url", loginDetailsModel.getImg_url());
                    intent.putExtra("duration", loginDetailsModel.getDuration());
                    intent.putExtra("event_click_label", loginDetailsModel.getEvent_click_label());
                    startActivity(intent);
                }
            } catch (Exception e) {
            }
        }


//home page data
        if (requestCode == 102) {
            // Home data, code 102. The banner list sets up the pager and its indicator, contact
            // strings are saved for other screens, and the banner count goes to preferences for
            // pageSwitcher.
            try {
                Gson gson = new Gson();
                // If the JSON is null or has no data, a NullPointerException here or below reaches
                // the catch, which shows the generic load-failure alert.
                HomePageModel loginDetailsModel = gson.fromJson(((NetworkResponse) response).getResponseString(), HomePageModel.class);
                if (loginDetailsModel.getStatus() == 1) {

                    ArrayList<Banner> banners = (ArrayList<Banner>) loginDetailsModel.getData().getBanners();
                    // Contact, support and bulk-order strings are stored under fixed keys, so
                    // other screens can read them from preferences without calling the server
                    // again.
                    preferenceHelper.addString("CONTACT_US", loginDetailsModel.getContact_us());
                    preferenceHelper.addString("SUPPORT_CONTACTS", loginDetailsModel.getSupport_contacts());
                    preferenceHelper.addString("BULK_CONTACT", loginDetailsModel.getBulk_contact());

                    //BannerImages
                    bannerPagerAdapter = new BannerPagerAdapter(getChildFragmentManager(), banners);
                    bannerViewPager.setAdapter(bannerPagerAdapter);
                    // The indicator attaches to the pager only after the adapter is set, so it can
                    // build one dot per banner.
                    circlePageIndicator.setViewPager(bannerViewPager);


                    // The banner count travels through preferences: pageSwitcher reads "PAGERSIZE"
                    // into pagerSize, and RemindTask wraps around at that count.
                    preferenceHelper.addInteger("PAGERSIZE", banners.size());
                    // The server may send a rotation interval in seconds; without one it defaults
                    // to 5. If the interval is 0, scheduleAtFixedRate throws
                    // IllegalArgumentException for a non-positive period, which the catch turns
                    // into the load-failure alert.
                    if (loginDetailsModel.getTime() != null) {
                        pageSwitcher(loginDetailsModel.getTime());
                    } else {
                        pageSwitcher(5);
                    }

                } else {

                    // A non-success status shows the server's own message. The empty-string prefix
                    // turns a null message into text instead of throwing.
                    AlertHelper.Alert("" + loginDetailsModel.getMessage(), getActivity());
                }
            } catch (Exception e) {
                e.printStackTrace();
                // The same alert covers JSON that cannot be parsed and any exception while setting
                // up the pager.
                AlertHelper.Alert("Unable to load home page. Please try again.", getActivity());
            } finally {
                // Closes the shared progress dialog on every outcome, including when this request
                // itself never opened it.
                Methods.closeProgressDialog();
            }
        }


        // Home banners, code 143. The whole list is kept in bannerList, because onClick later
        // reads entries by fixed position.
        if (requestCode == 143) {
            //homepage banner
            HomePageBannerModel loginDetailsModel = new Gson().fromJson(((NetworkResponse) response).getResponseString(), HomePageBannerModel.class);
            if (loginDetailsModel.getStatus() == 1) {

                bannerList = loginDetailsModel.getBanners();
                // The loop runs inside runOnUiThread because it loads images into views and can
                // show a dialog.
                fragmentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        for (Banner item : bannerList) {
                            if (item.getBanner_type().equals("category")) {
                                if (item.getCategory_id().equals("60")) {
                                    if (item.getEventClickLabel().equals("open-box-laptop")) {
                                    }
                                }
                                if (item.getCategory_id().equals("94")) {
                                    if (item.getEventClickLabel().equals("open-box-mobile")) {
                                    }
                                }

                                if (item.getCategory_id().equals("11")) {
                                    if (item.getEventClickLabel().equals("pre-owned-laptop")) {
                                    }
                                }
                                if (item.getCategory_id().equals("97")) {
                                    if (item.getEventClickLabel().equals("pre-owned-mobile")) {
                                    }
                                }

                            }


                            // A banner of type "gst", compared without regard to case, supplies
                            // the image for imgGSTIN.
                            if ((item.getBanner_type().equalsIgnoreCase("gst"))) {
                                Picasso.with(fragmentActivity).load(item.getBannerImage()).into(imgGSTIN);
                            }

                            // The "home-popup" banner shows only when the "screen" preference
                            // holds "splash". The next line clears that preference, so the popup
                            // shows once until the preference is set to "splash" again.
                            if ((item.getBanner_type().equalsIgnoreCase("home-popup") && preferenceHelper.getString("screen").equalsIgnoreCase("splash"))) {
                                preferenceHelper.addString("screen", "");
                                final Dialog imgDialog = new Dialog(getActivity());
                                Window window = imgDialog.getWindow();
                                Window window1 = getActivity().getWindow();
                                imgDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                LayoutInflater inflater = requireActivity().getLayoutInflater();
                                // The dialog uses a layout with no title bar and is inflated with
                                // a null parent, since a Dialog's content has no parent view to
                                // attach to yet.
                                View dialog = inflater.inflate(R.layout.image_layout, null);

                                imgDialog.setContentView(dialog);

                                imgDialog.setCanceledOnTouchOutside(true);
                                // The popup is shown first and the image is loaded after, because
                                // imgPopup can only be found once the dialog's content view has
                                // been set. Picasso fills the image in when it finishes loading.
                                imgDialog.show();

                                ImageView imgPopup = (ImageView) imgDialog.findViewById(R.id.imgPopup);
                                Picasso.with(fragmentActivity).load(item.getBannerImage()).into(imgPopup);

                                // The popup closes itself 5000 ms after it appears, unless the
                                // user has already closed it by touching outside it.
                                final Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        imgDialog.dismiss();
                                    }
                                }, 5000);
                            }
                        }


                    }
                });


            }


            // Unlike the other branches, this close sits outside any try, so it runs only if
            // parsing the banner response did not throw.
            Methods.closeProgressDialog();
        }
        // Version check, code 146. A non-cancellable dialog appears only when the server's version
        // number is greater than the fixed value 131 compiled in here.
        if (requestCode == 146) {
            try {
                AppVersionModel appVersionModel = new Gson().fromJson(((NetworkResponse) response).getResponseString(), AppVersionModel.class);
                if (appVersionModel.getStatus() == 1) {

                    // Example: a server value of 131 shows nothing, while 132 shows the upgrade
                    // prompt. Any parse failure only logs the stack trace.
                    if (131 < appVersionModel.getData().getAppVersion()) {
                        new AlertDialog.Builder(getActivity())
                                .setMessage("We have introduced new features in the app, click ok to upgrade to newer version now.")
                                .setTitle("")
                                .setCancelable(false)
                                .setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                final String appPackageName = getActivity().getPackageName();
                                                try {
                                                    // First tries the Play Store app's market URI for
                                                    // this package.
                                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                                } catch (ActivityNotFoundException anfe) {
                                                    // If no app handles the market scheme, startActivity
                                                    // throws ActivityNotFoundException, and the same
                                                    // listing opens as a web page instead.
                                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                                                }
                                            }
                                        })
                                .setNegativeButton("NOT NOW", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // Declining the upgrade closes the host activity, so the
                                        // user cannot keep using the home screen without
                                        // upgrading.
                                        getActivity().finish();

                                    }
                                })
                                .show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        // Top brands, code 163. The list is read from the brands field of the same HomePageModel
        // type used for home data.
        if (requestCode == 163) {
            try {
                HomePageModel loginDetailsModel = new Gson().fromJson(((NetworkResponse) response).getResponseString(), HomePageModel.class);
                if (loginDetailsModel.getStatus() == 1) {

                    ArrayList<SellYourGadgetCategory> topBrands = (ArrayList<SellYourGadgetCategory>) loginDetailsModel.getData().getBrands();
                    // An empty list and a non-success status both hide the section. A parse
                    // exception is ignored and leaves the section as it was.
                    if (topBrands.size() != 0) {

                        llTopBrandsLayout.setVisibility(View.VISIBLE);
                        adapter = new TopBrandsAdapter(getActivity(), topBrands);
                        recyclerviewTopBrands.setAdapter(adapter);

                    } else {
                        llTopBrandsLayout.setVisibility(View.GONE);
                    }
                } else {
                    llTopBrandsLayout.setVisibility(View.GONE);
                }
            } catch (Exception e) {

            } finally {
                Methods.closeProgressDialog();
            }
        }


        // Recently viewed, code 166. Any failure, including a thrown exception, hides both the
        // wrapper layout and the list.
        if (requestCode == 166) {
            try {
                FeaturedProductModel flashsaledetailsodel = new Gson().fromJson(((NetworkResponse) response).getResponseString(), FeaturedProductModel.class);
                if (flashsaledetailsodel.getStatus() == 1) {
                    ArrayList<ProductCollection__> featuredProducts = (ArrayList<ProductCollection__>) flashsaledetailsodel.getData();
                    // Login is checked again here, so a response that arrives after logout is not
                    // shown.
                    if (featuredProducts != null && featuredProducts.size() > 0 && EBazarApplication.getInstance().isUserLoggedIn()) {
                        llRecentlyView.setVisibility(View.VISIBLE);
                        recyclerviewRecentlyViewd.setVisibility(View.VISIBLE);
                        FeaturedProductsHomeAdapter adapter = new FeaturedProductsHomeAdapter(getActivity(), R.layout.recently_viewed_item_home, featuredProducts, false);
                        recyclerviewRecentlyViewd.setAdapter(adapter);
                    } else {
                        llRecentlyView.setVisibility(View.GONE);
                        recyclerviewRecentlyViewd.setVisibility(View.GONE);
                    }
                } else {
                    llRecentlyView.setVisibility(View.GONE);
                    recyclerviewRecentlyViewd.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                llRecentlyView.setVisibility(View.GONE);
                recyclerviewRecentlyViewd.setVisibility(View.GONE);
            } finally {
                Methods.closeProgressDialog();
            }

        }

        // Payment methods, code 191. It follows the same visible-or-gone pattern as recently
        // viewed, with PaymentMethodAdapter drawing the logos.
        if (requestCode == 191) {
            try {
                PaymentMethodModel flashsaledetailsodel = new Gson().fromJson(((NetworkResponse) response).getResponseString(), PaymentMethodModel.class);
                if (flashsaledetailsodel.getStatus() == 1) {
                    ArrayList<PaymentMethod> featuredProducts = (ArrayList<PaymentMethod>) flashsaledetailsodel.getData();
                    if (featuredProducts != null && featuredProducts.size() > 0) {
                        llPaymentMethod.setVisibility(View.VISIBLE);
                        recyclerviewPaymentMethod.setVisibility(View.VISIBLE);
                        PaymentMethodAdapter adapter = new PaymentMethodAdapter(getActivity(), featuredProducts);
                        recyclerviewPaymentMethod.setAdapter(adapter);
                    } else {
                        llPaymentMethod.setVisibility(View.GONE);
                        recyclerviewPaymentMethod.setVisibility(View.GONE);
                    }
                } else {
                    llPaymentMethod.setVisibility(View.GONE);
                    recyclerviewPaymentMethod.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                llPaymentMethod.setVisibility(View.GONE);
                recyclerviewPaymentMethod.setVisibility(View.GONE);
            } finally {
                Methods.closeProgressDialog();
            }

        }

        // Accessories use the same product model and item layout as recently viewed and best
        // sellers. Only the target layout and list differ.
        if (requestCode == ConstantValues.ACCESSORIES.RC_ACCESSORIES) {
            try {
                FeaturedProductModel flashsaledetailsodel = new Gson().fromJson(((NetworkResponse) response).getResponseString(), FeaturedProductModel.class);
                if (flashsaledetailsodel.getStatus() == 1) {
                    ArrayList<ProductCollection__> featuredProducts = (ArrayList<ProductCollection__>) flashsaledetailsodel.getData();
                    if (featuredProducts != null && featuredProducts.size() > 0) {
                        llAcessorries.setVisibility(View.VISIBLE);
                        recyclerviewListAcessorries.setVisibility(View.VISIBLE);
                        FeaturedProductsHomeAdapter adapter = new FeaturedProductsHomeAdapter(getActivity(), R.layout.recently_viewed_item_home, featuredProducts, false);
                        recyclerviewListAcessorries.setAdapter(adapter);
                    } else {
                        llAcessorries.setVisibility(View.GONE);
                        recyclerviewListAcessorries.setVisibility(View.GONE);
                    }
                } else {
                    llAcessorries.setVisibility(View.GONE);
                    recyclerviewListAcessorries.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                llAcessorries.setVisibility(View.GONE);
                recyclerviewListAcessorries.setVisibility(View.GONE);
            } finally {
                Methods.closeProgressDialog();
            }

        }

        // Best sellers: a non-empty list attaches a new adapter. Every other outcome, including an
        // exception, hides the section.
        if (requestCode == ConstantValues.BEST_SELLER.RC_BEST_SELLER) {
            try {
                FeaturedProductModel flashsaledetailsodel = new Gson().fromJson(((NetworkResponse) response).getResponseString(), FeaturedProductModel.class);
                if (flashsaledetailsodel.getStatus() == 1) {
                    ArrayList<ProductCollection__> featuredProducts = (ArrayList<ProductCollection__>) flashsaledetailsodel.getData();
                    if (featuredProducts != null && featuredProducts.size() > 0) {
                        llBestSeller.setVisibility(View.VISIBLE);
                        recyclerviewListBestSeller.setVisibility(View.VISIBLE);
                        FeaturedProductsHomeAdapter adapter = new FeaturedProductsHomeAdapter(getActivity(), R.layout.recently_viewed_item_home, featuredProducts, false);
                        recyclerviewListBestSeller.setAdapter(adapter);
                    } else {
                        llBestSeller.setVisibility(View.GONE);
                        recyclerviewListBestSeller.setVisibility(View.GONE);
                    }
                } else {
                    llBestSeller.setVisibility(View.GONE);
                    recyclerviewListBestSeller.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                llBestSeller.setVisibility(View.GONE);
                recyclerviewListBestSeller.setVisibility(View.GONE);
            } finally {
                Methods.closeProgressDialog();
            }

        }

        // Service banners, code 190. On status 1 the outer llEBAdvantages block stays visible even
        // when the list is empty; only the RecyclerView is hidden.
        if (requestCode == 190) {
            try {
                ServiceBanners homeBannerService = new Gson().fromJson(((NetworkResponse) response).getResponseString(), ServiceBanners.class);
                if (homeBannerService.getStatus() == 1) {
                    ArrayList<HomeServiceBannerModel> homeBannerServiceBanners = (ArrayList<HomeServiceBannerModel>) homeBannerService.getBanners();
                    // Set visible before the size check, so an empty list still leaves the block
                    // on screen.
                    llEBAdvantages.setVisibility(View.VISIBLE);
                    if (homeBannerServiceBanners != null && homeBannerServiceBanners.size() > 0) {
                        llEBAdvantages.setVisibility(View.VISIBLE);
                        recyclerviewHomeBannerPage.setVisibility(View.VISIBLE);
                        HomePageBannerServiceAdapter adapter = new HomePageBannerServiceAdapter(getActivity(), homeBannerServiceBanners);
                        recyclerviewHomeBannerPage.setAdapter(adapter);
                    } else {
                        recyclerviewHomeBannerPage.setVisibility(View.GONE);
                    }
                } else {
                    llEBAdvantages.setVisibility(View.GONE);
                    recyclerviewHomeBannerPage.setVisibility(View.GONE);
                }
            } catch (Exception e) {

                // When parsing throws, this branch hides llHomeServiceBaner and the list, not the
                // llEBAdvantages block that the success path controls.
                llHomeServiceBaner.setVisibility(View.GONE);
                recyclerviewHomeBannerPage.setVisibility(View.GONE);

            } finally {
                Methods.closeProgressDialog();
            }
        }
            // Code 167 only shows the message field of the response as an alert. Parse failures
            // are ignored.
            if (requestCode == 167) {
                try {
                    Gson gson = new Gson();
                    HotSellingBrandsModel hotSellingBrandsModel = gson.fromJson(((NetworkResponse) response).getResponseString(), HotSellingBrandsModel.class);
                    AlertHelper.Alert("" + hotSellingBrandsModel.getMessage(), getActivity());
                } catch (Exception e) {

                } finally {
                    Methods.closeProgressDialog();
                }
            }
            // Hot-selling products, code 165. The brand new, open box and pre-owned lists are
            // handled in turn, each in its own inner try, so a failure in one section hides only
            // that section.
            if (requestCode == 165) {
                try {
                    HotSellingBrandsModel hotSellingBrandsModel = new Gson().fromJson(((NetworkResponse) response).getResponseString(), HotSellingBrandsModel.class);
                    if (hotSellingBrandsModel.getStatus() == 1) {
                        // Any of the three lists may be null. A null list takes the else path
                        // below and hides its section.
                        ArrayList<ProductCollection__> openBoxList = (ArrayList<ProductCollection__>) hotSellingBrandsModel.getData().getOpenbox();
                        ArrayList<ProductCollection__> preOwnedList = (ArrayList<ProductCollection__>) hotSellingBrandsModel.getData().getPreowned();
                        ArrayList<ProductCollection__> brandnewList = (ArrayList<ProductCollection__>) hotSellingBrandsModel.getData().getBrandnew();

                        // Each section reads entries 0 and 1 without a size check. A list with one
                        // entry throws IndexOutOfBoundsException at get(1), and the inner catch
                        // hides that section.
                        if (brandnewList != null && brandnewList.size() > 0) {
                            try {
                                brand_new_layout.setVisibility(View.VISIBLE);
                                // A null background image leaves that tile's ImageView unchanged.
                                // fit() scales the picture to the view's measured size.
                                if (brandnewList.get(0).getBg_image() != null)
                                    Picasso.with(getActivity()).load("" + brandnewList.get(0).getBg_image()).fit().into(brand_new_img1);
                                if (brandnewList.get(1).getBg_image() != null)
                                    Picasso.with(getActivity()).load("" + brandnewList.get(1).getBg_image()).fit().into(brand_new_img2);
                                product_brand_new1.setText(brandnewList.get(0).getName());
                                product_brand_new2.setText(brandnewList.get(1).getName());


                                // Each tile click first saves the product to the local recently
                                // viewed store, using the same fields as the tile, then opens its
                                // detail page through hotSellingBrandsClick.
                                brand_new_lin1.setOnClickListener(v -> {
                                    EntityUtils.saveRecentProduct(new RecentViewedModel.Builder().setProductId("" + brandnewList.get(0).getProductId())
                                            .setProductName("" + brandnewList.get(0).getName())
                                            .setIs_instock(brandnewList.get(0).getIs_instock())
                                            .setProducPrice(brandnewList.get(0).getPrice())
                                            .setProductImage("" + brandnewList.get(0).getImage())
                                            .setSpecialPrice(brandnewList.get(0).getSpecial_price()));
                                    hotSellingBrandsClick(brandnewList.get(0).getProductId());
                                });


                                brand_new_lin2.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        EntityUtils.saveRecentProduct(new RecentViewedModel.Builder().setProductId("" + brandnewList.get(1).getProductId())
                                                .setProductName("" + brandnewList.get(1).getName())
                                                .setIs_instock(brandnewList.get(1).getIs_instock())
                                                .setProductImage("" + brandnewList.get(1).getImage())
                                                .setProducPrice(brandnewList.get(1).getPrice())
                                                .setSpecialPrice(brandnewList.get(1).getSpecial_price()));

                                        hotSellingBrandsClick(brandnewList.get(1).getProductId());
                                    }
                                });
                            } catch (Exception e) {
                                // The catch hides the section, but any image loads or listeners
                                // already set on its views stay in place.
                                brand_new_layout.setVisibility(View.GONE);
                            }

                        } else
                            brand_new_layout.setVisibility(View.GONE);

                        //open box
                        if (openBoxList != null && openBoxList.size() > 0) {
                            try {
                                // The open-box tiles follow the same two-entry pattern as brand
                                // new, with their own views and listeners.
                                openbox_layout.setVisibility(View.VISIBLE);

                                if (openBoxList.get(0).getBg_image() != null)
                                    Picasso.with(getActivity()).load("" + openBoxList.get(0).getBg_image()).fit().into(open_box_img1);
                                if (openBoxList.get(1).getBg_image() != null)
                                    Picasso.with(getActivity()).load("" + openBoxList.get(1).getBg_image()).fit().into(open_box_img2);
                                product_open_box1.setText(openBoxList.get(0).getName());
                                product_open_box2.setText(openBoxList.get(1).getName());

                                open_box_lin1.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {

                                        EntityUtils.saveRecentProduct(new RecentViewedModel.Builder().setProductId("" + openBoxList.get(0).getProductId())
                                                .setProductName("" + openBoxList.get(0).getName())
                                                .setIs_instock(openBoxList.get(0).getIs_instock())
                                                .setProducPrice(openBoxList.get(0).getPrice())
                                                .setProductImage("" + openBoxList.get(0).getImage())
                                                .setSpecialPrice(openBoxList.get(0).getSpecial_price()));
                                        hotSellingBrandsClick(openBoxList.get(0).getProductId());
                                    }
                                });

                                open_box_lin2.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        EntityUtils.saveRecentProduct(new RecentViewedModel.Builder().setProductId("" + openBoxList.get(1).getProductId())
                                                .setProductName("" + openBoxList.get(1).getName())
                                                .setIs_instock(openBoxList.get(1).getIs_instock())
                                                .setProductImage("" + openBoxList.get(1).getImage())
                                                .setProducPrice(openBoxList.get(1).getPrice())
                                                .setSpecialPrice(openBoxList.get(1).getSpecial_price()));
                                        hotSellingBrandsClick(openBoxList.get(1).getProductId());
                                    }
                                });
                            } catch (Exception e) {
                                openbox_layout.setVisibility(View.GONE);
                            }

                        } else
                            openbox_layout.setVisibility(View.GONE);

                        //pre-owned
                        if (preOwnedList != null && preOwnedList.size() > 0) {
                            try {
                                // Pre-owned follows the same pattern. Its second click handler is
                                // attached to the product name TextView, not to a container
                                // layout.
                                preowned_layout.setVisibility(View.VISIBLE);

                                if (preOwnedList.get(0).getBg_image() != null)
                                    Picasso.with(getActivity()).load("" + preOwnedList.get(0).getBg_image()).fit().into(pre_img1);
                                if (preOwnedList.get(1).getBg_image() != null)
                                    Picasso.with(getActivity()).load("" + preOwnedList.get(1).getBg_image()).fit().into(pre_img2);
                                product_pre1.setText(preOwnedList.get(0).getName());
                                product_pre2.setText(preOwnedList.get(1).getName());


                                pre_owned_lin1.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        EntityUtils.saveRecentProduct(new RecentViewedModel.Builder().setProductId("" + preOwnedList.get(0).getProductId())
                                                .setProductName("" + preOwnedList.get(0).getName())
                                                .setIs_instock(preOwnedList.get(0).getIs_instock())
                                                .setProducPrice(preOwnedList.get(0).getPrice())
                                                .setProductImage("" + preOwnedList.get(0).getImage())
                                                .setSpecialPrice(preOwnedList.get(0).getSpecial_price()));
                                        hotSellingBrandsClick(preOwnedList.get(0).getProductId());
                                    }
                                });

                                product_pre2.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {

                                        EntityUtils.saveRecentProduct(new RecentViewedModel.Builder().setProductId("" + preOwnedList.get(1).getProductId())
                                                .setProductName("" + preOwnedList.get(1).getName())
                                                .setIs_instock(preOwnedList.get(1).getIs_instock())
                                                .setProducPrice(preOwnedList.get(1).getPrice())
                                                .setProductImage("" + preOwnedList.get(1).getImage())
                                                .setSpecialPrice(preOwnedList.get(1).getSpecial_price()));
                                        hotSellingBrandsClick(preOwnedList.get(1).getProductId());
                                    }
                                });
                            } catch (Exception e) {
                                preowned_layout.setVisibility(View.GONE);
                            }

                        } else
                            preowned_layout.setVisibility(View.GONE);


                    } else {
                        // A non-success status hides the whole hot-selling block rather than the
                        // three sections one by one.
                        llHotSellingBrands.setVisibility(View.GONE);
                    }

                } catch (Exception e) {

                } finally {
                    Methods.closeProgressDialog();
                }
            }

        // Top menu, code 1012. A non-empty item list is handed to initViews; an empty list, a null
        // list or an exception hides the RecyclerView.
        if (requestCode == 1012) {
            com.activeandroid.util.Log.d("Flipkart", "OBJC");
            try {
                FlipkartMenuModel flipkartMenuModel = new Gson().fromJson(((NetworkResponse) response).getResponseString(), FlipkartMenuModel.class);
                // If the menu list is null, isEmpty throws here, and the catch logs the exception
                // and hides the view.
                if (!flipkartMenuModel.getTopmenuItem().isEmpty()) {
                    ArrayList<TopMenuItem> flipkartProducts = (ArrayList<TopMenuItem>) flipkartMenuModel.getTopmenuItem();
                    if (flipkartProducts != null && flipkartProducts.size() > 0) {
                        flipkartRecyclerView.setVisibility(View.VISIBLE);
                        initViews(flipkartProducts);
                    } else
                        flipkartRecyclerView.setVisibility(View.GONE);
                } else {
                    flipkartRecyclerView.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                com.activeandroid.util.Log.d("Flipkart", e.getMessage());
                flipkartRecyclerView.setVisibility(View.GONE);

            } finally {
                Methods.closeProgressDialog();
            }
        }
    }

    /**
     * Sets up the menu list when its data arrives, not in initComponent. Each call gives the view
     * a new layout manager and adapter, replacing the old ones.
     */
    private void initViews(ArrayList<TopMenuItem> flipkartProducts) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false);
        flipkartRecyclerView.setLayoutManager(layoutManager);

        // A menu item click only shows a toast with the item's text form and logs it; it does not
        // navigate anywhere.
        DataAdapter adapter = new DataAdapter(flipkartProducts, new DataAdapter.OnFlipkartItemClickListener() {
            @Override
            public void onMenuItemClick(TopMenuItem item) {
                Toast.makeText(getContext(), "Item Clicked: " + item, Toast.LENGTH_LONG).show();
                com.activeandroid.util.Log.d("Flipkart", "Item Clicked: " + item);
            }
        });
        flipkartRecyclerView.setAdapter(adapter);
    }

    /**
     * Both flags return true, so NetworkJob delivers a response to this client for every request.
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
     * Connectivity changes are ignored. Sections are refreshed only on view creation and in
     * onResume.
     */
    @Override
    public void onInternetAvailable() {

    }

    @Override
    public void onInternetUnavailable() {

    }


    /**
     * Timer task that moves the banner pager one step each period. The Timer thread only
     * schedules; the page change itself is posted to the UI thread.
     */
    class RemindTask extends TimerTask {
        @Override
        public void run() {
            // Once the fragment is detached, getActivity returns null, and the task cancels its
            // own timer instead of touching the pager.
            if (getActivity() == null) {
                timer.cancel();
            } else {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Example with pagerSize 3: successive ticks show pages 0, 1 and 2 and
                        // leave curentPage at 3. The next tick takes the else branch, shows 0 and
                        // sets curentPage to 1, so the cycle repeats.
                        if (curentPage < pagerSize) {
                            bannerViewPager.setCurrentItem(curentPage++);

                        } else {
                            // Resets to the first page and advances past it in the same tick, so
                            // page 0 is not shown twice in a row.
                            curentPage = 0;
                            bannerViewPager.setCurrentItem(curentPage++);

                        }
                    }

                });
            }

        }
    }

    /**
     * One click handler for every view that registers `this`. It branches on the view id and
     * mostly sends an analytics event before opening a screen.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The search field only leads to SearchActivity; typing happens there.
        if (id == R.id.txtAutoComplete) {
            startActivity(new Intent(getActivity(), SearchActivity.class));
        } else if (id == R.id.change_flag) {

            // Country chooser dialog with two radio buttons. It cannot be dismissed by back or an
            // outside tap, only by submit or the cancel button.
            final Dialog dialog_1 = new Dialog(getActivity());
            dialog_1.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog_1.setCancelable(false);
            dialog_1.setContentView(R.layout.change_country_popup);
            dialog_1.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            radio0 = (RadioButton) dialog_1.findViewById(R.id.radio0);
            radio1 = (RadioButton) dialog_1.findViewById(R.id.radio1);
            radio1 = (RadioButton) dialog_1.findViewById(R.id.radio1);

            // Each listener sets the other button to the opposite state. Checking radio0 unchecks
            // radio1, which fires radio1's listener and asks to check radio0 again. radio0 is
            // already checked, so nothing changes, no further callback fires and the chain ends.
            radio0.setOnCheckedChangeListener((buttonView, isChecked) ->
                    radio1.setChecked(!isChecked));

            radio1.setOnCheckedChangeListener((buttonView, isChecked) ->
                    radio0.setChecked(!isChecked));

            btnSubmit = (Button) dialog_1.findViewById(R.id.submit_btn);

            btnSubmit.setOnClickListener(v1 -> {
                // Choosing India only saves the preference and stays here. Choosing the other
                // option saves UAE, opens the UAE home screen and closes the current activity.
                if (radio0.isChecked()) {
                    preferenceHelper.addString(ConstantValues.UAEPreferences.PREF_COUNTRY, ConstantValues.INDIA);
                } else {
                    preferenceHelper.addString(ConstantValues.UAEPreferences.PREF_COUNTRY, ConstantValues.UAE);
                    startActivity(new Intent(getActivity(), UAEHomeActivity.class));
                    getActivity().finish();
                }
                dialog_1.dismiss();

            });

            btnCancel = (ImageButton) dialog_1.findViewById(R.id.btnCancel);

            btnCancel.setOnClickListener(v12 -> dialog_1.dismiss());
            dialog_1.show();

        } else if (id == R.id.imgPartnerProgram) {
            // Analytics events use the "home-banner" category with a label per target. They are
            // sent only when the tracker exists, while navigation happens either way.
            if (tracker != null)
                tracker.send(new HitBuilders.EventBuilder().setCategory("home-banner").setAction("click").setLabel("partner-program").build());
            startActivity(new Intent(getActivity(), PartnerProgramActivity.class));

        } else if (id == R.id.imgEBWarranty) {
            if (tracker != null)
                tracker.send(new HitBuilders.EventBuilder().setCategory("home-banner").setAction("click").setLabel("eb-warranty").build());
            startActivity(new Intent(getActivity(), EBWarrantyActivity.class));

        } else if (id == R.id.imgEbAdvantages) {
            if (tracker != null)
                tracker.send(new HitBuilders.EventBuilder().setCategory("home-banner").setAction("click").setLabel("eb-advantages").build());

            Intent intent = new Intent(getActivity(), EBAdvantagesActivity.class);
            intent.putExtra("title", getString(R.string.advantages));
            intent.putExtra("URL", ConstantValues.EB_ADVANTAGES_CONTENT);
            startActivity(intent);

        } else if (id == R.id.imgPreownedProducts) {
            if (tracker != null)
                tracker.send(new HitBuilders.EventBuilder().setCategory("home-banner").setAction("click").setLabel("preowned-product-guidelines").build());

            Intent i = new Intent(getActivity(), EBAdvantagesActivity.class);
            i.putExtra("title", getString(R.string.pre_owned_guidelines));
            i.putExtra("URL", ConstantValues.EB_PREOWNED_PRODUCT_CONTENT);
            startActivity(i);

        } else if (id == R.id.imgPreownedMobileGuidelines) {
            if (tracker != null)
                tracker.send(new HitBuilders.EventBuilder().setCategory("home-banner").setAction("click").setLabel("preowned-mobile-guidelines").build());
            Intent i1 = new Intent(getActivity(), EBAdvantagesActivity.class);
            i1.putExtra("title", getString(R.string.pre_owned_guidelines));
            i1.putExtra("URL", ConstantValues.EB_PREOWNED_MOBILE_CONTENT);
            startActivity(i1);

        } else if (id == R.id.imgPreownedlaptopGuidelines) {
            if (tracker != null)
                tracker.send(new HitBuilders.EventBuilder().setCategory("home-banner").setAction("click").setLabel("preowned-laptop-guidelines").build());
            Intent i2 = new Intent(getActivity(), EBAdvantagesActivity.class);
            i2.putExtra("title", getString(R.string.pre_owned_guidelines));
            i2.putExtra("URL", ConstantValues.EB_PREOWNED_LAPTOP_CONTENT);
            startActivity(i2);

        } else if (id == R.id.imgAlbright) {
            if (tracker != null)
                tracker.send(new HitBuilders.EventBuilder().setCategory(getString(R.string.home_banner)).setAction(getString(R.string.click)).setLabel("Rockman-S-app").build());

            // The branches from here read bannerList at fixed positions 0, 1, 2, 6 and 7. They
            // depend on the server's banner order and need at least eight entries. Before the
            // banner response arrives bannerList is null. Category ids are parsed with
            // Integer.parseInt, which throws NumberFormatException on non-numeric text.
            if (categoryList != null)
                startCategoryActivity(Integer.parseInt(bannerList.get(0).getCategory_id()), bannerList.get(0).getCategory_name());

        } else if (id == R.id.imgOpenBoxLaptop) {
            // The tracking label comes from the same banner entry whose category is then opened,
            // so the event matches the destination.
            if (tracker != null)
                tracker.send(new HitBuilders.EventBuilder().setCategory(getString(R.string.home_banner)).setAction(getString(R.string.click)).setLabel(bannerList.get(1).getEventClickLabel()).build());
            startCategoryActivity(Integer.parseInt(bannerList.get(1).getCategory_id()), bannerList.get(1).getCategory_name());

        } else if (id == R.id.imgOpenBoxMobile) {
            if (tracker != null)
                tracker.send(new HitBuilders.EventBuilder().setCategory(getString(R.string.home_banner)).setAction(getString(R.string.click)).setLabel(bannerList.get(2).getEventClickLabel()).build());
            startCategoryActivity(Integer.parseInt(bannerList.get(2).getCategory_id()), bannerList.get(2).getCategory_name());

        } else if (id == R.id.imgPreownedLaptop) {
            if (tracker != null)
                tracker.send(new HitBuilders.EventBuilder().setCategory(getString(R.string.home_banner)).setAction(getString(R.string.click)).setLabel(bannerList.get(6).getEventClickLabel()).build());
            startCategoryActivity(Integer.parseInt(bannerList.get(6).getCategory_id()), bannerList.get(6).getCategory_name());

        } else if (id == R.id.imgPreownedMobile) {
            if (tracker != null)
                tracker.send(new HitBuilders.EventBuilder().setCategory(getString(R.string.home_banner)).setAction(getString(R.string.click)).setLabel(bannerList.get(7).getEventClickLabel()).build());
            startCategoryActivity(Integer.parseInt(bannerList.get(7).getCategory_id()), bannerList.get(7).getCategory_name());

        } else if (id == R.id.txtDeals) {
            // The deals text opens the deals screen with no flags, unlike the footer deals tab.
            startActivity(new Intent(getActivity(), HomeDealActivity.class));
        } else if (id == R.id.imgVoucher) {
            if (tracker != null)
                tracker.send(new HitBuilders.EventBuilder().setCategory(getString(R.string.home_banner)).setAction(getString(R.string.click)).setLabel("register-now-app").build());
            startActivity(new Intent(getActivity(), SignupActivity.class));

        } else if (id == R.id.imgLenevo) {
            if (tracker != null)
                tracker.send(new HitBuilders.EventBuilder().setCategory("home-banner").setAction("click").setLabel("sell-your-gadget-lenovo").build());
            // Copies the Lenovo customer id into the general customer-id preference before the
            // login check, so the sell-your-gadget screens read the Lenovo account id.
            preferenceHelper.addString(ConstantValues.PREF_CUSTOMER_ID,
                    preferenceHelper.getString(ConstantValues.PREF_LENOVO_CUSTOMER_ID));

            // A logged-in Lenovo user goes straight to the gadget categories; anyone else goes to
            // the Lenovo login first.
            if (EBazarApplication.getInstance().isLenovoUserLoggedIn())
                startActivity(new Intent(getActivity(), SellYourGadgetCategoryActivity.class));
            else
                startActivity(new Intent(getActivity(), LenevoLoginActivity.class));

        } else if (id == R.id.syg_logo) {
            if (tracker != null)
                tracker.send(new HitBuilders.EventBuilder().setCategory("home-banner").setAction("click").setLabel("sell-your-gadget").build());
            startActivity(new Intent(getActivity(), SellYourGadgetHomeActivity.class));
        } else if (id == R.id.suvidha_logo) {
            if (tracker != null)
                tracker.send(new HitBuilders.EventBuilder().setCategory("home-banner").setAction("click").setLabel("suvidha_logo").build());
            String Url;
            String email = preferenceHelper.getString("LOGINEMAIL");
            String password = preferenceHelper.getString("PASSWORD");
            // Logged-out users get the plain page address. Logged-in users get the stored email
            // and password added as query parameters, each escaped with Uri.encode.
            if (!EBazarApplication.getInstance().isUserLoggedIn()) {
                Url = "https://www.shop.example/shubhlabh/";
            } else {
                Url = "https://www.shop.example/shubhlabh?cemail=" + Uri.encode(email) + "&cpassword=" + Uri.encode(password);
            }
            // The url may carry the user's credentials, so it is not logged
            com.activeandroid.util.Log.e("Home", "Opening Suvidha url");
            // Opens the address with ACTION_VIEW, so the device's browser or another app that
            // handles the link shows it.
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(Url)));
        } else if (id == R.id.imgGSTIN) {
            if (tracker != null)
                tracker.send(new HitBuilders.EventBuilder().setCategory(getString(R.string.home_banner)).setAction(getString(R.string.click)).setLabel("GSTIN").build());
            startActivity(new Intent(getActivity(), GSTActivity.class));
        }
    }

    /**
     * Passes a category selection to the host activity's drawer callbacks, with the id turned into
     * a string. Nothing happens if the fragment is not attached.
     */
    public void startCategoryActivity(int catID, String name) {
        if (mCallbacks != null) {
            mCallbacks.onNavigationDrawerItemSelected(String.valueOf(catID), name);
        }
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host has to implement NavigationDrawerCallbacks. If it does not, the original
            // ClassCastException is replaced by one with a clear message, and attaching fails.
            mCallbacks = (NavigationDrawerFragment.NavigationDrawerCallbacks) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference on detach stops startCategoryActivity from calling an activity
        // that is no longer attached.
        mCallbacks = null;
    }

    /**
     * Required by the interface but empty. Category selections go to the host through mCallbacks,
     * not to this fragment.
     */
    @Override
    public void onNavigationDrawerItemSelected(String catId, String catName) {


    }

    /**
     * Menu items are not handled here; the result comes from the base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Restarts banner auto-scroll at the given interval in seconds. Any earlier timer is cancelled
     * first, so a second home response does not leave two timers moving the pager.
     */
    public void pageSwitcher(int seconds) {
        // Reads the count saved by the 102 handler just before this call, so pagerSize matches the
        // adapter that was just set.
        pagerSize = preferenceHelper.getInteger("PAGERSIZE");
        if (timer != null)
            timer.cancel();
        timer = new Timer();
        // A delay of 0 fires the first tick at once; the period is seconds × 1000 ms, for example
        // 5 gives 5000. Fixed-rate timing means a late tick is followed by catch-up ticks.
        timer.scheduleAtFixedRate(new RemindTask(), 0, seconds * 1000);
    }

    /**
     * Opens the product detail screen, passing the product id as text under the key "ITEMID". A
     * null id becomes the text "null".
     */
    private void hotSellingBrandsClick(String productId) {
        Intent intent = new Intent(getActivity(), ItemDetailActivity.class);
        intent.putExtra("ITEMID", "" + productId);
        startActivity(intent);
    }

    /**
     * Sends the maintenance check under the Maintenance request code, with the push id when known,
     * the fixed version string and the device type. It runs once, from the 5-second delayed task
     * in onCreateView.
     */
    private void checkIfAppIsUnderMaintenance() {
        NetworkRequest.Builder builder = new NetworkRequest.Builder(NetworkRequest.MethodType.POST,
                ConstantValues.Maintenance.CHECK_MAINTENANCE,
                ConstantValues.Maintenance.RC_CHECK_MAINTENANCE);
        // As in getAllData, the push id is left out when none has been read yet.
        if (reg_ID != null)
            builder.addParameter("push_id", reg_ID);
        builder.addParameter("version", "5.1.0");
        builder.addParameter(ConstantValues.Maintenance.DEVICE_TYPE, "android");
        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);

        NetworkRequest request = builder.build();
        NetworkJob job = new NetworkJob(this, request);
        job.execute();
    }

    /**
     * Loads the push registration id from preferences into reg_ID and logs whether one is present.
     * Any exception is swallowed, for example when the delayed call runs after the fragment has
     * left its activity and getActivity returns null.
     */
    private void displayFirebaseRegId() {
        try {
            // Mode 0 is Context.MODE_PRIVATE. A missing "regId" key gives null, because null is
            // the default passed in.
            SharedPreferences pref = getActivity().getSharedPreferences("ah_firebase", 0);
            reg_ID = pref.getString("regId", null);
            Log.e("Splash reg", "Firebase reg id: " + reg_ID);

            // TextUtils.isEmpty treats null and "" alike, so both log the not-received message.
            if (!TextUtils.isEmpty(reg_ID)) {
                Log.e("Splash reg", "Firebase Reg Id: " + reg_ID);

            } else {
                Log.e("Splash reg", "Firebase Reg Id is not received yet!");

            }
        } catch (Exception e) {
        }
    }
}
