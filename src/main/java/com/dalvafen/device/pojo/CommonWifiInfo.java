/*
 * Holds one Wi-Fi network's SSID, BSSID, capabilities text and password as plain nullable fields
 * with no checks. Being Serializable lets it travel inside DeviceSetupInfo, which keeps one for
 * the device hotspot and one for the user's network.
 */
package com.dalvafen.device.pojo;

import java.io.Serializable;


/**
 * A Wi-Fi network to join: the device hotspot or the user's network.
 */
public class CommonWifiInfo implements Serializable {
    private String SSID;
    private String BSSID;
    private String capabilities;
    private String password;

    public String getSSID() {
        return SSID;
    }

    public void setSSID(String SSID) {
        this.SSID = SSID;
    }

    public String getBSSID() {
        return BSSID;
    }

    public void setBSSID(String BSSID) {
        this.BSSID = BSSID;
    }

    public String getCapabilities() {
        return capabilities;
    }

    public void setCapabilities(String capabilities) {
        this.capabilities = capabilities;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

}
