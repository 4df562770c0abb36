// Stand-in for Google Analytics' Tracker: keeps the screen name and sends nothing anywhere.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {
    private String screenName;

    Tracker() {
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void enableExceptionReporting(boolean enable) {
    }

    public void enableAutoActivityTracking(boolean enable) {
    }

    /** Drops the hit: no analytics service is reached. */
    public void send(Map<String, String> params) {
    }
}
