package com.dalvafen.bussiness.device.dispatcher;

import com.dalvafen.bussiness.device.base.MonitorDevice;

/**
 * Base for device event listeners: a subclass says which event groups it wants and handles only
 * the events it needs; the events it does not handle are dropped, and a disconnect it does not
 * handle is reported as not handled.
 */
public abstract class DeviceEventCallback implements DeviceEventListener {

    @Override
    public abstract int onRegisterParamGet();

    @Override
    public void onConnectChanged(MonitorDevice device, int status, int channel) {
        // not handled by this listener
    }

    @Override
    public boolean onDisconnected(MonitorDevice device, int errno, int channel) {
        return false;
    }

    @Override
    public void onOpenChanged(MonitorDevice device, int status, int stream) {
        // not handled by this listener
    }

    @Override
    public void onCaptureResult(int result, int type, int channel) {
        // not handled by this listener
    }

    @Override
    public void onRecordDuration(long duration, int channel) {
        // not handled by this listener
    }

    @Override
    public void onPlaybackOSDAvailable(int time, int channel) {
        // not handled by this listener
    }

    @Override
    public void onOOBParamAvailable(int installMode, int region) {
        // not handled by this listener
    }

    @Override
    public void onFishParamAvailable(float centerX, float centerY, float radius, float angleX, float angleY,
                                     float angleZ, byte[] data, int dataLen, int deviceType) {
        // not handled by this listener
    }

    @Override
    public void onGSensorParamAvailable(long time, double x, double y, double z) {
        // not handled by this listener
    }

    @Override
    public void onDownloadProgress(String connectKey, int total, int progress) {
        // not handled by this listener
    }

    @Override
    public void onPTZSelfCheckBack(String connectKey, int checkType, int result) {
        // not handled by this listener
    }
}
