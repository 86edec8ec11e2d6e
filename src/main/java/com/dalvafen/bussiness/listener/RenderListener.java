package com.dalvafen.bussiness.listener;

/**
 * Called by the renderer on its own thread just before each frame is drawn.
 */
public interface RenderListener {
    void beforeDraw();
}
