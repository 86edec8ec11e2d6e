package com.app.jagles.okhttp;

/**
 * Answer of the nonce gateway: a one-time nonce and the id of the request it belongs to.
 */
public class NonceInfo {

    private String nonce;
    private String request_id;

    public String getNonce() {
        return nonce;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public String getRequest_id() {
        return request_id;
    }

    public void setRequest_id(String request_id) {
        this.request_id = request_id;
    }
}
