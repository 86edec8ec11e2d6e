/*
 * Carries one queued database call: an int tag that picks both the database and the handler, the
 * caller's argument array, and an optional BusCallback for the result.
 */
package com.dalvafen.http.database.request;

import com.dalvafen.bussiness.bus.BusCallback;

import java.io.IOException;

public class DBRequest {

    private int tag;
    private BusCallback callback;

    protected Object[] args = null;

    protected DBRequest(int tag) {
        this.tag = tag;
    }

    public int getTag() {
        return tag;
    }

    public void setCallback(BusCallback callback) {
        this.callback = callback;
    }

    /**
     * Does nothing when no callback was set.
     */
    public void callback(int result, String msg, IOException e) {
        if (callback != null) {
            callback.onDataAvailable(result, msg, e);
        }
    }

    public BusCallback getCallback() {
        return callback;
    }

}
