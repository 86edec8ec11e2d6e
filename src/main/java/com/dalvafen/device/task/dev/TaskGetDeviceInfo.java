/*
 * Fetches the device's configuration as a request followed by a broadcast answer. onTaskStart
 * registers a local receiver once, tracked by mRegistered, and then sends request 117 through the
 * connector. Only broadcasts whose device key equals the connect id and that carry a message reach
 * handleMessage. handleMessage ends the task on a refusal or on a parsed configuration and ignores
 * anything else. The receiver is unregistered on every ending path: success, refusal, stop and
 * timeout.
 */
package com.dalvafen.device.task.dev;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.bravora.commonutils.utils.JAGson;
import com.bravora.commonutils.utils.protocol.DeviceProtocolUtil;
import com.app.jagles.connect.JAConnector;
import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.pojo.VConInfo;
import com.dalvafen.device.task.TaskStateHelper;
import com.dalvafen.device.task.base.BaseTask;
import com.dalvafen.device.utils.LogcatUtil;
import com.google.gson.JsonSyntaxException;

/**
 * Reads the device's remote configuration over the open connection (the request the Wi-Fi
 * reading uses, 117, with the device's user and password) and keeps it in the setup info.
 * Parameter: the setup info, connected. Completes with the setup info; a refused user or password
 * ends the task in error with the setup info.
 */
public class TaskGetDeviceInfo extends BaseTask {

    private static final String TAG = "MyTaskGetDeviceInfo";
    /**
     * The action and the extras keys read in onReceive must match what the connector broadcasts;
     * otherwise nothing arrives and the task waits until its timeout.
     */
    private static final String ACTION_REMOTE_DATA = "ja_result_remote_data";

    private DeviceSetupInfo mSetupInfo;
    private boolean mRegistered;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!mIsRunning || !ACTION_REMOTE_DATA.equals(intent.getAction())) {
                return;
            }
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                return;
            }
            String key = bundle.getString("ja_key_remote_device");
            String message = bundle.getString("ja_key_remote_message");
            if (key == null || !key.equals(mSetupInfo.getConnectId()) || TextUtils.isEmpty(message)) {
                return;
            }
            handleMessage(message);
        }
    };

    public TaskGetDeviceInfo(Context context, DeviceSetupTag tag, int timeout) {
        super(context, tag, timeout);
    }

    @Override
    protected boolean onTaskInit(Object... params) {
        mSetupInfo = null;
        if (params != null && params.length > 0 && params[0] instanceof DeviceSetupInfo) {
            mSetupInfo = (DeviceSetupInfo) params[0];
        }
        // Init refuses a setup info without a connect id, because both the request and the key
        // filter in the receiver depend on it.
        return mSetupInfo != null && !TextUtils.isEmpty(mSetupInfo.getConnectId());
    }

    @Override
    protected void onTaskStart() {
        // Registration happens before sending, so an answer that arrives immediately is still
        // delivered; the flag prevents registering the same receiver twice.
        if (!mRegistered) {
            LocalBroadcastManager.getInstance(mContext)
                    .registerReceiver(mReceiver, new IntentFilter(ACTION_REMOTE_DATA));
            mRegistered = true;
        }
        String message = DeviceProtocolUtil.getString(117, "",
                mSetupInfo.getDeviceUser(), mSetupInfo.getDevicePassword());
        // NO_RESPONSE stays the state until an answer arrives, and remains the state if the task
        // times out.
        updateState(TaskStateHelper.VCON.NO_RESPONSE);
        JAConnector.sendDeviceData(mSetupInfo.getConnectId(), 0, message);
    }

    private void handleMessage(String message) {
        // A refusal is recognized by text alone. Any message mentioning "option" and containing
        // "Authorization failed" ends the task, even when it is not valid JSON.
        if (message.contains("\"option\"") && message.contains("Authorization failed")) {
            updateState(TaskStateHelper.VCON.AUTH_FAILED);
            unregister();
            requestError(mSetupInfo);
            return;
        }
        VConInfo info = null;
        try {
            info = JAGson.getInstance().fromJson(message, VConInfo.class);
        } catch (JsonSyntaxException e) {
            LogcatUtil.d(TAG, "handleMessage: not a configuration: " + message);
        }
        // Malformed text and JSON lacking an IPCam object both land here, and the receiver stays
        // registered.
        if (info == null || info.getIPCam() == null) {
            // Not the answer to this request; keep waiting.
            return;
        }
        // The configuration is stored before completing, so whoever receives the completion can
        // read it from the setup info.
        mSetupInfo.setVconInfo(info);
        updateState(TaskStateHelper.VCON.GOT);
        // Unregistering before completing keeps a later broadcast from reaching handleMessage and
        // ending the task a second time.
        unregister();
        requestComplete(mSetupInfo, true);
    }

    private void unregister() {
        if (mRegistered) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mReceiver);
            mRegistered = false;
        }
    }

    @Override
    protected void onTaskStop() {
        unregister();
    }

    @Override
    protected void onTaskTimeout() {
        super.onTaskTimeout();
        unregister();
        requestTimeout(mSetupInfo, true);
    }
}
