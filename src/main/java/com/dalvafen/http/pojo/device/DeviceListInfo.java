/*
 * Answer holding devices as DeviceInfo items with a separate count. list may be null, and count is
 * not checked against its size.
 */
package com.dalvafen.http.pojo.device;

import com.dalvafen.http.pojo.base.BaseInfo;
import java.util.List;

/**
 * The account's devices.
 */
public class DeviceListInfo extends BaseInfo {

    private int count;
    private List<DeviceInfo> list;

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
