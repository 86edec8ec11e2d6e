/*
 * Sends the user's Wi-Fi SSID and password to a device over its connection, then waits for the
 * device's reply on a local broadcast. The constructor registers a receiver for
 * "ja_result_remote_data". onTaskInit takes a DeviceSetupInfo as its first argument, and
 * onTaskStart sends the command. The receiver keeps only replies for this setup's connect id and
 * maps them to an auth failure or a completion. Stop and timeout both report through
 * requestTimeout and differ only in the boolean flag; release unregisters the receiver.
 */
package com.dalvafen.device.task.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.app.jagles.activity.utils.protocol.SetDeviceProtocolUtil;
import com.app.jagles.connect.JAConnector;
import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.task.TaskStateHelper;
import com.dalvafen.device.task.base.BaseTask;
import com.dalvafen.device.utils.LogcatUtil;
import com.bravora.commonutils.utils.encryption.EncryptionUtil;

public class TaskSetWif2Device extends BaseTask {

    private final static String TAG = "MyTaskSetWif2Dev";
    private DeviceSetupInfo mSetupInfo;
    /**
     * Created with the field so the constructor can register it; release sets it to null, so a
     * second release does not unregister it again.
     */
    private VConReceiver mReceiver = new VConReceiver();

    public TaskSetWif2Device(@NonNull Context context, DeviceSetupTag setupTag, int taskId) {
        super(context, setupTag, taskId);
        // Registration happens before onTaskInit, so broadcasts can arrive early; onReceive drops
        // them while mIsRunning is false.
        IntentFilter vconFilter = new IntentFilter("ja_result_remote_data");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mReceiver, vconFilter);
    }

    @Override
    public void release() {
        super.release();
        if (mReceiver != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    @Override
    protected boolean onTaskInit(Object... args) {
        try {
            // A missing or wrongly typed first argument is caught here and leaves mSetupInfo
            // unchanged, so init returns false when no setup info was ever stored.
            mSetupInfo = (DeviceSetupInfo) args[0];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mSetupInfo != null;
    }

    @Override
    protected void onTaskStart() {
        setWifi();
    }

    @Override
    protected void onTaskStop() {
        // Stop passes false and timeout passes true; both hand over the same setup info.
        requestTimeout(mSetupInfo, false);
    }

    @Override
    protected void onTaskTimeout() {
        super.onTaskTimeout();
        requestTimeout(mSetupInfo, true);
    }

    private void setWifi() {
        // 211: manual wifi setting command
        String temp = SetDeviceProtocolUtil.getString(
                211,
                EncryptionUtil.encodeBase64(mSetupInfo.getUserWifi().getSSID()),
                EncryptionUtil.encodeBase64(mSetupInfo.getUserWifi().getPassword()),
                "",
                mSetupInfo.getDeviceUser(),
                mSetupInfo.getDevicePassword());
        LogcatUtil.d(TAG, "setWifi: sending wifi command");
        // No reply is returned here; the device's answer arrives later through VConReceiver.
        JAConnector.sendDeviceData(mSetupInfo.getConnectId(), 0, temp);
    }

    private class VConReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            LogcatUtil.d(TAG, "onReceive() called with: context = ["
                    + context + "], intent = [" + intent + "]");
            //  如果Task已停止就不处理
            if (!mIsRunning) {
                return;
            }
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            switch (action) {
                case "ja_result_remote_data":
                    Bundle bundle = intent.getExtras();
                    String msg = bundle.getString("ja_key_remote_device");
                    String data = bundle.getString("ja_key_remote_message");
                    LogcatUtil.d(TAG, "onReceive: 虚拟通道数据 msg = " + msg + ", data = " + data);
                    // Only replies whose device key matches this setup's connect id are used, and
                    // empty payloads are dropped, so traffic for other connections on the same
                    // broadcast leaves this task alone.
                    if (msg.equals(mSetupInfo.getConnectId()) && !TextUtils.isEmpty(data)) {
                        //  复位TaskState
                        updateState(TaskStateHelper.COMMON.DEFAULT);
                        handleOptionState(data);
                    }
                    break;
                default:
                    break;
            }
        }

        /**
         * Plain substring checks instead of parsing: the payload must contain the quoted "option"
         * token. "Authorization failed" is tested before "success", so a payload holding both
         * counts as a failure. Anything else returns false and leaves the state at DEFAULT, so the
         * task keeps waiting for another reply or for its timeout; onReceive ignores the return
         * value.
         */
        private boolean handleOptionState(@NonNull String data) {
            if (data.contains("\"option\"")) {
                if (data.contains("Authorization failed")) {
                    updateState(TaskStateHelper.VCON.AUTH_FAILED);
                    requestError(mSetupInfo);
                    return true;
                } else if (data.contains("\"success\"")) {
                    updateState(TaskStateHelper.VCON.GOT);
                    requestComplete(mSetupInfo, true);
                    return true;
                }
            }
            return false;
        }
    }
}
