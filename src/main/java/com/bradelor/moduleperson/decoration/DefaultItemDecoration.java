package com.bradelor.moduleperson.decoration;

import android.content.Context;

import com.bradelor.moduleperson.R;

/**
 * The list divider used across this module: a CommonItemDecoration whose arguments come in the
 * order (height, colour[, left inset, right inset]), all as resource ids.
 */
public class DefaultItemDecoration extends CommonItemDecoration {

    public DefaultItemDecoration(Context context, int dimenDividerHeight, int colorId) {
        super(context, colorId, dimenDividerHeight, R.dimen.padding_0, R.dimen.padding_0);
    }

    public DefaultItemDecoration(Context context, int dimenDividerHeight, int colorId,
                                 int dimenPaddingLeft, int dimenPaddingRight) {
        super(context, colorId, dimenDividerHeight, dimenPaddingLeft, dimenPaddingRight);
    }
}
