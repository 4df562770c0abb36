/*
 * Checks what happens from launch onward. This covers the splash screen's routing (India home, UAE
 * home, maintenance page, offline toast, dynamic-link product page), the promotional popup, and
 * how pushes become system notifications and where tapping them leads. It also covers the
 * notification inbox and the storefront country popup. The splash is driven by launching it with a
 * MAIN intent or a view link and reading the intents it starts. Pushes are fed directly into the
 * messaging service, and the shown notification's pending intent is unwrapped to see what a tap
 * would open. Country and other stored values go through PreferenceHelper. The test server's
 * maintenance flag is reset in a finally block so later tests see a normal server.
 */
package com.galvilia.galvilia.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.galvilia.galvilia.HomeActivity;
import com.galvilia.galvilia.R;
import com.galvilia.galvilia.ShopTest;
import com.galvilia.galvilia.UAEHomeActivity;
import com.galvilia.galvilia.activity.CategoryActivity;
import com.galvilia.galvilia.activity.HomeDealActivity;
import com.galvilia.galvilia.activity.ItemDetailActivity;
import com.galvilia.galvilia.activity.MaintenanceActivity;
import com.galvilia.galvilia.activity.NotificationActivity;
import com.galvilia.galvilia.activity.PromotionalActivity;
import com.galvilia.galvilia.activity.SellYourGadgetNotificationActivity;
import com.galvilia.galvilia.activity.SplashActivity;
import com.galvilia.galvilia.fcm.MyFirebaseMessagingService;
import com.galvilia.galvilia.utils.ConstantValues;
import com.galvilia.galvilia.utils.PreferenceHelper;
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer;
import com.google.firebase.dynamiclinks.internal.DynamicLinkData;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Start-up routing, promo popup, push notifications, notification inbox, country switch. */
public class StartupJobsTest extends ShopTest {

    private static SplashActivity launch(Intent intent) {
        return open(SplashActivity.class, intent);
    }

    private static PreferenceHelper prefs() {
        return new PreferenceHelper(RuntimeEnvironment.getApplication());
    }

    // ---- launch and routing

    @Test
    public void launchWithTheShopOpenGoesToTheIndiaHome() {
        // A plain launch with the shop open routes to the India home and closes the splash. It
        // also stores a device id that starts with "android_".
        SplashActivity splash = launch(new Intent(Intent.ACTION_MAIN));
        started(splash, HomeActivity.class);
        assertTrue(splash.isFinishing());
        assertTrue(prefs().getString("device_id").startsWith("android_"));
    }

    @Test
    public void launchOfflineShowsTheToastAndStaysOnTheSplash() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // A null active network makes the device look offline before the splash starts.
        shadowOf(cm).setActiveNetworkInfo(null);
        SplashActivity splash = launch(new Intent(Intent.ACTION_MAIN));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(splash.getString(R.string.check_internet_connection), ShadowToast.getTextOfLatestToast());
        // Offline, the splash starts no screen and stays open, showing only the toast.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void launchDuringMaintenanceShowsTheServersMaintenancePage() {
        // Switching maintenance on and resetting it in finally keeps the flag from leaking into
        // other tests, even if an assertion fails.
        server.setMaintenance(true);
        try {
            SplashActivity splash = launch(new Intent(Intent.ACTION_MAIN));
            Intent maintenance = started(splash, MaintenanceActivity.class);
            assertEquals(server.baseUrl() + "page/maintenance", maintenance.getStringExtra("URL"));
            assertTrue(splash.isFinishing());
            MaintenanceActivity page = open(MaintenanceActivity.class, maintenance);
            // The maintenance screen loads the URL it was handed into its WebView, e.g. base URL
            // plus "page/maintenance".
            assertEquals(server.baseUrl() + "page/maintenance",
                    shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        } finally {
            server.setMaintenance(false);
        }
    }

    @Test
    public void launchWithUaeSavedGoesToTheUaeHome() {
        prefs().addString(ConstantValues.UAEPreferences.PREF_COUNTRY, ConstantValues.UAE);
        SplashActivity splash = launch(new Intent(Intent.ACTION_MAIN));
        started(splash, UAEHomeActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void dynamicLinkWithAnIdOpensTheProductPage() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://galvilia.page.link/p7"));
        // Packs DynamicLinkData into the view intent under the extra key the dynamic-links library
        // reads. The deep link's query names a product screen and product id 201.
        SafeParcelableSerializer.serializeToIntentExtra(new DynamicLinkData("https://galvilia.page.link/p7",
                        "https://shop.example/product?screentyp=product&id=201", 0, 0L, null, null),
                link, "com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA");
        SplashActivity splash = launch(link);
        List<String> opened = new ArrayList<>();
        await(() -> {
            // Each poll drains every intent the splash has started so far and records them as
            // "SimpleName ITEMID". The greedy ".*\\." strips the package, so ItemDetailActivity
            // with id 201 becomes "ItemDetailActivity 201".
            for (Intent i = shadowOf(splash).getNextStartedActivity(); i != null; i = shadowOf(splash).getNextStartedActivity()) {
                opened.add(i.getComponent().getClassName().replaceAll(".*\\.", "") + " " + i.getStringExtra("ITEMID"));
            }
            // The wait ends once the product page is seen. Keeping every recorded intent lets the
            // next assertion fail if any other screen was also started.
            return opened.contains("ItemDetailActivity 201");
        });
        // The product page alone opens: no home screen is started under it.
        assertEquals(List.of("ItemDetailActivity 201"), opened);
        assertTrue(splash.isFinishing());
    }

    // ---- promotional popup

    @Test
    public void promoPopupAfterLaunchOpensItsProduct() {
        SplashActivity splash = launch(new Intent(Intent.ACTION_MAIN));
        // After a plain launch, the splash opens the promo popup with the server's promo: product
        // 103, an image under base URL plus "images/promo.png", and a duration of 5.
        Intent promo = started(splash, PromotionalActivity.class);
        assertEquals("103", promo.getStringExtra("product_id"));
        assertEquals(server.baseUrl() + "images/promo.png", promo.getStringExtra("img_url"));
        assertEquals(5, promo.getIntExtra("duration", 0));

        PromotionalActivity popup = open(PromotionalActivity.class, promo);
        // Tapping the image opens product 103 and closes the popup.
        click(popup, R.id.img);
        assertEquals("103", started(popup, ItemDetailActivity.class).getStringExtra("ITEMID"));
        assertTrue(popup.isFinishing());
    }

    @Test
    public void promoPopupClosesByItsCrossOrWhenItsTimeRunsOut() {
        // Built by hand with the same extras, so the popup can be tested without going through a
        // launch.
        Intent promo = new Intent(RuntimeEnvironment.getApplication(), PromotionalActivity.class)
                .putExtra("product_id", "103").putExtra("img_url", server.baseUrl() + "images/promo.png")
                .putExtra("duration", 5).putExtra("event_click_label", "promo_open_box");
        PromotionalActivity popup = open(PromotionalActivity.class, promo);
        assertFalse(popup.isFinishing());
        click(popup, R.id.cross_icon);
        assertTrue(popup.isFinishing());

        // A copy of the intent with duration 0. The popup must then close on its own, which the
        // await polls for.
        PromotionalActivity timed = open(PromotionalActivity.class, new Intent(promo).putExtra("duration", 0));
        await(timed::isFinishing);
    }

    // ---- push notifications

    private static Notification push(String... data) {
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // Clearing earlier notifications first makes index 0 the notification from this push. null
        // means the push showed nothing.
        manager.cancelAll();
        RemoteMessage.Builder message = new RemoteMessage.Builder("shop@fcm.googleapis.com");
        // data must alternate keys and values, so its length must be even; an odd count would read
        // past the end.
        for (int i = 0; i < data.length; i += 2) {
            message.addData(data[i], data[i + 1]);
        }
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(message.build());
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        return shown.isEmpty() ? null : shown.get(0);
    }

    private static Intent tap(Notification notification) {
        // The pending intent's shadow keeps the intent it wraps, which is what tapping the
        // notification would launch.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    private static String target(Notification notification) {
        // Only valid for intents with an explicit component. Browser and store intents are read
        // through tap() instead.
        return tap(notification).getComponent().getClassName();
    }

    @Test
    public void productPushShowsANotificationWhoseTapOpensTheProduct() {
        // A "text" push with url_type "product" sets the title and text and opens product 201
        // tagged "NOTIFY".
        Notification n = push("title", "Pixelon P7 5G is back", "type", "text", "message", "Back in stock",
                "url_type", "product", "product_id", "201");
        assertEquals("Pixelon P7 5G is back", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Back in stock", n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(ItemDetailActivity.class.getName(), target(n));
        assertEquals("201", tap(n).getStringExtra("ITEMID"));
        assertEquals("NOTIFY", tap(n).getStringExtra("NOTIFY"));
    }

    @Test
    public void eachPushTypeOpensTheScreenItNames() {
        // For "link" pushes the URL decides the target: the deals URL opens the deals screen, the
        // splash URL the splash, and any other URL a view intent for that URL.
        assertEquals(HomeDealActivity.class.getName(), target(push("title", "Deals", "type", "link", "link_url", "https://shop.example/deals")));
        assertEquals(SplashActivity.class.getName(), target(push("title", "Open", "type", "link", "link_url", "https://shop.example/splash")));
        Intent web = tap(push("title", "Blog", "type", "link", "link_url", "https://shop.example/blog"));
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://shop.example/blog", web.getDataString());

        // An "image" push carries a picture URL, which ends up as the big picture, and opens
        // category 12 through the "BUNDLE" extra.
        Notification category = push("title", "Open-box sale", "type", "image", "image", server.baseUrl() + "images/push.png",
                "url_type", "category", "category_id", "12", "category_name", "Open-box Laptops");
        assertEquals(CategoryActivity.class.getName(), target(category));
        assertEquals("12", tap(category).getBundleExtra("BUNDLE").getString("CATEGORY_ID"));
        assertEquals("Open-box Laptops", tap(category).getBundleExtra("BUNDLE").getString("TITLE_NAME"));
        assertTrue(category.extras.containsKey(Notification.EXTRA_PICTURE));

        // "text" and "survey" pushes without a url_type open the splash, while "app_update" opens
        // the store's market URI for this package.
        assertEquals(SplashActivity.class.getName(), target(push("title", "Hello", "type", "text")));
        assertEquals(SplashActivity.class.getName(), target(push("title", "Hello", "type", "survey")));
        Intent update = tap(push("title", "Update", "type", "app_update"));
        assertEquals("market://details?id=com.galvilia.galvilia", update.getDataString());
        // A "syg_link" push hands user_id and order_id to the sell-your-gadget notification
        // screen.
        Notification syg = push("title", "Pickup confirmed", "type", "syg_link", "user_id", "3", "order_id", "SYG77");
        assertEquals(SellYourGadgetNotificationActivity.class.getName(), target(syg));
        assertEquals("3", tap(syg).getStringExtra("user_id"));
        assertEquals("SYG77", tap(syg).getStringExtra("order_id"));
    }

    @Test
    public void pushWithoutTitleOrTypeShowsNothing() {
        // A push missing either its title or its type shows no notification, so push() returns
        // null.
        assertNull(push("type", "text", "message", "no title"));
        assertNull(push("title", "no type"));
    }

    // ---- notification inbox

    private static NotificationActivity inbox() {
        Intent bell = new Intent(RuntimeEnvironment.getApplication(), NotificationActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        NotificationActivity inbox = open(NotificationActivity.class, bell);
        ListView list = inbox.findViewById(R.id.lvNotification);
        // Waits for either of the two outcomes the tests check: the list gets its entries, or the
        // inbox closes.
        await(() -> list.getAdapter() != null || inbox.isFinishing());
        return inbox;
    }

    private static View row(NotificationActivity inbox, int position) {
        ListView list = inbox.findViewById(R.id.lvNotification);
        // Populating makes the ListView create its rows so getChildAt returns a view. position is
        // a child index and so must be a row that has been laid out.
        shadowOf(list).populateItems();
        return list.getChildAt(position);
    }

    @Test
    public void inboxOfARegisteredDeviceListsThePushesAndOpensTheProduct() {
        // Registering a device token first lets the inbox load its entries. Without one, the inbox
        // closes, as the last inbox test shows.
        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("device-token-1");
        NotificationActivity inbox = inbox();
        assertEquals("Pixelon P7 5G now in stock", ((TextView) row(inbox, 0).findViewById(R.id.txtDetails)).getText().toString());
        // The registered device receives three entries, the first being the product push.
        assertEquals(3, ((ListView) inbox.findViewById(R.id.lvNotification)).getAdapter().getCount());

        row(inbox, 0).performClick();
        Intent product = started(inbox, ItemDetailActivity.class);
        assertEquals("201", product.getStringExtra("ITEMID"));
        assertEquals("NOTIFY", product.getStringExtra("NOTIFY"));
    }

    @Test
    public void inboxEntriesOpenTheirCategoryOrTheUpdatePrompt() {
        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("device-token-1");
        NotificationActivity inbox = inbox();
        // The second entry opens category 12, "Open-box Laptops".
        row(inbox, 1).performClick();
        Bundle category = started(inbox, CategoryActivity.class).getBundleExtra("BUNDLE");
        assertEquals("12", category.getString("CATEGORY_ID"));
        assertEquals("Open-box Laptops", category.getString("TITLE_NAME"));

        // The third entry asks before upgrading. OK then launches the market URI for this package.
        row(inbox, 2).performClick();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Click OK to upgrade the app now.", shadowOf(prompt).getMessage().toString());
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=com.galvilia.galvilia", shadowOf(inbox).getNextStartedActivity().getDataString());
    }

    @Test
    public void inboxWithoutAPushTokenSaysNothingIsAvailableAndCloses() {
        // With no token registered, the inbox shows a toast and finishes instead of listing
        // entries.
        NotificationActivity inbox = inbox();
        assertEquals("Notification not available..", ShadowToast.getTextOfLatestToast());
        assertTrue(inbox.isFinishing());
    }

    // ---- storefront country

    private static Dialog countryPopup() {
        // Uses the most recent dialog and asserts that it is showing before returning it.
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        return popup;
    }

    @Test
    public void uaeShopperSwitchesToIndiaWithTheFlag() {
        prefs().addString(ConstantValues.UAEPreferences.PREF_COUNTRY, ConstantValues.UAE);
        UAEHomeActivity uae = open(UAEHomeActivity.class, new Intent());
        click(uae, R.id.change_flag);
        Dialog popup = countryPopup();
        // For a UAE shopper the popup starts with radio1 checked. Choosing radio0 and submitting
        // switches to India.
        assertTrue(((RadioButton) popup.findViewById(R.id.radio1)).isChecked());
        popup.findViewById(R.id.radio0).performClick();
        popup.findViewById(R.id.submit_btn).performClick();

        // The switch starts the India home, closes the UAE home and stores INDIA as the country.
        started(uae, HomeActivity.class);
        assertTrue(uae.isFinishing());
        assertEquals(ConstantValues.INDIA, prefs().getString(ConstantValues.UAEPreferences.PREF_COUNTRY));
    }

    @Test
    public void indiaShopperPicksUaeOnTheFlagBannerAndTheNextLaunchOpensTheUaeHome() {
        prefs().addString(ConstantValues.UAEPreferences.PREF_COUNTRY, ConstantValues.INDIA);
        HomeActivity home = open(HomeActivity.class, new Intent());
        ViewPager banners = home.findViewById(R.id.bannerViewPager);
        await(() -> banners.getAdapter() != null);
        // The flag banner is the last page, so for example with 4 banners its index is 3.
        int flag = banners.getAdapter().getCount() - 1;
        // Jumps there without smooth scrolling, then drains the looper so the page's fragment has
        // a view to click.
        banners.setCurrentItem(flag, false);
        shadowOf(Looper.getMainLooper()).idle();
        // Asks the adapter for the fragment at the flag position and taps its banner image, which
        // opens the country popup.
        Fragment page = (Fragment) banners.getAdapter().instantiateItem(banners, flag);
        page.getView().findViewById(R.id.imgBanner).performClick();

        Dialog popup = countryPopup();
        // For an India shopper the popup starts with radio0 checked. Choosing radio1 selects UAE.
        assertTrue(((RadioButton) popup.findViewById(R.id.radio0)).isChecked());
        popup.findViewById(R.id.radio1).performClick();
        popup.findViewById(R.id.submit_btn).performClick();
        // Picking UAE from the India home only closes the popup and stores UAE. The home stays
        // open, and the next plain launch routes to the UAE home.
        assertFalse(popup.isShowing());
        assertFalse(home.isFinishing());
        assertEquals(ConstantValues.UAE, prefs().getString(ConstantValues.UAEPreferences.PREF_COUNTRY));

        started(launch(new Intent(Intent.ACTION_MAIN)), UAEHomeActivity.class);
    }

    @Test
    public void countryPopupInTheUaeDrawerCancelsOrKeepsUae() {
        prefs().addString(ConstantValues.UAEPreferences.PREF_COUNTRY, ConstantValues.UAE);
        UAEHomeActivity uae = open(UAEHomeActivity.class, new Intent());
        click(uae, R.id.llSettings);
        // Cancel closes the popup without changing anything.
        countryPopup().findViewById(R.id.btnCancel).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        click(uae, R.id.llSettings);
        // Submitting with UAE still selected keeps UAE stored, starts no screen and leaves the UAE
        // home open.
        countryPopup().findViewById(R.id.submit_btn).performClick();
        assertEquals(ConstantValues.UAE, prefs().getString(ConstantValues.UAEPreferences.PREF_COUNTRY));
        assertNull(shadowOf(uae).getNextStartedActivity());
        assertFalse(uae.isFinishing());
    }
}
