/*
 * Robolectric tests for the app's information screens, contact and share actions, franchisee and
 * partner links, exchange pincode check, GSTIN entry and lookup, super sale sign-up and the Shubh
 * Labh portal, each run against the test shop server. Most tests open HomeActivity through home(),
 * tap a view with tap() to capture the intent that click started, then open the target screen with
 * that intent. The assertions check both the app side, such as the URL a WebView loaded or the
 * intent's data, and the server side, by fetching the same address with fetch(). alert() and
 * toast() wait for the next message and then reset the Robolectric shadow state, so each later
 * call sees only newer dialogs or toasts.
 */
package com.galvilia.galvilia.jobs;

import static com.galvilia.galvilia.jobs.BrowseJobsTest.names;
import static com.galvilia.galvilia.jobs.BrowseJobsTest.tapBanner;
import static com.galvilia.galvilia.jobs.CartJobsTest.cartWith;
import static com.galvilia.galvilia.jobs.CartJobsTest.login;
import static com.galvilia.galvilia.jobs.CartJobsTest.loginNewUser;
import static com.galvilia.galvilia.jobs.CartJobsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.galvilia.galvilia.HomeActivity;
import com.galvilia.galvilia.R;
import com.galvilia.galvilia.ShopTest;
import com.galvilia.galvilia.activity.CartListingActivity;
import com.galvilia.galvilia.activity.CategoryActivity;
import com.galvilia.galvilia.activity.CmsExchangeActivity;
import com.galvilia.galvilia.activity.EBAdvantagesActivity;
import com.galvilia.galvilia.activity.EBAdvantagesActivity1;
import com.galvilia.galvilia.activity.EBAdvantagesActivity2;
import com.galvilia.galvilia.activity.EBWarrantyActivity;
import com.galvilia.galvilia.activity.FranchiseeActivity;
import com.galvilia.galvilia.activity.GSTActivity;
import com.galvilia.galvilia.activity.GSTVerifySuccessActivity;
import com.galvilia.galvilia.activity.LoginActivity;
import com.galvilia.galvilia.activity.PartnerProgramActivity;
import com.galvilia.galvilia.activity.ReturnPolicyActivity;
import com.galvilia.galvilia.activity.SuperSaleActivity;
import com.galvilia.galvilia.activity.SuperSaleThanksActivity;
import com.galvilia.galvilia.activity.UAEAboutUsActivity;
import com.galvilia.galvilia.activity.VerifyGSTINActivity;
import com.galvilia.galvilia.model.drawermodel.CategoryList;
import com.galvilia.galvilia.utils.ConstantValues;
import com.galvilia.galvilia.utils.PreferenceHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Information pages, contact, invite/rate, franchisee, exchange pincode, GSTIN, super sale, Shubh Labh. */
public class InfoJobsTest extends ShopTest {

    /**
     * Store listing address that both the invite share text and the overflow menu's rate entry
     * must carry unchanged.
     */
    private static final String PLAY = "https://play.google.com/store/apps/details?id=com.galvilia.galvilia";

    /** What the shop server answers at this address (a page, or a form post when given one). */
    private static String fetch(String url, String form) throws Exception {
        // Opens a plain HttpURLConnection, so with no form the request is a GET.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (form != null) {
            // Turning on output before writing the body makes HttpURLConnection send a POST with
            // the form string as its UTF-8 body.
            c.setDoOutput(true);
            try (OutputStream o = c.getOutputStream()) {
                o.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        // Reading the input stream sends the request; an error status from the server makes this
        // throw, which fails the calling test.
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static WebView web(Activity page) {
        // Screens that show pages are expected to hold their WebView under R.id.webView; the cast
        // to WebView happens through the generic findViewById.
        return page.findViewById(R.id.webView);
    }

    /** The screen's WebView loaded this address, and the shop server serves the page titled so there. */
    private static void assertPage(Activity page, String url, String title) throws Exception {
        // Checks the app side first (the last URL the shadow WebView was told to load), then the
        // server side by fetching the same URL and looking for the title inside an h2 element.
        assertEquals(url, shadowOf(web(page)).getLastLoadedUrl());
        assertTrue(fetch(url, null).contains("<h2>" + title + "</h2>"));
    }

    private static Intent tap(Activity activity, int id) {
        // Clearing queued intents first means the returned intent is the one this click started,
        // or null when the click started nothing.
        shadowOf(activity).clearNextStartedActivities();
        click(activity, id);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String alert() {
        // Waits past any ProgressDialog shown while a request runs, so the message read is the
        // result alert, not the loading spinner.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        String m = shadowOf(d).getMessage().toString();
        d.dismiss();
        // Resetting the shadow makes the next alert() call wait for a new dialog instead of
        // returning this one again.
        ShadowAlertDialog.reset();
        return m;
    }

    private static String toast() {
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        String t = ShadowToast.getTextOfLatestToast();
        // Reset for the same reason as in alert(): the next toast() call must not see this text
        // again.
        ShadowToast.reset();
        return t;
    }

    private static String pref(String key) {
        // A new PreferenceHelper is built on each call, so the value read is whatever the app has
        // stored at that moment.
        return new PreferenceHelper(RuntimeEnvironment.getApplication()).getString(key);
    }

    private static HomeActivity home() {
        // The home screen is opened with an empty intent, as a fresh launch would be.
        HomeActivity home = open(HomeActivity.class, new Intent());
        // Ready only once the drawer has an adapter and the CONTACT_US preference is non-empty,
        // meaning the home screen's startup loads have come back; taps made earlier could hit
        // views not yet wired.
        await(() -> ((ExpandableListView) home.findViewById(R.id.lvDrawer)).getExpandableListAdapter() != null
                && !pref("CONTACT_US").isEmpty());
        return home;
    }

    /** Taps the drawer's category group with this name. */
    private static Intent drawerGroup(HomeActivity home, String name) {
        // Walks every group of the drawer adapter and clicks any whose CategoryList name equals
        // the given name; returns null when no group matches.
        ExpandableListView list = home.findViewById(R.id.lvDrawer);
        shadowOf(home).clearNextStartedActivities();
        for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) {
            if (name.equals(((CategoryList) list.getExpandableListAdapter().getGroup(g)).getName())) {
                // performItemClick takes a flat list position, so the group index is packed and
                // then converted; the group index doubles as the item id.
                list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(g)), g);
            }
        }
        return shadowOf(home).getNextStartedActivity();
    }

    /** Opens the action bar's overflow popup and picks the entry with this title. */
    private static Intent overflow(Activity activity, String title) {
        shadowOf(activity).clearNextStartedActivities();
        // Clicking the settings menu item is expected to show the overflow as a popup window.
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        // The popup is not in the activity's view tree, so the newest view added to the shadow
        // window manager is taken as the popup root.
        ShadowWindowManagerImpl wm = Shadow.extract(activity.getSystemService(Activity.WINDOW_SERVICE));
        ListView list = findList(wm.getViews().get(wm.getViews().size() - 1));
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Items are matched by their toString(), so the title must equal the adapter item's
            // text exactly; a missing title leaves the intent null.
            if (title.equals(list.getAdapter().getItem(i).toString())) {
                list.performItemClick(list.getChildAt(i), i, i);
            }
        }
        return shadowOf(activity).getNextStartedActivity();
    }

    private static ListView findList(View v) {
        // Depth-first search that returns the first ListView found under v, or null when the
        // subtree holds none.
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView l = findList(((ViewGroup) v).getChildAt(i));
                if (l != null) {
                    return l;
                }
            }
        }
        return null;
    }

    /** The user taps a link inside the page the WebView shows. */
    private static void tapLink(WebView web, String url) {
        // Calls the screen's WebViewClient directly with a hand-built request, as if the user
        // tapped a link in the main frame; the intent the client starts is then read by the
        // caller.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return true;
            }

            public boolean isRedirect() {
                return false;
            }

            // Reported as a user gesture so the client treats it as a tap rather than a
            // page-driven redirect.
            public boolean hasGesture() {
                return true;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return new HashMap<>();
            }
        });
    }

    // ---- 48 information and policy pages

    @Test
    public void readingInformationPagesLoadsTheShopServersPageOnEachScreen() throws Exception {
        // Each row below opens the intent a home-screen tap started in the activity class that
        // handles it and checks the page it loads.
        HomeActivity home = home();
        assertPage(open(EBAdvantagesActivity1.class, tap(home, R.id.llAboutUs)), ConstantValues.ABOUT_US_CONTENT, "about us");
        assertPage(open(EBAdvantagesActivity1.class, tap(home, R.id.llLegal)), ConstantValues.LEGAL_CONTENT, "legal");
        assertPage(open(EBAdvantagesActivity.class, tap(home, R.id.free_shippng)), ConstantValues.FREE_SHIPPING, "free shipping");
        assertPage(open(EBWarrantyActivity.class, tap(home, R.id.one_year_EB_warranty)), ConstantValues.EB_WARRANTY_CONTENT, "eb warranty");

        // Screens not reachable by one home tap are opened with the "title" and "URL" extras the
        // app passes.
        Intent uae = new Intent().putExtra("title", "About Us").putExtra("URL", ConstantValues.UAE_ABOUT_US_CONTENT);
        assertPage(open(UAEAboutUsActivity.class, uae), ConstantValues.UAE_ABOUT_US_CONTENT, "uae about us");
        Intent returns = new Intent().putExtra("URL", ConstantValues.RETURN_POLICY);
        assertPage(open(ReturnPolicyActivity.class, returns), ConstantValues.RETURN_POLICY, "return policy");
        // The tracking page takes a ticket_id query parameter; 77 is used as a ticket the server
        // has no pickup for.
        String tracking = ConstantValues.SALES_HISTORY_TRACKING.SALES_HISTORY_TRACKING_URL + "?ticket_id=77";
        Activity syg = open(EBAdvantagesActivity2.class, new Intent().putExtra("title", "").putExtra("URL", tracking));
        assertEquals(tracking, shadowOf(web(syg)).getLastLoadedUrl());
        // The server's answer for an unknown ticket is checked directly, since the WebView in
        // Robolectric does not render content.
        assertTrue(fetch(tracking, null).contains("No pickup ticket 77"));
    }

    @Test
    public void phoneNumberLinkInTheContactPageOpensTheDialer() throws Exception {
        Activity contact = open(EBAdvantagesActivity1.class, tap(home(), R.id.llContactUs));
        assertPage(contact, ConstantValues.CONTACT_US_CONTENT, "contact us");
        // The dialer link is taken from the server's own contact page, so the test follows
        // whatever tel: href the page holds first.
        Matcher tel = Pattern.compile("href=\"(tel:[^\"]+)\"").matcher(fetch(ConstantValues.CONTACT_US_CONTENT, null));
        assertTrue(tel.find());

        // Tapping the link must make the WebViewClient start a dial intent instead of loading the
        // tel: URL.
        tapLink(web(contact), tel.group(1));
        Intent dial = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:18001002000", dial.getDataString());
    }

    // ---- 49 contact by phone or WhatsApp

    @Test
    public void contactingTheCompanyCallsSalesAndChatsOnWhatsApp() {
        HomeActivity home = home();
        // Each contact row starts an ACTION_VIEW intent with tel: data rather than dialing
        // directly.
        Intent call = tap(home, R.id.llForSales);
        assertEquals(Intent.ACTION_VIEW, call.getAction());
        assertEquals("tel:1800-100-2000", call.getDataString());
        assertEquals("tel:1800-100-3000", tap(home, R.id.llForSupport).getDataString());
        assertEquals("tel:1800-100-4000", tap(home, R.id.llForBulk).getDataString());

        Intent chat = tap(home, R.id.llWhatsappB);
        // The WhatsApp row sends a text via ACTION_SEND aimed at the com.whatsapp package, with
        // the chat id in the "jid" extra.
        assertEquals(Intent.ACTION_SEND, chat.getAction());
        assertEquals("com.whatsapp", chat.getPackage());
        assertEquals("910000000000@s.whatsapp.net", chat.getStringExtra("jid"));
        assertEquals("Hi", chat.getStringExtra(Intent.EXTRA_TEXT));

        // Registering a package named com.whatsapp with the shadow package manager is what lets
        // the floating button take its installed path.
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        shadowOf(home.getPackageManager()).installPackage(whatsApp);
        Intent fab = tap(home, R.id.whats_app);
        assertEquals(Intent.ACTION_VIEW, fab.getAction());
        assertEquals("http://api.whatsapp.com/send?phone=+910000000000&text=Hi", fab.getDataString());

        // The cart help link is checked on a fresh user's cart holding one product, and it uses
        // ACTION_CALL rather than ACTION_VIEW.
        loginNewUser();
        cartWith("301");
        CartListingActivity cart = open(CartListingActivity.class, new Intent());
        row(cart.findViewById(R.id.lvCartListing), 0);
        Intent help = tap(cart, R.id.txtHelpCall);
        assertEquals(Intent.ACTION_CALL, help.getAction());
        assertEquals("tel:1800-100-2000", help.getDataString());
    }

    @Test
    public void whatsAppButtonWithoutWhatsAppSaysItIsNotInstalled() {
        HomeActivity home = home();
        // With no com.whatsapp package registered, the floating button starts nothing and shows an
        // alert instead.
        assertNull(tap(home, R.id.whats_app));
        assertEquals("What's app not Installed!", alert());
    }

    // ---- 50 invite friends, rate the app

    @Test
    public void invitingFriendsSharesTheStoreLinkAndRatingOpensIt() {
        HomeActivity home = home();
        // Invite opens a chooser, and the real share intent sits inside it under EXTRA_INTENT.
        Intent chooser = tap(home, R.id.llInviteFriends);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Invite Friends", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(PLAY, share.getStringExtra(Intent.EXTRA_TEXT));

        // Rate is reached through the overflow popup, not a drawer row.
        Intent rate = overflow(home, "Rate the App");
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(PLAY, rate.getDataString());
    }

    // ---- 51 franchisee brochures, partner program

    @Test
    public void franchiseeLinksOpenTheBrochuresAndPartnerButtonsOpenPreOwnedCategories() {
        // The franchisee screen is opened with the intent the home tap started, and each brochure
        // link starts an ACTION_VIEW on a PDF address.
        FranchiseeActivity franchisee = open(FranchiseeActivity.class, tap(home(), R.id.llFranchisee));
        Intent metro = tap(franchisee, R.id.txt_download_metro_cities);
        assertEquals(Intent.ACTION_VIEW, metro.getAction());
        assertEquals("https://www.shop-downloads.example/media/franchisee/Metro_Franchisee.pdf", metro.getDataString());
        assertEquals("https://www.shop-downloads.example/media/franchisee/Tier_Franchisee.pdf",
                tap(franchisee, R.id.txt_download_tier1_cities).getDataString());

        PartnerProgramActivity partner = open(PartnerProgramActivity.class, new Intent());
        Intent laptops = tap(partner, R.id.btnPreOwnedLaptop);
        // Partner buttons start CategoryActivity with a "BUNDLE" extra holding the category id and
        // title.
        assertEquals(CategoryActivity.class.getName(), laptops.getComponent().getClassName());
        assertEquals("11", laptops.getBundleExtra("BUNDLE").getString("CATEGORY_ID"));
        assertEquals("Pre Owned", laptops.getBundleExtra("BUNDLE").getString("TITLE_NAME"));
        // listed() opens the category screen with that same intent, so the check also covers what
        // the server lists for the category.
        assertEquals(Arrays.asList("Lenora ThinkPad T480 (Pre-owned)"), listed(laptops));
        Intent mobiles = tap(partner, R.id.btnPreOwnedMobile);
        assertEquals("97", mobiles.getBundleExtra("BUNDLE").getString("CATEGORY_ID"));
        assertEquals(Arrays.asList("Pixelon P6 (Pre-owned)"), listed(mobiles));
    }

    /** The product names the category screen opened with this intent lists. */
    private static List<String> listed(Intent category) {
        // Opens the category screen with the captured intent and waits until its list shows at
        // least one product name.
        ListView list = open(CategoryActivity.class, category).findViewById(R.id.listviewViewAll);
        await(() -> !names(list).isEmpty());
        return names(list);
    }

    // ---- 52 exchange availability by pincode

    @Test
    public void checkingExchangeByPincodeShowsWhereItIsAvailable() {
        // Logged in first, because a guest tap on the exchange row goes to login instead.
        login("demo@shop.example", "demo123");
        CmsExchangeActivity exchange = open(CmsExchangeActivity.class, tap(home(), R.id.cmsExchange));
        type(exchange, R.id.et_pincode, "400001");
        click(exchange, R.id.btn_pincode);
        // The server's answer for a served pincode comes back as an alert naming the city.
        assertEquals("Exchange pickup is available in Mumbai", alert());
    }

    @Test
    public void exchangeAsksGuestsToLogInAndRefusesAnUnservedPincode() {
        Intent guest = tap(home(), R.id.cmsExchange);
        // As a guest the exchange row starts LoginActivity rather than the exchange screen.
        assertEquals(LoginActivity.class.getName(), guest.getComponent().getClassName());

        // Opened directly, bypassing the login check, to test the server's refusal for an unserved
        // pincode.
        CmsExchangeActivity exchange = open(CmsExchangeActivity.class, new Intent());
        type(exchange, R.id.et_pincode, "999999");
        click(exchange, R.id.btn_pincode);
        assertEquals("Exchange is not available at this pincode", alert());
    }

    // ---- 53 submit GSTIN details

    private static GSTActivity gstForm(String gstin, String pan) {
        // Fills every field of the GST form; gstin and pan are left to the caller so valid and
        // invalid values can be tried.
        GSTActivity form = open(GSTActivity.class, new Intent());
        type(form, R.id.partner_store_name_edit, "Asha Traders");
        type(form, R.id.director_edit, "Asha Rao");
        type(form, R.id.contact_edit, "Ravi Rao");
        type(form, R.id.address_line1_edit, "4 MG Road");
        type(form, R.id.address_line2_edit, "Fort");
        type(form, R.id.postcode_edit, "400001");
        // Typing the postcode triggers a lookup; waiting for the city field to show keeps the
        // later fields from being typed while that lookup is running.
        await(() -> form.findViewById(R.id.city_edit).getVisibility() == View.VISIBLE);
        type(form, R.id.email_edit, "asha@traders.example");
        type(form, R.id.mobile_no_edit, "9820012345");
        type(form, R.id.gstin_edit, gstin);
        type(form, R.id.pan_edit, pan);
        return form;
    }

    @Test
    public void submittingGstinDetailsSavesThemWithTheShop() throws Exception {
        GSTActivity form = gstForm("27ABCDE1234F1Z5", "ABCDE1234F");
        // City, state and country come from the postcode lookup, not from typing.
        assertEquals("Mumbai", text(form, R.id.city_edit));
        assertEquals("Maharashtra", text(form, R.id.state_edit));
        assertEquals("India", text(form, R.id.country_edit));

        click(form, R.id.submit_btn);
        assertEquals("Your GST details have been saved", toast());
        assertTrue(form.isFinishing());
        // After a save the app stores "no" under SHOW_GST.
        assertEquals("no", pref(ConstantValues.SHOW_GST));
        // Reads the saved record back from the server by posting the GSTIN to the same GST details
        // URL.
        String saved = fetch(ConstantValues.GSTDetailsWebservice.GST_DETAILS_URL, "gstin=27ABCDE1234F1Z5");
        // Spaces are removed so the check holds whatever spacing the server's JSON uses; the PAN
        // check below accepts both spaced and unspaced forms.
        assertTrue(saved.replace(" ", "").contains("\"partner_store_name\":\"AshaTraders\""));
        assertTrue(saved.contains("\"pan\": \"ABCDE1234F\"") || saved.contains("\"pan\":\"ABCDE1234F\""));
    }

    @Test
    public void gstinFormChecksItsFieldsAndTheShopRefusesAMalformedGstin() {
        // PAN is checked in the app first, so with both values bad only the PAN toast appears.
        GSTActivity form = gstForm("ABCDEFGHIJKLMNO", "12345ABCDE");
        click(form, R.id.submit_btn);
        assertEquals("Please enter valid PAN number", toast());

        type(form, R.id.pan_edit, "ABCDE1234F");
        click(form, R.id.submit_btn);
        // With a good PAN the malformed GSTIN reaches the shop, whose refusal comes back as an
        // alert and the form stays open.
        assertEquals("Please enter a valid 15 character GSTIN", alert());
        assertFalse(form.isFinishing());

        // A single space counts as an empty store name.
        type(form, R.id.partner_store_name_edit, " ");
        click(form, R.id.submit_btn);
        assertEquals(form.getString(R.string.validate_partner_store_name), alert());

        // An unknown pincode alerts at once without a submit and hides the city field.
        type(form, R.id.postcode_edit, "999999");
        assertEquals("We could not find this pincode; please choose the state", alert());
        assertEquals(View.GONE, form.findViewById(R.id.city_edit).getVisibility());
    }

    // ---- 54 look up a GSTIN, accept or decline

    private static int tick(Activity done) {
        // Returns the drawable resource id the tick image was created from, so tests can tell the
        // tick from the cross.
        return shadowOf(((ImageView) done.findViewById(R.id.imgTick)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void lookingUpAGstinShowsItsDetailsAndAcceptingConfirmsIt() {
        VerifyGSTINActivity verify = open(VerifyGSTINActivity.class, new Intent());
        // Typing a GSTIN starts the lookup on its own; there is no search button.
        type(verify, R.id.gstin_edit, "07AAAAA0000A1Z5");
        await(() -> verify.findViewById(R.id.linear_details).getVisibility() == View.VISIBLE);
        assertEquals("Partner Store Name: Demo Traders", text(verify, R.id.partner_store_name));
        assertEquals("City: New Delhi", text(verify, R.id.city));
        assertEquals("PAN: AAAAA0000A", text(verify, R.id.pan));

        // Accept starts GSTVerifySuccessActivity with "status" "1"; decline below sends "0".
        Intent accepted = tap(verify, R.id.accept_btn);
        assertEquals("1", accepted.getStringExtra("status"));
        GSTVerifySuccessActivity done = open(GSTVerifySuccessActivity.class, accepted);
        assertEquals(R.drawable.tick, tick(done));
        assertEquals(HomeActivity.class.getName(), tap(done, R.id.txtGoHome).getComponent().getClassName());
        // Reads the default shared preferences file, named after the package with "_preferences",
        // to check the dont_show_login flag was set.
        assertTrue(done.getSharedPreferences(done.getPackageName() + "_preferences", 0).getBoolean("dont_show_login", false));
        assertTrue(done.isFinishing());
    }

    @Test
    public void decliningAGstinShowsTheCrossAndAnUnknownGstinIsRefused() {
        VerifyGSTINActivity verify = open(VerifyGSTINActivity.class, new Intent());
        type(verify, R.id.gstin_edit, "29ZZZZZ9999Z1Z9");
        // An unknown GSTIN alerts and leaves the details block hidden.
        assertEquals("No details were found for this GSTIN", alert());
        assertEquals(View.GONE, verify.findViewById(R.id.linear_details).getVisibility());

        type(verify, R.id.gstin_edit, "07AAAAA0000A1Z5");
        // The second lookup must show the buttons before decline can be tapped.
        await(() -> verify.findViewById(R.id.linear_button).getVisibility() == View.VISIBLE);
        Intent declined = tap(verify, R.id.decline_btn);
        assertEquals("0", declined.getStringExtra("status"));
        assertEquals(R.drawable.cancel_tick, tick(open(GSTVerifySuccessActivity.class, declined)));
    }

    // ---- 55 super sale registration

    @Test
    public void registeringForTheSuperSaleFromItsHomeBannerShowsTheThanksScreen() {
        HomeActivity home = home();
        ViewPager banners = home.findViewById(R.id.bannerViewPager);
        await(() -> banners.getAdapter() != null);
        // Banner position 4 is the one expected to open the super sale screen.
        tapBanner(banners, 4);
        SuperSaleActivity sale = open(SuperSaleActivity.class, started(home, SuperSaleActivity.class));
        type(sale, R.id.edtName, "Asha Rao");
        type(sale, R.id.edtMobileNo, "9820012345");
        click(sale, R.id.btnSubmit);
        // Submitting starts the thanks screen and finishes the form.
        started(sale, SuperSaleThanksActivity.class);
        assertTrue(sale.isFinishing());
    }

    @Test
    public void superSaleChecksNameAndMobileAndTheShopRefusesABadNumber() {
        SuperSaleActivity sale = open(SuperSaleActivity.class, new Intent());
        click(sale, R.id.btnSubmit);
        // With both fields empty the name check fires first.
        assertEquals(sale.getString(R.string.validate_first_name), alert());

        type(sale, R.id.edtName, "Asha Rao");
        // Five digits fail the app's own mobile format check.
        type(sale, R.id.edtMobileNo, "98200");
        click(sale, R.id.btnSubmit);
        assertEquals(sale.getString(R.string.validate_mobile_fornat), alert());

        // A number with a space passes the app check but the shop refuses it; its refusal comes
        // back as an alert and the form stays open.
        type(sale, R.id.edtMobileNo, "98200 1234");
        click(sale, R.id.btnSubmit);
        assertEquals("Please enter your name and a valid mobile number", alert());
        assertFalse(sale.isFinishing());
    }

    // ---- 56 Shubh Labh portal

    @Test
    public void shubhLabhOpensThePortalSignedInAsTheUser() {
        // Logged in so the portal links carry the user's credentials.
        login("demo@shop.example", "demo123");
        HomeActivity home = home();
        Intent portal = tap(home, R.id.suvidha_logo);
        assertEquals(Intent.ACTION_VIEW, portal.getAction());
        // The portal address carries the email and password as query parameters, with the @
        // URL-encoded as %40.
        assertEquals("https://www.shop.example/shubhlabh?cemail=demo%40shop.example&cpassword=demo123", portal.getDataString());

        Intent page = drawerGroup(home, "Shubh Labh");
        assertEquals("Shubh Labh", page.getStringExtra("title"));
        Activity inApp = open(EBAdvantagesActivity.class, page);
        // The drawer entry loads the same portal inside the app from the test server's page path,
        // with the same query.
        assertEquals(server.baseUrl() + "page/shubh_labh?cemail=demo%40shop.example&cpassword=demo123",
                shadowOf(web(inApp)).getLastLoadedUrl());
    }

    @Test
    public void shubhLabhForAGuestOpensThePlainPortal() throws Exception {
        HomeActivity home = home();
        // A guest gets the portal address with no query.
        assertEquals("https://www.shop.example/shubhlabh/", tap(home, R.id.suvidha_logo).getDataString());
        // The guest's in-app page is the bare server path, and the server must serve a page titled
        // shubh labh there.
        assertPage(open(EBAdvantagesActivity.class, drawerGroup(home, "Shubh Labh")), server.baseUrl() + "page/shubh_labh", "shubh labh");
    }
}
