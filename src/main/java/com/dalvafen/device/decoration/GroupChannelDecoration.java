/*
 * Pads every item by half of `centerDividerHeight` on all four sides, so two neighbouring items
 * are a full `centerDividerHeight` apart and the outer edges get half that.
 */
package com.dalvafen.device.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GroupChannelDecoration extends RecyclerView.ItemDecoration{


    private int column;
    private int dividerHeight;
    private int centerDividerHeight;


    public GroupChannelDecoration(int column, int dividerHeight, int centerDividerHeight){
        this.column = column;
        this.dividerHeight = dividerHeight;
        this.centerDividerHeight = centerDividerHeight;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Integer division rounds down. A value of 10 gives 5 per side and a 10 gap; a value of 7
        // gives 3 per side and a 6 gap.
        outRect.left = centerDividerHeight/2;
        outRect.right = centerDividerHeight/2;
        outRect.top = centerDividerHeight/2;
        outRect.bottom = centerDividerHeight/2;


    }
}
