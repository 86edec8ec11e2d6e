/*
 * Holds one device record: two ids, a nickname, two credential pairs, port and other string
 * settings, a channel count, a type code and three flags. It is Serializable, and every field is a
 * String or a primitive, so Java serialization can write the whole record.
 */
package com.dalvafen.http.pojo.device;

import java.io.Serializable;

/**
 * A device added by IP address, kept in the private store.
 */
public class IPDeviceInfo implements Serializable {

    /**
     * A String here, while LocalDevice2XInfo keeps device_id as a long.
     */
    private String device_id;
    private String eseeid;
    private String nickname;
    /**
     * user and pwd form one credential pair, and device_user and device_password another. They are
     * kept separately and nothing here copies one into the other.
     */
    private String user;
    private String pwd;
    /**
     * Held as text, so parsing it into a number and handling a non-numeric value is left to the
     * caller.
     */
    private String port;
    private String verify;
    private String monopoly;
    private String device_user;
    private String device_password;
    private int channel_count;
    private int devicetype;
    /**
     * All three booleans start false.
     */
    private boolean temp;
    private boolean canModifyName;
    /**
     * The accessors are isCMTY and setCMTY. Bean introspection keeps the property name CMTY
     * unchanged because its first two letters are capitals.
     */
    private boolean CMTY;

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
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

    public String getMonopoly() {
        return monopoly;
    }

    public void setMonopoly(String monopoly) {
        this.monopoly = monopoly;
    }

    public String getDevice_user() {
        return device_user;
    }

    public void setDevice_user(String device_user) {
        this.device_user = device_user;
    }

    public String getDevice_password() {
        return device_password;
    }

    public void setDevice_password(String device_password) {
        this.device_password = device_password;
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

    public boolean isTemp() {
        return temp;
    }

    public void setTemp(boolean temp) {
        this.temp = temp;
    }

    public boolean isCanModifyName() {
        return canModifyName;
    }

    public void setCanModifyName(boolean canModifyName) {
        this.canModifyName = canModifyName;
    }

    public boolean isCMTY() {
        return CMTY;
    }

    public void setCMTY(boolean CMTY) {
        this.CMTY = CMTY;
    }
}
