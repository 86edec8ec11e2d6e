/*
 * Holds seven string parameters of a pay sign, each with a plain getter and setter, and unlike its
 * neighbours it does not extend BaseInfo. CloudSignInfo carries one instance of it as data. Values
 * are kept as given, including timestamp as a String, with no parsing, ordering or signature check
 * here.
 */
package com.dalvafen.http.pojo.cloud;

/**
 * Parameters of a pay sign (WeChat style).
 */
public class SignDataInfo {

    private String appid;
    private String partnerid;
    private String prepayid;
    /**
     * package is a reserved word in Java, so this field is named packageName; CloudWeChatInfo
     * names its matching field packge instead.
     */
    private String packageName;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
