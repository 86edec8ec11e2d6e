/*
 * Keeps an int bit mask of share permissions (preview, playback, download, setting, alarm) and
 * sets, clears and tests bits in it. A mask of 0 means no restriction, so isAllow then returns
 * true and isNotAllow returns false for any bit.
 */
package com.dalvafen.modulelist.helper.wrapper;

public class DeviceSharePermissionHelper {
    public static final int SHARE_PREVIEW = 0x0001;
    public static final int SHARE_PLAYBACK = 0x0002;
    public static final int SHARE_DOWNLOAD = 0x0004;
    public static final int SHARE_SETTING = 0x0008;
    public static final int SHARE_ALARM = 0x0010;

    private int flag;

    public int getPermission() {
        return flag;
    }

    public void setPermission(int flag) {
        this.flag = flag;
    }

    public void enable(int bit) {
        this.flag = this.flag | bit;
    }

    public void disable(int bit) {
        this.flag = this.flag & ~bit;
    }

    public boolean isAllow(int bit) {
        if (this.flag == 0) {
            return true;
        }
        // When several bits are passed, all of them must be set: mask 0x0003 with bit 0x0006 gives
        // false.
        return (this.flag & bit) == bit;
    }

    public boolean isNotAllow(int bit) {
        if (this.flag == 0) {
            return false;
        }
        return (this.flag & bit) == 0;
    }

    public boolean isOnlyAllow(int bit) {
        return this.flag == bit;
    }
}
