package com.dalvafen.device.pojo;

import java.io.Serializable;


/**
 * An NVR found on the LAN by its search answer.
 */
public class NVRResponseInfo implements Serializable {
    private String eseeId;
    private String deviceId;
    private int channelCount;
    private int deviceType;

    public String getEseeId() {
        return eseeId;
    }

    public void setEseeId(String eseeId) {
        this.eseeId = eseeId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getChannelCount() {
        return channelCount;
    }

    public void setChannelCount(int channelCount) {
        this.channelCount = channelCount;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

}
