/*
 * Carries a list of eseeid strings. The one-argument constructor stores the given list itself, so
 * later changes to that list show through getEseeids.
 */
package com.dalvafen.http.pojo.device;

import java.util.List;

/**
 * List of device ids sent to the gateway.
 */
public class DeviceTempInfo {

    private List<String> eseeids;

    public DeviceTempInfo(List<String> eseeids) {
        this.eseeids = eseeids;
    }

    public DeviceTempInfo() {
    }

    public List<String> getEseeids() {
        return eseeids;
    }

    public void setEseeids(List<String> eseeids) {
        this.eseeids = eseeids;
    }
}
