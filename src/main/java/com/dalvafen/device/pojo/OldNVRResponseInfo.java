/*
 * A plain serializable holder for the fields of an older NVR's search answer. Unlike
 * NVRResponseInfo, it carries an address, two ports, a model and a version rather than a device id
 * and a type name. Each field has a getter and a setter with no checks, so an unset string reads
 * null and an unset number reads 0.
 */
package com.dalvafen.device.pojo;

import java.io.Serializable;


/**
 * An older NVR found on the LAN by its search answer.
 */
public class OldNVRResponseInfo implements Serializable {
    private String eseeId;
    private String ipAddr;
    /**
     * The port and the HTTP port are kept separately, and either one reads 0 when the answer did
     * not set it.
     */
    private int port;
    private int httpPort;
    private int channelCount;
    private String model;
    private String ver;

    public String getEseeId() {
        return eseeId;
    }

    public void setEseeId(String eseeId) {
        this.eseeId = eseeId;
    }

    public String getIpAddr() {
        return ipAddr;
    }

    public void setIpAddr(String ipAddr) {
        this.ipAddr = ipAddr;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public int getHttpPort() {
        return httpPort;
    }

    public void setHttpPort(int httpPort) {
        this.httpPort = httpPort;
    }

    public int getChannelCount() {
        return channelCount;
    }

    public void setChannelCount(int channelCount) {
        this.channelCount = channelCount;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

}
