package com.app.jagles.listener;

/**
 * Told when the GL surface of a display has been created.
 */
public interface GLVideoSurfaceCreateListener {
    void onGLVideoSurfaceCreate();
}
