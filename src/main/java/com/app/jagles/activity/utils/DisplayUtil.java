/*
 * Converts dp to pixels by the screen density, rounding positive values: 10 dp at density 2.75
 * gives 28.
 */
package com.app.jagles.activity.utils;

import android.content.Context;

/**
 * Size conversions for list screens.
 */
public class DisplayUtil {

    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
