/*
 * Holds one share answer as a token, a url, a device id, a long validity time and a forever flag,
 * each with its own getter and setter.
 */
package com.dalvafen.http.pojo.share;

import com.dalvafen.http.pojo.base.BaseInfo;

/**
 * A share code and when it stops working.
 */
public class ShareQRCodeInfo extends BaseInfo {

    private String token;
    private String url;
    private String eseeid;
    /**
     * qrCodeValidTime and forever are stored independently. Setting forever to true leaves
     * qrCodeValidTime unchanged, and nothing here makes one override the other.
     */
    private long qrCodeValidTime;
    private boolean forever;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getEseeid() {
        return eseeid;
    }

    public void setEseeid(String eseeid) {
        this.eseeid = eseeid;
    }

    public long getQrCodeValidTime() {
        return qrCodeValidTime;
    }

    public void setQrCodeValidTime(long qrCodeValidTime) {
        this.qrCodeValidTime = qrCodeValidTime;
    }

    public boolean isForever() {
        return forever;
    }

    public void setForever(boolean forever) {
        this.forever = forever;
    }
}
