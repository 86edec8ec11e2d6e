package com.app.jagles.view;

import javax.microedition.khronos.opengles.GL10;

/**
 * Told when a display's GL surface is ready: the GL object, the render manager handle and the
 * surface size.
 */
public interface OnGLDisplayCreateListener {
    void onGLDisplayCreateCallBack(GL10 gl, long handle, int width, int height);
}
