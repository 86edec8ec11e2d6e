/*
 * One device group: its id, name, remark, a camera count and the cameras as CameraInfo items. It
 * is Serializable, so serializing a group also requires the list held in cameralist and every
 * CameraInfo in it to be serializable.
 */
package com.dalvafen.http.pojo.device;

import java.io.Serializable;
import java.util.List;

/**
 * A device group of the account with its cameras.
 */
public class DeviceGroupInfo implements Serializable {

    private long group_id;
    private String name;
    private String remark;
    /**
     * Set separately from cameralist, so it may differ from cameralist.size(), and cameralist may
     * be null while this is nonzero.
     */
    private int camera_count;
    private List<CameraInfo> cameralist;

    public long getGroup_id() {
        return group_id;
    }

    public void setGroup_id(long group_id) {
        this.group_id = group_id;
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

    public int getCamera_count() {
        return camera_count;
    }

    public void setCamera_count(int camera_count) {
        this.camera_count = camera_count;
    }

    public List<CameraInfo> getCameralist() {
        return cameralist;
    }

    public void setCameralist(List<CameraInfo> cameralist) {
        this.cameralist = cameralist;
    }
}
