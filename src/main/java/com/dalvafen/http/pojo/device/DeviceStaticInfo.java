/*
 * Answer with a device's fixed facts (serial, type code, channel numbers, a count, service_ceil
 * and service_length), plus an enable flag and a list of GoodsInfo items from the cloud package.
 * Every number is a primitive int, so any field that was never set reads 0.
 */
package com.dalvafen.http.pojo.device;

import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.cloud.GoodsInfo;
import java.util.List;

/**
 * Static facts of a device (type, channels) and the plans it may take.
 */
public class DeviceStaticInfo extends BaseInfo {

    private String sn;
    private int devicetype;
    /**
     * channel and channel_count are separate fields, and nothing here ties one to the other.
     */
    private int channel;
    private int channel_count;
    /**
     * Set independently of list, so it need not equal list.size().
     */
    private int count;
    private int service_ceil;
    private int service_length;
    /**
     * False unless set.
     */
    private boolean enable;
    /**
     * Holds GoodsInfo items from com.dalvafen.http.pojo.cloud. getList returns the stored list
     * itself, which may be null.
     */
    private List<GoodsInfo> list;

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public int getDevicetype() {
        return devicetype;
    }

    public void setDevicetype(int devicetype) {
        this.devicetype = devicetype;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getChannel_count() {
        return channel_count;
    }

    public void setChannel_count(int channel_count) {
        this.channel_count = channel_count;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getService_ceil() {
        return service_ceil;
    }

    public void setService_ceil(int service_ceil) {
        this.service_ceil = service_ceil;
    }

    public int getService_length() {
        return service_length;
    }

    public void setService_length(int service_length) {
        this.service_length = service_length;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public List<GoodsInfo> getList() {
        return list;
    }

    public void setList(List<GoodsInfo> list) {
        this.list = list;
    }
}
