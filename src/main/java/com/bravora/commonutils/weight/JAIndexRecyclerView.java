/*
 * Adds an index bar on top of the height-capped JARecyclerView list. The bar is built lazily on
 * the first draw while enabled, is drawn after the list's children and is fed every touch event.
 * The update listener reaches the bar only when the bar is built, so setUpdateListener has to be
 * called before the first draw to take effect.
 */
package com.bravora.commonutils.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 索引条
 */
public class JAIndexRecyclerView extends JARecyclerView {

    private RecyclerViewIndexBar mIndexBar;

    private boolean mEnableIndexBar = true;

    private RecyclerViewIndexBar.OnIndexUpdateListener mUpdateListener;

    public JAIndexRecyclerView(Context context) {
        super(context);
    }

    public JAIndexRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public JAIndexRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void dispatchDraw(Canvas c) {
        super.dispatchDraw(c);
        if (mEnableIndexBar) {
            if (mIndexBar == null) {
                mIndexBar = new RecyclerViewIndexBar(mUpdateListener);
                mIndexBar.onAttachedView(this);
            }
            mIndexBar.onDraw(c);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (mEnableIndexBar && mIndexBar != null) {
            mIndexBar.onTouchEvent(e);
        }
        // The bar only watches the event here; the interception decision is left to RecyclerView.
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mEnableIndexBar && mIndexBar != null) {
            // Read before the event is passed on, so an event that ends a touch on the bar is
            // still consumed.
            boolean isInTouchArea = mIndexBar.isTouching();
            return mIndexBar.onTouchEvent(event) || isInTouchArea || super.onTouchEvent(event);
        }
        return super.onTouchEvent(event);

    }

    public boolean isEnableIndexBar() {
        return mEnableIndexBar;
    }

    public void setEnableIndexBar(boolean enableIndexBar) {
        // No redraw is requested, so the change shows on the next draw; a bar that is already
        // built is kept and reused if the bar is enabled again.
        mEnableIndexBar = enableIndexBar;
    }

    public void setUpdateListener(RecyclerViewIndexBar.OnIndexUpdateListener mUpdateListener) {
        this.mUpdateListener = mUpdateListener;
    }
}
