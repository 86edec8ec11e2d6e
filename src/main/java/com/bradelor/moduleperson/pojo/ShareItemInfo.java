package com.bradelor.moduleperson.pojo;

import com.dalvafen.http.pojo.device.DeviceInfo;

/**
 * One device row of the share management list and whether it is checked for removal.
 */
public class ShareItemInfo {

    private DeviceInfo deviceInfo;
    private boolean checked;

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

}
