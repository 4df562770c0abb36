/*
 * Drives the sign-in, registration, password recovery, corporate sign-in, log-out and My Account
 * screens through their views against the in-process shop server. It checks alerts, toasts, field
 * errors, the screens they start and what ends up in the app's preferences. Values are typed into
 * views by id and submitted with clicks. Replies come back on worker threads, so each check goes
 * through await, awaitAlert or started. The server keeps its data for the whole class, so fresh
 * e-mails and mobiles come from a static counter, and tests that change an account first make a
 * new one through call().
 */
package com.galvilia.galvilia.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import com.facebook.FacebookActivity;
import com.galvilia.galvilia.HomeActivity;
import com.galvilia.galvilia.R;
import com.galvilia.galvilia.ShopTest;
import com.galvilia.galvilia.activity.CategoryActivity;
import com.galvilia.galvilia.activity.EditProfileActivity;
import com.galvilia.galvilia.activity.ForgotPwdActivity;
import com.galvilia.galvilia.activity.LoginActivity;
import com.galvilia.galvilia.activity.LoginActivityIBM;
import com.galvilia.galvilia.activity.LoginActivitySYG;
import com.galvilia.galvilia.activity.MyAccountActivity;
import com.galvilia.galvilia.activity.ResetPwdActivity;
import com.galvilia.galvilia.activity.SignupActivity;
import com.galvilia.galvilia.activity.SignupActivityIBM;
import com.galvilia.galvilia.model.facebookprofilemodel.FacebookProfileModel;
import com.galvilia.galvilia.utils.ConstantValues;
import com.galvilia.galvilia.utils.PreferenceHelper;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** The account area: sign in (password, Google+, Facebook), register, reset, IBM, log out, My Account. */
public class AccountJobsTest extends ShopTest {

    /**
     * Advanced by mobile() and by the social sign-in tests and never reset, so every e-mail and
     * mobile built from it is new to the server within a run.
     */
    private static int seq;

    @After
    public void signOutOfGoogle() {
        Plus.currentPerson = null;
        Plus.accountName = null;
    }

    @Test
    public void signInReturnsToTheScreenNamedBySellYour() {
        // The sell_your extra names where to go after sign-in; "account" leads to My Account
        // instead of home.
        LoginActivity login = openLogin(new Intent().putExtra("sell_your", "account"));
        type(login, R.id.edtEmail, "demo@shop.example");
        type(login, R.id.edtPassword, "demo123");
        click(login, R.id.btnSubmitLogin);

        started(login, MyAccountActivity.class);
        // The demo account is user 1 and an affiliate, and both values are stored as strings.
        assertEquals("1", prefs().getString("LOGINID"));
        assertEquals("1", prefs().getString("affiliate_status"));
    }

    @Test
    public void signInRefusesBlockedIbmAndNonAffiliateAccountsAndWrongPasswords() {
        // One login screen takes four refusals in turn. Each alert is confirmed with ok before the
        // next submit, so the latest dialog is always the one just raised.
        LoginActivity login = openLogin(new Intent());
        submit(login, "blocked@shop.example", "blocked1");
        // A blocked account is refused with the only-EB-users alert.
        ok(awaitAlert(login.getString(R.string.only_eb_users)));
        submit(login, "ibm@corp.example", "ibm123");
        // The corporate account is turned away with a toast, not an alert.
        await(() -> "IBM users cannot login from here".equals(ShadowToast.getTextOfLatestToast()));
        submit(login, "demo@shop.example", "wrong1");
        // A wrong password shows the server's own message.
        ok(awaitAlert("Invalid login or password"));
        // None of the refusals stored a login id, and the missing key reads as "".
        assertEquals("", prefs().getString("LOGINID"));

        submit(login, "syg@shop.example", "syg123");
        // An account that is not an affiliate gets its own alert, and confirming it leads to
        // sign-up.
        ok(awaitAlert(login.getString(R.string.only_affilate_users)));
        started(login, SignupActivity.class);
    }

    @Test
    public void signInChecksEmptyAndMalformedEmailAndPassword() {
        LoginActivity login = openLogin(new Intent());
        // Submitting empty fields puts an error on both at once, and nothing is sent.
        click(login, R.id.btnSubmitLogin);
        assertEquals("Please enter Email id", error(login, R.id.edtEmail));
        assertEquals("Please enter Password", error(login, R.id.edtPassword));

        // demo@shop is refused by the format check, whose message differs from the empty-field
        // one.
        submit(login, "demo@shop", "demo123");
        assertEquals(login.getString(R.string.validate_email_format), error(login, R.id.edtEmail));
        // A password of a single space counts as empty.
        submit(login, "demo@shop.example", " ");
        assertEquals("Please enter Password", error(login, R.id.edtPassword));
        // None of these submits started a screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void googlePlusSignInLogsInThroughTheShopsSocialLogin() {
        // A fresh address each run, so this sign-in does not meet an account left by an earlier
        // run or test.
        String email = "asha" + (++seq) + "@gmail.example";
        Plus.accountName = email;
        // The photo URL asks for size 50, and the stored profile picture must ask for 200.
        Plus.currentPerson = person("gp-" + seq, "Asha Verma", "https://lh3.example/asha.jpg?sz=50");
        // A plain open rather than openLogin: the Google+ account set above is enough for the
        // screen to sign in by itself and go home.
        LoginActivity login = open(LoginActivity.class, new Intent());

        started(login, HomeActivity.class);
        assertEquals("GOOGLEPLUS", prefs().getString("MYLOGIN_TYPE"));
        assertEquals(email, prefs().getString("LOGINEMAIL"));
        // Only the first word of the display name is stored as the first name.
        assertEquals("Asha", prefs().getString("FIRSTNAME"));
        assertEquals("https://lh3.example/asha.jpg?sz=200", prefs().getString("PROFILE_PICTURE"));
        assertFalse(prefs().getString("LOGINID").isEmpty());
    }

    @Test
    public void facebookSignInContinuesFromTheProfileIntoTheShopsSocialLogin() {
        LoginActivitySYG syg = open(LoginActivitySYG.class, new Intent());
        // The Facebook button hands off to Facebook's own screen, which does not come back here,
        // so the profile is handed to the screen directly below.
        click(syg, R.id.llfacebook);
        started(syg, FacebookActivity.class);

        String email = "ravi" + (++seq) + "@fb.example";
        // A profile with a per-run id and e-mail, built with Gson from a JSON string.
        FacebookProfileModel me = new Gson().fromJson("{\"id\":\"fb-" + seq + "\",\"email\":\"" + email
                + "\",\"first_name\":\"Ravi\",\"last_name\":\"Das\"}", FacebookProfileModel.class);
        syg.getUserLoginViaFacebook(me);

        // The sign-in is done once the server's user id lands in the SYG preferences. This route
        // stores s_l_type as "f".
        await(() -> !prefs().getString("user_id_syg").isEmpty());
        assertEquals(email, prefs().getString("LOGINEMAIL_SYG"));
        assertEquals("f", prefs().getString("s_l_type"));
    }

    @Test
    public void registerRetailerWithEbPinAndPincodeOpensHome() {
        SignupActivity signup = openSignup();
        // mobile() advances seq, so the e-mail carries the same number as the mobile.
        String mobile = mobile(), email = "store" + seq + "@test.example";
        type(signup, R.id.edtFirstName, "Sharma Mobiles");
        type(signup, R.id.edtMobileNo, mobile);
        click(signup, R.id.btnEBPinSubmit);
        // The sent-PIN notice appears only once the server has answered the PIN request.
        await(() -> signup.findViewById(R.id.eb_pin_sent_text).getVisibility() == View.VISIBLE);
        // server.ebPin reads the PIN the server issued for this mobile.
        type(signup, R.id.edtVerificationCode, server.ebPin(mobile));
        type(signup, R.id.edtEmailId, email);
        type(signup, R.id.edtPinCode, "400001");
        // Entering a pincode makes the screen look up the city, and 400001 must fill in Mumbai
        // before the form is sent.
        await(() -> text(signup, R.id.edtCity).equals("Mumbai"));
        type(signup, R.id.edtPasswordSignUp, "secret1");
        type(signup, R.id.edtConfirmPassword, "secret1");
        // Both passwords match and every earlier field is filled, so the form goes to the server.
        click(signup, R.id.btnSubmitSignUp);

        started(signup, HomeActivity.class);
        assertEquals(email, prefs().getString("LOGINEMAIL"));
        // Store details come from the server's reply: business type Retailer, referrer Ravi Kumar
        // and affiliate status 1.
        assertEquals("Retailer", prefs().getString("business_type"));
        assertEquals("Ravi Kumar", prefs().getString("referred_by"));
        assertEquals("1", prefs().getString("affiliate_status"));
        // The new account must also accept a direct login with its password and business type 1.
        assertEquals(1, call("api/login", "email", email, "password", "secret1", "business_type", "1").get("status").getAsInt());
    }

    @Test
    public void registerRefusesFieldsOutOfOrderAndTakenMobileOrEmail() {
        SignupActivity signup = openSignup();
        // Typing the pincode first is refused with an alert, and the field is emptied.
        type(signup, R.id.edtPinCode, "4");
        ok(awaitAlert("Please enter previous fields"));
        assertEquals("", text(signup, R.id.edtPinCode));

        type(signup, R.id.edtFirstName, "Sharma Mobiles");
        type(signup, R.id.edtMobileNo, "9876543210");
        // 9876543210 is already taken. The field is cleared once the server says so, and the toast
        // is read after that.
        await(() -> text(signup, R.id.edtMobileNo).isEmpty());
        assertEquals("This mobile number is already registered", ShadowToast.getTextOfLatestToast());
        type(signup, R.id.edtEmailId, "demo@shop.example");
        // The same check applies to the demo e-mail.
        await(() -> text(signup, R.id.edtEmailId).isEmpty());
        assertEquals("This e-mail is already registered", ShadowToast.getTextOfLatestToast());

        // Five digits fail the mobile format check before any PIN is requested.
        type(signup, R.id.edtMobileNo, "98765");
        click(signup, R.id.btnEBPinSubmit);
        ok(awaitAlert(signup.getString(R.string.validate_mobile_fornat)));
    }

    @Test
    public void registerAsksForTheMobileBeforeSendingAnEbPin() {
        SignupActivity signup = openSignup();
        // With no mobile entered, the PIN request stops at the format alert.
        click(signup, R.id.btnEBPinSubmit);
        ok(awaitAlert(signup.getString(R.string.validate_mobile_fornat)));
        // The notice stays hidden because no PIN was sent.
        assertEquals(View.GONE, signup.findViewById(R.id.eb_pin_sent_text).getVisibility());
    }

    @Test
    public void registerChecksFieldsBeforeSendingAndTheServerChecksTheEbPin() {
        SignupActivity signup = openSignup();
        click(signup, R.id.btnSubmitSignUp);
        // An empty form stops at the first field, the name.
        assertEquals("Please enter name", error(signup, R.id.edtFirstName));

        String mobile = mobile();
        type(signup, R.id.edtFirstName, "Gupta Traders");
        type(signup, R.id.edtMobileNo, mobile);
        click(signup, R.id.btnEBPinSubmit);
        await(() -> signup.findViewById(R.id.eb_pin_sent_text).getVisibility() == View.VISIBLE);
        // wrongPin gives a PIN that differs from the issued one, so only the server can catch it.
        type(signup, R.id.edtVerificationCode, wrongPin(mobile));
        type(signup, R.id.edtEmailId, "gupta" + seq + "@test.example");
        type(signup, R.id.edtPinCode, "110001");
        type(signup, R.id.edtPasswordSignUp, "secret1");
        type(signup, R.id.edtConfirmPassword, "secret2");
        click(signup, R.id.btnSubmitSignUp);
        // Mismatched passwords are caught on the device before the form is sent, so no PIN alert
        // appears yet.
        assertEquals(signup.getString(R.string.same_password), error(signup, R.id.edtConfirmPassword));

        type(signup, R.id.edtConfirmPassword, "secret1");
        click(signup, R.id.btnSubmitSignUp);
        // With the passwords matching, the form goes out and the server refuses the PIN.
        ok(awaitAlert("The EB PIN is incorrect"));
    }

    @Test
    public void forgotPasswordVerifiesTheEbPinThenResetsThePassword() {
        // A fresh account, so resetting its password leaves the shared demo account alone.
        String[] account = newAccount("110001");
        LoginActivity login = openLogin(new Intent());
        click(login, R.id.txtForgotPassword);
        // ForgotPwd is opened with the intent the login screen's link started.
        ForgotPwdActivity forgot = open(ForgotPwdActivity.class, started(login, ForgotPwdActivity.class));
        type(forgot, R.id.edtMobileNo, account[1]);
        click(forgot, R.id.btnSubmit);
        // The Verify button shows only after the server has sent a PIN.
        await(() -> forgot.findViewById(R.id.btnVerify).getVisibility() == View.VISIBLE);
        type(forgot, R.id.edtEBPin, server.ebPin(account[1]));
        click(forgot, R.id.btnVerify);

        // ResetPwd is opened with the intent Verify started. The next test shows the screen also
        // works from a mobile extra alone.
        ResetPwdActivity reset = open(ResetPwdActivity.class, started(forgot, ResetPwdActivity.class));
        type(reset, R.id.edtNewPassword, "fresh123");
        type(reset, R.id.edtConfirmPassword, "fresh123");
        click(reset, R.id.btnResetPassword);

        started(reset, LoginActivity.class);
        assertEquals("Your password has been reset. Please log in.", ShadowToast.getTextOfLatestToast());
        // The server's login must accept the new password.
        assertEquals(1, call("api/login", "email", account[0], "password", "fresh123").get("status").getAsInt());
    }

    @Test
    public void forgotAndResetPasswordCheckThePinAndTheNewPassword() {
        String[] account = newAccount("110001");
        ForgotPwdActivity forgot = open(ForgotPwdActivity.class, new Intent());
        // An empty mobile is refused before any request is made.
        click(forgot, R.id.btnSubmit);
        ok(awaitAlert(forgot.getString(R.string.validate_mobile)));
        type(forgot, R.id.edtMobileNo, account[1]);
        click(forgot, R.id.btnSubmit);
        await(() -> forgot.findViewById(R.id.btnVerify).getVisibility() == View.VISIBLE);
        type(forgot, R.id.edtEBPin, wrongPin(account[1]));
        click(forgot, R.id.btnVerify);
        // A wrong PIN is marked on the PIN field.
        assertEquals("You have entered wrong EB pin", error(forgot, R.id.edtEBPin));

        // Opened straight with the mobile extra, so the reset checks can be tried on their own.
        ResetPwdActivity reset = open(ResetPwdActivity.class, new Intent().putExtra("mobile", account[1]));
        click(reset, R.id.btnResetPassword);
        // The checks run in order: blank first, then mismatch, then length.
        ok(awaitAlert("New Password must not be blank.."));
        type(reset, R.id.edtNewPassword, "abc");
        type(reset, R.id.edtConfirmPassword, "abd");
        click(reset, R.id.btnResetPassword);
        ok(awaitAlert("New Password and Confirm Password must be same.."));
        type(reset, R.id.edtConfirmPassword, "abc");
        click(reset, R.id.btnResetPassword);
        // abc matches its confirmation but has 3 characters, under the minimum of 6. abcdef below
        // has exactly 6 and passes.
        ok(awaitAlert("The password must have at least 6 characters"));
        type(reset, R.id.edtNewPassword, "abcdef");
        type(reset, R.id.edtConfirmPassword, "abcdef");
        click(reset, R.id.btnResetPassword);
        started(reset, LoginActivity.class);
    }

    @Test
    public void forgotPasswordDropsTheFirstPinWhenAnotherNumberIsRefused() {
        ForgotPwdActivity forgot = open(ForgotPwdActivity.class, new Intent());
        // 9876543210 belongs to an existing account, so a PIN is sent for it.
        type(forgot, R.id.edtMobileNo, "9876543210");
        click(forgot, R.id.btnSubmit);
        await(() -> forgot.findViewById(R.id.btnVerify).getVisibility() == View.VISIBLE);
        // The issued PIN is read before the number is changed.
        String pin = server.ebPin("9876543210");
        type(forgot, R.id.edtMobileNo, "98765");
        click(forgot, R.id.btnSubmit);
        // The 5-digit number is refused with text on the screen, not with an alert.
        await(() -> text(forgot, R.id.textForgotPwd).equals("Please enter a valid mobile number"));
        type(forgot, R.id.edtEBPin, pin);
        // The PIN issued for the first number must now be refused, because the failed second
        // request dropped it.
        click(forgot, R.id.btnVerify);

        assertEquals("You have entered wrong EB pin", error(forgot, R.id.edtEBPin));
        // No reset screen was started.
        assertNull(shadowOf(forgot).getNextStartedActivity());
    }

    @Test
    public void corporateSignInOpensTheRestrictedCategory() {
        // The corporate screen is opened with the category id and title it hands on after sign-in.
        LoginActivityIBM ibm = open(LoginActivityIBM.class, eppCategory());
        type(ibm, R.id.edtEmail, "ibm@corp.example");
        type(ibm, R.id.edtPassword, "ibm123");
        click(ibm, R.id.btnSubmitLogin);

        Intent category = started(ibm, CategoryActivity.class);
        // The category id comes back inside a bundle extra named BUNDLE.
        assertEquals("40", category.getBundleExtra("BUNDLE").getString("CATEGORY_ID"));
        // The account is marked as corporate in preferences.
        assertEquals("Yes", prefs().getString("is_ibm"));
        CategoryActivity epp = open(CategoryActivity.class, category);
        // The restricted category must list products once it is opened.
        await(() -> count(epp, R.id.listviewViewAll) > 0);
    }

    @Test
    public void corporateSignInRefusesShopAccounts() {
        LoginActivityIBM ibm = open(LoginActivityIBM.class, eppCategory());
        type(ibm, R.id.edtEmail, "demo@shop.example");
        type(ibm, R.id.edtPassword, "demo123");
        click(ibm, R.id.btnSubmitLogin);
        // A shop account on the corporate screen gets a toast and the screen stays put.
        await(() -> "Non IBM users cannot login from here".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(ibm).getNextStartedActivity());
    }

    @Test
    public void corporateSignInFromTheLoginTabKeepsTheCategory() {
        LoginActivityIBM ibm = open(LoginActivityIBM.class, eppCategory());
        click(ibm, R.id.txtLogin);
        // The Login tab restarts the screen, and the new intent must still carry category 40.
        LoginActivityIBM again = open(LoginActivityIBM.class, started(ibm, LoginActivityIBM.class));
        type(again, R.id.edtEmail, "ibm@corp.example");
        type(again, R.id.edtPassword, "ibm123");
        click(again, R.id.btnSubmitLogin);

        Intent category = started(again, CategoryActivity.class);
        assertEquals("40", category.getBundleExtra("BUNDLE").getString("CATEGORY_ID"));
    }

    @Test
    public void corporateSignUpRegistersThenSignsInToTheCategory() {
        LoginActivityIBM ibm = open(LoginActivityIBM.class, eppCategory());
        click(ibm, R.id.txtSignUp);
        // Sign-up is opened with the intent the corporate screen's sign-up link started.
        SignupActivityIBM signup = open(SignupActivityIBM.class, started(ibm, SignupActivityIBM.class));
        String mobile = mobile(), email = "emp" + seq + "@corp.example";
        type(signup, R.id.edtFirstName, "Corp Employee");
        type(signup, R.id.edtMobileNo, mobile);
        click(signup, R.id.btnEBPinSubmit);
        await(() -> signup.findViewById(R.id.eb_pin_sent_text).getVisibility() == View.VISIBLE);
        // This sign-up asks for no password. The issued PIN is kept because it serves as the
        // password at sign-in below.
        String pin = server.ebPin(mobile);
        type(signup, R.id.edtVerificationCode, pin);
        type(signup, R.id.edtEmailId, email);
        click(signup, R.id.btnSubmitSignUp);

        LoginActivityIBM again = open(LoginActivityIBM.class, started(signup, LoginActivityIBM.class));
        // After sign-up the login screen comes back with the new e-mail already filled in.
        assertEquals(email, text(again, R.id.edtEmail));
        type(again, R.id.edtPassword, pin);
        click(again, R.id.btnSubmitLogin);
        // Signing in with the PIN opens category 40.
        assertEquals("40", started(again, CategoryActivity.class).getBundleExtra("BUNDLE").getString("CATEGORY_ID"));
    }

    @Test
    public void corporateSignUpChecksFieldsInOrder() {
        SignupActivityIBM signup = open(SignupActivityIBM.class, new Intent());
        // An e-mail entered before name and mobile is refused.
        type(signup, R.id.edtEmailId, "e");
        ok(awaitAlert("Please enter previous fields"));
        type(signup, R.id.edtFirstName, "Corp Employee");
        type(signup, R.id.edtMobileNo, "987650");
        type(signup, R.id.edtEmailId, "e");
        // With a name and a mobile but no PIN requested, the e-mail is refused with the eb_pin
        // alert and cleared.
        ok(awaitAlert(signup.getString(R.string.eb_pin)));
        assertEquals("", text(signup, R.id.edtEmailId));
        click(signup, R.id.btnSubmitSignUp);
        // 987650 has 6 digits and fails the mobile format check on submit.
        assertEquals(signup.getString(R.string.validate_mobile_fornat), error(signup, R.id.edtMobileNo));
    }

    @Test
    public void logOutClearsThePasswordLoginAndOpensSignIn() {
        // signIn goes through the login screen, so preferences hold a real password login.
        signIn("demo@shop.example", "demo123");
        HomeActivity home = open(HomeActivity.class, new Intent());
        clickLogout(home);

        started(home, LoginActivity.class);
        // Home finishes itself on log-out.
        assertTrue(home.isFinishing());
        assertEquals("", prefs().getString("LOGINID"));
        assertEquals("", prefs().getString("LOGINEMAIL"));
        // The cart's quote id is cleared together with the login.
        assertEquals("", prefs().getString(ConstantValues.AddToCart.QUOTE_ID));
    }

    @Test
    public void logOutOfFacebookOrGooglePlusKeepsTheOtherDetails() {
        // Runs once for each social login type, each time on a password sign-in relabelled with
        // that type.
        for (String type : new String[]{"FACEBOOK", "GOOGLEPLUS"}) {
            signIn("demo@shop.example", "demo123");
            prefs().addString("MYLOGIN_TYPE", type);
            HomeActivity home = open(HomeActivity.class, new Intent());
            clickLogout(home);

            started(home, LoginActivity.class);
            assertEquals("", prefs().getString("LOGINID"));
            // The login id goes, but unlike a password log-out the e-mail stays.
            assertEquals("demo@shop.example", prefs().getString("LOGINEMAIL"));
        }
    }

    @Test
    public void myAccountShowsProfileOrdersAndAddressesAndDownloadsTheStockReport() {
        signIn("demo@shop.example", "demo123");
        MyAccountActivity account = open(MyAccountActivity.class, new Intent());
        // The profile lines come from the demo account's stored details.
        assertEquals("Store Name: Demo Traders", text(account, R.id.txtStoreName));
        assertEquals("Business Type: Retailer", text(account, R.id.txtBusinessType));
        assertEquals("Referred by: Ravi Kumar", text(account, R.id.txtReferredBy));
        // Orders and addresses load from the server, and at least three orders and one address
        // must appear.
        await(() -> count(account, R.id.lstMyOrder) >= 3 && count(account, R.id.listAddress) >= 1);
        JsonArray saved = call("api/addresses", "user_id", "1").getAsJsonArray("result");
        // The server's last address is expected in the list's first row.
        JsonObject newest = saved.get(saved.size() - 1).getAsJsonObject();
        // The row joins the parts as "street, city - postcode, region".
        assertEquals(newest.get("street").getAsString() + ", " + newest.get("city").getAsString() + " - "
                        + newest.get("postcode").getAsString() + ", " + newest.get("region").getAsString(),
                rowText(account, R.id.listAddress, 0, R.id.txtAddress));

        click(account, R.id.btn_download);
        DownloadManager downloads = (DownloadManager) account.getSystemService(Context.DOWNLOAD_SERVICE);
        // The download button queues exactly one request with DownloadManager.
        assertEquals(1, shadowOf(downloads).getRequestCount());
        DownloadManager.Request request = shadowOf(downloads).getRequest(0);
        // The request points at the stock download address and carries the CSV title.
        assertEquals(ConstantValues.DOWNLOAD_STOCK, shadowOf(request).getUri().toString());
        assertEquals("Stock Report.csv", shadowOf(request).getTitle().toString());
    }

    @Test
    public void editProfileSavesTheNewDetails() {
        // A fresh account, so the edits leave the demo profile that other tests read unchanged.
        String[] account = newAccount("110001");
        signIn(account[0], account[2]);
        MyAccountActivity myAccount = open(MyAccountActivity.class, new Intent());
        click(myAccount, R.id.imgEdit);
        EditProfileActivity edit = openEditProfile(started(myAccount, EditProfileActivity.class));
        type(edit, R.id.edtFirstName, "Verma Electronics");
        type(edit, R.id.edtPinCode, "560001");
        type(edit, R.id.gstin_edit, "29ABCDE1234F1Z5");
        click(edit, R.id.btnSubmit);

        // The toast marks the save, and the screen then finishes.
        await(() -> "Profile updated".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(edit.isFinishing());
        assertEquals("Verma Electronics", prefs().getString("FIRSTNAME"));
        assertEquals("560001", prefs().getString("pincode"));
        // The server's own record must hold the new store name and GSTIN.
        JsonObject user = call("api/login", "email", account[0], "password", account[2]).getAsJsonObject("user");
        assertEquals("Verma Electronics", user.get("store_name").getAsString());
        assertEquals("29ABCDE1234F1Z5", user.get("gstin").getAsString());
    }

    @Test
    public void editProfileNeedsTheEbPinForANewMobileAndAValidGstin() {
        String[] account = newAccount("110001");
        signIn(account[0], account[2]);
        EditProfileActivity edit = openEditProfile(new Intent());
        String mobile = mobile();
        type(edit, R.id.edtMobileNo, mobile);
        // A new mobile brings up the PIN button, and saving is refused until a PIN is generated.
        await(() -> edit.findViewById(R.id.btnEBPinSubmit).getVisibility() == View.VISIBLE);
        click(edit, R.id.btnSubmit);
        ok(awaitAlert("Generate EB pin"));
        click(edit, R.id.btnEBPinSubmit);
        // After the PIN is sent, the button offers to resend it.
        await(() -> text(edit, R.id.btnEBPinSubmit).equals(edit.getString(R.string.resend_eb_pin)));
        type(edit, R.id.edtVerificationCode, wrongPin(mobile));
        click(edit, R.id.btnSubmit);
        ok(awaitAlert("EB pin is incorrect"));

        type(edit, R.id.edtVerificationCode, server.ebPin(mobile));
        // With the right PIN, 29ABCDE, shorter than the 15-character 29ABCDE1234F1Z5 accepted in
        // the test above, fails the format check.
        type(edit, R.id.gstin_edit, "29ABCDE");
        click(edit, R.id.btnSubmit);
        ok(awaitAlert(edit.getString(R.string.validate_gstin_format)));
        type(edit, R.id.edtEmailId, "demo@shop.example");
        // The demo e-mail is taken, so the field is cleared.
        await(() -> text(edit, R.id.edtEmailId).isEmpty());
        assertEquals("This e-mail is already registered", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void changePasswordChecksTheFieldsAndTheOldPasswordThenChangesIt() {
        String[] account = newAccount("110001");
        signIn(account[0], account[2]);
        MyAccountActivity myAccount = open(MyAccountActivity.class, new Intent());
        click(myAccount, R.id.btnChangePass);
        // The change-password form is a dialog fragment tagged "dialog".
        View dialog = changePasswordDialog(myAccount);
        fill(dialog, "", "better12", "better12");
        dialog.findViewById(R.id.btnResetPassword).performClick();
        // The dialog checks its own fields before sending anything: first an empty old password,
        // then a mismatch.
        assertEquals("Please enter Old Password", ((EditText) dialog.findViewById(R.id.edtOldPassword)).getError().toString());
        fill(dialog, "wrong1", "better12", "better13");
        dialog.findViewById(R.id.btnResetPassword).performClick();
        assertEquals("New Password and Confirm Password must be same",
                ((EditText) dialog.findViewById(R.id.edtConfirmPassword)).getError().toString());
        fill(dialog, "wrong1", "better12", "better12");
        dialog.findViewById(R.id.btnResetPassword).performClick();
        // With matching new passwords the request goes out, and the server rejects the old
        // password.
        ok(awaitAlert("The current password is incorrect"));

        fill(dialog, account[2], "better12", "better12");
        dialog.findViewById(R.id.btnResetPassword).performClick();
        ok(awaitAlert("Your password has been changed"));
        // Success removes the dialog fragment.
        assertNull(myAccount.getSupportFragmentManager().findFragmentByTag("dialog"));
        assertEquals(1, call("api/login", "email", account[0], "password", "better12").get("status").getAsInt());
    }

    // ---- helpers ----

    static PreferenceHelper prefs() {
        // A new helper on each call reads the same preferences file that the app writes.
        return new PreferenceHelper(RuntimeEnvironment.getApplication());
    }

    static String mobile() {
        // Example: with seq at 0, the first call gives 70 followed by 4201 padded to eight digits,
        // 7000004201, ten digits in all.
        return String.format("70%08d", ++seq + 4200);
    }

    private static String wrongPin(String mobile) {
        // The result always differs from the issued PIN: 2222 when the real PIN is 1111, and 1111
        // otherwise.
        return server.ebPin(mobile).equals("1111") ? "2222" : "1111";
    }

    /** A new account made through the server's own sign-up, EB PIN included: {email, mobile, password}. */
    static String[] newAccount(String pincode) {
        String mobile = mobile(), email = "account" + seq + "@test.example";
        // A PIN must be issued for the mobile before sign-up can quote it.
        call("api/eb_pin", "mobile", mobile);
        JsonObject reply = call("api/signup", "email", email, "mobile", mobile, "password", "start123", "name",
                "Store " + seq, "ebpin_user", server.ebPin(mobile), "pincode", pincode, "business_type", "1", "asm_id", "11");
        // The reply itself is the failure message, so a refused sign-up shows why.
        assertEquals(reply.toString(), 1, reply.get("status").getAsInt());
        return new String[]{email, mobile, "start123"};
    }

    /** Signs in through the sign-in screen, as the user does. */
    static void signIn(String email, String password) {
        LoginActivity login = openLogin(new Intent());
        submit(login, email, password);
        // Returns only after home has been started, by which time the login is stored.
        started(login, HomeActivity.class);
    }

    static LoginActivity openLogin(Intent intent) {
        LoginActivity login = open(LoginActivity.class, intent);
        // Waits until the retailer spinner has its adapter, so the screen has finished loading
        // before fields are typed.
        await(() -> ((AdapterView<?>) login.findViewById(R.id.spinRetailerLogin)).getAdapter() != null);
        return login;
    }

    private static SignupActivity openSignup() {
        SignupActivity signup = open(SignupActivity.class, new Intent());
        await(() -> ((AdapterView<?>) signup.findViewById(R.id.spinRetailerSignUp)).getAdapter() != null);
        return signup;
    }

    private static EditProfileActivity openEditProfile(Intent intent) {
        EditProfileActivity edit = open(EditProfileActivity.class, intent);
        await(() -> ((AdapterView<?>) edit.findViewById(R.id.spinRetailer)).getAdapter() != null);
        return edit;
    }

    private static void submit(LoginActivity login, String email, String password) {
        type(login, R.id.edtEmail, email);
        type(login, R.id.edtPassword, password);
        click(login, R.id.btnSubmitLogin);
    }

    private static Intent eppCategory() {
        // Category 40 under the title EPP Store, the category the corporate tests expect back.
        return new Intent().putExtra("CATEGORY_ID", "40").putExtra("TITLE_NAME", "EPP Store");
    }

    /** The log-out row at the foot of the home drawer, clicked once the drawer has loaded. */
    private static void clickLogout(HomeActivity home) {
        ListView drawer = home.findViewById(R.id.lvDrawer);
        await(() -> drawer.getAdapter() != null);
        ListAdapter rows = drawer.getAdapter();
        // The last drawer row is built fresh through the adapter, not taken from the screen, and
        // its log-out view is clicked.
        rows.getView(rows.getCount() - 1, null, drawer).findViewById(R.id.llLogingLogout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View changePasswordDialog(MyAccountActivity account) {
        // Idles first so the fragment transaction has run and the dialog can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        return ((DialogFragment) account.getSupportFragmentManager().findFragmentByTag("dialog")).requireView();
    }

    private static void fill(View dialog, String old, String password, String confirm) {
        ((EditText) dialog.findViewById(R.id.edtOldPassword)).setText(old);
        ((EditText) dialog.findViewById(R.id.edtNewPassword)).setText(password);
        ((EditText) dialog.findViewById(R.id.edtConfirmPassword)).setText(confirm);
    }

    static String error(android.app.Activity activity, int id) {
        CharSequence error = ((EditText) activity.findViewById(id)).getError();
        // Null when the field has no error.
        return error == null ? null : error.toString();
    }

    static int count(android.app.Activity activity, int id) {
        ListAdapter adapter = ((ListView) activity.findViewById(id)).getAdapter();
        // 0 until the list has an adapter, so await can poll before the data arrives.
        return adapter == null ? 0 : adapter.getCount();
    }

    static String rowText(android.app.Activity activity, int list, int row, int id) {
        ListView view = activity.findViewById(list);
        // Builds a fresh row view through the adapter instead of reading an on-screen child.
        return ((android.widget.TextView) view.getAdapter().getView(row, null, view).findViewById(id)).getText().toString();
    }

    /** Waits for the alert with this message and returns it. */
    static AlertDialog awaitAlert(String message) {
        await(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            // Matches the latest dialog only while it is showing, and only by its exact message.
            return d != null && d.isShowing() && message.equals(String.valueOf(shadowOf(d).getMessage()));
        });
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static void ok(AlertDialog alert) {
        // Confirming and then idling lets whatever follows the button press run.
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Person person(String id, String name, String photo) {
        // A Person giving an id, a display name, a profile URL built from the id, and an image
        // whose URL is the photo.
        return new Person() {
            public String getId() {
                return id;
            }

            public String getDisplayName() {
                return name;
            }

            public String getUrl() {
                return "https://plus.example/" + id;
            }

            public Image getImage() {
                return () -> photo;
            }
        };
    }

    /** A form POST to the shop server, as the app sends it. */
    static JsonObject call(String path, String... params) {
        try {
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < params.length; i += 2) {
                body.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
            }
            // The path is appended to baseUrl() as it is.
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            // Reading the input stream waits for the reply, which is parsed as one JSON object.
            try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
                return new Gson().fromJson(in, JsonObject.class);
            }
        } catch (java.io.IOException e) {
            // A network failure fails the test as an unchecked exception.
            throw new IllegalStateException(e);
        }
    }
}
