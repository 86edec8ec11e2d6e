package com.dalvafen.http.pojo.base;

import com.google.gson.Gson;

/**
 * Base of every server answer. Holds the error fields the server sends and, when the answer was
 * not parsed into a subclass, the raw text of the answer, which toString returns.
 */
public class BaseInfo {

    private int error;
    private String error_description;
    /**
     * What the request changed on the server (for example a push registration); -1 when the
     * answer does not say.
     */
    private int change = -1;

    private transient String mRawData;

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public String getError_description() {
        return error_description;
    }

    public void setError_description(String error_description) {
        this.error_description = error_description;
    }

    public int getChange() {
        return change;
    }

    public void setChange(int change) {
        this.change = change;
    }

    public void setRawData(String rawData) {
        mRawData = rawData;
    }

    public String getRawData() {
        return mRawData;
    }

    /**
     * The raw answer text when known, otherwise this object as JSON.
     */
    @Override
    public String toString() {
        if (mRawData != null) {
            return mRawData;
        }
        return new Gson().toJson(this);
    }
}
