package com.bravora.commonutils.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 通用的 RecyclerView 横向 Divider 样式（在底部画 Divider）
 */
public class CommonItemDecoration extends RecyclerView.ItemDecoration {
    // 线 的颜色
    private int mColorId;
    // 线 的高度
    private int mDividerHeight;
    private int mPaddingLeft;
    private int mPaddingRight;
    private Paint mPaint;
    private Context mContext;

    /**
     * 不规定高度，使用默认高度 px2dp(2)
     *
     * @param context
     * @param colorId
     */
    public CommonItemDecoration(Context context, int colorId) {
        mContext = context;
        // The default height goes through px2dp, so on a density of 3 it is (int)(2 / 3 + 0.5) = 1
        // px, not 2. mContext is assigned first because px2dp reads it.
        init(context, colorId, px2dp(2.0f), 0, 0);
    }

    /**
     * 构造时规定线的高度
     *
     * @param context
     * @param colorId
     * @param dividerHeight
     * @param paddingLeft
     * @param paddingRight
     */
    public CommonItemDecoration(Context context, int colorId, int dividerHeight, int paddingLeft, int paddingRight) {
        init(context, colorId, dividerHeight, paddingLeft, paddingRight);
    }

    /**
     * 初始化设置
     *
     * @param context
     * @param colorId
     * @param dividerHeight
     * @param paddingLeft
     * @param paddingRight
     */
    private void init(Context context, int colorId, int dividerHeight, int paddingLeft, int paddingRight) {
        mContext = context;
        mColorId = colorId;
        mDividerHeight = dividerHeight;
        mPaddingLeft = paddingLeft;
        mPaddingRight = paddingRight;

        mPaint = new Paint();
        // colorId is used directly as a color value and is not resolved as a resource id.
        mPaint.setColor(mColorId);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(mDividerHeight);// 线的高度
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Reserves exactly the divider height under every item, including the last one, so onDraw
        // has room below each child.
        outRect.bottom = mDividerHeight;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int childCount = parent.getChildCount();

        float lineStartX = parent.getPaddingLeft() + mPaddingLeft;
        // The line stops at the parent's width minus padding, in the same local space as the start.
        float lineStopX = parent.getWidth() - parent.getPaddingRight() - mPaddingRight;

        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);// 拿到第i项 相对列表的偏移量，下边需要用
            float lineStartY = child.getBottom() + mDividerHeight / 2f;// child的底部Y值相等
            // drawLine runs horizontally through the middle of the reserved space, so the stroke
            // covers exactly the divider height below the child.
            float lineStopY = lineStartY;
            c.drawLine(
                    lineStartX,
                    lineStartY,
                    lineStopX,
                    lineStopY,
                    mPaint
            );
        }
    }

    //像素转换为dp
    private int px2dp(float pxValue) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        // Divides by density and rounds half up, e.g. 2 px at density 2 gives (int)(1.0 + 0.5) =
        // 1.
        return (int) (pxValue / scale + 0.5f);
    }
}
