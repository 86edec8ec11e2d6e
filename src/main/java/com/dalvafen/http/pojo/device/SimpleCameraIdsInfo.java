/*
 * Holds camera ids as a list of boxed Longs plus a count that is set separately. It does not
 * extend BaseInfo, and nothing here keeps count equal to list.size().
 */
package com.dalvafen.http.pojo.device;

import java.util.List;

/**
 * Camera ids of a group.
 */
public class SimpleCameraIdsInfo {

    private int count;
    private List<Long> list;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<Long> getList() {
        return list;
    }

    public void setList(List<Long> list) {
        this.list = list;
    }
}
