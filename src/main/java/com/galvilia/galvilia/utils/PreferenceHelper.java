/*
 * Wraps one private SharedPreferences file named after the package name followed by
 * "_preferences". Every change is written with apply(), which returns before the write reaches
 * disk.
 */
package com.galvilia.galvilia.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key-value store on SharedPreferences. A missing string reads as "", a missing
 * integer as 0.
 */
public class PreferenceHelper {

    private final SharedPreferences preferences;

    public PreferenceHelper(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public void addString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public String getString(String key) {
        // Missing keys read as an empty string, so callers test for "" rather than null; for
        // example, the account tests expect a signed-out LOGINID to equal "".
        return preferences.getString(key, "");
    }

    public void addInteger(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public int getInteger(String key) {
        return preferences.getInt(key, 0);
    }

    public void addBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }

    public void removeKey(String key) {
        // Has the same effect as remove.
        remove(key);
    }

    public void clear() {
        // Removes every key in the file.
        preferences.edit().clear().apply();
    }
}
