/*
 * Draws a 1dp border around each visible RecyclerView child, on top of the children. The
 * constructor prepares one Paint with a width from DisplayUtil.dip2px and a color resource.
 * onDrawOver then reads each child's position and size and strokes four lines around it. No item
 * offsets are reserved, so each border overlaps the child's own edges.
 */
package com.bravora.commonutils.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bravora.commonutils.R;
import com.bravora.commonutils.utils.DisplayUtil;

public class MyItemDecoration extends RecyclerView.ItemDecoration {

    private Paint mPaint;
    private Context mContext;
    private int mDividerHeight;
    public MyItemDecoration(Context context) {

        mContext = context;
        mPaint = new Paint();
        mPaint.setStrokeWidth(DisplayUtil.dip2px(mContext,1.0f) );
        mPaint.setColor(mContext.getResources().getColor(R.color.src_line_c9));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

    /**
     * This two-argument overload is reached through RecyclerView.ItemDecoration's default
     * three-argument onDrawOver, which calls it.
     */
    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent) {
        int childCount = parent.getChildCount();
        for (int i = 0 ; i < childCount ; i ++){
            View child =  parent.getChildAt(i);
            // getX and getY include the view's translation, so the border follows a child while it
            // is being animated.
            float left = child.getX();
            float top = child.getY();
            int width = child.getWidth();
            int height = child.getHeight();
            float right = left + width;
            float bottom = top + height;
            // 在每个子项四周画边框
            canvas.drawLine( left, top, right, top, mPaint);
            canvas.drawLine( left, top, left, bottom, mPaint);
            canvas.drawLine( right,top, right, bottom, mPaint);
            canvas.drawLine( left, bottom, right, bottom, mPaint);
        }
        super.onDrawOver(canvas, parent);
    }
}
