/*
 * Wraps an answer whose list holds StsChannelInfoList entries, each holding StsChannelInfo items,
 * so reaching one channel's credentials takes two levels of list.
 */
package com.dalvafen.http.pojo.cloud;

import com.dalvafen.http.pojo.base.BaseInfo;
import java.util.List;

/**
 * Object-store credentials answered for a device.
 */
public class StsTokenInfo extends BaseInfo {

    private List<StsChannelInfoList> list;

    public List<StsChannelInfoList> getList() {
        return list;
    }

    public void setList(List<StsChannelInfoList> list) {
        this.list = list;
    }
}
