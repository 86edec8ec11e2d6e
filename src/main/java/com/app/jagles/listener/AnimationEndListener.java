package com.app.jagles.listener;

/**
 * Told by a display view when one of its animations has ended.
 */
public interface AnimationEndListener {
    void OnAnimationEnd(int what);
}
