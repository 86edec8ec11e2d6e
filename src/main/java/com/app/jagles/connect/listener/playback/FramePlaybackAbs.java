package com.app.jagles.connect.listener.playback;

/**
 * Told for each frame played back from a record: its time and the channel. Subclasses override
 * the callback and call this one first.
 */
public abstract class FramePlaybackAbs {
    public void onFramePlaybackCallBack(int playbackTime, int channel) {
        // the base keeps nothing of a frame: what to do with it is the subclass's
    }
}
