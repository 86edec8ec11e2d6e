package com.dalvafen.device.pojo;

import java.io.Serializable;


/**
 * An NVR found on the LAN by its search answer.
 */
public class NVRResponseInfo implements Serializable {
    private String eseeId;
    private String deviceId;
    private int channelCount;
    /** the model name the NVR answers with (e.g. DeviceType.TABLENVR's name) */
    private String deviceType;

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

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

}
