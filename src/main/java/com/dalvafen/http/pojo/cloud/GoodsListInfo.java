/*
 * Holds a reply listing goods: a count, channel and service figures, an enable flag and two lists
 * of GoodsInfo, each with a plain getter and setter. Its scalar fields share names with fields on
 * GoodsInfo, but nothing copies them into the items, so a value here can differ from the
 * same-named value on an item.
 */
package com.dalvafen.http.pojo.cloud;

import com.dalvafen.http.pojo.base.BaseInfo;
import java.util.List;

/**
 * Goods of the shop.
 */
public class GoodsListInfo extends BaseInfo {

    private int count;
    private int channel;
    private int channel_count;
    private int service_ceil;
    private int service_length;
    private boolean enable;
    /**
     * list and cloud_list are separate references, and either may be null; the getters return the
     * stored lists themselves, so changes made through a returned list reach this object.
     */
    private List<GoodsInfo> list;
    private List<GoodsInfo> cloud_list;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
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

    public List<GoodsInfo> getCloud_list() {
        return cloud_list;
    }

    public void setCloud_list(List<GoodsInfo> cloud_list) {
        this.cloud_list = cloud_list;
    }
}
