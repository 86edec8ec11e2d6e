package com.bradelor.moduleperson.pojo;

import java.io.Serializable;

/**
 * One picture or video file in the app's local resource folders: its path, when it was taken, a video's length in milliseconds, and the list's selection state. broken marks a file that could not be read.
 */
public class LocalResourceInfo implements Serializable {

    private String filePath;
    private boolean image;
    private long timeMillis;
    private long videoDuration;
    private boolean checked;
    private boolean selectMode;
    private boolean broken;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public boolean isImage() {
        return image;
    }

    public void setImage(boolean image) {
        this.image = image;
    }

    public long getTimeMillis() {
        return timeMillis;
    }

    public void setTimeMillis(long timeMillis) {
        this.timeMillis = timeMillis;
    }

    public long getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(long videoDuration) {
        this.videoDuration = videoDuration;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    public boolean isBroken() {
        return broken;
    }

    public void setBroken(boolean broken) {
        this.broken = broken;
    }

}
