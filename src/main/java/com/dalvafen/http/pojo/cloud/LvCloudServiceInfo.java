/*
 * Describes one service record with an id, device id, channel, bind status, goods name, product
 * cycle, and start and end times, all stored as given through getters and setters. Here
 * bind_status is a plain int, unlike the nested object in CloudServiceInfo, and the other field
 * names differ from that class too, so one cannot be filled from the other without mapping each
 * field.
 */
package com.dalvafen.http.pojo.cloud;

import com.dalvafen.http.pojo.base.BaseInfo;

/**
 * One cloud service of the LinkVisual cloud.
 */
public class LvCloudServiceInfo extends BaseInfo {

    private int id;
    private String device_id;
    private int channel;
    private int bind_status;
    private String goods_name;
    private int product_cycle;
    /**
     * starttime is a long and endtime an int; comparing them widens endtime to long first.
     */
    private long starttime;
    private int endtime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getBind_status() {
        return bind_status;
    }

    public void setBind_status(int bind_status) {
        this.bind_status = bind_status;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public int getProduct_cycle() {
        return product_cycle;
    }

    public void setProduct_cycle(int product_cycle) {
        this.product_cycle = product_cycle;
    }

    public long getStarttime() {
        return starttime;
    }

    public void setStarttime(long starttime) {
        this.starttime = starttime;
    }

    public int getEndtime() {
        return endtime;
    }

    public void setEndtime(int endtime) {
        this.endtime = endtime;
    }
}
