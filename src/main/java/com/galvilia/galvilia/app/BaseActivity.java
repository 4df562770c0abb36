/*
 * Provides the shared base screen for the app's activities: it themes the action bar, status bar
 * and recents entry, builds the cart and notification badges in the options menu, and routes
 * toolbar and popup-menu choices to other screens, sending users who are not logged in to a login
 * screen first. Badge numbers live in PreferenceHelper under "CART_COUNT" and
 * "NOTIFICATION_COUNT". Each counter method writes the stored value and then calls
 * invalidateActionBar, which makes the framework rebuild the menu in onCreateOptionsMenu, where
 * the badges are read again. A broadcast with action "notification" raises the notification count,
 * but only while the screen is resumed, and an Observable this activity observes can also force
 * the redraw.
 */
package com.galvilia.galvilia.app;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;

import com.galvilia.galvilia.R;
import com.galvilia.galvilia.activity.BulkOrderActivity;
import com.galvilia.galvilia.activity.CartListingActivity;
import com.galvilia.galvilia.activity.EBAdvantagesActivity;
import com.galvilia.galvilia.activity.HotDealsActivity;
import com.galvilia.galvilia.activity.LoginActivity;
import com.galvilia.galvilia.activity.LoginActivitySYG;
import com.galvilia.galvilia.activity.MyAccountActivity;
import com.galvilia.galvilia.activity.MyAddressActivity;
import com.galvilia.galvilia.activity.MyOrderListingActivity;
import com.galvilia.galvilia.activity.NotificationActivity;
import com.galvilia.galvilia.activity.SYGPickupRequestActivity;
import com.galvilia.galvilia.activity.SalesHistoryListingActivity;
import com.galvilia.galvilia.activity.SearchActivity;
import com.galvilia.galvilia.activity.SellYourGadgetHomeActivity;
import com.galvilia.galvilia.activity.WishListActivity;
import com.galvilia.galvilia.utils.ConstantValues;
import com.galvilia.galvilia.utils.Methods;
import com.galvilia.galvilia.utils.MyPopupMenu;
import com.galvilia.galvilia.utils.PreferenceHelper;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

public class BaseActivity extends AppCompatActivity implements MyPopupMenu.OnMenuItemClickListener, View.OnClickListener, Observer {
    /**
     * Shared by every instance and set only through setNotifCount, which also invalidates this
     * activity's menu.
     */
    static int mNotifCount;
    /**
     * Holds whichever BaseActivity ran onCreate most recently, so it may be a different screen
     * from the one calling getThis.
     */
    private static BaseActivity mThis;
    /**
     * Replaced on each onPrepareOptionsMenu call, so getMenu returns the menu last prepared by any
     * subclass instance.
     */
    private static Menu mMenu;

    public static Menu getMenu() {
        return mMenu;
    }

    ActionBar actionBar;
    SystemBarTintManager systemBarTintManager;
    PreferenceHelper preferenceHelper;
    int cartCount = 0;
    int notification_count = 0;
    /**
     * Runs only between onResume and onPause, so broadcasts sent while the screen is paused are
     * not counted.
     */
    BroadcastReceiver notificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            notification_Increment();
        }
    };

    /**
     * Matches only intents whose action string is exactly "notification".
     */
    IntentFilter filter = new IntentFilter("notification");

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.over_flow_menu, menu);
        // Both counts are read here on every rebuild, which is why the counter methods only need
        // to store a value and invalidate the menu.
        cartCount = preferenceHelper.getInteger("CART_COUNT");
        notification_count = preferenceHelper.getInteger("NOTIFICATION_COUNT");
        // Items with a custom action view do not forward clicks to onOptionsItemSelected, so the
        // cart badge gets its own listener here.
        menu.findItem(R.id.action_cart).getActionView().setOnClickListener(v -> {
            cartCount = cartCount > 0 ? 0 : 1;
            invalidateActionBar();
            Intent cartDetails = new Intent(this, CartListingActivity.class);
            cartDetails.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            cartDetails.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(cartDetails);
        });

        // A stored count of 3 shows "3" in the badge; zero or a negative value hides it.
        if (cartCount > 0) {
            Button textView = menu.findItem(R.id.action_cart).getActionView().findViewById(R.id.notif_count);
            textView.setVisibility(View.VISIBLE);
            textView.setText(String.format(Locale.getDefault(), "%d", cartCount));
        } else {
            // INVISIBLE rather than GONE keeps the badge's space, so the icon does not shift when
            // the count drops to zero.
            menu.findItem(R.id.action_cart).getActionView().findViewById(R.id.notif_count).setVisibility(View.INVISIBLE);
        }

        // Opens the notification list with the new-task and clear-top flags from
        // startIntentActivity.
        menu.findItem(R.id.action_notification).getActionView()
                .setOnClickListener(v -> startIntentActivity(NotificationActivity.class));

        if (notification_count > 0) {
            Button textView = menu.findItem(R.id.action_notification).getActionView().findViewById(R.id.notif_count);
            textView.setVisibility(View.VISIBLE);
            textView.setText(String.format(Locale.getDefault(), "%d", notification_count));
        } else {
            menu.findItem(R.id.action_notification).getActionView().findViewById(R.id.notif_count).setVisibility(View.INVISIBLE);
        }
        return true;
    }

    private void setNotifCount(int mNotifCount) {
        BaseActivity.mNotifCount = mNotifCount;
        invalidateOptionsMenu();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The notification receiver is registered in onResume, after preferenceHelper is assigned
        // here, and unregistered in onPause.
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.action_bar_bg_gradient));
        }

        // R.drawable.ic_launcher must resolve to a BitmapDrawable, because the cast in the next
        // line needs it.
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_launcher);
        Bitmap bmp = ((BitmapDrawable) drawable).getBitmap();
        // Gives the recents screen the app name, launcher icon and action bar colour for this
        // task.
        ActivityManager.TaskDescription taskDesc = new ActivityManager.TaskDescription(getString(R.string.app_name), bmp, getResources().getColor(R.color.actionbar_bg));
        setTaskDescription(taskDesc);
        // Called before the tint manager is set up: the translucent flag lets content draw under
        // the status bar, and the manager then paints a black view behind it.
        setTranslucentStatus();
        systemBarTintManager = new SystemBarTintManager(this);
        systemBarTintManager.setStatusBarTintEnabled(true);
        systemBarTintManager.setStatusBarTintColor(getResources().getColor(R.color.black));
        // Assigned last, so subclasses must call super.onCreate before they use preferenceHelper
        // or let the menu be built.
        preferenceHelper = new PreferenceHelper(this);
        mThis = this;
    }

    private void setTranslucentStatus() {
        Window w = getWindow();
        WindowManager.LayoutParams winParams = w.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        // The flag is ORed in so window flags set earlier stay in place.
        winParams.flags |= bits;
        w.setAttributes(winParams);
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver(notificationReceiver, filter);
        invalidateActionBar();
    }

    @Override
    protected void onPause() {
        // Unregistered before super.onPause, matching the registration in onResume so the receiver
        // is never registered twice.
        unregisterReceiver(notificationReceiver);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Lets update and outside callers use the same menu-refresh path as invalidateActionBar.
     */
    public void invalidate_ActionBar() {
        invalidateActionBar();
    }

    public void invalidateActionBar() {
        // The framework then calls onCreateOptionsMenu again, which re-reads both badge counts.
        invalidateOptionsMenu();
    }

    public void callGoogleAnalytics(String screenName) {
        Tracker mTracker = EBazarApplication.getInstance().getTracker();
        // No screen view is sent if the application cannot supply a tracker.
        if (mTracker != null) {
            mTracker.setScreenName(screenName);
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        mMenu = menu;
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        /*Will load the desired page when user clicks the desired menu items*/
        final int id = item.getItemId();

        if (id == R.id.action_Offer) {
            // The instanceof checks here and below stop a second copy of the current screen from
            // being opened on top of itself.
            if (!(this instanceof HotDealsActivity)) {
                Intent hotData = new Intent(this, HotDealsActivity.class);
                hotData.putExtra("type", "hotdeals");
                startActivity(hotData);
            }
        } else if (id == R.id.myAccount) {

        } else if (id == R.id.action_cart) {
            cartCount = cartCount > 0 ? 0 : 1;
            invalidateActionBar();
            if (EBazarApplication.getInstance().isUserLoggedIn()) {
                Intent cartDetails = new Intent(this, CartListingActivity.class);
                cartDetails.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                cartDetails.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(cartDetails);
            } else {
                Methods.toastShort("Please login to view cart", this);

                startIntentActivity(LoginActivity.class);
            }
        } else if (id == R.id.action_settings) {
            // The popup is anchored to the action bar view that carries the menu item's id.
            View menuItemView = findViewById(R.id.action_settings); // SAME ID AS MENU ID
            MyPopupMenu popupMenu = new MyPopupMenu(this, menuItemView);
            popupMenu.inflate(R.menu.submenu);
            popupMenu.setOnMenuItemClickListener(this);
            popupMenu.show();
        } else if (id == R.id.action_syg_login) {
            View menuItemView = findViewById(R.id.action_syg_login); // SAME ID AS MENU ID
            MyPopupMenu popupMenu = new MyPopupMenu(this, menuItemView);

            // Logged-in users get syg_submenu2 when the string stored under "0" equals "1" (case
            // ignored) and syg_submenu otherwise, while logged-out users get syg_submenu1.
            if (EBazarApplication.getInstance().isSYGUserLoggedIn()) {
                if (preferenceHelper.getString("0").equalsIgnoreCase("1")) {
                    popupMenu.inflate(R.menu.syg_submenu2);
                } else {
                    popupMenu.inflate(R.menu.syg_submenu);
                }

            } else {
                popupMenu.inflate(R.menu.syg_submenu1);
            }

            popupMenu.setOnMenuItemClickListener(this);
            popupMenu.show();
        } else if (id == R.id.action_search) {
            if (!(this instanceof SearchActivity)) {
                Intent searchIntent = new Intent(this, SearchActivity.class);
                searchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                searchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(searchIntent);
            }
        }

        // Whatever happens above, the return value comes from the superclass, so selection of
        // these items is not marked as consumed here.
        return super.onOptionsItemSelected(item);
    }

    private void startIntentActivity(Class<?> cls) {
        Intent locationIntent = new Intent(this, cls);
        // With CLEAR_TOP, if the target is already in the task, the activities above it are
        // removed and that instance is reused instead of stacking a new one.
        locationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(locationIntent);
    }

    @Override
    public void onClick(View v) {


    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        Intent intent;
        if (item.getItemId() == R.id.syg_pickup_request) {
            if (EBazarApplication.getInstance().isSYGUserLoggedIn()) {
                // The value stored under "sales_history" records which option led into the
                // sell-your-gadget screens, so later screens can read it.
                preferenceHelper.addString("sales_history", "syg_pickup");
                startIntentActivity(SYGPickupRequestActivity.class);
            } else {
                intent = new Intent(this, LoginActivitySYG.class);
                // The "flag" extra tells LoginActivitySYG which screen the user asked for before
                // logging in.
                intent.putExtra("flag", "syg_pickup_request");
                startActivity(intent);
            }
        } else if (item.getItemId() == R.id.history) {
            if (EBazarApplication.getInstance().isSYGUserLoggedIn()) {
                preferenceHelper.addString("sales_history", "sales_history");
                startIntentActivity(SalesHistoryListingActivity.class);
            } else {
                intent = new Intent(this, LoginActivitySYG.class);
                intent.putExtra("flag", "history");
                startActivity(intent);
            }
        } else if (item.getItemId() == R.id.signout) {
            new AlertDialog.Builder(this)
                    .setTitle("Do you want to logout?")
                    .setPositiveButton("Yes", (dialogInterface, i) -> {
                        // Clearing "user_id_syg" is what makes isSYGUserLoggedIn return false. The
                        // other keys and GO_TO_BANK are reset so the next sell-your-gadget session
                        // starts empty.
                        preferenceHelper.addString("user_id_syg", "");
                        preferenceHelper.addString("customer_id_syg", "");

                        ConstantValues.SellYourGadgetCheckout.GO_TO_BANK = "N";
                        preferenceHelper.addString("gadget_specs", "");
                        preferenceHelper.addString("gadget_specs_your_device", "");
                        preferenceHelper.addString(ConstantValues.USER_DETAILS_SYG.OLD_PROCESSOR, "");
                        preferenceHelper.addString(ConstantValues.USER_DETAILS_SYG.PROMO_CODE, "");

                        Intent homeIntent = new Intent(this, SellYourGadgetHomeActivity.class);
                        // The current screen is finished before the sell-your-gadget home screen
                        // starts, so Back does not return to it.
                        this.finish();
                        startActivity(homeIntent);
                        dialogInterface.dismiss();
                    })
                    .setNegativeButton("No", (dialogInterface, i) -> dialogInterface.dismiss()).create().show();
        } else if (item.getItemId() == R.id.login) {
            startActivity(new Intent(this, LoginActivitySYG.class));
        } else if (item.getItemId() == R.id.salesHistory) {
            if (EBazarApplication.getInstance().isSYGUserLoggedIn()) {
                if (!(this instanceof SalesHistoryListingActivity)) {
                    startIntentActivity(SalesHistoryListingActivity.class);
                }
            } else {
                intent = new Intent(this, LoginActivitySYG.class);
                intent.putExtra("flag", "history");
                startActivity(intent);
            }
        } else if (item.getItemId() == R.id.myAccount) {
            if (EBazarApplication.getInstance().isUserLoggedIn()) {
                if (!(this instanceof MyAccountActivity)) {
                    startIntentActivity(MyAccountActivity.class);
                }
            } else {
                startIntentActivity(LoginActivity.class);
            }
        } else if (item.getItemId() == R.id.wishlist) {
            if (EBazarApplication.getInstance().isUserLoggedIn()) {
                if (!(this instanceof WishListActivity)) {
                    startIntentActivity(WishListActivity.class);
                }
            } else {
                startIntentActivity(LoginActivity.class);
            }
        } else if (item.getItemId() == R.id.myOrders) {
            if (EBazarApplication.getInstance().isUserLoggedIn()) {
                if (!(this instanceof MyOrderListingActivity)) {
                    startIntentActivity(MyOrderListingActivity.class);
                }
            } else {
                startIntentActivity(LoginActivity.class);
            }
        } else if (item.getItemId() == R.id.bulkOrders) {
            if (EBazarApplication.getInstance().isUserLoggedIn()) {
                if (!(this instanceof BulkOrderActivity)) {
                    startIntentActivity(BulkOrderActivity.class);
                }
            } else {
                startIntentActivity(LoginActivity.class);
            }
        } else if (item.getItemId() == R.id.addresses) {
            if (EBazarApplication.getInstance().isUserLoggedIn()) {
                if (!(this instanceof MyAddressActivity)) {
                    startIntentActivity(MyAddressActivity.class);
                }
            } else {
                startIntentActivity(LoginActivity.class);
            }
        } else if (item.getItemId() == R.id.rateTheapp) {
            try {
                // The try block catches the failure when no installed app can open the store link,
                // and the user sees a toast.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + this.getPackageName())));
            } catch (Exception e) {
                Methods.toastShort(getResources().getString(R.string.something_went_wrong), this);
            }
        } else if (item.getItemId() == R.id.inviteFriends) {
            try {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + this.getPackageName());
                shareIntent.setType("text/plain");
                // The chooser lets the user pick a sharing app for the plain-text store link, and
                // any failure ends in the same toast.
                startActivity(Intent.createChooser(shareIntent, "Invite Friends"));
            } catch (Exception e) {
                Methods.toastShort(getResources().getString(R.string.something_went_wrong), this);
            }
        } else if (item.getItemId() == R.id.contactUs) {
            intent = new Intent(this, EBAdvantagesActivity.class);
            intent.putExtra("title", getString(R.string.contact_us));
            intent.putExtra("URL", ConstantValues.CONTACT_US_CONTENT);
            startActivity(intent);
        }
        // Every popup item is reported as handled, including ids that match no branch.
        return true;
    }

    public void setTitleName(String bl) {
        if (this.getSupportActionBar() != null) {
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            this.getSupportActionBar().setHomeButtonEnabled(true);
            // setDisplayOptions(int) replaces the whole option mask rather than adding to it.
            this.getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
            // The title is wrapped in HTML so it shows in white; flag 0 is the legacy HTML parsing
            // mode.
            this.getSupportActionBar().setTitle(HtmlCompat.fromHtml("<font color='#ffffff'> " + bl + "</font>", 0));
        }
    }

    public BaseActivity getThis() {
        return mThis;
    }

    @Override
    public void update(Observable observable, Object data) {
        Log.v("UPDATE", "UPDATE");
        invalidate_ActionBar();

    }

    public void addToCart() {
        int count = preferenceHelper.getInteger("CART_COUNT");
        int addprod = preferenceHelper.getInteger("CART_COUNT_ADD");
        // Adds the pending amount to the stored total, for example 2 in the cart plus 3 added
        // stores 5.
        preferenceHelper.addInteger("CART_COUNT", ((count + addprod)));
        invalidateActionBar();
    }

    public void removeFromCart(String r) {
        // Overwrites the count with the parsed value rather than subtracting, for example "4"
        // stores 4. A non-numeric string throws NumberFormatException.
        preferenceHelper.addInteger("CART_COUNT", Integer.parseInt(r));
        invalidateActionBar();
    }

    public void getCartDetails() {
        // Writes back the value just read, and then redraws the badge.
        int count = preferenceHelper.getInteger("CART_COUNT");
        preferenceHelper.addInteger("CART_COUNT", count);
        invalidateActionBar();
    }

    public void notification_Increment() {
        int count = preferenceHelper.getInteger("NOTIFICATION_COUNT");
        // Called by notificationReceiver, so every "notification" broadcast received while resumed
        // adds one.
        preferenceHelper.addInteger("NOTIFICATION_COUNT", ((count + 1)));
        invalidateActionBar();
    }

    public void notification_Decrement() {
        int count = preferenceHelper.getInteger("NOTIFICATION_COUNT");
        // The count never goes below zero: 5 becomes 4, and 0 stays 0.
        if (count > 0) {
            preferenceHelper.addInteger("NOTIFICATION_COUNT", (count - 1));
        } else {
            preferenceHelper.addInteger("NOTIFICATION_COUNT", 0);
        }
        invalidateActionBar();

    }

}
