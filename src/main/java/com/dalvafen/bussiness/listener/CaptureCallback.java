package com.dalvafen.bussiness.listener;

/**
 * Told when a capture finishes: whether the image was saved, then two codes whose meaning the
 * player gives (channel or task id, and request code or stream index).
 */
public interface CaptureCallback {
    void onCapture(boolean success, int channel, int code);
}
