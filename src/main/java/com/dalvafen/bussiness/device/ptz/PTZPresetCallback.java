package com.dalvafen.bussiness.device.ptz;

/**
 * Told when loading the presets of a camera has finished: true when a preset list is available.
 */
public interface PTZPresetCallback {
    void onPresetAvailable(boolean available);
}
