/*
 * Joins either the user's Wi-Fi or the device's hotspot, chosen by a flag passed at init, and
 * completes the task once the phone reports a connection on the expected side. onTaskInit
 * registers a receiver for network and supplicant state changes whose listener is the inner
 * WifiConnectionResult. On Android Q and above onTaskStart asks the system to connect through
 * NetworkUtil with a NetworkCallback, while older releases complete at once. mRequestConnectWifi
 * marks an outstanding request and is shared by the start path, the callback and a delayed
 * main-thread runnable that cancels a request left pending after the user's network is joined.
 */
package com.dalvafen.device.task.wifi;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.dalvafen.bussiness.utils.DeviceTool;
import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.receiver.wifi.WifiConnectReceive;
import com.dalvafen.device.receiver.wifi.WifiEventReceiver;
import com.dalvafen.device.task.TaskStateHelper;
import com.dalvafen.device.task.base.BaseTask;
import com.dalvafen.device.utils.LogcatUtil;
import com.bravora.commonutils.utils.NetworkUtil;

/**
 * 连接用户Wi-Fi或设备热点任务流程
 */
public class TaskConnectWifiQ extends BaseTask {

    /**
     * Log tag shared by the task and its callback and inner listener.
     */
    private static final String TAG = "MyTaskConnectUserWifiQ";

    // 是否连接用户Wi-Fi的标志
    private boolean mConnectUserWifi = true;
    // 用于连接Wi-Fi的参数
    private DeviceSetupInfo mSetupInfo;

    // 连接结果
    private WifiConnectionResult mConnectResult;
    // 连接监听器
    private WifiEventReceiver mReceiver;

    // 网络请求结果回调
    private ConnectivityManager.NetworkCallback mNetworkCallback;
    // retry count
    private int mRetryCount;
    // 异步请求队列
    private Handler mHandler;
    // 异步请求标志
    private boolean mRequestConnectWifi;

    /**
     * Fields stay unset until onTaskInit, which must run before onTaskStart because the start path
     * reads mConnectResult.
     */
    public TaskConnectWifiQ(@NonNull Context context, DeviceSetupTag tag, int priority) {
        super(context, tag, priority);
    }

    /**
     * Always reports ready. If initParams is null or the first element is not a DeviceSetupInfo,
     * mSetupInfo stays null and onTaskStart later takes the skip branch, completing with null.
     */
    @Override
    protected boolean onTaskInit(Object... initParams) {
        // 初始化任务
        init();

        // 获取初始化参数
        if (initParams != null) {
            try {
                // A single-element array leaves mConnectUserWifi at its default of true, so the
                // user's network is joined.
                mSetupInfo = (DeviceSetupInfo)initParams[0];
                // 是否连接用户Wi-Fi
                if (initParams.length > 1) mConnectUserWifi = (boolean) initParams[1];

                if (mConnectUserWifi) {
                    LogcatUtil.d(TAG, "connect user wifi: " + mSetupInfo.getUserWifi().getSSID());
                } else {
                    LogcatUtil.d(TAG, "connect device wifi: " + mSetupInfo.getDeviceAP().getSSID());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return true;
    }

    @Override
    protected void onTaskStart() {
        // The Wi-Fi switch is only checked when setup info exists. Error -22 is raised only while
        // the task is still running.
        if (mSetupInfo != null && !mConnectResult.isWifiEnabled()) {
            // Wi-Fi未开启
            if (mIsRunning) {
                updateState(TaskStateHelper.WIFI.DISABLED);
                requestError(-22);
            }
            return;
        }

        // Only Android Q and above with setup info need a system-mediated connection request;
        // otherwise the task skips straight to completion below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && mSetupInfo != null) {
            // Android Q处理Wi-Fi连接
            if (mRequestConnectWifi) return;

            // The Handler is bound to the main looper, so the delayed cancel and every
            // removeCallbacksAndMessages call act on one main-thread queue.
            if (mHandler == null) {
                mHandler = new Handler(Looper.getMainLooper());
            }

            // The callback is reused across restarts and rebuilt only after onUnavailable or
            // release has set it to null.
            if (mNetworkCallback == null) {
                mNetworkCallback = new ConnectivityManager.NetworkCallback() {
                    @Override
                    public void onAvailable(@NonNull Network network) {
                        super.onAvailable(network);
                        // 设置连接请求状态为false
                        mRequestConnectWifi = false;
                        // The pending flag is cleared before the running check, so a late answer
                        // still marks the request as finished.
                        if (!mIsRunning) return;

                        LogcatUtil.d(TAG, "\u7528\u6237\u540c\u610f\u4e86Wi-Fi\u8fde\u63a5\u8bf7\u6c42\uff1a " + network, true);
                        // Drops any pending two-second cancel, so a request the user approved is
                        // not torn down afterwards.
                        if (mHandler != null) {
                            // 队列中清除全部消息
                            mHandler.removeCallbacksAndMessages(null);
                        }
                    }

                    @Override
                    public void onUnavailable() {
                        super.onUnavailable();
                        // Cleared so the next restart registers a fresh callback.
                        mNetworkCallback = null;
                        // 设置连接请求状态为false
                        mRequestConnectWifi = false;
                        if (!mIsRunning) return;

                        LogcatUtil.d(TAG, "\u7528\u6237\u62d2\u7edd\u4e86Wi-Fi\u8fde\u63a5\u8bf7\u6c42\uff0c\u6216\u5176\u4ed6\u539f\u56e0\uff0c\u5982\u8d85\u65f6\u3001\u4e3b\u52a8\u5173\u95ed\u8bf7\u6c42\u7b49", true);
                        // 连接请求未成功  尝试进行再次连接
                        mRetryCount++;  // 失败重试次数加一
                        // mRetryCount is only ever incremented here and init does not reset it.
                        // The first and second refusals restart after 1000 ms, and the third ends
                        // the task with USER_REFUSE_WIFI_REQUEST and error -31.
                        if (mRetryCount < 3) {
                            requestRestart(1000);
                        } else {
                            updateState(TaskStateHelper.WIFI.USER_REFUSE_WIFI_REQUEST);
                            requestError(-31);
                        }
                    }
                };
            }

            // Starts from the user's credentials and swaps in the device AP's when
            // mConnectUserWifi is false.
            String ssid  = mSetupInfo.getUserWifi().getSSID();
            String pwd = mSetupInfo.getUserWifi().getPassword();

            // 假如连接的不是用户Wi-Fi 则使用设备AP的账号密码
            if (!mConnectUserWifi) {
                ssid = mSetupInfo.getDeviceAP().getSSID();
                pwd = mSetupInfo.getDeviceAP().getPassword();
            }
            // 向当前系统发送连接指定Wi-Fi的请求
            int code = NetworkUtil.connectWifiQ(mContext, ssid, pwd, mNetworkCallback,
                    15000, !mConnectUserWifi);
            // The pending flag is set only when the request was issued (code 0); any other code
            // leaves it clear and is reported as an error.
            if (code == 0) {
                // 记录异步请求状态
                mRequestConnectWifi = true;
            } else {
                // The nonzero result code from NetworkUtil is passed on unchanged as the error.
                requestError(code);
            }

        } else {
            // Android Q以下，直接将连接用户Wi-Fi标记为成功
            LogcatUtil.d(TAG, "\u975eAndroid Q\u8bbe\u5907\uff0c\u8df3\u8fc7", true);
            // Reached below Q, or with null setup info on any release. Marked as skipped and
            // completed as a success.
            updateState(TaskStateHelper.COMMON.SKIP);
            requestComplete(mSetupInfo, true);
        }
    }

    @Override
    protected void onTaskStop() {

    }

    @Override
    public void release() {
        // Runs the base release first, then unregisters the receiver so no further Wi-Fi
        // broadcasts reach the listener.
        super.release();
        if (mReceiver != null) {
            mContext.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
        if (mConnectResult != null) {
            mConnectResult.release();
            mConnectResult = null;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (mNetworkCallback != null) {
                // Hands the callback back to NetworkUtil so the system request registered in
                // onTaskStart is withdrawn.
                NetworkUtil.disconnectWifiQ(mContext, mNetworkCallback);
                mNetworkCallback = null;
            }
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
                mHandler = null;
            }
        }
    }

    /**
     * 初始化Wi-Fi连接监听器
     */
    private void init() {
        // The null checks make init idempotent, so repeated inits neither create a second listener
        // nor register the receiver twice.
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
            // Registered on mContext and unregistered only in release, so release must run to
            // avoid leaking the receiver.
            mContext.registerReceiver(mReceiver, intentFilter);
        }
    }

    /**
     * Wi-Fi连接结果监听器
     */
    private class WifiConnectionResult extends WifiConnectReceive {

        public WifiConnectionResult(Context context) {
            super(context);
        }

        @Override
        public void onWifiConnected(Intent intent, NetworkInfo info) {
            super.onWifiConnected(intent, info);
            // Connection events are ignored once the task has stopped.
            if (!mIsRunning) return;

            if (mConnectUserWifi) {
                // 连接的是用户的Wi-Fi
                boolean isIPC = DeviceTool.isConnectOnIPC(mContext);
                // When waiting for the user's network, a connection that isConnectOnIPC reports as
                // true is not the target, so the task keeps waiting.
                if (isIPC) return;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // 延迟2秒后 若连接请求仍未结束 则自动取消Wi-Fi连接请求
                    if (mHandler != null) {
                        // 队列中清除全部消息
                        mHandler.removeCallbacksAndMessages(null);
                        // 延迟2秒自动关闭网络连接请求
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Acts only if no onAvailable or onUnavailable arrived in the two
                                // seconds; otherwise the flag is already false and nothing is
                                // done.
                                if (mRequestConnectWifi && mNetworkCallback != null) {
                                    mRequestConnectWifi = false;
                                    NetworkUtil.disconnectWifiQ(mContext, mNetworkCallback);
                                    mNetworkCallback = null;
                                    LogcatUtil.d(TAG, "\u5df2\u8fde\u63a5\u5728\u975e\u8bbe\u5907\u70ed\u70b9\u4e0a\uff0cApp\u4e3b\u52a8\u5173\u95ed\u8bf7\u6c42",
                                            true);
                                }
                            }
                        }, 2000);
                    }
                }

                // Completion happens at once. The delayed cancel may still run afterwards because
                // release only clears the handler on Q.
                updateState(TaskStateHelper.WIFI.CONNECTED);
                requestComplete(mSetupInfo, true);
            } else {
                // 连接的是设备热点
                boolean isIPC = DeviceTool.isConnectOnIPC(mContext);
                // The mirror case: for the hotspot, only a connection reported as IPC counts.
                if (!isIPC) return;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // 标记连接请求已经完成
                    mRequestConnectWifi = false;
                }

                updateState(TaskStateHelper.WIFI.CONNECTED);
                requestComplete(mSetupInfo, true);
            }
        }

        @Override
        public void onErrorAuthenticating() {
            super.onErrorAuthenticating();
            if (!mIsRunning) return;

            // Authentication failures are only logged. The task keeps waiting for a later event, a
            // retry or a timeout.
            LogcatUtil.e(TAG, "onErrorAuthenticating");
        }
    }
}
