package com.bradelor.moduleperson.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bradelor.moduleperson.R;

/**
 * Grid spacing where the last column of each row gets padding on both sides and the others only on
 * the left.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private static final int DIMEN_PADDING = R.dimen.video_download_thumbnail_divide;

    private Context mContext;
    private int mItemPadding;
    private int spanCount;

    public GridItemDecoration(Context context) {
        mContext = context;
        mItemPadding = mContext.getResources().getDimensionPixelSize(DIMEN_PADDING);
    }

    public GridItemDecoration(Context context, int spanCount){
        mContext = context;
        this.spanCount = spanCount;
        mItemPadding = mContext.getResources().getDimensionPixelSize(DIMEN_PADDING);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int pos = parent.getChildAdapterPosition(view);
        // (pos + 1) % spanCount is 0 at the end of a row, e.g. with spanCount 3 at positions 2, 5,
        // 8. The one-argument constructor leaves spanCount at 0, so the span count is then taken
        // from the grid layout manager, or 1 for any other layout.
        int span = spanCount;
        if (span == 0) {
            RecyclerView.LayoutManager lm = parent.getLayoutManager();
            span = lm instanceof GridLayoutManager ? ((GridLayoutManager) lm).getSpanCount() : 1;
        }
        if ((pos + 1) % span == 0) {
            outRect.set(mItemPadding, 0, mItemPadding, mItemPadding);
        } else {
            outRect.set(mItemPadding, 0, 0, mItemPadding);
        }
    }
}
