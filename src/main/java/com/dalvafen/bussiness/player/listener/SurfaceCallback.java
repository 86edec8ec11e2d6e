package com.dalvafen.bussiness.player.listener;

/**
 * Told when the render surface has been created, with its size in pixels.
 */
public interface SurfaceCallback {
    void onSurfaceCreated(int width, int height);
}
