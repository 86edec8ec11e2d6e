/*
 * Holds the content of the account's private store on top of BaseInfo: devices added by IP,
 * per-device display states, and a list order whose elements are untyped Objects.
 */
package com.dalvafen.http.pojo.user;

import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.device.IPDeviceInfo;
import java.util.List;

/**
 * The account's private store: devices added by IP, display states and list order.
 */
public class PrivateStoreInfo extends BaseInfo {

    private List<IPDeviceInfo> ipList;
    private List<ConvenientStatusInfo> convenient;
    /**
     * Typed as List<Object>, so callers must check each element's type before using it. All three
     * lists are null until set.
     */
    private List<Object> order;

    public List<IPDeviceInfo> getIpList() {
        return ipList;
    }

    public void setIpList(List<IPDeviceInfo> ipList) {
        this.ipList = ipList;
    }

    public List<ConvenientStatusInfo> getConvenient() {
        return convenient;
    }

    public void setConvenient(List<ConvenientStatusInfo> convenient) {
        this.convenient = convenient;
    }

    public List<Object> getOrder() {
        return order;
    }

    public void setOrder(List<Object> order) {
        this.order = order;
    }
}
