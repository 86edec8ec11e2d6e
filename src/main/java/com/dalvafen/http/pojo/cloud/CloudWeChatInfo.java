/*
 * Holds the seven string parameters of a WeChat app payment, each with a getter and setter, and
 * does no checking, formatting or signing of its own. SignDataInfo holds a similar set under
 * partly different names, so copying values between the two has to map the fields by hand.
 */
package com.dalvafen.http.pojo.cloud;

import com.dalvafen.http.pojo.base.BaseInfo;

/**
 * WeChat pay parameters of an order.
 */
public class CloudWeChatInfo extends BaseInfo {

    private String appid;
    private String partnerid;
    private String prepayid;
    /**
     * package is a reserved word in Java and cannot name a field, so this field and its accessors
     * use the spelling packge.
     */
    private String packge;
    /**
     * nonce_str here corresponds to noncestr in SignDataInfo; the differing names must be matched
     * when copying between the two.
     */
    private String nonce_str;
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

    public String getPackge() {
        return packge;
    }

    public void setPackge(String packge) {
        this.packge = packge;
    }

    public String getNonce_str() {
        return nonce_str;
    }

    public void setNonce_str(String nonce_str) {
        this.nonce_str = nonce_str;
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
