/*
 * Keeps a cached list of pinned devices and a map from connect key to pin priority, and mirrors
 * pin and unpin actions to the user controller. getSettingTopList loads the list from the server
 * and renumbers it. settingTop and cancelSettingTop then edit that cached list, renumber it and
 * send the change. Until a list has loaded, or after clearData, pinning and unpinning do nothing
 * and lookups report INVALID_PRIORITY. The single instance is created lazily through the nested
 * Holder class.
 */
package com.bravora.modulemain.helper;

import android.text.TextUtils;

import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.device.DeviceSettingTopInfo;
import com.dalvafen.http.pojo.device.DeviceSettingTopListInfo;

import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SettingTopHelper {

    /**
     * Returned by getSettingTopPriority for devices that are not pinned; real priorities start at
     * 0.
     */
    public static final int INVALID_PRIORITY = -1;

    private Map<String, Integer> settingTopPriorityMap;
    private DeviceSettingTopListInfo mDeviceSettingTopListInfo;

    private SettingTopHelper() {
        settingTopPriorityMap = new HashMap<>();
    }

    public static SettingTopHelper getInstance() {
        return Holder.INSTANCE;
    }

    public void settingTop(boolean isLogin, String username, String deviceId) {

        if (mDeviceSettingTopListInfo == null) {
            return;
        }

        List<DeviceSettingTopInfo> list = mDeviceSettingTopListInfo.getSettingTopInfoList();
        if (list == null) {
            return;
        }

        // Renumbers the existing entries to 0..n-1 and gives the new device n, the highest value.
        // Example: priorities 5, 2, 9 become 1, 0, 2 after sorting by value, and the new device
        // gets 3.
        int settingTopPriority = resetSettingTopPriority(list) + 1;
        DeviceSettingTopInfo deviceSettingTopInfo = new DeviceSettingTopInfo();
        deviceSettingTopInfo.setConnectKey(deviceId);
        deviceSettingTopInfo.setSettingTopPriority(settingTopPriority);
        list.add(deviceSettingTopInfo);
        settingTopPriorityMap.put(deviceId, settingTopPriority);

        OpenAPIManager.getInstance().getUserController().setSettingTop(isLogin, getUserName(isLogin, username), deviceId, settingTopPriority);
    }

    /**
     * 重置置顶优先级别
     * 主要用来设备置顶更新显示
     */
    private int resetSettingTopPriority(List<DeviceSettingTopInfo> list) {

        if (list == null) {
            return 0;
        }

        // Sorts the cached list in place, ascending, so the renumbering keeps the relative order
        // of the earlier priorities.
        sort(list, true);

        int index = 0;
        for (int i = 0, length = list.size(); i < length; i++) {
            DeviceSettingTopInfo deviceSettingTopInfo = list.get(i);
            deviceSettingTopInfo.setSettingTopPriority(i);
            settingTopPriorityMap.put(deviceSettingTopInfo.getConnectKey(), i);
            index = i + 1;
        }

        // Equals the list size; an empty list, like a null one, gives 0.
        return index;
    }

    private void sort(List<DeviceSettingTopInfo> list, boolean reverse) {

        Collections.sort(list, new Comparator<DeviceSettingTopInfo>() {
            @Override
            public int compare(DeviceSettingTopInfo o1, DeviceSettingTopInfo o2) {
                // With reverse true this orders ascending; false gives descending.
                if (reverse) {
                    return o1.getSettingTopPriority() - o2.getSettingTopPriority();
                }

                return o2.getSettingTopPriority() - o1.getSettingTopPriority();
            }
        });
    }

    public void getSettingTopList(boolean loginState, String username, final APIDataHelper.OnDataResultListener<Integer, Integer> listener) {

        OpenAPIManager.getInstance().getUserController()
                .getSettingTopList(loginState, getUserName(loginState, username), DeviceSettingTopListInfo.class, new JAResultListener<Integer, DeviceSettingTopListInfo>() {
                    @Override
                    public void onResultBack(Integer integer, DeviceSettingTopListInfo deviceSettingTopListInfo, IOException e) {
                        // A null result leaves the previous cache in place and the listener
                        // uncalled, so callers get no signal on failure.
                        if (deviceSettingTopListInfo != null) {
                            mDeviceSettingTopListInfo = deviceSettingTopListInfo;
                            settingTopPriorityMap.clear();
                            List<DeviceSettingTopInfo> list = mDeviceSettingTopListInfo.getSettingTopInfoList();
                            resetSettingTopPriority(list);
                            if (listener != null) {
                                listener.onDataResult(0, 0);
                            }
                        }
                    }
                });
    }

    public void cancelSettingTop(boolean isLogin, String username, String deviceId) {

        if (mDeviceSettingTopListInfo == null || TextUtils.isEmpty(deviceId)) {
            return;
        }

        List<DeviceSettingTopInfo> list = mDeviceSettingTopListInfo.getSettingTopInfoList();
        if (list != null && list.size() > 0) {
            // Removes only the first match and breaks at once, which also keeps the for-each
            // iterator from throwing ConcurrentModificationException after the removal.
            for (DeviceSettingTopInfo deviceSettingTopInfo : list) {
                if (deviceId.equals(deviceSettingTopInfo.getConnectKey())) {
                    list.remove(deviceSettingTopInfo);
                    break;
                }
            }
        }

        settingTopPriorityMap.remove(deviceId);

        // Closes the gap left by the removal, so the remaining priorities stay consecutive from 0.
        resetSettingTopPriority(list);

        // Sent even if the device was not found in the cached list.
        OpenAPIManager.getInstance().getUserController().cancelSettingTop(isLogin, getUserName(isLogin, username), deviceId);
    }

    private boolean isSettingTop(String deviceId) {

        if (mDeviceSettingTopListInfo == null) {
            return false;
        }

        return settingTopPriorityMap.get(deviceId) != null;
    }

    public int getSettingTopPriority(String deviceId) {

        if (!isSettingTop(deviceId)) {
            return INVALID_PRIORITY;
        }

        // Unboxing cannot hit null here, since isSettingTop confirmed the entry.
        return settingTopPriorityMap.get(deviceId);
    }

    public void clearData() {
        settingTopPriorityMap.clear();
        if (mDeviceSettingTopListInfo != null) {
            if (mDeviceSettingTopListInfo.getSettingTopInfoList() != null) {
                mDeviceSettingTopListInfo.getSettingTopInfoList().clear();
            }

            // Afterwards mDeviceSettingTopListInfo is null, so pinning, unpinning and lookups stay
            // inactive until getSettingTopList loads again.
            mDeviceSettingTopListInfo.setSettingTopInfoList(null);
            mDeviceSettingTopListInfo = null;
        }
    }

    private String getUserName(boolean isLogin, String username) {
        // Logged-in calls pass an empty string in place of the user name; other calls pass it
        // through.
        return isLogin ? "" : username;
    }

    private static class Holder {
        private final static SettingTopHelper INSTANCE = new SettingTopHelper();
    }
}
