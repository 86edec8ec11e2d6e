/*
 * Holds a count and two lists of different item types, CloudServiceInfo in list and CloudInfo in
 * cloud_list, through plain getters and setters. Because the two lists hold different types, code
 * must read each one with its own type.
 */
package com.dalvafen.http.pojo.cloud;

import com.dalvafen.http.pojo.base.BaseInfo;
import java.util.List;

/**
 * Result of redeeming a promotion code.
 */
public class PromoResultInfo extends BaseInfo {

    private int count;
    private List<CloudServiceInfo> list;
    private List<CloudInfo> cloud_list;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<CloudServiceInfo> getList() {
        return list;
    }

    public void setList(List<CloudServiceInfo> list) {
        this.list = list;
    }

    public List<CloudInfo> getCloud_list() {
        return cloud_list;
    }

    public void setCloud_list(List<CloudInfo> cloud_list) {
        this.cloud_list = cloud_list;
    }
}
