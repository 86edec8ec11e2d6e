/*
 * Wraps the older cache's entries as LocalDevice2XInfo items. The list is null until set and is
 * returned as stored.
 */
package com.dalvafen.http.pojo.device;

import java.util.List;

/**
 * The 2.x app's cached device list.
 */
public class LocalDeviceList2XInfo {

    private List<LocalDevice2XInfo> list;

    public List<LocalDevice2XInfo> getList() {
        return list;
    }

    public void setList(List<LocalDevice2XInfo> list) {
        this.list = list;
    }
}
