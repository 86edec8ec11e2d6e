package com.bradelor.moduleperson.dialog.date;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * A ViewPager that only forwards the two standard constructors and adds no behaviour.
 */
public class DateViewPager extends ViewPager {


    public DateViewPager(Context context) {
        super(context);
    }

    public DateViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
