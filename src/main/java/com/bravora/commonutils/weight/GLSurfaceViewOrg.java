package com.bravora.commonutils.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import com.app.jagles.video.GLVideoRender;

/**
 * The surface the video renderers draw on: a GLSurfaceView whose OpenGL context survives pause,
 * so the textures of a paused picture need not be uploaded again when the screen comes back.
 * Renderers implement {@link GLSurfaceView.Renderer} (also reachable as GLSurfaceViewOrg.Renderer).
 * Drawn in software (a host without EGL, a screenshot), the view shows its renderer's latest frames.
 */
public class GLSurfaceViewOrg extends GLSurfaceView {

    private Renderer mRenderer;

    public GLSurfaceViewOrg(Context context) {
        super(context);
        setPreserveEGLContextOnPause(true);
    }

    public GLSurfaceViewOrg(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPreserveEGLContextOnPause(true);
    }

    @Override
    public void setRenderer(Renderer renderer) {
        super.setRenderer(renderer);
        mRenderer = renderer;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!canvas.isHardwareAccelerated() && mRenderer instanceof GLVideoRender) {
            ((GLVideoRender) mRenderer).drawFrames(canvas, getWidth(), getHeight());
        }
    }
}
