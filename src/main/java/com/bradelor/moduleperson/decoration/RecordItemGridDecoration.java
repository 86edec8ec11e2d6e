/*
 * Gives every grid item the same left and top margin, both read once from dimension resources in
 * the constructor. The right and bottom offsets stay zero, so columns are separated only by each
 * item's left margin.
 */
package com.bradelor.moduleperson.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bradelor.moduleperson.R;

public class RecordItemGridDecoration extends RecyclerView.ItemDecoration {

    private static final int DIMEN_MARGIN_TOP = R.dimen.cloud_item_margin_top;
    private static final int DIMEN_ITEM_MARGIN = R.dimen.cloud_item_margin_left;

    private Context context;
    private int itemTop;
    private int itemMargin;

    private int spanCount;

    public RecordItemGridDecoration(Context context, int spanCount) {
        this.context = context;
        this.spanCount = spanCount;
        this.itemTop = context.getResources().getDimensionPixelSize(DIMEN_MARGIN_TOP);
        this.itemMargin = context.getResources().getDimensionPixelSize(DIMEN_ITEM_MARGIN);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The spacing depends on neither position nor span count.
        outRect.set(itemMargin, itemTop, 0, 0);
    }
}
