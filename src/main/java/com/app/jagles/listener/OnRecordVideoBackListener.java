package com.app.jagles.listener;

/**
 * Told while a local recording runs: the recorded time so far and the channel.
 */
public interface OnRecordVideoBackListener {
    void OnRecordBack(long totalStamp, int channel);
}
