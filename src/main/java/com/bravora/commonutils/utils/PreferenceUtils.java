package com.bravora.commonutils.utils;

import android.content.Context;

/**
 * Small values (e.g. the last Wi-Fi name and password entered, whether a guide was shown) in a
 * private preferences file.
 */
public class PreferenceUtils {

    private static final String PREFERENCE_NAME = "preference_utils";

    public static void setString(Context context, String key, String value) {
        context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static void setBoolean(Context context, String key, boolean value) {
        context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    /**
     * The stored value, "" when none.
     */
    public static String getString(Context context, String key) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).getString(key, "");
    }
}
