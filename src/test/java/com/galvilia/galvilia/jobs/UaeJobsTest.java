/*
 * Drives the UAE storefront screens under Robolectric against the shop server set up by ShopTest:
 * each test opens activities, types into and clicks their views with inherited helpers, then
 * checks dialog and toast text, started intents and saved preferences. Beside the UI, post sends
 * forms straight to the server's API, both to create accounts before a test and to confirm
 * afterwards what the app stored there. A sign-in through login or the signup screen leaves the
 * user id in PreferenceHelper, which later steps read with pref to build those server queries.
 * Several tests rely on a seeded account: mobile 501234567, store Gulf Mart, user id 5.
 */
package com.galvilia.galvilia.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galvilia.galvilia.R;
import com.galvilia.galvilia.ShopTest;
import com.galvilia.galvilia.UAEHomeActivity;
import com.galvilia.galvilia.activity.CartListingActivity;
import com.galvilia.galvilia.activity.EditAddressActivity;
import com.galvilia.galvilia.activity.ProceedToCheckOutActivity;
import com.galvilia.galvilia.activity.UAEBrandActivity;
import com.galvilia.galvilia.activity.UAECartListingActivity;
import com.galvilia.galvilia.activity.UAEEditProfileActivity;
import com.galvilia.galvilia.activity.UAEForgotPwdActivity;
import com.galvilia.galvilia.activity.UAEItemDetailActivity;
import com.galvilia.galvilia.activity.UAELoginActivity;
import com.galvilia.galvilia.activity.UAEMyAccountActivity;
import com.galvilia.galvilia.activity.UAESignupActivity;
import com.galvilia.galvilia.utils.PreferenceHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The UAE storefront. */
public class UaeJobsTest extends ShopTest {

    /** A call straight to the shop server, for preconditions and its state. */
    private static String post(String path, String form) throws Exception {
        // Setting doOutput makes HttpURLConnection send the form as a POST body once
        // getOutputStream is called. The form is written as given, so callers pass it already
        // URL-encoded, as with Souk+Traders in register.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream o = c.getOutputStream()) {
            o.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws an IOException when the server answers with an error status, so a
        // rejected call fails the test rather than returning an error body.
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            in.transferTo(b);
            // The whole body is buffered and decoded as UTF-8, and callers search it with contains
            // for JSON fragments such as "status":1.
            return b.toString("UTF-8");
        }
    }

    private static String alert() {
        // ProgressDialog extends AlertDialog, so without this check a loading dialog shown by the
        // screen would satisfy the wait and its message would be returned.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog));
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        String m = shadowOf(d).getMessage().toString();
        d.dismiss();
        // Resetting clears the latest-dialog record, so the next alert call waits for a newly
        // shown dialog instead of returning this message again; several tests call alert two or
        // three times in a row.
        ShadowAlertDialog.reset();
        return m;
    }

    private static String toast() {
        // The toast record is not reset here, so steps that follow an earlier toast wait on the
        // exact text instead, as the address and coupon steps do.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private static String pref(String key) {
        // Reads the same application-wide preferences the app writes at sign-in; after logout the
        // tests expect USER_ID1 to read as an empty string.
        return new PreferenceHelper(org.robolectric.RuntimeEnvironment.getApplication()).getString(key);
    }

    private static void login(String mobile, String password) {
        // Signs in through the real login screen; the started check on UAEHomeActivity is the only
        // sign of success, and its returned intent is not used.
        UAELoginActivity login = open(UAELoginActivity.class, new Intent());
        type(login, R.id.edtMobile, mobile);
        type(login, R.id.edtPassword, password);
        click(login, R.id.btnSubmit);
        started(login, UAEHomeActivity.class);
    }

    private static void register(String mobile, String password) throws Exception {
        // Creates the account through the API only and writes nothing to the app's preferences, so
        // tests call login afterwards. The store name is fixed at Souk Traders, and mobile and
        // password go into the form unencoded, so they must contain only URL-safe characters.
        post("api/uae/signup", "store_name=Souk+Traders&mobile=" + mobile + "&password=" + password + "&email=");
    }

    private static UAEMyAccountActivity account() {
        UAEHomeActivity home = open(UAEHomeActivity.class, new Intent());
        home.findViewById(R.id.llMyAccount).performClick();
        // The click only records the intent, since Robolectric does not start the next activity by
        // itself, so open builds the account screen from that intent.
        UAEMyAccountActivity account = open(UAEMyAccountActivity.class, started(home, UAEMyAccountActivity.class));
        // Waits until the store name shows the "Store Name:" prefix, which the callers treat as
        // the account data having arrived before they read other labels.
        await(() -> text(account, R.id.txtStoreName).startsWith("Store Name:"));
        return account;
    }

    private static View row(RecyclerView list, int position) {
        // Waits for at least position + 1 items, so row(list, 0) needs one item and row(list, 3)
        // needs four.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        // Robolectric does not lay views out, and RecyclerView binds view holders only during
        // layout, so without measure and layout findViewHolderForAdapterPosition gives null. Only
        // rows that fit in the fixed 1000 by 4000 pixel frame get bound.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    // ---- 69 browse home, categories and brands

    @Test
    public void uaeShopperOpensCategoryBannerAndDrawerCategoryToSeeBrands() {
        UAEHomeActivity home = open(UAEHomeActivity.class, new Intent());
        RecyclerView banners = home.findViewById(R.id.my_recycler_view);
        // The first banner card opens the brand list for its category, which the server data sets
        // to category 10.
        row(banners, 0).findViewById(R.id.card_view).performClick();
        Intent brandsIntent = started(home, UAEBrandActivity.class);
        assertEquals("10", brandsIntent.getStringExtra("category_id"));

        UAEBrandActivity brands = open(UAEBrandActivity.class, brandsIntent);
        RecyclerView grid = brands.findViewById(R.id.my_recycler_view);
        assertEquals("Lenora", ((android.widget.TextView) row(grid, 0).findViewById(R.id.category_name)).getText().toString());
        // The count is read only after row has waited for the adapter, so it reflects the loaded
        // brands: two for category 10.
        assertEquals(2, grid.getAdapter().getItemCount());

        ExpandableListView drawer = home.findViewById(R.id.lvDrawer);
        // Waits for the drawer's adapter, then clicks flat position 6: with the header at 0 and
        // Home at 1, categories start at 2, so 6 is the fifth server category, as long as no group
        // above it is expanded.
        await(() -> drawer.getExpandableListAdapter() != null);
        // header, Home, then the server's categories; "Shubh Labh" (id 8) has no subcategories
        drawer.performItemClick(null, 6, 0);
        // A category without subcategories opens the brand list directly, carrying its id as
        // category_id.
        assertEquals("8", started(home, UAEBrandActivity.class).getStringExtra("category_id"));
    }

    // ---- 70 sign in, register, recover password, log out

    @Test
    public void uaeRetailerSignsInByMobileThenLogsOut() {
        login("501234567", "uae123");
        assertEquals("5", pref("USER_ID1"));
        assertEquals("Gulf Mart", pref("STORE_NAME1"));

        UAEHomeActivity home = open(UAEHomeActivity.class, new Intent());
        assertEquals("Gulf Mart", text(home, R.id.txtUserName));
        assertEquals("Logout", text(home, R.id.txtLoginLogout));
        // The home screen shows the signed-in store name and offers Logout; clicking that row
        // returns to the login screen and clears USER_ID1.
        home.findViewById(R.id.llLogingLogout).performClick();
        assertNotNull(started(home, UAELoginActivity.class));
        assertEquals("", pref("USER_ID1"));
    }

    @Test
    public void uaeSignInNeedsMobileAndRightPassword() {
        UAELoginActivity login = open(UAELoginActivity.class, new Intent());
        type(login, R.id.edtPassword, "uae123");
        click(login, R.id.btnSubmit);
        // An empty mobile fails the form check, whose message comes from the validate_mobile
        // resource.
        assertEquals(login.getString(R.string.validate_mobile), alert());

        type(login, R.id.edtMobile, "501234567");
        type(login, R.id.edtPassword, "wrong1");
        click(login, R.id.btnSubmit);
        assertEquals("Invalid mobile number or password", alert());
        // A refused sign-in must leave USER_ID1 empty, so no user is stored.
        assertEquals("", pref("USER_ID1"));
    }

    @Test
    public void uaeRetailerRegistersWithoutEmailAndCanSignIn() throws Exception {
        UAESignupActivity signup = open(UAESignupActivity.class, new Intent());
        type(signup, R.id.edtFirstName, "Dune Electronics");
        type(signup, R.id.edtMobileNo, "509000001");
        type(signup, R.id.edtPassword, "dune123");
        type(signup, R.id.edtConfirmPassword, "dune123");
        type(signup, R.id.edtManager1, "Sara");
        click(signup, R.id.btnSubmit);
        // A successful signup opens the home screen directly and stores the store name, without a
        // separate sign-in.
        assertNotNull(started(signup, UAEHomeActivity.class));
        assertEquals("Dune Electronics", pref("STORE_NAME1"));
        // The login API's response includes the profile, so finding manager1 Sara there shows that
        // the signup screen sent the manager field to the server.
        assertTrue(post("api/uae/login", "mobile=509000001&password=dune123").contains("\"manager1\":\"Sara\""));
    }

    @Test
    public void uaeRegisterChecksConfirmationEmailAndTakenMobile() {
        UAESignupActivity signup = open(UAESignupActivity.class, new Intent());
        type(signup, R.id.edtFirstName, "Gulf Mart 2");
        type(signup, R.id.edtMobileNo, "501234567");
        type(signup, R.id.edtPassword, "gulf123");
        type(signup, R.id.edtConfirmPassword, "gulf124");
        // Checks are hit in this order: mismatched confirmation first, then email format, and the
        // taken mobile only once both pass.
        click(signup, R.id.btnSubmit);
        assertEquals(signup.getString(R.string.same_password), alert());

        type(signup, R.id.edtConfirmPassword, "gulf123");
        type(signup, R.id.edtEmailId, "gulf@mart");
        click(signup, R.id.btnSubmit);
        assertEquals(signup.getString(R.string.validate_email_format), alert());

        // Clearing the email shows that an empty one is accepted, so the last refusal can only
        // come from the already registered mobile 501234567.
        type(signup, R.id.edtEmailId, "");
        click(signup, R.id.btnSubmit);
        assertEquals("This mobile number is already registered", alert());
    }

    @Test
    public void uaeRetailerRecoversPasswordByMobile() throws Exception {
        register("509000002", "souk123");
        UAEForgotPwdActivity forgot = open(UAEForgotPwdActivity.class, new Intent());
        type(forgot, R.id.edtMobileNo, "509000009");
        click(forgot, R.id.btnSubmit);
        await(() -> text(forgot, R.id.textForgotPwd).startsWith("No account"));
        // An unknown mobile keeps the submit button visible, so another number can be tried.
        assertEquals(View.VISIBLE, forgot.findViewById(R.id.btnSubmit).getVisibility());

        type(forgot, R.id.edtMobileNo, "509000002");
        click(forgot, R.id.btnSubmit);
        await(() -> text(forgot, R.id.textForgotPwd).startsWith("A new password has been sent"));
        // After a successful reset the button is hidden.
        assertEquals(View.GONE, forgot.findViewById(R.id.btnSubmit).getVisibility());
        // The greedy .* drops everything up to the last ": ", so a message ending in ": k7p2q9"
        // leaves k7p2q9 as the new password.
        String sent = text(forgot, R.id.textForgotPwd).replaceAll(".*: ", "");
        // Signing in through the API with the sent password shows that the server really changed
        // it.
        assertTrue(post("api/uae/login", "mobile=509000002&password=" + sent).contains("\"status\":1"));
    }

    // ---- 71 account, profile, password and addresses

    @Test
    public void uaeRetailerSeesAccountAndStartsNewAddress() {
        login("501234567", "uae123");
        UAEMyAccountActivity account = account();
        assertEquals("Store Name: Gulf Mart", text(account, R.id.txtStoreName));
        assertEquals("Mobile No.: 501234567", text(account, R.id.txtMobileNo));
        assertEquals("Manager 1: Omar", text(account, R.id.txtMgr1));
        assertEquals(View.GONE, account.findViewById(R.id.txtMgr2).getVisibility());

        click(account, R.id.btnAddNew);
        Intent address = started(account, EditAddressActivity.class);
        // The Add New click passes a serialized list under BUNDLE and ARRAY_LIST; only its being
        // non-empty is checked, not what it holds.
        assertTrue(((java.util.List<?>) address.getBundleExtra("BUNDLE").getSerializable("ARRAY_LIST")).size() > 0);
    }

    @Test
    public void uaeRetailerRegistersAddsAnAddressAndSeesItOnTheAccount() throws Exception {
        UAESignupActivity signup = open(UAESignupActivity.class, new Intent());
        type(signup, R.id.edtFirstName, "Creek Gadgets");
        type(signup, R.id.edtMobileNo, "509000006");
        type(signup, R.id.edtPassword, "creek123");
        type(signup, R.id.edtConfirmPassword, "creek123");
        click(signup, R.id.btnSubmit);
        // The signup also signs in, so no login call is needed before opening the account.
        started(signup, UAEHomeActivity.class);
        UAEMyAccountActivity account = account();
        click(account, R.id.btnAddNew);
        EditAddressActivity add = open(EditAddressActivity.class, started(account, EditAddressActivity.class));
        type(add, R.id.edtStoreName, "Creek Gadgets");
        type(add, R.id.edtMobileNo, "5090000066");
        type(add, R.id.edtStreetName, "12 Creek Road");
        type(add, R.id.edtPinCode, "400001");
        // Entering pincode 400001 fills the place and disables the state spinner, and saving waits
        // for that; the saved address below shows Mumbai and Maharashtra although neither was
        // typed.
        await(() -> !add.findViewById(R.id.spnState).isEnabled());
        click(add, R.id.btnSaveAddress);
        // Waiting on the exact toast text means an earlier toast cannot end the wait.
        await(() -> "The address has been saved".equals(ShadowToast.getTextOfLatestToast()));
        // The server's address list for the stored user id must contain the new street.
        assertTrue(post("api/addresses", "user_id=" + pref("USER_ID1")).contains("12 Creek Road"));

        // A new account screen is opened so that the address list is fetched again after the save.
        UAEMyAccountActivity again = account();
        await(() -> again.findViewById(R.id.my_address_layout).getVisibility() == View.VISIBLE);
        ListView rows = again.findViewById(R.id.listAddress);
        // getView builds the first row straight from the adapter, so the ListView need not be laid
        // out.
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("12 Creek Road, Mumbai - 400001, Maharashtra", ((android.widget.TextView) row.findViewById(R.id.txtAddress)).getText().toString());
    }

    @Test
    public void uaeRetailerEditsProfile() throws Exception {
        register("509000003", "souk123");
        // register only creates the account, so login is still needed.
        login("509000003", "souk123");
        UAEMyAccountActivity account = account();
        click(account, R.id.imgEdit);
        // The edit screen is built from the intent the account screen started, so its fields start
        // with the account's data, such as the mobile checked below.
        UAEEditProfileActivity edit = open(UAEEditProfileActivity.class, started(account, UAEEditProfileActivity.class));
        assertEquals("509000003", text(edit, R.id.edtMobileNo));
        type(edit, R.id.edtFirstName, "Souk Traders LLC");
        type(edit, R.id.edtWhatsapp1, "509000033");
        click(edit, R.id.btnSave);
        assertEquals("Profile updated", toast());
        // A successful save shows Profile updated and closes the edit screen.
        assertTrue(edit.isFinishing());
        String me = post("api/uae/my_account", "user_id=" + pref("USER_ID1"));
        // my_account must show both changed fields, proving that the save reached the server.
        assertTrue(me.contains("\"store_name\":\"Souk Traders LLC\"") && me.contains("\"whatsapp1\":\"509000033\""));
    }

    @Test
    public void uaeEditProfileChecksStoreNameEmailAndTakenMobile() throws Exception {
        register("509000005", "souk123");
        login("509000005", "souk123");
        Intent intent = new Intent().putExtra("store_name", "Souk Traders").putExtra("mobile_no", "509000005");
        // Opens the edit screen directly with store_name and mobile_no extras instead of going
        // through the account screen.
        UAEEditProfileActivity edit = open(UAEEditProfileActivity.class, intent);
        // A single space counts as a missing store name.
        type(edit, R.id.edtFirstName, " ");
        click(edit, R.id.btnSave);
        assertEquals(edit.getString(R.string.validate_store_name), alert());

        type(edit, R.id.edtFirstName, "Souk Traders");
        type(edit, R.id.edtEmailId, "souk.example");
        click(edit, R.id.btnSave);
        assertEquals(edit.getString(R.string.validate_email_format), alert());

        type(edit, R.id.edtEmailId, "");
        // With the email cleared and the seeded mobile entered, only the duplicate check is left
        // to refuse the save.
        type(edit, R.id.edtMobileNo, "501234567");
        click(edit, R.id.btnSave);
        assertEquals("This e-mail or mobile number is already registered", alert());
    }

    private static void changePassword(FragmentActivity account, String old, String fresh, String confirm) {
        // The dialog must already be shown under the tag "dialog" by the Change Password button,
        // or findFragmentByTag gives null. The second test calls this twice on the same dialog, so
        // a refused attempt must leave the dialog open.
        DialogFragment dialog = (DialogFragment) account.getSupportFragmentManager().findFragmentByTag("dialog");
        View v = dialog.getView();
        ((android.widget.TextView) v.findViewById(R.id.edtOldPassword)).setText(old);
        ((android.widget.TextView) v.findViewById(R.id.edtNewPassword)).setText(fresh);
        ((android.widget.TextView) v.findViewById(R.id.edtConfirmPassword)).setText(confirm);
        v.findViewById(R.id.btnResetPassword).performClick();
    }

    @Test
    public void uaeRetailerChangesPassword() throws Exception {
        register("509000004", "souk123");
        login("509000004", "souk123");
        UAEMyAccountActivity account = account();
        // The change and deactivate actions must be visible for this signed-in account.
        assertEquals(View.VISIBLE, account.findViewById(R.id.llChangeDeactivate).getVisibility());
        click(account, R.id.btnChangePass);
        changePassword(account, "souk123", "souk456", "souk456");
        assertEquals("Your password has been changed", alert());
        // Signing in through the API with the new password shows that the server stored it.
        assertTrue(post("api/uae/login", "mobile=509000004&password=souk456").contains("\"status\":1"));
    }

    @Test
    public void uaeChangePasswordChecksConfirmationAndCurrentPassword() {
        login("501234567", "uae123");
        UAEMyAccountActivity account = account();
        click(account, R.id.btnChangePass);
        changePassword(account, "uae123", "uae456", "uae457");
        // The confirmation message, with its two dots, must match exactly.
        assertEquals("New Password and Confirm Password must be same..", alert());

        changePassword(account, "uae999", "uae456", "uae456");
        // With matching new passwords, a wrong current password is the remaining refusal.
        assertEquals("The current password is incorrect", alert());
    }

    // ---- 72 product page, add to cart, cart

    @Test
    public void uaeShopperAddsProductToCartAndChangesQuantity() throws Exception {
        UAEItemDetailActivity detail = open(UAEItemDetailActivity.class, new Intent().putExtra("ITEMID", "8786"));
        // Waiting for the product name shows that the detail request for ITEMID 8786 has finished.
        await(() -> text(detail, R.id.txtProductName).equals("Oasis Book 14 i7 16GB 1TB"));
        // Only the start of the price is checked; the cart below totals 3899 for one unit, not
        // 4299.
        assertTrue(text(detail, R.id.txtPrice).startsWith("AED 4299"));
        type(detail, R.id.edtPinCode, "400001");
        await(() -> text(detail, R.id.txtPinRelatedMsg).startsWith("Delivery available"));

        click(detail, R.id.txtAddToCart);
        // The Checkout link appears once the item is in the cart.
        await(() -> detail.findViewById(R.id.txtCheckout).getVisibility() == View.VISIBLE);
        click(detail, R.id.txtCheckout);
        // The detail screen starts CartListingActivity, and the test then opens
        // UAECartListingActivity itself to check the cart.
        assertNotNull(started(detail, CartListingActivity.class));

        UAECartListingActivity cart = open(UAECartListingActivity.class, new Intent());
        ListView lines = cart.findViewById(R.id.lvCartListing);
        await(() -> lines.getAdapter() != null);
        View line = lines.getAdapter().getView(0, null, lines);
        assertEquals("Oasis Book 14 i7 16GB 1TB", ((android.widget.TextView) line.findViewById(R.id.txtProductName)).getText().toString());
        assertEquals("AED 3899", text(cart, R.id.txtTotalAmount));
        line.findViewById(R.id.imgPlus).performClick();
        // One unit totals AED 3899, and plus makes two, so 3899 × 2 = 7798.
        await(() -> text(cart, R.id.txtTotalAmount).equals("AED 7798"));
        // The server cart, found by the quote_id the app saved when adding, must hold quantity 2.
        assertTrue(post("api/cart", "quote_id=" + pref("quote_id")).contains("\"qty\":2"));

        type(cart, R.id.edtApplyCode, "FLAT500");
        click(cart, R.id.btnApplyCode);
        await(() -> "Coupon FLAT500 applied".equals(ShadowToast.getTextOfLatestToast()));
        // FLAT500 takes 500 off the total: 7798 − 500 = 7298 payable.
        assertEquals("AED 7298", text(cart, R.id.txtTotalPayable));
        // This test never signs in, so it writes LOGINID 5, the seeded user's id, before
        // proceeding to checkout.
        new PreferenceHelper(org.robolectric.RuntimeEnvironment.getApplication()).addString("LOGINID", "5");
        click(cart, R.id.imgProceedToCheckout);
        assertNotNull(started(cart, ProceedToCheckOutActivity.class));
    }

    @Test
    public void uaeUnknownPincodeIsRefusedEmptiedCartClosesAndOfflineCartSaysSo() {
        UAEItemDetailActivity detail = open(UAEItemDetailActivity.class, new Intent().putExtra("ITEMID", "101"));
        await(() -> text(detail, R.id.txtProductName).equals("Lenora ThinkBook 14 i5 8GB 512GB"));
        type(detail, R.id.edtPinCode, "999999");
        // Pincode 999999 gives the not-available message.
        await(() -> text(detail, R.id.txtPinRelatedMsg).equals("Delivery is not available at this pincode"));

        click(detail, R.id.txtAddToCart);
        // Adding to the cart is still allowed after the refused pincode.
        await(() -> detail.findViewById(R.id.txtCheckout).getVisibility() == View.VISIBLE);
        UAECartListingActivity cart = open(UAECartListingActivity.class, new Intent());
        ListView lines = cart.findViewById(R.id.lvCartListing);
        await(() -> lines.getAdapter() != null);
        lines.getAdapter().getView(0, null, lines).findViewById(R.id.imgRemoveFromCart).performClick();
        // Removing the only line empties the cart, and the cart screen then finishes itself.
        await(cart::isFinishing);

        // With no active network info, a new cart screen must show its framelayout notice.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        UAECartListingActivity offline = open(UAECartListingActivity.class, new Intent());
        assertEquals(View.VISIBLE, offline.findViewById(R.id.framelayout).getVisibility());
    }
}
