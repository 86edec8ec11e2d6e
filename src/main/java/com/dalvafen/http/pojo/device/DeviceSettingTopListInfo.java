/*
 * Answer holding a user's pinned devices as DeviceSettingTopInfo items. The list is kept as given
 * and is not sorted by priority here.
 */
package com.dalvafen.http.pojo.device;

import com.dalvafen.http.pojo.base.BaseInfo;
import java.util.List;

/**
 * Pinned devices of a user.
 */
public class DeviceSettingTopListInfo extends BaseInfo {

    private List<DeviceSettingTopInfo> settingTopInfoList;

    public List<DeviceSettingTopInfo> getSettingTopInfoList() {
        return settingTopInfoList;
    }

    public void setSettingTopInfoList(List<DeviceSettingTopInfo> settingTopInfoList) {
        this.settingTopInfoList = settingTopInfoList;
    }
}
