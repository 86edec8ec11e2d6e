package com.bravora.commonutils.cache;

import com.bravora.commonutils.pojo.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The device list as the list screen last showed it, kept in memory only (lost on restart).
 */
public class DeviceListMemoryCache {

    private static final List<DeviceInfo> sDeviceList = new ArrayList<>();

    private DeviceListMemoryCache() {
    }

    /**
     * Replaces the cached list with a copy of the given one.
     */
    public static synchronized void updateDeviceList(List<DeviceInfo> list) {
        sDeviceList.clear();
        if (list != null) {
            sDeviceList.addAll(list);
        }
    }
}
