package com.dalvafen.bussiness.device.dispatcher;

import com.dalvafen.bussiness.device.base.MonitorDevice;

/**
 * Listener of one device's events. onRegisterParamGet says which groups of events it wants:
 * EVENT_CONNECT (connect and disconnect), EVENT_MEDIA (stream open, capture, record duration,
 * playback OSD, OOB, fisheye and G-sensor data, download progress) and EVENT_PTZ (PTZ self check).
 */
public interface DeviceEventListener {

    int EVENT_CONNECT = 0x01;
    int EVENT_MEDIA = 0x02;
    int EVENT_PTZ = 0x08;

    int onRegisterParamGet();

    void onConnectChanged(MonitorDevice device, int status, int channel);

    /**
     * @return true when the disconnect was handled here
     */
    boolean onDisconnected(MonitorDevice device, int errno, int channel);

    void onOpenChanged(MonitorDevice device, int status, int stream);

    void onCaptureResult(int result, int type, int channel);

    void onRecordDuration(long duration, int channel);

    void onPlaybackOSDAvailable(int time, int channel);

    void onOOBParamAvailable(int installMode, int region);

    void onFishParamAvailable(float centerX, float centerY, float radius, float angleX, float angleY,
                              float angleZ, byte[] data, int dataLen, int deviceType);

    void onGSensorParamAvailable(long time, double x, double y, double z);

    void onDownloadProgress(String connectKey, int total, int progress);

    void onPTZSelfCheckBack(String connectKey, int checkType, int result);
}
