/*
 * Carries one stored camera row as plain fields. They are filled either all at once by the
 * seven-argument constructor, or one by one through setters after the empty constructor.
 */
package com.dalvafen.http.pojo.device.database;

/**
 * One camera (channel) of a locally stored device; rows are grouped by device_id.
 */
public class LocalCameraInfo {

    /**
     * _id is a boxed Long, so it can be null, and the empty constructor leaves it null. device_id,
     * camera_id and channel are primitives and start at 0.
     */
    private Long _id;
    private long device_id;
    private int camera_id;
    private int channel;
    private String name;
    private String remark;
    private String eseeid;

    /**
     * Arguments are assigned in declaration order. camera_id and channel are both int, so swapping
     * them still compiles and silently stores each value in the other's field.
     */
    public LocalCameraInfo(Long _id, long device_id, int camera_id, int channel, String name, String remark, String eseeid) {
        this._id = _id;
        this.device_id = device_id;
        this.camera_id = camera_id;
        this.channel = channel;
        this.name = name;
        this.remark = remark;
        this.eseeid = eseeid;
    }

    public LocalCameraInfo() {
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public long getDevice_id() {
        return device_id;
    }

    public void setDevice_id(long device_id) {
        this.device_id = device_id;
    }

    public int getCamera_id() {
        return camera_id;
    }

    public void setCamera_id(int camera_id) {
        this.camera_id = camera_id;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getEseeid() {
        return eseeid;
    }

    public void setEseeid(String eseeid) {
        this.eseeid = eseeid;
    }
}
