/*
 * Answer holding the account's device groups as DeviceGroupInfo items, plus a count that is set on
 * its own and not derived from the list.
 */
package com.dalvafen.http.pojo.device;

import com.dalvafen.http.pojo.base.BaseInfo;
import java.util.List;

/**
 * The account's device groups.
 */
public class DeviceGroupListInfo extends BaseInfo {

    private int count;
    private List<DeviceGroupInfo> list;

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
