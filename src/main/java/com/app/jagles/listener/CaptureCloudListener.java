package com.app.jagles.listener;

/**
 * Result of a capture taken while playing a cloud record.
 */
public interface CaptureCloudListener {
    void OnCaptureImage(int result, int event);
}
