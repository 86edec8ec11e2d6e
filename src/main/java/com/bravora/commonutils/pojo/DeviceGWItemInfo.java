package com.bravora.commonutils.pojo;

import java.io.Serializable;

/**
 * One channel (sub-device) of a gateway as the gateway's card lists it: its name, thumbnail,
 * connection text and whether it reaches the user through a share.
 */
public class DeviceGWItemInfo implements Serializable {

    private int channel;
    private String nickName;
    /** Placeholder image resource shown until the thumbnail file exists. */
    private int thumbId;
    private String thumbPath;
    private String connectDescription;
    /** The share id of the gateway; 0 when the gateway is the user's own. */
    private long isShare;
    /** Whether the share lets this user open the settings. */
    private boolean shareSetting;

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getThumbId() {
        return thumbId;
    }

    public void setThumbId(int thumbId) {
        this.thumbId = thumbId;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public String getConnectDescription() {
        return connectDescription;
    }

    public void setConnectDescription(String connectDescription) {
        this.connectDescription = connectDescription;
    }

    public long getIsShare() {
        return isShare;
    }

    public void setIsShare(long isShare) {
        this.isShare = isShare;
    }

    public boolean isShareSetting() {
        return shareSetting;
    }

    public void setShareSetting(boolean shareSetting) {
        this.shareSetting = shareSetting;
    }
}
