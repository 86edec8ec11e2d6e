package com.dalvafen.device.pojo;

import java.io.Serializable;


/**
 * One channel of a device offered for a group, with its thumbnail and check state.
 */
public class GroupChannelInfo implements Serializable {
    /** 选中顺序的全局计数 */
    private static int sGlobalIndex;

    private long cameraId;
    private int channel;
    private String thumbPath;
    private boolean checked;

    public long getCameraId() {
        return cameraId;
    }

    public void setCameraId(long cameraId) {
        this.cameraId = cameraId;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /** 选中的顺序，未选中为0 */
    private int index;

    public int getIndex() {
        return index;
    }

    /** Records the order in which this channel was checked. */
    public void writeIndex() {
        index = ++sGlobalIndex;
    }

    /** Starts the check order again, before a new selection. */
    public static void resetGlobalIndex() {
        sGlobalIndex = 0;
    }

}
