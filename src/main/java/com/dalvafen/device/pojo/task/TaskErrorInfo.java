/*
 * A serializable holder for a decoded setup failure. One DeviceSetupTag names the failed step and
 * a flag marks a timeout. Five fields typed as the raw Enum keep the last state of each step, so
 * any of them may hold a constant of any enum type, and a reader must check or cast it. All fields
 * start as null or false until they are set.
 */
package com.dalvafen.device.pojo.task;

import com.dalvafen.device.dev.DeviceSetupTag;

import java.io.Serializable;

/**
 * A setup state code read back (DeviceTaskManager#convertErrorInfo): the step that failed, whether
 * it timed out, and the last state of the search, connect, Wi-Fi and device-channel steps.
 */
public class TaskErrorInfo implements Serializable {
    private DeviceSetupTag errCode;
    /**
     * The timeout is kept apart from the error tag, so which step failed and whether it ran out of
     * time are read separately.
     */
    private boolean timeout;
    private Enum searchCode;
    private Enum connectCode;
    private Enum vconCode;
    private Enum wifiCode;
    private Enum serverCode;

    public DeviceSetupTag getErrCode() {
        return errCode;
    }

    public void setErrCode(DeviceSetupTag errCode) {
        this.errCode = errCode;
    }

    public boolean isTimeout() {
        return timeout;
    }

    public void setTimeout(boolean timeout) {
        this.timeout = timeout;
    }

    public Enum getSearchCode() {
        return searchCode;
    }

    public void setSearchCode(Enum searchCode) {
        this.searchCode = searchCode;
    }

    public Enum getConnectCode() {
        return connectCode;
    }

    public void setConnectCode(Enum connectCode) {
        this.connectCode = connectCode;
    }

    public Enum getVconCode() {
        return vconCode;
    }

    public void setVconCode(Enum vconCode) {
        this.vconCode = vconCode;
    }

    public Enum getWifiCode() {
        return wifiCode;
    }

    public void setWifiCode(Enum wifiCode) {
        this.wifiCode = wifiCode;
    }

    public Enum getServerCode() {
        return serverCode;
    }

    public void setServerCode(Enum serverCode) {
        this.serverCode = serverCode;
    }
}
