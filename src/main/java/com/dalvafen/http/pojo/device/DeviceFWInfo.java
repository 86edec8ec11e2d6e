/*
 * Request-side record of one device's firmware identity: its serial, software version, odmNum,
 * firmwareMagic and a release number. It does not extend BaseInfo.
 */
package com.dalvafen.http.pojo.device;

/**
 * Firmware identity of one device sent to the firmware check.
 */
public class DeviceFWInfo {

    /**
     * Spelled deviceSn, unlike deviceSN in DeviceCheckFWInfo, so anything that maps by name treats
     * the two as different keys.
     */
    private String deviceSn;
    private String swVersion;
    private String odmNum;
    private String firmwareMagic;
    /**
     * A primitive, so an unset release reads 0.
     */
    private int release;

    public String getDeviceSn() {
        return deviceSn;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    public String getSwVersion() {
        return swVersion;
    }

    public void setSwVersion(String swVersion) {
        this.swVersion = swVersion;
    }

    public String getOdmNum() {
        return odmNum;
    }

    public void setOdmNum(String odmNum) {
        this.odmNum = odmNum;
    }

    public String getFirmwareMagic() {
        return firmwareMagic;
    }

    public void setFirmwareMagic(String firmwareMagic) {
        this.firmwareMagic = firmwareMagic;
    }

    public int getRelease() {
        return release;
    }

    public void setRelease(int release) {
        this.release = release;
    }
}
