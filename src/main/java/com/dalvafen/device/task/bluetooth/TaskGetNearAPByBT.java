/*
 * Checks that the adapter is on and then that the link is up, ending the task in error with
 * DISABLED or INTERRUPT otherwise, then sends the getNearAP request; after a successful send the
 * recorded state is NO_RESPONSE, and onTaskInit is inherited unchanged from TaskSendDataByBT.
 */
package com.dalvafen.device.task.bluetooth;

import android.content.Context;

import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.task.TaskStateHelper;
import com.dalvafen.device.utils.LogcatUtil;

/**
 * Asks the device, over the Bluetooth link already open, for the access points it sees:
 * {"id":513,"method":"getNearAP"}. The device answers {"id":513,"res":0,"params":[{"ssid":
 * Base64 name, ...}]}; the task completes with that answer (a BluetoothResponseInfo).
 */
public class TaskGetNearAPByBT extends TaskSendDataByBT {

    private static final String TAG = "MyTaskGetNearAPByBT";
    /**
     * 0x0201 is 513, written into the request as its id and returned by getRequestCode, so both
     * use the one value.
     */
    static final int REQUEST_GET_NEAR_AP = 0x0201;

    public TaskGetNearAPByBT(Context context, DeviceSetupTag tag, int timeout) {
        super(context, tag, timeout);
    }

    @Override
    protected void onTaskStart() {
        if (!mBluetoothManager.isEnabled()) {
            updateState(TaskStateHelper.BLUETOOTH.DISABLED);
            requestError(null);
            return;
        }
        // The adapter is checked first, so a switched-off adapter is reported as DISABLED rather
        // than as a broken link.
        if (!mBluetoothManager.isConnected()) {
            updateState(TaskStateHelper.BLUETOOTH.INTERRUPT);
            requestError(null);
            return;
        }
        String request = "{\"id\":" + REQUEST_GET_NEAR_AP + ",\"method\":\"getNearAP\"}";
        if (!mBluetoothManager.sendData(request)) {
            LogcatUtil.d(TAG, "onTaskStart: send failed");
            updateState(TaskStateHelper.BLUETOOTH.SEND_FAILED);
            requestError(null);
            return;
        }
        updateState(TaskStateHelper.BLUETOOTH.NO_RESPONSE);
    }

    @Override
    protected int getRequestCode() {
        return REQUEST_GET_NEAR_AP;
    }
}
