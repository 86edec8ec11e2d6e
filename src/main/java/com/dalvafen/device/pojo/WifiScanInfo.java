/*
 * Holds three lists of Android ScanResult taken from one scan. The setters store the lists as
 * given, so the code that sorts the scan decides which network falls into which list. An unset
 * list reads null.
 */
package com.dalvafen.device.pojo;

import android.net.wifi.ScanResult;

import java.util.List;


/**
 * One Wi-Fi scan sorted into device hotspots, the user 2.4 GHz networks and 5 GHz networks.
 */
public class WifiScanInfo {
    private List<ScanResult> apList;
    private List<ScanResult> userList;
    private List<ScanResult> fiveGList;

    public List<ScanResult> getApList() {
        return apList;
    }

    public void setApList(List<ScanResult> apList) {
        this.apList = apList;
    }

    public List<ScanResult> getUserList() {
        return userList;
    }

    public void setUserList(List<ScanResult> userList) {
        this.userList = userList;
    }

    public List<ScanResult> getFiveGList() {
        return fiveGList;
    }

    public void setFiveGList(List<ScanResult> fiveGList) {
        this.fiveGList = fiveGList;
    }

}
