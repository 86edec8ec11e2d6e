/*
 * Holds object-store access credentials for one channel together with bucket, endpoint, policy and
 * path figures, each with a plain getter and setter and no checks. The credential fields start
 * with a capital letter, unlike the rest; Java accepts this, and the accessors still use the usual
 * capitalised form, such as getAccessKeyId for AccessKeyId. Expiration is a long that reads 0 when
 * unset, and nothing here compares it with the current time.
 */
package com.dalvafen.http.pojo.cloud;

import com.dalvafen.http.pojo.base.BaseInfo;

/**
 * Temporary object-store credentials of one device channel and where its recordings lie.
 */
public class StsChannelInfo extends BaseInfo {

    private String AccessKeyId;
    private String AccessKeySecret;
    private String SecurityToken;
    private long Expiration;
    private String Endpoint;
    private String Bucket;
    private String Policy;
    /**
     * prefix, usr_id, channel and type are ints that default to 0; the class does not combine them
     * into a key or a path.
     */
    private int prefix;
    private int usr_id;
    private int channel;
    private int type;
    /**
     * type_area is a String beside the int type, and the two are set independently of each other.
     */
    private String type_area;

    public String getAccessKeyId() {
        return AccessKeyId;
    }

    public void setAccessKeyId(String AccessKeyId) {
        this.AccessKeyId = AccessKeyId;
    }

    public String getAccessKeySecret() {
        return AccessKeySecret;
    }

    public void setAccessKeySecret(String AccessKeySecret) {
        this.AccessKeySecret = AccessKeySecret;
    }

    public String getSecurityToken() {
        return SecurityToken;
    }

    public void setSecurityToken(String SecurityToken) {
        this.SecurityToken = SecurityToken;
    }

    public long getExpiration() {
        return Expiration;
    }

    public void setExpiration(long Expiration) {
        this.Expiration = Expiration;
    }

    public String getEndpoint() {
        return Endpoint;
    }

    public void setEndpoint(String Endpoint) {
        this.Endpoint = Endpoint;
    }

    public String getBucket() {
        return Bucket;
    }

    public void setBucket(String Bucket) {
        this.Bucket = Bucket;
    }

    public String getPolicy() {
        return Policy;
    }

    public void setPolicy(String Policy) {
        this.Policy = Policy;
    }

    public int getPrefix() {
        return prefix;
    }

    public void setPrefix(int prefix) {
        this.prefix = prefix;
    }

    public int getUsr_id() {
        return usr_id;
    }

    public void setUsr_id(int usr_id) {
        this.usr_id = usr_id;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getType_area() {
        return type_area;
    }

    public void setType_area(String type_area) {
        this.type_area = type_area;
    }
}
