/*
 * Builds the group list from the server's group records and the cameras that DeviceListManager
 * already holds. It keeps the groups in two views: mList in server order for display, and mMap
 * keyed by group UID for lookup. refresh fetches the records, then rebuild releases the old group
 * devices and creates one GroupDevice per record from the cameras it can match. delete and
 * markDeleteWrapper change the groups in place. initialize must run before getDefault returns a
 * manager.
 */
package com.dalvafen.modulelist.manager;

import android.util.Log;

import com.app.jagles.realDevice.JADevProperty;
import com.dalvafen.bussiness.device.base.MonitorCamera;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.base.MonitorDeviceBuilder;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.device.CameraInfo;
import com.dalvafen.http.pojo.device.DeviceGroupInfo;
import com.dalvafen.http.pojo.device.DeviceGroupListInfo;
import com.dalvafen.modulelist.listener.OnListChangedListener;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.dalvafen.modulelist.pojo.wrapper.GroupWrapper;
import com.bravora.commonutils.cache.UserCache;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the user's device groups. A group lists cameras of devices that DeviceListManager holds,
 * so the group list is built only once the device list is there.
 * <p>
 * Results to the listener: onRefreshCompleted(0, false) when the list is rebuilt;
 * onCommandResult(-1) when the request fails, (-2) when the device list is still loading and the
 * refresh should be tried again, and 0 / -1 for a delete.
 */
public class GroupListManager {

    private static final String TAG = "GroupListManager";

    /**
     * Volatile so that the double-checked creation in initialize publishes a fully built manager.
     */
    private static volatile GroupListManager sManager;

    private final List<DeviceWrapper> mList = new ArrayList<>();
    /**
     * A concurrent map, so findGroup can read it without taking the instance lock.
     */
    private final Map<String, GroupWrapper> mMap = new ConcurrentHashMap<>();
    /**
     * Set before the request and cleared first in its callback, success or not, so a failed
     * request does not block the next refresh.
     */
    private volatile boolean mIsRefreshing;

    private GroupListManager() {
    }

    public static GroupListManager initialize() {
        if (sManager == null) {
            synchronized (GroupListManager.class) {
                if (sManager == null) {
                    sManager = new GroupListManager();
                }
            }
        }
        return sManager;
    }

    /**
     * Null until initialize has run once.
     */
    public static GroupListManager getDefault() {
        return sManager;
    }

    public GroupWrapper findGroup(String groupId) {
        return groupId == null ? null : mMap.get(groupId);
    }

    /**
     * Returns a copy, so callers can iterate over it while a rebuild replaces the list.
     */
    public synchronized List<DeviceWrapper> getList() {
        return new ArrayList<>(mList);
    }

    public synchronized boolean isListEmpty() {
        return mList.isEmpty();
    }

    /**
     * Reloads the groups from the server. Returns false when a refresh is already running.
     */
    public boolean refresh(final OnListChangedListener listener) {
        DeviceListManager deviceManager = DeviceListManager.getDefault();
        if (deviceManager == null || deviceManager.isRefreshing()) {
            // The cameras of a group come from the device list, which is not ready yet.
            if (listener != null) {
                listener.onCommandResult(-2);
            }
            return false;
        }
        // A refresh already in flight returns false without telling the listener, unlike the
        // device-list case above.
        if (mIsRefreshing) {
            return false;
        }
        mIsRefreshing = true;
        OpenAPIManager.getInstance().getDeviceController().getGroupList(UserCache.getInstance().getAccessToken(),
                true, false, DeviceGroupListInfo.class, new JAResultListener<Integer, DeviceGroupListInfo>() {
                    @Override
                    public void onResultBack(Integer code, DeviceGroupListInfo info, IOException e) {
                        mIsRefreshing = false;
                        // Codes 1 and 2 both count as success; a null code or any other value
                        // reports -1 and leaves the old groups in place.
                        if (code == null || (code != 1 && code != 2)) {
                            Log.w(TAG, "refresh: group list request failed, code " + code);
                            if (listener != null) {
                                listener.onCommandResult(-1);
                            }
                            return;
                        }
                        // A null info or a null list still rebuilds, which empties the groups and
                        // reports success.
                        rebuild(info == null ? null : info.getList());
                        if (listener != null) {
                            listener.onRefreshCompleted(0, false);
                        }
                    }
                });
        return true;
    }

    /** Deletes a group on the server and, when that works, from the list. */
    public void delete(final DeviceWrapper wrapper, final OnListChangedListener listener) {
        // The wrapper's UID is sent as the group id and is later the key that is removed.
        final String groupId = wrapper.getUID();
        OpenAPIManager.getInstance().getDeviceController().deleteGroup(UserCache.getInstance().getAccessToken(),
                groupId, BaseInfo.class, new JAResultListener<Integer, BaseInfo>() {
                    @Override
                    public void onResultBack(Integer code, BaseInfo baseInfo, IOException e) {
                        // Only code 1 counts here, unlike refresh, which also accepts 2; on
                        // failure the local groups stay as they are.
                        boolean ok = code != null && code == 1;
                        if (ok) {
                            remove(groupId);
                        }
                        if (listener != null) {
                            listener.onCommandResult(ok ? 0 : -1);
                        }
                    }
                });
    }

    /**
     * A device is being deleted: its cameras leave every group, so no group keeps a camera whose
     * device is gone.
     */
    public synchronized void markDeleteWrapper(String deviceUid) {
        if (deviceUid == null) {
            return;
        }
        for (GroupWrapper group : mMap.values()) {
            MonitorDevice device = group.getDevice();
            // Walks the channels from last to first, so removing a camera does not shift channels
            // not yet visited.
            for (int i = device.getChannelCount() - 1; i >= 0; i--) {
                MonitorCamera camera = device.getCamera(i);
                MonitorDevice parent = camera == null ? null : camera.getParentDevice();
                // A camera matches when its parent's extra is a DeviceWrapper with the deleted
                // UID; parents with any other extra are left alone.
                if (parent != null && parent.getExtra() instanceof DeviceWrapper
                        && deviceUid.equals(((DeviceWrapper) parent.getExtra()).getUID())) {
                    device.removeCamera(camera);
                }
            }
        }
    }

    /**
     * Releases the group's device after unlinking it; an unknown id does nothing.
     */
    private synchronized void remove(String groupId) {
        GroupWrapper wrapper = mMap.remove(groupId);
        if (wrapper != null) {
            mList.remove(wrapper);
            wrapper.getDevice().release();
        }
    }

    private synchronized void rebuild(List<DeviceGroupInfo> groups) {
        // Old group devices are released before the collections are cleared, so no GroupDevice
        // outlives its entry.
        for (GroupWrapper old : mMap.values()) {
            old.getDevice().release();
        }
        mMap.clear();
        mList.clear();
        if (groups == null) {
            return;
        }
        int index = 0;
        for (DeviceGroupInfo info : groups) {
            GroupWrapper wrapper = createGroupWrapper(info);
            // The index follows the server's order, starting at 0.
            wrapper.setIndex(index++);
            mMap.put(wrapper.getUID(), wrapper);
            mList.add(wrapper);
        }
    }

    private GroupWrapper createGroupWrapper(DeviceGroupInfo info) {
        JADevProperty property = new JADevProperty();
        property.setExtra(info);
        MonitorDeviceBuilder builder = new MonitorDeviceBuilder();
        builder.setProperty(property);
        // Cameras with no match in the device list are left out, so a group can end up with fewer
        // cameras than the server lists, or with none.
        List<CameraInfo> cameras = info.getCameralist();
        if (cameras != null) {
            for (CameraInfo cameraInfo : cameras) {
                MonitorCamera camera = findCamera(cameraInfo);
                if (camera != null) {
                    builder.add(camera);
                }
            }
        }
        return new GroupWrapper(new GroupDevice(builder, "group_" + info.getGroup_id()));
    }

    /** The camera of a listed device with the camera id, else with the same device id and channel. */
    private static MonitorCamera findCamera(CameraInfo cameraInfo) {
        DeviceListManager deviceManager = DeviceListManager.getDefault();
        if (deviceManager == null) {
            return null;
        }
        MonitorCamera sameChannel = null;
        for (DeviceWrapper device : deviceManager.getList()) {
            for (int i = 0; i < device.getChannelCount(); i++) {
                CameraInfo known = device.getCameraInfo(i);
                if (known == null) {
                    continue;
                }
                // A match on a nonzero camera id returns at once; an id of 0 never matches.
                if (cameraInfo.getCamera_id() != 0 && known.getCamera_id() == cameraInfo.getCamera_id()) {
                    return device.getDevice().getCamera(i);
                }
                // Fallback: the first camera whose device UID equals the record's eseeid and whose
                // channel matches. The scan goes on in case a later camera matches by id. For
                // example, a record with id 0, channel 1 and an eseeid equal to device D's UID
                // returns the camera of D whose info has channel 1.
                if (sameChannel == null && cameraInfo.getEseeid() != null
                        && cameraInfo.getEseeid().equals(device.getUID())
                        && known.getChannel() == cameraInfo.getChannel()) {
                    sameChannel = device.getDevice().getCamera(i);
                }
            }
        }
        return sameChannel;
    }
}
