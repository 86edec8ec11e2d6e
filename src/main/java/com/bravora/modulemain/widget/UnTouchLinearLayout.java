/*
 * LinearLayout that, while disabled, intercepts every touch so none reach its children; when
 * enabled it intercepts nothing and touches flow to its children as usual.
 */
package com.bravora.modulemain.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class UnTouchLinearLayout extends LinearLayout {

    public UnTouchLinearLayout(Context context) {
        super(context);
    }

    public UnTouchLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !isEnabled();
    }
}
