/*
 * Loads one product and runs the actions on its page. onResume marks this instance as the static
 * one and fetches the product again whenever an id is present. The reply is parsed into
 * productDetailModel, and showProduct fills the views from it; several click handlers read that
 * model, so they expect a load to have finished. Typing a six-character pincode starts a delivery
 * check and, for products that offer exchange, a second pickup check. Both replies are handled in
 * onBackgroundJobComplete. Results from the exchange dialog, the configurator and the wishlist and
 * cart calls come back through the callback methods.
 */
package com.galvilia.galvilia.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galvilia.buyexchange.ExchangeDialog;
import com.galvilia.galvilia.R;
import com.galvilia.galvilia.adapter.HorizontalRecyclerViewAdapterAccessoriesRecom;
import com.galvilia.galvilia.adapter.HorizontalRecyclerViewAdapterMayInterest;
import com.galvilia.galvilia.adapter.SlidingImage_Adapter;
import com.galvilia.galvilia.app.BaseActivity;
import com.galvilia.galvilia.app.EBazarApplication;
import com.galvilia.galvilia.model.CommonStatusModel;
import com.galvilia.galvilia.model.RecentViewedModel;
import com.galvilia.galvilia.model.productmodel.AccessoriesRecommended;
import com.galvilia.galvilia.model.productmodel.Data;
import com.galvilia.galvilia.model.productmodel.Items;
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
import com.galvilia.galvilia.utils.AlertHelper;
import com.galvilia.galvilia.utils.CartAndWishListListener;
import com.galvilia.galvilia.utils.ConstantValues;
import com.galvilia.galvilia.utils.EntityUtils;
import com.galvilia.galvilia.utils.Methods;
import com.galvilia.galvilia.utils.NetworkHelper;
import com.galvilia.galvilia.utils.PreferenceHelper;
import com.galvilia.galvilia.utils.WebServiceHelper;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

/**
 * India product page for the "ITEMID" extra. Replies are routed by request code: 103 product
 * detail, 104 delivery pincode, 1807 exchange pincode. Cart and wishlist go through
 * WebServiceHelper, which reports back through CartAndWishListListener.
 */
public class ItemDetailActivity extends BaseActivity implements BackgroundJobClient, View.OnClickListener,
        CartAndWishListListener, ExchangeDialog.OnButtonClick {

    /**
     * Static so other screens can reach the page without holding a reference; onResume sets it and
     * onDestroy clears it.
     */
    private static ItemDetailActivity instance;

    private String product_id;
    private ProductDetailModel productDetailModel;
    private ArrayList<String> imgList;
    private ArrayList<Review> reviewList;
    private ArrayList<Specification> specificationList;
    /**
     * Null until ConfiguratorActivity calls setOptionList; after that the upgrade tap sends these
     * choices instead of the server's defaults.
     */
    private ArrayList<Items> optionList;
    /**
     * Starts from the server's favourite flag on each load and flips on successful wishlist
     * callbacks; the heart tap reads it to choose between add and remove.
     */
    private boolean isFavourite;
    private PreferenceHelper preferenceHelper;
    /**
     * Fetched again in each onResume and may be null, so each use checks it first.
     */
    private Tracker tracker;

    private LinearLayout parent_layout, llMayInterest, llAccessories;
    private ViewPager productViewPager;
    private CircleIndicator circlePageIndicator;
    private ImageView imgOutOfStock, imgFavorite;
    private TextView txtProductName, txtPrice, txtOldPrice, txtReviewTitle, txtPinRelatedMsg, txtExchangeMsg, txtUpgrade;
    private TextView detail1, detail2, detail3, detail4;
    private EditText edtPinCode;
    private Button btnAddToCart, btnCheckout, btnExchange;
    private RecyclerView recyclerviewMayInterest, recyclerviewAccessories;

    /**
     * The product page last brought to the front; ConfiguratorActivity reports its choices to it.
     */
    public static ItemDetailActivity getInstance() {
        return instance;
    }

    /**
     * Called by ConfiguratorActivity with the option groups as the user left them, so reopening
     * the configurator shows the same choices.
     */
    public void setOptionList(ArrayList<Items> optionList) {
        this.optionList = optionList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(Html.fromHtml("<font color='#ffffff'>" + " Product Details" + "</font>"));
        setContentView(R.layout.activity_item_detail_india);
        preferenceHelper = new PreferenceHelper(this);
        // ITEMID is read as any type and turned into text with toString, so numeric and string
        // extras both work; with no extras product_id stays null and onResume never loads
        // anything.
        Object itemId = getIntent().getExtras() != null ? getIntent().getExtras().get("ITEMID") : null;
        product_id = itemId != null ? itemId.toString() : null;
        // Only launches carrying a NOTIFY extra call notification_Decrement.
        if (getIntent().getStringExtra("NOTIFY") != null) notification_Decrement();
        // No request is sent here; onResume runs next and performs the load.
        initComponent();
    }

    private void initComponent() {
        parent_layout = (LinearLayout) findViewById(R.id.parent_layout);
        productViewPager = (ViewPager) findViewById(R.id.productViewPager);
        circlePageIndicator = (CircleIndicator) findViewById(R.id.circlePageIndicator);
        imgOutOfStock = (ImageView) findViewById(R.id.imgOutOfStock);
        imgFavorite = (ImageView) findViewById(R.id.imgFavorite);
        txtProductName = (TextView) findViewById(R.id.txtProductName);
        txtPrice = (TextView) findViewById(R.id.txtPrice);
        txtOldPrice = (TextView) findViewById(R.id.txtOldPrice);
        txtReviewTitle = (TextView) findViewById(R.id.txtReviewTitle);
        txtPinRelatedMsg = (TextView) findViewById(R.id.txtPinRelatedMsg);
        txtExchangeMsg = (TextView) findViewById(R.id.txtExchangeMsg);
        txtUpgrade = (TextView) findViewById(R.id.txtUpgrade);
        detail1 = (TextView) findViewById(R.id.detail1);
        detail2 = (TextView) findViewById(R.id.detail2);
        detail3 = (TextView) findViewById(R.id.detail3);
        detail4 = (TextView) findViewById(R.id.detail4);
        edtPinCode = (EditText) findViewById(R.id.edtPinCode);
        btnAddToCart = (Button) findViewById(R.id.txtAddToCart);
        btnCheckout = (Button) findViewById(R.id.txtCheckout);
        btnExchange = (Button) findViewById(R.id.btnExchange);
        llMayInterest = (LinearLayout) findViewById(R.id.llMayInterest);
        llAccessories = (LinearLayout) findViewById(R.id.llAccessories);
        recyclerviewMayInterest = (RecyclerView) findViewById(R.id.recyclerviewMayInterest);
        recyclerviewAccessories = (RecyclerView) findViewById(R.id.recyclerviewAccessories);
        recyclerviewMayInterest.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerviewAccessories.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        // Every id listed must exist in activity_item_detail_india, because a missing view would
        // make setOnClickListener throw.
        int[] clickable = {R.id.imgFavorite, R.id.txtViewImages, R.id.txtAddToCart, R.id.txtCheckout, R.id.btnExchange,
                R.id.txtUpgrade, R.id.rllSpecifications, R.id.view_more, R.id.rllReviews, R.id.txtwritePriview,
                R.id.share_linear, R.id.call_us_linear, R.id.txtViewAllRecent};
        for (int id : clickable) {
            findViewById(id).setOnClickListener(this);
        }

        // The delivery check fires by itself once six characters are typed.
        edtPinCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit that leaves exactly six trimmed characters, so editing back
                // to six sends the check again; the text is passed on as typed.
                if (s.toString().trim().length() == 6) {
                    checkPincodeAvailability(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Kept hidden until a product reply with status 1 reaches showProduct.
        parent_layout.setVisibility(View.GONE);
    }

    private void getProductDetails() {
        Methods.showProgressDialog(this);
        // Request code 103 routes the reply to the product branch of onBackgroundJobComplete.
        NetworkRequest.Builder builder = new NetworkRequest.Builder(NetworkRequest.MethodType.POST, ConstantValues.ProductDetailWebService.PRODUCT_DETAIL_WEBSERVICE_URL, 103);
        builder.addParameter("product_id", product_id);
        builder.addParameter("user_id", preferenceHelper.getString("LOGINID"));
        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        new NetworkJob(this, builder.build()).execute();
    }

    /**
     * Asks for delivery to the pincode and, when the product offers exchange, whether pickup of
     * an old laptop is possible there.
     */
    private void checkPincodeAvailability(String pincode) {
        // Offline, neither check is sent and no dialog is shown.
        if (!NetworkHelper.isOnline(this)) {
            Methods.toastLong(getString(R.string.check_internet_connection), this);
            return;
        }
        // One progress dialog covers both requests; whichever reply arrives first closes it.
        Methods.showProgressDialog(this);
        NetworkRequest.Builder builder = new NetworkRequest.Builder(NetworkRequest.MethodType.POST, ConstantValues.CHEKPINCODE_WEBSERVICE.CHECK_PINCODE_WEBSERVICE_URL, 104);
        builder.addParameter("pincode", pincode);
        builder.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
        new NetworkJob(this, builder.build()).execute();
        // offersExchange reads the last loaded model, so if the product has not arrived yet only
        // the delivery check is sent.
        if (offersExchange()) {
            NetworkRequest.Builder exchange = new NetworkRequest.Builder(NetworkRequest.MethodType.POST, ConstantValues.CHECK_PINCODE_EXCHANGE.CHECK_PINCODE_WEBSERVICE_URL, 1807);
            exchange.addParameter("pincode", pincode);
            exchange.addParameter("type", "Exchange");
            exchange.setContentType(NetworkRequest.ContentType.FORM_ENCODED);
            new NetworkJob(this, exchange.build()).execute();
        }
    }

    private boolean offersExchange() {
        // Comparing from the literal side keeps a null showexchange from throwing; only the exact
        // text "1" enables exchange.
        return productDetailModel != null && "1".equals(productDetailModel.getData().getShowexchange());
    }

    @Override
    public void onBackgroundJobComplete(int requestCode, Object response) {
        // The dialog is closed before the code is examined, so any reply dismisses it, including
        // the first of the two pincode replies.
        Methods.closeProgressDialog();
        try {
            String body = ((NetworkResponse) response).getResponseString();
            if (requestCode == 103) {
                productDetailModel = new Gson().fromJson(body, ProductDetailModel.class);
                // Status must equal 1. Any other status shows the server's message instead. A null
                // model, which Gson returns for an empty body, shows nothing at all.
                if (productDetailModel != null && productDetailModel.getStauts() == 1) {
                    // Posted to the UI thread because showProduct touches views; if this callback
                    // is already on that thread it runs at once.
                    runOnUiThread(this::showProduct);
                } else if (productDetailModel != null) {
                    Methods.toastShort(productDetailModel.getMessage(), this);
                }
            } else if (requestCode == 104) {
                CommonStatusModel pinCodeCheckerModel = new Gson().fromJson(body, CommonStatusModel.class);
                txtPinRelatedMsg.setVisibility(View.VISIBLE);
                txtPinRelatedMsg.setText(pinCodeCheckerModel.getMessage());
            } else if (requestCode == 1807) {
                // A body that is not JSON, or one without "message", throws and ends in the
                // generic alert.
                JSONObject jsonObject = new JSONObject(body);
                txtExchangeMsg.setVisibility(View.VISIBLE);
                txtExchangeMsg.setText(jsonObject.getString("message"));
                // The Exchange button shows only when the pickup status is the text "1"; optString
                // gives "" for a missing status, which hides it.
                btnExchange.setVisibility("1".equals(jsonObject.optString("status")) ? View.VISIBLE : View.GONE);
            }
        } catch (Exception e) {
            AlertHelper.Alert(getString(R.string.something_went_wrong), this);
        }
    }

    private void showProduct() {
        Data data = productDetailModel.getData();
        parent_layout.setVisibility(View.VISIBLE);
        // Boolean.TRUE.equals turns a null flag into false, so a missing favourite flag means not
        // favourite and a missing stock flag shows the out-of-stock image.
        isFavourite = Boolean.TRUE.equals(data.getIsFavourite());
        imgFavorite.setImageResource(isFavourite ? R.drawable.favorate_icon_selected : R.drawable.favorate_icon);
        imgOutOfStock.setVisibility(Boolean.TRUE.equals(data.getIs_instock()) ? View.GONE : View.VISIBLE);
        txtProductName.setText(data.getName());

        // An empty list stands in for missing images, so the pager adapter and the image-viewer
        // tap never meet null.
        imgList = data.getProductImages() != null ? data.getProductImages() : new ArrayList<String>();
        productViewPager.setAdapter(new SlidingImage_Adapter(this, imgList));
        circlePageIndicator.setViewPager(productViewPager);

        // Same three cases as the product cards: special price, else group price, else MRP only.
        txtPrice.setText("MRP Rs. " + NumberAdjustment.removeDecimalPart(data.getPrice()));
        String offerPrice = data.getSpecial_price() != null ? data.getSpecial_price() : data.getGroup_price();
        // Example: special 45000 with group 47000 shows 45000, no special but group 47000 shows
        // 47000, and neither shows the MRP alone and unstruck.
        if (offerPrice != null) {
            // The strike flag is set or cleared explicitly because the same TextView is refilled
            // on every reload from onResume.
            txtPrice.setPaintFlags(txtPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            txtOldPrice.setVisibility(View.VISIBLE);
            txtOldPrice.setText("Rs. " + NumberAdjustment.removeDecimalPart(offerPrice));
        } else {
            txtPrice.setPaintFlags(txtPrice.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            // INVISIBLE rather than GONE keeps the row's space reserved.
            txtOldPrice.setVisibility(View.INVISIBLE);
        }

        // A missing review list becomes empty, so the title reads "(0 reviews)"; this copy is what
        // the reviews tap later puts in its bundle.
        reviewList = productDetailModel.getReviews() != null ? new ArrayList<>(productDetailModel.getReviews()) : new ArrayList<Review>();
        txtReviewTitle.setText("(" + reviewList.size() + " reviews)");

        // Stays null when the reply has no specifications, which the specifications tap turns into
        // the no-specification alert.
        specificationList = productDetailModel.getSpecifications() != null ? new ArrayList<>(productDetailModel.getSpecifications()) : null;
        TextView[] details = {detail1, detail2, detail3, detail4};
        // Only the first specification group feeds the summary; with three specs, detail1 to
        // detail3 show "• key: value" and detail4 is hidden.
        List<Spec> specs = specificationList != null && specificationList.size() > 0 ? specificationList.get(0).getSpecs() : null;
        for (int i = 0; i < details.length; i++) {
            if (specs != null && i < specs.size()) {
                details[i].setVisibility(View.VISIBLE);
                details[i].setText("• " + specs.get(i).getKey() + ": " + specs.get(i).getValue());
            } else {
                details[i].setVisibility(View.GONE);
            }
        }

        // Exchange controls start hidden on every load; only a later pickup reply with status "1"
        // shows the button again.
        btnExchange.setVisibility(View.GONE);
        txtExchangeMsg.setVisibility(View.GONE);
        // Upgrade shows only when the windows product has at least one option group, which the
        // upgrade tap relies on when optionList is still null.
        txtUpgrade.setVisibility(data.getWindowsProduct() != null && data.getWindowsProduct().getItems() != null
                && data.getWindowsProduct().getItems().size() > 0 ? View.VISIBLE : View.GONE);

        ArrayList<RelatedProduct> related = productDetailModel.getRelatedProducts() != null ? new ArrayList<>(productDetailModel.getRelatedProducts()) : new ArrayList<RelatedProduct>();
        // Each horizontal list hides its whole section when it has no items.
        llMayInterest.setVisibility(related.isEmpty() ? View.GONE : View.VISIBLE);
        recyclerviewMayInterest.setAdapter(new HorizontalRecyclerViewAdapterMayInterest(this, R.layout.list_large_item_hotdeals, related, false, product_id));

        ArrayList<AccessoriesRecommended> accessories = productDetailModel.getAccessoriesRecommended() != null ? new ArrayList<>(productDetailModel.getAccessoriesRecommended()) : new ArrayList<AccessoriesRecommended>();
        llAccessories.setVisibility(accessories.isEmpty() ? View.GONE : View.VISIBLE);
        recyclerviewAccessories.setAdapter(new HorizontalRecyclerViewAdapterAccessoriesRecom(this, R.layout.list_large_item_hotdeals, accessories, false));

        // A recent-viewed entry is saved on every successful load, which includes each return to
        // this page.
        EntityUtils.saveRecentProduct(new RecentViewedModel.Builder()
                .setProductId("" + product_id)
                .setProductName("" + data.getName())
                .setIs_instock(Boolean.TRUE.equals(data.getIs_instock()))
                .setIsFavorite(Boolean.TRUE.equals(data.getIsFavourite()))
                .setProducPrice(data.getPrice())
                .setSpecialPrice(data.getSpecial_price())
                .setProductImage(imgList.isEmpty() ? null : imgList.get(0)));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.txtAddToCart) {
            addProductToCart();
        } else if (id == R.id.txtCheckout) {
            startActivity(new Intent(this, CartListingActivity.class));
        } else if (id == R.id.imgFavorite) {
            // Login is checked before the network, and the current favourite flag picks remove or
            // add; the answer comes back through the wishlist callbacks.
            if (!EBazarApplication.getInstance().isUserLoggedIn()) {
                openLogin();
            } else if (!NetworkHelper.isOnline(this)) {
                Methods.toastLong(getString(R.string.check_internet_connection), this);
            } else if (isFavourite) {
                new WebServiceHelper().removeFromWishList(this, product_id, this);
            } else {
                new WebServiceHelper().addToWishList(this, product_id, this);
            }
        } else if (id == R.id.btnExchange) {
            // If the price cannot be parsed as an int, or the model has not loaded, the dialog
            // receives an MRP of 0.
            int mrp = 0;
            try {
                mrp = Integer.parseInt(NumberAdjustment.removeDecimalPart(productDetailModel.getData().getPrice()));
            } catch (Exception e) {
                mrp = 0;
            }
            ExchangeDialog.newInstance(mrp, false).show(getSupportFragmentManager(), ExchangeDialog.TAG);
        } else if (id == R.id.txtUpgrade) {
            Bundle bundle = new Bundle();
            // Reuses the choices from setOptionList when present; otherwise it sends a fresh copy
            // of the server's option groups.
            bundle.putSerializable("FILTER_LIST", optionList != null ? optionList
                    : new ArrayList<>(productDetailModel.getData().getWindowsProduct().getItems()));
            Intent intent = new Intent(this, ConfiguratorActivity.class);
            intent.putExtra("BUNDLE", bundle);
            startActivity(intent);
        } else if (id == R.id.rllSpecifications || id == R.id.view_more) {
            // Opens the full specifications only when at least one group exists; otherwise it
            // shows an alert.
            if (specificationList != null && specificationList.size() > 0) {
                Bundle bundle = new Bundle();
                bundle.putString("PRODUCTNAME", productDetailModel.getData().getName());
                bundle.putString("PRODUCTPRICE", productDetailModel.getData().getPrice());
                bundle.putSerializable("SPECIFIACTION", specificationList);
                Intent intent = new Intent(this, SpecificationDetailsActivity.class);
                intent.putExtra("SPECIFICATION_BUNDLE", bundle);
                startActivity(intent);
            } else {
                AlertHelper.Alert(R.string.no_specification, this);
            }
        } else if (id == R.id.rllReviews) {
            Bundle bundle = new Bundle();
            bundle.putString("PRODUCTNAME", productDetailModel.getData().getName());
            bundle.putString("PRODUCTPRICE", productDetailModel.getData().getPrice());
            bundle.putSerializable("REVIEW", reviewList);
            Intent intent = new Intent(this, ReviewActivity.class);
            intent.putExtra("REVIEW_BUNDLE", bundle);
            startActivity(intent);
        } else if (id == R.id.txtwritePriview) {
            if (EBazarApplication.getInstance().isUserLoggedIn()) {
                Bundle bundle = new Bundle();
                bundle.putString("PRODUCTNAME", productDetailModel.getData().getName());
                bundle.putString("PRODUCT_ID", product_id);
                Intent intent = new Intent(this, WriteAPreviewActivity.class);
                intent.putExtra("BUNDLE", bundle);
                startActivity(intent);
            } else {
                openLogin();
            }
        } else if (id == R.id.txtViewImages) {
            // Does nothing until images have loaded.
            if (imgList != null && !imgList.isEmpty()) {
                Intent intent = new Intent(this, ImageViewerActivity.class);
                intent.putStringArrayListExtra("IMAGELIST", imgList);
                // The pager's current page is passed, so the viewer opens on the image the user
                // was looking at.
                intent.putExtra("POSITION", productViewPager.getCurrentItem());
                startActivity(intent);
            }
        } else if (id == R.id.share_linear) {
            // Sharing is offered only when the reply included a product URL; the system chooser
            // picks the app.
            if (productDetailModel.getProduct_url() != null) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, productDetailModel.getProduct_url());
                shareIntent.setType("text/plain");
                startActivity(Intent.createChooser(shareIntent, "Share"));
            }
        } else if (id == R.id.call_us_linear) {
            try {
                // The number comes from the CONTACT_US preference; on a device with no handler for
                // tel: links a toast replaces the call.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + preferenceHelper.getString("CONTACT_US"))));
            } catch (ActivityNotFoundException e) {
                Methods.toastShort("Unable to make call..", this);
            }
        } else if (id == R.id.txtViewAllRecent) {
            startActivity(new Intent(this, RecentProductListingActivity.class));
        }
    }

    private void addProductToCart() {
        if (!NetworkHelper.isOnline(this)) {
            Methods.toastLong(getString(R.string.check_internet_connection), this);
        } else if (!Boolean.TRUE.equals(productDetailModel.getData().getIs_instock())) {
            Methods.toastLong(getString(R.string.out_of_stock), this);
        } else {
            if (tracker != null) {
                tracker.send(new HitBuilders.EventBuilder().setCategory("shopping").setAction("click").setLabel("add-cart-product-page").build());
            }
            // The tracker event is sent only when a tracker exists; the cart reply returns through
            // addtoCartList.
            new WebServiceHelper().addToCart(this, product_id, this, "", "1", EBazarApplication.getInstance().getFilterValue());
        }
    }

    /**
     * Login brings the user back here through its "pdp" route.
     */
    private void openLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("sell_your", "pdp");
        intent.putExtra("ITEMID", product_id);
        startActivity(intent);
    }

    /**
     * The exchange valuation from ExchangeDialog: one unit goes to the cart with the old laptop's
     * details attached.
     */
    @Override
    public void onExchangeDialogClickListener(String grandTotal, String brandName, String processorName, String hddName,
                                              String ramName, String chargerName, String damageName, String serial, String on) {
        // The valuation reaches the cart only when online; offline the choices are dropped after a
        // toast.
        if (NetworkHelper.isOnline(this)) {
            new WebServiceHelper().addToCartExchange(grandTotal, brandName, processorName, ramName, hddName, serial,
                    chargerName, damageName, this, product_id, this, "", "1",
                    EBazarApplication.getInstance().getFilterValue(), "1");
        } else {
            Methods.toastLong(getString(R.string.check_internet_connection), this);
        }
    }

    @Override
    public void addtoCartList(boolean status, String msg) {
        // A successful add swaps Add to Cart for Checkout, and a failed one restores Add to Cart.
        btnCheckout.setVisibility(status ? View.VISIBLE : View.GONE);
        btnAddToCart.setVisibility(status ? View.GONE : View.VISIBLE);
    }

    @Override
    public void addtowishList(boolean status, String msg) {
        // On failure the heart and the flag stay unchanged and msg is not shown.
        if (status) {
            isFavourite = true;
            imgFavorite.setImageResource(R.drawable.favorate_icon_selected);
        }
    }

    @Override
    public void removeFRomWishList(boolean status, String msg) {
        if (status) {
            isFavourite = false;
            imgFavorite.setImageResource(R.drawable.favorate_icon);
        }
    }

    /**
     * Nothing on this page reacts to cart removal or cart update callbacks.
     */
    @Override
    public void removeFromCartList(boolean status, String msg, String id, String quote_id) {
    }

    @Override
    public void updateCart(boolean status, String msg, String id, String quote_id) {
    }

    @Override
    public void onBackgroundJobAbort(int requestCode, Object response) {
        // Aborts and errors only close the dialog; the page keeps whatever it showed before.
        Methods.closeProgressDialog();
    }

    @Override
    public void onBackgroundJobError(int requestCode, Object response) {
        Methods.closeProgressDialog();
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
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The action bar's up arrow behaves like Back.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reloads the product, so a login, a wishlist change or a configurator choice made elsewhere
     * shows here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Set on every resume, so with several product pages stacked the one in front receives
        // configurator results.
        instance = this;
        invalidate_ActionBar();
        // Without an id no request is sent and the content stays hidden.
        if (product_id != null) {
            if (NetworkHelper.isOnline(this)) {
                getProductDetails();
            } else {
                Methods.toastLong(getString(R.string.check_internet_connection), this);
            }
        }
        // The tracker is fetched again on every resume; a null tracker skips the screen view and
        // later cart events.
        tracker = EBazarApplication.getInstance().getTracker();
        if (tracker != null) {
            tracker.setScreenName(ItemDetailActivity.class.getSimpleName());
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    @Override
    protected void onDestroy() {
        // Cleared only if it still points here, so a newer page that already took over is not
        // erased when an older one is destroyed.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
