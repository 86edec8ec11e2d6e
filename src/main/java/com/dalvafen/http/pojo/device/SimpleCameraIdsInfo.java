package com.dalvafen.http.pojo.device;

import java.util.List;

/**
 * Camera ids of a group.
 */
public class SimpleCameraIdsInfo {

    private int count;
    private List<String> list;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }
}
