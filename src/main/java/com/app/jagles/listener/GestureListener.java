package com.app.jagles.listener;

import android.view.ScaleGestureDetector;

/**
 * Gestures on a GLVideoDisplay: taps carry the screen index, the scale (for a double tap the
 * split mode), whether the finger left the screen, the x position, and last the screen index
 * again, the window the live views select.
 */
public interface GestureListener {
    void onSingleClick(int type, int index, int scale, boolean isTouchUp, int xRel, int window);

    void onDoubleClick(int type, int index, int splitMode, boolean isTouchUp, int xRel, int window);

    void onPageChange(int type, int index, int scale, boolean isTouchUp, int xRel, int window);

    void onScale(ScaleGestureDetector detector);

    void onScroll();

    void onUp();
}
