/*
 * Exercises three library pieces under Robolectric. The first is Preferences keyed by file name.
 * The second is the InternetAvailablityReceiver relay, which turns connectivity broadcasts into up
 * and down callbacks. The third is the PayU hash helper. Each test builds its own state on the
 * shared Robolectric application context.
 */
package com.android.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.android.utilities.broadcastreveivers.InternetAvailablityReceiver;
import com.galvilia.payucheckout.HashGenerationUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** The library calls a caller makes. */
@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void preferencesKeepValuesPerFileAndObjectsAsJson() {
        // Reading before any write returns the default given, false here.
        assertFalse(Preferences.getBoolean("settings", context, "seen", false));
        Preferences.setBoolean("settings", context, "seen", true);
        Preferences.setString("settings", context, "name", "Asha");
        Preferences.setObject("settings", context, "pair", Arrays.asList("a", "b"));

        assertTrue(Preferences.getBoolean("settings", context, "seen", false));
        assertEquals("Asha", Preferences.getString("settings", context, "name", null));
        // A stored list comes back equal when it is read with List as the class.
        assertEquals(Arrays.asList("a", "b"), Preferences.getObject("settings", context, "pair", List.class));
        // another file holds its own values
        assertNull(Preferences.getString("other", context, "name", null));
        assertNull(Preferences.getObject("other", context, "pair", Map.class));
    }

    @Test
    public void connectivityRelayTellsTheReceiverWhetherTheNetworkIsUp() {
        List<String> heard = new ArrayList<>();
        InternetAvailablityReceiver.AppInternetReceiver app = new InternetAvailablityReceiver.AppInternetReceiver(
                new InternetAvailablityReceiver.InternetAlertReceiver() {
                    @Override
                    public void onInternetAvailable() {
                        heard.add("up");
                    }

                    @Override
                    public void onInternetUnavailable() {
                        heard.add("down");
                    }
                });
        // The app-side receiver registers with the library's own filter, so it hears whatever the
        // relay broadcasts.
        context.registerReceiver(app, new InternetAvailablityReceiver.InternetAvailablilityFilter(), Context.RECEIVER_EXPORTED);
        InternetAvailablityReceiver relay = new InternetAvailablityReceiver();

        // On the first broadcast Robolectric's default active network is connected, and the
        // assertion below expects it to be recorded as "up".
        relay.onReceive(context, new android.content.Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idling the main looper delivers the relayed broadcast before the network is changed.
        shadowOf(Looper.getMainLooper()).idle();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the second broadcast must be reported as "down".
        shadowOf(cm).setActiveNetworkInfo(null);
        relay.onReceive(context, new android.content.Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly two callbacks arrive, in order, one for each relayed broadcast.
        assertEquals(Arrays.asList("up", "down"), heard);
    }

    @Test
    public void payUHashIsSha512InLowerCaseHex() {
        String hash = HashGenerationUtils.INSTANCE.generateHashFromSDK("abc");
        // 128 hex digits make 64 bytes, the size of a SHA-512 digest.
        assertEquals(128, hash.length());
        assertEquals("ddaf35a193617abacc417349ae20413112e6fa4e89a97ea20a9eeee64b55d39a2192992a274fc1a836ba3c23a3feebbd454d4423643ce80e2a9ac94fa54ca49f", hash);
    }
}
