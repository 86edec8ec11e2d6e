/*
 * Holds the setup flow until the phone has a usable internet connection. On versions below Android
 * Q it marks the step skipped and completes. Otherwise it checks the active network: if it is
 * usable the task completes at once. If not, it registers a default-network callback, reports
 * NO_NETWORK and shows a non-cancelable dialog that opens Wi-Fi settings. While the task is
 * running, the callback completes it as soon as a usable network shows up. handleComplete
 * dismisses the dialog through a main-thread handler, and release unregisters the callback and
 * clears that handler.
 */
package com.dalvafen.device.task.common;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.view.View;

import com.dalvafen.bussiness.utils.DeviceTool;
import com.dalvafen.device.R;
import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.task.TaskStateHelper;
import com.dalvafen.device.task.base.BaseTask;
import com.dalvafen.device.utils.LogcatUtil;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.modulesrc.SrcStringManager;

/**
 * 查询当前网络是否可用，不可用则提示用户进行设置。
 */
public class TaskShowConnectWifi extends BaseTask {

    private final static String TAG = "MyTaskShowConnectWifi";

    /**
     * Created and configured once, then re-shown on later starts; onTaskStop dismisses it and
     * drops the reference.
     */
    private CommonTipDialog mConnectWiFiDialog; // 提示连上WiFi的弹窗

    /**
     * Main-looper handler created in onTaskInit and used to dismiss the dialog from callback
     * threads; set to null in release.
     */
    private Handler mHandler;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private ConnectivityManager.NetworkCallback mNetworkCallback;

    public TaskShowConnectWifi(@NonNull Context context, DeviceSetupTag setupTag, int requestCode) {
        super(context, setupTag, requestCode);
    }

    @Override
    protected boolean onTaskInit(Object... params) {
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }

        return true;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onTaskStart() {
        // Below Q the step is marked SKIP and completes with no network check at all.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            LogcatUtil.d(TAG, "onTaskStart()  --> 低于Android Q的手机，跳过！", true);
            updateState(TaskStateHelper.COMMON.SKIP);
            requestComplete(null, true);
            return;
        }

        ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager != null) {
            Network network = manager.getActiveNetwork();
            if (network != null) {
                NetworkCapabilities nc = manager.getNetworkCapabilities(network);
                // Usable means what connectAvailableNetwork decides, so Wi-Fi on the device
                // hotspot does not count.
                if (nc != null && connectAvailableNetwork(nc)) {
                    // 已经联网，跳过
                    handleComplete();
                    return;
                }
            }

            // 未联网，等待处理
            if (mNetworkCallback == null) {
                mNetworkCallback = new ConnectivityManager.NetworkCallback() {
                    @Override
                    public void onAvailable(@NonNull Network network) {
                        super.onAvailable(network);
                        // Callbacks can keep arriving after the task stops, because only release
                        // unregisters them, so the isRunning check keeps them from completing a
                        // stopped task.
                        if (isRunning()) {
                            ConnectivityManager tmpManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                            if (tmpManager != null) {
                                // onAvailable does not carry capabilities, so they are queried
                                // again for the network that just became available.
                                NetworkCapabilities nc = tmpManager.getNetworkCapabilities(network);
                                if (nc != null && connectAvailableNetwork(nc)) {
                                    // 已经联网，继续任务
                                    handleComplete();
                                }
                            }
                        }
                    }

                    @Override
                    public void onCapabilitiesChanged(@NonNull Network network, @NonNull NetworkCapabilities networkCapabilities) {
                        super.onCapabilitiesChanged(network, networkCapabilities);
                        // Covers a network that becomes usable later, for example a non-Wi-Fi
                        // network that gains VALIDATED.
                        if (isRunning() && connectAvailableNetwork(networkCapabilities)) {
                            // 已经联网，继续任务
                            handleComplete();
                        }
                    }
                };
                // This tracks only the system default network, so a secondary network coming up
                // does not trigger completion.
                manager.registerDefaultNetworkCallback(mNetworkCallback);
            }

            updateState(TaskStateHelper.COMMON.NO_NETWORK);
            showConnectWiFiDialog();
        }
    }

    @Override
    protected void onTaskStop() {
        // The network callback stays registered after stop; only the dialog is torn down here.
        if (mConnectWiFiDialog != null) {
            if (mConnectWiFiDialog.isShowing()) {
                mConnectWiFiDialog.dismiss();
            }
            mConnectWiFiDialog = null;
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void release() {
        super.release();
        if (mNetworkCallback != null) {
            ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager != null) {
                manager.unregisterNetworkCallback(mNetworkCallback);
            }
        }
        if (mHandler != null) {
            // Drops any dismiss runnable still waiting from handleComplete.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    // PRIVATE METHOD
    private void showConnectWiFiDialog() {
        // Configuration runs only when the dialog is first built; later calls just show it again
        // if it is hidden.
        if (mConnectWiFiDialog == null) {
            mConnectWiFiDialog = new CommonTipDialog(mContext);
            mConnectWiFiDialog.show();
            mConnectWiFiDialog.hideCancelBtn();
            mConnectWiFiDialog.setTitleTopMargin(14);
            mConnectWiFiDialog.setClickDismiss(false);
            mConnectWiFiDialog.mTitleTv.setVisibility(View.VISIBLE);
            mConnectWiFiDialog.mTitleTv.setText(SrcStringManager.SRC_cloud_tips_cozy);
            mConnectWiFiDialog.mTitleTv.setTextColor(mContext.getResources().getColor(R.color.src_text_c2));
            mConnectWiFiDialog.setContentMargins(17, 21, 17, 23);
            mConnectWiFiDialog.mContentTv.setText(SrcStringManager.SRC_adddevice_need_network);
            mConnectWiFiDialog.mConfirmBtn.setTextColor(mContext.getResources().getColor(R.color.src_c1));
            mConnectWiFiDialog.mConfirmBtn.setText(SrcStringManager.SRC_adddevice_go_to_set);
            mConnectWiFiDialog.setClickListener(new CommonTipDialog.ClickListener() {
                @Override
                public void confirm(View view) {
                    // 跳转到 WiFi 设置界面
                    Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                    mContext.startActivity(intent);
                }

                @Override
                public void cancel(View view) {
                }

                @Override
                public void dismiss(boolean b) {

                }
            });
            // With cancel and outside touch disabled, and no cancel button, the dialog can only
            // leave through handleComplete or onTaskStop.
            mConnectWiFiDialog.setCanceledOnTouchOutside(false);
            mConnectWiFiDialog.setCancelable(false);
        }

        if (!mConnectWiFiDialog.isShowing()) {
            mConnectWiFiDialog.show();
        }
    }

    /**
     * The task is completed first, then the dialog is dismissed asynchronously. After release,
     * mHandler is null and this path does not dismiss the dialog.
     */
    private void handleComplete() {
        updateState(TaskStateHelper.WIFI.CONNECTED);

        requestComplete(null, true);
        if (mHandler != null) {
            // 在主线程关闭弹窗
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mConnectWiFiDialog != null && mConnectWiFiDialog.isShowing()) {
                        mConnectWiFiDialog.dismiss();
                    }
                }
            });
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private boolean connectAvailableNetwork(@NonNull NetworkCapabilities nc) {
        if (nc.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
            // 有互联网连接
            if (nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                // WiFi 连接，还需要判断 WiFi 名称是不是IPC的名称
                if (!DeviceTool.isConnectOnIPC(mContext)) {
                    LogcatUtil.d(TAG, "connectAvailableNetwork()  --> 当前网络可用，跳过！", true);
                    return true;
                } else {
                    // 当前连上的 WiFi 是 IPC 热点，无网络访问，也等待
                    LogcatUtil.d(TAG, "connectAvailableNetwork()  --> 可能连接在设备热点上！", true);
                }
            } else {
                // 非 WiFi 连接，需网络已通过验证
                if (nc.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                    return true;
                } else  {
                    LogcatUtil.d(TAG, "connectAvailableNetwork()  --> 非WiFi网络下，无互联网访问", true);
                }
            }
        }

        return false;
    }
}
