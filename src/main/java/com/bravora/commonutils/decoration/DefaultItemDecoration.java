package com.bravora.commonutils.decoration;

import android.content.Context;
import android.support.v4.content.ContextCompat;

/**
 * The list divider of the common module: a CommonItemDecoration given as resource ids, in the
 * order (height dimen, colour), as moduleperson's DefaultItemDecoration takes them. The ids are
 * resolved here, because CommonItemDecoration takes a colour value and a height in pixels.
 */
public class DefaultItemDecoration extends CommonItemDecoration {

    public DefaultItemDecoration(Context context, int dimenDividerHeight, int colorId) {
        super(context, ContextCompat.getColor(context, colorId),
                context.getResources().getDimensionPixelSize(dimenDividerHeight), 0, 0);
    }
}
