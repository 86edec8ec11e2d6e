package com.bravora.commonutils.event;

import java.lang.ref.WeakReference;

/**
 * Tells the device list that the cloud-recording state of a camera changed somewhere else in the
 * app (e.g. the cloud service screen). One listener at a time, held weakly so a destroyed list
 * screen is not kept alive.
 */
public class CloudStatusChangedEvent {

    public interface OnCloudStatusChangedEvent {
        /**
         * @param cameraId    the device's esee id
         * @param channel     the camera's channel
         * @param cloudStatus 1 on, 0 off
         */
        void onCloudStatusChanged(String cameraId, int channel, int cloudStatus);
    }

    private static volatile CloudStatusChangedEvent sInstance;

    private WeakReference<OnCloudStatusChangedEvent> mListener;

    private CloudStatusChangedEvent() {
    }

    public static CloudStatusChangedEvent getInstance() {
        if (sInstance == null) {
            synchronized (CloudStatusChangedEvent.class) {
                if (sInstance == null) {
                    sInstance = new CloudStatusChangedEvent();
                }
            }
        }
        return sInstance;
    }

    public synchronized void setOnCloudStatusChangedEvent(OnCloudStatusChangedEvent listener) {
        mListener = listener == null ? null : new WeakReference<>(listener);
    }

    /**
     * Passes a change to the listener, if one is set and still alive.
     */
    public void notifyCloudStatusChanged(String cameraId, int channel, int cloudStatus) {
        OnCloudStatusChangedEvent listener;
        synchronized (this) {
            listener = mListener == null ? null : mListener.get();
        }
        if (listener != null) {
            listener.onCloudStatusChanged(cameraId, channel, cloudStatus);
        }
    }
}
