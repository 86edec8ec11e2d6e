/*
 * A GL surface view that asks for an OpenGL ES 2.0 context, sizes itself during measurement from a
 * stored width-to-height ratio, and hands each touch event to one stored listener before default
 * handling. setViewAspect changes the ratio that onMeasure reads and can ask for a new layout
 * pass.
 */
package com.app.jagles.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.bravora.commonutils.weight.GLSurfaceViewOrg;

public class JAGLSurfaceView extends GLSurfaceViewOrg {
    private float mViewAspect = 1f;           // 当前SurfaceView的宽高比例
    private float mSuggestViewAspect = 0;   // 建议的宽高比例

    private OnTouchListener mTouchListener;

    public JAGLSurfaceView(Context context) {
        super(context);
        init();
    }

    public JAGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setEGLContextClientVersion(2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int height_mode = MeasureSpec.getMode(heightMeasureSpec);
        int height_size = MeasureSpec.getSize(heightMeasureSpec);

        // Acts only when both dimensions are exact; otherwise the size measured by super stands.
        if (widthMode == MeasureSpec.EXACTLY && height_mode == MeasureSpec.EXACTLY) {
            // At the default ratio 1, a taller-than-wide view becomes square, e.g. 1080x1920
            // becomes 1080x1080; a wider one keeps its size.
            if (mViewAspect == 1.0f) {
                if (height_size > widthSize) {
                    setMeasuredDimension(widthSize, widthSize);
                }
            } else {
                // In portrait the height follows from the width, e.g. 1080 at ratio 1.5 gives 720,
                // truncated by the int cast.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    setMeasuredDimension(widthSize, (int) (widthSize / mViewAspect));
                } else {
                    setMeasuredDimension(getDisplay().getWidth(), getDisplay().getHeight());
                }
            }
        }
    }

    public float getViewAspect() {
        return mViewAspect;
    }

    /**
     * Accepts only ratios of at least 1 that differ from the current one and returns whether it
     * changed; requestLayout runs only when the first optional flag is true.
     */
    public boolean setViewAspect(float viewAspect, boolean ... redraw) {
        if (viewAspect >= 1 && mViewAspect != viewAspect) {
            mViewAspect = viewAspect;
            if (redraw.length > 0 && redraw[0]) {
                requestLayout();
            }
            return true;
        }

        return false;
    }

    public boolean setSuggestViewAspect(float suggestViewAspect, boolean ... redraw) {
        if (suggestViewAspect >= 1 && mSuggestViewAspect != suggestViewAspect) {
            mSuggestViewAspect = suggestViewAspect;
            if (redraw.length > 0 && redraw[0]) {
                requestLayout();
            }
            return true;
        }

        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mTouchListener != null) {
            mTouchListener.onTouch(this, event);
        }

        // Returning true on ACTION_DOWN keeps later move and up events coming; the listener's
        // result is ignored.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }

        return super.onTouchEvent(event);
    }

    /**
     * The listener is kept here instead of being passed to super, so it is called from
     * onTouchEvent.
     */
    @Override
    public void setOnTouchListener(OnTouchListener listener) {
        mTouchListener = listener;
    }
}
