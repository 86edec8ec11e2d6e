/*
 * Holds one preset row as a device id, a channel, an int position and a path string, with no
 * checks on any of them.
 */
package com.dalvafen.http.pojo.device.database;

/**
 * A saved PTZ preset (position and snapshot path) of one device channel.
 */
public class PresetInfo {

    private Long _id;
    private String eseeid;
    private int channel;
    /**
     * position accepts any int. Nothing here prevents two rows with the same eseeid, channel and
     * position.
     */
    private int position;
    private String path;

    /**
     * channel comes before position and both are int, so passing them reversed still compiles.
     */
    public PresetInfo(Long _id, String eseeid, int channel, int position, String path) {
        this._id = _id;
        this.eseeid = eseeid;
        this.channel = channel;
        this.position = position;
        this.path = path;
    }

    public PresetInfo() {
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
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

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
