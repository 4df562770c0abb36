/*
 * Gives every screen test one shop server, started when the class is first loaded, and the tools
 * to drive Robolectric screens against it. open builds an activity through its whole start-up,
 * await pumps the main looper until a condition holds, and started finds the intent a screen
 * fired. text, type and click read and operate views by id. The server is static, so data made in
 * one test is still there in later ones.
 */
package com.galvilia.galvilia;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import shopserver.ShopServer;

/** Base of the job tests: the shop server runs in-process and the app's base address points at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTest {

    protected static final ShopServer server;

    static {
        // SDKs (Firebase, Facebook) reach out from their own threads: only this machine is reachable
        java.net.ProxySelector.setDefault(new java.net.ProxySelector() {
            @Override
            public java.util.List<java.net.Proxy> select(java.net.URI uri) {
                // Local hosts connect directly. Every other host is sent to a proxy at loopback
                // port 9, SOCKS for socket URIs and HTTP otherwise, so outside connections fail
                // instead of reaching the network.
                String h = uri.getHost();
                if (h != null && (h.equals("localhost") || h.startsWith("127."))) {
                    return java.util.List.of(java.net.Proxy.NO_PROXY);
                }
                java.net.InetSocketAddress dead = new java.net.InetSocketAddress(java.net.InetAddress.getLoopbackAddress(), 9);
                return java.util.List.of(new java.net.Proxy("socket".equals(uri.getScheme())
                        ? java.net.Proxy.Type.SOCKS : java.net.Proxy.Type.HTTP, dead));
            }

            @Override
            public void connectFailed(java.net.URI uri, java.net.SocketAddress sa, java.io.IOException e) {
            }
        });
        // The server is started with port 0, and the address it actually uses is read back through
        // baseUrl().
        server = ShopServer.start(0);
        // This is set in the static block, before any test opens a screen, so the app sees the
        // address from its first request.
        System.setProperty("galvilia.base_url", server.baseUrl());
    }

    /** Runs the main looper until the condition holds (network jobs answer from worker threads). */
    protected static void await(BooleanSupplier condition) {
        // 750 rounds, each an idle plus a 20 ms sleep, give a time limit of at least 15 seconds.
        for (int i = 0; i < 750; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt flag is restored and polling goes on.
                Thread.currentThread().interrupt();
            }
        }
        // One last check after time runs out, so that a failure carries this message.
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    protected static <A extends Activity> A open(Class<A> type, Intent intent) {
        // setup() takes the activity through create, start, post-create and resume, and makes it
        // visible.
        ActivityController<A> controller = Robolectric.buildActivity(type, intent).setup();
        return controller.get();
    }

    /** The intent with which the given screen starts the target screen, waiting for network replies. */
    protected static Intent started(Activity activity, Class<? extends Activity> target) {
        // A one-element array, so the lambda can record the match.
        Intent[] found = new Intent[1];
        await(() -> {
            // Each poll drains every intent the screen has started so far. Only the first one
            // aimed at the target is kept, and the others are consumed.
            for (Intent i = shadowOf(activity).getNextStartedActivity(); i != null; i = shadowOf(activity).getNextStartedActivity()) {
                if (found[0] == null && i.getComponent() != null && i.getComponent().getClassName().equals(target.getName())) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void type(Activity activity, int id, String value) {
        ((TextView) activity.findViewById(id)).setText(value);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        // Idling runs the work the click posted to the main thread before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
