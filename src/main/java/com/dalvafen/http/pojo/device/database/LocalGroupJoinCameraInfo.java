/*
 * Holds one link row as two long ids plus a nullable row id. It keeps no reference to the group or
 * camera objects themselves.
 */
package com.dalvafen.http.pojo.device.database;

/**
 * Links one camera to one local group.
 */
public class LocalGroupJoinCameraInfo {

    private Long _id;
    private long group_id;
    private long camera_id;

    /**
     * group_id comes before camera_id. Both are long, so reversing them still compiles and links
     * the wrong pair.
     */
    public LocalGroupJoinCameraInfo(Long _id, long group_id, long camera_id) {
        this._id = _id;
        this.group_id = group_id;
        this.camera_id = camera_id;
    }

    public LocalGroupJoinCameraInfo() {
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public long getGroup_id() {
        return group_id;
    }

    public void setGroup_id(long group_id) {
        this.group_id = group_id;
    }

    public long getCamera_id() {
        return camera_id;
    }

    public void setCamera_id(long camera_id) {
        this.camera_id = camera_id;
    }
}
