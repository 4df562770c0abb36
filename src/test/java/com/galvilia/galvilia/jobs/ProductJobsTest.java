/*
 * Robolectric tests that drive the product page and its follow-on screens through their widgets,
 * then check the outcome in views, toasts, alert dialogs and the server's own view of the cart.
 * Each test opens a page with product(), acts on it, and passes the intent that page fired back
 * into open, so the next screen starts from exactly that intent. Login state and the cart's quote
 * id live in the app's preferences, which login() writes and cart() reads. The exchange and sell
 * flows share one dialog, reached through dialog() and driven with choose(), which runs the main
 * looper after each pick.
 */
package com.galvilia.galvilia.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galvilia.buyexchange.ExchangeDialog;
import com.galvilia.galvilia.HomeActivity;
import com.galvilia.galvilia.R;
import com.galvilia.galvilia.ShopTest;
import com.galvilia.galvilia.activity.CartListingActivity;
import com.galvilia.galvilia.activity.ConfiguratorActivity;
import com.galvilia.galvilia.activity.ImageViewerActivity;
import com.galvilia.galvilia.activity.ItemDetailActivity;
import com.galvilia.galvilia.activity.LoginActivity;
import com.galvilia.galvilia.activity.ReviewActivity;
import com.galvilia.galvilia.activity.SellYourLaptopActivity;
import com.galvilia.galvilia.activity.SpecificationDetailsActivity;
import com.galvilia.galvilia.activity.WriteAPreviewActivity;
import com.galvilia.galvilia.utils.ConstantValues;
import com.galvilia.galvilia.utils.PreferenceHelper;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The product page, its specifications, images and configurations, reviews, exchange and sell. */
public class ProductJobsTest extends ShopTest {

    @Test
    public void guestOpensAProductAndAddsItToTheCart() throws Exception {
        // product() returns only after the page layout is visible, so the price and detail fields
        // are already filled when asserted.
        ItemDetailActivity product = product("101");
        assertEquals("MRP Rs. 58990", text(product, R.id.txtPrice));
        assertEquals("Rs. 54990", text(product, R.id.txtOldPrice));
        assertEquals("• Processor: Core i5 12th Gen", text(product, R.id.detail1));
        RecyclerView related = product.findViewById(R.id.recyclerviewMayInterest);
        // texts() gathers every visible TextView under the list, so the related title can sit in
        // any row.
        await(() -> texts(related).contains("Lenora IdeaPad Slim 3 i3 8GB 256GB"));
        type(product, R.id.edtPinCode, "110001");
        await(() -> text(product, R.id.txtPinRelatedMsg).equals("Delivery available in 3-5 days to New Delhi"));

        click(product, R.id.txtAddToCart);
        await(() -> product.findViewById(R.id.txtCheckout).getVisibility() == View.VISIBLE);
        assertEquals("Lenora ThinkBook 14 i5 8GB 512GB has been added to your cart", ShadowToast.getTextOfLatestToast());
        // The cart is read back from the server by the stored quote id, so this checks what was
        // really added, not just the screen.
        assertTrue(cart().toString().contains("Lenora ThinkBook 14 i5 8GB 512GB"));
        click(product, R.id.txtCheckout);
        started(product, CartListingActivity.class);
    }

    @Test
    public void productPageRefusesWhatItCannotDo() {
        // Opened with open() rather than product(), so nothing waits on the page layout; the test
        // waits only for the not-available toast.
        ItemDetailActivity product = open(ItemDetailActivity.class, new Intent().putExtra("ITEMID", "999"));
        await(() -> "This product is not available".equals(ShadowToast.getTextOfLatestToast()));

        ItemDetailActivity soldOut = product("202");
        assertEquals(View.VISIBLE, soldOut.findViewById(R.id.imgOutOfStock).getVisibility());
        click(soldOut, R.id.txtAddToCart);
        assertEquals("Out of stock", ShadowToast.getTextOfLatestToast());
        type(soldOut, R.id.edtPinCode, "999999");
        await(() -> text(soldOut, R.id.txtPinRelatedMsg).equals("Delivery is not available at this pincode"));
        click(soldOut, R.id.imgFavorite);
        Intent login = started(soldOut, LoginActivity.class);
        // Both extras are joined into one string, so a single assert checks that sell_your is
        // "pdp" and ITEMID is "202".
        assertEquals("pdp 202", login.getStringExtra("sell_your") + " " + login.getStringExtra("ITEMID"));
    }

    @Test
    public void customerReadsSpecificationsSeesImagesAndUpgradesTheLaptop() throws Exception {
        ItemDetailActivity product = product("101");
        click(product, R.id.rllSpecifications);
        // The intent the product page fired is fed back into open(), so the specifications screen
        // gets the same extras.
        SpecificationDetailsActivity specs = open(SpecificationDetailsActivity.class, started(product, SpecificationDetailsActivity.class));
        // texts() ends each visible text with a newline, so a label and its value in adjacent
        // TextViews read as "Storage\n512 GB SSD".
        assertTrue(texts(specs.getWindow().getDecorView()).contains("Storage\n512 GB SSD"));

        click(product, R.id.txtViewImages);
        Intent images = started(product, ImageViewerActivity.class);
        ViewPager pager = open(ImageViewerActivity.class, images).findViewById(R.id.imgProductViewPager);
        // The pager adapter's count is the number of images the viewer got for product 101.
        assertEquals(2, pager.getAdapter().getCount());

        click(product, R.id.txtUpgrade);
        ConfiguratorActivity upgrade = open(ConfiguratorActivity.class, started(product, ConfiguratorActivity.class));
        ListView options = upgrade.findViewById(R.id.lstValues);
        // check() ticks the row whose visible text includes "16 GB"; applying should then close
        // the configurator.
        check(options, "16 GB");
        click(upgrade, R.id.llApplyFilter);
        assertTrue(upgrade.isFinishing());
        click(product, R.id.txtAddToCart);
        await(() -> product.findViewById(R.id.txtCheckout).getVisibility() == View.VISIBLE);
        // The chosen option is appended to the cart line's name in parentheses.
        assertTrue(cart().toString().contains("Lenora ThinkBook 14 i5 8GB 512GB (16 GB)"));
    }

    @Test
    public void customerReadsReviewsAndWritesOne() {
        // The user id is in preferences before the page opens.
        login("1");
        ItemDetailActivity product = product("201");
        click(product, R.id.rllReviews);
        ReviewActivity reviews = open(ReviewActivity.class, started(product, ReviewActivity.class));
        assertTrue(texts(reviews.getWindow().getDecorView()).contains("Great display"));
        ListView rows = reviews.findViewById(R.id.lvReview);
        // Row 0 is built straight from the adapter with no view to reuse, and its RatingBar must
        // show exactly 5 stars, since the delta is 0.
        assertEquals(5f, ((RatingBar) rows.getAdapter().getView(0, null, rows).findViewById(R.id.rbaritem)).getRating(), 0f);

        click(product, R.id.txtwritePriview);
        WriteAPreviewActivity write = open(WriteAPreviewActivity.class, started(product, WriteAPreviewActivity.class));
        type(write, R.id.edtYourThoughts, "Bright screen, lasts two days.");
        type(write, R.id.edtSummaryReview, "Worth it");
        type(write, R.id.edtYourNickname, "Demo");
        ((RatingBar) write.findViewById(R.id.rbaritem)).setRating(4);
        click(write, R.id.btnSubmitReview);
        await(write::isFinishing);
        assertEquals("Thank you for your review", ShadowToast.getTextOfLatestToast());
        // Reopening product 201 fetches the reviews again, so the newly submitted summary should
        // appear.
        ItemDetailActivity again = product("201");
        click(again, R.id.rllReviews);
        ReviewActivity updated = open(ReviewActivity.class, started(again, ReviewActivity.class));
        assertTrue(texts(updated.getWindow().getDecorView()).contains("Worth it"));
    }

    @Test
    public void reviewNeedsEveryFieldAStarRatingAndALogin() {
        ItemDetailActivity product = product("102");
        click(product, R.id.txtwritePriview);
        // A guest asking to write a review is sent to login with sell_your set to "pdp".
        assertEquals("pdp", started(product, LoginActivity.class).getStringExtra("sell_your"));

        // The same page is clicked again after login, with no reopening.
        login("1");
        click(product, R.id.txtwritePriview);
        WriteAPreviewActivity write = open(WriteAPreviewActivity.class, started(product, WriteAPreviewActivity.class));
        type(write, R.id.edtYourThoughts, "Quiet keyboard.");
        type(write, R.id.edtYourNickname, "Demo");
        // The summary is still empty here, which gives the all-fields message.
        click(write, R.id.btnSubmitReview);
        assertEquals("All fields are mandatory.", ShadowToast.getTextOfLatestToast());
        type(write, R.id.edtSummaryReview, "Fine");
        click(write, R.id.btnSubmitReview);
        assertEquals("Please select a star rating.", ShadowToast.getTextOfLatestToast());
        // All text fields are filled but no stars are set, so the star-rating message shows and
        // the screen stays open.
        assertFalse(write.isFinishing());
    }

    @Test
    public void guestValuesAnOldLaptopForExchangeWithANewOne() throws Exception {
        ItemDetailActivity product = product("101");
        type(product, R.id.edtPinCode, "400001");
        // Pincode 400001 makes the exchange button visible once the pincode answer arrives.
        await(() -> product.findViewById(R.id.btnExchange).getVisibility() == View.VISIBLE);
        assertEquals("Exchange pickup is available in Mumbai", text(product, R.id.txtExchangeMsg));
        click(product, R.id.btnExchange);
        View dialog = dialog(product);
        choose(dialog, R.id.spinner_on, "Yes");
        choose(dialog, R.id.spinner_brand, "APPLE");
        choose(dialog, R.id.spinner_processor, "Core i5");
        choose(dialog, R.id.spinner_hdd, "512 GB SSD");
        choose(dialog, R.id.spinner_ram, "8GB RAM");
        choose(dialog, R.id.spinner_charger, "Yes");
        ((TextView) dialog.findViewById(R.id.et_serial)).setText("SN12345");
        // The total shown after these six picks and the serial number is Rs.14800.
        assertEquals("Your Exchange Value: Rs.14800", ((TextView) dialog.findViewById(R.id.tv_exchange_total)).getText().toString());
        ((CheckBox) dialog.findViewById(R.id.cb_agree)).setChecked(true);
        dialog.findViewById(R.id.b_exchange).performClick();
        await(() -> product.findViewById(R.id.txtCheckout).getVisibility() == View.VISIBLE);
        // The exchange value reaches the server cart as its summary discount, formatted
        // "14800.00".
        assertEquals("14800.00", cart().getAsJsonObject("data").getAsJsonObject("summary").get("discount_amount").getAsString());
    }

    @Test
    public void exchangeNeedsALaptopThatSwitchesOnAndAgreedTerms() {
        ItemDetailActivity product = product("101");
        type(product, R.id.edtPinCode, "400001");
        await(() -> product.findViewById(R.id.btnExchange).getVisibility() == View.VISIBLE);
        click(product, R.id.btnExchange);
        View dialog = dialog(product);
        choose(dialog, R.id.spinner_on, "No");
        // Saying the laptop does not switch on gives a toast and disables the exchange button.
        assertEquals("Sorry, exchange is not available for your device.", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.findViewById(R.id.b_exchange).isEnabled());
        choose(dialog, R.id.spinner_on, "Yes");
        dialog.findViewById(R.id.b_exchange).performClick();
        // With the terms not yet agreed, the terms alert comes first, even though no brand or
        // specs are chosen.
        assertEquals("You must agree to the terms and conditions!", alert());
        choose(dialog, R.id.spinner_damage, "Yes");
        choose(dialog, R.id.spinner_charger, "Yes");
        ((CheckBox) dialog.findViewById(R.id.cb_agree)).setChecked(true);
        dialog.findViewById(R.id.b_exchange).performClick();
        // Once the terms are agreed, the missing brand, processor, HDD and RAM produce their own
        // alert, and the dialog stays on screen.
        assertEquals("Please select your laptop's brand, processor, HDD and RAM.", alert());
        assertTrue(dialog.isShown());
    }

    @Test
    public void customerSellsAnOldLaptopThroughTheCart() throws Exception {
        // User 3 is logged in so the sold laptop can be found by user id later.
        login("3");
        HomeActivity home = open(HomeActivity.class, new Intent());
        click(home, R.id.lSellYourLaptop);
        SellYourLaptopActivity sell = open(SellYourLaptopActivity.class, started(home, SellYourLaptopActivity.class));
        // The sell screen shows the same dialog fragment as the product exchange, under the same
        // tag.
        View dialog = dialog(sell);
        choose(dialog, R.id.spinner_on, "Yes");
        choose(dialog, R.id.spinner_brand, "HP");
        choose(dialog, R.id.spinner_processor, "Core i3");
        choose(dialog, R.id.spinner_ram, "4GB RAM");
        // Only four fields are chosen here, and the dialog prices the laptop at Rs.4700.
        assertEquals("Your Laptop Value: Rs.4700", ((TextView) dialog.findViewById(R.id.tv_exchange_total)).getText().toString());
        ((CheckBox) dialog.findViewById(R.id.cb_agree)).setChecked(true);
        dialog.findViewById(R.id.b_exchange).performClick();
        await(() -> "Laptop Details Successfully Added For Exchange".equals(alert()));
        // The cart is fetched by user_id, not by quote id, because this flow never touches a
        // product page.
        JsonObject cart = post("api/cart", "user_id=3");
        assertTrue(cart.toString().contains("Sell your old laptop"));
    }

    private static ItemDetailActivity product(String id) {
        ItemDetailActivity product = open(ItemDetailActivity.class, new Intent().putExtra("ITEMID", id));
        // Callers can read the page's fields right away because this waits for the page layout to
        // become visible.
        await(() -> product.findViewById(R.id.parent_layout).getVisibility() == View.VISIBLE);
        return product;
    }

    private static void login(String userId) {
        // Writes the user id under "LOGINID", the key the app's screens read for the logged-in
        // user.
        new PreferenceHelper(RuntimeEnvironment.getApplication()).addString("LOGINID", userId);
    }

    /** The cart the app holds (its stored quote), as the server lists it. */
    private static JsonObject cart() throws Exception {
        String quote = new PreferenceHelper(RuntimeEnvironment.getApplication()).getString(ConstantValues.AddToCart.QUOTE_ID);
        return post("api/cart", "quote_id=" + quote);
    }

    private static JsonObject post(String path, String form) throws Exception {
        // The URL is the test server's base address plus a relative path such as "api/cart".
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        // Turning on output makes HttpURLConnection send a POST, with the form string as the body.
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream()) {
            // The reply must be a JSON object. getInputStream throws on an error status, and a
            // non-object reply fails in getAsJsonObject.
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** The content of the exchange dialog shown over the screen. */
    private static View dialog(FragmentActivity activity) {
        // Running the main looper first lets a pending fragment transaction commit, so the tag
        // lookup can find the dialog.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(ExchangeDialog.TAG);
        // The dialog's root view; if no fragment has the tag, this line throws a
        // NullPointerException.
        return fragment.getView();
    }

    private static void choose(View dialog, int spinnerId, String item) {
        Spinner spinner = dialog.findViewById(spinnerId);
        // Items are matched by their toString(), so the label must equal the adapter's text
        // exactly.
        for (int i = 0; i < spinner.getCount(); i++) {
            if (item.equals(spinner.getItemAtPosition(i).toString())) {
                spinner.setSelection(i);
                // The looper is run after selecting so that selection listeners delivered as
                // posted messages fire before the next assert.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // An absent label fails the test instead of leaving the spinner on its old value.
        throw new AssertionError("no item " + item);
    }

    private static String alert() {
        // Returns null when no alert has been shown yet, so callers compare with the literal first
        // and a null simply fails the match.
        return ShadowAlertDialog.getLatestAlertDialog() == null ? null
                : shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private static void check(ListView list, String label) {
        // Only the rows the ListView has laid out as children are scanned, so the option must be
        // among them.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(label)) {
                // The row's checkbox is clicked, not just checked, so its click handler runs as
                // for a user tap.
                list.getChildAt(i).findViewById(R.id.chkSelectedItem).performClick();
                return;
            }
        }
        throw new AssertionError("no option " + label);
    }

    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        // Only visible TextViews add text, but a hidden ViewGroup's children are still visited,
        // depth first.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.append(((TextView) view).getText()).append('\n');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }
}
