/*
 * Exercises the chrome shared by every screen under Robolectric: action-bar items and their count
 * badges, the popups behind the settings and sell-your-gadget items, the bottom tab bar, and the
 * expandable drawer trees of the India, sell-your-gadget and UAE homes. The helpers open a screen
 * and then drain the main looper. They read badge text off an action item's view, list and tap
 * popup entries, and walk drawer groups and children by flat list position. Each test then checks
 * the intent returned by started for the screen a tap launched. Login state and counters are
 * seeded or read through PreferenceHelper, so tests set them before a screen opens.
 */
package com.galvilia.galvilia.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.galvilia.galvilia.HomeActivity;
import com.galvilia.galvilia.R;
import com.galvilia.galvilia.ShopTest;
import com.galvilia.galvilia.UAEHomeActivity;
import com.galvilia.galvilia.activity.CartListingActivity;
import com.galvilia.galvilia.activity.CategoryActivity;
import com.galvilia.galvilia.activity.CategoryListActivity;
import com.galvilia.galvilia.activity.EBAdvantagesActivity;
import com.galvilia.galvilia.activity.HomeDealActivity;
import com.galvilia.galvilia.activity.HotDealsActivity;
import com.galvilia.galvilia.activity.LoginActivity;
import com.galvilia.galvilia.activity.LoginActivitySYG;
import com.galvilia.galvilia.activity.MyAccountActivity;
import com.galvilia.galvilia.activity.MyOrderListingActivity;
import com.galvilia.galvilia.activity.NotificationActivity;
import com.galvilia.galvilia.activity.SYGPickupRequestActivity;
import com.galvilia.galvilia.activity.SearchActivity;
import com.galvilia.galvilia.activity.SellYourGadgetHomeActivity;
import com.galvilia.galvilia.activity.TrackYourOrderActivity;
import com.galvilia.galvilia.activity.UAEAboutUsActivity;
import com.galvilia.galvilia.activity.UAEBrandActivity;
import com.galvilia.galvilia.activity.UAELoginActivity;
import com.galvilia.galvilia.activity.UAESignupActivity;
import com.galvilia.galvilia.activity.ViewAllListActivity;
import com.galvilia.galvilia.activity.WishListActivity;
import com.galvilia.galvilia.app.BaseActivity;
import com.galvilia.galvilia.app.EBazarApplication;
import com.galvilia.galvilia.fcm.MyFirebaseMessagingService;
import com.galvilia.galvilia.utils.ConstantValues;
import com.galvilia.galvilia.utils.PreferenceHelper;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The shell every screen shares: action bar, its popups, the bottom tab bar and the three drawers. */
public class ShellJobsTest extends ShopTest {

    /**
     * Builds a new helper on the application context on every call. Tests use it both to seed
     * values before a screen opens and to read back what a screen stored.
     */
    private static PreferenceHelper prefs() {
        return new PreferenceHelper(RuntimeEnvironment.getApplication());
    }

    private static void idle() {
        // Runs all work queued on the main looper, so posted UI updates and callbacks have
        // happened before the next assertion or tap.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <A extends Activity> A screen(Class<A> type) {
        return screen(type, new Intent());
    }

    private static <A extends Activity> A screen(Class<A> type, Intent intent) {
        A activity = open(type, intent);
        // Draining right after opening lets work posted during creation finish, such as menu or
        // adapter setup, before the caller inspects the screen.
        idle();
        return activity;
    }

    private static View actionView(int item) {
        // Goes through the static BaseActivity.getMenu() rather than an activity instance, so a
        // screen must have built that menu first. findItem returns null for an item that menu
        // lacks, and the getActionView call would then throw.
        return BaseActivity.getMenu().findItem(item).getActionView();
    }

    private static String badge(int item) {
        Button count = actionView(item).findViewById(R.id.notif_count);
        // A hidden badge reads as the empty string. For example, with no pushes the bell compares
        // equal to "", and after one push it reads "1".
        return count.getVisibility() == View.VISIBLE ? count.getText().toString() : "";
    }

    /** Opens an action-bar popup and taps the entry with the given title. */
    private static List<String> popup(Activity activity, int item, String pick) {
        // Clicking through the activity shadow shows the popup. The application shadow's latest
        // popup window is therefore the one just opened, and its content view is searched because
        // the list may sit inside wrapper views.
        shadowOf(activity).clickMenuItem(item);
        idle();
        ListView list = listIn(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        ListAdapter entries = list.getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < entries.getCount(); i++) {
            // Each adapter entry is a MenuItem, so the titles are the menu entries in display
            // order, e.g. "My Account" first for the settings popup.
            titles.add(((MenuItem) entries.getItem(i)).getTitle().toString());
        }
        if (pick != null) {
            // pick must match a title exactly, since its index in titles is used as the click
            // position and item id.
            int i = titles.indexOf(pick);
            list.performItemClick(null, i, entries.getItemId(i));
            idle();
        }
        // The titles are returned whether or not a pick was made, so a caller can assert the whole
        // list and tap an entry in one call.
        return titles;
    }

    /**
     * Depth-first search that returns the first ListView met in child order, or null when no
     * branch holds one.
     */
    private static ListView listIn(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            ListView found = listIn(group.getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static ExpandableListView tree(Activity activity) {
        ExpandableListView tree = activity.findViewById(R.id.lvDrawer);
        // Waits until an adapter is attached, because groups() and tapTree() both read through it.
        await(() -> tree.getExpandableListAdapter() != null);
        return tree;
    }

    private static List<String> groups(ExpandableListView tree) {
        ExpandableListAdapter adapter = tree.getExpandableListAdapter();
        List<String> names = new ArrayList<>();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            // Builds each group row fresh from the adapter (no recycled view) and reads its title.
            // The names therefore come from adapter data, not from rows currently on screen.
            View row = adapter.getGroupView(g, false, null, tree);
            names.add(((TextView) row.findViewById(R.id.title)).getText().toString());
        }
        return names;
    }

    /** Taps a group of the drawer tree, then (when child >= 0) one of its sub-categories. */
    private static void tapTree(ExpandableListView tree, int group, int child) {
        // Packed positions encode a group or a group/child pair, and getFlatListPosition converts
        // them to the list index that performItemClick expects. The group is clicked first so it
        // can expand; a child only has a flat position while its group is expanded. For example,
        // tapTree(tree, 1, 1) taps "Laptops" and then its second sub-category.
        int position = tree.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group));
        tree.performItemClick(null, position, tree.getItemIdAtPosition(position));
        if (child >= 0) {
            position = tree.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
            tree.performItemClick(null, position, tree.getItemIdAtPosition(position));
        }
        // A single drain after both clicks lets the click handlers' started screens and posted
        // work settle.
        idle();
    }

    // ---- action bar

    @Test
    public void cartBadgeShowsTheStoredCountAndItsTapOpensTheCart() {
        // Logs in through CartJobsTest's helper and stores CART_COUNT before the screen opens, so
        // the badge can show 2.
        CartJobsTest.login("demo@shop.example", "demo123");
        prefs().addInteger("CART_COUNT", 2);
        HomeActivity home = screen(HomeActivity.class);
        assertEquals("2", badge(R.id.action_cart));
        actionView(R.id.action_cart).performClick();
        started(home, CartListingActivity.class);
    }

    @Test
    public void pushRaisesTheBellBadgeAndTheBellOpensTheInbox() {
        HomeActivity home = screen(HomeActivity.class);
        assertEquals("", badge(R.id.action_notification));
        // Delivers a "link" push straight to the messaging service. The same call raises the bell
        // badge from "" to "1".
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage.Builder("shop")
                .addData("title", "Weekend sale").addData("type", "link").addData("link_url", "https://shop.example/deals").build());
        idle();
        assertEquals("1", badge(R.id.action_notification));

        actionView(R.id.action_notification).performClick();
        // Opens the inbox from the intent the bell produced. After that, the stored counter reads
        // 0.
        open(NotificationActivity.class, started(home, NotificationActivity.class));
        assertEquals(0, prefs().getInteger("NOTIFICATION_COUNT"));
    }

    @Test
    public void onePushRaisesTheBellByOneWhileHomeWaitsBehindAnotherScreen() {
        // Uses a controller instead of screen() so the test can pause, stop and later restart this
        // same home instance, as if it were waiting behind the category list.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup();
        idle();
        click(home.get(), R.id.categories);
        Intent categories = started(home.get(), CategoryListActivity.class);
        home.pause().stop();
        screen(CategoryListActivity.class, categories);
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage.Builder("shop")
                .addData("title", "Weekend sale").addData("type", "link").addData("link_url", "https://shop.example/deals").build());
        idle();
        // Restarting and resuming brings the home back. A single push must be counted exactly
        // once, both in the badge and in NOTIFICATION_COUNT.
        home.restart().resume();
        idle();
        assertEquals("1", badge(R.id.action_notification));
        assertEquals(1, prefs().getInteger("NOTIFICATION_COUNT"));
    }

    @Test
    public void offersAndSearchOpenTheirScreens() {
        HomeActivity home = screen(HomeActivity.class);
        shadowOf(home).clickMenuItem(R.id.action_Offer);
        // The offers item reuses the hot-deals screen and selects it by the "hotdeals" type extra.
        assertEquals("hotdeals", started(home, HotDealsActivity.class).getStringExtra("type"));
        shadowOf(home).clickMenuItem(R.id.action_search);
        started(home, SearchActivity.class);
    }

    @Test
    public void settingsPopupSendsAGuestToLoginAndASignedInShopperToTheirOrders() {
        HomeActivity home = screen(HomeActivity.class);
        // A guest sees these eight entries in this order, and tapping "My Orders" sends them to
        // login. After logging in, the same home instance and the same tap open the order list.
        assertEquals(Arrays.asList("My Account", "My Orders", "My Wishlist", "My Addresses", "Bulk Orders",
                "Rate the App", "Invite Friends", "Contact Us"), popup(home, R.id.action_settings, "My Orders"));
        started(home, LoginActivity.class);

        CartJobsTest.login("demo@shop.example", "demo123");
        popup(home, R.id.action_settings, "My Orders");
        started(home, MyOrderListingActivity.class);
    }

    @Test
    public void settingsPopupOpensContactUsAndTheStorePage() {
        HomeActivity home = screen(HomeActivity.class);
        popup(home, R.id.action_settings, "Contact Us");
        // "Contact Us" passes ConstantValues.CONTACT_US_CONTENT as the web page URL.
        assertEquals(ConstantValues.CONTACT_US_CONTENT, started(home, EBAdvantagesActivity.class).getStringExtra("URL"));
        popup(home, R.id.action_settings, "Rate the App");
        // "Rate the App" starts an intent whose data is the store listing for this package. The
        // test reads it with getNextStartedActivity instead of started because it names no screen
        // class.
        assertEquals("https://play.google.com/store/apps/details?id=com.galvilia.galvilia",
                shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void sellYourGadgetPopupOffersLoginToAGuestAndPickupOrSignOutToARetailer() {
        SellYourGadgetHomeActivity syg = screen(SellYourGadgetHomeActivity.class);
        // A guest retailer sees only these two entries.
        assertEquals(Arrays.asList("Login", "Contact Us"), popup(syg, R.id.action_syg_login, "Login"));
        LoginActivitySYG login = open(LoginActivitySYG.class, started(syg, LoginActivitySYG.class));
        type(login, R.id.edtEmail, "syg@shop.example");
        type(login, R.id.edtPassword, "syg123");
        click(login, R.id.btnSubmit);
        // Waits for the login screen to finish. The same popup then offers the signed-in retailer
        // entries, "Pickup Request" and "Sign Out".
        await(login::isFinishing);

        popup(syg, R.id.action_syg_login, "Pickup Request");
        started(syg, SYGPickupRequestActivity.class);
        popup(syg, R.id.action_syg_login, "Sign Out");
        // "Sign Out" asks for confirmation first. The positive button confirms, after which the
        // retailer home is started again and the retailer is reported logged out.
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        started(syg, SellYourGadgetHomeActivity.class);
        assertFalse(EBazarApplication.getInstance().isSYGUserLoggedIn());
    }

    // ---- bottom tab bar

    @Test
    public void bottomTabBarOpensEachTab() {
        HomeActivity home = screen(HomeActivity.class);
        click(home, R.id.deals);
        started(home, HomeDealActivity.class);
        click(home, R.id.profile);
        // The profile tab sends a guest to login tagged "account". The same tab opens the account
        // screen once logged in.
        assertEquals("account", started(home, LoginActivity.class).getStringExtra("sell_your"));
        click(home, R.id.categories);
        started(home, CategoryListActivity.class);
        click(home, R.id.track_order);
        started(home, TrackYourOrderActivity.class);
        click(home, R.id.home);
        // The home tab starts a new home screen even when pressed on the home screen.
        started(home, HomeActivity.class);

        CartJobsTest.login("demo@shop.example", "demo123");
        click(home, R.id.profile);
        started(home, MyAccountActivity.class);
    }

    // ---- drawers

    @Test
    public void indiaDrawerShowsTheServerCategoriesAndOpensASubcategory() {
        HomeActivity home = screen(HomeActivity.class);
        ExpandableListView tree = tree(home);
        // Group order as served: index 1 is "Laptops" and index 5 is "Shubh Labh", the indices
        // tapped below.
        assertEquals(Arrays.asList("Home", "Laptops", "Mobiles", "Accessories", "EPP Store", "Shubh Labh"), groups(tree));
        // Group 1, child 1 opens the category screen with id 12 and title "Open-box Laptops", both
        // inside the "BUNDLE" extra.
        tapTree(tree, 1, 1);
        Bundle category = started(home, CategoryActivity.class).getBundleExtra("BUNDLE");
        assertEquals("12", category.getString("CATEGORY_ID"));
        assertEquals("Open-box Laptops", category.getString("TITLE_NAME"));

        // A child of -1 taps the group alone. This group opens a web page whose URL is the test
        // server's base URL plus "page/shubh_labh".
        tapTree(tree, 5, -1);
        Intent page = started(home, EBAdvantagesActivity.class);
        assertEquals("Shubh Labh", page.getStringExtra("title"));
        assertEquals(server.baseUrl() + "page/shubh_labh", page.getStringExtra("URL"));
    }

    @Test
    public void indiaDrawerFooterLinksAndTheLoginRow() {
        HomeActivity home = screen(HomeActivity.class);
        tree(home);
        assertEquals("Featured Products", text(home, R.id.txtFeaturedProducts));
        assertEquals(View.VISIBLE, home.findViewById(R.id.lVowDelight).getVisibility());
        click(home, R.id.llDeals);
        started(home, HomeDealActivity.class);
        click(home, R.id.llFeaturedProducts);
        assertEquals("featured", started(home, ViewAllListActivity.class).getStringExtra("type"));
        click(home, R.id.lWishlist);
        // The wishlist row sends a guest to login tagged "wish".
        assertEquals("wish", started(home, LoginActivity.class).getStringExtra("sell_your"));
        assertEquals("Login", text(home, R.id.txtLoginLogout));

        CartJobsTest.login("demo@shop.example", "demo123");
        // A new home is opened after login, and its login row reads "Logout" where the guest
        // screen read "Login".
        HomeActivity signedIn = screen(HomeActivity.class);
        tree(signedIn);
        assertEquals("Logout", text(signedIn, R.id.txtLoginLogout));
        click(signedIn, R.id.lWishlist);
        started(signedIn, WishListActivity.class);
        // The logout row starts login, finishes the current screen and clears the shopper's login.
        click(signedIn, R.id.llLogingLogout);
        started(signedIn, LoginActivity.class);
        assertTrue(signedIn.isFinishing());
        assertFalse(EBazarApplication.getInstance().isUserLoggedIn());
    }

    @Test
    public void sellYourGadgetDrawerShowsTheTreeAndSendsAGuestToSignIn() {
        SellYourGadgetHomeActivity syg = screen(SellYourGadgetHomeActivity.class);
        ExpandableListView tree = tree(syg);
        assertEquals("Laptops", groups(tree).get(1));
        // In this tree, group 2, child 0 carries category id 21.
        tapTree(tree, 2, 0);
        assertEquals("21", started(syg, CategoryActivity.class).getBundleExtra("BUNDLE").getString("CATEGORY_ID"));
        // As a guest, "Sell" leads to the retailer login while "Track Order" leads to the shopper
        // login.
        click(syg, R.id.lSell);
        started(syg, LoginActivitySYG.class);
        click(syg, R.id.llTrackOrder);
        started(syg, LoginActivity.class);
        assertEquals("Login", text(syg, R.id.txtLoginLogout));
        click(syg, R.id.llLogingLogout);
        started(syg, LoginActivity.class);
        assertTrue(syg.isFinishing());
    }

    @Test
    public void uaeDrawerShowsTheTreeAndItsLinks() {
        // Storing UAE as the country before opening the screen selects the UAE data set.
        prefs().addString(ConstantValues.UAEPreferences.PREF_COUNTRY, ConstantValues.UAE);
        UAEHomeActivity uae = screen(UAEHomeActivity.class);
        ExpandableListView tree = tree(uae);
        assertEquals("Mobiles", groups(tree).get(2));
        tapTree(tree, 2, 0);
        // The UAE tree opens the brand screen and passes the id as a plain "category_id" extra,
        // not inside a bundle.
        assertEquals("21", started(uae, UAEBrandActivity.class).getStringExtra("category_id"));
        click(uae, R.id.llRegister);
        started(uae, UAESignupActivity.class);
        click(uae, R.id.llMyAccount);
        started(uae, UAELoginActivity.class);
        click(uae, R.id.llLegal);
        assertEquals(ConstantValues.UAE_ABOUT_US_CONTENT, started(uae, UAEAboutUsActivity.class).getStringExtra("URL"));
        click(uae, R.id.llLogingLogout);
        started(uae, UAELoginActivity.class);
        assertTrue(uae.isFinishing());
    }
}
