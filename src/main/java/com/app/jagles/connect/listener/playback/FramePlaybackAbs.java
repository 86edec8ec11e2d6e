package com.app.jagles.connect.listener.playback;

/**
 * Told for each frame played back from a record: its time and the channel.
 */
public abstract class FramePlaybackAbs {
    public abstract void onFramePlaybackCallBack(int playbackTime, int channel);
}
