package com.dalvafen.http.utils;

import android.content.Context;

import java.util.Locale;

/**
 * Language codes the services expect, from the phone's locale.
 */
public class LanguageUtil {

    private static Locale locale(Context context) {
        if (context != null && context.getResources() != null
                && context.getResources().getConfiguration().locale != null) {
            return context.getResources().getConfiguration().locale;
        }
        return Locale.getDefault();
    }

    public static boolean isZh(Context context) {
        return "zh".equalsIgnoreCase(locale(context).getLanguage());
    }

    public static boolean isDE(Context context) {
        return "de".equalsIgnoreCase(locale(context).getLanguage());
    }

    /**
     * e.g. "en", "zh-CN".
     */
    public static String getCurrentLanguage() {
        Locale locale = Locale.getDefault();
        String country = locale.getCountry();
        return country == null || country.isEmpty() ? locale.getLanguage() : locale.getLanguage() + "-" + country;
    }

    /**
     * The system language alone, e.g. "en".
     */
    public static String getCurrentSystemLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * Language of the cloud shop pages: "zh" for Chinese, otherwise "en".
     */
    public static String getCloudLanguage() {
        return "zh".equalsIgnoreCase(Locale.getDefault().getLanguage()) ? "zh" : "en";
    }
}
