/*
 * Image view that gives press feedback by dimming itself: while pressed its alpha is 0.4, and it
 * returns to fully opaque once released.
 */
package com.bravora.modulemain.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class PressedImageView extends AppCompatImageView {

    public PressedImageView(Context context) {
        super(context);
    }

    public PressedImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PressedImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setPressed(boolean pressed) {
        // The super call keeps the normal pressed state for drawables before the alpha changes.
        super.setPressed(pressed);
        if (pressed) {
            setAlpha(0.4f);
        } else {
            setAlpha(1f);
        }
    }
}
