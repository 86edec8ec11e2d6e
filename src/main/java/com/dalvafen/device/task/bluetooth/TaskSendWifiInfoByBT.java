/*
 * Takes the DeviceSetupInfo from the parameters at init, then at each start checks the adapter and
 * the link, builds the setWifi JSON with SSID and password Base64-encoded, and sends it; any
 * failure ends the task in error with a BLUETOOTH state, a successful send records NO_RESPONSE.
 */
package com.dalvafen.device.task.bluetooth;

import android.content.Context;
import android.util.Base64;

import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.pojo.CommonWifiInfo;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.task.TaskStateHelper;
import com.dalvafen.device.utils.LogcatUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;

/**
 * Sends the user's Wi-Fi to the device over the Bluetooth link already open:
 * {"id":514,"method":"setWifi","params":{"ssid":Base64 name,"password":Base64 password}}.
 * The device answers {"id":514,"res":0}; the task completes with that answer, a non-zero res
 * ends it in error. Unanswered requests are sent again at each timeout while the link holds.
 * Parameters: the access token, the setup info with the user's Wi-Fi.
 */
public class TaskSendWifiInfoByBT extends TaskSendDataByBT {

    private static final String TAG = "MyTaskSendWifiInfoByBT";
    /**
     * 0x0202 is 514, used both as the request id and as the value getRequestCode returns.
     */
    static final int REQUEST_SET_WIFI = 0x0202;
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private DeviceSetupInfo mSetupInfo;

    public TaskSendWifiInfoByBT(Context context, DeviceSetupTag tag, int timeout) {
        super(context, tag, timeout);
    }

    @Override
    protected boolean onTaskInit(Object... params) {
        // Cleared first so a setup info from an earlier exec cannot survive a call whose
        // parameters lack one; when several are passed, the last one wins.
        mSetupInfo = null;
        if (params != null) {
            for (Object param : params) {
                if (param instanceof DeviceSetupInfo) {
                    mSetupInfo = (DeviceSetupInfo) param;
                }
            }
        }
        // Init fails without a setup info or its user Wi-Fi, so onTaskStart can read getUserWifi
        // without a null check; the superclass init runs only when both are present.
        return mSetupInfo != null && mSetupInfo.getUserWifi() != null && super.onTaskInit(params);
    }

    @Override
    protected void onTaskStart() {
        if (!mBluetoothManager.isEnabled()) {
            updateState(TaskStateHelper.BLUETOOTH.DISABLED);
            requestError(null);
            return;
        }
        if (!mBluetoothManager.isConnected()) {
            updateState(TaskStateHelper.BLUETOOTH.INTERRUPT);
            requestError(null);
            return;
        }
        CommonWifiInfo wifi = mSetupInfo.getUserWifi();
        String request;
        try {
            JSONObject params = new JSONObject();
            params.put("ssid", base64(wifi.getSSID()));
            params.put("password", base64(wifi.getPassword()));
            JSONObject object = new JSONObject();
            object.put("id", REQUEST_SET_WIFI);
            object.put("method", "setWifi");
            object.put("params", params);
            request = object.toString();
        } catch (JSONException e) {
            updateState(TaskStateHelper.BLUETOOTH.SEND_FAILED);
            requestError(null);
            return;
        }
        if (!mBluetoothManager.sendData(request)) {
            LogcatUtil.d(TAG, "onTaskStart: send failed", true);
            updateState(TaskStateHelper.BLUETOOTH.SEND_FAILED);
            requestError(null);
            return;
        }
        updateState(TaskStateHelper.BLUETOOTH.NO_RESPONSE);
    }

    /**
     * A null name or password is encoded as an empty string; text becomes UTF-8 bytes, then Base64
     * with NO_WRAP so no line breaks are added, e.g. "Wi" is bytes 57 69 and becomes "V2k=".
     */
    private static String base64(String text) {
        return Base64.encodeToString((text == null ? "" : text).getBytes(UTF_8), Base64.NO_WRAP);
    }

    @Override
    protected int getRequestCode() {
        return REQUEST_SET_WIFI;
    }
}
