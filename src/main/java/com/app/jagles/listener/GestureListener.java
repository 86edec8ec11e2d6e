package com.app.jagles.listener;

import android.view.ScaleGestureDetector;

/**
 * Gestures on a GLVideoDisplay: taps carry the screen index, the split mode, whether the finger
 * left the screen and the position inside the screen.
 */
public interface GestureListener {
    void onSingleClick(int type, int index, int scale, boolean isTouchUp, int xRel, int yRel);

    void onDoubleClick(int type, int index, int scale, boolean isTouchUp, int xRel, int yRel);

    void onPageChange(int type, int index, int scale, boolean isTouchUp, int xRel, int yRel);

    void onScale(ScaleGestureDetector detector);

    void onScroll();

    void onUp();
}
