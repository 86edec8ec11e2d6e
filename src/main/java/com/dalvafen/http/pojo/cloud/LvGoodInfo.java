/*
 * Describes one item of goods with its identity, texts, icon, channel count and product terms,
 * each with a getter and setter and no logic. Unlike GoodsInfo, it has no price, currency,
 * allow_buy or screen flags, and its terms use product_ prefixes instead of service_, so
 * converting between the two must map each field by name. All ints default to 0 and all strings to
 * null until set.
 */
package com.dalvafen.http.pojo.cloud;

import com.dalvafen.http.pojo.base.BaseInfo;

/**
 * One goods item of the LinkVisual cloud.
 */
public class LvGoodInfo extends BaseInfo {

    private int goods_id;
    private String goods_name;
    private String goods_describe;
    private String goods_detail;
    /**
     * icon_url is kept as a plain String; nothing here checks its form or loads it.
     */
    private String icon_url;
    private int channel_count;
    /**
     * product_ceil, product_cycle and product_length are separate ints stored as given; the class
     * converts no units and derives none of them from another.
     */
    private int product_ceil;
    private int product_cycle;
    private String product_describe;
    /**
     * product_kind and video_type are ints with no named values in this class; any int is accepted
     * and kept.
     */
    private int product_kind;
    private int product_length;
    private String product_name;
    private int video_type;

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

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public int getChannel_count() {
        return channel_count;
    }

    public void setChannel_count(int channel_count) {
        this.channel_count = channel_count;
    }

    public int getProduct_ceil() {
        return product_ceil;
    }

    public void setProduct_ceil(int product_ceil) {
        this.product_ceil = product_ceil;
    }

    public int getProduct_cycle() {
        return product_cycle;
    }

    public void setProduct_cycle(int product_cycle) {
        this.product_cycle = product_cycle;
    }

    public String getProduct_describe() {
        return product_describe;
    }

    public void setProduct_describe(String product_describe) {
        this.product_describe = product_describe;
    }

    public int getProduct_kind() {
        return product_kind;
    }

    public void setProduct_kind(int product_kind) {
        this.product_kind = product_kind;
    }

    public int getProduct_length() {
        return product_length;
    }

    public void setProduct_length(int product_length) {
        this.product_length = product_length;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public int getVideo_type() {
        return video_type;
    }

    public void setVideo_type(int video_type) {
        this.video_type = video_type;
    }
}
