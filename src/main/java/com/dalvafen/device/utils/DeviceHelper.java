package com.dalvafen.device.utils;

import android.text.TextUtils;

import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.pojo.MultiCastResponseInfo;
import com.dalvafen.http.pojo.device.DeviceInfo;

import java.util.List;

/**
 * Helpers of the add flow over found devices and the account's list.
 */
public class DeviceHelper {

    private static final String TAG = "DeviceHelper";

    /**
     * Where a device stands in the account's list.
     *
     * @return the server's device id of an own device; minus the share id of a device shared
     * with the account; 0 when the id is not in the list
     */
    public static long getDeviceIDByEseeID(List<DeviceInfo> list, String eseeId) {
        if (list == null || TextUtils.isEmpty(eseeId)) {
            return 0;
        }
        for (DeviceInfo info : list) {
            if (info == null || !eseeId.equals(info.getEseeid())) {
                continue;
            }
            if (!TextUtils.isEmpty(info.getShare_id())) {
                try {
                    long shareId = Long.parseLong(info.getShare_id());
                    if (shareId != 0) {
                        return -Math.abs(shareId);
                    }
                } catch (NumberFormatException e) {
                    LogcatUtil.d(TAG, "getDeviceIDByEseeID: share id not a number: " + info.getShare_id());
                }
            }
            return info.getDevice_id();
        }
        return 0;
    }

    /**
     * Takes what a device told in its LAN search answer into the setup info: its device id, the
     * TUTK UID it holds and its protocol version.
     */
    public static void handleMulticastData(MultiCastResponseInfo info, DeviceSetupInfo setupInfo) {
        if (info == null || setupInfo == null) {
            return;
        }
        if (!TextUtils.isEmpty(info.getDeviceID())) {
            setupInfo.setDeviceId(info.getDeviceID());
        }
        if (!TextUtils.isEmpty(info.getUID())) {
            setupInfo.setTutkIdWritten(info.getUID());
        }
        if (!TextUtils.isEmpty(info.getVersion())) {
            setupInfo.setCorseeVersion(info.getVersion());
        }
    }
}
