package com.app.jagles.networkCallback;

/**
 * Result of a capture taken from a display: result, then two values the display passes on.
 */
public interface OnCaptureImageListener {
    void OnCaptureImage(int result, int index, int channel);
}
