/*
 * Describes one item of goods as a Serializable bean with getters and setters. It mixes values
 * about the item, its service terms and its price with screen state such as checked and enable,
 * and with fields describing a device. The three constants name the values of allow_buy, but the
 * setter accepts any int, so a value outside 0 to 2 is stored as given. No method applies the
 * buying rule or any other rule; the class only stores and returns values, which default to 0,
 * false or null until set.
 */
package com.dalvafen.http.pojo.cloud;

import com.dalvafen.http.pojo.base.BaseInfo;

import java.io.Serializable;

/**
 * One goods item (cloud plan) of the shop; it travels to the order screen as an extra.
 */
public class GoodsInfo extends BaseInfo implements Serializable {

    private int goods_id;
    private String goods_name;
    private String goods_describe;
    private String goods_detail;
    private String goods_imgurl;
    /**
     * goods_count, channel_count and count are three separate ints with independent setters; none
     * is derived from another or from channel.
     */
    private int goods_count;
    private int channel;
    private int channel_count;
    private int count;
    /** allow_buy: any model may buy. */
    public static final int NOT_LIMIT = 0;
    /** allow_buy: only the models in spe_type_name may buy. */
    public static final int ALLOW_BUY = 1;
    /** allow_buy: the models in spe_type_name may not buy. */
    public static final int NOT_ALLOW_BUY = 2;

    /**
     * The default of 0 equals NOT_LIMIT, so an item whose allow_buy was never set reads as having
     * no model limit.
     */
    private int allow_buy;
    /**
     * service_ceil, service_length and service_cycle are kept exactly as given; the class does no
     * unit conversion and does not derive one from another.
     */
    private int service_ceil;
    private int service_length;
    private int service_cycle;
    private String service_name;
    private String service_describe;
    private int type_kind;
    private int type_video;
    /**
     * spe_type_name is a single String, not a list, and nothing here parses it.
     */
    private String spe_type_name;
    private int status;
    /**
     * checked and enable are plain booleans that default to false, so a newly built item is
     * unchecked and not enabled until a setter runs.
     */
    private boolean checked;
    private boolean enable;
    /**
     * deviceId, deviceName and deviceSN describe a device rather than the goods; the class does
     * not tie them to channel or to any goods field.
     */
    private String deviceId;
    private String deviceName;
    private String deviceSN;
    /**
     * forceUpdate is an int rather than a boolean, and it reads as 0 when unset.
     */
    private int forceUpdate;
    private String newFirmware;
    /**
     * currency_type and price have getters but no setters, so code outside the class cannot change
     * them; they stay null and 0.0f unless something writes the fields directly.
     */
    private String currency_type;
    private float price;

    public int getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_describe() {
        return goods_describe;
    }

    public void setGoods_describe(String goods_describe) {
        this.goods_describe = goods_describe;
    }

    public String getGoods_detail() {
        return goods_detail;
    }

    public void setGoods_detail(String goods_detail) {
        this.goods_detail = goods_detail;
    }

    public String getGoods_imgurl() {
        return goods_imgurl;
    }

    public void setGoods_imgurl(String goods_imgurl) {
        this.goods_imgurl = goods_imgurl;
    }

    public int getGoods_count() {
        return goods_count;
    }

    public void setGoods_count(int goods_count) {
        this.goods_count = goods_count;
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

    public int getAllow_buy() {
        return allow_buy;
    }

    public void setAllow_buy(int allow_buy) {
        this.allow_buy = allow_buy;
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

    public int getService_cycle() {
        return service_cycle;
    }

    public void setService_cycle(int service_cycle) {
        this.service_cycle = service_cycle;
    }

    public String getService_name() {
        return service_name;
    }

    public void setService_name(String service_name) {
        this.service_name = service_name;
    }

    public String getService_describe() {
        return service_describe;
    }

    public void setService_describe(String service_describe) {
        this.service_describe = service_describe;
    }

    public int getType_kind() {
        return type_kind;
    }

    public void setType_kind(int type_kind) {
        this.type_kind = type_kind;
    }

    public int getType_video() {
        return type_video;
    }

    public void setType_video(int type_video) {
        this.type_video = type_video;
    }

    public String getSpe_type_name() {
        return spe_type_name;
    }

    public void setSpe_type_name(String spe_type_name) {
        this.spe_type_name = spe_type_name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceSN() {
        return deviceSN;
    }

    public void setDeviceSN(String deviceSN) {
        this.deviceSN = deviceSN;
    }

    public int getForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(int forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public String getNewFirmware() {
        return newFirmware;
    }

    public void setNewFirmware(String newFirmware) {
        this.newFirmware = newFirmware;
    }

    public String getCurrency_type() {
        return currency_type;
    }

    public float getPrice() {
        return price;
    }
}
