package com.bravora.commonutils.cache;

import android.content.Context;

/**
 * Device facts kept across runs. The new-connect id is the id (tutk or esee) of the device the
 * user has just added; the device list shows that device online once, then clears it.
 */
public class DeviceCache {

    private static final String SAVE_DEVICE_KEY = "device_key";
    private static final String KEY_NEW_CONNECT_ID = "new_connect_id";

    private DeviceCache() {
    }

    public static String getNewConnectId(Context context) {
        return context.getSharedPreferences(SAVE_DEVICE_KEY, Context.MODE_PRIVATE)
                .getString(KEY_NEW_CONNECT_ID, "");
    }

    public static void setNewConnectId(Context context, String connectId) {
        context.getSharedPreferences(SAVE_DEVICE_KEY, Context.MODE_PRIVATE).edit()
                .putString(KEY_NEW_CONNECT_ID, connectId).apply();
    }
}
