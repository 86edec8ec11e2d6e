/*
 * A ViewPager that adds no behaviour and only provides the constructors used from code and from a
 * layout.
 */
package com.bravora.modulemain.dialog.date;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class DateViewPager extends ViewPager {

    public DateViewPager(Context context) {
        super(context);
    }

    public DateViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
