package com.dalvafen.http.pojo.cloud;

import com.dalvafen.http.pojo.base.BaseInfo;
import java.util.List;

/**
 * Object-store credentials answered for a device.
 */
public class StsTokenInfo extends BaseInfo {

    private List<StsChannelInfo> list;

    public List<StsChannelInfo> getList() {
        return list;
    }

    public void setList(List<StsChannelInfo> list) {
        this.list = list;
    }
}
