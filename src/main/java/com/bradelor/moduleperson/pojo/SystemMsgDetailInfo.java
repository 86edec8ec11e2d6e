/*
 * Holds the fields one row of the message list needs as plain strings and ints, with getters and
 * setters and no logic. Unlike the server entry, it has no nested parts, so a row reads everything
 * directly from this object.
 */
package com.bradelor.moduleperson.pojo;

/**
 * One system message as the message list shows it, flattened from the server's list entry.
 */
public class SystemMsgDetailInfo {

    private String systemMsgTitle;
    private String systemMsgContent;
    /**
     * A String, unlike the int seconds of the server's createTime, so it holds whatever text the
     * filler puts there.
     */
    private String creatTime;
    private String eseeid;
    /**
     * Null until set.
     */
    private String goParamUrl;
    private String pushType;
    /**
     * Both ints stay 0 when never set.
     */
    private int goType;
    private int channel;

    public String getSystemMsgTitle() {
        return systemMsgTitle;
    }

    public void setSystemMsgTitle(String systemMsgTitle) {
        this.systemMsgTitle = systemMsgTitle;
    }

    public String getSystemMsgContent() {
        return systemMsgContent;
    }

    public void setSystemMsgContent(String systemMsgContent) {
        this.systemMsgContent = systemMsgContent;
    }

    public String getCreatTime() {
        return creatTime;
    }

    public void setCreatTime(String creatTime) {
        this.creatTime = creatTime;
    }

    public String getEseeid() {
        return eseeid;
    }

    public void setEseeid(String eseeid) {
        this.eseeid = eseeid;
    }

    public String getGoParamUrl() {
        return goParamUrl;
    }

    public void setGoParamUrl(String goParamUrl) {
        this.goParamUrl = goParamUrl;
    }

    public String getPushType() {
        return pushType;
    }

    public void setPushType(String pushType) {
        this.pushType = pushType;
    }

    public int getGoType() {
        return goType;
    }

    public void setGoType(int goType) {
        this.goType = goType;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

}
