/*
 * Presents a device group through the DeviceWrapper interface, reading the group id and camera
 * count from a DeviceGroupInfo stored as the device property extra. Media keys are delegated per
 * channel to the DeviceWrapper attached to that camera's parent device, and saving is skipped with
 * a null result. The device-kind checks overridden here all report false, so a group is never
 * classed as an NVR, gateway, panorama, IPDDNS or other device type.
 */
package com.dalvafen.modulelist.pojo.wrapper;

import android.support.annotation.NonNull;

import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.http.pojo.device.DeviceGroupInfo;

public class GroupWrapper extends DeviceWrapper {

    public GroupWrapper(@NonNull MonitorDevice device) {
        super(device);
    }

    /**
     * 获取分组信息类
     */
    @Override
    public DeviceGroupInfo getGroupInfo() {
        return (DeviceGroupInfo) mDevice.getProperty().getExtra();
    }

    @Override
    public int getChannelCount() {
        return getGroupInfo().getCamera_count();
    }

    @Override
    public String getUID() {
        // The numeric group id is turned into a string to serve as the UID.
        return getGroupInfo().getGroup_id() + "";
    }

    @Override
    public String getMediaKey(int channelId) {
        // Each channel may belong to a different real device, so the key comes from that camera's
        // parent wrapper; this assumes the parent's extra is a DeviceWrapper.
        return ((DeviceWrapper) mDevice.getCamera(channelId).getParentDevice().getExtra()).getMediaKey(channelId);
    }

    @Override
    public String saveDeviceInfo(boolean isRemoveByTime) {
        return null;
    }

    @Override
    public boolean isGroup() {
        return true;
    }

    @Override
    public boolean isGateway() {
        return false;
    }

    @Override
    public boolean isSingleDev() {
        return false;
    }

    @Override
    public boolean isStandaloneDevMaybe() {
        return false;
    }

    @Override
    public boolean isMultiOnSingle() {
        return false;
    }

    @Override
    public boolean isNVR() {
        return false;
    }

    @Override
    public boolean isPanoramaDev() {
        return false;
    }

    @Override
    public boolean isFromShare() {
        return false;
    }

    @Override
    public boolean isIPDDNSDev() {
        return false;
    }

    @Override
    public boolean isTutkDev() {
        return false;
    }

    @Override
    public boolean isStandaloneDev() {
        return false;
    }

    @Override
    public boolean isTouchNVR() {
        return false;
    }

    @Override
    public boolean isLvDevice() {
        return false;
    }

    @Override
    public boolean isTemporaryDev() {
        return false;
    }

    @Override
    public boolean isOneNetDevice() {
        return false;
    }
}
