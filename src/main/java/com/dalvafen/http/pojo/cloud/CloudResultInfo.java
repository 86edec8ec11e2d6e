/*
 * Holds a single plan as a flat bean with one getter and setter per field, plus the error fields
 * and raw text inherited from BaseInfo. Ids, name and token are Strings and the two times are
 * longs, while counts and statuses are ints that read 0 when never set. Its toString returns the
 * raw answer text when setRawData was called. Otherwise it returns Gson's JSON of every field here
 * and in BaseInfo, leaving out the transient raw text.
 */
package com.dalvafen.http.pojo.cloud;

import com.dalvafen.http.pojo.base.BaseInfo;

/**
 * One cloud plan of a device (service id, channel, time span, state).
 */
public class CloudResultInfo extends BaseInfo {

    /**
     * This and cloud_id are kept as Strings, not numbers, so comparisons must use equals rather
     * than ==.
     */
    private String id;
    private String cloud_id;
    private String cloud_name;
    private String order_id;
    private String eseeid;
    /**
     * channel and chal are independent fields with their own setters. Setting one never changes
     * the other.
     */
    private int channel;
    private int chal;
    private int count;
    private int status;
    private int open_status;
    private int del_status;
    private int trial_status;
    private int type;
    private int cloud_video;
    private int service_ceil;
    private int service_length;
    /**
     * Stored as long so values above the int limit of 2147483647 still fit. This class does no
     * unit conversion on either time.
     */
    private long cloud_starttime;
    private long cloud_endtime;
    /**
     * Null until set. Gson's default toJson leaves null fields such as this one out of toString's
     * output.
     */
    private String token;
    private String cloud;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCloud_id() {
        return cloud_id;
    }

    public void setCloud_id(String cloud_id) {
        this.cloud_id = cloud_id;
    }

    public String getCloud_name() {
        return cloud_name;
    }

    public void setCloud_name(String cloud_name) {
        this.cloud_name = cloud_name;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getEseeid() {
        return eseeid;
    }

    public void setEseeid(String eseeid) {
        this.eseeid = eseeid;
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

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getOpen_status() {
        return open_status;
    }

    public void setOpen_status(int open_status) {
        this.open_status = open_status;
    }

    public int getDel_status() {
        return del_status;
    }

    public void setDel_status(int del_status) {
        this.del_status = del_status;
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

    public int getCloud_video() {
        return cloud_video;
    }

    public void setCloud_video(int cloud_video) {
        this.cloud_video = cloud_video;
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

    public long getCloud_starttime() {
        return cloud_starttime;
    }

    public void setCloud_starttime(long cloud_starttime) {
        this.cloud_starttime = cloud_starttime;
    }

    public long getCloud_endtime() {
        return cloud_endtime;
    }

    public void setCloud_endtime(long cloud_endtime) {
        this.cloud_endtime = cloud_endtime;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getCloud() {
        return cloud;
    }

    public void setCloud(String cloud) {
        this.cloud = cloud;
    }
}
