/*
 * Holds one entry of ChannelStatusInfoList's list as a plain bean with a getter and setter per
 * field. It does not extend BaseInfo, so an entry carries no error fields or raw text, and its
 * toString is Object's default rather than JSON.
 */
package com.dalvafen.http.pojo.cloud;

/**
 * Cloud plan state of one channel of a device.
 */
public class ChannelStatusInfo {

    /**
     * Every int field here reads 0 when never set, so a 0 can't tell an absent value from a sent
     * 0.
     */
    private int id;
    private int channel;
    private int status;
    private int type;
    private int open_status;
    /**
     * Stays false until setChecked is called.
     */
    private boolean checked;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getOpen_status() {
        return open_status;
    }

    public void setOpen_status(int open_status) {
        this.open_status = open_status;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
