package com.dalvafen.http.pojo.device;

import com.dalvafen.http.pojo.base.BaseInfo;

/**
 * Server a device is registered on.
 */
public class DeviceServerInfo extends BaseInfo {

    private String eseeid;
    private String server;
    private String svr;

    public String getEseeid() {
        return eseeid;
    }

    public void setEseeid(String eseeid) {
        this.eseeid = eseeid;
    }

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }

    /** Address of the status server that holds the device. */
    public String getSvr() {
        return svr;
    }
}
