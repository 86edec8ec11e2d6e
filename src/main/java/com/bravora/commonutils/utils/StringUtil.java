package com.bravora.commonutils.utils;

import java.util.Locale;

/**
 * Text formatting of amounts.
 */
public class StringUtil {

    /**
     * A data amount in MB as text: "512.00M" below 1024 MB, "1.50G" from there on.
     */
    public static String formatFlow(float flowMB) {
        if (flowMB >= 1024) {
            return String.format(Locale.US, "%.2fG", flowMB / 1024f);
        }
        return String.format(Locale.US, "%.2fM", flowMB);
    }
}
