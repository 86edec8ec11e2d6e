/*
 * Serializable holder, used as the element type of DeviceInfo's cameralist, for a camera's ids,
 * channel number, name and remark, cloud fields and connection strings, each with a plain getter
 * and setter and no validation.
 */
package com.dalvafen.http.pojo.device;

import java.io.Serializable;

public class CameraInfo implements Serializable {
    private long camera_id;
    private int channel;
    private String name;
    private String remark;
    private String verify;
    /**
     * cloud_status, endtime and cloud_id are stored as given, with no range checks and no defaults
     * beyond Java's zero.
     */
    private int cloud_status;
    private long endtime;
    private int cloud_id;
    private String eseeid;
    private String tutkid;
    /**
     * Held as a String rather than a number, the same as port in DeviceInfo.
     */
    private String port;


    public long getCamera_id() {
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

    public String getVerify() {
        return verify;
    }

    public void setVerify(String verify) {
        this.verify = verify;
    }

    public int getCloud_status() {
        return cloud_status;
    }

    public void setCloud_status(int cloud_status) {
        this.cloud_status = cloud_status;
    }

    public long getEndtime() {
        return endtime;
    }

    public void setEndtime(long endtime) {
        this.endtime = endtime;
    }

    public int getCloud_id() {
        return cloud_id;
    }

    public void setCloud_id(int cloud_id) {
        this.cloud_id = cloud_id;
    }

    public String getEseeid() {
        return eseeid;
    }

    public void setEseeid(String eseeid) {
        this.eseeid = eseeid;
    }

    public String getTutkid() {
        return tutkid;
    }

    public void setTutkid(String tutkid) {
        this.tutkid = tutkid;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }
}
