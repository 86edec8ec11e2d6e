/*
 * Holds one thumbnail row keyed by a device id string and a channel, along with the image url, a
 * long time and the source size. Values are set through the seven-argument constructor or through
 * setters.
 */
package com.dalvafen.http.pojo.device.database;

/**
 * The latest thumbnail of one device channel.
 */
public class LocalThumbsMapInfo {

    private Long _id;
    private String eseeid;
    private int channel;
    private String url;
    /**
     * utcTime is a long, so values above Integer.MAX_VALUE (2147483647) fit. No unit or range is
     * enforced here.
     */
    private long utcTime;
    /**
     * sourceWidth and sourceHeight start at 0 and accept any int, including 0 and negatives. Code
     * that divides by them has to test for 0 first.
     */
    private int sourceWidth;
    private int sourceHeight;

    /**
     * sourceWidth is the sixth argument and sourceHeight the seventh. Both are int, so swapping
     * them still compiles.
     */
    public LocalThumbsMapInfo(Long _id, String eseeid, int channel, String url, long utcTime, int sourceWidth, int sourceHeight) {
        this._id = _id;
        this.eseeid = eseeid;
        this.channel = channel;
        this.url = url;
        this.utcTime = utcTime;
        this.sourceWidth = sourceWidth;
        this.sourceHeight = sourceHeight;
    }

    public LocalThumbsMapInfo() {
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getUtcTime() {
        return utcTime;
    }

    public void setUtcTime(long utcTime) {
        this.utcTime = utcTime;
    }

    public int getSourceWidth() {
        return sourceWidth;
    }

    public void setSourceWidth(int sourceWidth) {
        this.sourceWidth = sourceWidth;
    }

    public int getSourceHeight() {
        return sourceHeight;
    }

    public void setSourceHeight(int sourceHeight) {
        this.sourceHeight = sourceHeight;
    }
}
