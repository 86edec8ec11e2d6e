/*
 * One login record: when it happened as a long loginTime, the IP address, the area and the phone
 * type, all set and read through plain accessors.
 */
package com.dalvafen.http.pojo.user;

/**
 * One login of the account (time, place, phone).
 */
public class LoginInfoDetail {

    /**
     * The unit of loginTime, seconds or milliseconds, isn't fixed here, so callers must agree on
     * it.
     */
    private long loginTime;
    private String ip;
    private String area;
    private String phoneType;

    public long getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getPhoneType() {
        return phoneType;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }
}
