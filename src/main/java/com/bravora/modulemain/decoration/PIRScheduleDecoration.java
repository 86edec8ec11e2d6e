/*
 * Adds the default padding dimension as a gap below every RecyclerView item and draws nothing.
 */
package com.bravora.modulemain.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bravora.modulemain.R;

public class PIRScheduleDecoration extends RecyclerView.ItemDecoration
{

    private int mDividerHeight = 0;

    private int mColumn;


    public PIRScheduleDecoration(Context context, int column)
    {
        mDividerHeight = context.getResources().getDimensionPixelSize(R.dimen.common_utils_default_padding);

        mColumn = column;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {
        super.getItemOffsets(outRect, view, parent, state);
        // Every position gets the gap, the last included, so the list also ends with one gap below
        // its final item.
        outRect.bottom = mDividerHeight;
    }


}
