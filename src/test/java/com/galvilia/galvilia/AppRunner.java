/*
 * Drives the real app from launch to the home screen against the in-process shop server and prints
 * the visible text of each screen it reaches. A second method prints what a few library calls
 * return. It inherits the server, the outbound-network guard and the await, open and started
 * helpers from ShopTest. Screen text comes from a depth-first walk over the window's views.
 */
package com.galvilia.galvilia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.android.utilities.Preferences;
import com.android.utilities.broadcastreveivers.InternetAvailablityReceiver;
import com.galvilia.galvilia.activity.SplashActivity;
import com.galvilia.payucheckout.HashGenerationUtils;

import org.junit.AfterClass;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app in its host (Robolectric) against the shop server and prints each screen it reaches.
 * Not part of the test suite: run it with the README's start command.
 */
public class AppRunner extends ShopTest {

    @AfterClass
    public static void stopServer() {
        // The server is static and shared by every test in the class, so it is stopped once, after
        // all of them.
        server.stop();
    }

    @Test
    public void start() {
        System.out.println("shop server at " + server.baseUrl());
        // Splash is opened with the launcher action, as a device would start it.
        Activity splash = open(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        print(splash);
        // HomeActivity is opened with the very intent Splash started, so any extras Splash passes
        // arrive as they would on a device.
        Activity home = open(HomeActivity.class, started(splash, HomeActivity.class));
        // The home screen fills from server replies. More than five texts counts as loaded, and
        // await fails once its time limit passes.
        await(() -> texts(home.getWindow().getDecorView()).size() > 5);
        print(home);
    }

    @Test
    public void libraryExample() {
        Context context = RuntimeEnvironment.getApplication();
        // These values go into a file named "example", kept apart from other files' keys.
        Preferences.setBoolean("example", context, "onboarded", true);
        Preferences.setString("example", context, "city", "Pune");
        System.out.println("Preferences.getBoolean(onboarded) = " + Preferences.getBoolean("example", context, "onboarded", false));
        System.out.println("Preferences.getString(city) = " + Preferences.getString("example", context, "city", null));
        context.registerReceiver(new InternetAvailablityReceiver.AppInternetReceiver(
                new InternetAvailablityReceiver.InternetAlertReceiver() {
                    @Override
                    public void onInternetAvailable() {
                        System.out.println("InternetAvailablityReceiver relay: internet available");
                    }

                    @Override
                    public void onInternetUnavailable() {
                        System.out.println("InternetAvailablityReceiver relay: internet unavailable");
                    }
                }), new InternetAvailablityReceiver.InternetAvailablilityFilter(), Context.RECEIVER_EXPORTED);
        // The relay is called directly with the connectivity action string. Idling the main looper
        // then lets the registered receiver print its line.
        new InternetAvailablityReceiver().onReceive(context, new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        System.out.println("HashGenerationUtils.generateHashFromSDK(\"key|txn1|100|phone|Asha|a@b.in|||||||||||salt\") = "
                + HashGenerationUtils.INSTANCE.generateHashFromSDK("key|txn1|100|phone|Asha|a@b.in|||||||||||salt"));
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + " ==");
        for (String text : texts(activity.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // A hidden view's whole subtree is skipped, so text in gone or invisible panels is not
        // printed.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        // Buttons and edit fields extend TextView, so their labels and contents are included.
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim();
            if (!text.isEmpty()) {
                // Newlines become spaces so each text prints on one line; blank texts were already
                // dropped after trimming.
                out.add(text.replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.addAll(texts(group.getChildAt(i)));
            }
        }
        return out;
    }
}
