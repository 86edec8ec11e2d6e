/*
 * Describes one cloud service as a mutable bean with one getter and setter per field and no
 * checks, and it is marked Serializable. The fields declared here are primitives, Strings and one
 * nested BindStatusInfo object; numbers default to 0 and objects to null until set. No method
 * derives one field from another, so related values such as the start and end times or the two
 * channel numbers stay consistent only if whoever fills them keeps them so.
 */
package com.dalvafen.http.pojo.cloud;

import com.dalvafen.http.pojo.base.BaseInfo;

import java.io.Serializable;

/**
 * One cloud service (plan) owned by the account and the device channel bound to it.
 */
public class CloudServiceInfo extends BaseInfo implements Serializable {

    private int cloud_id;
    private String cloud_name;
    /**
     * This order_id is an int, while CloudResultStatusInfo keeps its order_id as a String, so
     * moving a value between the two needs a conversion.
     */
    private int order_id;
    private int goods_id;
    private String esee_id;
    private String token;
    /**
     * channel and chal are two separate ints with independent setters; nothing in this class keeps
     * them equal or relates one to the other.
     */
    private int channel;
    private int chal;
    /**
     * In the list classes bind_status is a plain int, but here it is a nested BindStatusInfo
     * object, so code that reads it must check for null before using it.
     */
    private BindStatusInfo bind_status;
    private int trial_status;
    private int type;
    private int type_kind;
    private int cloud_video;
    private int cloud_ceil;
    private int cloud_days;
    private int cloud_length;
    /**
     * cloud_starttime is a long while cloud_endtime is an int; comparing or subtracting them
     * widens the end value to long first.
     */
    private long cloud_starttime;
    private int cloud_endtime;
    private String cloud;

    public int getCloud_id() {
        return cloud_id;
    }

    public void setCloud_id(int cloud_id) {
        this.cloud_id = cloud_id;
    }

    public String getCloud_name() {
        return cloud_name;
    }

    public void setCloud_name(String cloud_name) {
        this.cloud_name = cloud_name;
    }

    public int getOrder_id() {
        return order_id;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public int getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public String getEsee_id() {
        return esee_id;
    }

    public void setEsee_id(String esee_id) {
        this.esee_id = esee_id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getChal() {
        return chal;
    }

    public void setChal(int chal) {
        this.chal = chal;
    }

    public BindStatusInfo getBind_status() {
        return bind_status;
    }

    public void setBind_status(BindStatusInfo bind_status) {
        this.bind_status = bind_status;
    }

    public int getTrial_status() {
        return trial_status;
    }

    public void setTrial_status(int trial_status) {
        this.trial_status = trial_status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType_kind() {
        return type_kind;
    }

    public void setType_kind(int type_kind) {
        this.type_kind = type_kind;
    }

    public int getCloud_video() {
        return cloud_video;
    }

    public void setCloud_video(int cloud_video) {
        this.cloud_video = cloud_video;
    }

    public int getCloud_ceil() {
        return cloud_ceil;
    }

    public void setCloud_ceil(int cloud_ceil) {
        this.cloud_ceil = cloud_ceil;
    }

    public int getCloud_days() {
        return cloud_days;
    }

    public void setCloud_days(int cloud_days) {
        this.cloud_days = cloud_days;
    }

    public int getCloud_length() {
        return cloud_length;
    }

    public void setCloud_length(int cloud_length) {
        this.cloud_length = cloud_length;
    }

    public long getCloud_starttime() {
        return cloud_starttime;
    }

    public void setCloud_starttime(long cloud_starttime) {
        this.cloud_starttime = cloud_starttime;
    }

    public int getCloud_endtime() {
        return cloud_endtime;
    }

    public void setCloud_endtime(int cloud_endtime) {
        this.cloud_endtime = cloud_endtime;
    }

    public String getCloud() {
        return cloud;
    }

    public void setCloud(String cloud) {
        this.cloud = cloud;
    }
}
