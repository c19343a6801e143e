/*
 * A lazily made singleton over the preferences file "gallerel". The application context is used,
 * so holding the singleton does not keep an activity alive. Writes use apply, which updates memory
 * at once and writes to disk in the background.
 */
package com.sylato.homecloud.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's settings, kept in one SharedPreferences file. */
public class PreferenceUtil {

    private static PreferenceUtil instance;
    private final SharedPreferences prefs;

    private PreferenceUtil(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("gallerel", Context.MODE_PRIVATE);
    }

    /**
     * Only the context of the first call is used; contexts passed on later calls are ignored.
     */
    public static synchronized PreferenceUtil getInstance(Context context) {
        if (instance == null) {
            instance = new PreferenceUtil(context);
        }
        return instance;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    /**
     * A missing key gives an empty string, never null.
     */
    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /**
     * A missing key reads as 0.
     */
    public long getLong(String key) {
        return prefs.getLong(key, 0L);
    }
}
