/*
 * Gives RecyclerView items four fixed pixel offsets, with an optional callback turning them off
 * per adapter position. Without a callback every item gets them; with one, items it rejects get
 * zero on all four sides.
 */
package com.bravora.modulemain.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpanDecoration extends RecyclerView.ItemDecoration
{

    private int left       = 0;
    private int right      = 0;
    private int top        = 0;
    private int bottom     = 0;
    private Callback mCallback;

    /**
     * Offsets are raw pixels, used as given without any resource lookup.
     */
    public SpanDecoration(int left, int right, int top, int bottom, Callback callback)
    {
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;

        this.mCallback = callback;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {
        super.getItemOffsets(outRect, view, parent, state);
        if (null != mCallback)
        {
            // The callback gets the parent too, and the position may be -1 for a view being
            // removed.
            if (mCallback.enableOffset(parent, parent.getChildAdapterPosition(view)))
            {
                outRect.left = left;
                outRect.right = right;
                outRect.top = top;
                outRect.bottom = bottom;
            }
            else
            {
                outRect.left = 0;
                outRect.right = 0;
                outRect.top = 0;
                outRect.bottom = 0;
            }

        }
        else
        {
            // No callback means no filtering: the same offsets as the enabled case.
            outRect.left = left;
            outRect.right = right;
            outRect.top = top;
            outRect.bottom = bottom;
        }
    }

    public interface Callback
    {
        boolean enableOffset(RecyclerView parent, int position);
    }
}
