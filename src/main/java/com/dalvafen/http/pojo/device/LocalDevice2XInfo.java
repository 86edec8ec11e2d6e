/*
 * Holds one device entry in the older layout: a numeric device_id, eseeid, nickname, credentials,
 * port, verify, a channel count, a type code and an atHomeStatus code. Most field names match
 * IPDeviceInfo, so copying an entry there can go by name, except device_id, which must be turned
 * from a long into a String (for example 42 into "42").
 */
package com.dalvafen.http.pojo.device;

/**
 * A device of the 2.x app's cache, read once when moving its data.
 */
public class LocalDevice2XInfo {

    /**
     * A primitive long, so a missing id reads 0.
     */
    private long device_id;
    private String eseeid;
    private String nickname;
    private String user;
    private String pwd;
    private String port;
    private String verify;
    /**
     * channel_count and devicetype are ints that default to 0.
     */
    private int channel_count;
    private int devicetype;
    /**
     * Has no counterpart in IPDeviceInfo, so it is not carried over by a name-by-name copy.
     */
    private int atHomeStatus;

    public long getDevice_id() {
        return device_id;
    }

    public void setDevice_id(long device_id) {
        this.device_id = device_id;
    }

    public String getEseeid() {
        return eseeid;
    }

    public void setEseeid(String eseeid) {
        this.eseeid = eseeid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getVerify() {
        return verify;
    }

    public void setVerify(String verify) {
        this.verify = verify;
    }

    public int getChannel_count() {
        return channel_count;
    }

    public void setChannel_count(int channel_count) {
        this.channel_count = channel_count;
    }

    public int getDevicetype() {
        return devicetype;
    }

    public void setDevicetype(int devicetype) {
        this.devicetype = devicetype;
    }

    public int getAtHomeStatus() {
        return atHomeStatus;
    }

    public void setAtHomeStatus(int atHomeStatus) {
        this.atHomeStatus = atHomeStatus;
    }
}
