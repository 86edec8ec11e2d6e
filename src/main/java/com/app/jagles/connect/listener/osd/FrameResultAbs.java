package com.app.jagles.connect.listener.osd;

/**
 * Frame results of a display: every drawn frame, the install-mode (OOB) data of the frame and the
 * fisheye parameters. A display overrides the ones it uses (calling these first); the others
 * ignore the data.
 */
public abstract class FrameResultAbs {

    public void onFrameResultCallBack(int width, int height, long ms, int frameCount, int channel, long playbackTime) {
        // the base keeps nothing of a frame: subclasses override this and call it first
    }

    public void onOOBFrameResultCallBack(int type, int degree, long currentTime) {
        // optional: ignored unless overridden
    }

    public void onFishParamCallBack(float centerX, float centerY, float radius, float radius1, float zoom,
                                    float stretch, byte[] data, int dataLen, int deviceType) {
        // optional: ignored unless overridden
    }
}
