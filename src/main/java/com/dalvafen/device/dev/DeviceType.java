package com.dalvafen.device.dev;

import java.io.Serializable;

/**
 * The enum Device type.
 */
public enum DeviceType implements Serializable{
    /**
     * Wireless device type.
     */
    WIRELESS,
    /**
     * Bluetooth device type.
     */
    BLUETOOTH,
    /**
     * Nvr device type.
     */
    NVR("NVR"),
    GATEWAY("GATEWAY"),
    /**
     * Tablenvr device type.
     */
    TABLENVR("TABLET_NVR"),
    /**
     * Wire device type.
     */
    WIRELINE,
    /**
     * Wireless_v 2 device type.
     */
    WIRELESS_V2,
    /**
     * Id device type.
     */
    ID,
    /**
     * Lan device type.
     */
    LAN,
    /**
     * 多设备(含有LAN设备)
     */
    MULTIPLE,
    /**
     * 多设备(FHD720非融合)
     */
    MULTIPLE_HUAYI,
    /**
     * 多设备(融合设备)
     */
    MULTIPLE_INTEGRATION,
    /**
     * 动态提示：网络连接后才能添加
     */
    CONTENT_TIP,
    /**
     * 首页扫描界面：分享进入
     */
    SHARE_DEVICE,
    /**
     * 首页扫描界面：扫描二维码进入
     */
    SCAN_DEVICE;

    /**
     * Set only for NVR, GATEWAY and TABLENVR; getName() returns null for every other constant.
     */
    private String name;

    DeviceType() {
    }

    DeviceType(String name){
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
