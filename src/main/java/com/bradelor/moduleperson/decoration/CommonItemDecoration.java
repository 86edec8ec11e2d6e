/*
 * Reserves a gap below each RecyclerView item and paints a horizontal divider line inside it, with
 * colour, thickness and insets resolved once from resource ids. Every constructor funnels into
 * init, which converts the dimension resources to pixels and builds the single shared Paint.
 * getItemOffsets sizes the gap as divider height plus top inset, and onDraw draws into that same
 * gap, so the two must change together.
 */
package com.bradelor.moduleperson.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bradelor.moduleperson.R;

public class CommonItemDecoration extends RecyclerView.ItemDecoration {

    private static final int DIMEN_DEFAULT_DIVIDER_HEIGHT = R.dimen.common_utils_divider_height;

    private int mDividerHeight;
    private Paint mPaint;
    private int mColorId;
    private Context mContext;
    private int mPaddingLeft;
    private int mPaddingTop;
    private int mPaddingRight;
    private int mPaddingBottom;

    public CommonItemDecoration(Context context, int colorId) {
        mContext = context;
        init(context, colorId, DIMEN_DEFAULT_DIVIDER_HEIGHT, R.dimen.padding_0, R.dimen.padding_0, R.dimen.padding_0, R.dimen.padding_0);
    }

    /**
     * Top and bottom insets fall back to zero, so only the left and right insets come from the
     * caller.
     */
    public CommonItemDecoration(Context context, int colorId, int dimenDividerHeight, int dimenPaddingLeft, int dimenPaddingRight) {
        init(context, colorId, dimenDividerHeight, dimenPaddingLeft, R.dimen.padding_0, dimenPaddingRight, R.dimen.padding_0);
    }

    public CommonItemDecoration(Context context, int colorId, int dimenDividerHeight, int dimenPaddingLeft, int dimenPaddingTop, int dimenPaddingRight, int dimenPaddingBottom) {
        init(context, colorId, dimenDividerHeight, dimenPaddingLeft, dimenPaddingTop, dimenPaddingRight, dimenPaddingBottom);
    }

    /**
     * All dimension arguments are resource ids, not pixel values; getDimensionPixelSize rounds
     * each one to whole pixels, and the stroke width is taken from the resolved divider height.
     */
    private void init(Context context, int colorId, int dimenDividerHeight, int dimenPaddingLeft,
                      int dimenPaddingTop, int dimenPaddingRight, int dimenPaddingBottom) {
        this.mContext = context;
        this.mColorId = colorId;
        this.mDividerHeight = context.getResources().getDimensionPixelSize(dimenDividerHeight);
        this.mPaddingLeft = context.getResources().getDimensionPixelSize(dimenPaddingLeft);
        this.mPaddingTop = context.getResources().getDimensionPixelSize(dimenPaddingTop);
        this.mPaddingRight = context.getResources().getDimensionPixelSize(dimenPaddingRight);
        this.mPaddingBottom = context.getResources().getDimensionPixelSize(dimenPaddingBottom);
        mPaint = new Paint();
        mPaint.setColor(context.getResources().getColor(mColorId));
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(mDividerHeight);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Only the bottom offset is set, so each item's gap sits below it, and the bottom inset
        // plays no part in its size.
        outRect.bottom = mDividerHeight + mPaddingTop;
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(canvas, parent, state);

        int childCount = parent.getChildCount();
        // The right end is inset by both the RecyclerView's own right padding and the right inset.
        float xRight = parent.getWidth() - parent.getPaddingRight() - mPaddingRight;
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            // The last visible child's line starts at x 0 and runs the full width, while the
            // others start after the parent padding and the left inset.
            float xLeft = (i == childCount - 1) ? 0 : parent.getPaddingLeft() + mPaddingLeft;
            float y = child.getBottom() + mPaddingTop + mDividerHeight / 2f;
            // Both ends share the same y, centred in the divider gap, so the stroke runs level.
            canvas.drawLine(xLeft, y, xRight, y, mPaint);
        }
    }

    private int px2dp(float pxValue) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest value; with density 2, 31 px gives
        // 15.5 + 0.5, which is 16.
        return (int) (pxValue / scale + 0.5f);
    }

    public int dip2px(float dpValue) {
        float scale = mContext.getResources().getDisplayMetrics().density;
        // With density 3, 10 dp gives 30.5, which is truncated to 30 px.
        return (int) (dpValue * scale + 0.5f);
    }
}
