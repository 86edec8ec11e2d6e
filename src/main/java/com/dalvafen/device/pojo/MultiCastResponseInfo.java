package com.dalvafen.device.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * A device's JSON answer to the LAN search (multicast or broadcast on port 12306). Answers the
 * app itself sent carry fromApp=true; a device answers with the requestID of the search.
 */
public class MultiCastResponseInfo implements Serializable {
    private boolean fromApp;
    private int requestID;
    private String deviceID;
    private String version;
    private String UID;
    private String devKey;
    private DevInfo devinfo;
    private List<Integer> capabilities;

    public boolean isFromApp() {
        return fromApp;
    }

    public void setFromApp(boolean fromApp) {
        this.fromApp = fromApp;
    }

    public int getRequestID() {
        return requestID;
    }

    public void setRequestID(int requestID) {
        this.requestID = requestID;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    /** protocol version of the device, a decimal number such as "0.4" */
    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /** TUTK UID the device holds, if any */
    public String getUID() {
        return UID;
    }

    public void setUID(String UID) {
        this.UID = UID;
    }

    public String getDevKey() {
        return devKey;
    }

    public void setDevKey(String devKey) {
        this.devKey = devKey;
    }

    public DevInfo getDevinfo() {
        return devinfo;
    }

    public void setDevinfo(DevInfo devinfo) {
        this.devinfo = devinfo;
    }

    public List<Integer> getCapabilities() {
        return capabilities;
    }

    public void setCapabilities(List<Integer> capabilities) {
        this.capabilities = capabilities;
    }

    /**
     * The device's own description in the answer.
     */
    public static class DevInfo implements Serializable {
        /** kind of device by name, e.g. the gateway's name in DeviceType */
        private String deviceType;

        public String getDeviceType() {
            return deviceType;
        }
    }
}
