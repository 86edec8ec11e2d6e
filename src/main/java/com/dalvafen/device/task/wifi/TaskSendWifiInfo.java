/*
 * Sends the user's Wi-Fi setup to the device and waits for its answer. onTaskInit must pick a
 * DeviceSetupInfo before onTaskStart runs. onTaskStart builds one protocol message, opens a
 * MulticastHelper that reports answers to onMultiCastCallback, and starts a thread that posts the
 * message in a loop. A matching answer is handed to the main thread, which stops sending and
 * completes. mThread and mHelper are shared by the sending thread, stopSending, stop and timeout,
 * and stopSending clears both.
 */
package com.dalvafen.device.task.wifi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.bravora.commonutils.utils.protocol.DeviceProtocolUtil;
import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.pojo.CommonWifiInfo;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.receiver.wifi.MulticastHelper;
import com.dalvafen.device.task.TaskStateHelper;
import com.dalvafen.device.task.base.BaseTask;
import com.dalvafen.device.utils.LogcatUtil;
import com.dalvafen.http.api.VRCamOpenApi;

import org.json.JSONObject;

import java.nio.charset.Charset;

/**
 * Sends the user's Wi-Fi (name, password in Base64) to the device on its hotspot, by the LAN
 * protocol (101) repeated every 3 s, until the device answers that it took it.
 * Parameters: the access token, the setup info (device id and user Wi-Fi set).
 * Completes with the setup info. Error -30: the phone left the device's network before an answer
 * (the device switches to the user's Wi-Fi when it took the data).
 */
public class TaskSendWifiInfo extends BaseTask implements MulticastHelper.OnMultiCastCallbackListener {

    private static final String TAG = "MyTaskSendWifiInfo";
    /**
     * This id is put into the sent message, and answers are matched against it so that only
     * replies to this request complete the task.
     */
    private static final int REQUEST_SEND_WIFI = 134489351;
    private static final long SEND_INTERVAL = 3000;
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * Completion is posted through this main-looper handler, so it does not run on the thread that
     * delivers the answer.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private DeviceSetupInfo mSetupInfo;
    private MulticastHelper mHelper;

    public TaskSendWifiInfo(Context context, DeviceSetupTag tag, int timeout) {
        super(context, tag, timeout);
    }

    /**
     * If several DeviceSetupInfo params are given, the last one wins. Init fails when there is
     * none or when it has no user Wi-Fi.
     */
    @Override
    protected boolean onTaskInit(Object... params) {
        mSetupInfo = null;
        if (params != null) {
            for (Object param : params) {
                if (param instanceof DeviceSetupInfo) {
                    mSetupInfo = (DeviceSetupInfo) param;
                }
            }
        }
        return mSetupInfo != null && mSetupInfo.getUserWifi() != null;
    }

    @Override
    protected void onTaskStart() {
        // Clears any thread and helper left from an earlier start, so two loops never send at
        // once.
        stopSending();
        CommonWifiInfo wifi = mSetupInfo.getUserWifi();
        // A null SSID is sent as an empty string. It is Base64-encoded only when the setup info
        // asks for it, while the password always is: "ab" becomes "YWI=".
        String ssid = wifi.getSSID() == null ? "" : wifi.getSSID();
        if (mSetupInfo.isSSIDNeedEncrypt()) {
            ssid = base64(ssid);
        }
        String password = base64(wifi.getPassword() == null ? "" : wifi.getPassword());
        // Falls back to the eseeId when the device id is empty.
        String deviceId = !TextUtils.isEmpty(mSetupInfo.getDeviceId()) ? mSetupInfo.getDeviceId() : mSetupInfo.getEseeId();
        final String msg = DeviceProtocolUtil.getString(101, REQUEST_SEND_WIFI, deviceId, ssid, password,
                VRCamOpenApi.REAL_APP_BUNDLE);

        mHelper = new MulticastHelper(mContext.getApplicationContext());
        mHelper.registerReceiveListener(this, false, true);
        // The loop holds its own helper, so it ends as soon as stopSending or a new start replaces
        // mHelper, even if the interrupt is missed.
        final MulticastHelper helper = mHelper;
        updateState(TaskStateHelper.VCON.NO_RESPONSE);
        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (mIsRunning && helper == mHelper) {
                    // A failed post is only logged; the next try comes after the interval.
                    if (!helper.postData(msg, MulticastHelper.DEFAULT_PORT)) {
                        LogcatUtil.d(TAG, "send failed");
                    }
                    try {
                        Thread.sleep(SEND_INTERVAL);
                    } catch (InterruptedException e) {
                        break;
                    }
                }
            }
        }, TAG);
        mThread.start();
    }

    /**
     * NO_WRAP keeps line breaks out of the encoded text placed in the protocol message.
     */
    private static String base64(String text) {
        return Base64.encodeToString(text.getBytes(UTF_8), Base64.NO_WRAP);
    }

    @Override
    public boolean onMultiCastCallback(String msg) {
        // This cheap text check runs before any JSON parsing. Anything without "fromApp", or any
        // message after the task has stopped, returns false.
        if (!mIsRunning || msg == null || !msg.contains("fromApp")) {
            return false;
        }
        try {
            // Parsing starts at the first '{', so a prefix before the JSON is skipped. With no
            // '{', indexOf gives -1, the start clamps to 0, and parsing fails into the catch.
            JSONObject object = new JSONObject(msg.substring(Math.max(0, msg.indexOf('{'))));
            // This drops messages marked as sent by an app, and answers to any other request id.
            if (object.optBoolean("fromApp") || object.optInt("requestID") != REQUEST_SEND_WIFI) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Checks again, because the task can stop between receiving the answer and this
                // post running.
                if (mIsRunning) {
                    stopSending();
                    updateState(TaskStateHelper.VCON.GOT);
                    requestComplete(mSetupInfo, true);
                }
            }
        });
        return true;
    }

    /**
     * Safe to call twice: both fields are nulled, so a later call does nothing.
     */
    private void stopSending() {
        if (mThread != null) {
            mThread.interrupt();
            mThread = null;
        }
        if (mHelper != null) {
            mHelper.release();
            mHelper = null;
        }
    }

    @Override
    protected void onTaskStop() {
        stopSending();
    }

    @Override
    protected void onTaskTimeout() {
        super.onTaskTimeout();
        stopSending();
        if (!isOnDeviceNetwork()) {
            // The phone is no longer on the device's hotspot: the device most likely took the
            // data and moved to the user's Wi-Fi.
            updateState(TaskStateHelper.WIFI.OTHER_WIFI);
            requestError(-30);
            return;
        }
        // The phone is still on the device's hotspot, so this is a plain timeout carrying the
        // setup info.
        requestTimeout(mSetupInfo, true);
    }

    private boolean isOnDeviceNetwork() {
        return com.dalvafen.bussiness.utils.DeviceTool.isConnectOnIPC(mContext);
    }
}
