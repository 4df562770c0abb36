// Stand-in for Google Analytics v4 (play-services-analytics cannot load beside Play services 17): hands out local trackers.
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics {
    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /** The configuration resource (tracking id etc.) is not read: nothing is ever sent. */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
