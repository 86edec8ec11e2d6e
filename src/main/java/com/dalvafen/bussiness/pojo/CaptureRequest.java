/*
 * Holds a capture's file path plus a timestamp, request code and type, and tests incoming request
 * codes against the stored one.
 */
package com.dalvafen.bussiness.pojo;

public class CaptureRequest {
    private String absolutePath;
    private long time;
    public int code;
    public int type;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public CaptureRequest(String path) {
        absolutePath = path;
    }

    public String getAbsolutePath() {
        return absolutePath;
    }


    /**
     * A zero code never matches, not even is(0).
     */
    public boolean is(int requestCode) {
        return code != 0 && code == requestCode;
    }
}
