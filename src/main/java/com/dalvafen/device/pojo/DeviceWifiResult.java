package com.dalvafen.device.pojo;

import java.util.List;

import java.io.Serializable;


/**
 * The Wi-Fi networks a device reports near it (multicast answer).
 */
public class DeviceWifiResult implements Serializable {
    private List<APHotShotInfo> APs;

    public List<APHotShotInfo> getAPs() {
        return APs;
    }

    public void setAPs(List<APHotShotInfo> APs) {
        this.APs = APs;
    }

}
