/*
 * Gives every OnListChangedListener callback an empty body, so a subclass reacts only to the
 * events it overrides and any other event, such as a device added or removed during a refresh,
 * passes with no effect.
 */
package com.dalvafen.modulelist.listener;

import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;

/**
 * An OnListChangedListener that ignores every change, so callers override only the ones they need.
 */
public abstract class ListChangedCallback implements OnListChangedListener {

    @Override
    public void onRefreshCompleted(int mode, boolean fromCache) {
    }

    @Override
    public void onCommandResult(int result) {
    }

    @Override
    public void onDeviceAdded(DeviceWrapper device) {
    }

    @Override
    public void onDeviceRemoved(DeviceWrapper device) {
    }

    @Override
    public void onCameraCountChanged(DeviceWrapper device, int oldCount, int newCount) {
    }

    @Override
    public void onDeviceInfoChanged(DeviceWrapper device) {
    }
}
