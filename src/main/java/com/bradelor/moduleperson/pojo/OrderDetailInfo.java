/*
 * Carries one order's fields under the server's snake_case names, on top of what BaseInfo
 * supplies; each getter and setter only reads or writes its field, with no conversion, rounding or
 * checking, so any formatting belongs to whoever displays the order.
 */
package com.bradelor.moduleperson.pojo;

import com.dalvafen.http.pojo.base.BaseInfo;

import java.util.List;

/**
 * The server's answer for one cloud service order. order_price is in the currency named by currency_type; order_time is in seconds; order_status 0 is unpaid and 1 paid; order_channel lists the 0-based channels the service covers. error_description is set when the request failed.
 */
public class OrderDetailInfo extends BaseInfo {

    private String order_num;
    private int order_status;
    private long order_time;
    private String goods_name;
    private String goods_imgurl;
    private int buy_count;
    private String currency_type;
    /**
     * A float holds most prices only approximately (12.3 is stored as 12.30000019...), so round
     * when showing it, for example to two decimals.
     */
    private float order_price;
    /**
     * Unit of service_length, with the values StringFormatUtils defines: CEIL_DAY 0, CEIL_MONTH 1,
     * CEIL_YEAR 2. For example ceil 2 with length 1 goes through CloudCeil2String as 12 months.
     */
    private int service_ceil;
    /**
     * Counted in the unit that service_ceil names, not in days.
     */
    private int service_length;
    private int service_cycle;
    private String eseeid;
    /**
     * Null until set. Channels are 0-based, so [0, 2] covers the first and third channel of the
     * device.
     */
    private List<Integer> order_channel;

    public String getOrder_num() {
        return order_num;
    }

    public void setOrder_num(String order_num) {
        this.order_num = order_num;
    }

    public int getOrder_status() {
        return order_status;
    }

    public void setOrder_status(int order_status) {
        this.order_status = order_status;
    }

    public long getOrder_time() {
        return order_time;
    }

    public void setOrder_time(long order_time) {
        this.order_time = order_time;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_imgurl() {
        return goods_imgurl;
    }

    public void setGoods_imgurl(String goods_imgurl) {
        this.goods_imgurl = goods_imgurl;
    }

    public int getBuy_count() {
        return buy_count;
    }

    public void setBuy_count(int buy_count) {
        this.buy_count = buy_count;
    }

    public String getCurrency_type() {
        return currency_type;
    }

    public void setCurrency_type(String currency_type) {
        this.currency_type = currency_type;
    }

    public float getOrder_price() {
        return order_price;
    }

    public void setOrder_price(float order_price) {
        this.order_price = order_price;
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

    public String getEseeid() {
        return eseeid;
    }

    public void setEseeid(String eseeid) {
        this.eseeid = eseeid;
    }

    public List<Integer> getOrder_channel() {
        return order_channel;
    }

    public void setOrder_channel(List<Integer> order_channel) {
        this.order_channel = order_channel;
    }
}
