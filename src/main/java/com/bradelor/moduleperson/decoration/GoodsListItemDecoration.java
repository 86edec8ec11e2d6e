/*
 * Spaces grid items using three dimension resources read once in the constructor. Every item gets
 * equal side padding and a bottom gap, and items in the first row also get a top gap.
 */
package com.bradelor.moduleperson.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bradelor.moduleperson.R;

public class GoodsListItemDecoration extends RecyclerView.ItemDecoration {

    private static final int DIMEN_PADDING_TOP = R.dimen.goods_list_item_padding_top;
    private static final int DIMEN_PADDING_BOTTOM = R.dimen.goods_list_item_padding_bottom;
    private static final int DIMEN_PADDING = R.dimen.goods_list_item_padding;

    private Context context;
    private int spanCount;

    private int mPaddingTop;
    private int mPaddingBottom;
    private int mPadding;

    public GoodsListItemDecoration(Context context, int spanCount) {
        this.context = context;
        this.spanCount = spanCount;
        mPaddingTop = context.getResources().getDimensionPixelSize(DIMEN_PADDING_TOP);
        mPaddingBottom = context.getResources().getDimensionPixelSize(DIMEN_PADDING_BOTTOM);
        mPadding = context.getResources().getDimensionPixelSize(DIMEN_PADDING);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Adapter positions below spanCount form the first row, so with spanCount 2 only positions
        // 0 and 1 get mPaddingTop.
        if (parent.getChildAdapterPosition(view) < spanCount) {
            outRect.set(mPadding, mPaddingTop, mPadding, mPaddingBottom);
        } else {
            // Later rows leave the top at zero because the row above already supplies
            // mPaddingBottom.
            outRect.set(mPadding, 0, mPadding, mPaddingBottom);
        }
    }
}
