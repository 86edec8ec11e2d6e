package com.bravora.commonutils.helper;

import android.graphics.Color;

/**
 * Colour conversions.
 */
public class ColorHelper {

    /**
     * The red, green and blue parts (0-255) of a colour given as "#RRGGBB" or "#AARRGGBB"
     * (the '#' may be left out).
     */
    public static int[] color2Rgb(String color) {
        String text = color.startsWith("#") ? color : "#" + color;
        int value = Color.parseColor(text);
        return new int[]{Color.red(value), Color.green(value), Color.blue(value)};
    }
}
