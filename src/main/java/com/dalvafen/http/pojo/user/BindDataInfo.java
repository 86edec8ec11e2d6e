/*
 * Carries the WeChat official-account binding state of the account: a numeric status, the
 * account's nickname and picture, and the WeChat name, picture and QR code, all held as plain
 * values with no checks.
 */
package com.dalvafen.http.pojo.user;

/**
 * WeChat official account binding data.
 */
public class BindDataInfo {

    /**
     * Status stays 0 until it is set; this class gives no meaning to particular values.
     */
    private int status;
    private String nickname;
    private String userimgurl;
    private String wechatname;
    private String wechatimgurl;
    /**
     * The QR code is held as a String; this class doesn't fix whether it is an address or image
     * data.
     */
    private String wechatqrcode;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUserimgurl() {
        return userimgurl;
    }

    public void setUserimgurl(String userimgurl) {
        this.userimgurl = userimgurl;
    }

    public String getWechatname() {
        return wechatname;
    }

    public void setWechatname(String wechatname) {
        this.wechatname = wechatname;
    }

    public String getWechatimgurl() {
        return wechatimgurl;
    }

    public void setWechatimgurl(String wechatimgurl) {
        this.wechatimgurl = wechatimgurl;
    }

    public String getWechatqrcode() {
        return wechatqrcode;
    }

    public void setWechatqrcode(String wechatqrcode) {
        this.wechatqrcode = wechatqrcode;
    }
}
