/*
 * Draws a grid of divider lines over the visible children of a `RecyclerView`. For each child
 * there is one line along its bottom edge and one just past its right edge, both in the paint set
 * up in the constructor. `getItemOffsets` reserves no space, so the lines are painted over item
 * bounds, not into gaps.
 */
package com.dalvafen.device.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bravora.modulesrc.R;

/**
 * 设备选择页分割线
 */

public class DeviceTypeDecoration extends RecyclerView.ItemDecoration {
    private int mDividerHeight;
    private Paint mPaint;

    public DeviceTypeDecoration(Context context, int dividerHeight){
        mDividerHeight = dividerHeight;
        mPaint = new Paint();
        // The stroke width equals the divider height, so each line is exactly `mDividerHeight`
        // thick.
        mPaint.setStrokeWidth(mDividerHeight);
        mPaint.setColor(context.getResources().getColor(R.color.src_line_c9));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The base implementation leaves all offsets at zero, so no gap is reserved for the lines.
        super.getItemOffsets(outRect, view, parent, state);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // This runs after the children draw, so the lines sit on top of item content.
        super.onDrawOver(c, parent, state);
        int count = parent.getChildCount();
        for(int index = 0; index < count; index++){
            View view = parent.getChildAt(index);
            //绘制水平分割线
            drawHorizontalLine(c, view);
            //绘制竖直分割线
            drawVerticalLine(c, view);
        }
    }

    private void drawHorizontalLine(Canvas canvas, View view){
        int startX = view.getLeft();
        // The line is centred half a thickness above the bottom. For example, with bottom 200 and
        // height 2, y is 199 and the stroke covers 198 to 200, inside the child.
        float y = view.getBottom() - mDividerHeight / 2f;
        int endX = view.getRight();
        canvas.drawLine(startX, y, endX, y, mPaint);
    }

    private void drawVerticalLine(Canvas canvas, View view){
        int startY = view.getTop();
        int stopY = view.getBottom();
        // This line is centred half a thickness past the right edge. For example, with right 300
        // and height 2, x is 301 and the stroke covers 300 to 302, outside the child.
        float x = view.getRight() + mDividerHeight / 2f;
        canvas.drawLine(x, startY, x, stopY, mPaint);
    }

}
