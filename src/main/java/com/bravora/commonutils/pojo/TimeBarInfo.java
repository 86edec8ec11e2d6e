package com.bravora.commonutils.pojo;

/**
 * One block of the time bar (a record), start and end in milliseconds.
 */
public class TimeBarInfo {

    private long startTime;
    private long endTime;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
