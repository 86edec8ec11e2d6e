/*
 * Row of the local private store: a Long _id, the owning token, and the whole store as one JSON
 * text in data. The full constructor sets all three fields and the empty one leaves them null.
 */
package com.dalvafen.http.pojo.user;

/**
 * The private key/value store of an account, kept as one JSON text.
 */
public class LocalPrivateStoreInfo {

    /**
     * Boxed as Long so it can hold null, which the empty constructor leaves in place.
     */
    private Long _id;
    private String token;
    private String data;

    public LocalPrivateStoreInfo(Long _id, String token, String data) {
        this._id = _id;
        this.token = token;
        this.data = data;
    }

    public LocalPrivateStoreInfo() {
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
