package com.bradelor.moduleperson.widget;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * A Scroller whose scrolls all last the duration set with setDuration, put into a ViewPager so
 * its page changes can be slowed down or sped up. Until a duration is set, scrolls keep the
 * duration they were asked for.
 */
public class FixedSpeedScroller extends Scroller {

    /** Scroller's own default duration, in milliseconds. */
    private static final int DEFAULT_DURATION = 250;

    /** Milliseconds; 0 or less means "keep the requested duration". */
    private int mDuration;

    public FixedSpeedScroller(Context context) {
        super(context);
    }

    public FixedSpeedScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        startScroll(startX, startY, dx, dy, mDuration > 0 ? mDuration : DEFAULT_DURATION);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, mDuration > 0 ? mDuration : duration);
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

}
