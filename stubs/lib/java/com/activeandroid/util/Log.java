// Stand-in for ActiveAndroid's util.Log: forwards to android.util.Log.
package com.activeandroid.util;

/**
 * A null message is logged as the text null; android.util.Log itself throws on a null message.
 */
public final class Log {
    private Log() {
    }

    public static int d(String tag, String msg) {
        return android.util.Log.d(tag, String.valueOf(msg));
    }

    public static int e(String tag, String msg) {
        return android.util.Log.e(tag, String.valueOf(msg));
    }
}
