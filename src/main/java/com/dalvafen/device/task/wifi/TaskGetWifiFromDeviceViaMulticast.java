/*
 * Asks devices on the local network, by repeated multicast, for the Wi-Fi networks they can see,
 * and completes with the first usable list. onTaskInit takes a device ID, an auto-enable flag and
 * an optional interval. onTaskStart checks or turns on the phone's Wi-Fi, registers this task as
 * the MulticastHelper listener and starts a thread that resends the discover message until the
 * task stops. Replies arrive in onMultiCastCallback, which parses the result JSON, drops networks
 * whose decoded SSID DeviceTool.isEseeDevice flags, and completes. The helper is released both on
 * stop and on release.
 */
package com.dalvafen.device.task.wifi;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.google.gson.JsonSyntaxException;
import com.dalvafen.bussiness.utils.DeviceTool;
import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.pojo.APHotShotInfo;
import com.dalvafen.device.pojo.DeviceWifiResult;
import com.dalvafen.device.receiver.wifi.MulticastHelper;
import com.dalvafen.device.task.base.BaseTask;
import com.dalvafen.device.utils.LogcatUtil;
import com.bravora.commonutils.utils.JAGson;
import com.bravora.commonutils.utils.encryption.EncryptionUtil;
import com.bravora.commonutils.utils.protocol.DeviceProtocolUtil;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通过向局域网中的设备发出组播请求，来获得设备周围的Wi-Fi列表数据
 */
public class TaskGetWifiFromDeviceViaMulticast extends BaseTask
        implements MulticastHelper.OnMultiCastCallbackListener{

    private static final String TAG = "MyTaskGetWifiFromDev";
    private static final int REQUEST_SEARCH_DEVICE = 1994;

    // 组播助手类
    private MulticastHelper mHelper;
    // 设备ID
    private String mDeviceId;
    // 搜索间隔时间
    private int mScanInterval = 5000;

    private WifiManager mWifiManager;
    private boolean mAutoOpenWifi;

    public TaskGetWifiFromDeviceViaMulticast(Context context, DeviceSetupTag tag, int priority) {
        super(context, tag, priority);
        // The WifiManager is fetched once here and reused for every start.
        mWifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
    }

    @Override
    protected void onTaskStop() {
        if (mHelper != null) {
            mHelper.release();
            mHelper = null;
        }
    }

    @Override
    protected boolean onTaskInit(Object... initParams) {
        if (mHelper == null) {
            mHelper = new MulticastHelper(mContext.getApplicationContext());
        }

        boolean isReady = true;
        try {
            // With only one element, reading index 1 throws and is caught, but mDeviceId is
            // already set, so the task is still ready and mAutoOpenWifi stays false.
            mDeviceId = (String) initParams[0];
            mAutoOpenWifi = (boolean) initParams[1];
            if (initParams.length > 2) {
                // The optional third element replaces the 5000 ms default; it is used as
                // milliseconds by Thread.sleep.
                mScanInterval = (int) initParams[2];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Readiness depends only on the device ID.
        isReady = mDeviceId != null;

        return isReady;
    }

    @Override
    protected void onTaskStart() {
        getWifiFromDevice();
    }

    @Override
    public void release() {
        super.release();
        if (mHelper != null) {
            mHelper.release();
            mHelper = null;
        }
    }

    @Override
    protected void onTaskTimeout() {
        super.onTaskTimeout();
        // A timeout is reported with no result and false as the second argument.
        requestTimeout(null, false);
    }

    /**
     * 向局域网发出组播请求
     * 获得周围热点的Wi-Fi信息
     */
    private void getWifiFromDevice() {
        // 查看当前手机的Wi-Fi开关
        if (!mWifiManager.isWifiEnabled()) {
            // Wi-Fi未开启
            if (!mAutoOpenWifi) {
                // The same -22 code the connect task uses when Wi-Fi is off.
                requestError(-22);
                return;
            } else {
                // 开启Wi-Fi
                boolean isOk = mWifiManager.setWifiEnabled(true);
                // If the switch cannot be turned on, the error carries no payload.
                if (!isOk) {
                    requestError(null);
                    return;
                }
            }
        }

        // 发出搜寻设备的请求
        sendDiscoverProtocol();
    }

    /**
     * 发送组播请求
     */
    private void sendDiscoverProtocol() {
        // Registration happens once, so a restart reuses the existing listener.
        if (!mHelper.isReceiverRegistered()) {
            mHelper.registerReceiveListener(this, false, true);
        }

        // 搜索设备的组播协议
        final String sendStr = DeviceProtocolUtil.getString(
                107,
                mDeviceId,
                REQUEST_SEARCH_DEVICE);
        LogcatUtil.d(TAG, "sendDiscoverProtocol: --> msg = " + sendStr);

        // The thread is stored in the inherited mThread field.
        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Each pass sends once and sleeps for mScanInterval. Stopping exits after the
                // current sleep, and an interrupt exits at once.
                while (mIsRunning) {
                    LogcatUtil.d(TAG, "sendDiscoverProtocol sending ", true);
                    // onTaskStop may set mHelper to null while this thread runs, so each send
                    // checks it again.
                    if (mHelper != null) {
                        mHelper.postData(sendStr, MulticastHelper.DEFAULT_PORT);
                    }
                    try {
                        // 休眠n秒后再次发出组播请求
                        Thread.sleep(mScanInterval);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        break;
                    }
                }

            }
        });
        mThread.start();
    }

    @Override
    public boolean onMultiCastCallback(String data) {
        // Replies after stop are answered with true and ignored. The later paths return false when
        // the reply is unusable.
        if (!mIsRunning) return true;

        LogcatUtil.d(TAG, "OnMultiCastCallBack: value = " + data, false);
        DeviceWifiResult deviceWifiResult = null;
        try {
            JSONObject jsonObject = new JSONObject(data);
            LogcatUtil.d(TAG, "onMultiCastCallback: ready to parse 1");
            String resultJsonString = jsonObject.getJSONObject("result").toString();
            LogcatUtil.d(TAG, "onMultiCastCallback: ready to parse 2");
            deviceWifiResult = JAGson.getInstance().fromJson(resultJsonString, DeviceWifiResult.class);
            LogcatUtil.d(TAG, "onMultiCastCallback: ready to parse 3");
        } catch (JSONException | JsonSyntaxException e) {
        }

        // Any parse failure, a missing "result" object or an empty AP list leaves nothing to use,
        // so the reply is rejected and sending continues.
        if (deviceWifiResult == null || deviceWifiResult.getAPs() == null || deviceWifiResult.getAPs().isEmpty()) return false;
        LogcatUtil.d(TAG, "onMultiCastCallback: ready to parse 4");

        // Locking on the task keeps two replies from filtering and completing at the same time;
        // running is checked again inside the lock.
        synchronized (this) {
            if (!mIsRunning) return false;

            // 过滤掉设备自身的热点，其余Wi-Fi的SSID解码后保存
            Iterator<APHotShotInfo> iterator = deviceWifiResult.getAPs().iterator();
            // Filters in place: a flagged SSID is removed, and each kept entry has its Base64 SSID
            // replaced by the decoded text. For example, three networks with one flagged complete
            // with two, while all three flagged return false and the search goes on.
            while (iterator.hasNext()) {
                APHotShotInfo wifi = iterator.next();
                String ssid = EncryptionUtil.decodeBase64(wifi.getSsid());
                LogcatUtil.d(TAG, "onMultiCastCallback: ssid = " + ssid);
                if (DeviceTool.isEseeDevice(ssid)) {
                    iterator.remove();
                } else {
                    wifi.setSsid(ssid);
                }
            }

            if (!deviceWifiResult.getAPs().isEmpty()) {
                requestComplete(deviceWifiResult.getAPs(), true);
                return true;
            } else {
                return false;
            }
        }

    }
}
