/*
 * A FrameLayout that always measures itself and its children as a square whose side equals the
 * width the parent offers.
 */
package com.bradelor.moduleperson.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SquareGridLayouout extends FrameLayout {
    public SquareGridLayouout(@NonNull Context context) {
        super(context);
    }

    public SquareGridLayouout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareGridLayouout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec;
        // This first measurement only learns the width the parent allows; the height found here is
        // discarded.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int childWidthSize = getMeasuredWidth();
        int childHeightSize = getMeasuredHeight();
        // 高度与宽度相同，保持正方形
        expandSpec = MeasureSpec.makeMeasureSpec(childWidthSize,
                MeasureSpec.EXACTLY);
        // The width is passed as EXACTLY for both dimensions, so children and the final size
        // become width x width; for example, an offer of 300 wide and 500 tall yields 300x300.
        super.onMeasure(expandSpec, expandSpec);
    }
}
