/*
 * A mutable record of one local picture or video file: its path, time, kind and duration, together
 * with list state for grouping and selection. Serializable with a fixed version, so a list of
 * these can be written out and read back whole. The checked and selectMode flags are stored but
 * not tied to each other.
 */
package com.bravora.modulemain.pojo;

import java.io.Serializable;

/**
 * A picture or video file found on the phone, with the group (day or device folder) it is
 * listed under and its check state in the editing list.
 */
public class LocalResourceInfo implements Serializable {

    /**
     * Pinned at 1 so that instances written before a compatible change still deserialize.
     */
    private static final long serialVersionUID = 1L;

    private String filePath;
    private long timeMillis;
    private boolean image;
    /**
     * Stays 0 unless set, which is also the value an image entry keeps.
     */
    private long videoDuration;
    private String groupKey;
    private String groupTitle;
    /**
     * checked and selectMode are separate flags; turning selectMode off does not clear checked.
     */
    private boolean checked;
    private boolean selectMode;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getTimeMillis() {
        return timeMillis;
    }

    public void setTimeMillis(long timeMillis) {
        this.timeMillis = timeMillis;
    }

    public boolean isImage() {
        return image;
    }

    public void setImage(boolean image) {
        this.image = image;
    }

    public long getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(long videoDuration) {
        this.videoDuration = videoDuration;
    }

    public String getGroupKey() {
        return groupKey;
    }

    public void setGroupKey(String groupKey) {
        this.groupKey = groupKey;
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    public void setGroupTitle(String groupTitle) {
        this.groupTitle = groupTitle;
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
}
