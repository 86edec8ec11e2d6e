/*
 * Carries the fields of one device push message and derives a channel number from its MSG text.
 */
package com.calrilin.modulepush.pojo;

/**
 *  设备推送信息实体类
 */
public class IOTPushInfo {
    private String MSG;
    private String alert;
    private String event_type;
    private String event_time;

    private String dev_type;

    private String uid;

    public String getMSG() {
        return MSG;
    }

    public void setMSG(String msg) {
        this.MSG = msg;
    }

    public String getAlert() {
        return alert;
    }

    public void setAlert(String alert) {
        this.alert = alert;
    }

    public String getEvent_type() {
        return event_type;
    }

    public String getDev_type() {
        return dev_type;
    }

    public void setDev_type(String dev_type) {
        this.dev_type = dev_type;
    }

    public void setEvent_type(String event_type) {
        this.event_type = event_type;
    }

    public String getEvent_time() {
        return event_time;
    }

    public void setEvent_time(String event_time) {
        this.event_time = event_time;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Reads the first two characters of MSG as a decimal number and adds one: "03..." gives 4 and
     * "00..." gives 1. MSG that is null, shorter than two characters or not numeric in those two
     * characters, such as "ab", gives 0; "-1" parses to -1 and also ends at 0.
     */
    public int getChannel() {
        if (null != MSG && MSG.length()>1) {
            String channelStr = MSG.substring(0, 2);
            try {
                int i = Integer.parseInt(channelStr);
                return i+1;
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }
}
