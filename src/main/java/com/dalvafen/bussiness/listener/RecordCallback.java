package com.dalvafen.bussiness.listener;

/**
 * Follows a local recording: start, each duration update, and the stop with the file written.
 */
public interface RecordCallback {
    void onRecordStart();

    void onRecording(int duration, int channel);

    void onRecordStop(String filePath, boolean success);
}
