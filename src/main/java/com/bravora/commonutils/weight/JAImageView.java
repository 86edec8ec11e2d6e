/*
 * Image view that draws through AppCompatImageView but catches and discards any Exception raised
 * while drawing, so a failing draw just leaves that frame's image unpainted.
 */
package com.bravora.commonutils.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 绘制时忽略异常的 ImageView
 */
public class JAImageView extends AppCompatImageView {

    public JAImageView(Context context) {
        super(context);
    }

    public JAImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public JAImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Only Exception is caught; Errors still propagate.
        try {
            super.onDraw(canvas);
        } catch (Exception ignore) {

        }
    }
}
