package com.bravora.commonutils.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.UUID;

/**
 * An id of this phone (this installation) that stays the same across restarts: made once at the
 * first start and kept in the app's preferences. The hardware ids are not read.
 */
public class DeviceIdUtils {

    private static final String PREFS_NAME = "device_id_prefs";
    private static final String KEY_DEVICE_ID = "device_id";

    private static volatile String sDeviceId;

    private DeviceIdUtils() {
    }

    /**
     * Loads the id, making and storing it on the first start. Called by the Application.
     */
    public static synchronized void initialize(Context context) {
        SharedPreferences prefs = context.getApplicationContext()
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_DEVICE_ID, null);
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_DEVICE_ID, id).commit();
        }
        sDeviceId = id;
    }

    /**
     * The id loaded by initialize, or null before it.
     */
    public static String getDeviceId() {
        return sDeviceId;
    }
}
