/*
 * Guards against adding an IP device twice by walking DeviceListManager's current list and
 * comparing each entry's stored id and port with the setup info. A missing manager or list counts
 * as no duplicate. A duplicate sets REQUEST_OK_BUT_GOT before the error. Otherwise the task sets
 * REQUEST_OK_BUT_NONE and completes with the setup info unchanged.
 */
package com.dalvafen.device.task.common;

import android.content.Context;

import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.pojo.IPSetupInfo;
import com.dalvafen.device.task.TaskStateHelper;
import com.dalvafen.device.task.base.BaseTask;
import com.dalvafen.http.pojo.device.DeviceInfo;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;

import java.util.List;

/**
 * Refuses an IP device already in the list (same address and port) with -13. When an existing
 * device is edited, that device itself does not count. Parameters: the setup info (an
 * IPSetupInfo), whether an existing device is edited.
 */
public class TaskCheckIPExist extends BaseTask {

    private IPSetupInfo mSetupInfo;
    private boolean mEditMode;

    public TaskCheckIPExist(Context context, DeviceSetupTag tag, int timeout) {
        super(context, tag, timeout);
    }

    @Override
    protected boolean onTaskInit(Object... params) {
        mSetupInfo = null;
        mEditMode = false;
        if (params != null && params.length > 0 && params[0] instanceof IPSetupInfo) {
            mSetupInfo = (IPSetupInfo) params[0];
            if (params.length > 1 && params[1] instanceof Boolean) {
                mEditMode = (Boolean) params[1];
            }
        }
        return mSetupInfo != null;
    }

    @Override
    protected void onTaskStart() {
        DeviceListManager manager = DeviceListManager.getDefault();
        List<DeviceWrapper> list = manager != null ? manager.getList() : null;
        if (list != null) {
            // The typed address is compared with each entry's eseeid, falling back to the setup
            // info's id when no address is set. Case is ignored, so host names differing only in
            // case match.
            String address = mSetupInfo.getIpAddr() != null ? mSetupInfo.getIpAddr() : mSetupInfo.getEseeId();
            for (DeviceWrapper wrapper : list) {
                DeviceInfo info = wrapper.getInfo();
                if (info == null || address == null || !address.equalsIgnoreCase(info.getEseeid())) {
                    continue;
                }
                String port = info.getPort();
                // A port missing on either side counts as a match, so an entry with no port
                // clashes with any port at the same address. Ports are compared as strings, so
                // "80" and "080" differ.
                boolean samePort = port == null || mSetupInfo.getPort() == null || port.equals(mSetupInfo.getPort());
                // Only in edit mode is the entry with the same device id skipped, which lets a
                // device be saved again unchanged; outside edit mode every match is refused.
                boolean itself = mEditMode && info.getDevice_id() == mSetupInfo.getlDeviceId();
                if (samePort && !itself) {
                    updateState(TaskStateHelper.SEVER.REQUEST_OK_BUT_GOT);
                    requestError(-13);
                    return;
                }
            }
        }
        updateState(TaskStateHelper.SEVER.REQUEST_OK_BUT_NONE);
        requestComplete(mSetupInfo, true);
    }

    @Override
    protected void onTaskStop() {
    }
}
