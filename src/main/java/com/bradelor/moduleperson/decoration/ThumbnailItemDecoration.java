/*
 * Adds spacing after items in a horizontal or vertical list and leaves the first and last adapter
 * items with no offset. The orientation defaults to HORIZONTAL and can be changed through
 * setOritation; the gap size comes from the constructor in pixels.
 */
package com.bradelor.moduleperson.decoration;

import android.graphics.Rect;
import android.support.v4.text.TextUtilsCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import java.util.Locale;

public class ThumbnailItemDecoration extends RecyclerView.ItemDecoration {
    public final static String TAG = "ThumbnailItemDecoration";

    public final static int VERTICAL = 1;
    public final static int HORIZONTAL = 0;

    private int mDivide = 5;

    private int mOrientation = HORIZONTAL;

    public ThumbnailItemDecoration(int divide) {
        mDivide = divide;
    }

    /**
     * getItemOffsets treats any value other than HORIZONTAL as vertical.
     */
    public void setOritation(int oritation) {
        mOrientation = oritation;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int adapterPos = parent.getChildViewHolder(view).getAdapterPosition();
        int itemCount = parent.getAdapter().getItemCount();
        Log.d(TAG, "childCount--> " + itemCount + ", adapterPosition-->" + adapterPos);
        // With 5 items, only positions 1, 2 and 3 get a gap.
        if (adapterPos != 0 && adapterPos != itemCount - 1) {
            if (mOrientation == HORIZONTAL) {
                // In right-to-left locales the trailing side is the left one, so the gap moves
                // there.
                if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
                    outRect.set(mDivide, 0, 0, 0);
                } else {
                    outRect.set(0, 0, mDivide, 0);
                }
            } else {
                outRect.set(0, 0, 0, mDivide);
            }
        }
    }
}
