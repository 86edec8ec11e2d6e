package com.dalvafen.bussiness.player.listener;

/**
 * Told about each shown frame: its time stamp in milliseconds, a total or frame index, and the
 * channel.
 */
public interface FrameResultListener {
    void onFrame(long timestamp, int total, int channel);
}
