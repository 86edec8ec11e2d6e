/*
 * Answer to a firmware check for one device: its serial, the firmware version string, whether
 * newer firmware exists and a forceUpdate code, on top of BaseInfo's fields.
 */
package com.dalvafen.http.pojo.device;

import com.dalvafen.http.pojo.base.BaseInfo;

/**
 * Firmware check of one device.
 */
public class DeviceCheckFWInfo extends BaseInfo {

    private String deviceSN;
    private String fwversion;
    /** 1 when a newer firmware is out. */
    private int newFirmware;
    /**
     * An int like newFirmware. It stays 0 when never set, and nothing here limits it to 0 or 1.
     */
    private int forceUpdate;

    public String getDeviceSN() {
        return deviceSN;
    }

    public void setDeviceSN(String deviceSN) {
        this.deviceSN = deviceSN;
    }

    public String getFwversion() {
        return fwversion;
    }

    public void setFwversion(String fwversion) {
        this.fwversion = fwversion;
    }

    public int getNewFirmware() {
        return newFirmware;
    }

    public void setNewFirmware(int newFirmware) {
        this.newFirmware = newFirmware;
    }

    public int getForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(int forceUpdate) {
        this.forceUpdate = forceUpdate;
    }
}
