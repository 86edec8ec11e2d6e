/*
 * Wraps the list of providers from one answer in data. data is null until it is set, and the
 * getter returns the same list, not a copy.
 */
package com.dalvafen.http.pojo.networkmap;

import com.dalvafen.http.pojo.base.BaseInfo;
import java.util.List;

/**
 * Providers found on the network map.
 */
public class ServiceProviderListInfo extends BaseInfo {

    private List<ServiceProviderInfo> data;

    public List<ServiceProviderInfo> getData() {
        return data;
    }

    public void setData(List<ServiceProviderInfo> data) {
        this.data = data;
    }
}
