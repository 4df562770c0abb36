/*
 * Reports whether the device has an active network that is connected, by asking the system
 * ConnectivityManager for its current default network.
 */
package com.android.utilities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Checks on the device state.
 */
public class Validation {

    public static class Network {

        public static boolean isConnected(Context context) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            // With no default network getActiveNetworkInfo returns null, which counts as not
            // connected.
            return info != null && info.isConnected();
        }
    }
}
