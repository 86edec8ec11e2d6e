/*
 * Device wrapper for the demo devices that DemoListManager builds. Per-channel data comes from the
 * DemosInfo stored as each camera's extra. Nearly every type check returns a constant; isDemo is
 * true, and only the panorama checks look at the data.
 */
package com.dalvafen.modulelist.pojo.wrapper;

import android.support.annotation.NonNull;

import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.utils.DeviceTool;
import com.dalvafen.http.pojo.device.DemosInfo;
import com.dalvafen.http.pojo.device.DeviceInfo;

public class DemoWrapper extends DeviceWrapper {

    public DemoWrapper(@NonNull MonitorDevice iDevice) {
        super(iDevice);
    }

    @Override
    public DemosInfo getDemoInfo(int channel) {
        // There is no null guard here. A camera whose extra was never set, such as a channel-id
        // gap, yields null; a missing camera throws.
        return (DemosInfo) mDevice.getCamera(channel).getProperty().getExtra();
    }

    @Override
    public int getChannelCount() {
        return mDevice.getChannelCount();
    }

    @Override
    public String getSerialID() {
        return null;
    }

    @Override
    public String getUID() {
        // Takes the UID from the first channel that has demo info, which skips gap channels.
        // Returns null when no channel has demo info.
        for (int index = 0; index < mDevice.getChannelCount(); index++) {
            DemosInfo demoInfo = getDemoInfo(index);
            if (demoInfo != null)
                return demoInfo.getUID();
        }
        return null;
    }

    @Override
    public String getMediaKey(int channel) {
        // Every channel uses the device UID as its media key.
        return getUID();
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
    public boolean isStandaloneDevMaybe() {
        return false;
    }

    @Override
    public boolean isStandaloneDev() {
        return false;
    }

    @Override
    public boolean isOneNetDevice() {
        return false;
    }

    @Override
    public boolean isTutkDev() {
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
    public boolean isDemo() {
        return true;
    }

    @Override
    public boolean isNVR() {
        return false;
    }

    @Override
    public boolean isGroup() {
        return false;
    }

    @Override
    public boolean isGateway() {
        return false;
    }

    @Override
    public boolean isTouchNVR() {
        return false;
    }

    @Override
    public boolean isPanoramaDev() {
        // Checks only channel 0, so a device whose channel 0 has no demo info reports false.
        return isPanoramaDev(0);
    }

    @Override
    public boolean isPanoramaDev(int channel) {
        // A channel counts as panoramic when DeviceTool classes its device type as 180 or 360. A
        // channel without demo info is not panoramic.
        boolean is180or360 = false;
        DemosInfo demosInfo = getDemoInfo(channel);
        if (demosInfo != null) {
            is180or360 = DeviceTool.is180Dev(demosInfo.getDevicetype()) ||
                    DeviceTool.is360Dev(demosInfo.getDevicetype());
        }
        return is180or360;
    }

    @Override
    public boolean isMultiOnSingle() {
        return false;
    }

    @Override
    public boolean isSingleDev() { return false;
    }

    @Override
    public DeviceInfo getInfo() {
        return null;
    }
}
