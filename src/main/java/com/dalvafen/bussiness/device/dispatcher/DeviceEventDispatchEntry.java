/*
 * Declares the calls a connector uses to push one device's events, from connect changes and stream
 * opens to media parameters, capture results and download progress; DeviceEventReceiver implements
 * it by passing each call to the listeners that asked for its group.
 */
package com.dalvafen.bussiness.device.dispatcher;

/**
 * What a connector calls when a device reports an event. Inactive entries are skipped.
 */
public interface DeviceEventDispatchEntry {

    boolean isActive();

    void dispatchConnectEvent(String connectKey, int status, int channel);

    /**
     * @return true when a receiver handled the disconnect
     */
    boolean dispatchDisconnectEvent(String connectKey, int errno, int channel);

    /**
     * Argument order is stream then status; DeviceEventReceiver swaps them to status, stream when
     * it calls listeners.
     */
    void dispatchOpenEvent(int stream, int status);

    void dispatchPlaybackOSD(String connectKey, int time, int channel);

    void dispatchRecordDuration(String connectKey, long duration, int channel);

    void dispatchPTZSelfCheckBack(String connectKey, int checkType, int result);

    void dispatchOOBEvent(int installMode, int region);

    void dispatchFishParamEvent(float centerX, float centerY, float radius, float angleX, float angleY,
                                float angleZ, byte[] data, int dataLen, int deviceType);

    void dispatchGSensorParamEvent(long time, double x, double y, double z);

    void dispatchCaptureEvent(String connectKey, int result, int type, int channel);

    void dispatchDownloadProgress(String connectKey, int total, int progress);
}
