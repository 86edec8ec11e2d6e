/*
 * Reserves a divider-height strip under every RecyclerView item and draws a line across it,
 * letting a listener choose per adapter position only whether the line is inset from both ends.
 * Every item gets the space, and every attached child with an adapter position gets the line. The
 * listener is called in onDraw without a null check, so it must be supplied.
 */
package com.bravora.modulemain.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bravora.modulemain.R;

public class VideoBackupItemDecoration extends RecyclerView.ItemDecoration
{
    private static final String TAG = "SettingItemDecoration";

    private Context mContext;
    private Paint mPaint;
    private int mDividerHeight     = 0;
    private int mPaddingWidth     = 0;
    private OnPaddingListener mListener;

    public VideoBackupItemDecoration(Context context, OnPaddingListener listener)
    {
        this.mContext      = context;
        mListener = listener;
        mPaint = new Paint();
        mPaint.setColor(mContext.getResources().getColor(R.color.src_line_c9));
        // The stroke width is set below, once mDividerHeight has been read.
        mPaint.setAntiAlias(true);

        mDividerHeight = context.getResources().getDimensionPixelSize(R.dimen.common_utils_divider_height);
        mPaint.setStrokeWidth(mDividerHeight);
        // Each end of an inset line moves in by this much: a child 300 px wide with a 16 px inset
        // gets a 268 px line.
        mPaddingWidth = context.getResources().getDimensionPixelOffset(R.dimen.common_utils_default_padding);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {
        super.getItemOffsets(outRect, view, parent, state);

        outRect.bottom = mDividerHeight;

    }



    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state)
    {
        super.onDraw(c, parent, state);

        int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++)
        {
            View childAt = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(childAt);
            // -1 is NO_POSITION, for example a child animating out; the listener is not asked
            // about it.
            if (position == -1)
            {
                continue;
            }

            int top = childAt.getBottom();
            int bottom = top + mDividerHeight;

            int left;
            int right;
            if (mListener.enablePadding(position))
            {
                left = childAt.getLeft() + mPaddingWidth;
                right = childAt.getRight() - mPaddingWidth;
            }
            else
            {
                left = childAt.getLeft();
                right = childAt.getRight();
            }

                // Drawn at the strip's vertical centre with a stroke as thick as the strip, so the
                // line fills it.
                c.drawLine(left, (top + bottom) / 2f, right, (top + bottom) / 2f, mPaint);

        }
    }

    public interface OnPaddingListener
    {

        boolean enablePadding(int position);
    }
}
