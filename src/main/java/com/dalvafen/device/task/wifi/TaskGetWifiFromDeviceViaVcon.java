/*
 * Fetches the Wi-Fi list a device can see by sending a request to the connection named by the
 * setup info's connect ID, then waiting for the reply as a local broadcast. onTaskStart registers
 * VConReceiver on LocalBroadcastManager and sends the message that DeviceProtocolUtil builds from
 * the device user and password. The receiver keeps only replies from that connect ID, parses the
 * JSON into VConInfo, handles option replies apart, and passes the rest to parseWifiList. That
 * method decodes SSIDs, drops networks DeviceTool.isEseeDevice flags and completes.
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

import com.app.jagles.activity.utils.protocol.DeviceProtocolUtil;
import com.app.jagles.connect.JAConnector;
import com.google.gson.JsonSyntaxException;
import com.dalvafen.bussiness.utils.DeviceTool;
import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.pojo.APHotShotInfo;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.pojo.VConInfo;
import com.dalvafen.device.task.TaskStateHelper;
import com.dalvafen.device.task.base.BaseTask;
import com.dalvafen.device.utils.LogcatUtil;
import com.bravora.commonutils.utils.JAGson;
import com.bravora.commonutils.utils.encryption.EncryptionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 通过虚拟通道获得设备的Wi-Fi列表
 */
public class TaskGetWifiFromDeviceViaVcon extends BaseTask {

    private static final String TAG = "MyTaskGetWifiList";

    /**
     * 虚拟通道接收器
     */
    private VConReceiver mReceiver;
    // Wi-Fi设置参数
    private DeviceSetupInfo mSetupInfo;

    public TaskGetWifiFromDeviceViaVcon(@NonNull Context context, DeviceSetupTag tag, int priority) {
        super(context, tag, priority);
    }

    @Override
    public void release() {
        super.release();
        // Unregisters from the same LocalBroadcastManager instance used for registration.
        if (mReceiver != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    @Override
    protected void onTaskStop() {
        // Stopping is reported through requestTimeout with false, while a real timeout passes
        // true.
        requestTimeout(null, false);
    }

    @Override
    protected boolean onTaskInit(Object... initParams) {
        boolean isReady = false;

        // 获取初始化参数
        try {
            mSetupInfo = (DeviceSetupInfo)initParams[0];
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Ready only when the first element is a DeviceSetupInfo. A missing or wrong element is
        // caught and leaves it null.
        isReady = mSetupInfo != null;

        return isReady;
    }

    @Override
    protected void onTaskStart() {
        getWifiList();
    }

    @Override
    protected void onTaskTimeout() {
        super.onTaskTimeout();
        requestTimeout(null, true);
    }

    /**
     * 开启虚拟通道 获得Wi-Fi列表
     */
    private void getWifiList() {
        // The receiver is created and registered once, so a restart only resends the request.
        if (mReceiver == null) {
            mReceiver = new VConReceiver();
            IntentFilter intentFilter = new IntentFilter("ja_result_remote_data");
            LocalBroadcastManager.getInstance(mContext).registerReceiver(mReceiver, intentFilter);
        }
        String message = DeviceProtocolUtil.getString(117
                , ""
                , mSetupInfo.getDeviceUser(), mSetupInfo.getDevicePassword());
        // Sent on channel 0 of the connection whose ID the receiver later matches against the
        // sender.
        JAConnector.sendDeviceData(mSetupInfo.getConnectId(), 0, message);
    }

    /**
     * 解析获得的Wi-Fi列表
     * @param vConInfo
     */
    private void parseWifiList(@NonNull VConInfo vConInfo) {
        List<APHotShotInfo> wifiResults = null;
        // If the capability set is missing or the station cannot be set, parsing is skipped and
        // the task completes with a null list.
        if (vConInfo.getCapabilitySet() != null && vConInfo.getCapabilitySet().isWifiStationCanSet()) {
            // 获取设备配置信息成功
            LogcatUtil.d(TAG, "parseWifiList: --> \u83b7\u53d6\u8bbe\u5907\u914d\u7f6e\u4fe1\u606f\u6210\u529f", true);
            updateState(TaskStateHelper.VCON.GOT);
            List<VConInfo.APsClass> aps = null;
            // A missing IPCam, WirelessStation or AP list throws NullPointerException, which is
            // treated like an empty list.
            try {
                aps = vConInfo.getIPCam().getWirelessStation().getAPs();
            } catch (NullPointerException e) {
            }
            if (aps == null || aps.isEmpty()) {
                // Returns without completing, so the task waits for another reply or its timeout.
                return;
            }
            wifiResults = new ArrayList<>();
            for (VConInfo.APsClass ap : aps) {
                String ssid = EncryptionUtil.decodeBase64(ap.getSsid());
                LogcatUtil.d(TAG, "parseWifiList: ssid = " + ssid);
                // Flagged SSIDs are skipped; only the decoded SSID, encryption flag and RSSI are
                // copied.
                if (DeviceTool.isEseeDevice(ssid)) {
                    continue;
                }
                APHotShotInfo wifiResult = new APHotShotInfo();
                wifiResult.setEncryptFlag(ap.isEncrypt());
                wifiResult.setRssi(ap.getRssi());
                wifiResult.setSsid(ssid);
                wifiResults.add(wifiResult);
            }
            // If every network was filtered out, nothing is reported and the task keeps waiting.
            if (wifiResults.isEmpty()) return;
        }

        requestComplete(wifiResults, true);
    }

    /**
     * 虚拟通道接收器
     */
    private class VConReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            LogcatUtil.d(TAG, "onReceive() called with: context = [" + context + "], intent = ["
                    + intent + "]");
            // Broadcasts after stop are ignored.
            if (!mIsRunning) return;

            final String action = intent.getAction();
            if (action == null) return;

            if (action.equals("ja_result_remote_data")) {  // 远程消息广播
                // 从intent中获取发送方的ID和返回的数据消息
                Bundle bundle = intent.getExtras();
                String msgDeviceId = bundle.getString("ja_key_remote_device");
                String jsonMsg = bundle.getString("ja_key_remote_message");

                LogcatUtil.d(TAG, "onReceive: \u865a\u62df\u901a\u9053\u6570\u636e msg = " + msgDeviceId + ", data = " + jsonMsg);
                // Replies from any other connection, or with an empty body, are dropped.
                if (!msgDeviceId.equals(mSetupInfo.getConnectId()) || TextUtils.isEmpty(jsonMsg)) {
                    return;
                }

                VConInfo vConInfo = null;
                try {
                    vConInfo = JAGson.getInstance().fromJson(jsonMsg, VConInfo.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }

                // Unparsable JSON is reported the same way as a rejected login: AUTH_FAILED, with
                // the setup info as the error payload.
                if (vConInfo == null) {
                    updateState(TaskStateHelper.VCON.AUTH_FAILED);
                    requestError(mSetupInfo);
                    return;
                }

                // Resets the displayed state before the reply is interpreted.
                updateState(TaskStateHelper.COMMON.DEFAULT);
                // 处理设备反馈的虚拟通道结果
                if (handleOptionState(jsonMsg)) {
                    return;
                } else {
                    parseWifiList(vConInfo);
                }
            }
        }

        /**
         * 处理特定的option内容
         * @param data 信息内容
         */
        private boolean handleOptionState(@NonNull String data) {
            // Plain substring checks on the raw JSON. An option reply with "Authorization failed"
            // ends the task with an error, one containing "success" is consumed without
            // completing, and any other option reply falls through to list parsing.
            if (data.contains("\"option\"")) {
                if (data.contains("Authorization failed")) {
                    updateState(TaskStateHelper.VCON.AUTH_FAILED);
                    requestError(mSetupInfo);
                    return true;
                } else if (data.contains("\"success\"")) {
                    return true;
                }
            }
            return false;
        }
    }
}
