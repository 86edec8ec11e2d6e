/*
 * Watches the phone's Wi-Fi through a broadcast receiver, registered once in onTaskStart and
 * guarded by mRegistered. The start and every later broadcast while running go to report. report
 * maps the Wi-Fi state to a task state and decides whether to complete. In setup mode it completes
 * only once a non-device Wi-Fi is connected, then unregisters. Stop and timeout also unregister.
 */
package com.dalvafen.device.task.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.dalvafen.bussiness.utils.DeviceTool;
import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.task.TaskStateHelper;
import com.dalvafen.device.task.base.BaseTask;

/**
 * Watches the phone's Wi-Fi. Without parameters it reports the current WifiInfo at start and on
 * every change (finished = connected), and keeps watching. With a setup info it waits for the
 * phone to join a Wi-Fi again by itself (not a device's hotspot) and then completes with the
 * WifiInfo. A timeout hands the current WifiInfo to the listener.
 */
public class TaskWait4ConnectAuto extends BaseTask {

    private DeviceSetupInfo mSetupInfo;
    /**
     * Prevents registering twice and unregistering a receiver that was never registered.
     */
    private boolean mRegistered;
    private WifiManager mWifiManager;

    /**
     * Broadcasts that arrive after the task stopped are ignored.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mIsRunning) {
                report();
            }
        }
    };

    public TaskWait4ConnectAuto(Context context, DeviceSetupTag tag, int timeout) {
        super(context, tag, timeout);
    }

    @Override
    protected boolean onTaskInit(Object... params) {
        mSetupInfo = null;
        // Only params[0] is checked; anything else means watch mode.
        if (params != null && params.length > 0 && params[0] instanceof DeviceSetupInfo) {
            mSetupInfo = (DeviceSetupInfo) params[0];
        }
        mWifiManager = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Init fails without a WifiManager, because report and the timeout use it without a null
        // check.
        return mWifiManager != null;
    }

    @Override
    protected void onTaskStart() {
        if (!mRegistered) {
            // Wi-Fi on/off, network state and connectivity changes can each mark a join or a
            // leave, so all three trigger a report.
            IntentFilter filter = new IntentFilter();
            filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            mContext.registerReceiver(mReceiver, filter);
            mRegistered = true;
        }
        // Reports at once, so a phone that is already connected does not wait for a broadcast.
        report();
    }

    /**
     * Only the active network counts. If Wi-Fi is joined but another type is active, this gives
     * false.
     */
    private boolean isWifiConnected() {
        ConnectivityManager manager = (ConnectivityManager) mContext.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private void report() {
        WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
        // Connected needs all three: Wi-Fi enabled, Wi-Fi as the active connected network, and a
        // non-null WifiInfo.
        boolean connected = mWifiManager.isWifiEnabled() && isWifiConnected() && wifiInfo != null;
        // Disabled is checked first. A connected phone whose SSID DeviceTool takes for a device
        // gets DEVICE_AP; any other connected SSID gets CONNECTED.
        if (!mWifiManager.isWifiEnabled()) {
            updateState(TaskStateHelper.WIFI.DISABLED);
        } else if (connected && DeviceTool.isEseeDevice(wifiInfo.getSSID())) {
            updateState(TaskStateHelper.WIFI.DEVICE_AP);
        } else if (connected) {
            updateState(TaskStateHelper.WIFI.CONNECTED);
        } else {
            updateState(TaskStateHelper.WIFI.NOT_FOUND);
        }
        // Setup mode completes only on a connected, non-device SSID and unregisters first, so no
        // further report follows. Otherwise it waits for the next broadcast.
        if (mSetupInfo != null) {
            if (connected && !DeviceTool.isEseeDevice(wifiInfo.getSSID())) {
                unregister();
                requestComplete(wifiInfo, true);
            }
            return;
        }
        // Watch mode passes false and keeps the receiver, so each change reports again.
        requestComplete(wifiInfo, false);
    }

    /**
     * The flag is cleared first. IllegalArgumentException from an already unregistered receiver is
     * swallowed.
     */
    private void unregister() {
        if (mRegistered) {
            mRegistered = false;
            try {
                mContext.unregisterReceiver(mReceiver);
            } catch (IllegalArgumentException ignore) {
                // already gone with its context
            }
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
        // The WifiInfo handed over here can be one for no network or a device hotspot.
        requestTimeout(mWifiManager.getConnectionInfo(), true);
    }
}
