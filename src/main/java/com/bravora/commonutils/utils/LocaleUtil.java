package com.bravora.commonutils.utils;

import java.util.Locale;

/**
 * The locale the app currently runs in; the application updates it when the system's
 * configuration changes.
 */
public class LocaleUtil {

    private static LocaleUtil sInstance;

    private Locale mLocale;

    private LocaleUtil() {
        mLocale = Locale.getDefault();
    }

    public static synchronized LocaleUtil getInstance() {
        if (sInstance == null) {
            sInstance = new LocaleUtil();
        }
        return sInstance;
    }

    public synchronized Locale getLocale() {
        return mLocale;
    }

    public synchronized void updateLocale(Locale locale) {
        if (locale != null) {
            mLocale = locale;
        }
    }
}
