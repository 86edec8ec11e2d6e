/*
 * Models one device in a grouping list, with its channels, an expanded flag for showing those
 * channels and an enabled flag that starts true. The checked state lives only in each channel. The
 * device-level queries all scan channelList to derive counts, ids and a checked flag, and they
 * treat a null list as having no checked channels.
 */
package com.dalvafen.device.pojo;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述： 分组设备信息类
 */

public class GroupDeviceInfo {

    private String name;//设备名称
    private List<GroupChannelInfo> channelList;//通道列表
    private boolean isExpand;//是否打开显示该设备的通道
    private boolean isEnabled = true;//是否使能该设备

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public void setEnabled(boolean enabled) {
        isEnabled = enabled;
    }

    public List<GroupChannelInfo> getChannelList() {
        return channelList;
    }

    public void setChannelList(List<GroupChannelInfo> channelList) {
        this.channelList = channelList;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    /**
     * Returns null, not an empty list, when channelList is null or no channel is checked. The list
     * is created on the first match, so callers must check for null.
     */
    public List<Long> getCheckedChannelIdList() {
        List<Long> ids = null;
        if(this.channelList != null){
            for(GroupChannelInfo channelInfo : this.channelList){
                if(channelInfo.isChecked()){
                    if(ids == null){
                        ids = new ArrayList<>();
                    }
                    ids.add(channelInfo.getCameraId());
                }
            }
        }
        return ids;
    }

    /**
     * Works like getCheckedChannelIdList: the result holds the same channel objects in list order,
     * or is null when nothing is checked.
     */
    public List<GroupChannelInfo> getCheckedChannelList() {
        List<GroupChannelInfo> checkedList = null;
        if(this.channelList != null) {
            for (GroupChannelInfo info : this.channelList) {
                if (info.isChecked()) {
                    if (checkedList == null) {
                        checkedList = new ArrayList<>();
                    }
                    checkedList.add(info);
                }
            }
        }

        return checkedList;
    }

    /**
     * Example: channels checked, unchecked and checked give 2, and a null list gives 0.
     */
    public int getCheckedCount() {
        int count = 0;
        if(this.channelList != null) {
            for (GroupChannelInfo info : this.channelList) {
                if (info.isChecked()) {
                    count++;
                }
            }
        }

        return count;
    }

    /**
     * 说明: 是否该设备被勾选（任一通道被勾选即为勾选）
     */
    public boolean isChecked() {
        // Stops at the first checked channel. The result matches getCheckedCount() > 0, but
        // nothing is counted.
        boolean checked = false;
        if(this.channelList != null){
            for(GroupChannelInfo channelInfo : this.channelList) {
                if (channelInfo.isChecked()) {
                    checked = true;
                    break;
                }
            }
        }
        return checked;
    }

}
