package com.dalvafen.onenet.moduleonenet.pojo;

/**
 * One recording in a OneNet video list ("rvods"): its name and its begin and end times as
 * "yyyy-MM-dd HH:mm:ss" (GMT) text.
 */
public class VideoInfo {

    private String name;
    private String beginTime;
    private String endTime;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
