package com.bravora.commonutils.utils;

import android.content.Context;

import java.util.Locale;

/**
 * The language the app shows and the system's language.
 */
public class LanguageUtil {

    private static Locale locale(Context context) {
        return context.getResources().getConfiguration().locale;
    }

    public static boolean isZh(Context context) {
        return "zh".equalsIgnoreCase(locale(context).getLanguage());
    }

    public static boolean isDE(Context context) {
        return "de".equalsIgnoreCase(locale(context).getLanguage());
    }

    /**
     * The system language as language-country, e.g. "en-US", or the language alone.
     */
    public static String getCurrentSystemLanguage() {
        Locale locale = Locale.getDefault();
        String country = locale.getCountry();
        return country == null || country.isEmpty() ? locale.getLanguage() : locale.getLanguage() + "-" + country;
    }
}
