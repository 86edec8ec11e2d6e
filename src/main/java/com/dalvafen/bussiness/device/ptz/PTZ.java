package com.dalvafen.bussiness.device.ptz;

import com.dalvafen.bussiness.device.base.MonitorCamera;

import java.util.List;

/**
 * Pan-tilt-zoom control of one camera: moves, zoom and focus, cruises, speed, presets and the
 * self check.
 */
public interface PTZ {

    void bindCamera(MonitorCamera camera);

    void setStateCallback(PTZStateCallback callback);

    void moveLeft();

    void moveRight();

    void moveUp();

    void moveDown();

    void cruise();

    void cruiseByPosition();

    void stop();

    boolean isCruising();

    void resetCruise();

    void zoomIn();

    void zoomOut();

    void focusNear();

    void focusFar();

    boolean isSupportSpeedControl();

    void setupSpeed(int speed);

    int getSpeed();

    void loadPresets(PTZPresetCallback callback);

    boolean isPresetLoaded();

    /**
     * Saves the current view as the preset at the given position.
     */
    void addPreset(int position);

    /**
     * Saves the current view as a new named preset at the next free position; null when that
     * failed.
     */
    PTZPreset addPreset(String name);

    void go(int presetPosition);

    List<PTZPreset> getPresets();

    PTZPreset getPreset(int position);

    void removePreset(int presetPosition);

    int genNextNotExistPosition();

    void selfCheck();

    String getPTZCruiseMode();

    void setPTZCruiseMode(String mode);
}
