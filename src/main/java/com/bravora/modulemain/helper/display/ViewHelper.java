/*
 * Wraps one View together with the Activity that owns it, offering visibility, size, weight,
 * margin, enabled and pressed-state helpers. Visibility changes go through setVisibility, which
 * either applies them directly or hands them to the Activity's UI thread. The empty image and text
 * setters are no-op defaults for subclasses, which can also extend setPressed and use its return
 * value to react only to real changes.
 */
package com.bravora.modulemain.helper.display;

import android.app.Activity;
import android.support.annotation.CallSuper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class ViewHelper {
    private View view;
    private Activity activity;

    protected boolean pressed;

    public ViewHelper(Activity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    public int getWidth() {
        return view.getWidth();
    }

    /**
     * Values above -3 are applied, which still admits MATCH_PARENT (-1) and WRAP_CONTENT (-2);
     * pass -3 or lower to leave that dimension unchanged. The view must already have layout
     * params.
     */
    public void resize(int width, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (width > -3) {
            lp.width = width;
        }
        if (height > -3) {
            lp.height = height;
        }
        view.setLayoutParams(lp);
    }

    public boolean isVisible() {
        return view.getVisibility() == View.VISIBLE;
    }

    public void hide() {
        setVisibility(View.INVISIBLE, false);
    }

    public void gone() {
        setVisibility(View.GONE, false);
    }

    public void show() {
        setVisibility(View.VISIBLE, false);
    }

    /**
     * The *OnUI variants pass true, so the caller must already be on the UI thread; they apply the
     * change directly without posting.
     */
    public void hideOnUI() {
        setVisibility(View.INVISIBLE, true);
    }

    public void goneOnUI() {
        setVisibility(View.GONE, true);
    }

    /**
     * run is queued on the view's message queue, so it executes after the visibility change has
     * been applied.
     */
    public void goneOnUIAndPost(Runnable run) {
        goneOnUI();
        view.post(run);
    }

    public void showOnUI() {
        setVisibility(View.VISIBLE, true);
    }

    public void showOnUIAndPost(Runnable run) {
        showOnUI();
        view.post(run);
    }

    public void setVisibility(final int visibility, boolean onUIThread) {
        // Besides the caller's flag, a thread named main counts as the UI thread; any other thread
        // posts the change through runOnUiThread, so it takes effect later.
        if (onUIThread || Thread.currentThread().getName().equals("main")) {
            view.setVisibility(visibility);
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    view.setVisibility(visibility);
                }
            });
        }
    }

    /**
     * Freezes the view at its current measured height by dropping its weight; autoLayout below
     * reverses this.
     */
    public void holdOnHeight() {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null && lp instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) lp).weight = 0f;
            lp.height = view.getMeasuredHeight();
            view.setLayoutParams(lp);
        }
    }

    /**
     * The argument becomes the weight, and a height of 0 lets the weight decide it; views outside
     * a LinearLayout are left untouched.
     */
    public void autoLayout(int resId) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null && lp instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) lp).weight = resId;
            lp.height = 0;
            view.setLayoutParams(lp);
        }
    }

    public boolean isPressed() {
        return pressed;
    }

    /**
     * Returns true only when the flag changes (true then true gives false), so overrides can skip
     * work.
     */
    @CallSuper
    public boolean setPressed(boolean pressed) {
        if (this.pressed != pressed) {
            this.pressed = pressed;
            return true;
        } else {
            return false;
        }
    }

    public void setImageResId(int resId) {

    }

    public void setImageResId(int resId, int resId2) {

    }

    public void setText(CharSequence text, CharSequence secText) {

    }

    public void setTextResId(int textResId, int secTextResId) {

    }

    /**
     * Disabled views also stop taking clicks and are drawn at 30% opacity.
     */
    public void setEnable(boolean success) {
        view.setEnabled(success);
        view.setClickable(success);
        view.setAlpha(success ? 1 : 0.3f);
    }

    /**
     * Negative values keep the existing margin; the layout params must be MarginLayoutParams, or
     * the cast throws ClassCastException.
     */
    public void changeViewMargins(int start, int top, int end, int bottom) {
        if (view != null) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            if (marginLayoutParams != null) {
                if (start >= 0) marginLayoutParams.setMarginStart(start);
                if (top >= 0) marginLayoutParams.topMargin = top;
                if (end >= 0) marginLayoutParams.setMarginEnd(end);
                if (bottom >= 0) marginLayoutParams.bottomMargin = bottom;
                view.setLayoutParams(marginLayoutParams);
            }
        }
    }
}
