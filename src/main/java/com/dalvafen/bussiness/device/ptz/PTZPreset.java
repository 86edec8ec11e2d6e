package com.dalvafen.bussiness.device.ptz;

/**
 * One saved PTZ position of a camera.
 */
public interface PTZPreset {

    String getName();

    /**
     * The preset's position (its number on the device).
     */
    int getPosition();

    /**
     * The value the device gave the preset.
     */
    int value();

    /**
     * Turns the camera to this preset.
     */
    void go();

    /**
     * Removes this preset from the camera.
     */
    void delete();
}
