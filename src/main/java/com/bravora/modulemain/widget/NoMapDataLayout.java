/*
 * A LinearLayout for the no-map-data view that swallows every touch reaching it, so touches are
 * not passed on to its parent or to views under it; children still get the first chance at them.
 */
package com.bravora.modulemain.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * 地图无数据布局
 */
public class NoMapDataLayout extends LinearLayout {
    public NoMapDataLayout(Context context) {
        super(context);
    }

    public NoMapDataLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NoMapDataLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        return true;
    }
}
