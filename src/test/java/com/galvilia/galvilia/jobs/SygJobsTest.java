/*
 * Drives the sell-your-gadget screens under Robolectric against the shop server that ShopTest
 * exposes as server, covering pincode checks, sign-in and sign-up, price wizards, checkout,
 * search, sales history, sell-back and push-notification confirmation. The tests share state with
 * the screens through PreferenceHelper keys such as user_id_syg, gadget_specs_your_device and
 * customer_id_syg, which they seed before a screen opens and read back after it acts. post talks
 * to the server directly, and seller and ticket use it to set up users and tickets or check what a
 * screen stored. alert, shown, field, row, listRow and names read what the screens display. fresh
 * resets two static flags in ConstantValues before each test, because static values outlive a
 * single test.
 */
package com.galvilia.galvilia.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.galvilia.galvilia.HomeActivity;
import com.galvilia.galvilia.R;
import com.galvilia.galvilia.ShopTest;
import com.galvilia.galvilia.activity.EBAdvantagesActivity2;
import com.galvilia.galvilia.activity.LenevoLoginActivity;
import com.galvilia.galvilia.activity.LoginActivitySYG;
import com.galvilia.galvilia.activity.SYGPickupRequestActivity;
import com.galvilia.galvilia.activity.SalesHistoryDetailsNewActivity;
import com.galvilia.galvilia.activity.SalesHistoryListingActivity;
import com.galvilia.galvilia.activity.SearchActivitySYG;
import com.galvilia.galvilia.activity.SellBackActivity;
import com.galvilia.galvilia.activity.SellYourGadgetBrandActivity;
import com.galvilia.galvilia.activity.SellYourGadgetCategoryActivity;
import com.galvilia.galvilia.activity.SellYourGadgetCheckoutActivity;
import com.galvilia.galvilia.activity.SellYourGadgetCheckoutNewActivity;
import com.galvilia.galvilia.activity.SellYourGadgetDetailMobileActivity;
import com.galvilia.galvilia.activity.SellYourGadgetHomeActivity;
import com.galvilia.galvilia.activity.SellYourGadgetLaptopSpecs1Activity;
import com.galvilia.galvilia.activity.SellYourGadgetMobileSpec1Activity;
import com.galvilia.galvilia.activity.SellYourGadgetModelActivity;
import com.galvilia.galvilia.activity.SellYourGadgetNotificationActivity;
import com.galvilia.galvilia.activity.SellYourGadgetOthersActivity;
import com.galvilia.galvilia.activity.SellYourGadgetSuccess1Activity;
import com.galvilia.galvilia.activity.SellYourGadgetSuccessActivity;
import com.galvilia.galvilia.activity.SellYourGadgetYourDeviceActivity;
import com.galvilia.galvilia.activity.SignupActivitySYG;
import com.galvilia.galvilia.app.BaseActivity;
import com.galvilia.galvilia.fcm.MyFirebaseMessagingService;
import com.galvilia.galvilia.utils.ConstantValues;
import com.galvilia.galvilia.utils.PreferenceHelper;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Sell your gadget. */
public class SygJobsTest extends ShopTest {

    /**
     * Static, so it survives JUnit's fresh instance per test: each seller() call bumps it, spacing
     * mobile numbers 7919 apart on top of the clock part.
     */
    private static int sellers;
    /**
     * Rebuilt for each test in fresh(). It reaches the application preferences that the screens
     * use, so writing a key here makes a screen act as if it had stored that key itself.
     */
    private PreferenceHelper prefs;

    /**
     * Both flags are static and some tests set them (GO_TO_BANK to "Y" at the device wizard,
     * IS_LENOVO through the Lenovo login), so they go back to "N" before every test.
     */
    @Before
    public void fresh() {
        prefs = new PreferenceHelper(RuntimeEnvironment.getApplication());
        ConstantValues.SellYourGadgetCheckout.GO_TO_BANK = "N";
        ConstantValues.USER_DETAILS.IS_LENOVO = "N";
    }

    /** The message of the latest alert shown; a request's "Please wait..." progress dialog is no alert. */
    private static String alert() {
        // Walks from newest to oldest so the latest alert wins. ProgressDialog extends
        // android.app.AlertDialog, so it has to be skipped explicitly. androidx AlertDialogs are
        // not android.app.AlertDialog, which is why the logout confirmation is read through its
        // title view instead. Returns null when no alert has been shown.
        java.util.List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof android.app.AlertDialog && !(shown.get(i) instanceof android.app.ProgressDialog)) {
                return shadowOf((android.app.AlertDialog) shown.get(i)).getMessage().toString();
            }
        }
        return null;
    }

    /**
     * INVISIBLE and GONE both count as not shown. An id missing from the current layout makes
     * findViewById return null and the call throws.
     */
    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * getDeclaredField looks only at the runtime class itself, so a field declared in a superclass
     * fails with NoSuchFieldException. That failure, like any reflection failure, surfaces as an
     * AssertionError that fails the test.
     */
    private static Object field(Object o, String name) {
        try {
            java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Chooses an item of the SYG action-bar popup, as the popup hands it to the screen. */
    private static void popup(BaseActivity a, int menu, int item) {
        // The PopupMenu is never shown. It exists only to inflate the menu resource into real
        // MenuItems, one of which is handed to the activity's onMenuItemClick.
        PopupMenu p = new PopupMenu(a, a.getWindow().getDecorView());
        p.inflate(menu);
        a.onMenuItemClick(p.getMenu().findItem(item));
        // Runs whatever the click posted to the main looper, such as dialogs or activity starts,
        // before the caller asserts on it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A call straight to the shop server (to set up or look at its state). */
    private static JsonObject post(String path, String... params) {
        // params are name/value pairs, so an odd count indexes past the end. For example,
        // post("api/eb_pin", "mobile", "9810123456") sends the body mobile=9810123456. Only values
        // are URL-encoded.
        try {
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < params.length; i += 2) {
                body.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
            // Writing a body makes HttpURLConnection send a POST.
            c.setDoOutput(true);
            c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
            // getInputStream throws an IOException on an HTTP error status, and that turns into an
            // AssertionError below. The reply must be a JSON object, or getAsJsonObject throws.
            try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(in).getAsJsonObject();
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Registers a new seller with the server and signs them in as the SYG login does; returns the e-mail. */
    private String seller() {
        // Example: with sellers at 0 and nanoTime % 1000000 equal to 123456, the sum is 10123456
        // and the mobile is "9810123456".
        String mobile = "98" + (10000000 + sellers++ * 7919 + (int) (System.nanoTime() % 1000000));
        String email = "seller" + mobile + "@syg.example";
        // The server hands back the EB PIN for that mobile, and signup_syg needs it as ebpin_user.
        String pin = post("api/eb_pin", "mobile", mobile).get("eb_pin").getAsString();
        JsonObject user = post("api/signup_syg", "email", email, "password", "seller1", "name", "Seller " + mobile,
                "mobile", mobile, "ebpin_user", pin, "is_corporate", "0").getAsJsonObject("user");
        // These are the same two keys the SYG login writes, so the screens opened afterwards treat
        // this seller as signed in.
        prefs.addString("user_id_syg", user.get("id").getAsString());
        prefs.addString("LOGINEMAIL_SYG", email);
        // Callers use the e-mail to query the server later, as with bank_list.
        return email;
    }

    /** The row at that position of the screen's list, once the server's answer has filled it. */
    private static View row(Activity a, int position) {
        // findViewHolderForAdapterPosition stays null until the list has bound that position, so
        // the condition is retried until the server reply has filled the adapter and the row is
        // laid out.
        RecyclerView list = a.findViewById(R.id.my_recycler_view);
        await(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Registers a second seller but writes the current user id back, so the test keeps its own
     * identity while getting another seller's id to own tickets.
     */
    private String sellerId() {
        String mine = prefs.getString("user_id_syg");
        seller();
        String id = prefs.getString("user_id_syg");
        prefs.addString("user_id_syg", mine);
        return id;
    }

    /** A pickup request of that user, registered with the server; returns its ticket id. */
    private static String ticket(String userId) {
        // Creates a pickup ticket on the server directly, with one laptop spec and fixed bank and
        // address details. The serial is "SN-" plus the user id, so tickets of the same user share
        // a serial. The ticket id comes from data.order_id.
        return post("api/syg/checkout", "customer_id", userId,
                "gadget_specs", "[{\"brand\":\"Lenora\",\"Processor\":\"Core i5\",\"imei_no\":\"SN-" + userId + "\",\"price\":5000}]",
                "bank_details", "[{\"customer_name\":\"Asha\",\"bank_name\":\"State Bank\",\"bank_ifsc\":\"SBIN0000001\",\"bank_account_no\":\"1234567\"}]",
                "street", "1 Park Street", "street1", "Fort", "postcode", "400001", "city", "Mumbai")
                .getAsJsonObject("data").get("order_id").getAsString();
    }

    /** The row of the screen's ticket list that shows that ticket id. */
    private static View listRow(Activity a, String ticketId) {
        // getChildCount counts only the rows currently attached to the ListView, not the adapter's
        // items, so the ticket's row has to be on screen.
        ListView list = a.findViewById(R.id.lvMyOrder);
        // A one-element array, because the lambda cannot assign a local variable.
        View[] found = new View[1];
        await(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView id = list.getChildAt(i).findViewById(R.id.txtOrderId);
                if (id != null && id.getText().toString().equals(ticketId)) {
                    // If several rows show the same id, the last match is kept.
                    found[0] = list.getChildAt(i);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static void choose(Activity a, int spinner, int position) {
        ((Spinner) a.findViewById(spinner)).setSelection(position);
        // setSelection delivers onItemSelected through the main looper, so idling lets the screen
        // react, for example by repricing.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * storeId is only typed in corporate mode. The method waits for the login screen to finish
     * rather than for any next screen; with GO_TO_BANK left at "N" by fresh, the tests expect the
     * login to close.
     */
    private void signIn(String email, String password, boolean corporate, String storeId) {
        LoginActivitySYG login = open(LoginActivitySYG.class, new Intent());
        type(login, R.id.edtEmail, email);
        type(login, R.id.edtPassword, password);
        if (corporate) {
            click(login, R.id.radioCorporate);
            type(login, R.id.edtStoreId, storeId);
        }
        click(login, R.id.btnSubmit);
        await(login::isFinishing);
    }

    @Test
    public void guestChecksPickupPincodeThenPicksLaptopOrMobile() {
        Activity home = open(SellYourGadgetHomeActivity.class, new Intent());
        await(() -> shown(home, R.id.scroll_view));
        click(home, R.id.btnSubmit);
        assertEquals("Please enter pincode", alert());

        type(home, R.id.edtPincode, "999999");
        click(home, R.id.btnSubmit);
        await(() -> shown(home, R.id.txtPincodeMsg));
        // The unserved case changes the message text only; the tiles stay unchecked here.
        assertEquals("Sorry, pickup is not available at this pincode yet", text(home, R.id.txtPincodeMsg));

        type(home, R.id.edtPincode, "110001");
        click(home, R.id.btnSubmit);
        await(() -> text(home, R.id.txtPincodeMsg).startsWith("Free pickup"));
        assertTrue(shown(home, R.id.category_linear));
        // Each tile starts its own spec wizard, and back from home leads to HomeActivity.
        click(home, R.id.laptop_img);
        started(home, SellYourGadgetLaptopSpecs1Activity.class);
        click(home, R.id.mobile_img);
        started(home, SellYourGadgetMobileSpec1Activity.class);
        home.onBackPressed();
        started(home, HomeActivity.class);
    }

    @Test
    public void corporateSellerSeesOnlyTheCorporateLaptopTile() {
        // A customer_id_syg value marks a corporate account; the corporate login stores "7" at
        // 281. So the home screen shows the corporate laptop tile and hides the normal tiles.
        prefs.addString("customer_id_syg", "7");
        Activity home = open(SellYourGadgetHomeActivity.class, new Intent());
        await(() -> shown(home, R.id.scroll_view));
        type(home, R.id.edtPincode, "400001");
        click(home, R.id.btnSubmit);
        await(() -> shown(home, R.id.laptop_img_corp));
        assertFalse(shown(home, R.id.category_linear));
    }

    @Test
    public void sellerSignsInFromTheWizardAndGoesOnToTheDevice() {
        // With GO_TO_BANK at "Y", a successful login is expected to continue to the device review
        // instead of just closing.
        ConstantValues.SellYourGadgetCheckout.GO_TO_BANK = "Y";
        LoginActivitySYG login = open(LoginActivitySYG.class, new Intent());
        type(login, R.id.edtEmail, "syg@shop.example");
        type(login, R.id.edtPassword, "syg123");
        click(login, R.id.btnSubmit);
        started(login, SellYourGadgetYourDeviceActivity.class);
        // Checks the preference values the login stores, under the keys exactly as the screen
        // writes them.
        assertEquals("3", prefs.getString("user_id_syg"));
        assertEquals("1", prefs.getString("0"));
        assertEquals("syg@shop.example", prefs.getString("LOGINEMAIL_SYG"));
    }

    @Test
    public void corporateStoreSignsInWithItsStoreIdOnly() {
        LoginActivitySYG login = open(LoginActivitySYG.class, new Intent());
        // The corporate checks fail in this order: missing store id, a store id not owned by the
        // account, a corporate account signing in as normal, and a wrong password.
        click(login, R.id.radioCorporate);
        click(login, R.id.btnSubmit);
        assertEquals("Please enter Store ID", alert());

        type(login, R.id.edtEmail, "corp@shop.example");
        type(login, R.id.edtPassword, "corp123");
        type(login, R.id.edtStoreId, "XX99");
        click(login, R.id.btnSubmit);
        await(() -> "This Store ID does not belong to a corporate account".equals(alert()));

        click(login, R.id.radioNormal);
        click(login, R.id.btnSubmit);
        await(() -> "Please login as Corporate user".equals(alert()));

        type(login, R.id.edtPassword, "wrong");
        click(login, R.id.btnSubmit);
        await(() -> "Invalid login or password".equals(alert()));

        // Only the right account, password and store id in corporate mode succeeds, and it stores
        // the customer id and the store id.
        signIn("corp@shop.example", "corp123", true, "CS01");
        assertEquals("7", prefs.getString("customer_id_syg"));
        assertEquals("CS01", prefs.getString("corporate_store_id"));
    }

    @Test
    public void newSellerSignsUpWithTheEbPinSentToTheMobile() {
        SignupActivitySYG signup = open(SignupActivitySYG.class, new Intent());
        // Tapping the pincode icon before anything is filled in raises the enter_pincode alert.
        click(signup, R.id.imgPincode);
        assertEquals(signup.getString(R.string.enter_pincode), alert());
        type(signup, R.id.edtFirstName, "Asha Mobiles");
        type(signup, R.id.edtEmailId, "asha@syg.example");
        type(signup, R.id.edtMobileNo, "9811100001");
        // Typing the mobile number alone triggers the PIN request. The PIN never appears on
        // screen, so the test reads it from the activity's private generatedEBPin.
        await(() -> text(signup, R.id.eb_pin_sent_text).equals("EB PIN sent to 9811100001"));
        type(signup, R.id.edtVerificationCode, (String) field(signup, "generatedEBPin"));
        type(signup, R.id.edtPassword, "asha123");
        // The confirm password differs by one character, which gives the same_password alert
        // before any request goes out.
        type(signup, R.id.edtConfirmPassword, "asha12");
        click(signup, R.id.btnSubmit);
        assertEquals(signup.getString(R.string.same_password), alert());

        type(signup, R.id.edtConfirmPassword, "asha123");
        click(signup, R.id.btnSubmit);
        await(signup::isFinishing);
        // A normal signup stores a user id but leaves customer_id_syg empty, so the seller is not
        // treated as corporate.
        assertFalse(prefs.getString("user_id_syg").isEmpty());
        assertEquals("", prefs.getString("customer_id_syg"));
    }

    @Test
    public void signUpWithARegisteredMobileSendsTheSellerToSignIn() {
        SignupActivitySYG signup = open(SignupActivitySYG.class, new Intent());
        // Typing a mobile the server already knows is enough to send the user to sign in, with a
        // toast explaining why.
        type(signup, R.id.edtMobileNo, "9876500002");
        started(signup, LoginActivitySYG.class);
        assertEquals("This mobile number is already registered", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sellerSignsOutFromThePopup() {
        // Signs in first so there is a session to end. The gadget_specs value shows that signing
        // out clears it too.
        signIn("syg@shop.example", "syg123", false, null);
        prefs.addString("gadget_specs", "[{}]");
        SellYourGadgetHomeActivity home = open(SellYourGadgetHomeActivity.class, new Intent());
        popup(home, R.menu.syg_submenu2, R.id.signout);
        // This confirmation is an androidx AlertDialog, so alert() cannot see it and the title is
        // read from its alertTitle view.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you want to logout?", ((TextView) confirm.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        started(home, SellYourGadgetHomeActivity.class);
        assertEquals("", prefs.getString("user_id_syg"));
        assertEquals("", prefs.getString("gadget_specs"));

        signIn("syg@shop.example", "syg123", false, null);
        // The category screen has its own logout button, which leads to the login screen instead
        // of reopening home.
        Activity categories = open(SellYourGadgetCategoryActivity.class, new Intent());
        click(categories, R.id.logout);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        started(categories, LoginActivitySYG.class);
        assertEquals("", prefs.getString("user_id_syg"));
    }

    @Test
    public void lenovoSellerSignsInToTheCatalogue() {
        // The Lenovo login reports an empty e-mail as an EditText error, not as a dialog.
        LenevoLoginActivity login = open(LenevoLoginActivity.class, new Intent());
        click(login, R.id.btnSubmit);
        assertEquals("Please enter Email id", ((EditText) login.findViewById(R.id.edtEmail)).getError().toString());
        type(login, R.id.edtEmail, "syg@shop.example");
        type(login, R.id.edtPassword, "syg123");
        click(login, R.id.btnSubmit);
        started(login, SellYourGadgetCategoryActivity.class);
        // A successful Lenovo login stores LOGINID_LENOVO and sets the static IS_LENOVO to "Y",
        // which fresh resets for the next test.
        assertEquals("3", prefs.getString("LOGINID_LENOVO"));
        assertEquals("Y", ConstantValues.USER_DETAILS.IS_LENOVO);
    }

    @Test
    public void sellerPricesALaptopWithAPromoAndGoesOnToReviewIt() {
        // A signed-in user, so the wizard does not divert to login at the end.
        prefs.addString("user_id_syg", "3");
        Activity wizard = open(SellYourGadgetLaptopSpecs1Activity.class, new Intent());
        // The price starts at 1000 and reaches 2000 after the two answers. A valid promo SELL500
        // adds 500, so 2000 + 500 gives 2500.
        await(() -> text(wizard, R.id.txtTotalPrice).equals("Get upto MRP Rs. 1000"));
        click(wizard, R.id.answer1a);
        click(wizard, R.id.answer2a);
        assertEquals("Get upto MRP Rs. 2000", text(wizard, R.id.txtTotalPrice));
        click(wizard, R.id.btnSubmit);
        // An empty promo code is rejected locally with an alert. An unknown code is rejected by
        // the server and shown next to the field instead.
        assertEquals("Please enter Promo Code", alert());
        type(wizard, R.id.edtPromocode, "BOGUS");
        click(wizard, R.id.btnSubmit);
        await(() -> text(wizard, R.id.txtValidPromocode).equals("Invalid promo code"));
        type(wizard, R.id.edtPromocode, "SELL500");
        click(wizard, R.id.btnSubmit);
        await(() -> text(wizard, R.id.txtTotalPrice).equals("Get upto MRP Rs. 2500"));
        click(wizard, R.id.submit);
        // The serial is required before the wizard moves on.
        assertEquals("Please enter Serial No.", alert());
        type(wizard, R.id.serial_imei_edit, "SN-4411");
        click(wizard, R.id.submit);
        // The review screen is opened with the intent the wizard started, so it shows what the
        // wizard saved.
        Activity review = open(SellYourGadgetYourDeviceActivity.class, started(wizard, SellYourGadgetYourDeviceActivity.class));
        assertEquals("Core i3 | Good | Yes | SN-4411 | MRP Rs. 2500", text(review, R.id.txtProcessor).trim() + " | " + text(review, R.id.txtCondition).trim()
                + " | " + text(review, R.id.txtCharger).trim() + " | " + text(review, R.id.txtIMEI).trim() + " | " + text(review, R.id.txtPriceValue));
        // The promo code and the processor also go into preferences for later steps.
        assertEquals("SELL500", prefs.getString(ConstantValues.USER_DETAILS_SYG.PROMO_CODE));
        assertEquals("Core i3", prefs.getString(ConstantValues.USER_DETAILS_SYG.OLD_PROCESSOR));
    }

    @Test
    public void guestPricesAMobileOfAnotherBrandAndIsAskedToSignIn() {
        // A guest: with no user id, the wizard ends at the login screen instead of the device
        // review.
        Activity wizard = open(SellYourGadgetMobileSpec1Activity.class, new Intent());
        await(() -> text(wizard, R.id.txtTotalPrice).equals("Get upto MRP Rs. 5000"));
        // Brand position 1 drops the base price from 5000 to 3500, and the two answers then bring
        // it to 2000.
        choose(wizard, R.id.spinnerBrand, 1);
        await(() -> text(wizard, R.id.txtTotalPrice).equals("Get upto MRP Rs. 3500"));
        click(wizard, R.id.answer2a);
        click(wizard, R.id.answer1b);
        assertEquals("Get upto MRP Rs. 2000", text(wizard, R.id.txtTotalPrice));
        click(wizard, R.id.submit);
        // An empty IMEI and the five-digit "35209" are both rejected; the fifteen-digit value
        // passes.
        assertEquals("Please enter IMEI", alert());
        type(wizard, R.id.serial_imei_edit, "35209");
        click(wizard, R.id.submit);
        assertEquals("Please enter valid IMEI", alert());
        type(wizard, R.id.serial_imei_edit, "352099001761481");
        click(wizard, R.id.submit);
        started(wizard, LoginActivitySYG.class);
        // The wizard sets GO_TO_BANK to "Y" before sending the guest to login, so the login will
        // go on to the device review.
        assertEquals("Y", ConstantValues.SellYourGadgetCheckout.GO_TO_BANK);
        // The priced device is saved as a one-element JSON array under gadget_specs_your_device,
        // which the review and checkout screens read.
        assertEquals("[{\"brand_product_id\":\"nova\",\"brand\":\"Nova\",\"model\":\"Nova N2\",\"Condition\":\"Average\","
                + "\"Charger\":\"Yes\",\"imei_no\":\"352099001761481\",\"price\":2000}]", prefs.getString("gadget_specs_your_device"));
    }

    @Test
    public void sellerReviewsThePricedLaptopAndGoesOnToPickup() {
        // The review screen builds its rows from the JSON in gadget_specs_your_device, so seeding
        // it stands in for the wizard.
        prefs.addString("user_id_syg", "3");
        prefs.addString("gadget_specs_your_device", "[{\"promo_code\":\"SELL500\",\"brand_product_id\":\"lenora\",\"brand\":\"Lenora\","
                + "\"memory\":\"8 GB\",\"Processor\":\"Core i3\",\"Condition\":\"Good\",\"Charger\":\"Yes\",\"imei_no\":\"SN-4411\",\"price\":3200}]");
        Activity review = open(SellYourGadgetYourDeviceActivity.class, new Intent());
        assertEquals("Lenora", text(review, R.id.txtBrand).trim());
        assertEquals("Core i3", text(review, R.id.txtProcessor).trim());
        assertEquals("8 GB", text(review, R.id.txtMemory).trim());
        assertEquals("Good", text(review, R.id.txtCondition).trim());
        assertEquals("SN-4411", text(review, R.id.txtIMEI).trim());
        assertEquals("MRP Rs. 3200", text(review, R.id.txtPriceValue));
        // This spec has no model key, and the model row is expected to be hidden.
        assertFalse(shown(review, R.id.linear_model));
        click(review, R.id.btnNext);
        started(review, SellYourGadgetCheckoutNewActivity.class);
    }

    @Test
    public void corporateStoreGetsTheReplacementPriceForTheNewProcessor() {
        // Corporate context: customer id "7" plus an old processor. The test expects the condition
        // row to be hidden and the price to come from the server.
        prefs.addString("user_id_syg", "4");
        prefs.addString("customer_id_syg", "7");
        prefs.addString("Y", "Y");
        prefs.addString(ConstantValues.USER_DETAILS_SYG.OLD_PROCESSOR, "Core i5");
        prefs.addString("gadget_specs_your_device", "[{\"brand\":\"Lenora\",\"Processor\":\"Core i5\",\"memory\":\"8 GB\",\"price\":9000}]");
        Activity review = open(SellYourGadgetYourDeviceActivity.class, new Intent());
        assertFalse(shown(review, R.id.linear_condition));
        await(() -> text(review, R.id.txtPriceValue).equals("MRP Rs. 22000"));
        // Processor position 2 reprices to 52000, and that price and the internal order id are
        // stored for checkout.
        choose(review, R.id.spinnerProcessorNew, 2);
        await(() -> text(review, R.id.txtPriceValue).equals("MRP Rs. 52000"));
        type(review, R.id.edt_internal_order_id, "IO-77");
        click(review, R.id.btnNext);
        started(review, SellYourGadgetCheckoutNewActivity.class);
        assertEquals("IO-77", prefs.getString(ConstantValues.SellYourGadgetCheckout.LENOVO_INTERNAL_ORDER_ID));
        assertEquals("52000", prefs.getString(ConstantValues.SellYourGadgetCheckout.LENOVO_PRICE));
    }

    @Test
    public void sellerRequestsPickupWithNewAddressAndBankThenReusesTheSavedOnes() {
        // A fresh seller, so the first checkout has no saved bank details.
        String email = seller();
        prefs.addString("gadget_specs_your_device", "[{\"brand\":\"Lenora\",\"Processor\":\"Core i5\",\"memory\":\"8 GB\","
                + "\"Condition\":\"Good\",\"Charger\":\"Yes\",\"imei_no\":\"SN-9001\",\"price\":5000}]");
        Activity checkout = open(SellYourGadgetCheckoutNewActivity.class, new Intent());
        await(() -> shown(checkout, R.id.btnNext));
        assertFalse(shown(checkout, R.id.existing_bank_details_linear));
        // Checkout validation order: address first, then customer name, then terms.
        click(checkout, R.id.btnNext);
        assertEquals("Please add  new address", alert());
        type(checkout, R.id.addr1_edit, "4 Marine Drive");
        type(checkout, R.id.addr2_edit, "Churchgate");
        type(checkout, R.id.edtPinCode, "400001");
        // The city is looked up from the pincode into the private mCity; the test waits for it
        // before submitting.
        await(() -> "Mumbai".equals(field(checkout, "mCity")));
        click(checkout, R.id.btnNext);
        assertEquals(checkout.getString(R.string.validate_customer_name), alert());
        type(checkout, R.id.customer_name, "Ravi Kumar");
        type(checkout, R.id.bank_name, "Union Bank");
        type(checkout, R.id.account_number, "5566778899");
        type(checkout, R.id.ifsc_code, "UBIN0000123");
        click(checkout, R.id.btnNext);
        assertEquals("Please accept Terms and Conditions", alert());
        click(checkout, R.id.checkbox);
        click(checkout, R.id.btnNext);
        Intent success = started(checkout, SellYourGadgetSuccessActivity.class);
        // The ticket id on the thanks screen is the order_id extra of the intent that opened it.
        Activity thanks = open(SellYourGadgetSuccessActivity.class, success);
        assertEquals("Your Ticket ID is " + success.getStringExtra("order_id"), text(thanks, R.id.txtOrderId));

        // A second checkout offers the address and bank saved by the first, so only ticking the
        // terms is needed.
        Activity again = open(SellYourGadgetCheckoutNewActivity.class, new Intent());
        await(() -> shown(again, R.id.existing_bank_details_linear) && shown(again, R.id.existing_address_linear));
        assertEquals("Customer Name: Ravi Kumar, Bank Name: Union Bank, Bank IFSC: UBIN0000123, Bank Account No: 5566778899",
                ((Spinner) again.findViewById(R.id.spinnerBankAddress)).getSelectedItem().toString());
        click(again, R.id.checkbox);
        click(again, R.id.btnNext);
        String second = started(again, SellYourGadgetSuccessActivity.class).getStringExtra("order_id");
        JsonObject ticket = post("api/syg/sales_history/detail", "order_id", second).getAsJsonObject("data");
        // The server joins the two address lines with a space.
        assertEquals("4 Marine Drive Churchgate", ticket.get("street").getAsString());
        assertEquals("IN", post("api/addresses", "user_id", prefs.getString("user_id_syg"))
                .getAsJsonArray("result").get(0).getAsJsonObject().get("country_id").getAsString());
        // Reusing the saved bank adds no second entry, so the seller still has exactly one.
        assertEquals(1, post("api/syg/bank_list", "email", email).getAsJsonArray("bank_list").size());
    }

    @Test
    public void sellerSellsAMobileThroughTheCatalogue() {
        // A catalogue path: category row 0, the first brand, model row 1, the detail price, then
        // the older checkout screen.
        seller();
        Activity categories = open(SellYourGadgetCategoryActivity.class, new Intent());
        row(categories, 0).findViewById(R.id.category_img).performClick();
        Activity brands = open(SellYourGadgetBrandActivity.class, started(categories, SellYourGadgetBrandActivity.class));
        assertEquals("mobile", prefs.getString(ConstantValues.SellYourGadgetPref.PREF_CODE));
        row(brands, 0).performClick();
        Activity models = open(SellYourGadgetModelActivity.class, started(brands, SellYourGadgetModelActivity.class));
        assertEquals("Pixelon P6", ((TextView) row(models, 1).findViewById(R.id.name)).getText().toString());
        row(models, 1).findViewById(R.id.card).performClick();
        Activity detail = open(SellYourGadgetDetailMobileActivity.class, started(models, SellYourGadgetDetailMobileActivity.class));
        await(() -> shown(detail, R.id.btnNext));
        // The price starts at 8000, becomes 6500 after answers 1b and 2b, and 5500 once 1c
        // replaces 1b.
        assertEquals("MRP Rs.  8000", text(detail, R.id.price));
        click(detail, R.id.answer1b);
        click(detail, R.id.answer2b);
        assertEquals("MRP Rs.  6500", text(detail, R.id.price));
        click(detail, R.id.answer1c);
        assertEquals("MRP Rs.  5500", text(detail, R.id.price));
        click(detail, R.id.btnNext);
        Activity checkout = open(SellYourGadgetCheckoutActivity.class, started(detail, SellYourGadgetCheckoutActivity.class));
        await(() -> shown(checkout, R.id.btnNext));
        type(checkout, R.id.addr1_edit, "7 MG Road");
        type(checkout, R.id.addr2_edit, "Ashok Nagar");
        type(checkout, R.id.edtPinCode, "560001");
        await(() -> "Bengaluru".equals(field(checkout, "mCity")));
        click(checkout, R.id.btnNext);
        // This checkout asks for the IMEI itself, after the address has been filled in.
        assertEquals("Please enter IMEI #", alert());
        type(checkout, R.id.serial_imei_edit, "356938035643809");
        type(checkout, R.id.customer_name, "Meena Rao");
        type(checkout, R.id.bank_name, "Canara Bank");
        type(checkout, R.id.account_number, "1200456789");
        type(checkout, R.id.ifsc_code, "CNRB0000456");
        click(checkout, R.id.btnNext);
        assertEquals("Please accept Terms and Conditions", alert());
        click(checkout, R.id.checkbox);
        click(checkout, R.id.btnNext);
        String ticket = started(checkout, SellYourGadgetSuccessActivity.class).getStringExtra("order_id");
        JsonObject t = post("api/syg/sales_history/detail", "order_id", ticket).getAsJsonObject("data");
        // The server record has to carry the brand, model, final price, answers, IMEI and the city
        // looked up from the pincode.
        assertEquals("Pixelon Pixelon P6 5500 Below average No 356938035643809 Bengaluru", t.get("brand").getAsString() + " " + t.get("model").getAsString()
                + " " + t.get("price").getAsString() + " " + t.get("Condition").getAsString() + " " + t.get("Charger").getAsString()
                + " " + t.get("imei_no").getAsString() + " " + t.get("city").getAsString());
        assertEquals("IN", post("api/addresses", "user_id", prefs.getString("user_id_syg"))
                .getAsJsonArray("result").get(0).getAsJsonObject().get("country_id").getAsString());
    }

    @Test
    public void sellerDescribesAnOtherDeviceForAQuote() {
        // Category row 2 opens the free-text form for other devices.
        seller();
        Activity categories = open(SellYourGadgetCategoryActivity.class, new Intent());
        row(categories, 2).findViewById(R.id.category_img).performClick();
        Activity other = open(SellYourGadgetOthersActivity.class, started(categories, SellYourGadgetOthersActivity.class));
        // Validation order is brand, model, description. On success the form closes with a toast.
        click(other, R.id.btnSubmit);
        assertEquals("Please enter Brand", alert());
        type(other, R.id.edtBrand, "Sonix");
        click(other, R.id.btnSubmit);
        assertEquals("Please enter Model", alert());
        type(other, R.id.edtModel, "Tab S2");
        click(other, R.id.btnSubmit);
        assertEquals("Please enter Description", alert());
        type(other, R.id.edtDescription, "10 inch tablet, 2 years old, works fine");
        click(other, R.id.btnSubmit);
        await(other::isFinishing);
        assertEquals("Thank you. We will send you a quote shortly", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sellerSearchesModelsAndOpensOne() throws Exception {
        // Enter on an empty search raises an alert. Typing starts a query, and clicking result row
        // 1 passes its product id on to the detail screen.
        seller();
        Activity categories = open(SellYourGadgetCategoryActivity.class, new Intent());
        click(categories, R.id.txtAutoComplete);
        Activity search = open(SearchActivitySYG.class, started(categories, SearchActivitySYG.class));
        ((EditText) search.findViewById(R.id.edtSearch)).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals("Please Enter Text to Search Products", alert());
        type(search, R.id.edtSearch, "pixelon");
        ListView list = search.findViewById(R.id.listviewViewAll);
        await(() -> list.getChildCount() > 2);
        assertEquals("Pixelon P5", ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString());
        assertEquals("Rs.8000", ((TextView) list.getChildAt(1).findViewById(R.id.price)).getText().toString());
        list.getChildAt(1).performClick();
        assertEquals("m2", started(search, SellYourGadgetDetailMobileActivity.class).getStringExtra("product_id"));
        type(search, R.id.edtSearch, "nova");
        await(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.name) != null
                && "Nova N2".equals(((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString()));

        // Two keystrokes in flight at once: only the last keyword's reply is shown.
        type(search, R.id.edtSearch, "pixelon");
        type(search, R.id.edtSearch, "pixelon p6");
        await(() -> names(list).equals("[Pixelon P6]"));
        // Gives a slower reply to the earlier "pixelon" request time to arrive, then runs it, so a
        // stale reply would replace the list and fail the assertion.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[Pixelon P6]", names(list));
    }

    /**
     * Rows without a name view are skipped. The result is in the List.toString form, such as
     * "[Pixelon P6]".
     */
    private static String names(ListView list) {
        java.util.List<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View name = list.getChildAt(i).findViewById(R.id.name);
            if (name != null) names.add(((TextView) name).getText().toString());
        }
        return names.toString();
    }

    @Test
    public void retailerFollowsItsSalesHistoryAndThePickupRequests() {
        // One ticket belongs to user 3 and one to a different seller. User 3 then sees its own
        // ticket in the sales history and the other in the pickup requests.
        String own = ticket("3");
        String pending = ticket(sellerId());
        prefs.addString("user_id_syg", "3");
        // Seeds the key "0" with "1", the same pair the SYG login stored at 255.
        prefs.addString("0", "1");
        SellYourGadgetHomeActivity home = open(SellYourGadgetHomeActivity.class, new Intent());
        popup(home, R.menu.syg_submenu2, R.id.history);
        Activity history = open(SalesHistoryListingActivity.class, started(home, SalesHistoryListingActivity.class));
        View row = listRow(history, own);
        assertEquals("Pending", ((TextView) row.findViewById(R.id.txtTotalAmount)).getText().toString());
        row.performClick();
        Activity detail = open(SalesHistoryDetailsNewActivity.class, started(history, SalesHistoryDetailsNewActivity.class));
        // The detail screen of the user's own pending ticket offers tracking, which opens a web
        // screen with the ticket id in the URL.
        await(() -> shown(detail, R.id.relative));
        assertEquals("Lenora", text(detail, R.id.name));
        assertEquals("Your Device Price MRP Rs. 5000", text(detail, R.id.price_text));
        assertEquals("View Tracking Details", text(detail, R.id.view_tracking_txt));
        click(detail, R.id.view_tracking_txt);
        assertEquals(ConstantValues.SALES_HISTORY_TRACKING.SALES_HISTORY_TRACKING_URL + "?ticket_id=" + own,
                started(detail, EBAdvantagesActivity2.class).getStringExtra("URL"));

        // The same home activity is used again, so the popup acts on it after the history screens.
        popup(home, R.menu.syg_submenu2, R.id.syg_pickup_request);
        Activity pickups = open(SYGPickupRequestActivity.class, started(home, SYGPickupRequestActivity.class));
        assertEquals("Pending", ((TextView) listRow(pickups, pending).findViewById(R.id.txtTotalAmount)).getText().toString());
        // Opening pickup requests records "syg_pickup" under sales_history.
        assertEquals("syg_pickup", prefs.getString("sales_history"));
    }

    @Test
    public void retailerSellsBackAPickupItConfirmed() {
        // User 3 confirms the other seller's ticket on the server, after which its detail screen
        // offers Sell Back instead of tracking.
        String order = ticket(sellerId());
        post("api/syg/confirm", "user_id", "3", "order_id", order);
        prefs.addString("user_id_syg", "3");
        prefs.addString("LOGINEMAIL_SYG", "syg@shop.example");
        // sales_history is seeded as the pickup-request popup would leave it.
        prefs.addString("sales_history", "syg_pickup");
        Activity pickups = open(SYGPickupRequestActivity.class, new Intent());
        listRow(pickups, order).performClick();
        Activity detail = open(SalesHistoryDetailsNewActivity.class, started(pickups, SalesHistoryDetailsNewActivity.class));
        await(() -> text(detail, R.id.view_tracking_txt).equals("Sell Back"));
        click(detail, R.id.view_tracking_txt);
        Activity sellBack = open(SellBackActivity.class, started(detail, SellBackActivity.class));
        await(() -> shown(sellBack, R.id.btnNext));
        type(sellBack, R.id.addr1_edit, "22 Anna Salai");
        type(sellBack, R.id.addr2_edit, "Mount Road");
        type(sellBack, R.id.edtPinCode, "600001");
        await(() -> "Chennai".equals(field(sellBack, "mCity")));
        type(sellBack, R.id.customer_name, "Gadget Seller");
        type(sellBack, R.id.bank_name, "Indian Bank");
        type(sellBack, R.id.account_number, "8800112233");
        type(sellBack, R.id.ifsc_code, "IDIB000A001");
        click(sellBack, R.id.btnNext);
        // Sell-back, like checkout, demands the terms before submitting.
        assertEquals("Please accept Terms and Conditions", alert());
        click(sellBack, R.id.checkbox);
        click(sellBack, R.id.btnNext);
        Activity done = open(SellYourGadgetSuccess1Activity.class, started(sellBack, SellYourGadgetSuccess1Activity.class));
        assertEquals("Thank you. Ticket " + order + " has been sold back; the amount will be paid to your account", text(done, R.id.message));
        // Selling the same ticket back again shows the saved bank, and the server refuses with a
        // toast.
        Activity twice = open(SellBackActivity.class, new Intent().putExtra("order_id", order));
        await(() -> shown(twice, R.id.existing_bank_details_linear) && shown(twice, R.id.btnNext));
        click(twice, R.id.checkbox);
        click(twice, R.id.btnNext);
        await(() -> "This gadget has already been sold back".equals(ShadowToast.getTextOfLatestToast()));

        // After a sell-back, the detail shows the retailer's address and bank and goes back to
        // offering tracking.
        Activity after = open(SalesHistoryDetailsNewActivity.class, new Intent().putExtra("ORDER_ID", order));
        await(() -> text(after, R.id.address_retailer_text).contains("Chennai"));
        assertEquals("Indian Bank", text(after, R.id.bankname_text));
        assertEquals("View Tracking Details", text(after, R.id.view_tracking_txt));
    }

    @Test
    public void retailerConfirmsAPickupFromItsNotification() {
        String order = ticket(sellerId());
        // The data payload a syg_link push carries: the target user and the ticket to confirm.
        Map<String, String> push = new HashMap<>();
        push.put("type", "syg_link");
        push.put("title", "New pickup request");
        push.put("message", "Confirm pickup " + order);
        push.put("user_id", "3");
        push.put("order_id", order);
        // The service is created through Robolectric and fed the message directly, with no
        // messaging backend involved.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage.Builder("syg@shop.example").setData(push).build());
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shownNotes = shadowOf(manager).getAllNotifications();
        // The notification posted last is the one for this push, and its content intent is what a
        // tap would open.
        Intent tap = shadowOf(shownNotes.get(shownNotes.size() - 1).contentIntent).getSavedIntent();
        Activity confirm = open(SellYourGadgetNotificationActivity.class, tap);
        await(() -> text(confirm, R.id.notification_message).equals("Pickup " + order + " confirmed. Thank you!"));
        // The success message is drawn in one text color.
        assertEquals(0xff008a01, ((TextView) confirm.findViewById(R.id.notification_message)).getCurrentTextColor());

        // The same tap but from user "1": the ticket is already confirmed, so the refusal message
        // appears in a different color.
        Activity late = open(SellYourGadgetNotificationActivity.class, new Intent(tap).putExtra("user_id", "1"));
        await(() -> text(late, R.id.notification_message).equals("This pickup has already been confirmed by another retailer"));
        assertEquals(0xffff0000, ((TextView) late.findViewById(R.id.notification_message)).getCurrentTextColor());
    }
}
