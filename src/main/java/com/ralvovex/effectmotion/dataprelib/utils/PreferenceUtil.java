/*
 * Each call fetches the default SharedPreferences for the given context and reads or writes one
 * typed value under key.
 */
package com.ralvovex.effectmotion.dataprelib.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Reads and writes values in the app's default SharedPreferences.
 */
public class PreferenceUtil {

    /**
     * Returns the stored string, or an empty string when nothing is stored under key.
     */
    public static String getStringPreference(Context context, String key) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getString(key, "");
    }

    public static void setStringPreference(Context context, String key, String value) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following get already sees the new value.
        preferences.edit().putString(key, value).apply();
    }

    public static int getIntegerPreference(Context context, String key, int defaultValue) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // defaultValue comes back only when key is absent; a value of another type stored under
        // key makes getInt throw ClassCastException.
        return preferences.getInt(key, defaultValue);
    }

    public static void setIntegerPreference(Context context, String key, int value) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        preferences.edit().putInt(key, value).apply();
    }
}
