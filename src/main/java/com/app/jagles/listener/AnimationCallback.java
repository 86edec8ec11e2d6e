package com.app.jagles.listener;

/**
 * Told by the renderer when an animation it was running has finished.
 */
public interface AnimationCallback {
    void onAnimationEnd(int id);
}
