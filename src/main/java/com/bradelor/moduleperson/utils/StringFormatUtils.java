package com.bradelor.moduleperson.utils;

import android.content.Context;

import com.bravora.modulesrc.SrcStringManager;

import java.util.Locale;

/**
 * Texts of the cloud service screens: service lengths, prices and counted labels.
 */
public class StringFormatUtils {

    /** Unit of a service length as the server sends it (service_ceil). */
    public static final int CEIL_DAY = 0;
    public static final int CEIL_MONTH = 1;
    public static final int CEIL_YEAR = 2;

    private StringFormatUtils() {
    }

    /**
     * A service length such as "30 days" or "1 month". A yearly length is shown in months
     * (12 months a year).
     */
    public static String CloudCeil2String(Context context, int ceil, int length) {
        if (ceil == CEIL_YEAR) {
            return CloudCeil2String(context, CEIL_MONTH, length * 12);
        }
        int res;
        if (ceil == CEIL_MONTH) {
            res = length > 1 ? SrcStringManager.SRC_months_plural : SrcStringManager.SRC_months;
        } else {
            res = length > 1 ? SrcStringManager.SRC_day_plural : SrcStringManager.SRC_day;
        }
        return length + " " + context.getString(res);
    }

    /**
     * A remaining time such as "5 days 3h": the length in the given unit followed by the hours
     * left over.
     */
    public static String CloudCeil2String02(Context context, int ceil, int length, int hours) {
        return CloudCeil2String(context, ceil, length) + " " + hours + "h";
    }

    /**
     * A price with its currency sign, for example "¥12.00" for RMB or "$3.50" for USD; an unknown
     * currency is written in front of the amount.
     */
    public static String CloudUnit2String(Context context, String currencyType, double price) {
        String amount = String.format(Locale.US, "%.2f", price);
        if (currencyType == null) {
            return amount;
        }
        switch (currencyType.toUpperCase(Locale.US)) {
            case "RMB":
            case "CNY":
                return "\u00a5" + amount;
            case "USD":
                return "$" + amount;
            case "EUR":
                return "\u20ac" + amount;
            case "GBP":
                return "\u00a3" + amount;
            case "JPY":
                return "\u00a5" + amount;
            default:
                return currencyType + " " + amount;
        }
    }

    /**
     * The string resource with the number put in: its %d (or %s) when it has one, otherwise the
     * number is appended.
     */
    public static String num2Format(Context context, int resId, int num) {
        String text = context.getString(resId);
        if (text.contains("%")) {
            try {
                return String.format(Locale.getDefault(), text, num);
            } catch (java.util.IllegalFormatException e) {
                // Not a number pattern: fall through and append.
            }
        }
        return text + " " + num;
    }
}
