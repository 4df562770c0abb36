/*
 * Shows one product's page for the UAE store and lets the user add it to the cart, check a
 * pincode, share the product, call, or open its full specifications. onCreate binds the views,
 * then sends a product-detail request (code 103) and a brands request (code 163); onResume sends
 * the detail request again, and the pincode field sends a check request (code 104). Every reply
 * comes back through onBackgroundJobComplete, which branches on the request code. The
 * productRequestPending flag links the two startup requests, so the shared progress dialog stays
 * open until the detail reply arrives. Add-to-cart replies arrive under
 * ConstantValues.AddToCart.RC_ADDCART.
 */
package com.galvilia.galvilia.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galvilia.galvilia.R;
import com.galvilia.galvilia.adapter.ColorAdapter;
import com.galvilia.galvilia.adapter.SizeAdapter;
import com.galvilia.galvilia.adapter.SlidingImage_Adapter;
import com.galvilia.galvilia.app.BaseActivity;
import com.galvilia.galvilia.app.EBazarApplication;
import com.galvilia.galvilia.model.AddToCartModel;
import com.galvilia.galvilia.model.CommonStatusModel;
import com.galvilia.galvilia.model.SellYourGadgetCategory;
import com.galvilia.galvilia.model.homepagemodel.HomePageModel;
import com.galvilia.galvilia.model.productmodel.AccessoriesRecommended;
import com.galvilia.galvilia.model.productmodel.ProductDetailModel;
import com.galvilia.galvilia.model.productmodel.RelatedProduct;
import com.galvilia.galvilia.model.productmodel.Review;
import com.galvilia.galvilia.model.productmodel.Spec;
import com.galvilia.galvilia.model.productmodel.Specification;
import com.galvilia.galvilia.network.NetworkJob;
import com.galvilia.galvilia.network.NetworkRequest;
import com.galvilia.galvilia.network.NetworkResponse;
import com.galvilia.galvilia.threading.BackgroundJobClient;
import com.galvilia.galvilia.ui.NumberAdjustment;
import com.galvilia.galvilia.ui.SpacesItemDecoration;
import com.galvilia.galvilia.utils.AlertHelper;
import com.galvilia.galvilia.utils.CartAndWishListListener;
import com.galvilia.galvilia.utils.ConstantValues;
import com.galvilia.galvilia.utils.Methods;
import com.galvilia.galvilia.utils.NetworkHelper;
import com.galvilia.galvilia.utils.PreferenceHelper;
import com.galvilia.galvilia.utils.WebServiceHelper;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import me.relex.circleindicator.CircleIndicator;

public class UAEItemDetailActivity extends BaseActivity implements BackgroundJobClient, View.OnClickListener, CartAndWishListListener {

    /**
     * Holds the "NOTIFY" intent extra; onCreate calls notification_Decrement only when this is
     * non-null.
     */
    String notify;
    private ImageView imgProduct, imgOutOfStock;
    private TextView txtProductName, txtReviewTitle, txtPrice, txtOldPrice;
    private TextView txtPinRelatedMsg;
    private EditText edtPinCode;
    /**
     * Set by each code-103 reply and read by the click handlers, so the cart, share and
     * specification actions depend on a detail reply having been parsed.
     */
    private ProductDetailModel productDetailModel;
    private Button btnBuyNow, btnCallus;
    private RecyclerView recyclerviewAccesories, recyclerviewSize, recyclerviewColor;
    private PreferenceHelper preferenceHelper;
    private Tracker tracker;
    private ArrayList<Review> reviewList;
    private ArrayList<Specification> specificationList;
    private TextView txtViewAllRecent, txtwritePriview, detail1, detail2, detail3, detail4;
    private Button btnCheckout;
    private Button btnCheckoutAll;
    private Button btnBuyNowAll;
    private ViewPager productViewPager;
    private ArrayList<String> imgList;
    private CircleIndicator circlePageIndicator;
    private LinearLayout call_linear, share_linear, llColor, llSize, linimg;
    private long startTime;
    /**
     * Parallel lists built from the first specification group; index i of keyList pairs with index
     * i of valueList for the four summary lines.
     */
    private ArrayList<String> keyList, valueList;
    private TextView view_more;
    private RelativeLayout parent_layout, rllSpecifications, rllReviews;
    /**
     * Both adapters are built from the same brands list in the code-163 branch.
     */
    private SizeAdapter adapter;
    private ColorAdapter adapter1;
    //getProductDetails function declaration
    private void getProductDetails() {
        // startTime is overwritten on every call, including the second call that onResume makes.
        startTime = System.currentTimeMillis();
        // Raised before the job starts so a code-163 reply that arrives first sees it and leaves
        // the dialog open.
        productRequestPending = true;
        Methods.showProgressDialog(UAEItemDetailActivity.this);
        // The last argument is the request code that comes back in onBackgroundJobComplete and
        // selects the code-103 branch there.
        NetworkRequest.Builder builder = new NetworkRequest.Builder(NetworkRequest.MethodType.POST, ConstantValues.ProductDetailWebService.PRODUCT_DETAIL_WEBSERVICE_URL, 103);
        builder.addParameter("product_id", product_id);
        // Sends whatever PreferenceHelper returns for "LOGINID", so preferenceHelper must be
        // created before this runs, as onCreate does.
        builder.addParameter("user_id", preferenceHelper.getString("LOGINID"));
        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        NetworkRequest request = builder.build();
        new NetworkJob(this, request).execute();
    }

    private String product_id;
    /**
     * True from getProductDetails until a code-103 completion clears it; onBackgroundJobComplete
     * reads it for code 163.
     */
    private boolean productRequestPending;
    //getTopBrands function declaration
    private void getTopBrands() {
        // No progress dialog is opened for code 163. Its branch closes the dialog only when no
        // product-detail request is still pending.
        NetworkRequest.Builder builder = new NetworkRequest.Builder(NetworkRequest.MethodType.POST, ConstantValues.TopBrands.TOP_BRANDS_URL, 163);
        // Unlike the other requests, this one sends no parameters, only the form-encoded content
        // type.
        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        NetworkRequest request = builder.build();
        new NetworkJob(this, request).execute();
    }

    //checkPincodeAvailability function declaration
    private void checkPincodeAvailability() {
        // The dialog is closed by any of the three callbacks for this job; code 104 is not 163, so
        // completion closes it at once.
        Methods.showProgressDialog(UAEItemDetailActivity.this);
        NetworkRequest.Builder builder = new NetworkRequest.Builder(NetworkRequest.MethodType.POST, ConstantValues.CHEKPINCODE_WEBSERVICE.CHECK_PINCODE_WEBSERVICE_URL, 104);
        // Sends the field text untrimmed, although the watcher counts the trimmed length.
        builder.addParameter("pincode", edtPinCode.getText().toString());
        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        NetworkRequest request = builder.build();
        new NetworkJob(UAEItemDetailActivity.this, request).execute();
    }

    //initComponent() method declaration
    private void initComponent() {
        // Each view is looked up after setContentView in onCreate; calling this earlier would
        // leave every field null.
        imgOutOfStock = (ImageView) findViewById(R.id.imgOutOfStock);
        btnCheckoutAll = (Button) findViewById(R.id.btnCheckoutAll);
        btnCheckoutAll.setOnClickListener(this);
        btnCheckout = (Button) findViewById(R.id.txtCheckout);
        btnCheckout.setOnClickListener(this);
        btnBuyNowAll = (Button) findViewById(R.id.btnBuyNowAll);
        btnBuyNowAll.setOnClickListener(this);
        linimg = (LinearLayout) findViewById(R.id.linimg);
        rllReviews = (RelativeLayout) findViewById(R.id.rllReviews);
        rllSpecifications = (RelativeLayout) findViewById(R.id.rllSpecifications);
        parent_layout = (RelativeLayout) findViewById(R.id.parent_layout);
        txtProductName = (TextView) findViewById(R.id.txtProductName);
        txtPinRelatedMsg = (TextView) findViewById(R.id.txtPinRelatedMsg);
        txtReviewTitle = (TextView) findViewById(R.id.txtReviewTitle);
        txtPrice = (TextView) findViewById(R.id.txtPrice);
        txtOldPrice = (TextView) findViewById(R.id.txtOldPrice);
        edtPinCode = (EditText) findViewById(R.id.edtPinCode);
        // Starts a pincode check as the user types, without a submit button.
        TextWatcher pinCodeWacher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires only when the trimmed text is exactly 6 characters, e.g. typing the sixth
                // digit of "560001" sends one request. The code-104 reply clears the field, and
                // the watcher then sees length 0, so clearing does not start another check.
                if (s.toString().trim().length() == 6 && !TextUtils.isEmpty(edtPinCode.getText().toString())) {
                    checkPincodeAvailability();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        edtPinCode.addTextChangedListener(pinCodeWacher);
        // Keeps the soft keyboard hidden when the screen opens, even though the pincode field is
        // on it.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edtPinCode.getWindowToken(), 0);
        btnBuyNow = (Button) findViewById(R.id.txtAddToCart);
        btnCallus = (Button) findViewById(R.id.btnCallus);
        btnBuyNow.setOnClickListener(this);
        btnCallus.setOnClickListener(this);
        // These three managers are built but never attached; only the two managers created further
        // down are set on recycler views.
        LinearLayoutManager products_layout = new LinearLayoutManager(UAEItemDetailActivity.this, LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager bestPurchases_layout = new LinearLayoutManager(UAEItemDetailActivity.this, LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager title = new LinearLayoutManager(UAEItemDetailActivity.this, LinearLayoutManager.HORIZONTAL, false);

        rllSpecifications.setOnClickListener(this);
        productViewPager = (ViewPager) findViewById(R.id.productViewPager);
        circlePageIndicator = (CircleIndicator) findViewById(R.id.circlePageIndicator);

        share_linear = (LinearLayout) findViewById(R.id.share_linear);
        call_linear = (LinearLayout) findViewById(R.id.call_us_linear);
        share_linear.setOnClickListener(this);
        call_linear.setOnClickListener(this);
        detail1 = (TextView) findViewById(R.id.detail1);
        detail2 = (TextView) findViewById(R.id.detail2);
        detail3 = (TextView) findViewById(R.id.detail3);
        detail4 = (TextView) findViewById(R.id.detail4);
        view_more = (TextView) findViewById(R.id.view_more);
        view_more.setOnClickListener(this);

        // Created here, before any request is sent, so the code-103 branch can append to them
        // without a null check.
        keyList = new ArrayList<>();
        valueList = new ArrayList<>();

        // The whole product area stays hidden until a successful code-103 reply makes it visible.
        parent_layout.setVisibility(View.GONE);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(UAEItemDetailActivity.this, LinearLayoutManager.HORIZONTAL, false);
        llSize = (LinearLayout) findViewById(R.id.llSize);
        recyclerviewSize = (RecyclerView) findViewById(R.id.recyclerviewSize);
        recyclerviewSize.setHasFixedSize(true);
        recyclerviewSize.setLayoutManager(layoutManager);
        // One spacing value from R.dimen.padding_v is shared by the size and color lists.
        int spaceInPixel = getResources().getDimensionPixelSize(R.dimen.padding_v);
        recyclerviewSize.addItemDecoration(new SpacesItemDecoration(spaceInPixel));

        RecyclerView.LayoutManager color = new LinearLayoutManager(UAEItemDetailActivity.this, LinearLayoutManager.HORIZONTAL, false);
        llColor = (LinearLayout) findViewById(R.id.llColor);
        recyclerviewColor = (RecyclerView) findViewById(R.id.recyclerviewColor);
        recyclerviewColor.setHasFixedSize(true);
        recyclerviewColor.setLayoutManager(color);
        recyclerviewColor.addItemDecoration(new SpacesItemDecoration(spaceInPixel));

    }

    /**
     * Switches between the add-to-cart and checkout buttons
     * depending on whether the product was added to the cart.
     * */
    @Override
    public void addtoCartList(boolean status, String msg) {
        // The activity passes itself to addToCart, so this callback runs with the cart result. On
        // success, only the single checkout button is shown; on failure, both checkout buttons are
        // hidden and add-to-cart returns.
        if (status) {
            btnCheckout.setVisibility(View.VISIBLE);
            btnBuyNow.setVisibility(View.GONE);
        } else {
            btnCheckout.setVisibility(View.GONE);
            btnCheckoutAll.setVisibility(View.GONE);
            btnBuyNow.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackgroundJobAbort(int requestCode, Object response) {
        // Only the dialog is closed; productRequestPending keeps its value.
        Methods.closeProgressDialog();
    }

    @Override
    public void onBackgroundJobComplete(int requestCode, Object response) {
        // The dialog is closed first, before the reply is parsed, unless a top-brands reply
        // arrives while the product-detail request is still pending.
        if (requestCode == 103) productRequestPending = false;
        if (requestCode != 163 || !productRequestPending) Methods.closeProgressDialog();
        try {
            // The detail reply is parsed with Gson; content is shown only when the model is
            // non-null and getStauts() returns 1, and any other status leaves parent_layout
            // hidden.
            if (requestCode == 103) {
                long time = System.currentTimeMillis();
                NetworkResponse networkResponse = (NetworkResponse) response;
                Gson gson = new Gson();
                productDetailModel = gson.fromJson(networkResponse.getResponseString(), ProductDetailModel.class);
                if (productDetailModel != null && productDetailModel.getStauts() == 1) {
                    parent_layout.setVisibility(View.VISIBLE);
                    ArrayList<AccessoriesRecommended> AccessoriesRecommendedList = (ArrayList<AccessoriesRecommended>) productDetailModel.getAccessoriesRecommended();
                    ArrayList<RelatedProduct> newList = (ArrayList<RelatedProduct>) productDetailModel.getRelatedProducts();
                    // The specification list is kept in a field because the specifications row and
                    // view_more click pass it to SpecificationDetailsActivity.
                    specificationList = (ArrayList<Specification>) productDetailModel.getSpecifications();

                    try {
                        // Only the first specification group feeds the summary. If the list is
                        // null or empty, the exception is caught and all four detail lines are
                        // hidden.
                        Specification specification = specificationList.get(0);
                        // Appends without clearing, so keyList and valueList keep the entries
                        // added by earlier replies.
                        for (Spec d : specification.getSpecs()) {
                            keyList.add(d.getKey());
                            valueList.add(d.getValue());
                        }
                    } catch (Exception e){
                        detail1.setVisibility(View.GONE);
                        detail2.setVisibility(View.GONE);
                        detail3.setVisibility(View.GONE);
                        detail4.setVisibility(View.GONE);
                    }
                    // Each line reads one index and hides itself on failure. With 2 specs, detail1
                    // and detail2 get text such as "• key: value", and indexes 2 and 3 throw, so
                    // detail3 and detail4 are hidden.
                    try { detail1.setText("• " + keyList.get(0)+ ": " + valueList.get(0)); } catch (Exception e){detail1.setVisibility(View.GONE);}
                    try { detail2.setText("• " + keyList.get(1)+ ": " + valueList.get(1)); } catch (Exception e){detail2.setVisibility(View.GONE);}
                    try { detail3.setText("• " + keyList.get(2)+ ": " + valueList.get(2)); } catch (Exception e){detail3.setVisibility(View.GONE);}
                    try { detail4.setText("• " + keyList.get(3)+ ": " + valueList.get(3)); } catch (Exception e){detail4.setVisibility(View.GONE);}




                    // Clears linimg before the rest of the page is filled; nothing is added back
                    // to it here.
                    linimg.removeAllViews();
                    // Posts the view updates to the UI thread; runOnUiThread runs them at once if
                    // the callback is already on that thread.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            // Shows a review count in parentheses only when the review list is
                            // non-null and has entries, e.g. 3 entries give "(3 reviews)".
                            if (reviewList != null && reviewList.size() > 0) {
                                txtReviewTitle.setText("("+reviewList.size() + " reviews)");

                            }
                            // The out-of-stock badge follows getIs_instock(), which the
                            // add-to-cart handlers check as well.
                            if (productDetailModel.getData().getIs_instock()) {
                                imgOutOfStock.setVisibility(View.GONE);
                            } else {
                                imgOutOfStock.setVisibility(View.VISIBLE);
                            }
                            txtProductName.setText(productDetailModel.getData().getName());
                            // The pager gets the product's image list through
                            // SlidingImage_Adapter, and the indicator is bound after the adapter
                            // is set so it can count the pages.
                            productViewPager.setAdapter(new SlidingImage_Adapter(UAEItemDetailActivity.this, productDetailModel.getData().getProductImages()));
                            circlePageIndicator.setViewPager(productViewPager);
                            imgList = productDetailModel.getData().getProductImages();

                            // txtPrice first shows the regular price, prefixed "AED " and passed
                            // through removeDecimalPart.
                            txtPrice.setText("AED " + NumberAdjustment.removeDecimalPart(productDetailModel.getData().getPrice()));

                            // When a special price exists, the regular price in txtPrice is struck
                            // through, shrunk and set to black, and txtOldPrice shows the special
                            // price, larger and in the highlight color. Despite its name,
                            // txtOldPrice holds the current selling price.
                            if (productDetailModel.getData().getSpecial_price() != null) {
                                txtPrice.setPaintFlags(txtPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                txtPrice.setTextColor(Color.BLACK);
                                txtPrice.setTextSize(16);
                                txtOldPrice.setTextSize(20);
                                txtOldPrice.setTextColor(Color.parseColor("#22bf64"));
                                txtOldPrice.setVisibility(View.VISIBLE);
                                txtOldPrice.setText("AED " + NumberAdjustment.removeDecimalPart(productDetailModel.getData().getSpecial_price()));
                            } else {
                                txtPrice.setTextSize(20);
                                txtOldPrice.setTextSize(16);
                                txtPrice.setTextColor(Color.parseColor("#22bf64"));
                                txtOldPrice.setVisibility(View.INVISIBLE);
                                txtPrice.setPaintFlags(txtPrice.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                            }

                        }
                    });

                }

            } else if (requestCode == 104) {
                NetworkResponse networkResponse = (NetworkResponse) response;
                Gson gson = new Gson();
                // The pincode reply uses its own local model, which shadows the productDetailModel
                // field.
                CommonStatusModel productDetailModel = gson.fromJson(networkResponse.getResponseString(), CommonStatusModel.class);
                // Clears the field and shows the server's message in its place.
                edtPinCode.setText("");
                txtPinRelatedMsg.setVisibility(View.VISIBLE);
                txtPinRelatedMsg.setText(productDetailModel.getMessage());
            } else if (requestCode == ConstantValues.AddToCart.RC_ADDCART) {
                NetworkResponse networkResponse = (NetworkResponse) response;
                Gson gson = new Gson();
                AddToCartModel addToCartModel =  gson.fromJson(networkResponse.getResponseString(), AddToCartModel.class);
                // A status of 1 stores the returned quote id in preferences under QUOTE_ID and
                // toasts the server message; any other status shows a fixed toast and stores
                // nothing.
                if (addToCartModel.getStatus() == 1) {
                    preferenceHelper.addString(ConstantValues.AddToCart.QUOTE_ID, String.valueOf(addToCartModel.getQuoteId()));
                    Methods.toastShort(addToCartModel.getMessage(), UAEItemDetailActivity.this);
                } else {
                    Methods.toastShort("Something went wrong..", UAEItemDetailActivity.this);
                }
            }  else if (requestCode != 163) {
                // Every code not matched above lands here, except 163, so a brand reply leaves
                // the pincode field and its message alone.
                edtPinCode.setText("");
                txtPinRelatedMsg.setVisibility(View.GONE);

            }
            // This is a separate if, not part of the chain above; code 163 runs only this block.
            if (requestCode == 163) {
                try {
                    NetworkResponse networkResponse = (NetworkResponse) response;
                    Gson gson = new Gson();
                    // The brands reply is parsed as a HomePageModel, and its brand list fills both
                    // the size and color rows.
                    HomePageModel homePageModel = gson.fromJson(networkResponse.getResponseString(), HomePageModel.class);
                    if (homePageModel.getStatus() == 1) {
                        ArrayList<SellYourGadgetCategory> topBrands = (ArrayList<SellYourGadgetCategory>) homePageModel.getData().getBrands();
                        adapter = new SizeAdapter(UAEItemDetailActivity.this, topBrands);
                        adapter1 = new ColorAdapter(UAEItemDetailActivity.this, topBrands);
                        recyclerviewSize.setAdapter(adapter);
                        recyclerviewColor.setAdapter(adapter1);
                    }
                } catch (Exception e) {

                } finally {
                    // Runs whether parsing succeeded or not, and closes the dialog only if the
                    // detail request has already finished.
                    if (!productRequestPending) Methods.closeProgressDialog();
                }
            }
        } catch (Exception e) {
            // Any other exception in the handling above shows an alert and closes the activity.
            AlertHelper.Alert(getString(R.string.something_went_wrong), UAEItemDetailActivity.this);
            finish();
        }
    }

    @Override
    public void onBackgroundJobError(int requestCode, Object response) {
        // As with an abort, productRequestPending is not cleared here.
        Methods.closeProgressDialog();
    }

    @Override
    public void removeFRomWishList(boolean status, String msg) {

    }

    @Override
    public void addtowishList(boolean status, String msg) {

    }

    @Override
    public boolean needAsyncResponse() {
        // Both methods of BackgroundJobClient return true unconditionally.
        return true;
    }

    @Override
    public boolean needResponse() {
        return true;
    }

    @Override
    public void removeFromCartList(boolean status, String msg, String id, String quote_id) {

    }

    @Override
    public void updateCart(boolean status, String msg, String id, String quote_id) {

    }


    //onClick implemented
    @Override
    public void onClick(View v) {
        // Dispatch on view id; every case that reads productDetailModel needs a successful detail
        // reply first.
        switch (v.getId()) {
            //Add To Cart
            case R.id.txtAddToCart:
                if (NetworkHelper.isOnline(UAEItemDetailActivity.this)) {
                    // Carries the application-wide filter map into the cart request.
                    HashMap<String, String> user_Map = EBazarApplication.getInstance().getFilterValue();
                    final WebServiceHelper webServiceHelper = new WebServiceHelper();
                    // Out-of-stock products only get a toast; no request or tracking event is
                    // sent.
                    if (productDetailModel.getData().getIs_instock()) {
                        if (tracker != null) {
                            tracker.send(new HitBuilders.EventBuilder()
                                    .setCategory("shopping")
                                    .setAction("click")
                                    .setLabel("add-cart-product-page")
                                    .build());
                        }
                        // Adds quantity "1" of the current product_id, passing this activity as
                        // the callback target.
                        webServiceHelper.addToCart(UAEItemDetailActivity.this, product_id, this, "", "1", user_Map);
                    } else {
                        Methods.toastLong(getString(R.string.out_of_stock), UAEItemDetailActivity.this);
                    }
                } else {
                    Methods.toastLong((getResources().getString(R.string.check_internet_connection)), UAEItemDetailActivity.this);
                }
                break;
            //CheckOut
            case R.id.txtCheckout:
                startActivity(new Intent(UAEItemDetailActivity.this, CartListingActivity.class));
                break;
            //AddToCart
            case R.id.btnBuyNowAll:
                // Same flow as the add-to-cart button, except the analytics event is sent after
                // the cart request.
                if (NetworkHelper.isOnline(UAEItemDetailActivity.this)) {

                    if (productDetailModel.getData().getIs_instock()) {
                        HashMap<String, String> user_Map = EBazarApplication.getInstance().getFilterValue();
                        final WebServiceHelper webServiceHelper = new WebServiceHelper();
                        webServiceHelper.addToCart(UAEItemDetailActivity.this,
                                product_id,
                                this, "",
                                "1",
                                user_Map);
                        if (tracker != null) {
                            tracker.send(new HitBuilders.EventBuilder()
                                    .setCategory("shopping")
                                    .setAction("click")
                                    .setLabel("add-cart-product-page")
                                    .build());
                        }
                    } else {
                        Methods.toastLong(getString(R.string.out_of_stock), UAEItemDetailActivity.this);
                    }
                } else {
                    Methods.toastLong((getResources().getString(R.string.check_internet_connection)), UAEItemDetailActivity.this);
                }
                break;
            //CartListing
            case R.id.btnCheckoutAll:
                startActivity(new Intent(UAEItemDetailActivity.this, CartListingActivity.class));
                break;

            case R.id.rllSpecifications:
                // Opens the specification screen only when the list is non-empty, passing name,
                // price and the full list in a bundle under "SPECIFICATION_BUNDLE"; the list key
                // is spelled "SPECIFIACTION".
                if (specificationList != null && specificationList.size() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("PRODUCTNAME", productDetailModel.getData().getName());
                    bundle.putString("PRODUCTPRICE", productDetailModel.getData().getPrice());
                    bundle.putSerializable("SPECIFIACTION", specificationList);
                    Intent intent = new Intent(UAEItemDetailActivity.this, SpecificationDetailsActivity.class);
                    intent.putExtra("SPECIFICATION_BUNDLE", bundle);
                    startActivity(intent);
                } else {
                    AlertHelper.Alert(R.string.no_specification, UAEItemDetailActivity.this);
                }
                break;
            //Share product link
            case R.id.share_linear:
                try {
                    // Shares the product URL as plain text through the system chooser; with no
                    // URL, nothing happens.
                    if (productDetailModel.getProduct_url() != null) {
                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        shareIntent.putExtra(Intent.EXTRA_TEXT, "" + productDetailModel.getProduct_url());
                        shareIntent.setType("text/plain");
                        startActivity(Intent.createChooser(shareIntent, "Invite Friends"));
                    }
                } catch (Exception e) {
                    Methods.toastShort(getResources().getString(R.string.something_went_wrong), UAEItemDetailActivity.this);
                }
                break;
            //CallUs
            case R.id.call_us_linear:
                try {
                    // Opens the dialer with a fixed number through ACTION_VIEW on a tel: URI; if
                    // no app handles it, a short toast is shown.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("tel:" + "+91-5550000000"));
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Methods.toastShort("Unable to make call..", UAEItemDetailActivity.this);
                }
                break;

            case R.id.btnCallus:
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("tel:" + "+91-5550000000"));
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Methods.toastShort("Unable to make call..", UAEItemDetailActivity.this);
                }


                break;
            // This case has no listener registered in initComponent, so it is reached only if a
            // listener is set on that view elsewhere.
            case R.id.txtViewAllRecent:
                startActivity(new Intent(UAEItemDetailActivity.this, RecentProductListingActivity.class));
                break;
            case R.id.view_more:
                // Same check and extras as the specifications row.
                if (specificationList != null && specificationList.size() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("PRODUCTNAME", productDetailModel.getData().getName());
                    bundle.putString("PRODUCTPRICE", productDetailModel.getData().getPrice());
                    bundle.putSerializable("SPECIFIACTION", specificationList);
                    Intent intent = new Intent(UAEItemDetailActivity.this, SpecificationDetailsActivity.class);
                    intent.putExtra("SPECIFICATION_BUNDLE", bundle);
                    startActivity(intent);
                } else {
                    AlertHelper.Alert(R.string.no_specification, UAEItemDetailActivity.this);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The action bar shows an up arrow, which onOptionsItemSelected handles as back.
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(Html.fromHtml("<font color='#ffffff'>" + " Product Details" + "</font>"));
        // Must run before initComponent, which looks up views in this layout.
        setContentView(R.layout.activity_item_details_uae);
        // Created before any request because getProductDetails reads the login id from it.
        preferenceHelper = new PreferenceHelper(UAEItemDetailActivity.this);
        initComponent();
        // The product comes from the "ITEMID" extra, as for the India product page.
        product_id = getIntent().getStringExtra("ITEMID");

        notify = getIntent().getStringExtra("NOTIFY");
        // notification_Decrement is called only when the screen was opened with a "NOTIFY" extra.
        if(notify != null) notification_Decrement();
        // With no product id, neither request is sent and the page stays hidden.
        if (product_id != null) {
            if (NetworkHelper.isOnline(UAEItemDetailActivity.this)) {
                getProductDetails();
                // Sent right after the detail request, so productRequestPending is already true
                // when its reply arrives.
                getTopBrands();
            } else {
                Methods.toastLong((getResources().getString(R.string.check_internet_connection)), UAEItemDetailActivity.this);
            }
        }
    }

    //onOptionsItemSelected implemented
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home (up) item is handled here; every other item goes to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    //Reloads product details and reports the screen to Google Analytics
    @Override
    protected void onResume() {
        super.onResume();
        // The action bar is refreshed on every resume through the base activity.
        invalidate_ActionBar();
        if (NetworkHelper.isOnline(UAEItemDetailActivity.this)) {
            // The detail request is sent on every resume, and also right after onCreate when the
            // screen first opens. Unlike onCreate, this call does not check product_id.
            getProductDetails();
        } else {
            Methods.toastLong((getResources().getString(R.string.check_internet_connection)), UAEItemDetailActivity.this);
        }
        // The tracker is fetched here, so the add-to-cart events in onClick are skipped while it
        // is null.
        tracker = EBazarApplication.getInstance().getTracker();
        if (tracker != null) {
            tracker.setScreenName(UAEItemDetailActivity.class.getSimpleName());
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
            System.out.println("<----tarcker val" + tracker);
        }
    }


}
