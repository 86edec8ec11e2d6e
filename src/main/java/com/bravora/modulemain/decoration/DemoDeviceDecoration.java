/*
 * Sets spacing around RecyclerView items from one dimension resource: every item gets it above,
 * and under a GridLayoutManager the sides are split by column and the last row also gets it below.
 * Outer edges get the full spacing and inner sides half, swapped for right-to-left locales, whose
 * direction is read once from the default locale at construction.
 */
package com.bravora.modulemain.decoration;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.text.TextUtilsCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bravora.modulemain.R;

import java.util.Locale;

public class DemoDeviceDecoration extends RecyclerView.ItemDecoration
{
    private static final String TAG = "DemoDeviceDecoration";

    private Context mContext;
    private Paint mPaint;
    private int mDividerHeight     = 0;

    /**
     * Compared with View.LAYOUT_DIRECTION_LTR; the -1 start value never survives, since both
     * constructors run the first one's assignment.
     */
    private int mDirection = -1;

    public DemoDeviceDecoration(Context context)
    {
        this.mContext      = context;
        mDividerHeight = context.getResources().getDimensionPixelSize(R.dimen.common_utils_default_padding_8);

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mDirection = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault());
    }

    public DemoDeviceDecoration(Context context, int height)
    {
        this(context);

        // The height argument is a dimension resource id, not pixels, and it replaces the default
        // spacing.
        mDividerHeight = context.getResources().getDimensionPixelSize(height);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {
        super.getItemOffsets(outRect, view, parent, state);

        outRect.top = mDividerHeight;

        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager)
        {
            // 分割线偏移逻辑
            GridLayoutManager manager = (GridLayoutManager) parent.getLayoutManager();
            int column = manager.getSpanCount();
            int position = parent.getChildAdapterPosition(view);
            int itemCount = parent.getAdapter().getItemCount();

            // Column is position modulo span count; with 3 columns, position 8 gives (8 / 3 + 1) *
            // 3 - 1 = 8, the last column. Two half spacings meet between columns, so every gap
            // equals one full spacing; with one column every item takes this first branch.
            if (position % column == 0)
            {
                // 第一列靠左
                if (mDirection == View.LAYOUT_DIRECTION_LTR)
                {
                    outRect.left = mDividerHeight;
                    outRect.right = mDividerHeight / 2;
                }
                else
                {
                    outRect.right = mDividerHeight;
                    outRect.left = mDividerHeight / 2;
                }

            }
            else if (position == (position / column + 1) * column - 1)
            {
                // 最后一列靠右
                if (mDirection == View.LAYOUT_DIRECTION_LTR)
                {
                    outRect.left = mDividerHeight / 2;
                    outRect.right = mDividerHeight;
                }
                else
                {
                    outRect.right = mDividerHeight / 2;
                    outRect.left = mDividerHeight;
                }
            }
            else
            {
                // 中间列靠中
                outRect.left = mDividerHeight / 2;
                outRect.right = mDividerHeight / 2;
            }

            // Row count rounds up: 7 items in 3 columns give 3 rows, so only position 6 is in row
            // 2 and gets bottom spacing.
            int row = itemCount / column;
            if (itemCount % column != 0)
            {
                row += 1;
            }

            if (position / column == (row - 1))
            {
                // 最后一行
                outRect.bottom = mDividerHeight;
            }
        }
    }

}
