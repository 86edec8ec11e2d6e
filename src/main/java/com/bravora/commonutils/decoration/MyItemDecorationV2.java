/*
 * Base class for a RecyclerView decoration that draws a border on each item, with the four edge
 * widths chosen by a subclass. For each visible child, onDrawOver asks getBroaderWith to fill the
 * shared Rect for that index. It then strokes only the edges with a positive width, setting the
 * Paint's stroke width before each line. Nothing is reserved through item offsets, so borders are
 * painted over the children.
 */
package com.bravora.commonutils.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bravora.commonutils.R;

/**
 * 自定义ItemDecoration，可设置四周边框
 */

public abstract class MyItemDecorationV2 extends RecyclerView.ItemDecoration {

    private Paint mPaint;
    private Rect mRect;

    protected MyItemDecorationV2(Context context) {
        mPaint = new Paint();
        mPaint.setColor(context.getResources().getColor(R.color.src_line_c9));
        mRect = new Rect();
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            // The index is the child's position among currently attached views, not its adapter
            // position. mRect is reused for every child, so a subclass should set all four sides
            // on each call, or values from the previous child remain.
            getBroaderWith(mRect, i);
            View child = parent.getChildAt(i);
            // A child whose four widths are all zero or negative gets no border at all.
            if (mRect.left > 0 || mRect.top > 0 || mRect.right > 0 || mRect.bottom > 0) {
                // 子项的位置和大小
                float left = child.getX();
                float top = child.getY();
                int width = child.getWidth();
                int height = child.getHeight();

                if (mRect.top > 0) {
                    // Each stroke is centred on the edge, so a top width of 4 paints 2px above the
                    // child and 2px inside it.
                    mPaint.setStrokeWidth(1.0f * mRect.top);
                    c.drawLine(left, top, left + width, top, mPaint);
                }
                if (mRect.left > 0) {
                    mPaint.setStrokeWidth(1.0f * mRect.left);
                    c.drawLine(left, top, left, top + height, mPaint);
                }
                if (mRect.right > 0) {
                    mPaint.setStrokeWidth(1.0f * mRect.right);
                    c.drawLine(left + width, top, left + width, top + height, mPaint);
                }
                if (mRect.bottom > 0) {
                    mPaint.setStrokeWidth(1.0f * mRect.bottom);
                    c.drawLine(left, top + height, left + width, top + height, mPaint);
                }
            }
        }
        super.onDrawOver(c, parent, state);
    }

    /**
     * 设置四边填充
     *
     * @param outRect
     * @param position
     */
    public abstract void getBroaderWith(Rect outRect, int position);
}
