/*
 * Robolectric tests that drive the shop's wishlist, cart, coupon, checkout and bulk-order screens
 * through their views and then check the outcome against the shop server itself. The static
 * helpers fall into three groups: account set-up through the login screen, form POSTs that read or
 * seed server state, and view lookups that wait for asynchronous rows, toasts and alerts. App and
 * helpers share state through PreferenceHelper keys, namely LOGINID, quote_id and CART_COUNT. So a
 * test must log in before calling cartWith or opening a cart screen, and must write any quote id
 * it makes at the server back into preferences so the app uses the same cart.
 */
package com.galvilia.galvilia.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvilia.galvilia.HomeActivity;
import com.galvilia.galvilia.R;
import com.galvilia.galvilia.ShopTest;
import com.galvilia.galvilia.activity.BulkOrderActivity;
import com.galvilia.galvilia.activity.CartListingActivity;
import com.galvilia.galvilia.activity.LoginActivity;
import com.galvilia.galvilia.activity.ProceedToCheckOutActivity;
import com.galvilia.galvilia.activity.ViewAllListActivity;
import com.galvilia.galvilia.activity.WishListActivity;
import com.galvilia.galvilia.utils.PreferenceHelper;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/** Wishlist from tiles, the wishlist page, add to cart, the cart, coupons, bulk order. */
public class CartJobsTest extends ShopTest {

    /**
     * Bumped once per generated account, so two sign-ups in the same nanosecond window still get
     * different mobile numbers.
     */
    private static final AtomicInteger SEQ = new AtomicInteger();

    /** A new shop account (signed up at the server with its EB PIN), logged in through the login screen. */
    static String loginNewUser() {
        // The sum is reduced mod 10^9 and zero-padded to nine digits, so the mobile is always ten
        // characters starting with 7. For example, a sum of 12345 gives "7000012345".
        String mobile = "7" + String.format("%09d", (System.nanoTime() / 1000 + SEQ.incrementAndGet()) % 1000000000L);
        String email = "u" + mobile + "@shop.example";
        // The server hands out the EB PIN for this mobile, and signup needs it as ebpin_user.
        String pin = call("api/eb_pin", "mobile", mobile).get("eb_pin").getAsString();
        call("api/signup", "name", "Store " + mobile, "email", email, "mobile", mobile, "password", "pass123", "ebpin_user", pin);
        // The account is created at the server, but the app's own login screen is still used, so
        // the app stores LOGINID and any session state itself.
        return login(email, "pass123");
    }

    /** Logs in through the login screen; returns the user id. */
    static String login(String email, String password) {
        Activity login = AccountJobsTest.openLogin(new Intent());
        type(login, R.id.edtEmail, email);
        type(login, R.id.edtPassword, password);
        click(login, R.id.btnSubmitLogin);
        // Login finishes asynchronously; an empty LOGINID means the screen has not stored the user
        // yet.
        await(() -> !prefs().getString("LOGINID").isEmpty());
        return prefs().getString("LOGINID");
    }

    /**
     * Builds a fresh helper each time over the Robolectric application, so reads see whatever the
     * app last wrote.
     */
    static PreferenceHelper prefs() {
        return new PreferenceHelper(RuntimeEnvironment.getApplication());
    }

    /** A form POST to the shop server: a test's own look at (or set-up of) the server's state. */
    static JsonObject call(String path, String... params) {
        try {
            StringBuilder body = new StringBuilder();
            // Params alternate name and value, so an odd count fails at params[i + 1] and surfaces
            // as the IllegalStateException below. Only values are URL-encoded: ("a", "b c") gives
            // "a=b+c".
            for (int i = 0; i < params.length; i += 2) {
                body.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream os = c.getOutputStream()) {
                os.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            // HttpURLConnection throws on an error status here, so a refused request fails the
            // test rather than returning a JSON error body.
            return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            // Checked and runtime failures (I/O, parse, non-object JSON) all become one unchecked
            // exception, so lambdas passed to await can use call freely.
            throw new IllegalStateException(e);
        }
    }

    /** Puts products in the logged-in user's cart at the server, as earlier shopping would have; returns the quote id. */
    static String cartWith(String... productIds) {
        // Starts from the app's current quote, which may be empty for a new user; each add returns
        // the quote id that the next add must use.
        String quote = prefs().getString("quote_id");
        for (String id : productIds) {
            quote = call("api/cart/add", "user_id", prefs().getString("LOGINID"), "quote_id", quote, "product_id", id, "qty", "1").get("quote_id").getAsString();
        }
        // Writing the quote and count back lets the cart screens and badge start from the same
        // cart the server now holds. With no product ids, the stored quote is kept and only the
        // count is refreshed.
        prefs().addString("quote_id", quote);
        prefs().addInteger("CART_COUNT", serverCart(quote).get("cart_total_qty").getAsInt());
        return quote;
    }

    static JsonObject serverCart(String quote) {
        JsonObject data = call("api/cart", "quote_id", quote).getAsJsonObject("data");
        int count = 0;
        for (JsonElement e : data.getAsJsonArray("items")) {
            // Lines flagged is_os add nothing to the count. For example, a line with qty 2 and one
            // with qty 3 and is_os true give a count of 2.
            count += e.getAsJsonObject().get("is_os").getAsBoolean() ? 0 : e.getAsJsonObject().get("qty").getAsInt();
        }
        // The sum is added to the returned data as cart_total_qty; it is computed here, not read
        // from the server.
        data.addProperty("cart_total_qty", count);
        return data;
    }

    static int qtyOf(String quote, String productId) {
        // The first non-is_os line for the product wins; 0 means no such line.
        for (JsonElement e : serverCart(quote).getAsJsonArray("items")) {
            if (e.getAsJsonObject().get("product_id").getAsString().equals(productId) && !e.getAsJsonObject().get("is_os").getAsBoolean()) {
                return e.getAsJsonObject().get("qty").getAsInt();
            }
        }
        return 0;
    }

    static String grandTotal(String quote) {
        // Drops everything from the first dot, truncating rather than rounding, to match how the
        // screens show totals: "1234.56" becomes "MRP Rs. 1234".
        return "MRP Rs. " + serverCart(quote).getAsJsonObject("summary").get("grand_total").getAsString().replaceAll("\\..*", "");
    }

    /** The cart badge in the action bar. */
    static TextView badge(Activity activity) {
        ArrayList<View> found = new ArrayList<>();
        // Searches the whole window for views whose content description matches "cart", then looks
        // beside each match for the count view.
        activity.getWindow().getDecorView().findViewsWithText(found, "cart", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        for (View v : found) {
            if (((ViewGroup) v.getParent()).findViewById(R.id.notif_count) != null) {
                return ((ViewGroup) v.getParent()).findViewById(R.id.notif_count);
            }
        }
        // Null when no cart icon with a sibling count is laid out yet; callers wait for it before
        // reading text.
        return null;
    }

    /** The n-th laid-out row of a list or carousel, once it is there. */
    static View row(ViewGroup list, int n) {
        return row(list, n, R.id.txtProductName);
    }

    static View row(ViewGroup list, int n, int childId) {
        // getChildAt counts laid-out children, not adapter positions, so n is an index among the
        // rows on screen. The child id check waits until the row is bound, not merely attached.
        await(() -> list.getChildCount() > n && list.getChildAt(n).findViewById(childId) != null);
        return list.getChildAt(n);
    }

    static String name(View row) {
        return ((TextView) row.findViewById(R.id.txtProductName)).getText().toString();
    }

    static void tap(View row, int id) {
        row.findViewById(id).performClick();
        // Idling the main looper runs work the click posted, such as adapter updates, before the
        // test looks again.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The latest alert shown (progress dialogs aside). */
    static AlertDialog alert() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Walks newest to oldest; ProgressDialog is itself an AlertDialog, so it is excluded by
        // name to skip loading spinners.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof AlertDialog && !(shown.get(i) instanceof ProgressDialog)) {
                return (AlertDialog) shown.get(i);
            }
        }
        return null;
    }

    static String alertText() {
        // Returns an empty string rather than null when no alert is showing, so await lambdas can
        // call equals directly.
        return alert() == null ? "" : String.valueOf(shadowOf(alert()).getMessage());
    }

    static void awaitToast(String text) {
        // Only the latest toast counts, so a matching toast that a later one has replaced is
        // missed.
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static List<String> wishlistNames(String userId) {
        List<String> names = new ArrayList<>();
        // Reads the wishlist from the server in its order, independent of what the screen shows.
        for (JsonElement e : call("api/wishlist", "user_id", userId).getAsJsonArray("data")) {
            names.add(e.getAsJsonObject().get("name").getAsString());
        }
        return names;
    }

    @Test
    public void shopperHeartsAFeaturedTileIntoTheWishlistAndOutAgain() {
        String user = loginNewUser();
        // The featured list is opened while logged in, so the heart acts on the user's server
        // wishlist.
        ViewAllListActivity list = open(ViewAllListActivity.class, new Intent().putExtra("type", "featured"));
        ViewGroup rows = list.findViewById(R.id.listviewViewAll);
        String product = name(row(rows, 0));

        tap(row(rows, 0), R.id.imgWishList);
        awaitToast(product + " has been added to your wishlist");
        assertEquals(List.of(product), wishlistNames(user));
        // The heart's image is checked by the drawable resource it was built from, which is how
        // the selected state shows on screen.
        await(() -> shadowOf(((ImageView) row(rows, 0).findViewById(R.id.imgWishList)).getDrawable()).getCreatedFromResId() == R.drawable.favorate_icon_selected);

        tap(row(rows, 0), R.id.imgWishList);
        awaitToast("Removed from your wishlist");
        assertTrue(wishlistNames(user).isEmpty());
        // A second tap on the same heart removes the item and turns the icon back to the plain
        // one.
        await(() -> shadowOf(((ImageView) row(rows, 0).findViewById(R.id.imgWishList)).getDrawable()).getCreatedFromResId() == R.drawable.favorate_icon);
    }

    @Test
    public void guestTappingTheHeartIsSentToLogin() {
        // With no login, the preferences hold no LOGINID, so the heart must send the user to log
        // in instead of calling the server.
        ViewAllListActivity list = open(ViewAllListActivity.class, new Intent().putExtra("type", "featured"));
        tap(row(list.findViewById(R.id.listviewViewAll), 0), R.id.imgWishList);
        started(list, LoginActivity.class);
    }

    @Test
    public void shopperRemovesOneWishlistItemSharesTheListAddsAllToCartAndMovesALaterOne() {
        String user = loginNewUser();
        // The wishlist is seeded at the server, so the screen's first load reads three items it
        // did not add itself.
        for (String id : new String[]{"301", "302", "303"}) {
            call("api/wishlist/add", "user_id", user, "product_id", id);
        }
        WishListActivity wish = open(WishListActivity.class, new Intent());
        ViewGroup rows = wish.findViewById(R.id.lvWishList);
        // The screen lists the item added last first, the opposite of the server's order checked
        // below.
        assertEquals("Lenora Laptop Bag", name(row(rows, 0)));
        tap(row(rows, 0), R.id.imgDelete);
        awaitToast("Removed from your wishlist");
        assertEquals(List.of("Pixelon 33W Fast Charger", "Sonique Buds Air"), wishlistNames(user));
        // After the delete, the screen must reload: its first row becomes the next-newest item.
        await(() -> name(row(rows, 0)).equals("Sonique Buds Air"));

        click(wish, R.id.sharewhishlist);
        type(wish, R.id.edt_email, "friend@shop.example");
        type(wish, R.id.edt_msg, "Have a look");
        click(wish, R.id.btn_share);
        await(() -> alertText().equals("Your wishlist has been shared"));
        // The share result comes back as an alert that has to be dismissed before the next button
        // can be used.
        alert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        click(wish, R.id.addAllToCart);
        await(() -> alertText().equals("All items have been moved to your cart"));
        alert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming the move restarts the wishlist screen, and the server wishlist is empty
        // afterwards.
        started(wish, WishListActivity.class);
        assertTrue(wishlistNames(user).isEmpty());
        // Two items remain after the delete, so moving all of them leaves a cart count of 2.
        assertEquals(2, prefs().getInteger("CART_COUNT"));
        CartListingActivity cart = open(CartListingActivity.class, new Intent());
        ListView lines = cart.findViewById(R.id.lvCartListing);
        assertEquals("Pixelon 33W Fast Charger", name(row(lines, 0)));
        assertEquals("Sonique Buds Air", name(row(lines, 1)));

        // Re-adding one product tests moving a single line from a freshly opened list; the cart
        // then holds 2 + 1 = 3.
        call("api/wishlist/add", "user_id", user, "product_id", "303");
        WishListActivity later = open(WishListActivity.class, new Intent());
        tap(row(later.findViewById(R.id.lvWishList), 0), R.id.imgCart);
        awaitToast("Lenora Laptop Bag has been added to your cart");
        assertTrue(wishlistNames(user).isEmpty());
        assertEquals(3, serverCart(prefs().getString("quote_id")).get("cart_total_qty").getAsInt());
    }

    @Test
    public void wishlistShareNeedsAnAddressTheServerAcceptsAndMoveToCartNeedsStock() {
        String user = loginNewUser();
        call("api/wishlist/add", "user_id", user, "product_id", "202");
        WishListActivity wish = open(WishListActivity.class, new Intent());
        // This product is out of stock; the toast is checked right after the tap without waiting.
        tap(row(wish.findViewById(R.id.lvWishList), 0), R.id.imgCart);
        assertEquals("Out of stock", ShadowToast.getTextOfLatestToast());

        click(wish, R.id.sharewhishlist);
        click(wish, R.id.btn_share);
        // An empty address is rejected before any request, so no await is needed here.
        assertEquals("Please enter email id", ShadowToast.getTextOfLatestToast());
        type(wish, R.id.edt_email, "friend at shop");
        click(wish, R.id.btn_share);
        // A malformed address goes to the server, and its refusal comes back as an alert message.
        await(() -> alertText().equals("Please enter valid e-mail addresses separated by commas"));
    }

    @Test
    public void shopperAddsBestSellersFromTheHomeCarouselAndTheBadgeFollowsTheServer() {
        loginNewUser();
        HomeActivity home = open(HomeActivity.class, new Intent());
        RecyclerView best = home.findViewById(R.id.recyclerviewListBestSeller);
        String first = name(row(best, 0));
        // Tapping the same tile twice adds to one line instead of making a second line, so the
        // first line's qty is 2.
        tap(row(best, 0), R.id.imgAddtoCart);
        awaitToast(first + " has been added to your cart");
        tap(row(best, 0), R.id.imgAddtoCart);
        awaitToast(first + " has been added to your cart");
        String quote = prefs().getString("quote_id");
        // The badge has to reach 2 only after both adds, showing that it follows the cart count.
        await(() -> badge(home).getText().toString().equals("2"));
        assertEquals(2, serverCart(quote).getAsJsonArray("items").get(0).getAsJsonObject().get("qty").getAsInt());
    }

    @Test
    public void theServerRefusesMoreThanTheMaximumAndTheBadgeStays() {
        loginNewUser();
        HomeActivity home = open(HomeActivity.class, new Intent());
        RecyclerView best = home.findViewById(R.id.recyclerviewListBestSeller);
        View first = row(best, 0);
        // No quote_id is sent, so the server starts a new quote holding 5 of product 101. That
        // quote and the count are stored so the home screen uses it.
        String quote = call("api/cart/add", "user_id", prefs().getString("LOGINID"), "product_id", "101", "qty", "5").get("quote_id").getAsString();
        prefs().addString("quote_id", quote);
        prefs().addInteger("CART_COUNT", 5);
        tap(first, R.id.imgAddtoCart);
        // The expected toast names the first tile, so this only passes if that tile is the product
        // filled to 5.
        awaitToast("You can buy at most 5 of " + name(first) + " per order");
        // A refused add must leave the stored count at 5.
        assertEquals(5, prefs().getInteger("CART_COUNT"));
    }

    @Test
    public void shopperStepsQuantitiesTypesOneRemovesALineAndSeesTheServersTotals() {
        loginNewUser();
        String quote = cartWith("301", "302");
        CartListingActivity cart = open(CartListingActivity.class, new Intent());
        ListView rows = cart.findViewById(R.id.lvCartListing);
        assertEquals("Pixelon 33W Fast Charger", name(row(rows, 0)));
        // The total shown has to match the server's grand total, truncated the same way.
        assertEquals(grandTotal(quote), text(cart, R.id.txtTotalPayable));

        tap(row(rows, 0), R.id.imgPlus);
        await(() -> qtyOf(quote, "301") == 2 && text(cart, R.id.txtTotalPayable).equals(grandTotal(quote)));
        // With 301 at 2 and 302 at 1, the badge shows 2 + 1 = 3.
        await(() -> badge(cart).getText().toString().equals("3"));
        tap(row(rows, 0), R.id.imgMinus);
        await(() -> qtyOf(quote, "301") == 1 && text(cart, R.id.txtTotalPayable).equals(grandTotal(quote)));

        ((TextView) row(rows, 1).findViewById(R.id.edtQuantity)).setText("4");
        // A typed quantity is sent only when the row's quantity button is tapped, not on each
        // keystroke.
        tap(row(rows, 1), R.id.imgQuantity);
        await(() -> qtyOf(quote, "302") == 4 && text(cart, R.id.txtTotalPayable).equals(grandTotal(quote)));

        tap(row(rows, 0), R.id.imgRemoveFromCart);
        awaitToast("Pixelon 33W Fast Charger has been removed from your cart");
        await(() -> rows.getAdapter().getCount() == 2 && name(row(rows, 0)).equals("Sonique Buds Air"));
        // Only 302 is left, at qty 4, so the badge shows 4.
        assertEquals("4", badge(cart).getText().toString());
    }

    @Test
    public void cartHoldsQuantitiesToStockAndTheServersMaximumAndSaysWhenEmpty() {
        loginNewUser();
        CartListingActivity empty = open(CartListingActivity.class, new Intent());
        // A new user has no cart lines, so the empty text appears once loading ends.
        await(() -> empty.findViewById(R.id.empty_text).getVisibility() == View.VISIBLE);
        assertEquals("Your cart is empty.", text(empty, R.id.empty_text));

        String quote = cartWith("101");
        // The server sets the line to 5 directly, without the app's knowledge, before the cart
        // screen opens.
        call("api/cart/update", "quote_id", quote, "product_id", "101", "qty", "5");
        CartListingActivity cart = open(CartListingActivity.class, new Intent());
        ListView rows = cart.findViewById(R.id.lvCartListing);
        TextView typed = row(rows, 0).findViewById(R.id.edtQuantity);
        typed.setText("9");
        ((android.widget.EditText) typed).append("9");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Product quantity can not be greater than the available quantity."));
        assertEquals("9", typed.getText().toString());

        // Going up from 5 is refused by the server, and its stored qty stays 5.
        tap(row(rows, 0), R.id.imgPlus);
        awaitToast("You can buy at most 5 of Lenora ThinkBook 14 i5 8GB 512GB per order");
        assertEquals(5, qtyOf(quote, "101"));
    }

    @Test
    public void creditCustomerSeesTheCreditLimitTheServerKeeps() {
        // A fixed existing account is used here rather than a new one, since the credit limit
        // belongs to that account.
        login("demo@shop.example", "demo123");
        String quote = cartWith("301");
        CartListingActivity cart = open(CartListingActivity.class, new Intent());
        // Waiting for the first row makes sure the cart response, credit block included, has been
        // bound.
        row(cart.findViewById(R.id.lvCartListing), 0);
        JsonObject credit = serverCart(quote).getAsJsonObject("credit");
        assertEquals(View.VISIBLE, cart.findViewById(R.id.credit_linear).getVisibility());
        assertEquals("MRP Rs. 200000", text(cart, R.id.txtCreditTotal));
        // The balance is truncated at the dot, as in grandTotal.
        assertEquals("MRP Rs. " + credit.get("balance_credit").getAsString().replaceAll("\\..*", ""), text(cart, R.id.txtCreditBalance));
        assertEquals(credit.get("message").getAsString(), text(cart, R.id.txtCreditDesc));
    }

    @Test
    public void shopperAppliesACouponInTheCartAndSwapsAndRemovesOneAtCheckout() {
        loginNewUser();
        String quote = cartWith("201");
        CartListingActivity cart = open(CartListingActivity.class, new Intent());
        row(cart.findViewById(R.id.lvCartListing), 0);
        String before = text(cart, R.id.txtTotalPayable);
        type(cart, R.id.edtApplyCode, "SAVE10");
        click(cart, R.id.btnApplyCode);
        awaitToast("Coupon SAVE10 applied");
        // After a coupon is applied, the screen total must match the server's new grand total.
        await(() -> text(cart, R.id.txtTotalPayable).equals(grandTotal(quote)));
        assertEquals("MRP Rs. 24254", text(cart, R.id.txtTotalPayable));
        assertEquals("MRP Rs. 26949", before);

        click(cart, R.id.imgProceedToCheckout);
        ProceedToCheckOutActivity checkout = open(ProceedToCheckOutActivity.class, started(cart, ProceedToCheckOutActivity.class));
        await(() -> text(checkout, R.id.txtTotalPayable).equals("MRP Rs. 24254"));
        type(checkout, R.id.edtApplyCode, "FLAT500");
        click(checkout, R.id.btnApplyCode);
        awaitToast("Coupon applied successfully.");
        // The new coupon replaces SAVE10 instead of adding to it: 26949 - 500 = 26449, not 24254 -
        // 500.
        assertEquals("MRP Rs. 26449", text(checkout, R.id.txtTotalPayable));
        assertEquals("- Rs.500", text(checkout, R.id.txtDiscount));
        click(checkout, R.id.imgRemoveCoupon);
        awaitToast("Coupon removed.");
        assertEquals("MRP Rs. 26949", text(checkout, R.id.txtTotalPayable));
        // After removal, the screen total is back to the pre-coupon figure and equals the server's
        // grand total, so the server no longer holds a coupon.
        assertEquals(grandTotal(quote), text(checkout, R.id.txtTotalPayable));
    }

    @Test
    public void unknownOrTooSmallCouponsShowWhyAndAnEmptyCodeIsNotSent() {
        loginNewUser();
        cartWith("301");
        CartListingActivity cart = open(CartListingActivity.class, new Intent());
        row(cart.findViewById(R.id.lvCartListing), 0);
        type(cart, R.id.edtApplyCode, "NOPE");
        click(cart, R.id.btnApplyCode);
        awaitToast("The coupon code \"NOPE\" is not valid");
        type(cart, R.id.edtApplyCode, "FLAT500");
        click(cart, R.id.btnApplyCode);
        // A known coupon over a cart below its minimum gets a reason, not the invalid-code
        // message.
        awaitToast("This coupon needs an order of at least Rs. 3000");

        click(cart, R.id.imgProceedToCheckout);
        ProceedToCheckOutActivity checkout = open(ProceedToCheckOutActivity.class, started(cart, ProceedToCheckOutActivity.class));
        // This one-line cart totals 979, under the 3000 minimum, so FLAT500 still cannot apply at
        // checkout.
        await(() -> text(checkout, R.id.txtTotalPayable).equals("MRP Rs. 979"));
        click(checkout, R.id.btnApplyCode);
        // Clicking apply with an empty code leaves the remove-coupon row hidden; this is checked
        // without waiting.
        assertEquals(View.GONE, checkout.findViewById(R.id.llRemoveCoupon).getVisibility());
        type(checkout, R.id.edtApplyCode, "FLAT500");
        click(checkout, R.id.btnApplyCode);
        // At checkout, the refusal appears in the coupon status text instead of a toast.
        await(() -> text(checkout, R.id.txtCouponApplied).equals("Coupon could not be applied."));
    }

    @Test
    public void bulkBuyerLooksUpStockByNameAndGoesToTheCart() {
        loginNewUser();
        BulkOrderActivity bulk = open(BulkOrderActivity.class, new Intent());
        ListView rows = bulk.findViewById(R.id.lvMyOrder);
        // The full list has to load first, with more than six entries, so the search result below
        // is known to be a narrowing.
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 6);
        type(bulk, R.id.edtSearch, "pixelon");
        await(() -> rows.getAdapter().getCount() == 4);
        List<String> names = new ArrayList<>();
        // Starting at 1 leaves row 0 out of the names compared, even though the adapter reports
        // four entries.
        for (int i = 1; i < 4; i++) {
            names.add(name(row(rows, i)));
        }
        assertEquals(List.of("Pixelon P7 5G 8GB 128GB", "Pixelon P6 (Pre-owned)", "Pixelon 33W Fast Charger"), names);
        click(bulk, R.id.btnGoToCart);
        started(bulk, CartListingActivity.class);
    }
}
