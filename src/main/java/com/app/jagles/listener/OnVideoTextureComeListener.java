package com.app.jagles.listener;

/**
 * Told when a video texture has arrived for a screen.
 */
public interface OnVideoTextureComeListener {
    void OnVideoTextureCome(int index);
}
