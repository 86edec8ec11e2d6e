package com.dalvafen.modulelist.listener;

import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;

/**
 * Told by the list managers (DeviceListManager, DemoListManager, GroupListManager) what changed in
 * their lists. Callbacks may arrive off the main thread.
 */
public interface OnListChangedListener {

    /**
     * A refresh finished.
     *
     * @param mode      what was refreshed (DeviceListManager.ID, IP or ALL), or an error code
     * @param fromCache true when the list came from the local cache, a network result may follow
     */
    void onRefreshCompleted(int mode, boolean fromCache);

    /** A command (delete, pin, ...) finished: 0 on success, negative on failure. */
    void onCommandResult(int result);

    /** A device joined the list during a refresh. */
    void onDeviceAdded(DeviceWrapper device);

    /** A device left the list during a refresh. */
    void onDeviceRemoved(DeviceWrapper device);

    /** The number of cameras of a device changed from oldCount to newCount. */
    void onCameraCountChanged(DeviceWrapper device, int oldCount, int newCount);

    /** The stored information of a device changed. */
    void onDeviceInfoChanged(DeviceWrapper device);
}
