// Stand-in for the Aliyun LinkVisual media SDK (not served): only the members the OneNet players
// call. No LinkVisual/OneNet media service can be reached from this build, so a player never
// plays: prepare() reports PlayerException (code 1, sub code 1) "service unreachable".
package com.aliyun.iotx.linkvisual.media.video.beans;

import java.nio.ByteBuffer;

/** One decoded picture: I420 bytes in a heap buffer. */
public class Yuv420pFrame {

    private final int mWidth;
    private final int mHeight;
    private final ByteBuffer mBuffer;

    public Yuv420pFrame(int width, int height, ByteBuffer buffer) {
        mWidth = width;
        mHeight = height;
        mBuffer = buffer;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public ByteBuffer getDirectBuffer() {
        return mBuffer;
    }
}
