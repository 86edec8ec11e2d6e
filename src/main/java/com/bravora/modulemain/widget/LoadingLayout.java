package com.bravora.modulemain.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * The loading cover of the play screens: a spinner in the middle of the layout. The screens show
 * and hide it through its visibility; it keeps the touches that reach it from the video below.
 */
public class LoadingLayout extends FrameLayout {

    public LoadingLayout(Context context) {
        this(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (getChildCount() == 0) {
            ProgressBar progressBar = new ProgressBar(context);
            addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        setClickable(true);
    }

    /**
     * Keeps the top strip of this height (e.g. a title bar drawn over the video) out of the area
     * the spinner is centred in; 0 centres it in the whole layout again.
     */
    public void setTopOffset(int offset) {
        setPadding(getPaddingLeft(), Math.max(0, offset), getPaddingRight(), getPaddingBottom());
    }
}
