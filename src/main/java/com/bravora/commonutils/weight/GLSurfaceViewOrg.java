package com.bravora.commonutils.weight;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

/**
 * The surface the video renderers draw on: a GLSurfaceView whose OpenGL context survives pause,
 * so the textures of a paused picture need not be uploaded again when the screen comes back.
 * Renderers implement {@link GLSurfaceView.Renderer} (also reachable as GLSurfaceViewOrg.Renderer).
 */
public class GLSurfaceViewOrg extends GLSurfaceView {

    public GLSurfaceViewOrg(Context context) {
        super(context);
        setPreserveEGLContextOnPause(true);
    }

    public GLSurfaceViewOrg(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPreserveEGLContextOnPause(true);
    }
}
