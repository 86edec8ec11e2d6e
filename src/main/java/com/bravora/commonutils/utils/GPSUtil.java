package com.bravora.commonutils.utils;

import android.content.Context;
import android.location.LocationManager;

/**
 * Location service state; Wi-Fi scans need it on since Android 8.
 */
public class GPSUtil {

    /**
     * True when GPS or network location is switched on.
     */
    public static boolean isEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return false;
        }
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
