package com.bradelor.moduleperson.pojo;

/**
 * One row of the account's login record: when, from which IP and place, and on which phone.
 */
public class LoginLogBean {

    private String time;
    private String ip;
    private String address;
    private String phoneType;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhoneType() {
        return phoneType;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }

}
