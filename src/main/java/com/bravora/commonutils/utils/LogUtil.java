package com.bravora.commonutils.utils;

import android.util.Log;

/**
 * Debug log with one tag for the whole app.
 */
public class LogUtil {

    private static final String TAG = "JALog";

    public static void d(String msg) {
        Log.d(TAG, msg == null ? "null" : msg);
    }
}
