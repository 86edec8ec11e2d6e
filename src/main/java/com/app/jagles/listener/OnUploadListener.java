package com.app.jagles.listener;

/**
 * Receives a log text from the connector, with its length, so it can be uploaded.
 */
public interface OnUploadListener {
    void onUpLoadCallback(String log, int length);
}
