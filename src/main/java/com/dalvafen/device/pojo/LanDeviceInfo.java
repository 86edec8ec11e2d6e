package com.dalvafen.device.pojo;

/**
 * A device found on the LAN, as the discover lists show it: the search answer plus the id, model
 * and channel count taken from it (or from an NVR's answer), and the row's selection state.
 */
public class LanDeviceInfo extends MultiCastResponseInfo {
    private String eseeId;
    private int channelCount;
    private String model;
    private int deviceType;
    /** 1 when the device is on a cable */
    private int wired;
    private boolean checked;
    private boolean enabled = true;

    public String getEseeId() {
        return eseeId;
    }

    public void setEseeId(String eseeId) {
        this.eseeId = eseeId;
    }

    public int getChannelCount() {
        return channelCount;
    }

    public void setChannelCount(int channelCount) {
        this.channelCount = channelCount;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    /** a model given as a number (an NVR's device type) is kept as its text */
    public void setModel(int model) {
        this.model = String.valueOf(model);
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getWired() {
        return wired;
    }

    public void setWired(int wired) {
        this.wired = wired;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
