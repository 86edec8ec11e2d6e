package com.bravora.commonutils.utils;

import android.os.Build;

/**
 * The phone's make, model and Android version, for logs.
 */
public class PhoneUtil {

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getVersion() {
        return Build.VERSION.RELEASE;
    }
}
