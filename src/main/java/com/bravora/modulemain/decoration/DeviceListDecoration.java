/*
 * Sets grid and list spacing for a device list RecyclerView from one divider dimension, chosen by
 * layout manager type. Grids get one divider on each inner side of a cell, none on the outer
 * edges, and two below every row except the last; linear lists get one divider below each item;
 * staggered grids and other managers get none below. The Paint holds the divider color and width,
 * and the layout direction is read once at construction.
 */
package com.bravora.modulemain.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.text.TextUtilsCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.bravora.modulemain.R;

import java.util.Locale;

public class DeviceListDecoration extends RecyclerView.ItemDecoration
{
    private static final String TAG = "DeviceListDecoration";

    private Context mContext;
    private Paint mPaint;
    private int mDividerHeight     = 0;

    /**
     * Read from the default locale once, so a later locale change needs a new decoration.
     */
    private final int mDirection;

    public DeviceListDecoration(Context context)
    {
        this.mContext      = context;
        mDividerHeight = context.getResources().getDimensionPixelSize(R.dimen.main_item_device_list_divider);

        mPaint = new Paint();
        mPaint.setStrokeWidth(mDividerHeight);
        mPaint.setAntiAlias(true);
        mPaint.setColor(mContext.getResources().getColor(R.color.src_c6));

        mDirection = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {
        super.getItemOffsets(outRect, view, parent, state);

        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager, so this test must come first or grids
        // would take the linear branch.
        if (layoutManager instanceof GridLayoutManager)
        {
            // Doubled so vertical gaps match horizontal ones, where two neighbouring cells each
            // give one divider: a 4 px divider yields 8 px gaps both ways.
            outRect.bottom = mDividerHeight * 2;

            GridLayoutManager manager = (GridLayoutManager) layoutManager;
            int column = manager.getSpanCount();
            int position = parent.getChildAdapterPosition(view);

            // With a span count of 1 every item lands here and gets only an inner-side divider.
            if (position % column == 0)
            {
                // 第一列靠左
                if (mDirection == View.LAYOUT_DIRECTION_LTR)
                {
                    outRect.left = 0;
                    outRect.right = mDividerHeight;
                }
                else
                {
                    outRect.right = 0;
                    outRect.left = mDividerHeight;
                }

            }
            else if (position % column == column - 1)
            {
                // 最后一列靠右
                if (mDirection == View.LAYOUT_DIRECTION_LTR)
                {
                    outRect.left = mDividerHeight;
                    outRect.right = 0;
                }
                else
                {
                    outRect.right = mDividerHeight;
                    outRect.left = 0;
                }
            }
            else
            {
                // 中间列靠中
                if (mDirection == View.LAYOUT_DIRECTION_LTR)
                {
                    // Middle columns use the divider on both sides, so both direction branches set
                    // the same values.
                    outRect.left = mDividerHeight;
                    outRect.right = mDividerHeight;
                }
                else
                {
                    outRect.right = mDividerHeight;
                    outRect.left = mDividerHeight;
                }
            }

            RecyclerView.Adapter adapter = parent.getAdapter();
            // Without an adapter the last row cannot be found, so it keeps the doubled bottom
            // spacing.
            if (adapter != null)
            {
                int itemCount = adapter.getItemCount();

                // Ceiling division: 10 items in 4 columns give 3 rows, so positions 8 and 9 form
                // row 2 and get no bottom spacing.
                int row = itemCount / column;
                if (itemCount % column != 0)
                {
                    row += 1;
                }

                if (position / column == (row - 1))
                {
                    // 最后一行
                    outRect.bottom = 0;
                }
            }

        } else if(layoutManager instanceof LinearLayoutManager)
        {
            // 水平流，竖直排列
            outRect.bottom = mDividerHeight;
        } else if (layoutManager instanceof StaggeredGridLayoutManager)
        {
            // 瀑布流
            outRect.bottom = 0;
        }
        else
        {
            // Like the linear and staggered branches, this one leaves top, left and right at the
            // zero set by the super call.
            outRect.bottom = 0;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state)
    {
        super.onDraw(c, parent, state);

        int childCount = parent.getChildCount();

        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

        if(layoutManager instanceof GridLayoutManager)
        {
            // 网格布局不绘制
        } else if(layoutManager instanceof LinearLayoutManager)
        {
            // 水平流，竖直排列
            int paddingLeft = parent.getPaddingLeft();
            int parentRight = parent.getMeasuredWidth();

            for (int i = 0; i < childCount; i++)
            {
                View childAt = parent.getChildAt(i);

                int top = childAt.getBottom();
            }

        } else if (layoutManager instanceof StaggeredGridLayoutManager)
        {
            // 瀑布流
        }

    }
}
