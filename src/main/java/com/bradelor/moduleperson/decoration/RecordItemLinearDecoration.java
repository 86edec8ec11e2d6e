/*
 * Pads each list item above and below and draws a divider between consecutive visible items, with
 * padding, colour and thickness read from resources. getItemOffsets creates the gap, and onDraw
 * paints the line inside it.
 */
package com.bradelor.moduleperson.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bradelor.moduleperson.R;

public class RecordItemLinearDecoration extends RecyclerView.ItemDecoration {

    //分割线颜色
    private static final int COL_DIVIDER = R.color.src_line_c9;
    private static final int DIMEN_ITEM_PADDING = R.dimen.record_item_linear_padding;
    private static final int DIMEN_DIVIDER_HEIGHT = R.dimen.common_utils_divider_height;

    private Context mContext;
    private int mItemPadding;
    private Paint mPaint;

    public RecordItemLinearDecoration(Context context) {
        this.mContext = context;
        mItemPadding = mContext.getResources().getDimensionPixelOffset(DIMEN_ITEM_PADDING);
        mPaint = new Paint();
        mPaint.setColor(mContext.getResources().getColor(COL_DIVIDER));
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(mContext.getResources().getDimensionPixelSize(DIMEN_DIVIDER_HEIGHT));
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(canvas, parent, state);

        int childCount = parent.getChildCount();
        float xRight = parent.getRight();
        // Stopping at childCount - 1 leaves no divider under the last visible child.
        for (int i = 0; i < childCount - 1; i++) {
            View child = parent.getChildAt(i);

            float xLeft = 0;
            // child.getBottom() + mItemPadding is where this item's bottom offset meets the next
            // item's top offset, which is the middle of the gap.
            float y = child.getBottom() + mItemPadding;
            canvas.drawLine(xLeft, y, xRight, y + mContext.getResources().getDimensionPixelSize(DIMEN_DIVIDER_HEIGHT), mPaint);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        // The same padding above and below each item makes the gap between two items twice
        // mItemPadding.
        outRect.set(0, mItemPadding, 0, mItemPadding);
    }
}
