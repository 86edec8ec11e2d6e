package com.bravora.modulemain.pojo;

/**
 * One row of the video backup record list: a tip row (layoutType 11) with a title, or a record
 * row (layoutType 10) from startTime to endTime in seconds whose state 2 marks it backed up.
 */
public class VideoBackupInfo {

    private int layoutType;
    private String title;
    private long startTime;
    private long endTime;
    private int state;
    private boolean selected;

    public int getLayoutType() {
        return layoutType;
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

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

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
