/*
 * For every dispatch call it walks the listener list in registration order and calls only the
 * listeners whose onRegisterParamGet mask includes the event's group: connect and disconnect use
 * EVENT_CONNECT, the PTZ self check uses EVENT_PTZ and all other events use EVENT_MEDIA. The
 * dispatch methods never read the released flag; after release the list is empty, so a late event
 * reaches no one.
 */
package com.dalvafen.bussiness.device.dispatcher;

import com.dalvafen.bussiness.device.base.MonitorDevice;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The entry a MonitorDevice registers with its connector. It passes each event on to the device's
 * listeners that asked for that event group (see DeviceEventListener). It is active until
 * released.
 */
public class DeviceEventReceiver implements DeviceEventDispatchEntry {

    private final MonitorDevice mDevice;
    /**
     * Copy-on-write, so a listener may unregister itself during a dispatch without breaking the
     * loop; the loop walks a snapshot, so a listener removed mid-loop still gets the current
     * event.
     */
    private final List<DeviceEventListener> mListeners = new CopyOnWriteArrayList<>();
    /**
     * volatile so that a release on one thread is seen by isActive called on another.
     */
    private volatile boolean mReleased;

    public DeviceEventReceiver(MonitorDevice device) {
        mDevice = device;
    }

    /**
     * null and a listener already present are ignored, so each listener gets each event once.
     */
    public void registerEventCallback(DeviceEventListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unregisterEventCallback(DeviceEventListener listener) {
        mListeners.remove(listener);
    }

    /**
     * Drops all listeners; events that still arrive are ignored.
     */
    public void release() {
        mReleased = true;
        mListeners.clear();
    }

    @Override
    public boolean isActive() {
        return !mReleased;
    }

    /**
     * The mask is read again on every event, so a listener can change its groups while registered.
     * Example: mask 0x03 (connect and media) & EVENT_PTZ 0x08 = 0, so that listener misses PTZ
     * self checks.
     */
    private static boolean wants(DeviceEventListener listener, int group) {
        return (listener.onRegisterParamGet() & group) != 0;
    }

    @Override
    public void dispatchConnectEvent(String connectKey, int status, int channel) {
        for (DeviceEventListener l : mListeners) {
            if (wants(l, DeviceEventListener.EVENT_CONNECT)) l.onConnectChanged(mDevice, status, channel);
        }
    }

    @Override
    public boolean dispatchDisconnectEvent(String connectKey, int errno, int channel) {
        boolean handled = false;
        for (DeviceEventListener l : mListeners) {
            // The && skips onDisconnected only for listeners not wanting connect events; it does
            // not stop once one returns true, so every interested listener hears the disconnect.
            // No listener, or none returning true, gives false.
            if (wants(l, DeviceEventListener.EVENT_CONNECT) && l.onDisconnected(mDevice, errno, channel)) {
                handled = true;
            }
        }
        return handled;
    }

    @Override
    public void dispatchOpenEvent(int stream, int status) {
        for (DeviceEventListener l : mListeners) {
            // status and stream are passed in the listener's order, the reverse of this method's.
            if (wants(l, DeviceEventListener.EVENT_MEDIA)) l.onOpenChanged(mDevice, status, stream);
        }
    }

    @Override
    public void dispatchPlaybackOSD(String connectKey, int time, int channel) {
        // The connect key is not forwarded, as also for record duration and capture;
        // onPlaybackOSDAvailable takes only time and channel.
        for (DeviceEventListener l : mListeners) {
            if (wants(l, DeviceEventListener.EVENT_MEDIA)) l.onPlaybackOSDAvailable(time, channel);
        }
    }

    @Override
    public void dispatchRecordDuration(String connectKey, long duration, int channel) {
        for (DeviceEventListener l : mListeners) {
            if (wants(l, DeviceEventListener.EVENT_MEDIA)) l.onRecordDuration(duration, channel);
        }
    }

    @Override
    public void dispatchPTZSelfCheckBack(String connectKey, int checkType, int result) {
        for (DeviceEventListener l : mListeners) {
            // The only event filtered by EVENT_PTZ, and with download progress one of the two that
            // pass the connect key on.
            if (wants(l, DeviceEventListener.EVENT_PTZ)) l.onPTZSelfCheckBack(connectKey, checkType, result);
        }
    }

    @Override
    public void dispatchOOBEvent(int installMode, int region) {
        for (DeviceEventListener l : mListeners) {
            if (wants(l, DeviceEventListener.EVENT_MEDIA)) l.onOOBParamAvailable(installMode, region);
        }
    }

    @Override
    public void dispatchFishParamEvent(float centerX, float centerY, float radius, float angleX, float angleY,
                                       float angleZ, byte[] data, int dataLen, int deviceType) {
        for (DeviceEventListener l : mListeners) {
            if (wants(l, DeviceEventListener.EVENT_MEDIA)) {
                l.onFishParamAvailable(centerX, centerY, radius, angleX, angleY, angleZ, data, dataLen, deviceType);
            }
        }
    }

    @Override
    public void dispatchGSensorParamEvent(long time, double x, double y, double z) {
        for (DeviceEventListener l : mListeners) {
            if (wants(l, DeviceEventListener.EVENT_MEDIA)) l.onGSensorParamAvailable(time, x, y, z);
        }
    }

    @Override
    public void dispatchCaptureEvent(String connectKey, int result, int type, int channel) {
        for (DeviceEventListener l : mListeners) {
            if (wants(l, DeviceEventListener.EVENT_MEDIA)) l.onCaptureResult(result, type, channel);
        }
    }

    @Override
    public void dispatchDownloadProgress(String connectKey, int total, int progress) {
        for (DeviceEventListener l : mListeners) {
            if (wants(l, DeviceEventListener.EVENT_MEDIA)) l.onDownloadProgress(connectKey, total, progress);
        }
    }
}
