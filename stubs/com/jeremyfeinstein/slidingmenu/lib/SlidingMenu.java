// Stand-in for the SlidingMenu library: a container holding a menu view behind the content view.
// Opening the menu slides the content aside, leaving behindOffset pixels of it on screen; the
// open and close listeners are told. Swiping is not handled: the menu moves through toggle().
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stacks the menu and content in two frames and opens the menu by shifting the content frame right
 * without animation, unlike the library, which scrolls it smoothly and also follows swipes; here
 * the touch mode and sliding flag are only stored and change nothing.
 */
public class SlidingMenu extends FrameLayout {

    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int TOUCHMODE_NONE = 2;

    private final FrameLayout mBehind;
    private final FrameLayout mAbove;
    private int mBehindOffset;
    private int mTouchModeAbove = TOUCHMODE_MARGIN;
    private boolean mSlidingEnabled = true;
    private boolean mMenuShowing;
    private OnOpenListener mOpenListener;
    private OnCloseListener mCloseListener;

    public SlidingMenu(Context context) {
        super(context);
        mBehind = new FrameLayout(context);
        mAbove = new FrameLayout(context);
        addView(mBehind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mAbove, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mBehind.setVisibility(View.INVISIBLE);
    }

    public void setContent(View view) {
        mAbove.removeAllViews();
        mAbove.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMenu(View view) {
        mBehind.removeAllViews();
        mBehind.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setBehindOffset(int offset) {
        mBehindOffset = offset;
        if (mMenuShowing) {
            mAbove.setTranslationX(menuWidth());
        }
    }

    public void setTouchModeAbove(int mode) {
        mTouchModeAbove = mode;
    }

    public int getTouchModeAbove() {
        return mTouchModeAbove;
    }

    public void setSlidingEnabled(boolean enabled) {
        mSlidingEnabled = enabled;
    }

    public boolean isSlidingEnabled() {
        return mSlidingEnabled;
    }

    public boolean isMenuShowing() {
        return mMenuShowing;
    }

    public void showMenu() {
        if (mMenuShowing) {
            return;
        }
        mMenuShowing = true;
        mBehind.setVisibility(View.VISIBLE);
        mAbove.setTranslationX(menuWidth());
        if (mOpenListener != null) {
            mOpenListener.onOpen();
        }
    }

    public void showContent() {
        if (!mMenuShowing) {
            return;
        }
        mMenuShowing = false;
        mAbove.setTranslationX(0);
        mBehind.setVisibility(View.INVISIBLE);
        if (mCloseListener != null) {
            mCloseListener.onClose();
        }
    }

    public void toggle() {
        if (mMenuShowing) {
            showContent();
        } else {
            showMenu();
        }
    }

    private int menuWidth() {
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        return Math.max(0, width - mBehindOffset);
    }

    public void setOnOpenListener(OnOpenListener listener) {
        mOpenListener = listener;
    }

    public void setOnCloseListener(OnCloseListener listener) {
        mCloseListener = listener;
    }

    public interface OnOpenListener {
        void onOpen();
    }

    public interface OnCloseListener {
        void onClose();
    }
}
