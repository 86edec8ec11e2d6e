/*
 * Carries temporary object-store credentials (key id, secret and security token) with the endpoint
 * and bucket they apply to and a list of PrefixInfo entries. Unlike the answer classes beside it,
 * it does not extend BaseInfo, and it holds only what is set on it.
 */
package com.dalvafen.http.pojo.cloud;

import java.util.List;

/**
 * Object-store credentials of the account's cloud recordings, with the key prefix of each channel.
 */
public class TokenInfo {

    private String usr_id;
    /**
     * The capitalised field names differ from the bean property names the getters imply
     * (getAccessKeyId gives accessKeyId), so mapping by field sees AccessKeyId while mapping by
     * bean property sees accessKeyId.
     */
    private String AccessKeyId;
    private String AccessKeySecret;
    private String SecurityToken;
    private String Endpoint;
    private String Bucket;
    /**
     * Null until set; getPrefix returns the stored list itself, not a copy.
     */
    private List<PrefixInfo> prefix;

    public String getUsr_id() {
        return usr_id;
    }

    public void setUsr_id(String usr_id) {
        this.usr_id = usr_id;
    }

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

    public List<PrefixInfo> getPrefix() {
        return prefix;
    }

    public void setPrefix(List<PrefixInfo> prefix) {
        this.prefix = prefix;
    }
}
