package com.bravora.modulemain.pojo;

import com.dalvafen.http.pojo.cloud.GoodsInfo;
import com.bravora.commonutils.pojo.DeviceInfo;

/**
 * A free cloud offer found for a device while the device list was not on screen. The list keeps
 * it until it is shown again, then offers the goods for the device of the given type.
 */
public class DevFreeGoodMapInfo {

    private final DeviceInfo mDeviceInfo;
    private final GoodsInfo mFreeGood;
    private final String mDeviceType;

    public DevFreeGoodMapInfo(DeviceInfo deviceInfo, GoodsInfo freeGood, String deviceType) {
        mDeviceInfo = deviceInfo;
        mFreeGood = freeGood;
        mDeviceType = deviceType;
    }

    public DeviceInfo getDeviceInfo() {
        return mDeviceInfo;
    }

    public GoodsInfo getFreeGood() {
        return mFreeGood;
    }

    public String getDeviceType() {
        return mDeviceType;
    }
}
