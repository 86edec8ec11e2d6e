package com.dalvafen.bussiness.device.ptz;

/**
 * Told when a PTZ cruise of a channel has stopped.
 */
public interface PTZStateCallback {
    void onCruiseStop(int channel);
}
