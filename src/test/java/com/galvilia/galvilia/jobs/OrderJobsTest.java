/*
 * Robolectric tests for order listing, order details, cancelling, tracking, returns, Vow Delight
 * IMEI requests and service requests, run against the test shop server. Tests set up data by
 * posting straight to the server's API with post() (placing, cancelling and reading orders), open
 * screens with the needed extras, drive them, then check both the screen and the server's answer
 * through detail() or the server's request log. records() reaches that log by reflection on the
 * server object, and count() and last() read from it. alert() returns and dismisses shown alerts
 * without waiting, while awaitAlert() polls it for replies that come back from the server later.
 */
package com.galvilia.galvilia.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.galvilia.galvilia.R;
import com.galvilia.galvilia.ShopTest;
import com.galvilia.galvilia.activity.LoginActivity;
import com.galvilia.galvilia.activity.MyOrderListingActivity;
import com.galvilia.galvilia.activity.OrderDetailsActivity;
import com.galvilia.galvilia.activity.RaiseRequestActivity;
import com.galvilia.galvilia.activity.SalesReturnActivity;
import com.galvilia.galvilia.activity.TrackYourOrderActivity;
import com.galvilia.galvilia.activity.TrackingDetailsActivity;
import com.galvilia.galvilia.activity.VowDelightActivity;
import com.galvilia.galvilia.activity.VowDelightSuccessActivity;
import com.galvilia.galvilia.activity.VowDelightWebActivity;
import com.galvilia.galvilia.model.drawermodel.SubTrackerList;
import com.galvilia.galvilia.model.myorder_model.RecentOrder;
import com.galvilia.galvilia.utils.ConstantValues;
import com.galvilia.galvilia.utils.PreferenceHelper;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

/** My orders, order details, tracking, returns, Vow Delight and service requests. */
public class OrderJobsTest extends ShopTest {

    @Test
    public void customerScrollsThroughPastOrdersAndOpensOne() throws Exception {
        // Only the LOGINID preference is set, which is enough for these screens to treat user 1 as
        // logged in.
        login("1");
        // Tops user 1 up to at least 13 orders, one more than a page, by placing and at once
        // cancelling orders; existing orders are kept.
        for (int n = orders("1").size(); n < 13; n++) {
            post("api/orders/cancel", "order_id=" + placeOrder("302", 1));
        }
        int total = orders("1").size();
        JsonObject seed = order("1", "complete");
        MyOrderListingActivity a = open(MyOrderListingActivity.class, new Intent());
        ListView list = a.findViewById(R.id.lvMyOrder);
        await(() -> list.getAdapter() != null);
        // The first page is expected to hold 12 orders plus three rows that are not orders.
        assertEquals(1 + 12 + 2, list.getAdapter().getCount());
        // Rendering the row at count minus 2 is what makes the list load its next page; this
        // repeats until all total orders plus the three extra rows are in the adapter.
        await(() -> {
            list.getAdapter().getView(list.getAdapter().getCount() - 2, null, list);
            return list.getAdapter().getCount() == 1 + total + 2;
        });
        View row = row(list, seed.get("increment_id").getAsString());
        assertEquals(seed.get("created_at").getAsString(), text(row, R.id.txtOrderDate));
        // The total is shown without decimals: a grand_total of "27499.00" is cut by the regex to
        // "27499", giving "MRP Rs. 27499".
        assertEquals("MRP Rs. " + seed.get("grand_total").getAsString().replaceAll("\\..*", ""), text(row, R.id.txtTotalAmount));
        row.performClick();
        // Tapping the row starts OrderDetailsActivity with the internal order_id, not the
        // increment id shown in the row.
        assertEquals(seed.get("order_id").getAsString(), started(a, OrderDetailsActivity.class).getStringExtra("ORDER_ID"));
    }

    @Test
    public void customerWithoutOrdersLeavesTheEmptyListing() {
        login("2");
        MyOrderListingActivity a = open(MyOrderListingActivity.class, new Intent());
        // With no orders the listing screen finishes itself.
        await(a::isFinishing);
    }

    @Test
    public void customerReadsDeliveredOrderTimelineAndReprintsInvoice() throws Exception {
        login("1");
        JsonObject seed = order("1", "complete");
        String id = seed.get("order_id").getAsString();
        OrderDetailsActivity a = open(OrderDetailsActivity.class, new Intent().putExtra("ORDER_ID", id));
        // Waits for both the main content and the tracking block, which can appear separately.
        await(() -> a.findViewById(R.id.parent).isShown() && a.findViewById(R.id.tracking_layout).isShown());
        assertEquals("Order ID: " + seed.get("increment_id").getAsString(), text(a, R.id.txtOrderId));
        assertEquals("Status: complete", text(a, R.id.txtOrderStatus));
        assertEquals("Your order has been delivered", text(a, R.id.message));
        assertEquals("This order has been shipped and can no longer be cancelled", text(a, R.id.cancel_order_msg));
        // A delivered order keeps its cancel button disabled and shows why.
        assertFalse(a.findViewById(R.id.cancel_order).isEnabled());

        click(a, R.id.reprint_invoice);
        DownloadManager dm = (DownloadManager) a.getSystemService(Context.DOWNLOAD_SERVICE);
        // Reprint enqueues a DownloadManager request; the first recorded request must point at the
        // reprint URL plus the order id.
        String uri = shadowOf(shadowOf(dm).getRequest(0)).getUri().toString();
        assertEquals(ConstantValues.REPRINT_INVOICE + id, uri);
        // ISO-8859-1 maps each byte to one char, so the PDF's binary bytes come through for the
        // header and text checks.
        String pdf = new String(fetch(uri), StandardCharsets.ISO_8859_1);
        assertTrue(pdf.startsWith("%PDF") && pdf.contains("Tax invoice for order " + seed.get("increment_id").getAsString()));

        click(a, R.id.view_tracking_details_rel);
        TrackingDetailsActivity t = open(TrackingDetailsActivity.class, started(a, TrackingDetailsActivity.class));
        ExpandableListView lv = t.findViewById(R.id.lvTrackingDetails);
        await(() -> lv.getExpandableListAdapter() != null);
        // Child 2 of group 0 is the third step of the first tracking group and must read
        // Delivered.
        assertEquals("Delivered", ((SubTrackerList) lv.getExpandableListAdapter().getChild(0, 2)).getStatus());
    }

    @Test
    public void customerCancelsANewOrderAfterConfirming() throws Exception {
        login("1");
        String id = placeOrder("302", 1);
        OrderDetailsActivity a = open(OrderDetailsActivity.class, new Intent().putExtra("ORDER_ID", id));
        await(() -> a.findViewById(R.id.parent).isShown());
        // A freshly placed order can still be cancelled and has no invoice to reprint yet.
        assertTrue(a.findViewById(R.id.cancel_order).isEnabled());
        assertFalse(a.findViewById(R.id.reprint_invoice).isShown());
        click(a, R.id.cancel_order);
        AlertDialog confirm = alertDialog();
        assertEquals("Are you sure you want to cancel this order?", shadowOf(confirm).getMessage().toString());
        // Cancelling needs the confirm dialog's positive button; the status text then changes once
        // the server replies.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> text(a, R.id.txtOrderStatus).equals("Status: Cancelled"));
        assertEquals("This order has been cancelled", text(a, R.id.cancel_order_msg));
        assertFalse(a.findViewById(R.id.cancel_order).isEnabled());
        // The server records the state as "canceled" while the screen shows "Cancelled".
        assertEquals("canceled", detail(id).get("state").getAsString());
    }

    @Test
    public void customerPicksAnOrderToTrack() {
        login("1");
        TrackYourOrderActivity a = open(TrackYourOrderActivity.class, new Intent());
        Spinner spinner = a.findViewById(R.id.spnOrder);
        await(() -> spinner.getAdapter() != null);
        click(a, R.id.btnTrackYourOrder);
        assertEquals(a.getString(R.string.please_select_your_order), alert());
        // Position 0 leaves the screen refusing to track, as checked above, so position 1 is the
        // first real order.
        spinner.setSelection(1);
        click(a, R.id.btnTrackYourOrder);
        assertEquals(((RecentOrder) spinner.getAdapter().getItem(1)).getOrderId(),
                started(a, OrderDetailsActivity.class).getStringExtra("ORDER_ID"));
    }

    @Test
    public void guestTracksAnOrderByNumberAndEmailOrMobile() throws Exception {
        JsonObject seed = order("1", "complete");
        String inc = seed.get("increment_id").getAsString();
        TrackYourOrderActivity a = open(TrackYourOrderActivity.class, new Intent());
        type(a, R.id.edtOrderId, inc);
        // Mixed case on the email checks that the lookup still matches.
        type(a, R.id.edtEmail, "DEMO@shop.example");
        click(a, R.id.btnTrack);
        Intent details = started(a, OrderDetailsActivity.class);
        assertEquals(inc, details.getStringExtra("ORDER_ID"));
        // The found order's owner is passed on as USER_ID so the details screen can load it for a
        // guest.
        assertEquals("1", details.getStringExtra("USER_ID"));
        OrderDetailsActivity d = open(OrderDetailsActivity.class, details);
        await(() -> d.findViewById(R.id.parent).isShown());
        assertEquals("Order ID: " + inc, text(d, R.id.txtOrderId));

        // Email cleared so the second lookup goes by mobile number alone.
        type(a, R.id.edtEmail, "");
        type(a, R.id.edtMobileNo, "9876543210");
        click(a, R.id.btnTrack);
        assertEquals(inc, started(a, OrderDetailsActivity.class).getStringExtra("ORDER_ID"));
    }

    @Test
    public void guestTrackingChecksTheFormAndShowsTheServersRefusal() throws Exception {
        String inc = order("1", "complete").get("increment_id").getAsString();
        TrackYourOrderActivity a = open(TrackYourOrderActivity.class, new Intent());
        click(a, R.id.btnTrack);
        // Checks run in field order: order id, then email or mobile, then the email format, then
        // the mobile format; only then does the server answer.
        assertEquals("Please enter Order ID", alert());
        type(a, R.id.edtOrderId, inc);
        click(a, R.id.btnTrack);
        assertEquals("Please enter Email ID or Mobile No.", alert());
        type(a, R.id.edtEmail, "demo@");
        click(a, R.id.btnTrack);
        assertEquals(a.getString(R.string.validate_email_format), alert());
        type(a, R.id.edtEmail, "");
        type(a, R.id.edtMobileNo, "98765");
        click(a, R.id.btnTrack);
        assertEquals("Please enter valid Mobile No.", alert());
        type(a, R.id.edtMobileNo, "9876500001");
        click(a, R.id.btnTrack);
        // The server's refusal arrives after a request, so the test polls for it.
        assertEquals("No order matches this order number and e-mail or mobile", awaitAlert());
    }

    @Test
    public void customerRequestsAReturnOfADeliveredPhone() throws Exception {
        login("1");
        String id = order("1", "complete").get("order_id").getAsString();
        OrderDetailsActivity d = open(OrderDetailsActivity.class, new Intent().putExtra("ORDER_ID", id));
        ListView items = d.findViewById(R.id.lvOrderDetailListing);
        await(() -> items.getAdapter() != null);
        // The return link is on the rendered view of the first item row and must be visible for a
        // delivered order.
        View link = items.getAdapter().getView(0, null, items).findViewById(R.id.txtReturn);
        assertEquals(View.VISIBLE, link.getVisibility());
        link.performClick();
        Intent intent = started(d, SalesReturnActivity.class);

        SalesReturnActivity a = open(SalesReturnActivity.class, intent);
        await(() -> a.findViewById(R.id.btnNext).isShown());
        ((Spinner) a.findViewById(R.id.spinnerReason)).setSelection(2);
        ((Spinner) a.findViewById(R.id.spinnerAction)).setSelection(1);
        type(a, R.id.customer_name, "Demo Traders");
        type(a, R.id.bank_name, "State Bank");
        type(a, R.id.account_number, "1234567890");
        type(a, R.id.ifsc_code, "SBIN0000001");
        ((CheckBox) a.findViewById(R.id.checkbox)).setChecked(true);
        click(a, R.id.btnNext);
        await(a::isFinishing);
        // The toast names the product from the "name" extra the return link put in the intent.
        assertEquals("Your return request for " + intent.getStringExtra("name") + " has been registered", ShadowToast.getTextOfLatestToast());
        JsonObject item = detail(id).getAsJsonArray("order_items").get(0).getAsJsonObject();
        assertEquals("return_requested", item.getAsJsonArray("return_status").get(0).getAsString());
        JsonObject request = last("returns");
        assertEquals(intent.getStringExtra("imei"), request.get("imei").getAsString());
        // Spinner position 2 becomes reason "3" and position 1 becomes action "2", so the form
        // sends each position plus one.
        assertEquals("3", request.get("reason").getAsString());
        assertEquals("2", request.get("return_action").getAsString());
    }

    @Test
    public void returnFormChecksItsFieldsAndShowsTheServersRefusal() {
        login("1");
        Intent intent = new Intent().putExtra("name", "Pixelon P7").putExtra("imei", "100000000000001").putExtra("price", "27499.00")
                .putExtra("status", "return_requested").putExtra("order_no", "100099").putExtra("address", "12 Nehru Place");
        // An item already marked return_requested opens with the Next button hidden.
        SalesReturnActivity done = open(SalesReturnActivity.class, intent);
        await(() -> ((Spinner) done.findViewById(R.id.spinnerReason)).getAdapter() != null);
        assertFalse(done.findViewById(R.id.btnNext).isShown());

        // putExtra changes the same intent, so this second screen sees status can_return and shows
        // Next.
        SalesReturnActivity a = open(SalesReturnActivity.class, intent.putExtra("status", "can_return"));
        await(() -> a.findViewById(R.id.btnNext).isShown());
        click(a, R.id.btnNext);
        // Empty fields are reported one at a time; with bank name and account number filled, the
        // IFSC alert comes next.
        assertEquals("Please enter customer name", alert());
        type(a, R.id.customer_name, "Demo Traders");
        type(a, R.id.bank_name, "State Bank");
        type(a, R.id.account_number, "1234567890");
        click(a, R.id.btnNext);
        assertEquals("Please enter IFSC", alert());
        type(a, R.id.ifsc_code, "SBIN0000001");
        click(a, R.id.btnNext);
        // The confirmation checkbox is checked last, and only then is the form sent.
        assertEquals("Please confirm that all details filled by you are correct", alert());
        ((CheckBox) a.findViewById(R.id.checkbox)).setChecked(true);
        click(a, R.id.btnNext);
        // The shop refuses the made-up IMEI and the return screen stays open.
        assertEquals("This IMEI is not part of the purchase", awaitAlert());
        assertFalse(a.isFinishing());
    }

    @Test
    public void customerSubmitsThreeImeisToVowDelight() throws Exception {
        login("1");
        // One order of three units, so the item carries three IMEIs to submit.
        String id = placeOrder("201", 3);
        String inc = detail(id).get("increment_id").getAsString();
        JsonArray imeis = item(detail(id), "201").getAsJsonArray("imei");

        VowDelightWebActivity web = open(VowDelightWebActivity.class, new Intent().putExtra("title", "").putExtra("URL", ConstantValues.VOW_DELIGHT));
        click(web, R.id.vow_delight_btn);
        VowDelightActivity a = open(VowDelightActivity.class, started(web, VowDelightActivity.class));
        Spinner reasons = a.findViewById(R.id.spinnerReason);
        await(() -> reasons.getAdapter() != null);
        RecyclerView entries = a.findViewById(R.id.mRecyclerView);
        for (int i = 0; i < 3; i++) {
            // Position 0 is skipped; each entry takes the next reason.
            reasons.setSelection(i + 1);
            type(a, R.id.order_no_edit, inc);
            type(a, R.id.serial_imei_edit, imeis.get(i).getAsString());
            type(a, R.id.comments_edit, "Screen flickers");
            click(a, R.id.btnAdd);
            // A copy of the count is needed because the lambda can only capture an effectively
            // final variable.
            int n = i + 1;
            await(() -> entries.getAdapter() != null && entries.getAdapter().getItemCount() == n);
        }
        // Idling the main looper lets the RecyclerView lay out its children before getChildAt is
        // used.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Newest first: the third, second, then first IMEI.
        for (int i = 0; i < 3; i++) {
            assertEquals(imeis.get(2 - i).getAsString(), text(entries.getChildAt(i), R.id.imei));
        }
        // Delete the third IMEI (shown first) and add it back.
        entries.getChildAt(0).findViewById(R.id.delete_icon).performClick();
        // Deleting updates the adapter count at once without a server round trip.
        assertEquals(2, entries.getAdapter().getItemCount());
        type(a, R.id.order_no_edit, inc);
        type(a, R.id.serial_imei_edit, imeis.get(2).getAsString());
        click(a, R.id.btnAdd);
        await(() -> entries.getAdapter().getItemCount() == 3);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // After the re-add all three entries are laid out again, with the re-added IMEI on top.
        assertEquals(3, entries.getChildCount());
        assertEquals(imeis.get(2).getAsString(), text(entries.getChildAt(0), R.id.imei));
        click(a, R.id.btnSubmit);
        Intent success = started(a, VowDelightSuccessActivity.class);
        VowDelightSuccessActivity s = open(VowDelightSuccessActivity.class, success);
        assertEquals("Request registered", text(s, R.id.transactionMessage));
        assertEquals("Your new order no. is " + success.getStringExtra("new_order_no"), text(s, R.id.transactionOrderNo));
        // The AWB number is the new order number with an AWB prefix.
        assertEquals("AWB no.: AWB" + success.getStringExtra("new_order_no"), text(s, R.id.transactionAWBNo));
        click(s, R.id.btnTrack);
        // Track leads to the original order's details, not the new order.
        assertEquals(id, started(s, OrderDetailsActivity.class).getStringExtra("ORDER_ID"));
        // The server now refuses the second IMEI as already requested, which shows the submission
        // reached it.
        assertEquals("A request already exists for this IMEI", post("api/vow/validate_imei", "order_no=" + inc + "&imei=" + imeis.get(1).getAsString()).get("message").getAsString());
    }

    @Test
    public void vowDelightSendsGuestsToLoginAndChecksEachEntry() throws Exception {
        VowDelightActivity guest = open(VowDelightActivity.class, new Intent());
        // A guest is sent to login first, and a successful login returns to VowDelightActivity.
        LoginActivity login = AccountJobsTest.openLogin(started(guest, LoginActivity.class));
        type(login, R.id.edtEmail, "demo@shop.example");
        type(login, R.id.edtPassword, "demo123");
        click(login, R.id.btnSubmitLogin);
        VowDelightActivity a = open(VowDelightActivity.class, started(login, VowDelightActivity.class));

        JsonObject seed = order("1", "processing");
        String imei = item(detail(seed.get("order_id").getAsString()), "101").getAsJsonArray("imei").get(0).getAsString();
        await(() -> ((Spinner) a.findViewById(R.id.spinnerReason)).getAdapter() != null);
        EditText imeiField = a.findViewById(R.id.serial_imei_edit);
        EditText orderField = a.findViewById(R.id.order_no_edit);
        // A touch released at the field's right edge x, where a trailing icon would sit, opens a
        // dialog showing the IMEI info page.
        imeiField.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, imeiField.getRight(), 1, 0));
        WebView info = ShadowDialog.getLatestDialog().findViewById(R.id.webView);
        assertEquals(ConstantValues.SYG_IMEI_INFO_CONTENT, shadowOf(info).getLastLoadedUrl());
        ShadowDialog.getLatestDialog().dismiss();
        click(a, R.id.btnAdd);
        // Field errors are set on the EditTexts rather than shown as alerts.
        assertEquals("Please enter IMEI", imeiField.getError().toString());
        type(a, R.id.serial_imei_edit, "35-12");
        // Text with a dash is rejected entirely, leaving the field empty.
        assertEquals("", imeiField.getText().toString());
        type(a, R.id.serial_imei_edit, "3512");
        click(a, R.id.btnAdd);
        assertEquals("Please enter valid IMEI", imeiField.getError().toString());
        type(a, R.id.serial_imei_edit, imei + "99");
        // Input longer than a real IMEI is cut, so the two extra characters are dropped.
        assertEquals(imei, imeiField.getText().toString());
        click(a, R.id.btnAdd);
        assertEquals("Please enter Order No.", orderField.getError().toString());
        type(a, R.id.order_no_edit, "999999");
        click(a, R.id.btnAdd);
        // The order number check needs a server reply, so the error is awaited.
        await(() -> orderField.getError() != null && "This order number was not found".equals(orderField.getError().toString()));
        type(a, R.id.order_no_edit, seed.get("increment_id").getAsString());
        type(a, R.id.serial_imei_edit, "111111111111111");
        click(a, R.id.btnAdd);
        await(() -> imeiField.getError() != null && "This IMEI is not part of the purchase".equals(imeiField.getError().toString()));
        // No entry was added, so the list area stays hidden.
        assertFalse(a.findViewById(R.id.scroll_view).isShown());
    }

    @Test
    public void customerRaisesAServiceRequestWithAnInvoiceFile() throws Exception {
        RaiseRequestActivity a = open(RaiseRequestActivity.class, new Intent());
        click(a, R.id.btn_choose_file);
        // Without storage permission the first choose-file tap only asks for it.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        // Robolectric records the permission request as a started activity with this action, and
        // no file chooser follows it.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(a).getNextStartedActivityForResult().intent.getAction());
        assertEquals(null, shadowOf(a).getNextStartedActivityForResult());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        type(a, R.id.tiet_name, "Demo Traders");
        type(a, R.id.tiet_mobile, "9876543210");
        type(a, R.id.tiet_email, "demo@shop.example");
        type(a, R.id.tiet_ordernumber, "100002");
        type(a, R.id.tiet_invoice, "INV-77");
        type(a, R.id.tiet_description, "Battery drains fast");
        type(a, R.id.actv_purchased_from, "Purchased from Dealer");
        a.findViewById(R.id.til_purchase_date).findViewById(com.google.android.material.R.id.text_input_end_icon).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month argument is zero-based, so month 2 shows as 03 in the dd/MM/yy text below.
        picker.updateDate(2024, 2, 5);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("05/03/24", text(a, R.id.tiet_purchase_date));

        click(a, R.id.btn_choose_file);
        Intent chooser = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());
        File bill = new File(a.getCacheDir(), "bill.pdf");
        // The file holds 13 bytes, and the server must log exactly that many as invoice_bytes.
        Files.write(bill.toPath(), "%PDF-1.4 bill".getBytes(StandardCharsets.ISO_8859_1));
        // Returning the file's URI as the chooser result makes the screen show its file name.
        shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(bill)));
        assertEquals("bill.pdf", text(a, R.id.tv_file_name));

        click(a, R.id.btn_submit);
        assertTrue(awaitAlert().startsWith("Your request SR"));
        // A successful submit clears the form, ready for another request.
        assertEquals("", text(a, R.id.tiet_name));
        JsonObject logged = last("raise_request");
        assertEquals("INV-77", logged.get("invoice_number").getAsString());
        assertEquals("05/03/24", logged.get("purchase_date").getAsString());
        // 13 is the length of "%PDF-1.4 bill", the file written above.
        assertEquals(13, logged.get("invoice_bytes").getAsInt());

        // A second request on the same screen, now without a file.
        type(a, R.id.tiet_name, "Demo Traders");
        type(a, R.id.tiet_mobile, "9876543210");
        type(a, R.id.tiet_email, "demo@shop.example");
        type(a, R.id.tiet_ordernumber, "100002");
        type(a, R.id.tiet_invoice, "INV-79");
        type(a, R.id.tiet_description, "Charger broken");
        // The date is typed directly this time, bypassing the picker.
        type(a, R.id.tiet_purchase_date, "01/02/24");
        click(a, R.id.btn_submit);
        assertTrue(awaitAlert().startsWith("Your request SR"));
        assertEquals("INV-79", last("raise_request").get("invoice_number").getAsString());
        // After the reset the earlier file is no longer attached, so this request is logged with 0
        // bytes.
        assertEquals(0, last("raise_request").get("invoice_bytes").getAsInt());
    }

    @Test
    public void serviceRequestNeedsTheRequiredFields() throws Exception {
        RaiseRequestActivity a = open(RaiseRequestActivity.class, new Intent());
        type(a, R.id.tiet_name, "Demo Traders");
        type(a, R.id.tiet_mobile, "9876543210");
        type(a, R.id.tiet_email, "demo@shop.example");
        type(a, R.id.tiet_invoice, "INV-78");
        type(a, R.id.tiet_description, "No sound");
        type(a, R.id.tiet_purchase_date, "01/02/24");
        // The log size is taken before submitting so the test can tell that only the valid submit
        // was logged.
        int before = count("raise_request");
        click(a, R.id.btn_submit);
        // The missing order number blocks the submit with the blank field message.
        assertEquals(a.getString(R.string.blank_field), alert());
        type(a, R.id.tiet_ordernumber, "100002");
        click(a, R.id.btn_submit);
        assertTrue(awaitAlert().startsWith("Your request SR"));
        // Exactly one record was added, so the refused attempt never reached the server.
        assertEquals(before + 1, count("raise_request"));
        assertEquals(0, last("raise_request").get("invoice_bytes").getAsInt());
    }

    // ---- helpers ----

    private static void login(String userId) {
        // Stores the user id under LOGINID, the preference the screens read to know who is logged
        // in.
        new PreferenceHelper(RuntimeEnvironment.getApplication()).addString("LOGINID", userId);
    }

    private static JsonArray orders(String userId) throws Exception {
        // The user's orders as the server lists them under data.recent_orders.
        return post("api/orders", "user_id=" + userId).getAsJsonObject("data").getAsJsonArray("recent_orders");
    }

    /** The newest of the user's orders in the given state, as the server lists it. */
    private static JsonObject order(String userId, String state) throws Exception {
        // Returns the first match in the server's list; throws an AssertionError when no order has
        // that state.
        for (JsonElement e : orders(userId)) {
            if (e.getAsJsonObject().get("state").getAsString().equals(state)) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no " + state + " order");
    }

    private static JsonObject detail(String orderId) throws Exception {
        // Always asks as user 1, so it reads only that user's orders.
        return post("api/orders/detail", "user_id=1&order_id=" + orderId).getAsJsonObject("data");
    }

    private static JsonObject item(JsonObject detail, String productId) {
        // Returns the first order item with that product id, or throws an AssertionError.
        for (JsonElement e : detail.getAsJsonArray("order_items")) {
            if (e.getAsJsonObject().get("product_id").getAsString().equals(productId)) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no item " + productId);
    }

    /** Places an order for the demo customer on the server (cart, then checkout); returns its id. */
    private static String placeOrder(String productId, int qty) throws Exception {
        // Adding to the cart yields a quote id, and checkout turns that quote into an order.
        String quote = post("api/cart/add", "user_id=1&product_id=" + productId + "&qty=" + qty).get("quote_id").getAsString();
        return post("api/checkout/create_order", "quote_id=" + quote).getAsJsonObject("data").get("order_id").getAsString();
    }

    private static JsonObject post(String path, String form) throws Exception {
        // Every call is a form POST to a path under the server's base URL, and the reply is parsed
        // as one JSON object.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private static byte[] fetch(String url) throws Exception {
        // Reads the whole response as raw bytes so binary bodies such as the invoice PDF stay
        // intact.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /** The records the server keeps of one kind of request (its log). */
    @SuppressWarnings("unchecked")
    private static List<JsonElement> records(String kind) throws Exception {
        // The server's request log is not public, so its "st" field and that object's "log" map
        // are read by reflection.
        java.lang.reflect.Field st = server.getClass().getDeclaredField("st");
        st.setAccessible(true);
        Object store = st.get(server);
        java.lang.reflect.Field log = store.getClass().getDeclaredField("log");
        log.setAccessible(true);
        // A kind with no records gives an empty list, so count() is 0 for it.
        return ((Map<String, List<JsonElement>>) log.get(store)).getOrDefault(kind, List.of());
    }

    private static int count(String kind) throws Exception {
        return records(kind).size();
    }

    private static JsonObject last(String kind) throws Exception {
        // Throws when no request of that kind has been logged.
        List<JsonElement> l = records(kind);
        return l.get(l.size() - 1).getAsJsonObject();
    }

    private static View row(ListView list, String orderNo) {
        Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Builds a fresh view for every adapter position, not only the visible ones, so any
            // row can be found.
            View v = adapter.getView(i, null, list);
            View id = v.findViewById(R.id.txtOrderId);
            // Rows without an order id view, the extra rows of the listing, are skipped.
            if (id != null && orderNo.equals(((android.widget.TextView) id).getText().toString())) {
                return v;
            }
        }
        throw new AssertionError("no row for order " + orderNo);
    }

    private static String text(View parent, int id) {
        // Reads the text of a TextView found under the given parent.
        return ((android.widget.TextView) parent.findViewById(id)).getText().toString();
    }

    private static AlertDialog alertDialog() {
        // Searches newest first and skips progress and date picker dialogs, so only a message
        // alert still showing is returned, or null.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            if (d instanceof AlertDialog && !(d instanceof ProgressDialog) && !(d instanceof DatePickerDialog) && d.isShowing()) {
                return (AlertDialog) d;
            }
        }
        return null;
    }

    /** The message of the latest alert on screen, or null; the alerts shown are dismissed. */
    private static String alert() {
        // Returns at once with null when no alert is showing; it does not wait.
        AlertDialog d = alertDialog();
        String message = d == null ? null : shadowOf(d).getMessage().toString();
        // Dismisses the found alert and any older ones still showing, so a later call only sees
        // new alerts.
        for (AlertDialog shown = d; shown != null; shown = alertDialog()) {
            shown.dismiss();
        }
        return message;
    }

    private static String awaitAlert() {
        // A one-element array lets the lambda store the message it got while polling.
        String[] message = new String[1];
        await(() -> (message[0] = alert()) != null);
        return message[0];
    }
}
