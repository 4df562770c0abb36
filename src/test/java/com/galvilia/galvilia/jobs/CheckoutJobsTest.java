/*
 * Robolectric tests that drive the checkout screens (billing and shipping address, payment method,
 * EMI, review and place, payment result, feedback) against the shop server. Static helpers first
 * seed the server through call (saved addresses, quotes with a billing address) and set shared
 * preferences such as quote_id and CART_COUNT, which the activities read when they open, so
 * seeding must come before open. Each test then types into fields and clicks. It checks the intent
 * that was started, the alerts and toasts shown, and what the server holds afterwards, read back
 * through quoteAddresses, serverOrder or api/orders/detail.
 */
package com.galvilia.galvilia.jobs;

import static com.galvilia.galvilia.jobs.CartJobsTest.alert;
import static com.galvilia.galvilia.jobs.CartJobsTest.alertText;
import static com.galvilia.galvilia.jobs.CartJobsTest.awaitToast;
import static com.galvilia.galvilia.jobs.CartJobsTest.call;
import static com.galvilia.galvilia.jobs.CartJobsTest.cartWith;
import static com.galvilia.galvilia.jobs.CartJobsTest.login;
import static com.galvilia.galvilia.jobs.CartJobsTest.loginNewUser;
import static com.galvilia.galvilia.jobs.CartJobsTest.prefs;
import static com.galvilia.galvilia.jobs.CartJobsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.galvilia.galvilia.HomeActivity;
import com.galvilia.galvilia.R;
import com.galvilia.galvilia.ShopTest;
import com.galvilia.galvilia.activity.CartListingActivity;
import com.galvilia.galvilia.activity.EmiListActivity;
import com.galvilia.galvilia.activity.FeedbackNewActivity;
import com.galvilia.galvilia.activity.NewAddressActivity;
import com.galvilia.galvilia.activity.NewShippingAddressActivity;
import com.galvilia.galvilia.activity.OrderSuccessfullyPlacedActivity;
import com.galvilia.galvilia.activity.PayZappBillingActivity;
import com.galvilia.galvilia.activity.ProceedToCheckOutActivity;
import com.galvilia.galvilia.activity.ReviewOrderActivity;
import com.galvilia.galvilia.activity.SelectedPaymentMethodActivity;
import com.galvilia.galvilia.activity.ShippingAddressActivity;
import com.galvilia.galvilia.model.country_list_model.Country;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;

/** Billing and shipping addresses, payment method, EMI and PayZapp, review and place, result, feedback. */
public class CheckoutJobsTest extends ShopTest {

    /** A saved address of the user at the server, as the address book keeps it. */
    static String savedAddress(String user, String street, String pincode, String city) {
        // The firstname and company "Main Store" become the store name that the billing screen
        // prefills. The telephone is fixed for every saved address.
        call("api/addresses/add", "user_id", user, "firstname", "Main Store", "company", "Main Store", "street", street,
                "postcode", pincode, "city", city, "telephone", "9811122233");
        // The new address's id is taken from the last element of the user's address list, so this
        // relies on the server appending. With an empty list, size() - 1 is -1 and get throws.
        JsonArray all = call("api/addresses", "user_id", user).getAsJsonArray("result");
        return all.get(all.size() - 1).getAsJsonObject().get("customer_address_id").getAsString();
    }

    /** A new cart of the logged-in user whose billing address is saved, as the address step leaves it. */
    static String cartBilledTo(String user, String addressId, String... productIds) {
        // Starts empty so the first add takes its quote id from the reply. Every later add passes
        // that id back, so all the products end up in one quote.
        String quote = "";
        for (String id : productIds) {
            quote = call("api/cart/add", "quote_id", quote, "product_id", id, "qty", "1").get("quote_id").getAsString();
        }
        // use_for_shipping "1" makes the billing address also the shipping address, so the payment
        // and review screens find both already set.
        call("api/checkout/billing", "quote_id", quote, "customer_id", user, "billing_address_id", addressId, "use_for_shipping", "1");
        // Mirrors what the app keeps after the address step. CART_COUNT equals the number of ids
        // because each is added with qty 1, so two ids give 2.
        prefs().addString("quote_id", quote);
        prefs().addInteger("CART_COUNT", productIds.length);
        return quote;
    }

    static String demoAddress() {
        return call("api/addresses", "user_id", "1").getAsJsonArray("result").get(0).getAsJsonObject().get("customer_address_id").getAsString();
    }

    /** The quote's addresses as the server holds them (read back through the review step's call). */
    static JsonObject quoteAddresses(String quote) {
        // The reply of this call carries billing_address and shipping_address strings. The tests
        // assert on those to see which addresses the screens stored on the quote.
        return call("api/checkout/set_payment", "quote_id", quote, "payment_method", "cashondelivery");
    }

    static JsonObject serverOrder(String user, String orderId) {
        // Linear scan of the user's recent_orders, matching order_id as a string.
        for (JsonElement e : call("api/orders", "user_id", user).getAsJsonObject("data").getAsJsonArray("recent_orders")) {
            if (e.getAsJsonObject().get("order_id").getAsString().equals(orderId)) {
                return e.getAsJsonObject();
            }
        }
        // Returns null when the order is not among the recent orders, so a caller that reads a
        // field from the result fails with a NullPointerException.
        return null;
    }

    /** The EB PIN the server sent to a mobile number (its text message). */
    @SuppressWarnings("unchecked")
    static String sentPin(String mobile) {
        // Reaches the PIN store through private fields. getDeclaredField only searches the exact
        // runtime class, so the fields "st" and "pins" must be declared there and not inherited.
        try {
            Field st = server.getClass().getDeclaredField("st");
            st.setAccessible(true);
            Object store = st.get(server);
            Field pins = store.getClass().getDeclaredField("pins");
            pins.setAccessible(true);
            // The map is keyed by mobile number. An unknown number yields null, which then gets
            // typed into the PIN field.
            return ((Map<String, String>) pins.get(store)).get(mobile);
        } catch (ReflectiveOperationException e) {
            // Any lookup or access failure is rethrown unchecked so the calling test fails at
            // once.
            throw new IllegalStateException(e);
        }
    }

    static ArrayList<Country> countries() {
        // The TypeToken keeps the ArrayList<Country> element type, so Gson builds Country objects
        // instead of maps.
        return new Gson().fromJson(call("api/countries").get("countries"), new TypeToken<ArrayList<Country>>() { }.getType());
    }

    /**
     * Builds the extras an address form expects when opened directly: the country list under
     * "ARRAY_LIST" inside a Bundle stored as extra "BUNDLE".
     */
    static Intent withCountries(Intent intent) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("ARRAY_LIST", countries());
        return intent.putExtra("BUNDLE", bundle);
    }

    static void select(Spinner spinner, int position) {
        spinner.setSelection(position);
        // Idling the main looper runs the selection callbacks that setSelection posts, so the
        // screen has reacted before the next click.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void awaitAlert(String message) {
        // Waits until the current alert's text equals the message exactly, so a stale alert with
        // other text keeps it waiting.
        await(() -> alertText().equals(message));
    }

    static void okAlert() {
        // Clicks the positive button, then idles the looper so the dismissal and whatever the
        // click starts have run.
        alert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Goes from the cart to checkout the way a shopper does. Row 0 of the cart list is fetched
     * before proceed is clicked, and the checkout activity is opened from the intent the cart
     * started.
     */
    static ProceedToCheckOutActivity checkoutFromCart() {
        CartListingActivity cart = open(CartListingActivity.class, new Intent());
        row(cart.findViewById(R.id.lvCartListing), 0);
        click(cart, R.id.imgProceedToCheckout);
        ProceedToCheckOutActivity checkout = open(ProceedToCheckOutActivity.class, started(cart, ProceedToCheckOutActivity.class));
        // The billing spinner fills from a server call, so the tests wait for at least one entry
        // before reading it.
        await(() -> ((Spinner) checkout.findViewById(R.id.spnBilling)).getAdapter().getCount() > 0);
        return checkout;
    }

    @Test
    public void shopperBillsToASavedAddressOrEntersANewOneAndGoesToPayment() {
        String user = loginNewUser();
        savedAddress(user, "7 Park Street", "110001", "New Delhi");
        String quote = cartWith("301");
        ProceedToCheckOutActivity checkout = checkoutFromCart();
        Spinner addresses = checkout.findViewById(R.id.spnBilling);
        // Two entries: the single saved address and the entry that leads to the new-address form,
        // which position 1 selects below.
        assertEquals(2, addresses.getAdapter().getCount());
        assertEquals("Main Store", text(checkout, R.id.edtStoreName));
        click(checkout, R.id.btnNext);
        started(checkout, SelectedPaymentMethodActivity.class);
        assertTrue(quoteAddresses(quote).get("billing_address").getAsString().contains("7 Park Street"));
        // The pincode of the chosen saved address is kept in preferences.
        assertEquals("110001", prefs().getString("pincode"));

        // Choosing the second entry sends the shopper to NewAddressActivity, and the intent
        // carries ischecked true.
        select(addresses, 1);
        click(checkout, R.id.btnNext);
        Intent toForm = started(checkout, NewAddressActivity.class);
        assertTrue(toForm.getBooleanExtra("ischecked", false));
        NewAddressActivity form = open(NewAddressActivity.class, toForm);
        type(form, R.id.edtStreetName, "5 MG Road");
        type(form, R.id.edtPinCode, "560001");
        Spinner state = form.findViewById(R.id.spnState);
        // Typing a known pincode makes the form fill the city, select the state at position 2 and
        // lock the state spinner.
        await(() -> text(form, R.id.edtcity).equals("Bengaluru") && state.getSelectedItem() != null
                && state.getSelectedItemPosition() == 2 && !state.isEnabled());
        click(form, R.id.btnSaveBillingAddress);
        started(form, SelectedPaymentMethodActivity.class);
        String billing = quoteAddresses(quote).get("billing_address").getAsString();
        // The server formats the stored address as "street, city, state - pincode", e.g. "5 MG
        // Road, Bengaluru, Karnataka - 560001".
        assertTrue(billing, billing.contains("5 MG Road, Bengaluru, Karnataka - 560001"));
    }

    @Test
    public void guestChecksOutWithAnAccountMadeFromTheBillingFormAndShipsElsewhere() {
        // No user is logged in here. The cart is created without a quote id and its id is saved
        // the way the cart screen would save it.
        String quote = call("api/cart/add", "product_id", "302", "qty", "1").get("quote_id").getAsString();
        prefs().addString("quote_id", quote);
        prefs().addInteger("CART_COUNT", 1);
        ProceedToCheckOutActivity checkout = checkoutFromCart();
        // A guest has no saved addresses, so the spinner holds only the new-address entry.
        assertEquals(1, ((Spinner) checkout.findViewById(R.id.spnBilling)).getAdapter().getCount());
        // Toggling this box makes the billing form continue to a separate shipping form
        // (NewShippingAddressActivity) instead of going straight to payment.
        click(checkout, R.id.chkShippingBilling);
        click(checkout, R.id.btnNext);
        NewAddressActivity form = open(NewAddressActivity.class, started(checkout, NewAddressActivity.class));
        // The email row is shown for a guest, since the billing form also creates the account.
        assertEquals(View.VISIBLE, form.findViewById(R.id.llEmailAddress).getVisibility());
        type(form, R.id.edtStoreName, "Guest Mart");
        type(form, R.id.edtMobileNo, "9822200011");
        type(form, R.id.edtStreetName, "1 Marine Drive");
        type(form, R.id.edtPinCode, "400001");
        await(() -> text(form, R.id.edtcity).equals("Mumbai"));
        type(form, R.id.edtPassword, "guest123");
        type(form, R.id.edtConfirmPassword, "guest123");

        // Three tries in order: a malformed email is refused locally with a toast, an email
        // already known to the server gets an alert, and a unique one goes through.
        type(form, R.id.edtEmail, "guest.mart");
        click(form, R.id.btnSaveBillingAddress);
        assertEquals("Please enter valid email..", ShadowToast.getTextOfLatestToast());
        type(form, R.id.edtEmail, "demo@shop.example");
        click(form, R.id.btnSaveBillingAddress);
        awaitAlert("This e-mail is already registered; please log in");

        // nanoTime makes the address unique across runs, so the server will register it.
        String email = "guest" + System.nanoTime() + "@shop.example";
        type(form, R.id.edtEmail, email);
        click(form, R.id.btnSaveBillingAddress);
        NewShippingAddressActivity ship = open(NewShippingAddressActivity.class, started(form, NewShippingAddressActivity.class));
        type(ship, R.id.edtStoreName, "Guest Mart Depot");
        type(ship, R.id.edtMobileNo, "9822200011");
        type(ship, R.id.edtStreetName, "8 Dock Yard");
        type(ship, R.id.edtPinCode, "400001");
        await(() -> text(ship, R.id.edtcity).equals("Mumbai"));
        click(ship, R.id.btnSaveBillingAddress);
        started(ship, SelectedPaymentMethodActivity.class);
        // Logging in with the form's password returns status 1, which shows the billing form
        // registered the guest.
        assertEquals(1, call("api/login", "email", email, "password", "guest123").get("status").getAsInt());
        JsonObject addresses = quoteAddresses(quote);
        assertTrue(addresses.get("billing_address").getAsString().contains("1 Marine Drive, Mumbai"));
        assertTrue(addresses.get("shipping_address").getAsString().contains("8 Dock Yard, Mumbai"));
    }

    @Test
    public void billingFormChecksEachFieldAndTheServersPincodes() {
        loginNewUser();
        // Opened directly with the country list and ischecked true. The wait below makes sure the
        // state spinner has an adapter before any typing.
        NewAddressActivity form = open(NewAddressActivity.class, withCountries(new Intent()).putExtra("ischecked", true));
        await(() -> ((Spinner) form.findViewById(R.id.spnState)).getAdapter() != null);
        // Each fix reveals the next message, so the form checks in this order: store name, mobile,
        // street, pincode, then GSTIN.
        type(form, R.id.edtStoreName, "");
        click(form, R.id.btnSaveBillingAddress);
        awaitAlert("Please enter the store name.");
        type(form, R.id.edtStoreName, "Corner Shop");
        type(form, R.id.edtMobileNo, "98765");
        click(form, R.id.btnSaveBillingAddress);
        awaitAlert("Please enter a valid 10-digit mobile number.");
        type(form, R.id.edtMobileNo, "9876501234");
        click(form, R.id.btnSaveBillingAddress);
        awaitAlert("Please enter the street address.");
        type(form, R.id.edtStreetName, "2 Lake Road");
        // Four digits fail the local six-digit check before any server lookup.
        type(form, R.id.edtPinCode, "7000");
        click(form, R.id.btnSaveBillingAddress);
        awaitAlert("Please enter a valid 6-digit pincode.");
        // Only typing an unknown six-digit pincode brings up the lookup alert, with no click
        // needed, and the shopper is asked to pick the state by hand.
        type(form, R.id.edtPinCode, "999999");
        awaitAlert("We could not find this pincode; please choose the state");
        // This GSTIN has 14 characters, one short of the 15 required.
        type(form, R.id.edtGstin, "07AAAAA0000A1Z");
        click(form, R.id.btnSaveBillingAddress);
        awaitAlert("Please enter a valid 15-character GSTIN.");
    }

    @Test
    public void shopperShipsToASavedAddressOrEntersANewOne() {
        String user = loginNewUser();
        savedAddress(user, "9 Dock Road", "110001", "New Delhi");
        String quote = cartWith("303");
        ShippingAddressActivity ship = open(ShippingAddressActivity.class, new Intent());
        Spinner addresses = ship.findViewById(R.id.spnBilling);
        // Waits for the saved address plus the new-address entry.
        await(() -> addresses.getAdapter() != null && addresses.getAdapter().getCount() == 2);
        click(ship, R.id.btnNext);
        started(ship, SelectedPaymentMethodActivity.class);
        assertTrue(quoteAddresses(quote).get("shipping_address").getAsString().contains("9 Dock Road"));

        // A second instance of the screen checks the other path on the same quote.
        ShippingAddressActivity again = open(ShippingAddressActivity.class, new Intent());
        Spinner list = again.findViewById(R.id.spnBilling);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        select(list, 1);
        click(again, R.id.btnNext);
        NewShippingAddressActivity form = open(NewShippingAddressActivity.class, started(again, NewShippingAddressActivity.class));
        await(() -> ((Spinner) form.findViewById(R.id.spnState)).getAdapter() != null);
        type(form, R.id.edtStreetName, "3 Beach Road");
        type(form, R.id.edtPinCode, "600001");
        await(() -> text(form, R.id.edtcity).equals("Chennai") && !((Spinner) form.findViewById(R.id.spnState)).isEnabled());
        click(form, R.id.btnSaveBillingAddress);
        // Saving the new shipping address shows a toast before payment is started.
        awaitToast("Shipping address saved");
        started(form, SelectedPaymentMethodActivity.class);
        // Same "street, city, state - pincode" format as the billing address, e.g. "3 Beach Road,
        // Chennai, Tamil Nadu - 600001".
        assertTrue(quoteAddresses(quote).get("shipping_address").getAsString().contains("3 Beach Road, Chennai, Tamil Nadu - 600001"));
    }

    @Test
    public void shippingFormChecksMobileAndGstin() {
        loginNewUser();
        NewShippingAddressActivity form = open(NewShippingAddressActivity.class, withCountries(new Intent()));
        type(form, R.id.edtStoreName, "Corner Shop");
        // Five digits fail the ten-digit mobile rule.
        type(form, R.id.edtMobileNo, "12345");
        click(form, R.id.btnSaveBillingAddress);
        awaitAlert("Please enter a valid 10-digit mobile number.");
        type(form, R.id.edtMobileNo, "9876501234");
        type(form, R.id.edtStreetName, "2 Lake Road");
        type(form, R.id.edtPinCode, "110001");
        // The other fields are valid here, so only the 14-character GSTIN can raise the alert.
        type(form, R.id.edtGstin, "07AAAAA0000A1Z");
        click(form, R.id.btnSaveBillingAddress);
        awaitAlert("Please enter a valid 15-character GSTIN.");
    }

    @Test
    public void affiliatePaysCashOnDeliveryWithTheEbPinTheServerSent() {
        String user = login("demo@shop.example", "demo123");
        cartBilledTo(user, demoAddress(), "302");
        SelectedPaymentMethodActivity pay = open(SelectedPaymentMethodActivity.class, new Intent());
        RadioButton cod = pay.findViewById(R.id.radio_button_cash_on_delivery);
        // The payment options come from the server, so the test waits until the cash-on-delivery
        // button is shown with its label.
        await(() -> cod.getVisibility() == View.VISIBLE && cod.getText().toString().equals("Cash On Delivery"));
        // The total for product 302 in this quote is shown as "MRP Rs. 1959".
        assertEquals("MRP Rs. 1959", text(pay, R.id.txtTotalAmount));
        cod.performClick();
        click(pay, R.id.imgPlaceYourOrder);
        // Placing a cash-on-delivery order makes the server send an EB PIN to mobile 9876543210,
        // and a toast names that number.
        awaitToast("EB PIN sent to 9876543210");
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText pin = dialog.findViewById(R.id.edtEBPin);
        // A wrong PIN sets an error on the field and leaves the dialog open, so the same dialog
        // takes the second try.
        pin.setText("12345");
        dialog.findViewById(R.id.btnSubmit).performClick();
        assertEquals("You have entered wrong EB pin", String.valueOf(pin.getError()));
        // The correct PIN is read from the server's PIN store, so the test never needs the text
        // message.
        pin.setText(sentPin("9876543210"));
        dialog.findViewById(R.id.btnSubmit).performClick();
        Intent review = started(pay, ReviewOrderActivity.class);
        // The review screen learns the chosen method from the CODE extra.
        assertEquals("cashondelivery", review.getStringExtra("CODE"));
        assertEquals("demo@shop.example", prefs().getString("cust_email"));
    }

    @Test
    public void paymentStepNeedsAMethodAValidMobileAndEmailAndTheChequeDetails() {
        String user = login("demo@shop.example", "demo123");
        // The checks run in order: payment type, mobile, email, then the cheque details that
        // advance payment needs.
        cartBilledTo(user, demoAddress(), "301");
        SelectedPaymentMethodActivity pay = open(SelectedPaymentMethodActivity.class, new Intent());
        await(() -> pay.findViewById(R.id.radio_button_cash_on_delivery).getVisibility() == View.VISIBLE);
        click(pay, R.id.imgPlaceYourOrder);
        awaitAlert("Please select a payment type..");
        type(pay, R.id.edtCustMobileNo, "98765");
        pay.findViewById(R.id.radio_button_cash_on_delivery).performClick();
        click(pay, R.id.imgPlaceYourOrder);
        awaitAlert("Please enter a valid 10-digit mobile number.");
        type(pay, R.id.edtCustMobileNo, "9876543210");
        type(pay, R.id.edtCustEmailId, "demo@");
        click(pay, R.id.imgPlaceYourOrder);
        awaitAlert("Please Enter valid email.");
        type(pay, R.id.edtCustEmailId, "demo@shop.example");
        pay.findViewById(R.id.radio_button_advance_payment).performClick();
        click(pay, R.id.imgPlaceYourOrder);
        awaitAlert("Please Enter UTR No. / Cheque No.");
    }

    @Test
    public void emiBuyerSeesTheBanksTenuresAndTheWibmoStandInTakesNoPayment() {
        loginNewUser();
        String quote = cartWith("201");
        // BANK_CODE picks the bank's tenures and CODE names the payment method carried on to
        // payment.
        EmiListActivity emi = open(EmiListActivity.class, new Intent().putExtra("BANK_CODE", "HDFC").putExtra("CODE", "innoviti"));
        ListView tenures = emi.findViewById(R.id.lvBankCalculationlist);
        // The same plans are fetched straight from the server so the list's size and first
        // installment can be compared against them.
        JsonArray plans = call("api/emi/plans", "quote_id", quote, "bank_code", "HDFC").getAsJsonObject("data").getAsJsonArray("tenure");
        await(() -> tenures.getAdapter() != null && tenures.getAdapter().getCount() == plans.size());
        View first = row(tenures, 0, R.id.txtMonths);
        assertEquals("3 Months", ((TextView) first.findViewById(R.id.txtMonths)).getText().toString());
        // Each row shows the installment as " INR <amount>/-", with a leading space.
        assertEquals(" INR " + plans.get(0).getAsJsonObject().get("installment").getAsString() + "/-", ((TextView) first.findViewById(R.id.txtEmi)).getText().toString());
        // Drains any activity starts queued while opening the screen, so the assertNull below sees
        // only starts caused by the click.
        while (shadowOf(emi).getNextStartedActivity() != null) {
            shadowOf(emi).getNextStartedActivity();
        }
        // Tapping a tenure tries the PayZapp payment. It is cancelled with an alert, no activity
        // is started and the screen stays open.
        tenures.performItemClick(first, 0, 0);
        awaitAlert("Payment cancelled: the PayZapp service is not available");
        assertNull(shadowOf(emi).getNextStartedActivity());
        assertTrue(!emi.isFinishing());
    }

    @Test
    public void affiliatePlacesTheCashOnDeliveryOrderAndItIsInTheServersOrders() {
        String user = login("demo@shop.example", "demo123");
        cartBilledTo(user, demoAddress(), "303");
        // Opened directly with the CODE extra, as the payment step would send it, on a quote
        // already billed to the demo address.
        ReviewOrderActivity review = open(ReviewOrderActivity.class, new Intent().putExtra("CODE", "cashondelivery"));
        // Product 303 shows in the review list as "Lenora Laptop Bag".
        View line = row(review.findViewById(R.id.lvReviewOrder), 0, R.id.txtItemName);
        assertEquals("Lenora Laptop Bag", ((TextView) line.findViewById(R.id.txtItemName)).getText().toString());
        click(review, R.id.btnPlaceOrder);
        // Placing the order shows a dialog fragment tagged ORDER_RESULT whose text holds "Order
        // id: <id>".
        await(() -> review.getSupportFragmentManager().findFragmentByTag("ORDER_RESULT") != null);
        View result = ((DialogFragment) review.getSupportFragmentManager().findFragmentByTag("ORDER_RESULT")).getDialog().findViewById(R.id.txtOrderId);
        // Stripping the label leaves the bare order id, which is looked up among the server's
        // recent orders.
        String orderId = ((TextView) result).getText().toString().replace("Order id: ", "");
        JsonObject order = serverOrder(user, orderId);
        assertEquals("pending", order.get("status").getAsString());
        // After a successful placement the quote id and cart count are cleared, so the next add
        // starts a new cart.
        assertEquals("", prefs().getString("quote_id"));
        assertEquals(0, prefs().getInteger("CART_COUNT"));

        ((View) result.getParent()).findViewById(R.id.btnfeedback).performClick();
        // Feedback opens with STATUS 1, and the order id is stored in preferences for the feedback
        // screen.
        Intent feedback = started(review, FeedbackNewActivity.class);
        assertEquals(1, feedback.getIntExtra("STATUS", 0));
        assertEquals(orderId, prefs().getString("ORDER_ID"));
    }

    /** Picks a gateway (R.id.llBilldesk / llPayzapp) in the card / net-banking choice the review screen shows. */
    static void chooseGateway(ReviewOrderActivity review, int option) {
        // The gateway choice is a dialog fragment tagged NET_BANKING. It appears only after place
        // order, so the helper waits for it.
        await(() -> review.getSupportFragmentManager().findFragmentByTag("NET_BANKING") != null);
        ((DialogFragment) review.getSupportFragmentManager().findFragmentByTag("NET_BANKING")).getDialog().findViewById(option).performClick();
        // Idles the looper so the click's result, such as a started activity, exists before the
        // caller checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void gatewayOrderGoesThroughPayZappOrBillDeskAndEndsNotPaidWithRetry() {
        String user = loginNewUser();
        String quote = cartBilledTo(user, savedAddress(user, "4 Hill Road", "110001", "New Delhi"), "301");
        // billdesk_ccdc_net routes place order to the gateway choice instead of placing the order
        // directly.
        ReviewOrderActivity review = open(ReviewOrderActivity.class, new Intent().putExtra("CODE", "billdesk_ccdc_net"));
        row(review.findViewById(R.id.lvReviewOrder), 0, R.id.txtItemName);
        click(review, R.id.btnPlaceOrder);
        chooseGateway(review, R.id.llPayzapp);
        Intent toGateway = started(review, PayZappBillingActivity.class);
        String orderNo = toGateway.getStringExtra("ORDER_ID");
        // The amount for product 301 travels as a two-decimal string, "979.00".
        assertEquals("979.00", toGateway.getStringExtra("amount"));

        PayZappBillingActivity gateway = open(PayZappBillingActivity.class, toGateway);
        // The PayZapp screen goes straight to the result screen. Result code "204" marks the
        // payment as cancelled.
        Intent toResult = started(gateway, OrderSuccessfullyPlacedActivity.class);
        assertEquals("204", toResult.getBundleExtra("PAYSTATUS_BUNDLE").getString("resCode"));
        OrderSuccessfullyPlacedActivity result = open(OrderSuccessfullyPlacedActivity.class, toResult);
        assertEquals("Transaction Failed", text(result, R.id.transactionTitle));
        assertEquals("Payment cancelled: the PayZapp service is not available", text(result, R.id.txtTransactionStatus));
        // A failed payment shows Try Again and hides Done. The server order stays pending_payment.
        assertEquals(View.VISIBLE, result.findViewById(R.id.btnTryAgain).getVisibility());
        assertEquals(View.GONE, result.findViewById(R.id.btnDone).getVisibility());
        assertEquals("pending_payment", call("api/orders/detail", "order_id", orderNo, "user_id", user).getAsJsonObject("data").get("status").getAsString());

        click(result, R.id.btnTryAgain);
        ReviewOrderActivity retry = open(ReviewOrderActivity.class, started(result, ReviewOrderActivity.class));
        row(retry.findViewById(R.id.lvReviewOrder), 0, R.id.txtItemName);
        // No gateway is chosen here, yet PayZapp starts again with the same order number, so a
        // retry reuses the unpaid order.
        click(retry, R.id.btnPlaceOrder);
        assertEquals(orderNo, started(retry, PayZappBillingActivity.class).getStringExtra("ORDER_ID"));

        // A fresh review on the same quote, this time taking BillDesk.
        ReviewOrderActivity card = open(ReviewOrderActivity.class, new Intent().putExtra("CODE", "billdesk_ccdc_net"));
        row(card.findViewById(R.id.lvReviewOrder), 0, R.id.txtItemName);
        click(card, R.id.btnPlaceOrder);
        chooseGateway(card, R.id.llBilldesk);
        Intent toBillDeskResult = started(card, OrderSuccessfullyPlacedActivity.class);
        // The BillDesk status is a pipe-separated string. Its fields start with NA, the order
        // number, NA, NA and the amount 979.00.
        assertTrue(toBillDeskResult.getBundleExtra("STATUS_BUNDLE").getString("status").startsWith("NA|" + orderNo + "|NA|NA|979.00|"));
        OrderSuccessfullyPlacedActivity failed = open(OrderSuccessfullyPlacedActivity.class, toBillDeskResult);
        assertEquals("Transaction Failed", text(failed, R.id.transactionTitle));
        assertEquals("Payment failed: the BillDesk service is not available", text(failed, R.id.txtTransactionStatus));
        assertEquals(View.VISIBLE, failed.findViewById(R.id.btnTryAgain).getVisibility());
        // The quote id survives the failed payment, so the cart is still there for another try.
        assertEquals(quote, prefs().getString("quote_id"));
        assertEquals("pending_payment", call("api/orders/detail", "order_id", orderNo, "user_id", user).getAsJsonObject("data").get("status").getAsString());
    }

    @Test
    public void shopperRatesTheOrderAndIsThankedThenSentHome() {
        // The feedback screen reads the order id from preferences, so it is seeded before the
        // screen opens.
        prefs().addString("ORDER_ID", "1");
        FeedbackNewActivity feedback = open(FeedbackNewActivity.class, new Intent().putExtra("STATUS", 1));
        RadioGroup scale = feedback.findViewById(R.id.feedback_group);
        ((RadioButton) scale.getChildAt(8)).performClick();
        type(feedback, R.id.et_feedback, "Quick delivery");
        click(feedback, R.id.submit);
        // The thanks alert must be confirmed with OK before HomeActivity is started. ORDER_ID is
        // then cleared.
        awaitAlert("Thank you for your feedback");
        okAlert();
        started(feedback, HomeActivity.class);
        assertEquals("", prefs().getString("ORDER_ID"));
    }

    @Test
    public void feedbackNeedsARatingAndMayBeLeftForNextTime() {
        FeedbackNewActivity feedback = open(FeedbackNewActivity.class, new Intent().putExtra("STATUS", 1));
        // Submitting with no rating only shows a toast and stays on the screen.
        click(feedback, R.id.submit);
        assertEquals("Please Rate Us!!", ShadowToast.getTextOfLatestToast());
        // Skipping the feedback goes home without asking for a rating.
        click(feedback, R.id.mayBeNextTime);
        started(feedback, HomeActivity.class);
    }
}
