/*
 * Drives the saved-address screens end to end against the test server that ShopTest supplies,
 * using sign-in, API and dialog helpers shared from AccountJobsTest. Each test starts from a
 * freshly created account. The two add tests reach the form through openAddForm, which relies on
 * an empty address list passing straight on to the add form. The delete test instead stores an
 * address with a direct API call, so the list already holds one row when it opens. Outcomes are
 * checked through toasts, alerts, list rows and a server query.
 */
package com.galvilia.galvilia.jobs;

import static com.galvilia.galvilia.jobs.AccountJobsTest.awaitAlert;
import static com.galvilia.galvilia.jobs.AccountJobsTest.call;
import static com.galvilia.galvilia.jobs.AccountJobsTest.count;
import static com.galvilia.galvilia.jobs.AccountJobsTest.newAccount;
import static com.galvilia.galvilia.jobs.AccountJobsTest.ok;
import static com.galvilia.galvilia.jobs.AccountJobsTest.prefs;
import static com.galvilia.galvilia.jobs.AccountJobsTest.rowText;
import static com.galvilia.galvilia.jobs.AccountJobsTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.galvilia.galvilia.R;
import com.galvilia.galvilia.ShopTest;
import com.galvilia.galvilia.activity.EditAddressActivity;
import com.galvilia.galvilia.activity.MyAddressActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Saved addresses (list, add, delete). */
public class AddressJobsTest extends ShopTest {

    @Test
    public void addAnAddressWhenNoneIsSavedThenSeeItListed() {
        // Only the street is typed; the city, pincode and state asserted in the listed row come
        // from the form's own data for pincode 400001.
        EditAddressActivity add = openAddForm("400001");
        type(add, R.id.edtStreetName, "4 Marine Drive");
        click(add, R.id.btnSaveAddress);

        await(() -> "The address has been saved".equals(ShadowToast.getTextOfLatestToast()));
        // The form closes itself after a successful save, so a new list screen is opened to read
        // back what was stored.
        assertTrue(add.isFinishing());
        MyAddressActivity list = open(MyAddressActivity.class, new Intent());
        await(() -> count(list, R.id.lvMyAddress) == 1);
        assertEquals("4 Marine Drive, Mumbai - 400001, Maharashtra", rowText(list, R.id.lvMyAddress, 0, R.id.txtAddress));
    }

    @Test
    public void addAddressChecksStreetGstinAndPincode() {
        EditAddressActivity add = openAddForm("110001");
        click(add, R.id.btnSaveAddress);
        // The checks fire one per click in this order: empty street, then malformed GSTIN, then
        // pincode; each alert is dismissed with ok before the next click.
        ok(awaitAlert(add.getString(R.string.validate_address)));
        type(add, R.id.edtStreetName, "9 Janpath");
        type(add, R.id.edtGstin, "07ABCDE");
        click(add, R.id.btnSaveAddress);
        ok(awaitAlert(add.getString(R.string.validate_gstin_format)));

        // Clearing the GSTIN gets past that check, so the seven-digit pincode is the only fault
        // left, and it is reported by toast rather than alert.
        type(add, R.id.edtGstin, "");
        type(add, R.id.edtPinCode, "1100012");
        click(add, R.id.btnSaveAddress);
        await(() -> "Please enter a valid 6 digit pincode".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void deleteASavedAddressFromTheList() {
        // Index 1 of the account is sent as the telephone; indexes 0 and 2 are the sign-in
        // credentials.
        String[] account = newAccount("560001");
        signIn(account[0], account[2]);
        // The id stored under LOGINID at sign-in is the user_id that both address API calls need.
        String user = prefs().getString("LOGINID");
        call("api/addresses/add", "user_id", user, "firstname", "Store", "street_1", "7 MG Road", "postcode", "560001",
                "city", "Bengaluru", "telephone", account[1], "region", "KA");
        MyAddressActivity list = open(MyAddressActivity.class, new Intent());
        await(() -> count(list, R.id.lvMyAddress) == 1);

        ListView rows = list.findViewById(R.id.lvMyAddress);
        // getView builds a fresh row from the adapter, so its delete icon can be clicked without
        // relying on laid-out children.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.imgDelete).performClick();
        // The delete is expected to relaunch the address list itself.
        started(list, MyAddressActivity.class);
        await(() -> "The address has been deleted".equals(ShadowToast.getTextOfLatestToast()));
        // The server is queried directly to prove the address is gone, not just hidden from the
        // list.
        assertEquals(0, call("api/addresses", "user_id", user).getAsJsonArray("result").size());
    }

    /** Signs a new account in and opens Addresses: with nothing saved it goes on to the add form. */
    private static EditAddressActivity openAddForm(String pincode) {
        String[] account = newAccount(pincode);
        signIn(account[0], account[2]);
        MyAddressActivity addresses = open(MyAddressActivity.class, new Intent());
        // With nothing saved, the list launches the add form; that launch intent is what opens the
        // form here.
        EditAddressActivity add = open(EditAddressActivity.class, started(addresses, EditAddressActivity.class));
        // The form counts as ready once the state spinner has an adapter and has been disabled,
        // which is the state the callers then type into.
        await(() -> ((android.widget.Spinner) add.findViewById(R.id.spnState)).getAdapter() != null
                && !add.findViewById(R.id.spnState).isEnabled());
        return add;
    }
}
