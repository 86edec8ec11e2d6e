/*
 * Adds the address and the port to the inherited setup info as plain strings. Neither is parsed or
 * checked here, so a port such as "80" stays text.
 */
package com.dalvafen.device.pojo;

/**
 * 通过IP/域名添加的设备信息：在设备信息之外加上地址和端口。
 */
public class IPSetupInfo extends DeviceSetupInfo {
    private String ipAddr;
    private String port;

    public String getIpAddr() {
        return ipAddr;
    }

    public void setIpAddr(String ipAddr) {
        this.ipAddr = ipAddr;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }
}
