/*
 * Spaces RecyclerView items with the default padding on the left, top and right of each, adding
 * bottom padding only to the last adapter item, so neighbours share one gap instead of two.
 */
package com.bravora.modulemain.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bravora.modulemain.R;

public class RecordScheduleDecoration extends RecyclerView.ItemDecoration
{

    private int mDividerHeight = 0;

    public RecordScheduleDecoration(Context context)
    {
        mDividerHeight = context.getResources().getDimensionPixelSize(R.dimen.common_utils_default_padding);

    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {
        super.getItemOffsets(outRect, view, parent, state);

        int itemCount = parent.getAdapter().getItemCount();
        int position = parent.getChildAdapterPosition(view);

        outRect.left = mDividerHeight;
        outRect.top = mDividerHeight;
        outRect.right = mDividerHeight;

        // A removed view reports -1, which matches here only when the adapter is empty.
        if (position == (itemCount - 1))
        {
            outRect.bottom = mDividerHeight;
        }

    }


}
