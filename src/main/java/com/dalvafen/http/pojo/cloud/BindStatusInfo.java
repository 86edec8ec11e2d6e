package com.dalvafen.http.pojo.cloud;

import java.io.Serializable;

/**
 * Binding state of one device channel to a cloud plan.
 */
public class BindStatusInfo implements Serializable {

    private String eseeid;
    private String dev_name;
    private int channel;
    private int bind_status;
    private int state;
    private int cloud_status;
    private int monopoly;
    private String tutk;

    public String getEseeid() {
        return eseeid;
    }

    public void setEseeid(String eseeid) {
        this.eseeid = eseeid;
    }

    public String getDev_name() {
        return dev_name;
    }

    public void setDev_name(String dev_name) {
        this.dev_name = dev_name;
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

    /** 1 while the plan is bound to a device channel, 0 while it is free. */
    public int getState() {
        return state;
    }

    /** Whether the bound channel uploads to the cloud (1) or not (0). */
    public int getCloud_status() {
        return cloud_status;
    }

    /** 1 when the plan is held by this device alone. */
    public int getMonopoly() {
        return monopoly;
    }

    /** The bound device's TUTK id, empty when it has none. */
    public String getTutk() {
        return tutk;
    }
}
