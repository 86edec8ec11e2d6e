package com.app.jagles.connect.listener.osd;

/**
 * Frame results of a display: every drawn frame, the install-mode (OOB) data of the frame and the
 * fisheye parameters. Only onFrameResultCallBack must be handled; a display that has no use for
 * the other two leaves them as they are, and they then ignore the data.
 */
public abstract class FrameResultAbs {

    public abstract void onFrameResultCallBack(int width, int height, long ms, int frameCount, int channel, long playbackTime);

    public void onOOBFrameResultCallBack(int type, int degree, long currentTime) {
        // optional: ignored unless overridden
    }

    public void onFishParamCallBack(float centerX, float centerY, float radius, float radius1, float zoom,
                                    float stretch, byte[] data, int dataLen, int deviceType) {
        // optional: ignored unless overridden
    }
}
