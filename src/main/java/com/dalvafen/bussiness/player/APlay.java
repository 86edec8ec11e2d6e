package com.dalvafen.bussiness.player;

/**
 * A player bound to a connector: the connector hands it each decoded video frame, OSD frame and
 * audio frame of the device it plays.
 */
public interface APlay {

    void onAudioFrameAvailable(byte[] audioFrame);

    /**
     * One decoded frame: size, YUV data (or null when only a handle is given), native handle,
     * format, quality, frame rate, frame type, channel and time stamp.
     */
    void onTextureAvailable(int width, int height, byte[] yuv, long handle, int format, int videoQuality,
                            int frameRate, int types, int channelId, long pts);

    void onOSDTextureAvailable(int width, int height, long handle, int format, int types, long pts);

    void onOSDTextureAvailable2(String text, long timestamp);
}
