/*
 * Caches the server's list of pinned devices and keeps a map from connect key to priority in step
 * with it, so callers can ask for a device's pin priority. getSettingTopList must succeed first;
 * until its callback stores a list, pinning and unpinning return without doing anything. Each
 * local change renumbers the list and then sends the matching request to the user controller.
 */
package com.dalvafen.modulelist.helper;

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

    public static final int INVALID_PRIORITY = -1;

    /**
     * Holder idiom: the single instance is built on the first getInstance call, under the JVM's
     * class-initialization lock.
     */
    private static class Holder {
        private static final SettingTopHelper INSTANCE = new SettingTopHelper();
    }

    private SettingTopHelper() {
    }

    public static SettingTopHelper getInstance() {
        return Holder.INSTANCE;
    }

    private DeviceSettingTopListInfo mDeviceSettingTopListInfo;
    /**
     * Mirrors the priorities in the cached list; a key with no entry counts as not pinned.
     */
    private Map<String, Integer> settingTopPriorityMap = new HashMap<>();

    /**
     * 置顶
     */
    public void settingTop(final boolean isInCoop, String userName, String connectKey) {
        if (null == mDeviceSettingTopListInfo) {
            return;
        }
        List<DeviceSettingTopInfo> settingTopInfoList = mDeviceSettingTopListInfo.getSettingTopInfoList();
        if (null == settingTopInfoList) {
            return;
        }
        // After renumbering, the returned size is the base. With 3 pinned items, they get 0, 1 and
        // 2, and the new one gets 3 + 1 = 4.
        int maxPriority = resetSettingTopPriority(settingTopInfoList);
        int priority = maxPriority + 1;
        DeviceSettingTopInfo deviceSettingTopInfo = new DeviceSettingTopInfo();
        deviceSettingTopInfo.setConnectKey(connectKey);
        deviceSettingTopInfo.setSettingTopPriority(priority);
        settingTopInfoList.add(deviceSettingTopInfo);
        settingTopPriorityMap.put(connectKey, priority);
        // The request is sent without a result listener, after the local list and map have already
        // been updated.
        OpenAPIManager.getInstance().getUserController().setSettingTop(isInCoop, getUserName(isInCoop, userName), connectKey, priority);
    }

    /**
     * 重新排序置顶
     * @param settingTopInfoList 置顶列表
     * @return 列表的大小
     */
    private int resetSettingTopPriority(List<DeviceSettingTopInfo> settingTopInfoList) {
        int index = 0;
        if (null == settingTopInfoList) {
            return index;
        }
        // Sorting ascending by the old priority keeps the relative order through renumbering:
        // items with priorities 5, 2 and 9 end up with 1, 0 and 2.
        sort(settingTopInfoList, true);
        int size = settingTopInfoList.size();
        for (index = 0; index < size; index++) {
            DeviceSettingTopInfo deviceSettingTopInfo = settingTopInfoList.get(index);
            deviceSettingTopInfo.setSettingTopPriority(index);
            settingTopPriorityMap.put(deviceSettingTopInfo.getConnectKey(), index);
        }
        return index;
    }

    /**
     * 重新排序
     * @param list          置顶列表
     * @param isSmallEnd    true 升序，false 降序
     */
    private void sort(List<DeviceSettingTopInfo> list, final boolean isSmallEnd) {
        Collections.sort(list, new Comparator<DeviceSettingTopInfo>() {
            @Override
            public int compare(DeviceSettingTopInfo deviceSettingTopInfo, DeviceSettingTopInfo t1) {
                if (isSmallEnd) {
                    return deviceSettingTopInfo.getSettingTopPriority() - t1.getSettingTopPriority();
                }
                return t1.getSettingTopPriority() - deviceSettingTopInfo.getSettingTopPriority();
            }
        });
    }

    /**
     * 获取置顶列表
     */
    public void getSettingTopList(boolean isInCoop, String userName) {
        OpenAPIManager.getInstance().getUserController().getSettingTopList(isInCoop, getUserName(isInCoop, userName), DeviceSettingTopListInfo.class, new JAResultListener<Integer, DeviceSettingTopListInfo>() {
            @Override
            public void onResultBack(Integer integer, DeviceSettingTopListInfo deviceSettingTopListInfo, IOException e) {
                // A null reply leaves the previous cache and map in place.
                if (null != deviceSettingTopListInfo) {
                    mDeviceSettingTopListInfo = deviceSettingTopListInfo;
                    // The map is cleared before renumbering, so keys that are absent from the new
                    // list are dropped.
                    settingTopPriorityMap.clear();
                    List<DeviceSettingTopInfo> settingTopInfoList = mDeviceSettingTopListInfo.getSettingTopInfoList();
                    resetSettingTopPriority(settingTopInfoList);
                }
            }
        });
    }

    /**
     * 取消置顶
     * @param isInCoop
     * @param connectKey
     */
    public void cancelSettingTop(boolean isInCoop, String userName, String connectKey) {
        if (null == mDeviceSettingTopListInfo || TextUtils.isEmpty(connectKey)) {
            return;
        }
        List<DeviceSettingTopInfo> settingTopInfoList = mDeviceSettingTopListInfo.getSettingTopInfoList();
        if (null != settingTopInfoList && settingTopInfoList.size() > 0) {
            // Only the first entry with the key is removed. The break ends the loop right after
            // the removal, which the for-each iterator would otherwise reject with
            // ConcurrentModificationException.
            for (DeviceSettingTopInfo deviceSettingTopInfo : settingTopInfoList) {
                if (connectKey.equals(deviceSettingTopInfo.getConnectKey())) {
                    settingTopInfoList.remove(deviceSettingTopInfo);
                    break;
                }
            }
        }
        settingTopPriorityMap.remove(connectKey);
        // The remaining items are renumbered from 0, which closes the gap left by the removed one;
        // a null list is passed in and ignored.
        resetSettingTopPriority(settingTopInfoList);

        // The cancel request is sent even when the key was not found in the local list.
        OpenAPIManager.getInstance().getUserController().cancelSettingTop(isInCoop, getUserName(isInCoop, userName), connectKey);
    }

    private boolean isSettingTop(String connectKey) {

        if (null == mDeviceSettingTopListInfo) {
            return false;
        }
        return null != settingTopPriorityMap.get(connectKey);

    }

    public int getSettingTopPriority(String connectKey) {
        if (!isSettingTop(connectKey)) {
            return INVALID_PRIORITY;
        }
        return settingTopPriorityMap.get(connectKey);
    }

    public void clearData() {
        settingTopPriorityMap.clear();
        if (null != mDeviceSettingTopListInfo) {
            if (null != mDeviceSettingTopListInfo.getSettingTopInfoList()) {
                mDeviceSettingTopListInfo.getSettingTopInfoList().clear();
            }
            // After this, settingTop and cancelSettingTop return early until getSettingTopList
            // stores a new list.
            mDeviceSettingTopListInfo.setSettingTopInfoList(null);
            mDeviceSettingTopListInfo = null;
        }
    }

    private String getUserName(boolean isInCoop, String userName) {
        // In coop mode, an empty user name is sent instead of the given one.
        return isInCoop ? "" : userName;
    }



}
