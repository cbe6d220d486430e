/*
 * Wraps one private SharedPreferences file; the get and put variants with other names call the
 * same few methods, so they read and write the same keys. Every write commits synchronously.
 */
package com.jalladex.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One named SharedPreferences file (the login/settings store "SHARE_LOGIN_TAG"). Strings read
 * as "" and booleans as false when the key is missing.
 */
public final class SharedPreferencesHelper {

    private final SharedPreferences prefs;

    public SharedPreferencesHelper(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        // A missing key reads as "", so callers cannot tell it from an empty value; contains tells
        // them apart.
        return prefs.getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public String get(String key) {
        return getString(key);
    }

    public String getValue(String key) {
        return getString(key);
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }

    public void putString(String key, String value) {
        // commit writes to disk before returning; its success flag is dropped.
        prefs.edit().putString(key, value).commit();
    }

    public void putValue(String key, String value) {
        putString(key, value);
    }

    public void saveString(String key, String value) {
        putString(key, value);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).commit();
    }

    /** Booleans are stored as booleans, anything else as its text. */
    public void put(String key, Object value) {
        if (value instanceof Boolean) {
            putBoolean(key, (Boolean) value);
        } else {
            // A null value goes through putString, which SharedPreferences treats as removing the
            // key; numbers are stored as text, e.g. 12 as "12".
            putString(key, value == null ? null : String.valueOf(value));
        }
    }
}
