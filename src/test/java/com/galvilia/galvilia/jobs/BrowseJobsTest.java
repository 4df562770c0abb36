/*
 * Exercises the browsing screens against the test server in ShopTest. Each test opens an activity
 * with its intent extras and polls with await until server data has filled the views. It then
 * asserts on view texts and on the intents that taps launch, read back through started. Private
 * helpers flatten view text, build adapter rows even when they are off screen, and tap a row by
 * the text it shows. After each tap they idle the main looper so posted work runs before any
 * assertion. appVersion rewrites the server's stored app version by reflection, and the upgrade
 * test restores it to 131 in a finally block.
 */
package com.galvilia.galvilia.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galvilia.galvilia.HomeActivity;
import com.galvilia.galvilia.R;
import com.galvilia.galvilia.ShopTest;
import com.galvilia.galvilia.activity.CategoryActivity;
import com.galvilia.galvilia.activity.CategoryListActivity;
import com.galvilia.galvilia.activity.EBAdvantagesActivity;
import com.galvilia.galvilia.activity.EBAdvantagesActivity1;
import com.galvilia.galvilia.activity.FilterActivity;
import com.galvilia.galvilia.activity.HomeDealActivity;
import com.galvilia.galvilia.activity.HotDealsActivity;
import com.galvilia.galvilia.activity.ItemDetailActivity;
import com.galvilia.galvilia.activity.LoginActivityIBM;
import com.galvilia.galvilia.activity.RecentProductListingActivity;
import com.galvilia.galvilia.activity.SearchActivity;
import com.galvilia.galvilia.activity.TopBrandsListActivity;
import com.galvilia.galvilia.activity.ViewAllListActivity;
import com.galvilia.galvilia.model.filtermodel.Result;
import com.galvilia.galvilia.utils.PreferenceHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Home page, banners, category tree, product lists, deals, search, brands, recently viewed. */
public class BrowseJobsTest extends ShopTest {

    @Test
    public void customerBrowsesHomeSectionsAndOpensABestSeller() {
        // login only writes the LOGINID preference, so screens act as user 1 without a sign-in
        // request.
        login("1");
        // Opening the bag's detail page first is what puts it in the recently viewed strip checked
        // below.
        ItemDetailActivity bag = open(ItemDetailActivity.class, new Intent().putExtra("ITEMID", "303"));
        await(() -> text(bag, R.id.txtProductName).equals("Lenora Laptop Bag"));
        HomeActivity home = open(HomeActivity.class, new Intent());
        ViewPager banners = home.findViewById(R.id.bannerViewPager);
        RecyclerView best = home.findViewById(R.id.recyclerviewListBestSeller);
        RecyclerView accessories = home.findViewById(R.id.recyclerviewListAcessorries);
        RecyclerView brands = home.findViewById(R.id.recyclerviewTopBrands);
        RecyclerView recent = home.findViewById(R.id.recyclerviewRecentlyViewd);
        RecyclerView payments = home.findViewById(R.id.recyclerviewPaymentMethod);
        RecyclerView services = home.findViewById(R.id.recyclerVieEBAdvantages);
        // A single wait covers all strips because each loads separately; the banner adapter is
        // tested for null before getCount is called on it below.
        await(() -> banners.getAdapter() != null && texts(best).contains("Pixelon P7 5G 8GB 128GB")
                && texts(accessories).contains("Sonique Buds Air") && texts(recent).contains("Lenora Laptop Bag")
                && count(brands) == 3 && count(payments) > 0 && count(services) == 3);
        assertEquals(7, banners.getAdapter().getCount());
        // Loading the home data also stores the contact number in preferences under CONTACT_US.
        assertEquals("1800-100-2000", new PreferenceHelper(home).getString("CONTACT_US"));
        click(best, "Pixelon P7 5G 8GB 128GB");
        assertEquals("201", started(home, ItemDetailActivity.class).getStringExtra("ITEMID"));
    }

    @Test
    public void guestIsAskedToUpgradeWhenTheServerHasANewerVersion() throws Exception {
        // Raising the server's version above the 131 restored in finally makes the server report a
        // newer app; if it were left raised, later tests would meet the same prompt.
        appVersion(132);
        try {
            HomeActivity home = open(HomeActivity.class, new Intent());
            // ProgressDialog is a subclass of AlertDialog, so the wait skips any loading spinner
            // and stops at the first real alert.
            await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(shadowOf(dialog).getMessage().toString().contains("upgrade to newer version"));
            assertFalse(shadowOf(dialog).isCancelable());
            // The alert can't be cancelled, so a button is the only way out; the negative button
            // closes the home screen.
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            // Idling runs the click's posted work before finishing is checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(home.isFinishing());
        } finally {
            appVersion(131);
        }
    }

    @Test
    public void guestFollowsEachKindOfHomeBanner() {
        HomeActivity home = open(HomeActivity.class, new Intent());
        ViewPager pager = home.findViewById(R.id.bannerViewPager);
        await(() -> pager.getAdapter() != null);
        // Banners 0, 1, 2, 3 and 5 each carry a different link kind: category, product, category
        // filtered by attribute, brand, and content page.
        tapBanner(pager, 0);
        Bundle category = started(home, CategoryActivity.class).getBundleExtra("BUNDLE");
        assertEquals("12", category.getString("CATEGORY_ID"));
        assertEquals("Open-box Laptops", category.getString("TITLE_NAME"));
        tapBanner(pager, 1);
        assertEquals("201", started(home, ItemDetailActivity.class).getStringExtra("ITEMID"));
        tapBanner(pager, 2);
        Bundle search = started(home, CategoryActivity.class).getBundleExtra("BUNDLE");
        // The three bundle values are joined so one assertion checks them all: category 10
        // filtered by attribute code brand with value Lenora.
        assertEquals("10 brand Lenora", search.getString("CATEGORY_ID") + " " + search.getString("code") + " " + search.getString("value"));
        tapBanner(pager, 3);
        assertEquals("Sonique", started(home, TopBrandsListActivity.class).getStringExtra("brand"));
        tapBanner(pager, 5);
        Intent page = started(home, EBAdvantagesActivity1.class);
        // The content page URL is built on the test server's base URL.
        assertEquals("Free Shipping " + server.baseUrl() + "page/free_shipping", page.getStringExtra("title") + " " + page.getStringExtra("URL"));
    }

    @Test
    public void guestBrowsesTheCategoryTree() {
        CategoryListActivity tree = open(CategoryListActivity.class, new Intent());
        ExpandableListView list = tree.findViewById(R.id.lvDrawer);
        // Waiting for laid-out children matters because performItemClick below is handed one of
        // them.
        await(() -> list.getExpandableListAdapter() != null && list.getChildCount() > 0);
        // The group and its children appear as consecutive lines, which shows Laptops is displayed
        // expanded.
        assertTrue(texts(list).contains("Laptops\nNew Laptops\nOpen-box Laptops\nPre-owned Laptops\nMobiles"));
        // Flat position 2 counts Laptops as 0 and New Laptops as 1, so it lands on Open-box
        // Laptops, category 12.
        list.performItemClick(list.getChildAt(2), 2, 0);
        Bundle child = started(tree, CategoryActivity.class).getBundleExtra("BUNDLE");
        assertEquals("12 Open-box Laptops", child.getString("CATEGORY_ID") + " " + child.getString("TITLE_NAME"));
        int groups = list.getExpandableListAdapter().getGroupCount();
        // getFlatListPosition turns a packed group position into the list position that
        // performItemClick expects; the last group opens a web page and the one before it leads to
        // corporate login for category 40.
        list.performItemClick(list.getChildAt(0), list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(groups - 1)), 0);
        assertTrue(started(tree, EBAdvantagesActivity.class).getStringExtra("URL").endsWith("page/shubh_labh"));
        list.performItemClick(list.getChildAt(0), list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(groups - 2)), 0);
        assertEquals("40", started(tree, LoginActivityIBM.class).getStringExtra("CATEGORY_ID"));
    }

    @Test
    public void customerPagesFiltersAndSortsACategory() {
        Bundle extras = new Bundle();
        extras.putString("CATEGORY_ID", "30");
        extras.putString("TITLE_NAME", "Accessories");
        // A controller is used instead of open so the category can be paused, stopped and
        // restarted around the filter screen, as when another activity covers it.
        ActivityController<CategoryActivity> controller = Robolectric.buildActivity(CategoryActivity.class, new Intent().putExtra("BUNDLE", extras)).setup();
        CategoryActivity category = controller.get();
        ListView list = category.findViewById(R.id.listviewViewAll);
        // The first page brings 12 products; selecting the last row loads the next page, bringing
        // the total to 15.
        await(() -> names(list).size() == 12);
        list.setSelection(list.getCount() - 1);
        await(() -> names(list).size() == 15);
        assertTrue(names(list).containsAll(java.util.Arrays.asList("Sonique Buds Air", "Voltra Travel Adapter")));

        click(category, R.id.linearlayoutfilter);
        Intent toFilter = started(category, FilterActivity.class);
        // The category is stopped as if the filter screen covered it, so restart and resume later
        // follow the lifecycle of a return.
        controller.pause().stop();
        FilterActivity filter = open(FilterActivity.class, toFilter);
        ListView values = filter.findViewById(R.id.lstValues);
        // Filter options show their product count in brackets, so the label must include it.
        check(values, "Sonique(1)");
        check(values, "Pixelon(1)");
        click(filter, R.id.llApplyFilter);
        assertEquals(FilterActivity.RESULTCODE, shadowOf(filter).getResultCode());
        // The filter activity was opened on its own, so its result code is handed back to the
        // category by hand, with no data intent.
        shadowOf(category).receiveResult(toFilter, shadowOf(filter).getResultCode(), null);
        controller.restart().resume();
        // With both brands checked, one product of each remains, in the list's default order.
        await(() -> names(list).equals(java.util.Arrays.asList("Pixelon 33W Fast Charger", "Sonique Buds Air")));

        click(category, R.id.linearlayoutSortBy);
        // The sort options sit in a dialog, found as the latest dialog shown.
        ListView sorts = ((Dialog) ShadowDialog.getLatestDialog()).findViewById(R.id.lvSortBy);
        click(sorts, "Price: High to Low");
        // Sorting high to low reverses the pair, so Sonique Buds Air is priced above the charger.
        await(() -> names(list).equals(java.util.Arrays.asList("Sonique Buds Air", "Pixelon 33W Fast Charger")));
        click(list, "Sonique Buds Air");
        assertEquals("302", started(category, ItemDetailActivity.class).getStringExtra("ITEMID"));
    }

    @Test
    public void guestOpeningTheCorporateCategoryIsSentToCorporateLogin() {
        Bundle extras = new Bundle();
        extras.putString("CATEGORY_ID", "40");
        extras.putString("TITLE_NAME", "EPP Store");
        // Category 40 is the corporate one: a guest is redirected with the id, told why by toast,
        // and the category screen closes.
        CategoryActivity category = open(CategoryActivity.class, new Intent().putExtra("BUNDLE", extras));
        assertEquals("40", started(category, LoginActivityIBM.class).getStringExtra("CATEGORY_ID"));
        assertEquals("Please log in with your corporate account to see this category", ShadowToast.getTextOfLatestToast());
        assertTrue(category.isFinishing());
    }

    @Test
    public void guestOpensFeaturedProductsFromTheDrawer() {
        HomeActivity home = open(HomeActivity.class, new Intent());
        // The view is checked for null before its text is read.
        await(() -> home.findViewById(R.id.txtFeaturedProducts) != null && text(home, R.id.txtFeaturedProducts).equals("Featured Products"));
        click(home, R.id.llFeaturedProducts);
        Intent intent = started(home, ViewAllListActivity.class);
        assertEquals("featured", intent.getStringExtra("type"));
        ViewAllListActivity featured = open(ViewAllListActivity.class, intent);
        ListView list = featured.findViewById(R.id.listviewViewAll);
        await(() -> rows(list).contains("Pixelon P5 Lite 4GB 64GB"));
        assertTrue(rows(list).contains("Lenora ThinkBook 14 i5 8GB 512GB"));
        click(list, "Pixelon P5 Lite 4GB 64GB");
        assertEquals("202", started(featured, ItemDetailActivity.class).getStringExtra("ITEMID"));
    }

    @Test
    public void guestBrowsesDealsAndHotDealsWithTheirCountdown() {
        HomeActivity home = open(HomeActivity.class, new Intent());
        click(home, R.id.deals);
        HomeDealActivity deals = open(HomeDealActivity.class, started(home, HomeDealActivity.class));
        ListView sections = deals.findViewById(R.id.listDeals);
        // Each section reads as its heading followed by its products, one per line.
        await(() -> texts(sections).contains("Seal Packed Mobiles\nPixelon P7 5G 8GB 128GB"));
        assertTrue(texts(sections).contains("Open Box Mobiles\nLenora ThinkPad E14 (Open box)"));
        click(sections, "Lenora ThinkPad E14 (Open box)");
        assertEquals("103", started(deals, ItemDetailActivity.class).getStringExtra("ITEMID"));

        // The Offer item in the home menu launches hot deals with type hotdeals.
        shadowOf(home).clickMenuItem(R.id.action_Offer);
        Intent intent = started(home, HotDealsActivity.class);
        assertEquals("hotdeals", intent.getStringExtra("type"));
        HotDealsActivity hot = open(HotDealsActivity.class, intent);
        ListView list = hot.findViewById(R.id.listviewViewAll);
        await(() -> rows(list).contains("Pixelon 33W Fast Charger"));
        // the deals end two days after the server's time: 1 day 23 hours and some to go
        // (2 days flat if the server's two stamps straddle a second)
        assertTrue(text(hot, R.id.txtCountDownTimer), text(hot, R.id.txtCountDownTimer).matches("01:23:\\d\\d:\\d\\d|02:00:00:00"));
        click(list, "Pixelon 33W Fast Charger");
        assertEquals("301", started(hot, ItemDetailActivity.class).getStringExtra("ITEMID"));
    }

    @Test
    public void guestSearchesProductsByKeyword() {
        HomeActivity home = open(HomeActivity.class, new Intent());
        click(home, R.id.txtAutoComplete);
        SearchActivity search = open(SearchActivity.class, started(home, SearchActivity.class));
        ListView list = search.findViewById(R.id.listviewViewAll);
        type(search, R.id.edtSearch, "pixelon p7");
        click(search, R.id.imgSearch);
        await(() -> rows(list).contains("Pixelon P7 5G 8GB 128GB"));
        // The adapter counts two positions beyond the product rows, so subtracting two leaves
        // exactly one match.
        assertEquals(1, list.getAdapter().getCount() - 2);
        click(list, "Pixelon P7 5G 8GB 128GB");
        assertEquals("201", started(search, ItemDetailActivity.class).getStringExtra("ITEMID"));
    }

    @Test
    public void searchNeedsTextAndTellsWhenNothingMatches() {
        SearchActivity search = open(SearchActivity.class, new Intent());
        click(search, R.id.imgSearch);
        // An empty search is refused at once with an alert, so there is nothing to wait for.
        assertEquals("Please Enter Text to Search Products", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        type(search, R.id.edtSearch, "typewriter");
        click(search, R.id.imgSearch);
        await(() -> texts(search.findViewById(R.id.listviewViewAll)).contains("No products found."));
    }

    @Test
    public void guestOpensABrandFromTheHomeStrip() {
        HomeActivity home = open(HomeActivity.class, new Intent());
        RecyclerView brands = home.findViewById(R.id.recyclerviewTopBrands);
        // The strip shows brand names upper-cased, while the launched intent carries Sonique as
        // stored.
        await(() -> texts(brands).contains("SONIQUE"));
        click(brands, "SONIQUE");
        Intent intent = started(home, TopBrandsListActivity.class);
        assertEquals("Sonique", intent.getStringExtra("brand"));
        TopBrandsListActivity brand = open(TopBrandsListActivity.class, intent);
        ListView list = brand.findViewById(R.id.listviewViewAll);
        await(() -> rows(list).contains("Sonique Buds Air"));
        click(list, "Sonique Buds Air");
        assertEquals("302", started(brand, ItemDetailActivity.class).getStringExtra("ITEMID"));
        // Searching inside the brand screen replaces the list: "lenora" gives five products.
        type(brand, R.id.edtSearch, "lenora");
        click(brand, R.id.imgSearch);
        await(() -> rows(list).contains("Lenora Laptop Bag"));
        assertEquals(5, list.getAdapter().getCount() - 2);
        // row builds the view from the adapter, so an off-screen product can be inspected; this
        // one shows Coming Soon in place of its stock count.
        View comingSoon = row(list, "Lenora IdeaPad Slim 3 i3 8GB 256GB");
        assertEquals(View.VISIBLE, comingSoon.findViewById(R.id.txtComingSoon).getVisibility());
        assertEquals(View.GONE, comingSoon.findViewById(R.id.txtStockLeft).getVisibility());
    }

    @Test
    public void brandListLoadsFurtherPagesUntilItsEnd() {
        // Chargers spans more than one page, reaching 14 products before the footer shows the end
        // text.
        ListView chargers = open(TopBrandsListActivity.class, new Intent().putExtra("brand", "Chargers")).findViewById(R.id.listviewViewAll);
        scrollToEnd(chargers, "No More Data..");
        assertEquals(14, chargers.getAdapter().getCount() - 2);
        // exactly one full page: asked for the next, the server sends the last one again
        ListView voltra = open(TopBrandsListActivity.class, new Intent().putExtra("brand", "Voltra")).findViewById(R.id.listviewViewAll);
        scrollToEnd(voltra, "No More Data..");
        assertEquals(12, voltra.getAdapter().getCount() - 2);
    }

    @Test
    public void productsOpenedFromAListShowAmongRecentlyViewed() {
        // Type featured opens the featured list directly, with no home screen.
        ViewAllListActivity featured = open(ViewAllListActivity.class, new Intent().putExtra("type", "featured"));
        ListView list = featured.findViewById(R.id.listviewViewAll);
        await(() -> rows(list).contains("Pixelon P5 Lite 4GB 64GB"));
        // Two products are opened in turn from the same list, the Lenora one first.
        click(list, "Lenora IdeaPad Slim 3 i3 8GB 256GB");
        ItemDetailActivity first = open(ItemDetailActivity.class, started(featured, ItemDetailActivity.class));
        await(() -> text(first, R.id.txtProductName).equals("Lenora IdeaPad Slim 3 i3 8GB 256GB"));
        click(list, "Pixelon P5 Lite 4GB 64GB");
        ItemDetailActivity product = open(ItemDetailActivity.class, started(featured, ItemDetailActivity.class));
        await(() -> text(product, R.id.txtProductName).equals("Pixelon P5 Lite 4GB 64GB"));
        click(product, R.id.txtViewAllRecent);
        RecentProductListingActivity recent = open(RecentProductListingActivity.class, started(product, RecentProductListingActivity.class));
        // (?s) lets .* cross the newlines between row texts; the pattern requires the later-viewed
        // product to be listed before the earlier one.
        assertTrue(rows(recent.findViewById(R.id.listProduct)).matches("(?s)Pixelon P5 Lite 4GB 64GB.*Lenora IdeaPad Slim 3 i3 8GB 256GB.*"));
    }

    private static void login(String userId) {
        new PreferenceHelper(RuntimeEnvironment.getApplication()).addString("LOGINID", userId);
    }

    private static void appVersion(int version) throws Exception {
        // Reads the server's private field st and then its int appVersion by reflection; if either
        // name is absent from those classes, getDeclaredField throws NoSuchFieldException.
        java.lang.reflect.Field st = server.getClass().getDeclaredField("st");
        st.setAccessible(true);
        Object store = st.get(server);
        java.lang.reflect.Field field = store.getClass().getDeclaredField("appVersion");
        field.setAccessible(true);
        field.setInt(store, version);
    }

    private static int count(RecyclerView list) {
        // A list without an adapter yet counts as empty, so await can poll it before data arrives.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The texts shown under a view, one a line. */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            // Any TextView adds its text and a newline; groups then recurse into each child in
            // order, so nested texts come out depth first.
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    static void tapBanner(ViewPager pager, int position) {
        // The page is switched without animation and the main looper idled, so the page's fragment
        // has a view when it is fetched below.
        pager.setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, position);
        page.getView().findViewById(R.id.imgBanner).performClick();
    }

    /** The product names a category list holds, in order. */
    static java.util.List<String> names(ListView list) {
        java.util.List<String> out = new java.util.ArrayList<>();
        // A missing adapter gives an empty list, and items of any type other than Result are
        // skipped.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof Result) {
                out.add(((Result) list.getAdapter().getItem(i)).getName());
            }
        }
        return out;
    }

    /** The view a tap on a row lands on: the first one, outermost first, with its own click handler. */
    private static View tappable(View view) {
        // Returns null when nothing in the subtree has a listener; click then falls back to an
        // item click on the list.
        if (view.hasOnClickListeners()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = tappable(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Scrolls a list to its end, again as more rows come in, until its footer shows the given text. */
    private static void scrollToEnd(ListView list, String end) {
        await(() -> {
            // Each poll reselects the last row, which may be newly added, so every page that
            // arrives pushes the list on until the footer text appears.
            list.setSelection(list.getCount() - 1);
            return texts(list).contains(end);
        });
    }

    /** The row of a list that shows the given text, off screen or not. */
    private static View row(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Positions with a null item are skipped; the matching row is built a second time for
            // the return rather than kept.
            if (list.getAdapter().getItem(i) != null && texts(list.getAdapter().getView(i, null, list)).contains(text)) {
                return list.getAdapter().getView(i, null, list);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    private static void check(ListView list, String label) {
        // Only laid-out children are searched, so the option must already be on screen; the check
        // box is set directly rather than tapped.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(label)) {
                ((CheckBox) list.getChildAt(i).findViewById(R.id.chkSelectedItem)).setChecked(true);
                return;
            }
        }
        throw new AssertionError("no option " + label);
    }

    /** The texts of a list's data rows, those off screen included. */
    private static String rows(ListView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            // Positions whose item is null add no text, so only data rows are included.
            if (list.getAdapter().getItem(i) != null) {
                out.append(texts(list.getAdapter().getView(i, null, list)));
            }
        }
        return out.toString();
    }

    /** Clicks the row of a list that shows the given text, scrolling a ListView to it first. */
    private static void click(ViewGroup list, String text) {
        if (list instanceof ListView) {
            ListView view = (ListView) list;
            // In a ListView the matching position is selected first and awaited until visible,
            // because the tap below searches only laid-out children.
            for (int i = 0; i < view.getAdapter().getCount(); i++) {
                if (view.getAdapter().getItem(i) != null && texts(view.getAdapter().getView(i, null, view)).contains(text)) {
                    int position = i;
                    view.setSelection(position);
                    await(() -> view.getFirstVisiblePosition() <= position && position <= view.getLastVisiblePosition());
                    break;
                }
            }
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                View row = list.getChildAt(i);
                View tapped = tappable(row);
                // A clickable part inside the row is tapped directly, and a non-adapter group taps
                // the row itself. Otherwise the adapter position is the first visible position
                // plus the child index: child 2 with position 10 first visible clicks position 12.
                if (tapped != null || !(list instanceof AdapterView)) {
                    (tapped != null ? tapped : row).performClick();
                } else {
                    AdapterView<?> view = (AdapterView<?>) list;
                    int position = view.getFirstVisiblePosition() + i;
                    view.performItemClick(row, position, view.getItemIdAtPosition(position));
                }
                // Idling lets the click's handlers run, so a launched activity is recorded before
                // the caller checks it.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }
}
