/*
 * Adds a fixed gap, read from a dimension resource, to the right of every RecyclerView item and
 * draws nothing; the gap stays on the right side even in right-to-left layouts.
 */
package com.bravora.modulemain.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bravora.modulemain.R;

public class PIRDayDecoration extends RecyclerView.ItemDecoration
{
    private int mDividerHeight = 0;

    public PIRDayDecoration(Context context)
    {
        mDividerHeight = context.getResources().getDimensionPixelSize(R.dimen.common_utils_default_padding_8);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {
        super.getItemOffsets(outRect, view, parent, state);

        outRect.right = mDividerHeight;


    }
}
