/*
 * Adds a gap of `mDividerHeight` below each list item except the last, so no gap follows the final
 * row.
 */
package com.dalvafen.device.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class LanDevicesDecoration extends RecyclerView.ItemDecoration {
    private int mDividerHeight;

    public LanDevicesDecoration(int dividerHeight){
        mDividerHeight = dividerHeight;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The parent must already have an adapter, or `getAdapter()` returns null here.
        int count = parent.getAdapter().getItemCount();
        int pos = parent.getChildAdapterPosition(view);
        // For example, with 5 items, positions 0 to 3 get the gap and position 4 gets 0. A view
        // with no adapter position (-1) also gets the gap.
        if(pos < count - 1)
            outRect.bottom = mDividerHeight;
        else
            outRect.bottom = 0;

    }
}
