/*
 * Connects the phone to one Wi-Fi network, either the device hotspot or the user's network as set
 * by a flag, and reports the result through the BaseTask request methods. init registers a
 * WifiEventReceiver that passes network-state and supplicant broadcasts to the inner
 * WifiConnectionResult, which checks each connect event against the target SSID. onTaskStart and
 * onTaskTimeout both call NetworkUtil.isWifiConnected: 1 is logged as already connected, 2 as
 * possibly connected, and anything else leads to a connect request. The possibly-connected and
 * no-response counters each need two hits before they act. release unregisters the receiver,
 * clears the handler and undoes any network request or forced Wi-Fi routing.
 */
package com.dalvafen.device.task.wifi;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.pojo.CommonWifiInfo;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.receiver.wifi.WifiConnectReceive;
import com.dalvafen.device.receiver.wifi.WifiEventReceiver;
import com.dalvafen.device.task.TaskStateHelper;
import com.dalvafen.device.task.base.BaseTask;
import com.dalvafen.device.utils.LogcatUtil;
import com.bravora.commonutils.odm.ListConstants;
import com.bravora.commonutils.utils.NetworkUtil;

public class TaskConnectWifi extends BaseTask {
    private static final String TAG = "MyTaskConnectWifi";

    private DeviceSetupInfo mSetupInfo;
    private CommonWifiInfo mWifiConnectInfo;
    private boolean mIsConnectDeviceAP;
    /**
     * When true, ending up on a non-"IPC" network other than the target does not complete the task
     * while connecting to the user's Wi-Fi.
     */
    private boolean mForceConnectTargetWifi;

    /**
     * Set false before each connect request and true on any connect broadcast; handleNoResponse
     * counts only while it is false.
     */
    private boolean mHasResponse = true;

    private Handler mHandler = new Handler();
    private WifiEventReceiver mReceiver;
    private WifiConnectionResult mConnectResult;
    private int mPossibleConnectedCount;
    private int mNoResponseCount;

    /**
     * Set when forced Wi-Fi routing succeeded, so releaseNetworkCallback knows to cancel it.
     */
    private boolean mForceWifi;
    private ConnectivityManager.NetworkCallback mNetworkCallback;

    public TaskConnectWifi(Context context, DeviceSetupTag setupTag, int taskId) throws IllegalArgumentException {
        super(context, setupTag, taskId);
    }

    private void init() {
        // The result handler and receiver are created only once, while both counters reset on
        // every init. The receiver is unregistered either in the skip branch of onTaskStart or in
        // release, and setting it to null stops a second unregister, which Android rejects with
        // IllegalArgumentException.
        if (mConnectResult == null) {
            mConnectResult = new WifiConnectionResult(mContext);
            mConnectResult.init();
        }
        if (mReceiver == null) {
            mReceiver = new WifiEventReceiver();
            mReceiver.setListener(mConnectResult);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            intentFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
            mContext.registerReceiver(mReceiver, intentFilter);
        }
        mPossibleConnectedCount = 0;
        mNoResponseCount = 0;
    }

    @Override
    public void release() {
        super.release();
        if (mReceiver != null) {
            mContext.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        releaseNetworkCallback();
    }

    @Override
    protected boolean onTaskInit(Object... args) {
        try {
            // args[0] is required; [1] (hotspot target) and [2] (force target) are optional and
            // default to false. A cast failure is only logged, and init still registers the
            // receiver even when init then returns false.
            mSetupInfo = (DeviceSetupInfo) args[0];
            if (args.length > 1) {
                mIsConnectDeviceAP = (boolean) args[1];
            }
            if (args.length > 2) {
                mForceConnectTargetWifi = (boolean) args[2];
            }

            mWifiConnectInfo = mIsConnectDeviceAP ? mSetupInfo.getDeviceAP() : mSetupInfo.getUserWifi();
        } catch (Exception e) {
            e.printStackTrace();
        }
        init();
        return mSetupInfo != null;
    }

    @Override
    protected void onTaskStart() {
        // With the flag set on Android 10 and later, connecting to the user's Wi-Fi is skipped and
        // the task completes at once; connecting to the hotspot still runs.
        if (ListConstants.ODM_USE_OVER_ANDROID_Q_ADD_DEVICE_METHOD && !mIsConnectDeviceAP && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            LogcatUtil.d(TAG, "Android Q设备，跳过", true);
            updateState(TaskStateHelper.COMMON.SKIP);
            requestComplete(null, true);
            if (mReceiver != null) {
                mContext.unregisterReceiver(mReceiver);
                mReceiver = null;
            }
        } else {
            doConnectWifi(mWifiConnectInfo);
        }
    }

    @Override
    protected void onTaskStop() {
        // Reports a timeout without the default delay, then drops posted runnables such as the
        // delayed connect.
        requestTimeout(null, false);
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onTaskTimeout() {
        super.onTaskTimeout();

        // Reruns the start-time check at timeout; code 2 passes allowTimeout true so that a
        // hotspot attempt can end in a timeout.
        switch (NetworkUtil.isWifiConnected(mContext, mWifiConnectInfo.getSSID())) {
            case 1:
                LogcatUtil.d(TAG, "onTaskTimeout: 超时，但已经连接在WiFi上", true);
                updateState(TaskStateHelper.WIFI.CONNECTED);
                requestComplete(null, true);
                break;

            case 2:
                LogcatUtil.d(TAG, "onTaskTimeout: 超时，可能已连接在某个WiFi上", true);
                // 如果是AP连接，给予默认的连接超时
                handlePossibleConnected(true);
                break;

            default:
                updateState(TaskStateHelper.COMMON.NO_NETWORK);

                // 给予默认的连接超时
                requestTimeout(null, true);
                break;
        }
    }

    private void doConnectWifi(final CommonWifiInfo wifiConnectInfo) {
        // A disabled radio is handled before any connection check.
        if (!mConnectResult.isWifiEnabled()){
            LogcatUtil.d(TAG, "doConnectWifi: WiFi未打开", true);
            handleWifiDisabled();
        } else {
            switch (NetworkUtil.isWifiConnected(mContext, wifiConnectInfo.getSSID())) {
                case 1:
                    LogcatUtil.d(TAG, "doConnectWifi: 已连接在WiFi上", true);
                    updateState(TaskStateHelper.WIFI.CONNECTED);
                    requestComplete(null, true);
                    break;

                case 2:
                    LogcatUtil.d(TAG, "doConnectWifi: 可能已连接在某个WiFi上，等待,,,", true);
                    handlePossibleConnected(false);
                    break;

                default:
                    // 连接WiFi时，长时间未响应，则需要切换其它WiFi连接
                    if (!handleNoResponse()) {
                        connectWifi(wifiConnectInfo);
                    }
                    break;
            }
        }
    }

    private void handleWifiDisabled() {
        // Only the hotspot path tries to turn Wi-Fi on. If enableWifi reports success, nothing
        // more happens here and later broadcasts or the timeout drive progress; otherwise the task
        // fails with -22.
        if (mIsConnectDeviceAP) {
            //打开Wifi
            if (!mConnectResult.enableWifi()) {
                updateState(TaskStateHelper.WIFI.DISABLED);
                requestError(-22);
            }
        } else {
            updateState(TaskStateHelper.WIFI.DISABLED);
            requestError(-22);
        }
    }

    private void handlePossibleConnected(boolean allowTimeout) {
        // The first "possibly connected" result only counts. For example, start reports code 2
        // (count 1, return), then timeout reports 2 again (count 2), and only then the branch
        // below runs.
        mPossibleConnectedCount++;
        if (mPossibleConnectedCount < 2) {
            return;
        }

        // On the hotspot the link cannot be confirmed, so Wi-Fi routing is forced. Success is
        // reported as error -29, and mForceWifi is kept so release undoes it. For the user's
        // network, "possibly connected" is accepted as connected.
        if (mIsConnectDeviceAP) {
            updateState(TaskStateHelper.WIFI.POSSIBLY_CONNECTED);

            //判断设备热点是否开启了wifi网络（开启情况无法判断与设备的链接）
            if (NetworkUtil.forceWifiConnection(mContext)) {
                mForceWifi = true;
                LogcatUtil.d(TAG, "connectWifi: 已连接在热点上，但检测不到连接，强制wifi连接");
                requestError(-29);
            } else {
                if (allowTimeout) {
                    requestTimeout(null, true);
                } else {
                    LogcatUtil.d(TAG, "connectWifi: 强制wifi连接失败，等待");
                }
            }
        } else {
            updateState(TaskStateHelper.WIFI.CONNECTED);
            requestComplete(null, true);
        }
    }

    private boolean handleNoResponse() {
        // Counts only when no broadcast arrived since the last request and the Android 10 flag
        // path does not apply. Counts 0→1 returns false, so the target is requested again; 1→2
        // resets to 0 and connects the other configured network if its SSID is non-empty,
        // otherwise it returns false.
        if (!mHasResponse && (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || !ListConstants.ODM_USE_OVER_ANDROID_Q_ADD_DEVICE_METHOD)) {
            mNoResponseCount++;
            if (mNoResponseCount >= 2) {
                mNoResponseCount = 0;

                final CommonWifiInfo defaultWifi;
                if (mIsConnectDeviceAP) {
                    defaultWifi = mSetupInfo.getUserWifi();
                } else {
                    defaultWifi = mSetupInfo.getDeviceAP();
                }
                if (!TextUtils.isEmpty(defaultWifi.getSSID())) {
                    LogcatUtil.d(TAG, "handleNoResponse: 连接长时间无响应，切换其它Wifi连接");
                    NetworkUtil.connectWifi(mContext, defaultWifi.getSSID(), defaultWifi.getBSSID(), defaultWifi.getCapabilities(), defaultWifi.getPassword(), false, mConnectResult.getWifiManager());
                    return true;
                }
            }
        }

        return false;
    }

    private void connectWifi(final CommonWifiInfo wifiConnectInfo) {
        // On Android 8.1–9 Huawei phones with the flag set, a Wi-Fi transport is requested first
        // and the connect starts 2 seconds later; if the request fails, the state becomes
        // TRANSPORT_FAILED and the connect starts at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ListConstants.ODM_USE_OVER_ANDROID_Q_ADD_DEVICE_METHOD
                && Build.BRAND.toUpperCase().equals("HUAWEI")) {
            LogcatUtil.d(TAG, "connectWifi: 请求WiFi通道requestWifi，2秒后开始连接");
            if (!requestWifiTransport(mContext)) {
                updateState(TaskStateHelper.WIFI.TRANSPORT_FAILED);
                connectWifiViaAPI(wifiConnectInfo);
            } else {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Skips the delayed connect if the task stopped during the wait.
                        if (mIsRunning) {
                            LogcatUtil.d(TAG, "run: 开始连接", true);
                            connectWifiViaAPI(wifiConnectInfo);
                        }
                    }
                }, 2000);
            }
        } else {
            connectWifiViaAPI(wifiConnectInfo);
        }
    }

    private void connectWifiViaAPI(CommonWifiInfo wifiConnectInfo) {
        // Cleared before the request so a later handleNoResponse can tell whether any broadcast
        // followed it.
        mHasResponse = false;
        int ret = NetworkUtil.connectWifi(mContext, wifiConnectInfo.getSSID(), wifiConnectInfo.getBSSID(), wifiConnectInfo.getCapabilities(), wifiConnectInfo.getPassword(), !mIsConnectDeviceAP, mConnectResult.getWifiManager());
        LogcatUtil.d(TAG, "connectWifi: ret = " + ret, true);
        // A non-zero return picks the WIFI state at index ret + 1, and only while the state is
        // still DEFAULT; for example, ret 2 selects values()[3].
        if (ret != 0 && getState() == TaskStateHelper.COMMON.DEFAULT) {
            updateState(TaskStateHelper.WIFI.values()[ret + 1]);
        }
    }

    private class WifiConnectionResult extends WifiConnectReceive {
        public WifiConnectionResult(Context context) {
            super(context);
        }

        @Override
        public void onWifiConnected(Intent intent, NetworkInfo networkInfo) {
            // Events that arrive before a target is chosen are ignored.
            if (null == mWifiConnectInfo) {
                return;
            }
            LogcatUtil.d(TAG, "onWifiConnected() --> target = " + mWifiConnectInfo.getSSID() + " --> info = [" + networkInfo + "], running = " + mIsRunning);
            // Any connect broadcast counts as a response, even after the task stopped.
            mHasResponse = true;
            if (!mIsRunning) {
                //该任务已经停止
                return;
            }
            if (null != networkInfo.getExtraInfo() && (networkInfo.getExtraInfo().toUpperCase().contains("0X") || networkInfo.getExtraInfo().contains("<unknown ssid>"))) {
                //对于部分手机，连接WiFi时，收到的结果为 extraInfo : "0x" 或 extraInfo : "<unknown ssid>"
                //需要继续收到其他广播结果
                return;
            }

            // Element 0 of the returned array is the current SSID; a null array ends handling for
            // this event.
            Object[] connectedWifi = NetworkUtil.getCurrentConnectWifi(mContext);
            if (null != connectedWifi) {
                String currentSSID = (String) connectedWifi[0];
                if (networkInfo.getState() != NetworkInfo.State.CONNECTED) {
                    //未连接WiFi，直接返回
                    return;
                }
                // Exact, case-sensitive SSID match with the target.
                if (currentSSID.equals(mWifiConnectInfo.getSSID())) {
                    //有WiFi信息，则肯定已连接上WiFi
                    LogcatUtil.d(TAG, "onWifiConnected: --> 连接Wifi " + currentSSID + "成功", true);
                    updateState(TaskStateHelper.WIFI.CONNECTED);
                    requestComplete(null, true);
                } else {
                    // Wrong network: a hotspot target retries through requestTimeout(null, 3000)
                    // unless the Android 10 flag path applies, in which case it just waits. For
                    // the user's network, a non-"IPC" SSID completes unless forcing is on, and an
                    // "IPC"-prefixed SSID only marks DEVICE_AP and keeps waiting.
                    updateState(TaskStateHelper.WIFI.OTHER_WIFI);
                    if (mIsConnectDeviceAP) {
                        LogcatUtil.d(TAG, "onWifiConnected: --> 连接设备热点失败，3秒后重试");
                        //3秒后重新连接Wifi
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || !ListConstants.ODM_USE_OVER_ANDROID_Q_ADD_DEVICE_METHOD) {
                            requestTimeout(null, 3000);
                        }
                    } else {
                        if (!currentSSID.startsWith("IPC")) {

                            if (!mForceConnectTargetWifi) {
                                requestComplete(null, true);
                            }

                        } else {
                            updateState(TaskStateHelper.WIFI.DEVICE_AP);
                        }
                    }
                }
            }
        }

        @Override
        public void onErrorAuthenticating() {
            // A password error is only logged; the task goes on until a timeout or another event.
            LogcatUtil.d(TAG, "onErrorAuthenticating: WiFi Password Error!", true);
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    public boolean requestWifiTransport(Context context) {
        final ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (mNetworkCallback == null) {
            mNetworkCallback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    super.onAvailable(network);
                }
            };
        }

        try{
            connectivityManager.requestNetwork(new NetworkRequest.Builder()
                            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                            .addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED)
                            .removeCapability(NetworkCapabilities.NET_CAPABILITY_TRUSTED)
                            .removeCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN)
                            .build(),
                    mNetworkCallback, 8000);
        }catch (SecurityException e){
            //通道申请异常
            e.printStackTrace();
            return false;
        }

        return true;
    }

    private void releaseNetworkCallback() {
        // Cancels forced routing if it was set, then unregisters the callback.
        // IllegalArgumentException, thrown when the callback is not registered, is ignored, and
        // the field is cleared so later calls skip this step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (mForceWifi) {
                mForceWifi = false;
                NetworkUtil.cancelForceWifiConnection(mContext);
            }
            if (mNetworkCallback != null) {
                ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivityManager != null) {
                    try {
                        connectivityManager.unregisterNetworkCallback(mNetworkCallback);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
                mNetworkCallback = null;
            }
        }
    }
}
