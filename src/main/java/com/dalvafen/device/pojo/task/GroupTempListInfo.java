package com.dalvafen.device.pojo.task;

import com.dalvafen.http.pojo.device.DeviceGroupInfo;

import java.io.Serializable;
import java.util.List;

/**
 * The account's group list as fetched while adding a group, with the time it was fetched.
 */
public class GroupTempListInfo implements Serializable {
    private long gotTime;
    private int count;
    private List<DeviceGroupInfo> list;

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

    public List<DeviceGroupInfo> getList() {
        return list;
    }

    public void setList(List<DeviceGroupInfo> list) {
        this.list = list;
    }
}
