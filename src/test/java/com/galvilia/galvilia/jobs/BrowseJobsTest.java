package com.galvilia.galvilia.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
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
import com.galvilia.galvilia.activity.FilterActivity;
import com.galvilia.galvilia.activity.ItemDetailActivity;
import com.galvilia.galvilia.activity.LoginActivityIBM;
import com.galvilia.galvilia.activity.TopBrandsListActivity;
import com.galvilia.galvilia.model.filtermodel.Result;
import com.galvilia.galvilia.utils.PreferenceHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 16-24: home page, banners, category tree, product lists, deals, search, brands, recently viewed. */
public class BrowseJobsTest extends ShopTest {

    @Test
    public void customerBrowsesHomeSectionsAndOpensABestSeller() {
        login("1");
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
        await(() -> banners.getAdapter() != null && texts(best).contains("Pixelon P7 5G 8GB 128GB")
                && texts(accessories).contains("Sonique Buds Air") && texts(recent).contains("Lenora Laptop Bag")
                && count(brands) == 3 && count(payments) > 0 && count(services) == 3);
        assertEquals(4, banners.getAdapter().getCount());
        assertEquals("1800-100-2000", new PreferenceHelper(home).getString("CONTACT_US"));
        click(best, "Pixelon P7 5G 8GB 128GB");
        assertEquals("201", started(home, ItemDetailActivity.class).getStringExtra("ITEMID"));
    }

    @Test
    public void guestIsAskedToUpgradeWhenTheServerHasANewerVersion() throws Exception {
        appVersion(132);
        try {
            HomeActivity home = open(HomeActivity.class, new Intent());
            await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(shadowOf(dialog).getMessage().toString().contains("upgrade to newer version"));
            assertFalse(shadowOf(dialog).isCancelable());
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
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
        tapBanner(pager, 0);
        Bundle category = started(home, CategoryActivity.class).getBundleExtra("BUNDLE");
        assertEquals("12", category.getString("CATEGORY_ID"));
        assertEquals("Open-box Laptops", category.getString("TITLE_NAME"));
        tapBanner(pager, 1);
        assertEquals("201", started(home, ItemDetailActivity.class).getStringExtra("ITEMID"));
        tapBanner(pager, 2);
        Bundle search = started(home, CategoryActivity.class).getBundleExtra("BUNDLE");
        assertEquals("10 brand Lenora", search.getString("CATEGORY_ID") + " " + search.getString("code") + " " + search.getString("value"));
        tapBanner(pager, 3);
        assertEquals("Sonique", started(home, TopBrandsListActivity.class).getStringExtra("brand"));
    }

    @Test
    public void guestBrowsesTheCategoryTree() {
        CategoryListActivity tree = open(CategoryListActivity.class, new Intent());
        ExpandableListView list = tree.findViewById(R.id.lvDrawer);
        await(() -> list.getExpandableListAdapter() != null && list.getChildCount() > 0);
        assertTrue(texts(list).contains("Laptops\nNew Laptops\nOpen-box Laptops\nPre-owned Laptops\nMobiles"));
        list.performItemClick(list.getChildAt(2), 2, 0);
        Bundle child = started(tree, CategoryActivity.class).getBundleExtra("BUNDLE");
        assertEquals("12 Open-box Laptops", child.getString("CATEGORY_ID") + " " + child.getString("TITLE_NAME"));
        int groups = list.getExpandableListAdapter().getGroupCount();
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
        ActivityController<CategoryActivity> controller = Robolectric.buildActivity(CategoryActivity.class, new Intent().putExtra("BUNDLE", extras)).setup();
        CategoryActivity category = controller.get();
        ListView list = category.findViewById(R.id.listviewViewAll);
        await(() -> names(list).size() == 12);
        list.setSelection(list.getCount() - 1);
        await(() -> names(list).size() == 15);
        assertTrue(names(list).containsAll(java.util.Arrays.asList("Sonique Buds Air", "Voltra Travel Adapter")));

        click(category, R.id.linearlayoutfilter);
        Intent toFilter = started(category, FilterActivity.class);
        controller.pause().stop();
        FilterActivity filter = open(FilterActivity.class, toFilter);
        ListView values = filter.findViewById(R.id.lstValues);
        check(values, "Sonique(1)");
        check(values, "Pixelon(1)");
        click(filter, R.id.llApplyFilter);
        assertEquals(FilterActivity.RESULTCODE, shadowOf(filter).getResultCode());
        shadowOf(category).receiveResult(toFilter, shadowOf(filter).getResultCode(), null);
        controller.restart().resume();
        await(() -> names(list).equals(java.util.Arrays.asList("Pixelon 33W Fast Charger", "Sonique Buds Air")));

        click(category, R.id.linearlayoutSortBy);
        ListView sorts = ((Dialog) ShadowDialog.getLatestDialog()).findViewById(R.id.lvSortBy);
        click(sorts, "Price: High to Low");
        await(() -> names(list).equals(java.util.Arrays.asList("Sonique Buds Air", "Pixelon 33W Fast Charger")));
        click(list, "Sonique Buds Air");
        assertEquals("302", started(category, ItemDetailActivity.class).getStringExtra("ITEMID"));
    }

    private static void login(String userId) {
        new PreferenceHelper(RuntimeEnvironment.getApplication()).addString("LOGINID", userId);
    }

    private static void appVersion(int version) throws Exception {
        java.lang.reflect.Field st = server.getClass().getDeclaredField("st");
        st.setAccessible(true);
        Object store = st.get(server);
        java.lang.reflect.Field field = store.getClass().getDeclaredField("appVersion");
        field.setAccessible(true);
        field.setInt(store, version);
    }

    private static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The texts shown under a view, one a line. */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    private static void tapBanner(ViewPager pager, int position) {
        pager.setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, position);
        page.getView().findViewById(R.id.imgBanner).performClick();
    }

    /** The product names a category list holds, in order. */
    private static java.util.List<String> names(ListView list) {
        java.util.List<String> out = new java.util.ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof Result) {
                out.add(((Result) list.getAdapter().getItem(i)).getName());
            }
        }
        return out;
    }

    private static void check(ListView list, String label) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(label)) {
                ((CheckBox) list.getChildAt(i).findViewById(R.id.chkSelectedItem)).setChecked(true);
                return;
            }
        }
        throw new AssertionError("no option " + label);
    }

    /** Clicks the row of a list that shows the given text. */
    private static void click(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                View row = list.getChildAt(i);
                if (row.hasOnClickListeners() || !(list instanceof AdapterView)) {
                    row.performClick();
                } else {
                    AdapterView<?> view = (AdapterView<?>) list;
                    int position = view.getFirstVisiblePosition() + i;
                    view.performItemClick(row, position, view.getItemIdAtPosition(position));
                }
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }
}
