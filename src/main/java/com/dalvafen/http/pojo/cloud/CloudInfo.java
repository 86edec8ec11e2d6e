/*
 * Wraps a device's list of CloudServiceInfo entries together with BaseInfo's error fields. isEmpty
 * lets callers test for no plans without their own null check.
 */
package com.dalvafen.http.pojo.cloud;

import com.dalvafen.http.pojo.base.BaseInfo;
import java.util.List;

/**
 * Cloud plans of a device.
 */
public class CloudInfo extends BaseInfo {

    private List<CloudServiceInfo> list;

    public List<CloudServiceInfo> getList() {
        return list;
    }

    public void setList(List<CloudServiceInfo> list) {
        this.list = list;
    }

    /**
     * True both for a null list (never set) and for a list of size 0. False only when at least one
     * entry exists.
     */
    public boolean isEmpty() {
        return list == null || list.isEmpty();
    }
}
