/*
 * Answer describing one NVR's update: the device id, name, serial and eseeid, a newFirmware value,
 * a forceUpdate code and a status code, on top of BaseInfo's fields.
 */
package com.dalvafen.http.pojo.device;

import com.dalvafen.http.pojo.base.BaseInfo;

/**
 * Firmware update state of one NVR.
 */
public class DeviceNvrUpdateInfo extends BaseInfo {

    /**
     * Held as text, as are the name, serial and eseeid, so each is null until set.
     */
    private String deviceId;
    private String deviceName;
    private String deviceSN;
    private String eseeid;
    /**
     * A String here, while DeviceCheckFWInfo keeps newFirmware as an int, so the value cannot be
     * copied between the two classes without converting it.
     */
    private String newFirmware;
    /**
     * forceUpdate and status are primitives, so an unset value reads 0 and cannot be told apart
     * from an explicit 0.
     */
    private int forceUpdate;
    private int status;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceSN() {
        return deviceSN;
    }

    public void setDeviceSN(String deviceSN) {
        this.deviceSN = deviceSN;
    }

    public String getEseeid() {
        return eseeid;
    }

    public void setEseeid(String eseeid) {
        this.eseeid = eseeid;
    }

    public String getNewFirmware() {
        return newFirmware;
    }

    public void setNewFirmware(String newFirmware) {
        this.newFirmware = newFirmware;
    }

    public int getForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(int forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
