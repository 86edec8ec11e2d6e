/*
 * Base list item that wraps a MonitorDevice. The constructor stores the wrapper as the device's
 * extra, which links the device and the wrapper both ways. Subclasses supply the channel count and
 * override the info getters; in this class most of them return null.
 */
package com.dalvafen.modulelist.pojo.wrapper;

import android.support.annotation.NonNull;

import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.http.pojo.device.CameraInfo;
import com.dalvafen.http.pojo.device.DemosInfo;
import com.dalvafen.http.pojo.device.DeviceGroupInfo;
import com.dalvafen.http.pojo.device.DeviceInfo;
import com.dalvafen.modulelist.pojo.list.ListItemInfo;

public abstract class BaseDevWrapper extends ListItemInfo {

    protected final MonitorDevice mDevice;

    /**
     * 设备在列表中的位置
     */
    private int mIndex;

    /**
     * Registers this wrapper as the device's extra before keeping the device.
     */
    public BaseDevWrapper(@NonNull MonitorDevice iDevice) {
        iDevice.setExtra(this);
        mDevice = iDevice;
    }

    public final MonitorDevice getDevice() {
        return mDevice;
    }

    public abstract int getChannelCount();

    public DeviceInfo getInfo() {
        return null;
    }

    /**
     * Returns null when the camera, its property or its extra is missing, because the resulting
     * NullPointerException is caught. An extra of another type would still throw
     * ClassCastException.
     */
    public CameraInfo getCameraInfo(int channel) {
        try {
            return (CameraInfo) mDevice.getCamera(channel).getProperty().getExtra();
        } catch (NullPointerException e) {
            return null;
        }
    }

    public DemosInfo getDemoInfo(int channel) {
        return null;
    }

    public Boolean isPreConnect() {
        return null;
    }

    public DeviceGroupInfo getGroupInfo() {
        return null;
    }

    public final int getIndex() {
        return mIndex;
    }

    public final void setIndex(int index) {
        this.mIndex = index;
    }
}
