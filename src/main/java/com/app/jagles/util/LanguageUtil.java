package com.app.jagles.util;

import android.content.Context;

import java.util.Locale;

/**
 * Language checks against the locale the app's resources use.
 */
public class LanguageUtil {

    /**
     * True when the app shows Chinese.
     */
    public static boolean isZh(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        return locale != null && "zh".equals(locale.getLanguage());
    }
}
