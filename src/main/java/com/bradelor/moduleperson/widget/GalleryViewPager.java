package com.bradelor.moduleperson.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

/**
 * The pager of the local gallery. Its pages are zoomable PhotoViews, whose pinch gestures can
 * leave ViewPager with a pointer index it no longer knows; such an event is dropped here instead
 * of crashing the screen.
 */
public class GalleryViewPager extends ViewPager {
    private static final String TAG = "GalleryViewPager";

    public GalleryViewPager(Context context) {
        super(context);
    }

    public GalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "intercept: " + e.getMessage());
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "touch: " + e.getMessage());
            return false;
        }
    }
}
