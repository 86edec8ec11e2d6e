package com.bravora.commonutils.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * A device group of the account, shown in the list like a device: the server's group (id, name,
 * cameras) is read into it with Gson, and the list fills the DeviceInfo side (id, name, channel
 * count, item type) from it. The cameras come in DeviceInfo's "cameralist".
 */
public class GroupInfo extends DeviceInfo {

    @SerializedName("group_id")
    private long groupId;
    @SerializedName("name")
    private String name;
    @SerializedName("camera_count")
    private int cameraCount;

    public long getGroupId() {
        return groupId;
    }

    public String getName() {
        return name;
    }

    public int getCameraCount() {
        return cameraCount;
    }
}
