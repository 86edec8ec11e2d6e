/*
 * Holds a device's per-channel object-store credentials as two lists of StsChannelInfo, one called
 * list and one called channel, on top of BaseInfo's fields.
 */
package com.dalvafen.http.pojo.cloud;

import com.dalvafen.http.pojo.base.BaseInfo;
import java.util.List;

/**
 * Object-store credentials of the channels of a device.
 */
public class StsChannelInfoList extends BaseInfo {

    private List<StsChannelInfo> list;
    /**
     * Has a getter but no setter, so only code that writes the field directly can fill it.
     */
    private List<StsChannelInfo> channel;

    public List<StsChannelInfo> getList() {
        return list;
    }

    public void setList(List<StsChannelInfo> list) {
        this.list = list;
    }

    public List<StsChannelInfo> getChannel() {
        return channel;
    }
}
