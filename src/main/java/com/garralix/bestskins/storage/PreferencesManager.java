/*
 * Wraps one private SharedPreferences file in a process-wide singleton with string and boolean
 * accessors. Writes are queued with apply, and reads fall back to defaults when a key is absent.
 */
package com.garralix.bestskins.storage;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesManager {
    private static PreferencesManager instance;
    private SharedPreferences preferences;

    private PreferencesManager(Context context) {
        preferences = context.getSharedPreferences("ModsPreferences", Context.MODE_PRIVATE);
    }

    /**
     * Only the first caller's context is used; later calls return the same instance and ignore
     * their argument.
     */
    public static PreferencesManager getInstance(Context context) {
        if (instance == null) {
            instance = new PreferencesManager(context);
        }
        return instance;
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public boolean getBoolean(String key) {
        // A missing key reads as false.
        return preferences != null && preferences.getBoolean(key, false);
    }

    public String getString(String key) {
        // A missing key reads as an empty string.
        return preferences != null ? preferences.getString(key, "") : "";
    }
}
