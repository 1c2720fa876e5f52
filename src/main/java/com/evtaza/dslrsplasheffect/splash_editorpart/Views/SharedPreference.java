/*
 * Wraps one private SharedPreferences file, PREFS_NAME. The instance string methods and the static
 * int counter methods read and write that same store. Writes use apply, so they return before the
 * value reaches disk.
 */
package com.evtaza.dslrsplasheffect.splash_editorpart.Views;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings (ad settings, device token) and the saved file counter.
 */
public class SharedPreference {

    private static final String PREFS_NAME = "dslr_splash_prefs";

    private SharedPreferences preferences;

    public SharedPreference(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public String getString(String key) {
        // Returns null for a key that was never stored.
        return preferences.getString(key, null);
    }

    public static int getPreferenceCount(Context context, String key, int defaultValue) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getInt(key, defaultValue);
    }

    public static void setPreferenceCount(Context context, String key, int value) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }
}
