/*
 * A serializable snapshot of a device list, its count and the time it was taken. The setters only
 * store what they are given, so the count is kept apart from the list and nothing here keeps the
 * two equal.
 */
package com.dalvafen.device.pojo;

import com.dalvafen.http.pojo.device.DeviceInfo;

import java.util.List;

import java.io.Serializable;


/**
 * The account's device list as fetched during setup, with the time it was fetched.
 */
public class DeviceTempListInfo implements Serializable {
    /**
     * The timestamp is whatever the caller sets; this class never reads a clock itself.
     */
    private long gotTime;
    private int count;
    private List<DeviceInfo> list;

    public long getGotTime() {
        return gotTime;
    }

    public void setGotTime(long gotTime) {
        this.gotTime = gotTime;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<DeviceInfo> getList() {
        return list;
    }

    public void setList(List<DeviceInfo> list) {
        this.list = list;
    }

}
